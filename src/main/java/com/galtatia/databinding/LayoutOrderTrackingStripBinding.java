/*
 * View binding for the order-tracking strip. inflate builds the tree, attaches it on request and
 * calls bind, which finds the icon and text by id and wraps them with the root, throwing and
 * naming the first missing view.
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

public final class LayoutOrderTrackingStripBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stripIcon;

  @NonNull
  public final CustomTextView stripText;

  private LayoutOrderTrackingStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stripIcon, @NonNull CustomTextView stripText) {
    this.rootView = rootView;
    this.stripIcon = stripIcon;
    this.stripText = stripText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderTrackingStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderTrackingStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the view is attached separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_order_tracking_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderTrackingStripBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The id is set before each lookup, so a break out of this block leaves the missing view's id
    // for the message.
    missingId: {
      id = R.id.strip_icon;
      ImageView stripIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.strip_icon);
      if (stripIcon == null) {
        break missingId;
      }

      id = R.id.strip_text;
      CustomTextView stripText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.strip_text);
      if (stripText == null) {
        break missingId;
      }

      // Both children were found; the root is cast to ConstraintLayout and must be one.
      return new LayoutOrderTrackingStripBinding((ConstraintLayout) rootView, stripIcon, stripText);
    }
    // The resource name turns the numeric id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
