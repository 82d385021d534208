/*
 * Holds typed references to the views of the list_item_orders layout, so callers read fields
 * instead of looking views up themselves. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind looks up 19 child views by id in a fixed order
 * and passes them to the private constructor. bind can also be called on a tree inflated
 * elsewhere, provided its top view is a LinearLayout and every listed id exists below it. Once an
 * instance exists, every field is non-null and fixed.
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

public final class ListItemOrdersBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other class throws ClassCastException there.
   */
  private final LinearLayout rootView;

  public final ImageView imageAddressType;

  public final ImageView imageRate;

  public final ImageView imageTypeOrder;

  public final RelativeLayout layoutAddress;

  public final LinearLayout linearRateValue;

  public final LinearLayout linearStatus;

  public final RelativeLayout relativeOrderDetail;

  public final TextView textCancelOrder;

  public final TextView textDelivery;

  public final CustomTextView textDiscount;

  public final TextView textEtaDetail;

  public final CustomTextView textItemName;

  public final TextView textMore;

  public final TextView textOngoing;

  public final CustomTextView textPrice;

  public final TextView textRate;

  public final CustomTextView textRateOrder;

  public final CustomTextView textTrackOrder;

  public final CustomTextView textTrackingId;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; the
   * parameter order must match the single call in bind.
   */
  private ListItemOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAddressType, @NonNull ImageView imageRate,
      @NonNull ImageView imageTypeOrder, @NonNull RelativeLayout layoutAddress,
      @NonNull LinearLayout linearRateValue, @NonNull LinearLayout linearStatus,
      @NonNull RelativeLayout relativeOrderDetail, @NonNull TextView textCancelOrder,
      @NonNull TextView textDelivery, @NonNull CustomTextView textDiscount,
      @NonNull TextView textEtaDetail, @NonNull CustomTextView textItemName,
      @NonNull TextView textMore, @NonNull TextView textOngoing, @NonNull CustomTextView textPrice,
      @NonNull TextView textRate, @NonNull CustomTextView textRateOrder,
      @NonNull CustomTextView textTrackOrder, @NonNull CustomTextView textTrackingId) {
    this.rootView = rootView;
    this.imageAddressType = imageAddressType;
    this.imageRate = imageRate;
    this.imageTypeOrder = imageTypeOrder;
    this.layoutAddress = layoutAddress;
    this.linearRateValue = linearRateValue;
    this.linearStatus = linearStatus;
    this.relativeOrderDetail = relativeOrderDetail;
    this.textCancelOrder = textCancelOrder;
    this.textDelivery = textDelivery;
    this.textDiscount = textDiscount;
    this.textEtaDetail = textEtaDetail;
    this.textItemName = textItemName;
    this.textMore = textMore;
    this.textOngoing = textOngoing;
    this.textPrice = textPrice;
    this.textRate = textRate;
    this.textRateOrder = textRateOrder;
    this.textTrackOrder = textTrackOrder;
    this.textTrackingId = textTrackingId;
  }

  /**
   * Returns the same view object that was passed to bind, typed as the layout's top LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element have no container to produce layout
   * params from, and the root is left detached.
   */
  @NonNull
  public static ListItemOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ListItemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than the parent, while
    // a non-null parent still supplies layout params; attaching by hand below means bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.list_item_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if text_rate is absent but the 15 lookups before it succeed, id holds R.id.text_rate
   * at the break, and the message ends with that id's name in package:id/text_rate form.
   */
  @NonNull
  public static ListItemOrdersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and full success returns
    // from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.image_address_type;
      // findChildViewById searches the views below rootView; a view that has this id but another
      // class makes the cast throw ClassCastException before the null check.
      ImageView imageAddressType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAddressType == null) {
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

      id = R.id.layout_address;
      RelativeLayout layoutAddress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.linear_rate_value;
      LinearLayout linearRateValue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearRateValue == null) {
        break missingId;
      }

      id = R.id.linear_status;
      LinearLayout linearStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearStatus == null) {
        break missingId;
      }

      id = R.id.relative_order_detail;
      RelativeLayout relativeOrderDetail = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeOrderDetail == null) {
        break missingId;
      }

      id = R.id.text_cancel_order;
      TextView textCancelOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCancelOrder == null) {
        break missingId;
      }

      id = R.id.text_delivery;
      TextView textDelivery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDelivery == null) {
        break missingId;
      }

      id = R.id.text_discount;
      CustomTextView textDiscount = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_eta_detail;
      TextView textEtaDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEtaDetail == null) {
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

      id = R.id.text_ongoing;
      TextView textOngoing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOngoing == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.text_track_order;
      CustomTextView textTrackOrder = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTrackOrder == null) {
        break missingId;
      }

      id = R.id.text_tracking_id;
      CustomTextView textTrackingId = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTrackingId == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned a view; two arguments of the same type could be
      // swapped here and still compile, so keep the order aligned with the constructor.
      return new ListItemOrdersBinding((LinearLayout) rootView, imageAddressType, imageRate,
          imageTypeOrder, layoutAddress, linearRateValue, linearStatus, relativeOrderDetail,
          textCancelOrder, textDelivery, textDiscount, textEtaDetail, textItemName, textMore,
          textOngoing, textPrice, textRate, textRateOrder, textTrackOrder, textTrackingId);
    }
    // getResourceName turns the failed numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
