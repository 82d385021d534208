/*
 * Binds a recent-order card layout whose root is a CardView, exposing its required children as
 * public final fields. inflate builds R.layout.list_item_recentorders and passes the root to bind,
 * and bind can also be called on a tree that already exists. bind looks up each child by ID
 * beneath the root in a fixed order and stops at the first one missing. Only a complete set
 * reaches the private constructor. Three numbered groups of views (order detail, item name and
 * quantity, suffixed 1 to 3) are bound as separate fields, so code that fills them must address
 * each index explicitly.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemRecentordersBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class; getRoot returns this same object.
   */
  private final CardView rootView;

  public final ImageView imageTypeOrder;

  public final LinearLayout linearStatus;

  public final RelativeLayout relativeOrderDetail1;

  public final RelativeLayout relativeOrderDetail2;

  public final RelativeLayout relativeOrderDetail3;

  public final RelativeLayout showMore;

  public final CustomTextView showMore1;

  public final CustomTextView textHelp;

  public final CustomTextView textItemName1;

  public final CustomTextView textItemName2;

  public final CustomTextView textItemName3;

  public final CustomTextView textOrderTime;

  public final TextView textQuantity1;

  public final TextView textQuantity2;

  public final TextView textQuantity3;

  public final TextView textTotalAmount;

  public final CustomTextView textTrackingId;

  public final CustomTextView textViewDetails;

  private ListItemRecentordersBinding(CardView rootView,
      ImageView imageTypeOrder, LinearLayout linearStatus,
      RelativeLayout relativeOrderDetail1, RelativeLayout relativeOrderDetail2,
      RelativeLayout relativeOrderDetail3, RelativeLayout showMore,
      CustomTextView showMore1, CustomTextView textHelp,
      CustomTextView textItemName1, CustomTextView textItemName2,
      CustomTextView textItemName3, CustomTextView textOrderTime,
      TextView textQuantity1, TextView textQuantity2,
      TextView textQuantity3, TextView textTotalAmount,
      CustomTextView textTrackingId, CustomTextView textViewDetails) {
    // The constructor only stores references and changes no view, so creating a binding has no
    // visible effect on the layout.
    this.rootView = rootView;
    this.imageTypeOrder = imageTypeOrder;
    this.linearStatus = linearStatus;
    this.relativeOrderDetail1 = relativeOrderDetail1;
    this.relativeOrderDetail2 = relativeOrderDetail2;
    this.relativeOrderDetail3 = relativeOrderDetail3;
    this.showMore = showMore;
    this.showMore1 = showMore1;
    this.textHelp = textHelp;
    this.textItemName1 = textItemName1;
    this.textItemName2 = textItemName2;
    this.textItemName3 = textItemName3;
    this.textOrderTime = textOrderTime;
    this.textQuantity1 = textQuantity1;
    this.textQuantity2 = textQuantity2;
    this.textQuantity3 = textQuantity3;
    this.textTotalAmount = textTotalAmount;
    this.textTrackingId = textTrackingId;
    this.textViewDetails = textViewDetails;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ListItemRecentordersBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static ListItemRecentordersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for that container
    // while still returning the root itself. bind needs the root itself, which it would not get if
    // the inflater attached the view and returned the parent.
    View root = inflater.inflate(R.layout.list_item_recentorders, parent, false);
    // parent must be non-null here; only the three-argument overload can reach this branch with a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRecentordersBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its resource name.
    int id;
    missingId: {
      id = R.id.image_type_order;
      // If a view with this ID exists but has an incompatible class, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      ImageView imageTypeOrder = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeOrder == null) {
        break missingId;
      }

      id = R.id.linear_status;
      LinearLayout linearStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearStatus == null) {
        break missingId;
      }

      id = R.id.relative_order_detail1;
      RelativeLayout relativeOrderDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeOrderDetail1 == null) {
        break missingId;
      }

      id = R.id.relative_order_detail2;
      RelativeLayout relativeOrderDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeOrderDetail2 == null) {
        break missingId;
      }

      id = R.id.relative_order_detail3;
      RelativeLayout relativeOrderDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeOrderDetail3 == null) {
        break missingId;
      }

      id = R.id.show_more;
      RelativeLayout showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // Note the trailing underscore: this resolves R.id.show_more_, a different ID from show_more
      // above, and it binds a CustomTextView rather than a RelativeLayout.
      id = R.id.show_more_;
      CustomTextView showMore1 = ViewBindings.findChildViewById(rootView, id);
      if (showMore1 == null) {
        break missingId;
      }

      id = R.id.text_help;
      CustomTextView textHelp = ViewBindings.findChildViewById(rootView, id);
      if (textHelp == null) {
        break missingId;
      }

      id = R.id.text_item_name1;
      CustomTextView textItemName1 = ViewBindings.findChildViewById(rootView, id);
      if (textItemName1 == null) {
        break missingId;
      }

      id = R.id.text_item_name2;
      CustomTextView textItemName2 = ViewBindings.findChildViewById(rootView, id);
      if (textItemName2 == null) {
        break missingId;
      }

      id = R.id.text_item_name3;
      CustomTextView textItemName3 = ViewBindings.findChildViewById(rootView, id);
      if (textItemName3 == null) {
        break missingId;
      }

      id = R.id.text_order_time;
      CustomTextView textOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (textOrderTime == null) {
        break missingId;
      }

      id = R.id.text_quantity1;
      TextView textQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity1 == null) {
        break missingId;
      }

      id = R.id.text_quantity2;
      TextView textQuantity2 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity2 == null) {
        break missingId;
      }

      id = R.id.text_quantity3;
      TextView textQuantity3 = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity3 == null) {
        break missingId;
      }

      id = R.id.text_total_amount;
      TextView textTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = R.id.text_tracking_id;
      CustomTextView textTrackingId = ViewBindings.findChildViewById(rootView, id);
      if (textTrackingId == null) {
        break missingId;
      }

      id = R.id.text_view_details;
      // Because checks stop at the first null, a layout missing both text_tracking_id and
      // text_view_details reports only text_tracking_id.
      CustomTextView textViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetails == null) {
        break missingId;
      }

      // The root is cast to CardView only here, so a root of another class throws
      // ClassCastException, and only after all child lookups have succeeded.
      return new ListItemRecentordersBinding((CardView) rootView, imageTypeOrder, linearStatus,
          relativeOrderDetail1, relativeOrderDetail2, relativeOrderDetail3, showMore, showMore1,
          textHelp, textItemName1, textItemName2, textItemName3, textOrderTime, textQuantity1,
          textQuantity2, textQuantity3, textTotalAmount, textTrackingId, textViewDetails);
    }
    // break leaves the block before any later assignment to id, so id still names the view whose
    // check just failed.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; a missing view always ends bind with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
