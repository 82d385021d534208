/*
 * Holds typed references to the children of an inflated layout with a ConstraintLayout root: an
 * ImageView and a CustomTextView. The inflate overloads build the tree from the layout resource
 * and pass it to bind. bind looks up both children in order and returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListSamplingExcludedItemBinding {
  /**
   * The root, of type ConstraintLayout. bind casts to this type, so a view of this layout with a
   * different root type cannot be bound.
   */
  private final ConstraintLayout rootView;

  public final ImageView dotIcon;

  public final CustomTextView excludedProductName;

  private ListSamplingExcludedItemBinding(ConstraintLayout rootView,
      ImageView dotIcon, CustomTextView excludedProductName) {
    this.rootView = rootView;
    this.dotIcon = dotIcon;
    this.excludedProductName = excludedProductName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListSamplingExcludedItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListSamplingExcludedItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; attaching is a separate, optional step.
    // If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.list_sampling_excluded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListSamplingExcludedItemBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the child that came back
    // null.
    missingId: {
      id = R.id.dot_icon;
      ImageView dotIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.excluded_product_name;
      // Checked second: if dot_icon is missing, this lookup never runs and the error names
      // dot_icon.
      CustomTextView excludedProductName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (excludedProductName == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ListSamplingExcludedItemBinding((ConstraintLayout) rootView, dotIcon,
          excludedProductName);
    }
    // For example, a missing excluded_product_name gives "Missing required view with ID: "
    // followed by its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
