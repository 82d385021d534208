/*
 * Wraps the menu_recent_search_item layout and hands out its ConstraintLayout root and the single
 * textSearchTerm view. Both inflate overloads end in bind, and bind can also be given a view that
 * was inflated elsewhere.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class MenuRecentSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView textSearchTerm;

  private MenuRecentSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView textSearchTerm) {
    this.rootView = rootView;
    this.textSearchTerm = textSearchTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root without adding it yet. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_recent_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRecentSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_search_term;
      CustomTextView textSearchTerm = ViewBindings.findChildViewById(rootView, id);
      // A failed lookup jumps past the return to the throw below, where id still holds
      // R.id.text_search_term, so the message names that id.
      if (textSearchTerm == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; a layout with any other root class fails on
      // this cast with a ClassCastException.
      return new MenuRecentSearchItemBinding((ConstraintLayout) rootView, textSearchTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
