/*
 * Binds the tips-and-taxes block of the bill details: a charge label and value, expand and
 * collapse icons, and a LinearLayout of expanded charges, under a ConstraintLayout root. inflate
 * builds the view detached and passes it to bind. bind looks up the five children in a fixed
 * order, and the first one not found ends the lookups with an exception naming its id. The binding
 * keeps its root private and returns it through getRoot.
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

public final class LayoutTipsAndTaxesInBillDetailsBinding implements ViewBinding {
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

  private LayoutTipsAndTaxesInBillDetailsBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LayoutTipsAndTaxesInBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsAndTaxesInBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's own root rather than the parent, while
    // the parent still provides the layout params; when attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_tips_and_taxes_in_bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsAndTaxesInBillDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, then breaks out on null. For example, if the label
    // and value exist but collapse_item_icon is absent, id holds collapse_item_icon at the break,
    // and expand_item_icon and expanded_charges are never searched.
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
      // findChildViewById is generic, so the result is typed to LinearLayout at the assignment; a
      // view of another type under this id fails at runtime.
      LinearLayout expandedCharges = ViewBindings.findChildViewById(rootView, id);
      if (expandedCharges == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires rootView to be a
      // ConstraintLayout.
      return new LayoutTipsAndTaxesInBillDetailsBinding((ConstraintLayout) rootView, billChargeLabel,
          billChargeValue, collapseItemIcon, expandItemIcon, expandedCharges);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
