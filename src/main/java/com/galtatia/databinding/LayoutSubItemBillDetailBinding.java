/*
 * Holds the two text views of a bill-detail row, a charge type and its value, under a
 * RelativeLayout root. inflate creates the row and hands its root to bind. bind finds each child
 * by id and throws, giving the resource name of the first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutSubItemBillDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView textChargeType;

  @NonNull
  public final CustomTextView textChargeValue;

  private LayoutSubItemBillDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView textChargeType, @NonNull CustomTextView textChargeValue) {
    this.rootView = rootView;
    this.textChargeType = textChargeType;
    this.textChargeValue = textChargeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubItemBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubItemBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so bind receives the row
    // itself and not the parent, while the parent still supplies the layout params; if
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_sub_item_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubItemBillDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so after a break it names the view that was absent: if
    // text_charge_type is found but text_charge_value is not, the message names text_charge_value.
    missingId: {
      id = R.id.text_charge_type;
      CustomTextView textChargeType = ViewBindings.findChildViewById(rootView, id);
      if (textChargeType == null) {
        break missingId;
      }

      id = R.id.text_charge_value;
      CustomTextView textChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (textChargeValue == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new LayoutSubItemBillDetailBinding((RelativeLayout) rootView, textChargeType,
          textChargeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
