/*
 * Inflates layout_apply_coupon and binds its ConstraintLayout root, two ImageViews and one
 * CustomTextView into final fields. inflate delegates to bind, which checks the three children in
 * order and throws on the first missing one, so any returned instance has every view present.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutApplyCouponBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView imgDiscount;

  @NonNull
  public final CustomTextView textPromoCode;

  private LayoutApplyCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView forwardButton, @NonNull ImageView imgDiscount,
      @NonNull CustomTextView textPromoCode) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.imgDiscount = imgDiscount;
    this.textPromoCode = textPromoCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; the parent, when
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_apply_coupon, parent, false);
    // attachToParent true with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplyCouponBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      // These two IDs are camelCase, unlike text_promo_code, and each field name follows its ID as
      // written.
      id = R.id.forwardButton;
      ImageView forwardButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.forwardButton);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.imgDiscount;
      ImageView imgDiscount = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgDiscount);
      if (imgDiscount == null) {
        break missingId;
      }

      id = R.id.text_promo_code;
      CustomTextView textPromoCode = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_promo_code);
      if (textPromoCode == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast.
      return new LayoutApplyCouponBinding((ConstraintLayout) rootView, forwardButton, imgDiscount,
          textPromoCode);
    }
    // Resolves the first missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
