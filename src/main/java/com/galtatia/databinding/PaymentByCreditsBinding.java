/*
 * Binds the payment_by_credits layout: a ConstraintLayout with a credits heading, description and
 * image; a payment label and image; a pay_via text; a footer ConstraintLayout; a Guideline; and a
 * CardView pay button with its own text view. bind resolves the ten children in a fixed order and
 * either builds the binding or throws naming the first missing id. PaymentActivityBinding passes
 * its included credits view to bind, so a missing child here also fails that outer bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class PaymentByCreditsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView creditDescriptionView;

  @NonNull
  public final CustomTextView creditHeadingView;

  @NonNull
  public final ImageView creditImageView;

  @NonNull
  public final ConstraintLayout ctaFooter;

  /**
   * A Guideline is itself a View in the hierarchy, which is why the id lookup can return it like
   * any other widget.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final CustomTextView payButtonTextView;

  /**
   * The pay button is a CardView. Its label is the separate payButtonTextView field, so the button
   * text is changed through that field.
   */
  @NonNull
  public final CardView payButtonView;

  @NonNull
  public final CustomTextView payVia;

  @NonNull
  public final ImageView paymentImageView;

  @NonNull
  public final CustomTextView paymentLabelView;

  private PaymentByCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView creditDescriptionView, @NonNull CustomTextView creditHeadingView,
      @NonNull ImageView creditImageView, @NonNull ConstraintLayout ctaFooter,
      @NonNull Guideline guide, @NonNull CustomTextView payButtonTextView,
      @NonNull CardView payButtonView, @NonNull CustomTextView payVia,
      @NonNull ImageView paymentImageView, @NonNull CustomTextView paymentLabelView) {
    this.rootView = rootView;
    this.creditDescriptionView = creditDescriptionView;
    this.creditHeadingView = creditHeadingView;
    this.creditImageView = creditImageView;
    this.ctaFooter = ctaFooter;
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
  public static PaymentByCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentByCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always gets this layout's root. If a parent is given, it only
    // supplies layout params.
    View root = inflater.inflate(R.layout.payment_by_credits, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentByCreditsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id set to that child. For example, if only
    // guide is absent, the first four lookups pass and the error names guide.
    missingId: {
      id = R.id.creditDescriptionView;
      CustomTextView creditDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (creditDescriptionView == null) {
        break missingId;
      }

      id = R.id.creditHeadingView;
      CustomTextView creditHeadingView = ViewBindings.findChildViewById(rootView, id);
      if (creditHeadingView == null) {
        break missingId;
      }

      id = R.id.creditImageView;
      ImageView creditImageView = ViewBindings.findChildViewById(rootView, id);
      if (creditImageView == null) {
        break missingId;
      }

      id = R.id.ctaFooter;
      ConstraintLayout ctaFooter = ViewBindings.findChildViewById(rootView, id);
      if (ctaFooter == null) {
        break missingId;
      }

      id = R.id.guide;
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

      // The resource id is pay_via, with an underscore, while the field is payVia. The XML id must
      // match R.id.pay_via.
      id = R.id.pay_via;
      CustomTextView payVia = ViewBindings.findChildViewById(rootView, id);
      if (payVia == null) {
        break missingId;
      }

      id = R.id.paymentImageView;
      ImageView paymentImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentImageView == null) {
        break missingId;
      }

      id = R.id.paymentLabelView;
      CustomTextView paymentLabelView = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabelView == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The root must be a
      // ConstraintLayout, or ClassCastException is thrown here.
      return new PaymentByCreditsBinding((ConstraintLayout) rootView, creditDescriptionView,
          creditHeadingView, creditImageView, ctaFooter, guide, payButtonTextView, payButtonView,
          payVia, paymentImageView, paymentLabelView);
    }
    // Resolves the failing id to its full resource name so the exception message names the absent
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
