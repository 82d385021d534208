/*
 * Binds the item_bill_detail_tool_tip layout: a ConstraintLayout root with a Barrier, a
 * CustomTextView amount and two TextViews for a charge name and a message. inflate builds the
 * tree, then bind looks up each child by id in field order and either passes them to the private
 * constructor or throws naming the first one it could not find.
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

public final class ItemBillDetailToolTipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier has no content of its own; it positions views against the farthest edge of the views
   * it references. It is still required: bind throws if barrier_1 is absent.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final CustomTextView textAmount;

  @NonNull
  public final TextView textChargeName;

  @NonNull
  public final TextView textMessage;

  private ItemBillDetailToolTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull CustomTextView textAmount,
      @NonNull TextView textChargeName, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.textAmount = textAmount;
    this.textChargeName = textChargeName;
    this.textMessage = textMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillDetailToolTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillDetailToolTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; a requested attach needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_bill_detail_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillDetailToolTipBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the one that failed.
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

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemBillDetailToolTipBinding((ConstraintLayout) rootView, barrier1, textAmount,
          textChargeName, textMessage);
    }
    // Lookup order sets the report: with barrier_1 and text_message both absent, the message names
    // barrier_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
