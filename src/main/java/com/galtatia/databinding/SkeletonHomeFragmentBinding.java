/*
 * Gives typed, final references to seven required views of R.layout.skeleton_home_fragment, one a
 * CustomTextView and one a LinearLayout. inflate builds the layout detached, optionally adds it to
 * the parent, and hands the root to bind. bind finds each child by id in a fixed sequence, then
 * either builds the binding through the private constructor or throws NullPointerException naming
 * the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class SkeletonHomeFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorbottom;

  @NonNull
  public final View skeletonView;

  @NonNull
  public final View skeletonView1;

  @NonNull
  public final View skeletonView2;

  @NonNull
  public final View skeletonView3;

  @NonNull
  public final LinearLayout skeletonViewGroup;

  @NonNull
  public final CustomTextView textCategories;

  private SkeletonHomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull View separatorbottom,
      @NonNull View skeletonView, @NonNull View skeletonView1, @NonNull View skeletonView2,
      @NonNull View skeletonView3, @NonNull LinearLayout skeletonViewGroup,
      @NonNull CustomTextView textCategories) {
    this.rootView = rootView;
    this.separatorbottom = separatorbottom;
    this.skeletonView = skeletonView;
    this.skeletonView1 = skeletonView1;
    this.skeletonView2 = skeletonView2;
    this.skeletonView3 = skeletonView3;
    this.skeletonViewGroup = skeletonViewGroup;
    this.textCategories = textCategories;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root even when a parent
    // is given; the parent then only provides layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.skeleton_home_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // Ids are checked in string order of their names, separatorbottom first and text_categories
      // last. So with both skeleton_view2 and text_categories absent, the error names
      // skeleton_view2, the first one reached.
      id = R.id.separatorbottom;
      View separatorbottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorbottom == null) {
        break missingId;
      }

      id = R.id.skeleton_view;
      View skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.skeleton_view1;
      View skeletonView1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView1 == null) {
        break missingId;
      }

      id = R.id.skeleton_view2;
      View skeletonView2 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView2 == null) {
        break missingId;
      }

      id = R.id.skeleton_view3;
      View skeletonView3 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView3 == null) {
        break missingId;
      }

      id = R.id.skeleton_view_group;
      LinearLayout skeletonViewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (skeletonViewGroup == null) {
        break missingId;
      }

      id = R.id.text_categories;
      // A view with this id that is not a CustomTextView throws ClassCastException here, which the
      // missing-view message does not cover; the same holds for the LinearLayout cast above.
      CustomTextView textCategories = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCategories == null) {
        break missingId;
      }

      return new SkeletonHomeFragmentBinding((LinearLayout) rootView, separatorbottom, skeletonView,
          skeletonView1, skeletonView2, skeletonView3, skeletonViewGroup, textCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
