/*
 * Binds the saved_card_list_item layout: a ConstraintLayout row holding a balance label, a card
 * image, a number label and a delete icon. inflate creates the row and passes it to bind. bind
 * looks up the four children in declaration order, and it builds the holder only when all four are
 * present. Otherwise it throws a NullPointerException that names the first id missing and skips
 * the rest.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class SavedCardListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView cardBalanceTextView;

  /**
   * Expected to be a SimpleDraweeView; bind casts to that type, so another view class under this
   * id throws a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView cardImageView;

  @NonNull
  public final CustomTextView cardNumberTextView;

  /**
   * A plain ImageView, so only ImageView behaviour is available on it.
   */
  @NonNull
  public final ImageView deleteCardImageView;

  private SavedCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView cardBalanceTextView, @NonNull SimpleDraweeView cardImageView,
      @NonNull CustomTextView cardNumberTextView, @NonNull ImageView deleteCardImageView) {
    this.rootView = rootView;
    this.cardBalanceTextView = cardBalanceTextView;
    this.cardImageView = cardImageView;
    this.cardNumberTextView = cardNumberTextView;
    this.deleteCardImageView = deleteCardImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false; the optional attachment follows below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.saved_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedCardListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // Example: if cardBalanceTextView and cardImageView are found but cardNumberTextView is
      // missing, id stays R.id.cardNumberTextView and deleteCardImageView is never looked up.
      id = R.id.cardBalanceTextView;
      CustomTextView cardBalanceTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.cardBalanceTextView);
      if (cardBalanceTextView != null) {
        id = R.id.cardImageView;
        SimpleDraweeView cardImageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.cardImageView);
        if (cardImageView != null) {
          id = R.id.cardNumberTextView;
          CustomTextView cardNumberTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.cardNumberTextView);
          if (cardNumberTextView != null) {
            id = R.id.deleteCardImageView;
            ImageView deleteCardImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.deleteCardImageView);
            if (deleteCardImageView != null) {
              // The cast requires the row's root to be a ConstraintLayout.
              return new SavedCardListItemBinding((ConstraintLayout) rootView, cardBalanceTextView,
                  cardImageView, cardNumberTextView, deleteCardImageView);
            }
          }
        }
      }
      break missingId;
    }
    // The resource name replaces the raw int id, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
