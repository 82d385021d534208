/*
 * Wraps the dialog_progress layout, whose LinearLayout root has no bound children, so the binding
 * holds only that root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtatia.R;

public final class DialogProgressBinding {
  private final LinearLayout rootView;

  private DialogProgressBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProgressBinding bind(View rootView) {
    // With no child lookups, a null rootView is the only failure checked; the cast below throws if
    // the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogProgressBinding((LinearLayout) rootView);
  }
}
