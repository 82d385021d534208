/*
 * Binds the navigation_strip_indicator_item layout, keeping its ConstraintLayout root and two
 * plain views, deselectedIndicator and selectedIndicator. The inflate overloads create the view
 * and pass it to bind, which looks up both children and throws if either one is absent.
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

public final class NavigationStripIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deselectedIndicator;

  @NonNull
  public final View selectedIndicator;

  private NavigationStripIndicatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deselectedIndicator, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.deselectedIndicator = deselectedIndicator;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationStripIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_
    // attributes on the root are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationStripIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_strip_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationStripIndicatorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set again before each lookup, so after a break it names the view that was not found.
      // deselected_indicator is checked first, so if both views are missing the error reports that
      // one.
      id = R.id.deselected_indicator;
      View deselectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deselectedIndicator == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // The two View arguments have the same type, so swapping them would still compile; the order
      // must follow the constructor's parameters.
      return new NavigationStripIndicatorItemBinding((ConstraintLayout) rootView,
          deselectedIndicator, selectedIndicator);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
