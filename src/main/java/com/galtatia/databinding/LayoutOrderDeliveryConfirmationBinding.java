/*
 * Gives typed access to six child views of the order delivery confirmation layout, plus its
 * ConstraintLayout root. The inflate overloads inflate that layout and end in bind. bind looks
 * each view up by id beneath the root and either builds the binding or throws if a view is
 * missing. Every field is final and set once in the private constructor, so an instance holds
 * every view it names.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutOrderDeliveryConfirmationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutDidYouReceiveYourOrder;

  @NonNull
  public final Button orderReceivedNoButton;

  @NonNull
  public final Button orderReceivedYesButton;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView textOrderReceived;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is null.
   */
  private LayoutOrderDeliveryConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ConstraintLayout layoutDidYouReceiveYourOrder,
      @NonNull Button orderReceivedNoButton, @NonNull Button orderReceivedYesButton,
      @NonNull View separator, @NonNull CustomTextView textOrderReceived) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.layoutDidYouReceiveYourOrder = layoutDidYouReceiveYourOrder;
    this.orderReceivedNoButton = orderReceivedNoButton;
    this.orderReceivedYesButton = orderReceivedYesButton;
    this.separator = separator;
    this.textOrderReceived = textOrderReceived;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDeliveryConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDeliveryConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_order_delivery_confirmation, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDeliveryConfirmationBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Lookups run in this order, so if several views are absent the message reports the first. For
    // example, with guideline and layout_did_you_receive_your_order present but
    // order_received_no_button absent, the break leaves id at R.id.order_received_no_button.
    missingId: {
      id = R.id.guideline;
      // findChildViewById searches only the root's descendants, so the root itself cannot satisfy
      // one of these ids.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layout_did_you_receive_your_order;
      ConstraintLayout layoutDidYouReceiveYourOrder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDidYouReceiveYourOrder == null) {
        break missingId;
      }

      id = R.id.order_received_no_button;
      Button orderReceivedNoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orderReceivedNoButton == null) {
        break missingId;
      }

      id = R.id.order_received_yes_button;
      Button orderReceivedYesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orderReceivedYesButton == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast, so any View type is accepted for the separator.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_order_received;
      CustomTextView textOrderReceived = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrderReceived == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutOrderDeliveryConfirmationBinding((ConstraintLayout) rootView, guideline,
          layoutDidYouReceiveYourOrder, orderReceivedNoButton, orderReceivedYesButton, separator,
          textOrderReceived);
    }
    // getResourceName gives the full package:type/name form for the message; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
