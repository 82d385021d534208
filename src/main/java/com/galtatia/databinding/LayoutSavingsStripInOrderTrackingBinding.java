/*
 * Binds the order-tracking savings strip, whose only required child is a LinearLayout, under a
 * ConstraintLayout root. bind either returns a complete binding or throws naming the missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutSavingsStripInOrderTrackingBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSavingsStripInOrderTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavingsStripInOrderTrackingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavingsStripInOrderTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root; a true attachToParent
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.layout_savings_strip_in_order_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavingsStripInOrderTrackingBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      // The id is passed to the lookup directly and assigned to id only on a miss, which still
      // sets id before the break, as Java requires for its use after the block.
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        id = R.id.layout;
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new LayoutSavingsStripInOrderTrackingBinding((ConstraintLayout) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
