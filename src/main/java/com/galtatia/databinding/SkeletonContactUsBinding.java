/*
 * Wraps the skeleton contact-us layout, a LinearLayout root with no children bound by id. inflate
 * creates R.layout.skeleton_contact_us and passes it to bind, which rejects a null root and casts
 * it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

public final class SkeletonContactUsBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonContactUsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root itself; attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.skeleton_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonContactUsBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming the parameter, since no child id exists to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the layout's top view is not a LinearLayout.
    return new SkeletonContactUsBinding((LinearLayout) rootView);
  }
}
