/*
 * Inflates layout_apply_pass_button and binds its ConstraintLayout root and single CustomTextView,
 * label_button, into final fields; inflate delegates to bind, which throws if that view is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutApplyPassButtonBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView labelButton;

  private LayoutApplyPassButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView labelButton) {
    this.rootView = rootView;
    this.labelButton = labelButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplyPassButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplyPassButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.layout_apply_pass_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplyPassButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.label_button;
      // findChildViewById searches only below rootView, so a root that is not a ViewGroup yields
      // null and label_button is reported missing.
      CustomTextView labelButton = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.label_button);
      if (labelButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutApplyPassButtonBinding((ConstraintLayout) rootView, labelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
