/*
 * Gives typed, non-null references to the views of the activity_bulk_order layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID, wraps the toolbar subtree in a
 * ToolbarWithBackButtonBinding, and calls the private constructor. If any required child is
 * absent, bind throws instead of returning a partly filled object, so every field of a returned
 * instance refers to a real view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityBulkOrderBinding {
  /**
   * Holds the view that bind was given, cast to ConstraintLayout, and callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFillForm;

  @NonNull
  public final SimpleDraweeView imageBanner;

  @NonNull
  public final ImageView imageCall;

  @NonNull
  public final LinearLayout linearSeparator;

  @NonNull
  public final TextView textCall;

  @NonNull
  public final TextView textSmartHosts;

  @NonNull
  public final TextView textToPlaceBulkOrder;

  @NonNull
  public final TextView textWorriedHow;

  /**
   * Held as a nested binding rather than a raw View, so the toolbar's own children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private ActivityBulkOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFillForm, @NonNull SimpleDraweeView imageBanner,
      @NonNull ImageView imageCall, @NonNull LinearLayout linearSeparator,
      @NonNull TextView textCall, @NonNull TextView textSmartHosts,
      @NonNull TextView textToPlaceBulkOrder, @NonNull TextView textWorriedHow,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.buttonFillForm = buttonFillForm;
    this.imageBanner = imageBanner;
    this.imageCall = imageCall;
    this.linearSeparator = linearSeparator;
    this.textCall = textCall;
    this.textSmartHosts = textSmartHosts;
    this.textToPlaceBulkOrder = textToPlaceBulkOrder;
    this.textWorriedHow = textWorriedHow;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflated root gets no layout params from a
    // container and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout params from
    // parent and still return the inflated root, which bind needs instead of parent.
    View root = inflater.inflate(R.layout.activity_bulk_order, parent, false);
    // Attachment happens here instead, so when attachToParent is true, parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkOrderBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and only a run
    // where all lookups succeed reaches the return.
    missingId: {
      id = R.id.button_fill_form;
      Button buttonFillForm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFillForm == null) {
        break missingId;
      }

      id = R.id.image_banner;
      SimpleDraweeView imageBanner = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.image_call;
      ImageView imageCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCall == null) {
        break missingId;
      }

      id = R.id.linear_separator;
      LinearLayout linearSeparator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSeparator == null) {
        break missingId;
      }

      id = R.id.text_call;
      TextView textCall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCall == null) {
        break missingId;
      }

      id = R.id.text_smart_hosts;
      TextView textSmartHosts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSmartHosts == null) {
        break missingId;
      }

      id = R.id.text_to_place_bulk_order;
      TextView textToPlaceBulkOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textToPlaceBulkOrder == null) {
        break missingId;
      }

      id = R.id.text_worried_how;
      TextView textWorriedHow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWorriedHow == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Found as a plain View because it is the root of an included layout, then passed to the
      // nested binding's bind.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // The cast requires the layout's root to be a ConstraintLayout, and any other type throws
      // ClassCastException.
      return new ActivityBulkOrderBinding((ConstraintLayout) rootView, buttonFillForm, imageBanner,
          imageCall, linearSeparator, textCall, textSmartHosts, textToPlaceBulkOrder, textWorriedHow,
          binding_toolBar);
    }
    // Lookups run in declaration order and the first miss wins: if both image_call and text_call
    // are absent, the block stops at image_call, so only its package:type/entry resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
