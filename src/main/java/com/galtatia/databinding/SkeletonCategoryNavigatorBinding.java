/*
 * Wraps the skeleton category-navigator layout, whose root is a LinearLayout with no children
 * bound by id. inflate builds R.layout.skeleton_category_navigator and passes it to bind, which
 * only checks and casts the root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

public final class SkeletonCategoryNavigatorBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonCategoryNavigatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCategoryNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCategoryNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned, then added to parent when requested. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.skeleton_category_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCategoryNavigatorBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; the message names the
    // parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new SkeletonCategoryNavigatorBinding((LinearLayout) rootView);
  }
}
