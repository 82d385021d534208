/*
 * Binds the savings strip layout: a check icon and a savings text view found under a
 * ConstraintLayout root. Inflation always ends in bind, so a layout that lacks either id fails at
 * inflate time with the missing id's resource name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSavingsStripBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final CustomTextView totalSavingsStrip;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSavingsStripBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIcon,
      @NonNull CustomTextView totalSavingsStrip) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.totalSavingsStrip = totalSavingsStrip;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavingsStripBinding inflate(@NonNull LayoutInflater inflater) {
    // Views inflated this way get no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavingsStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the root is added below only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_savings_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavingsStripBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      // id is set before each lookup so that, on a miss, the throw below reports the view that was
      // being sought.
      id = R.id.check_icon;
      ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.total_savings_strip;
      CustomTextView totalSavingsStrip = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalSavingsStrip == null) {
        break missingId;
      }

      return new LayoutSavingsStripBinding((ConstraintLayout) rootView, checkIcon,
          totalSavingsStrip);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
