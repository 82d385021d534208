/*
 * Holds typed references to the views of the list_item_past_order layout, whose top view is a
 * LinearLayout. Either inflate overload turns the layout resource into a view tree and passes its
 * root to bind. bind looks up 14 child views by id in a fixed order, stops with an exception at
 * the first missing one, and otherwise calls the private constructor. On success every field is
 * non-null and never reassigned.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemPastOrderBinding {
  /**
   * Exposed through getRoot; the cast in bind requires the received view to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView imageEarlyDelivery;

  public final ImageView imageRate;

  public final ImageView imageTypeOrder;

  public final LinearLayout linearRateValue;

  public final RelativeLayout relativeOrderDetail;

  public final TextView textDiscount;

  public final CustomTextView textItemName;

  public final TextView textMore;

  public final CustomTextView textOrderTime;

  public final TextView textPrice;

  public final TextView textRate;

  public final CustomTextView textRateOrder;

  public final CustomTextView textReorder;

  public final CustomTextView textTrackingId;

  /**
   * Private so bind is the only path in, and bind passes only views it has checked for null.
   */
  private ListItemPastOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageEarlyDelivery, @NonNull ImageView imageRate,
      @NonNull ImageView imageTypeOrder, @NonNull LinearLayout linearRateValue,
      @NonNull RelativeLayout relativeOrderDetail, @NonNull TextView textDiscount,
      @NonNull CustomTextView textItemName, @NonNull TextView textMore,
      @NonNull CustomTextView textOrderTime, @NonNull TextView textPrice,
      @NonNull TextView textRate, @NonNull CustomTextView textRateOrder,
      @NonNull CustomTextView textReorder, @NonNull CustomTextView textTrackingId) {
    this.rootView = rootView;
    this.imageEarlyDelivery = imageEarlyDelivery;
    this.imageRate = imageRate;
    this.imageTypeOrder = imageTypeOrder;
    this.linearRateValue = linearRateValue;
    this.relativeOrderDetail = relativeOrderDetail;
    this.textDiscount = textDiscount;
    this.textItemName = textItemName;
    this.textMore = textMore;
    this.textOrderTime = textOrderTime;
    this.textPrice = textPrice;
    this.textRate = textRate;
    this.textRateOrder = textRateOrder;
    this.textReorder = textReorder;
    this.textTrackingId = textTrackingId;
  }

  /**
   * Returns the exact view that bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element get no layout params and
   * the view is not attached.
   */
  @NonNull
  public static ListItemPastOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so callers that attach must supply
   * parent.
   */
  @NonNull
  public static ListItemPastOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the inflated root rather than parent; parent still
    // supplies layout params, and the manual addView attaches it only when asked.
    View root = inflater.inflate(R.layout.list_item_past_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with both text_more and text_reorder missing, text_more is checked first, so the
   * exception names text_more and text_reorder is never looked up.
   */
  @NonNull
  public static ListItemPastOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Any null lookup breaks to the throw after this block; when all views are found, the return
    // inside skips it.
    missingId: {
      id = R.id.image_early_delivery;
      // Lookup is limited to views below rootView; a view with this id but a class other than
      // ImageView throws ClassCastException on the cast.
      ImageView imageEarlyDelivery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEarlyDelivery == null) {
        break missingId;
      }

      id = R.id.image_rate;
      ImageView imageRate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRate == null) {
        break missingId;
      }

      id = R.id.image_type_order;
      ImageView imageTypeOrder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTypeOrder == null) {
        break missingId;
      }

      id = R.id.linear_rate_value;
      LinearLayout linearRateValue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearRateValue == null) {
        break missingId;
      }

      id = R.id.relative_order_detail;
      RelativeLayout relativeOrderDetail = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeOrderDetail == null) {
        break missingId;
      }

      id = R.id.text_discount;
      // text_discount is cast to TextView here while the orders binding casts the same id name to
      // CustomTextView; each cast depends on its own layout.
      TextView textDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_item_name;
      CustomTextView textItemName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.text_order_time;
      CustomTextView textOrderTime = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrderTime == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_rate;
      TextView textRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.text_rate_order;
      CustomTextView textRateOrder = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textRateOrder == null) {
        break missingId;
      }

      id = R.id.text_reorder;
      CustomTextView textReorder = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textReorder == null) {
        break missingId;
      }

      id = R.id.text_tracking_id;
      CustomTextView textTrackingId = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTrackingId == null) {
        break missingId;
      }

      // Reached only when all 14 views were found; argument order must match the constructor,
      // because same-typed views swapped here would still compile.
      return new ListItemPastOrderBinding((LinearLayout) rootView, imageEarlyDelivery, imageRate,
          imageTypeOrder, linearRateValue, relativeOrderDetail, textDiscount, textItemName,
          textMore, textOrderTime, textPrice, textRate, textRateOrder, textReorder, textTrackingId);
    }
    // id holds the one that failed, and getResourceName yields its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
