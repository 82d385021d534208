/*
 * Wraps the FAQ button layout, whose LinearLayout root has no child views referenced by id, so
 * binding only needs the root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;

public final class LinearFaqButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearFaqButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFaqButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearFaqButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to the parent afterwards; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.linear_faq_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFaqButtonBinding bind(@NonNull View rootView) {
    // This is the only check, as there are no children to find; a root that is not a LinearLayout
    // fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearFaqButtonBinding((LinearLayout) rootView);
  }
}
