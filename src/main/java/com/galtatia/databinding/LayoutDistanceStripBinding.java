/*
 * Wraps a layout holding one CustomTextView, customer_distance_strip, inside a ConstraintLayout
 * root. Inflation and binding both end in bind, which throws a NullPointerException naming the id
 * when that view is missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutDistanceStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView customerDistanceStrip;

  private LayoutDistanceStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView customerDistanceStrip) {
    this.rootView = rootView;
    this.customerDistanceStrip = customerDistanceStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; callers add getRoot to a container themselves.
   */
  @NonNull
  public static LayoutDistanceStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater; a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_distance_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceStripBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left with its id.
    int id;
    missingId: {
      id = R.id.customer_distance_strip;
      CustomTextView customerDistanceStrip = ViewBindings.findChildViewById(rootView, id);
      if (customerDistanceStrip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutDistanceStripBinding((ConstraintLayout) rootView, customerDistanceStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
