/*
 * Binds the list_item_netbanking_option layout under a ConstraintLayout root: a RelativeLayout
 * holding the bank icon, a plain ImageView and a Fresco SimpleDraweeView for the bank image, a
 * bank name text and a forward arrow image. inflate creates the view tree and gives its root to
 * bind. bind resolves the five children by ID in order and throws on the first missing one. The
 * result keeps them in final fields for the caller to fill.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemNetbankingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RelativeLayout found by ID, held as its own field apart from the two image views.
   */
  @NonNull
  public final RelativeLayout bankIcon;

  @NonNull
  public final CustomTextView bankName;

  @NonNull
  public final ImageView forwardImage;

  @NonNull
  public final ImageView imageBank;

  /**
   * Both image views are exposed; nothing in this class picks which one displays the bank image.
   */
  @NonNull
  public final SimpleDraweeView imageBankView;

  private ListItemNetbankingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bankIcon, @NonNull CustomTextView bankName,
      @NonNull ImageView forwardImage, @NonNull ImageView imageBank,
      @NonNull SimpleDraweeView imageBankView) {
    this.rootView = rootView;
    this.bankIcon = bankIcon;
    this.bankName = bankName;
    this.forwardImage = forwardImage;
    this.imageBank = imageBank;
    this.imageBankView = imageBankView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNetbankingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNetbankingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the layout's own root reaches bind; attaching happens only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_netbanking_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNetbankingOptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks follow the written order, so with both forward_image and image_bank_view absent, the
    // message names forward_image.
    missingId: {
      id = R.id.bank_icon;
      RelativeLayout bankIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      // The fully qualified com.galtatia.R is the same class as the imported R, so mixing the two
      // forms changes no ID.
      id = com.galtatia.R.id.bank_name;
      CustomTextView bankName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.forward_image;
      ImageView forwardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forwardImage == null) {
        break missingId;
      }

      id = com.galtatia.R.id.image_bank;
      ImageView imageBank = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBank == null) {
        break missingId;
      }

      id = com.galtatia.R.id.image_bank_view;
      // A view under image_bank_view that is not a SimpleDraweeView throws ClassCastException here
      // instead of the missing-view error.
      SimpleDraweeView imageBankView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageBankView == null) {
        break missingId;
      }

      // All five views were found; the root cast still requires the top view to be a
      // ConstraintLayout.
      return new ListItemNetbankingOptionBinding((ConstraintLayout) rootView, bankIcon, bankName,
          forwardImage, imageBank, imageBankView);
    }
    // id is left at the failed lookup's value, so getResourceName yields the name of the absent
    // view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
