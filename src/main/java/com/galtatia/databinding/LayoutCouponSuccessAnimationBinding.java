/*
 * Gives typed access to the views of layout_coupon_success_animation: three CustomTextViews and
 * two LottieAnimationViews under a ConstraintLayout root. Callers create it through either inflate
 * overload, both of which send the inflated root into bind, or call bind on a view they already
 * hold. bind checks all five ids in order. It either returns a fully populated instance or throws
 * NullPointerException naming the first id not found, with no partly filled result. The fields are
 * public and final, so callers use them directly to set text or drive the animations.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutCouponSuccessAnimationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView couponAppliedMessage;

  @NonNull
  public final LottieAnimationView couponSuccessAnimation;

  @NonNull
  public final LottieAnimationView couponTickAnimation;

  @NonNull
  public final CustomTextView onThisOrder;

  @NonNull
  public final CustomTextView textCouponSavings;

  private LayoutCouponSuccessAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView couponAppliedMessage,
      @NonNull LottieAnimationView couponSuccessAnimation,
      @NonNull LottieAnimationView couponTickAnimation, @NonNull CustomTextView onThisOrder,
      @NonNull CustomTextView textCouponSavings) {
    this.rootView = rootView;
    this.couponAppliedMessage = couponAppliedMessage;
    this.couponSuccessAnimation = couponSuccessAnimation;
    this.couponTickAnimation = couponTickAnimation;
    this.onThisOrder = onThisOrder;
    this.textCouponSavings = textCouponSavings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coupon_success_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponSuccessAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coupon_applied_message;
      // A view with this id but of another class throws ClassCastException at the cast instead of
      // reaching the null check.
      CustomTextView couponAppliedMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedMessage == null) {
        break missingId;
      }

      id = R.id.coupon_success_animation;
      // The two Lottie views share a type and differ only by id. If the ids were swapped in the
      // layout, each field would bind to the other animation with no error.
      LottieAnimationView couponSuccessAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (couponSuccessAnimation == null) {
        break missingId;
      }

      id = R.id.coupon_tick_animation;
      LottieAnimationView couponTickAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (couponTickAnimation == null) {
        break missingId;
      }

      id = R.id.on_this_order;
      CustomTextView onThisOrder = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (onThisOrder == null) {
        break missingId;
      }

      id = R.id.text_coupon_savings;
      CustomTextView textCouponSavings = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCouponSavings == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the view passed to bind to
      // be a ConstraintLayout.
      return new LayoutCouponSuccessAnimationBinding((ConstraintLayout) rootView,
          couponAppliedMessage, couponSuccessAnimation, couponTickAnimation, onThisOrder,
          textCouponSavings);
    }
    // The name has the form package:type/entry, for example com.galtatia:id/on_this_order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources,
    // which would replace this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
