/*
 * Binds the circular_category_item layout: a ConstraintLayout root with an image drawee view and a
 * label of the project's CustomTextView type. bind looks up image, then label, and builds the
 * binding only when both exist.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class CircularCategoryItemBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView image;

  public final CustomTextView label;

  private CircularCategoryItemBinding(ConstraintLayout rootView,
      SimpleDraweeView image, CustomTextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CircularCategoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and then added by hand, so the return value stays the item
   * root rather than the parent.
   */
  public static CircularCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circular_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CircularCategoryItemBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Searched after image, so if both views are missing the reported id is image.
      id = R.id.label;
      // The cast requires the layout to declare CustomTextView for this id; a plain TextView would
      // throw ClassCastException.
      CustomTextView label = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Both views were found; rootView is cast to ConstraintLayout here.
      return new CircularCategoryItemBinding((ConstraintLayout) rootView, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
