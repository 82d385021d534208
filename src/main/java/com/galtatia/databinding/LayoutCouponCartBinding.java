/*
 * Binds the layout_coupon_cart layout, whose two included sub-layouts are wrapped in their own
 * binding objects beside a CustomTextView. bind finds the root of each include by id, then hands
 * it to that sub-layout's bind. A missing child inside an include therefore surfaces from the
 * nested bind rather than from here. The inflate overloads differ only in whether a parent
 * supplies LayoutParams and receives the view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutCouponCartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutApplyCouponBinding layoutApplyCoupon;

  @NonNull
  public final LayoutCartCouponAppliedBinding layoutCouponApplied;

  @NonNull
  public final CustomTextView textCouponsAndCredits;

  private LayoutCouponCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutApplyCouponBinding layoutApplyCoupon,
      @NonNull LayoutCartCouponAppliedBinding layoutCouponApplied,
      @NonNull CustomTextView textCouponsAndCredits) {
    this.rootView = rootView;
    this.layoutApplyCoupon = layoutApplyCoupon;
    this.layoutCouponApplied = layoutCouponApplied;
    this.textCouponsAndCredits = textCouponsAndCredits;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so the returned view is the inflated root that
    // bind needs; addView then attaches it if asked.
    View root = inflater.inflate(R.layout.layout_coupon_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An included layout is found by the id on its include tag, which becomes the id of the
      // included root view.
      id = R.id.layout_apply_coupon;
      View layoutApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyCoupon == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. A failure inside the apply-coupon include is
      // therefore reported before layout_coupon_applied is even checked.
      LayoutApplyCouponBinding binding_layoutApplyCoupon = LayoutApplyCouponBinding.bind(layoutApplyCoupon);

      id = R.id.layout_coupon_applied;
      View layoutCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponApplied == null) {
        break missingId;
      }
      LayoutCartCouponAppliedBinding binding_layoutCouponApplied = LayoutCartCouponAppliedBinding.bind(layoutCouponApplied);

      id = R.id.text_coupons_and_credits;
      CustomTextView textCouponsAndCredits = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCouponsAndCredits == null) {
        break missingId;
      }

      return new LayoutCouponCartBinding((ConstraintLayout) rootView, binding_layoutApplyCoupon,
          binding_layoutCouponApplied, textCouponsAndCredits);
    }
    // id is whichever lookup last returned null; failures inside nested binds throw from within
    // the block and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
