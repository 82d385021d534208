/*
 * Binds the second order details layout, which shows bill lines, subtotal, savings and total
 * payable, to eleven typed fields. The inflate overloads build the tree from
 * R.layout.view_order_details_v2 and pass its root to bind. bind resolves every child by ID in a
 * fixed order and builds the binding only when all are present. Unlike ViewOrderDetailsBinding, it
 * is a plain final holder with no rebind state, so callers set view contents themselves through
 * the fields.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderDetailsV2Binding {
  /**
   * Private root, reached through getRoot; bind requires it to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView dropdownArrow;

  /**
   * A ConstraintLayout Group is found by ID like any other child. Changing its visibility changes
   * the visibility of the views it references.
   */
  public final Group groupBillDetails;

  public final ImageView imageInfo;

  /**
   * A nested ConstraintLayout, stored as a container rather than through a nested binding. Its own
   * children are reached only through the fields below or a separate lookup.
   */
  public final ConstraintLayout layoutBillDetailsTotalSavings;

  public final LinearLayout linearBillDetailsList;

  public final CustomTextView textBillDetailsTitle;

  public final CustomTextView textBillDetailsTotalSavings;

  public final CustomTextView textSubTotalAmount;

  public final CustomTextView textSubtotal;

  public final CustomTextView textTotalPayable;

  public final CustomTextView textTotalPayableTitle;

  private ViewOrderDetailsV2Binding(ConstraintLayout rootView,
      ImageView dropdownArrow, Group groupBillDetails,
      ImageView imageInfo, ConstraintLayout layoutBillDetailsTotalSavings,
      LinearLayout linearBillDetailsList, CustomTextView textBillDetailsTitle,
      CustomTextView textBillDetailsTotalSavings,
      CustomTextView textSubTotalAmount, CustomTextView textSubtotal,
      CustomTextView textTotalPayable, CustomTextView textTotalPayableTitle) {
    this.rootView = rootView;
    this.dropdownArrow = dropdownArrow;
    this.groupBillDetails = groupBillDetails;
    this.imageInfo = imageInfo;
    this.layoutBillDetailsTotalSavings = layoutBillDetailsTotalSavings;
    this.linearBillDetailsList = linearBillDetailsList;
    this.textBillDetailsTitle = textBillDetailsTitle;
    this.textBillDetailsTotalSavings = textBillDetailsTotalSavings;
    this.textSubTotalAmount = textSubTotalAmount;
    this.textSubtotal = textSubtotal;
    this.textTotalPayable = textTotalPayable;
    this.textTotalPayableTitle = textTotalPayableTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewOrderDetailsV2Binding inflate(LayoutInflater inflater) {
    // A detached inflate with no parent; the root gets no layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ViewOrderDetailsV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the return value is the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.view_order_details_v2, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOrderDetailsV2Binding bind(View rootView) {
    // Looks up each required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // The lookup order is fixed: if both dropdown_arrow and image_info are absent, the message
      // names dropdown_arrow because it is checked first.
      id = R.id.dropdown_arrow;
      ImageView dropdownArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.group_bill_details;
      // The cast throws ClassCastException if a view of another type carries this ID.
      Group groupBillDetails = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupBillDetails == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.layout_bill_details_total_savings;
      // Declared type and cast must agree: a view under this ID that is not a ConstraintLayout
      // fails here instead of returning null.
      ConstraintLayout layoutBillDetailsTotalSavings = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBillDetailsTotalSavings == null) {
        break missingId;
      }

      id = R.id.linear_bill_details_list;
      LinearLayout linearBillDetailsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearBillDetailsList == null) {
        break missingId;
      }

      id = R.id.text_bill_details_title;
      CustomTextView textBillDetailsTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBillDetailsTitle == null) {
        break missingId;
      }

      id = R.id.text_bill_details_total_savings;
      CustomTextView textBillDetailsTotalSavings = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBillDetailsTotalSavings == null) {
        break missingId;
      }

      id = R.id.text_sub_total_amount;
      CustomTextView textSubTotalAmount = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubTotalAmount == null) {
        break missingId;
      }

      // text_subtotal and text_sub_total_amount are separate IDs and separate fields; each must
      // exist for bind to succeed.
      id = R.id.text_subtotal;
      CustomTextView textSubtotal = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtotal == null) {
        break missingId;
      }

      id = R.id.text_total_payable;
      CustomTextView textTotalPayable = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalPayable == null) {
        break missingId;
      }

      id = R.id.text_total_payable_title;
      CustomTextView textTotalPayableTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalPayableTitle == null) {
        break missingId;
      }

      // Constructed only after all eleven checks pass; the root cast fails if rootView is not a
      // ConstraintLayout.
      return new ViewOrderDetailsV2Binding((ConstraintLayout) rootView, dropdownArrow,
          groupBillDetails, imageInfo, layoutBillDetailsTotalSavings, linearBillDetailsList,
          textBillDetailsTitle, textBillDetailsTotalSavings, textSubTotalAmount, textSubtotal,
          textTotalPayable, textTotalPayableTitle);
    }
    // id is the value set just before the lookup that returned null. It is turned into a resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
