/*
 * Gives typed access to the four views of the filter-and-menu button layout, the images and labels
 * for filter and menu. inflate creates the layout and bind looks up each required child by id,
 * failing with the resource name of the first one missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutFilterAndMenuButtonBinding {
  private final ConstraintLayout rootView;

  public final ImageView filterImage;

  public final TextView filterLabel;

  public final ImageView menuImage;

  public final TextView menuLabel;

  private LayoutFilterAndMenuButtonBinding(ConstraintLayout rootView,
      ImageView filterImage, TextView filterLabel, ImageView menuImage,
      TextView menuLabel) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.filterLabel = filterLabel;
    this.menuImage = menuImage;
    this.menuLabel = menuLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutFilterAndMenuButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching, so bind gets the inflated root and not the
   * parent. addView then attaches it when asked, and a null parent with attachToParent true fails
   * there.
   */
  public static LayoutFilterAndMenuButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_and_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order: filter_image, filter_label, menu_image, menu_label.
   * The first missing one stops the search, so only that id is reported.
   */
  public static LayoutFilterAndMenuButtonBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.filter_image;
      ImageView filterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filter_label;
      TextView filterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_label;
      TextView menuLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuLabel == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException rather than the missing-view error.
      return new LayoutFilterAndMenuButtonBinding((ConstraintLayout) rootView, filterImage,
          filterLabel, menuImage, menuLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
