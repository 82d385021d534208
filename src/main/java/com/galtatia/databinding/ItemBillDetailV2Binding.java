/*
 * Binds the item_bill_detail_v2 layout, a ConstraintLayout root with a Barrier, a CustomTextView
 * amount and three TextViews. Its ids match those of ItemBillDetailToolTipBinding plus
 * text_gross_amount. inflate builds the tree and hands the root to bind, which looks up the five
 * children in field order and either builds the holder or throws naming the first absent id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemBillDetailV2Binding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier only positions the views that reference it, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final CustomTextView textAmount;

  @NonNull
  public final TextView textChargeName;

  /**
   * The one view this binding has beyond ItemBillDetailToolTipBinding's set; it is looked up
   * fourth.
   */
  @NonNull
  public final TextView textGrossAmount;

  @NonNull
  public final TextView textMessage;

  private ItemBillDetailV2Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull CustomTextView textAmount, @NonNull TextView textChargeName,
      @NonNull TextView textGrossAmount, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.textAmount = textAmount;
    this.textChargeName = textChargeName;
    this.textGrossAmount = textGrossAmount;
    this.textMessage = textMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root reaches bind; attaching is manual and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bill_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillDetailV2Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the failing id for the message.
    int id;
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.text_amount;
      CustomTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_charge_name;
      TextView textChargeName = ViewBindings.findChildViewById(rootView, id);
      if (textChargeName == null) {
        break missingId;
      }

      // A layout that has only the first three views passes those checks and then breaks here, so
      // the message names text_gross_amount.
      id = R.id.text_gross_amount;
      TextView textGrossAmount = ViewBindings.findChildViewById(rootView, id);
      if (textGrossAmount == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemBillDetailV2Binding((ConstraintLayout) rootView, barrier1, textAmount,
          textChargeName, textGrossAmount, textMessage);
    }
    // The id is reported by its full resource name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
