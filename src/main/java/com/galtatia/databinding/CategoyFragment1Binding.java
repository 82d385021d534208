/*
 * Binds the categoy_fragment1 layout: a RelativeLayout root with a linear_no_results LinearLayout
 * and a list_items RecyclerView. inflate builds the tree and passes its root to bind, which finds
 * both children in order and fails on the first that is missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CategoyFragment1Binding {
  private final RelativeLayout rootView;

  public final LinearLayout linearNoResults;

  public final RecyclerView listItems;

  private CategoyFragment1Binding(RelativeLayout rootView,
      LinearLayout linearNoResults, RecyclerView listItems) {
    this.rootView = rootView;
    this.linearNoResults = linearNoResults;
    this.listItems = listItems;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving attachment to the caller.
   */
  public static CategoyFragment1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoyFragment1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind requires; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.categoy_fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoyFragment1Binding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.linear_no_results;
      LinearLayout linearNoResults = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearNoResults == null) {
        break missingId;
      }

      // Only reached once linear_no_results is found; if both views are missing, the error names
      // linear_no_results.
      id = R.id.list_items;
      RecyclerView listItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws.
      return new CategoyFragment1Binding((RelativeLayout) rootView, linearNoResults, listItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
