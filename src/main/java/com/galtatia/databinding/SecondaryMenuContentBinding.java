/*
 * Binds the secondary-menu layout: a ConstraintLayout root with one required RecyclerView,
 * menuList. inflate creates R.layout.secondary_menu_content and passes it to bind. bind returns
 * the binding when menu_list is found and throws with the id's resource name when it is not.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SecondaryMenuContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuList;

  private SecondaryMenuContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.menuList = menuList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the result is the layout root, then added to parent when
    // attachToParent is set. A null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.secondary_menu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryMenuContentBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.menu_list;
      // A view found under menu_list that is not a RecyclerView causes a ClassCastException at
      // this cast.
      RecyclerView menuList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.menu_list);
      if (menuList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new SecondaryMenuContentBinding((ConstraintLayout) rootView, menuList);
    }
    // Only one lookup can fail, so the name reported is always that of menu_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
