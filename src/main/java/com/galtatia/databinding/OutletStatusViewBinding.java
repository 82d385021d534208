/*
 * Holds typed references to the views of the outlet_status_view layout: a ConstraintLayout root
 * with a dismiss image, a second image, a header text and a description text. A caller either
 * calls inflate, which passes the new root to bind, or calls bind on a view that is already
 * inflated. bind resolves every child once, so later code reads these fields instead of repeating
 * id lookups.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class OutletStatusViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDismiss;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ConstraintLayout layoutOutletStatus;

  @NonNull
  public final ImageView outletstatusImg;

  private OutletStatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonDismiss, @NonNull CustomTextView description,
      @NonNull CustomTextView header, @NonNull ConstraintLayout layoutOutletStatus,
      @NonNull ImageView outletstatusImg) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.description = description;
    this.header = header;
    this.layoutOutletStatus = layoutOutletStatus;
    this.outletstatusImg = outletstatusImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the root is not attached.
    // The caller must add binding.getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens below, and bind receives the layout's own root in both cases.
    View root = inflater.inflate(R.layout.outlet_status_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException. Callers
      // must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletStatusViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_dismiss;
      ImageView buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root itself fills this field, so layoutOutletStatus and getRoot() return the same
      // object. Because there is no lookup here, this field can never be the reported missing id.
      // A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutOutletStatus = (ConstraintLayout) rootView;

      id = R.id.outletstatus_img;
      ImageView outletstatusImg = ViewBindings.findChildViewById(rootView, id);
      if (outletstatusImg == null) {
        break missingId;
      }

      return new OutletStatusViewBinding((ConstraintLayout) rootView, buttonDismiss, description,
          header, layoutOutletStatus, outletstatusImg);
    }
    // id still holds the last value assigned before the break. For example, if header is absent,
    // id is R.id.header and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
