/*
 * Inflates layout_bill_details_section and binds its ConstraintLayout root and nine children,
 * eight CustomTextViews and a separator View, into final fields. Both inflate overloads end in
 * bind, the only caller of the private constructor, so an instance exists only when all nine views
 * were found. Lookups run in field order and the first absent ID aborts bind with an exception
 * naming it. The label and value views are independent fields; nothing here fills in text or links
 * a label to its value.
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

public final class LayoutBillDetailsSectionBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView amountDueValue;

  @NonNull
  public final CustomTextView amountPaidValue;

  @NonNull
  public final CustomTextView paymentMode;

  /**
   * Plain View field, taken without a cast, so any view class carrying R.id.separator is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView textAmountDue;

  @NonNull
  public final CustomTextView textAmountPaid;

  @NonNull
  public final CustomTextView textPaidVia;

  @NonNull
  public final CustomTextView textTotal;

  @NonNull
  public final CustomTextView totalAmount;

  /**
   * Private and called only from bind, after every argument has passed its null check.
   */
  private LayoutBillDetailsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView amountDueValue, @NonNull CustomTextView amountPaidValue,
      @NonNull CustomTextView paymentMode, @NonNull View separator,
      @NonNull CustomTextView textAmountDue, @NonNull CustomTextView textAmountPaid,
      @NonNull CustomTextView textPaidVia, @NonNull CustomTextView textTotal,
      @NonNull CustomTextView totalAmount) {
    this.rootView = rootView;
    this.amountDueValue = amountDueValue;
    this.amountPaidValue = amountPaidValue;
    this.paymentMode = paymentMode;
    this.separator = separator;
    this.textAmountDue = textAmountDue;
    this.textAmountPaid = textAmountPaid;
    this.textPaidVia = textPaidVia;
    this.textTotal = textTotal;
    this.totalAmount = totalAmount;
  }

  /**
   * Same view bind received, already cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillDetailsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the section root, which bind needs to cast.
    View root = inflater.inflate(R.layout.layout_bill_details_section, parent, false);
    // attachToParent true assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillDetailsSectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.amount_due_value;
      // The cast throws ClassCastException if the view found for this ID is not a CustomTextView.
      CustomTextView amountDueValue = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.amount_due_value);
      if (amountDueValue == null) {
        break missingId;
      }

      id = R.id.amount_paid_value;
      CustomTextView amountPaidValue = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.amount_paid_value);
      if (amountPaidValue == null) {
        break missingId;
      }

      id = R.id.payment_mode;
      CustomTextView paymentMode = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.payment_mode);
      if (paymentMode == null) {
        break missingId;
      }

      id = R.id.separator;
      // R.id.separator is the same constant other layouts use, but the lookup covers only
      // descendants of rootView, so it finds the separator inside this section.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_amount_due;
      CustomTextView textAmountDue = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_amount_due);
      if (textAmountDue == null) {
        break missingId;
      }

      id = R.id.text_amount_paid;
      CustomTextView textAmountPaid = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_amount_paid);
      if (textAmountPaid == null) {
        break missingId;
      }

      id = R.id.text_paid_via;
      CustomTextView textPaidVia = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_paid_via);
      if (textPaidVia == null) {
        break missingId;
      }

      id = R.id.text_total;
      CustomTextView textTotal = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_total);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.total_amount;
      CustomTextView totalAmount = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.total_amount);
      if (totalAmount == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout fails
      // the cast.
      return new LayoutBillDetailsSectionBinding((ConstraintLayout) rootView, amountDueValue,
          amountPaidValue, paymentMode, separator, textAmountDue, textAmountPaid, textPaidVia,
          textTotal, totalAmount);
    }
    // With payment_mode and total_amount both absent, payment_mode is checked first, so id holds
    // it and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
