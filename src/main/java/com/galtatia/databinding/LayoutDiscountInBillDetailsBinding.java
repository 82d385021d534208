/*
 * Binds the bill-details discount layout to typed view fields. inflate builds the tree from
 * R.layout.layout_discount_in_bill_details. bind finds five required children under a
 * ConstraintLayout root and passes them, with the root, to the private constructor. Both entry
 * points end in bind, so a missing child fails the same way either way, and every field is final
 * and set once.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutDiscountInBillDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView billChargeLabel;

  @NonNull
  public final CustomTextView billChargeValue;

  @NonNull
  public final ImageView collapseItemIcon;

  @NonNull
  public final ImageView expandItemIcon;

  @NonNull
  public final LinearLayout expandedCharges;

  private LayoutDiscountInBillDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView billChargeLabel, @NonNull CustomTextView billChargeValue,
      @NonNull ImageView collapseItemIcon, @NonNull ImageView expandItemIcon,
      @NonNull LinearLayout expandedCharges) {
    this.rootView = rootView;
    this.billChargeLabel = billChargeLabel;
    this.billChargeValue = billChargeValue;
    this.collapseItemIcon = collapseItemIcon;
    this.expandItemIcon = expandItemIcon;
    this.expandedCharges = expandedCharges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static LayoutDiscountInBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscountInBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets the root's layout params be
    // built for that container, and addView attaches it afterward. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_discount_in_bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscountInBillDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bill_charge_label;
      CustomTextView billChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (billChargeLabel == null) {
        break missingId;
      }

      id = R.id.bill_charge_value;
      CustomTextView billChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (billChargeValue == null) {
        break missingId;
      }

      id = R.id.collapse_item_icon;
      ImageView collapseItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseItemIcon == null) {
        break missingId;
      }

      id = R.id.expand_item_icon;
      ImageView expandItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandItemIcon == null) {
        break missingId;
      }

      id = R.id.expanded_charges;
      LinearLayout expandedCharges = ViewBindings.findChildViewById(rootView, id);
      if (expandedCharges == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all five children were found.
      return new LayoutDiscountInBillDetailsBinding((ConstraintLayout) rootView, billChargeLabel,
          billChargeValue, collapseItemIcon, expandItemIcon, expandedCharges);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name,
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
