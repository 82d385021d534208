/*
 * Holds typed references to the seventeen child views of a coupon list item whose root is a
 * LinearLayout: an image, text fields typed as TextView or CustomTextView, nested layouts, a
 * separator view and a WebView. Callers get an instance either through inflate, which inflates
 * list_item_coupon and hands the root to bind, or by calling bind directly on an existing view.
 * bind checks the children one at a time and either returns a binding with every field set or
 * throws. The fields are public and final, so the binding is read-only once created and stays tied
 * to a single view tree.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCoupon.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCouponBinding {
  /**
   * The root view of the inflated layout.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout codeDetails;

  public final SimpleDraweeView couponImage;

  public final CustomTextView hideDetails;

  public final CustomTextView invalidCouponMessage;

  public final LinearLayout layoutInvalidCoupon;

  /**
   * Held as a plain View, so bind applies no cast to it and any view class carrying this ID is
   * accepted.
   */
  public final View lineSeparator;

  /**
   * Typed as RelativeLayout, not LinearLayout, to match the cast in bind; code that treats it as a
   * LinearLayout will not compile.
   */
  public final RelativeLayout linearDetails;

  public final ConstraintLayout linearDetailsImageAndText;

  public final CustomTextView msgAmount;

  public final RelativeLayout relativeDetails;

  /**
   * A WebView child, inflated with the rest of the item, so every row built from this layout
   * creates its own WebView instance.
   */
  public final WebView termsAndConditions;

  public final TextView textApply;

  public final TextView textCouponCode;

  public final TextView textDesc;

  public final CustomTextView textDiscountValue;

  public final CustomTextView usesLeft;

  public final CustomTextView viewDetails;

  /**
   * Only bind reaches this constructor, after all seventeen lookups have returned non-null views,
   * so a binding never carries a null field.
   */
  private ListItemCouponBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout codeDetails, @NonNull SimpleDraweeView couponImage,
      @NonNull CustomTextView hideDetails, @NonNull CustomTextView invalidCouponMessage,
      @NonNull LinearLayout layoutInvalidCoupon, @NonNull View lineSeparator,
      @NonNull RelativeLayout linearDetails, @NonNull ConstraintLayout linearDetailsImageAndText,
      @NonNull CustomTextView msgAmount, @NonNull RelativeLayout relativeDetails,
      @NonNull WebView termsAndConditions, @NonNull TextView textApply,
      @NonNull TextView textCouponCode, @NonNull TextView textDesc,
      @NonNull CustomTextView textDiscountValue, @NonNull CustomTextView usesLeft,
      @NonNull CustomTextView viewDetails) {
    this.rootView = rootView;
    this.codeDetails = codeDetails;
    this.couponImage = couponImage;
    this.hideDetails = hideDetails;
    this.invalidCouponMessage = invalidCouponMessage;
    this.layoutInvalidCoupon = layoutInvalidCoupon;
    this.lineSeparator = lineSeparator;
    this.linearDetails = linearDetails;
    this.linearDetailsImageAndText = linearDetailsImageAndText;
    this.msgAmount = msgAmount;
    this.relativeDetails = relativeDetails;
    this.termsAndConditions = termsAndConditions;
    this.textApply = textApply;
    this.textCouponCode = textCouponCode;
    this.textDesc = textDesc;
    this.textDiscountValue = textDiscountValue;
    this.usesLeft = usesLeft;
    this.viewDetails = viewDetails;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not adapted to any container and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // deferred so that the explicit addView below controls it.
    View root = inflater.inflate(R.layout.list_item_coupon, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCouponBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow alphabetical order of ID name; if text_desc and uses_left are both missing,
    // id equals R.id.text_desc at the break, so only text_desc is named and uses_left is never
    // checked.
    missingId: {
      id = R.id.code_details;
      // A view found under this ID but of a different class throws ClassCastException here instead
      // of the missing-view error.
      ConstraintLayout codeDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.code_details);
      if (codeDetails == null) {
        break missingId;
      }

      id = R.id.coupon_image;
      SimpleDraweeView couponImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.coupon_image);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.hide_details;
      CustomTextView hideDetails = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.hide_details);
      if (hideDetails == null) {
        break missingId;
      }

      id = R.id.invalid_coupon_message;
      CustomTextView invalidCouponMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.invalid_coupon_message);
      if (invalidCouponMessage == null) {
        break missingId;
      }

      id = R.id.layout_invalid_coupon;
      LinearLayout layoutInvalidCoupon = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_invalid_coupon);
      if (layoutInvalidCoupon == null) {
        break missingId;
      }

      id = R.id.line_separator;
      // No cast is applied, so only absence can fail this step.
      View lineSeparator = ViewBindings.findChildViewById(rootView, R.id.line_separator);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.linear_details;
      RelativeLayout linearDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.linear_details);
      if (linearDetails == null) {
        break missingId;
      }

      id = R.id.linear_details_image_and_text;
      ConstraintLayout linearDetailsImageAndText = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.linear_details_image_and_text);
      if (linearDetailsImageAndText == null) {
        break missingId;
      }

      id = R.id.msg_amount;
      CustomTextView msgAmount = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.msg_amount);
      if (msgAmount == null) {
        break missingId;
      }

      id = R.id.relative_details;
      RelativeLayout relativeDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_details);
      if (relativeDetails == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      WebView termsAndConditions = (WebView) ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.text_apply;
      TextView textApply = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_apply);
      if (textApply == null) {
        break missingId;
      }

      id = R.id.text_coupon_code;
      TextView textCouponCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_coupon_code);
      if (textCouponCode == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_desc);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_discount_value;
      CustomTextView textDiscountValue = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_discount_value);
      if (textDiscountValue == null) {
        break missingId;
      }

      id = R.id.uses_left;
      CustomTextView usesLeft = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.uses_left);
      if (usesLeft == null) {
        break missingId;
      }

      id = R.id.view_details;
      CustomTextView viewDetails = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.view_details);
      if (viewDetails == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException even
      // when all children were found.
      return new ListItemCouponBinding((LinearLayout) rootView, codeDetails, couponImage,
          hideDetails, invalidCouponMessage, layoutInvalidCoupon, lineSeparator, linearDetails,
          linearDetailsImageAndText, msgAmount, relativeDetails, termsAndConditions, textApply,
          textCouponCode, textDesc, textDiscountValue, usesLeft, viewDetails);
    }
    // getResourceName converts the numeric ID left in id into its resource name, so the message
    // identifies the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
