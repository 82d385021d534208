/*
 * Holds the carousel_indicator_item layout's views: a ConstraintLayout root and a
 * selected_indicator child typed as plain View. inflate creates the tree, and bind resolves the
 * child once so callers reuse the field instead of searching again.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CarouselIndicatorItemBinding {
  private final ConstraintLayout rootView;

  public final View selectedIndicator;

  private CarouselIndicatorItemBinding(ConstraintLayout rootView,
      View selectedIndicator) {
    this.rootView = rootView;
    this.selectedIndicator = selectedIndicator;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CarouselIndicatorItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CarouselIndicatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind always receives the layout's own
    // root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.carousel_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on success throws ClassCastException.
   */
  public static CarouselIndicatorItemBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new CarouselIndicatorItemBinding((ConstraintLayout) rootView, selectedIndicator);
    }
    // Reached only when the lookup returned null; the resource name of that id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
