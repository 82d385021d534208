/*
 * Binds R.layout.skeleton_profile, exposing its LinearLayout root and one RelativeLayout child
 * with id relative_personal_info. inflate builds the layout and forwards the root to bind, which
 * either returns the binding or throws NullPointerException naming that id when it is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativePersonalInfo;

  private SkeletonProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativePersonalInfo) {
    this.rootView = rootView;
    this.relativePersonalInfo = relativePersonalInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only lends layout parameters; a true attachToParent then adds
    // the root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.skeleton_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonProfileBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error.
    int id;
    missingId: {
      id = R.id.relative_personal_info;
      // A view with this id that is not a RelativeLayout throws ClassCastException here instead of
      // the missing-view error.
      RelativeLayout relativePersonalInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativePersonalInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SkeletonProfileBinding((LinearLayout) rootView, relativePersonalInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
