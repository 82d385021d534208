/*
 * Binds list_feedback_item: bind resolves three TextViews for name, price and quantity under a
 * ConstraintLayout root and passes them to the private constructor; inflate builds the tree and
 * then calls bind. A missing id yields a NullPointerException with the first absent name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListFeedbackItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textItemPrice;

  @NonNull
  public final TextView textItemQuantity;

  /**
   * Only bind calls this, with all three text views non-null.
   */
  private ListFeedbackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textItemName, @NonNull TextView textItemPrice,
      @NonNull TextView textItemQuantity) {
    this.rootView = rootView;
    this.textItemName = textItemName;
    this.textItemPrice = textItemPrice;
    this.textItemQuantity = textItemQuantity;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the inflater receives parent only for
   * layout parameters.
   */
  @NonNull
  public static ListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFeedbackItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If text_item_price alone is missing, the name lookup passes, id is R.id.text_item_price, and
    // quantity is never looked up.
    missingId: {
      id = R.id.text_item_name;
      TextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_item_price;
      TextView textItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (textItemPrice == null) {
        break missingId;
      }

      id = R.id.text_item_quantity;
      // A view with this id that is not a TextView or a subclass of it fails the assignment cast.
      TextView textItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textItemQuantity == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ListFeedbackItemBinding((ConstraintLayout) rootView, textItemName, textItemPrice,
          textItemQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
