/*
 * Binds the order-details cashback section: a ConstraintLayout root with three text views found by
 * id. Inflating goes through bind, which resolves the three children and either returns a filled
 * object or throws a NullPointerException naming the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds non-null references only, since bind is the sole route to the private constructor.
 */
public final class LayoutCashbackSectionInOrderDetailsBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView cashbackLabel;

  public final CustomTextView cashbackMessage;

  public final CustomTextView cashbackValue;

  private LayoutCashbackSectionInOrderDetailsBinding(ConstraintLayout rootView,
      CustomTextView cashbackLabel, CustomTextView cashbackMessage,
      CustomTextView cashbackValue) {
    this.rootView = rootView;
    this.cashbackLabel = cashbackLabel;
    this.cashbackMessage = cashbackMessage;
    this.cashbackValue = cashbackValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCashbackSectionInOrderDetailsBinding inflate(
      LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left without container layout
    // params.
    return inflate(inflater, null, false);
  }

  public static LayoutCashbackSectionInOrderDetailsBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflate is kept unattached so the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_cashback_section_in_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three lookups run label, message, value; a view of another type under one of these ids
   * throws ClassCastException.
   */
  public static LayoutCashbackSectionInOrderDetailsBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.cashback_label;
      CustomTextView cashbackLabel = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackLabel == null) {
        break missingId;
      }

      id = R.id.cashback_message;
      CustomTextView cashbackMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackMessage == null) {
        break missingId;
      }

      id = R.id.cashback_value;
      CustomTextView cashbackValue = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackValue == null) {
        break missingId;
      }

      return new LayoutCashbackSectionInOrderDetailsBinding((ConstraintLayout) rootView,
          cashbackLabel, cashbackMessage, cashbackValue);
    }
    // If only cashback_value is absent, id equals R.id.cashback_value and the message carries its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
