/*
 * Binds the activity_order_confirmed layout: an animation view, a custom text view and two
 * included layouts, the no-network block and a toolbar, each of which is stored as its own binding
 * rather than as a raw view. inflate builds the tree and passes the root to bind; bind checks the
 * four ids in order and throws a NullPointerException naming the first one missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityOrderConfirmedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView layoutAnim;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final CustomTextView textOrderStatus;

  /**
   * A nested binding made from the view with id toolBar; its own children are reached through it.
   */
  @NonNull
  public final ToolbarWithTwoButtonsWithAlphaBinding toolBar;

  private ActivityOrderConfirmedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView layoutAnim, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull CustomTextView textOrderStatus, @NonNull ToolbarWithTwoButtonsWithAlphaBinding toolBar) {
    this.rootView = rootView;
    this.layoutAnim = layoutAnim;
    this.layoutNonetwork = layoutNonetwork;
    this.textOrderStatus = textOrderStatus;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderConfirmedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.layout_anim;
      // The cast assumes the layout_anim id sits on a LottieAnimationView; another widget type
      // gives ClassCastException, not the missing-view message.
      LottieAnimationView layoutAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // Runs before text_order_status is checked, so an error from binding the included layout
      // comes ahead of any later missing view.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.text_order_status;
      CustomTextView textOrderStatus = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrderStatus == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithTwoButtonsWithAlphaBinding binding_toolBar = ToolbarWithTwoButtonsWithAlphaBinding.bind(toolBar);

      // Reached only when all four lookups succeeded; the root is cast to ConstraintLayout here,
      // so a root of another type fails only at this point.
      return new ActivityOrderConfirmedBinding((ConstraintLayout) rootView, layoutAnim,
          binding_layoutNonetwork, textOrderStatus, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
