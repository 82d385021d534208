/*
 * Gives typed access to the views of the cart's applied-coupon layout: a root ConstraintLayout
 * plus seven children found by id. Both inflate overloads create the view tree and then hand it to
 * bind, so bind is the single place where children are resolved. bind checks each id in turn and
 * builds the object only if all seven are present. The first absent id ends the search and a
 * NullPointerException names it, so this class and the layout's ids must change together.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so any instance has come out of bind with every field non-null.
 */
public final class LayoutCartCouponAppliedBinding {
  private final ConstraintLayout rootView;

  public final Barrier couponMessageBarrier;

  public final CustomTextView couponRemoveButton;

  public final View separator;

  public final CustomTextView textApplied;

  public final CustomTextView textCouponMessage;

  public final CustomTextView textCouponName;

  public final CustomTextView textDiscountValue;

  private LayoutCartCouponAppliedBinding(ConstraintLayout rootView,
      Barrier couponMessageBarrier, CustomTextView couponRemoveButton,
      View separator, CustomTextView textApplied,
      CustomTextView textCouponMessage, CustomTextView textCouponName,
      CustomTextView textDiscountValue) {
    this.rootView = rootView;
    this.couponMessageBarrier = couponMessageBarrier;
    this.couponRemoveButton = couponRemoveButton;
    this.separator = separator;
    this.textApplied = textApplied;
    this.textCouponMessage = textCouponMessage;
    this.textCouponName = textCouponName;
    this.textDiscountValue = textDiscountValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCartCouponAppliedBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static LayoutCartCouponAppliedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request; with attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_cart_coupon_applied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast assumes the view type in the layout; a view of another type throws
   * ClassCastException instead of reaching the missing-id message.
   */
  public static LayoutCartCouponAppliedBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.coupon_message_barrier;
      Barrier couponMessageBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (couponMessageBarrier == null) {
        break missingId;
      }

      id = R.id.coupon_remove_button;
      CustomTextView couponRemoveButton = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (couponRemoveButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_applied;
      CustomTextView textApplied = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textApplied == null) {
        break missingId;
      }

      id = R.id.text_coupon_message;
      CustomTextView textCouponMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCouponMessage == null) {
        break missingId;
      }

      id = R.id.text_coupon_name;
      CustomTextView textCouponName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCouponName == null) {
        break missingId;
      }

      id = R.id.text_discount_value;
      CustomTextView textDiscountValue = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDiscountValue == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast to hold.
      return new LayoutCartCouponAppliedBinding((ConstraintLayout) rootView, couponMessageBarrier,
          couponRemoveButton, separator, textApplied, textCouponMessage, textCouponName,
          textDiscountValue);
    }
    // id still holds the failed lookup, e.g. R.id.separator when the first two views exist but the
    // separator does not, and getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
