/*
 * Wraps the locate-from-map footer layout, whose root LinearLayout is also its only exposed view.
 * inflate creates the layout unattached, adds it to the parent if asked, and then bind wraps the
 * root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtatia.R;

public final class LayoutFooterLocateFromMapBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearFooter;

  private LayoutFooterLocateFromMapBinding(LinearLayout rootView,
      LinearLayout linearFooter) {
    this.rootView = rootView;
    this.linearFooter = linearFooter;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutFooterLocateFromMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFooterLocateFromMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_footer_locate_from_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFooterLocateFromMapBinding bind(View rootView) {
    // Checked explicitly because no child lookup happens here that would fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is made: linearFooter is the root view itself, so both fields refer to the same
    // object.
    LinearLayout linearFooter = (LinearLayout) rootView;

    return new LayoutFooterLocateFromMapBinding((LinearLayout) rootView, linearFooter);
  }
}
