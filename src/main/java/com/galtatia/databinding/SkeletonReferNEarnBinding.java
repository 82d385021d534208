/*
 * Gives typed, final references to six required views of R.layout.skeleton_refer_n_earn, two of
 * them LinearLayouts, plus the LinearLayout root. inflate builds the layout detached, optionally
 * adds it to parent, and passes the root to bind. bind finds each child by id in sequence and
 * either builds the binding or throws NullPointerException naming the first id missing.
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

public final class SkeletonReferNEarnBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final View separatorbottom;

  @NonNull
  public final View skeletonView;

  @NonNull
  public final View skeletonView1;

  @NonNull
  public final View skeletonView3;

  @NonNull
  public final LinearLayout skeletonViewGroup;

  private SkeletonReferNEarnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull View separatorbottom, @NonNull View skeletonView,
      @NonNull View skeletonView1, @NonNull View skeletonView3,
      @NonNull LinearLayout skeletonViewGroup) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.separatorbottom = separatorbottom;
    this.skeletonView = skeletonView;
    this.skeletonView1 = skeletonView1;
    this.skeletonView3 = skeletonView3;
    this.skeletonViewGroup = skeletonViewGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonReferNEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonReferNEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns this layout's root and parent only lends layout
    // parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_refer_n_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonReferNEarnBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.buttons;
      // The cast assumes buttons is a LinearLayout; a view of another type gives
      // ClassCastException, not the missing-view error. The same holds for skeleton_view_group
      // below.
      LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.separatorbottom;
      View separatorbottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorbottom == null) {
        break missingId;
      }

      // skeleton_view, skeleton_view1 and skeleton_view3 are checked in that order before
      // skeleton_view_group. For example, with skeleton_view1 absent, id stays R.id.skeleton_view1
      // and the last two are never searched.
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

      // The root must be a LinearLayout; this cast runs only after all six children are found.
      return new SkeletonReferNEarnBinding((LinearLayout) rootView, buttons, separatorbottom,
          skeletonView, skeletonView1, skeletonView3, skeletonViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
