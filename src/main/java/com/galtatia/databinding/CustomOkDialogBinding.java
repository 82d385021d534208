/*
 * Wraps the custom_ok_dialog layout, a RelativeLayout root with a divider, a title container and
 * two custom text views, in one object with a typed field per view. Both inflate overloads build
 * the view tree and pass it to bind. bind finds every required child by id before calling the
 * private constructor, so an instance exists only when all four view fields are non-null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomOkDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final CustomTextView textOk;

  @NonNull
  public final CustomTextView textTitle1;

  /**
   * Private, so bind is the only way to create an instance and its null checks cannot be skipped.
   */
  private CustomOkDialogBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull LinearLayout layoutTitle, @NonNull CustomTextView textOk,
      @NonNull CustomTextView textTitle1) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutTitle = layoutTitle;
    this.textOk = textOk;
    this.textTitle1 = textTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters here. When
    // attachToParent is true, the explicit addView does the attaching, and parent must not be
    // null.
    View root = inflater.inflate(R.layout.custom_ok_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOkDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its search, so a break leaves id naming the first view not
    // found. If layout_title is absent, text_ok and text_title1 are never searched and the
    // exception names layout_title.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_ok;
      CustomTextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.text_title1;
      CustomTextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a RelativeLayout.
      return new CustomOkDialogBinding((RelativeLayout) rootView, divider, layoutTitle, textOk,
          textTitle1);
    }
    // Resolves the int id to its full resource name, such as com.galtatia:id/divider, so the
    // message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
