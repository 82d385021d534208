/*
 * Binds the menu list layout: a FrameLayout root holding a divider, a background view, a header
 * text and a max-height recycler view. inflate creates the tree detached and attaches it to parent
 * only when asked. bind then resolves all four children before building the holder.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;
import com.galtatia.views.MaxHeightRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class LayoutMenuListBinding {
  private final FrameLayout rootView;

  public final View divider;

  public final View menuBg;

  public final CustomTextView menuHeader;

  public final MaxHeightRecyclerView menuListRecyclerView;

  private LayoutMenuListBinding(FrameLayout rootView, View divider,
      View menuBg, CustomTextView menuHeader,
      MaxHeightRecyclerView menuListRecyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.menuBg = menuBg;
    this.menuHeader = menuHeader;
    this.menuListRecyclerView = menuListRecyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutMenuListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMenuListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMenuListBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      // divider and menuBg are looked up as plain View, so a view of any type with these ids
      // satisfies the binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu_bg;
      View menuBg = ViewBindings.findChildViewById(rootView, id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.menu_header;
      CustomTextView menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menu_list_recycler_view;
      MaxHeightRecyclerView menuListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuListRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-FrameLayout root with all ids
      // present fails here with ClassCastException.
      return new LayoutMenuListBinding((FrameLayout) rootView, divider, menuBg, menuHeader,
          menuListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
