/*
 * Wraps an inflated layout with a RelativeLayout root and one required child, held as a plain
 * View. Both inflate overloads inflate the resource and call bind, which looks up that child and
 * builds the binding or throws naming the id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemtag1Binding {
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view type carrying the spacer id satisfies the lookup.
   */
  public final View spacer;

  private ListItemtag1Binding(RelativeLayout rootView, View spacer) {
    this.rootView = rootView;
    this.spacer = spacer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemtag1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemtag1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only supplies layout params. When attachToParent is
    // true, the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.list_itemtag1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemtag1Binding bind(View rootView) {
    // Looks up the required child; if it is missing, reports its resource name.
    int id;
    missingId: {
      id = R.id.spacer;
      // Returns null when no descendant of the root has this id, which triggers the break below.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after the
      // lookup has succeeded.
      return new ListItemtag1Binding((RelativeLayout) rootView, spacer);
    }
    // Reached only when spacer was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
