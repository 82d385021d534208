/*
 * Holds typed references to the children of the payment_of_zero_amount_nocredits layout, so
 * callers can reach them without repeated lookups. Either inflate overload builds the layout and
 * hands its root to bind. bind finds each required child by ID and builds the immutable holder,
 * and it can also be called directly on a view that is already inflated. Construction is
 * all-or-nothing: one absent child makes bind throw, and no instance is returned.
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
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentOfZeroAmountNocreditsBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to ConstraintLayout, so any other
   * root type fails there with a ClassCastException.
   */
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

  @NonNull
  public final CustomTextView payButtonTextView;

  @NonNull
  public final CardView payButtonView;

  private PaymentOfZeroAmountNocreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView creditDescriptionView, @NonNull CustomTextView creditHeadingView,
      @NonNull ImageView creditImageView, @NonNull ConstraintLayout ctaFooter,
      @NonNull CustomTextView payButtonTextView, @NonNull CardView payButtonView) {
    this.rootView = rootView;
    this.creditDescriptionView = creditDescriptionView;
    this.creditHeadingView = creditHeadingView;
    this.creditImageView = creditImageView;
    this.ctaFooter = ctaFooter;
    this.payButtonTextView = payButtonTextView;
    this.payButtonView = payButtonView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static PaymentOfZeroAmountNocreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOfZeroAmountNocreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and the parent is used only to generate the root's layout params.
    // Attaching is done separately below, so attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_of_zero_amount_nocredits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOfZeroAmountNocreditsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing child is the one reported.
    int id;
    // The labeled block is a single failure exit: the code after it runs only after a break, never
    // after the return inside.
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

      // Reached only when all six lookups returned non-null views.
      return new PaymentOfZeroAmountNocreditsBinding((ConstraintLayout) rootView,
          creditDescriptionView, creditHeadingView, creditImageView, ctaFooter, payButtonTextView,
          payButtonView);
    }
    // Turns the failing numeric ID into its full resource name, of the form package:id/name, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
