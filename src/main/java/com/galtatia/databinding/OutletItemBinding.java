/*
 * Binds the outlet_item layout: a ConstraintLayout root with a radio button, checkboxView, plus
 * closedTag, outletName, outletOfferImage and outletServiceType. Both inflate overloads end in
 * bind. bind looks up the five children in order and throws a NullPointerException naming the
 * first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

/**
 * The bare R in this file is com.galtatia.R, so checkboxView is looked up by that class's id. The
 * layout and every other id use com.galtatia.R, and the layout's radio button must carry the id
 * value com.galtatia.R holds.
 */
public final class OutletItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned as AppCompatRadioButton, so the view under this id must be that
   * class or a subclass. Otherwise the assignment throws a ClassCastException instead of producing
   * a null.
   */
  @NonNull
  public final AppCompatRadioButton checkboxView;

  @NonNull
  public final CustomTextView closedTag;

  @NonNull
  public final CustomTextView outletName;

  @NonNull
  public final ImageView outletOfferImage;

  @NonNull
  public final CustomTextView outletServiceType;

  private OutletItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton checkboxView, @NonNull CustomTextView closedTag,
      @NonNull CustomTextView outletName, @NonNull ImageView outletOfferImage,
      @NonNull CustomTextView outletServiceType) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.closedTag = closedTag;
    this.outletName = outletName;
    this.outletOfferImage = outletOfferImage;
    this.outletServiceType = outletServiceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the imported R is com.galtatia.R. The parent supplies layout params
    // only, and attaching below needs it non-null.
    View root = inflater.inflate(com.galtatia.R.layout.outlet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The unqualified R resolves to com.galtatia.R through the import.
      id = R.id.checkboxView;
      AppCompatRadioButton checkboxView = ViewBindings.findChildViewById(rootView, id);
      // A null here breaks with id still set to checkboxView's id, so that id is the one reported.
      if (checkboxView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.closedTag;
      CustomTextView closedTag = ViewBindings.findChildViewById(rootView, id);
      if (closedTag == null) {
        break missingId;
      }

      id = com.galtatia.R.id.outletName;
      CustomTextView outletName = ViewBindings.findChildViewById(rootView, id);
      if (outletName == null) {
        break missingId;
      }

      id = com.galtatia.R.id.outletOfferImage;
      ImageView outletOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (outletOfferImage == null) {
        break missingId;
      }

      id = com.galtatia.R.id.outletServiceType;
      CustomTextView outletServiceType = ViewBindings.findChildViewById(rootView, id);
      if (outletServiceType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. closedTag and outletName are both
      // CustomTextView, so their argument order must match the constructor, since a swap would
      // still compile.
      return new OutletItemBinding((ConstraintLayout) rootView, checkboxView, closedTag, outletName,
          outletOfferImage, outletServiceType);
    }
    // getResourceName turns the last assigned id into its full resource name; the exception
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
