/*
 * Binds the six children of the payment_footer layout, which include a guideline, the pay button
 * card with its text, and an image view with two text views, to typed final fields. inflate
 * inflates the layout and delegates to bind. bind finds each child in a fixed order and builds the
 * object through the private constructor only when all six are present; otherwise it throws,
 * naming the first missing id. The root must be a ConstraintLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final CustomTextView payButtonTextView;

  @NonNull
  public final CardView payButtonView;

  @NonNull
  public final CustomTextView payVia;

  @NonNull
  public final SimpleDraweeView paymentImageView;

  @NonNull
  public final CustomTextView paymentLabelView;

  /**
   * Private, so an instance exists only after bind has found all six children.
   */
  private PaymentFooterBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide,
      @NonNull CustomTextView payButtonTextView, @NonNull CardView payButtonView,
      @NonNull CustomTextView payVia, @NonNull SimpleDraweeView paymentImageView,
      @NonNull CustomTextView paymentLabelView) {
    this.rootView = rootView;
    this.guide = guide;
    this.payButtonTextView = payButtonTextView;
    this.payButtonView = payButtonView;
    this.payVia = payVia;
    this.paymentImageView = paymentImageView;
    this.paymentLabelView = paymentLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_footer, parent, false);
    // The root is inflated against parent for its layout params but added only here; true with a
    // null parent throws a NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFooterBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it names the child that was not found, and
    // the children after it are skipped.
    missingId: {
      id = R.id.guide;
      // A Guideline is still a child view with an id, so it must be present like the visible
      // children or binding stops here.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.payButtonTextView;
      CustomTextView payButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (payButtonTextView == null) {
        break missingId;
      }

      id = R.id.payButtonView;
      CardView payButtonView = ViewBindings.findChildViewById(rootView, id);
      if (payButtonView == null) {
        break missingId;
      }

      id = R.id.pay_via;
      CustomTextView payVia = ViewBindings.findChildViewById(rootView, id);
      if (payVia == null) {
        break missingId;
      }

      id = R.id.paymentImageView;
      SimpleDraweeView paymentImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentImageView == null) {
        break missingId;
      }

      id = R.id.paymentLabelView;
      CustomTextView paymentLabelView = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabelView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a root of another class fails
      // with ClassCastException rather than the missing-view message.
      return new PaymentFooterBinding((ConstraintLayout) rootView, guide, payButtonTextView,
          payButtonView, payVia, paymentImageView, paymentLabelView);
    }
    // For example, if pay_via is absent, id equals R.id.pay_via and the message ends with a name
    // of the form package:id/pay_via.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
