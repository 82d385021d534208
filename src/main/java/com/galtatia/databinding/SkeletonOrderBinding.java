/*
 * Wraps R.layout.skeleton_order, whose one bound child is the view with id toolBar. bind finds
 * that view and binds it in turn through ToolbarFragmentWithRefreshBinding, so callers reach the
 * toolbar's views through the toolBar field. inflate builds the layout and forwards its root to
 * bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarFragmentWithRefreshBinding toolBar;

  private SkeletonOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarFragmentWithRefreshBinding toolBar) {
    this.rootView = rootView;
    this.toolBar = toolBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonOrderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error.
    int id;
    missingId: {
      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so a failure inside the nested bind reaches the caller
      // directly; the error below only reports a missing toolBar view.
      ToolbarFragmentWithRefreshBinding binding_toolBar = ToolbarFragmentWithRefreshBinding.bind(toolBar);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SkeletonOrderBinding((LinearLayout) rootView, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
