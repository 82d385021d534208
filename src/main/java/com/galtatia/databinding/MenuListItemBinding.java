/*
 * Holds typed references to two TextView children of an inflated layout with a ConstraintLayout
 * root. Both inflate overloads inflate the resource and call bind. bind looks up item_count and
 * then item_name, and builds the binding or throws naming the first id that was not found.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class MenuListItemBinding {
  /**
   * The root view, cast from the argument given to bind; it must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView itemCount;

  public final TextView itemName;

  private MenuListItemBinding(ConstraintLayout rootView, TextView itemCount,
      TextView itemName) {
    this.rootView = rootView;
    this.itemCount = itemCount;
    this.itemName = itemName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MenuListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the parent only informs layout params. With attachToParent
    // true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuListItemBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // A null lookup breaks out with id naming that child. The return inside the block is the only
    // successful exit.
    missingId: {
      id = R.id.item_count;
      TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Reached only when both children exist. If the root is not a ConstraintLayout, the cast
      // throws ClassCastException.
      return new MenuListItemBinding((ConstraintLayout) rootView, itemCount, itemName);
    }
    // For example, if item_count is missing, item_name is never checked, and the message names
    // item_count by its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
