/*
 * Inflates or binds the activity_galtatia_web layout. It exposes the root and a nested binding
 * built from the child with id toolBar. Both inflate overloads end in bind, which does the lookup
 * and the cast, so a view tree made elsewhere can also be wrapped by calling bind directly.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_galtatia_web layout. The root must be a RelativeLayout, and the
 * toolbar include is required.
 */
public final class ActivityGaltatiaWebBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private ActivityGaltatiaWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaltatiaWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaltatiaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, and bind needs that root; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_galtatia_web, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaltatiaWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      return new ActivityGaltatiaWebBinding((RelativeLayout) rootView, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
