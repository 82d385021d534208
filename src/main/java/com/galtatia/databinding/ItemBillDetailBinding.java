/*
 * Binds the item_bill_detail layout, a ConstraintLayout holding two CustomTextViews. inflate
 * builds the tree and passes its root to bind, which looks both views up by id, text_charge_type
 * first, and either builds the holder or throws naming the id that was absent.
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

public final class ItemBillDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView textChargeType;

  @NonNull
  public final CustomTextView textChargeValue;

  private ItemBillDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView textChargeType, @NonNull CustomTextView textChargeValue) {
    this.rootView = rootView;
    this.textChargeType = textChargeType;
    this.textChargeValue = textChargeValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; attaching, if asked, is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the failing id here.
    int id;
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

      // Runs only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemBillDetailBinding((ConstraintLayout) rootView, textChargeType, textChargeValue
      );
    }
    // The id is turned into its full resource name; if both views are absent, text_charge_type is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
