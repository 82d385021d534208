/*
 * Binds the bottom strip layout's root to its text and icon children and exposes them as fields.
 * inflate creates the view tree and passes its root to bind, which checks both children and then
 * builds the binding. A missing child ends in an exception rather than a partly filled object.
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
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutBogoBottomStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView bogoBottomStripText;

  @NonNull
  public final ImageView sparklesIcon;

  private LayoutBogoBottomStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView bogoBottomStripText, @NonNull ImageView sparklesIcon) {
    this.rootView = rootView;
    this.bogoBottomStripText = bogoBottomStripText;
    this.sparklesIcon = sparklesIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBogoBottomStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBogoBottomStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bogo_bottom_strip, parent, false);
    // With attachToParent true, addView is called on parent, so callers that pass true must also
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBogoBottomStripBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bogo_bottom_strip_text;
      // The lookup is generic, so the found view is cast to CustomTextView on assignment. A view
      // with this id but another type throws ClassCastException instead of taking the missing-id
      // path.
      CustomTextView bogoBottomStripText = ViewBindings.findChildViewById(rootView, id);
      if (bogoBottomStripText == null) {
        break missingId;
      }

      id = R.id.sparkles_icon;
      ImageView sparklesIcon = ViewBindings.findChildViewById(rootView, id);
      if (sparklesIcon == null) {
        break missingId;
      }

      return new LayoutBogoBottomStripBinding((ConstraintLayout) rootView, bogoBottomStripText,
          sparklesIcon);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
