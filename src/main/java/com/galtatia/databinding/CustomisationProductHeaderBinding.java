/*
 * Binds customisation_product_header, a ConstraintLayout with category, description and name text
 * views, into one object with a typed field per view. Either inflate overload produces the tree
 * and calls bind. bind verifies each child in turn before invoking the private constructor, so a
 * returned instance always has all three fields set. A missing child raises a NullPointerException
 * naming its id.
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

public final class CustomisationProductHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView itemCategory;

  @NonNull
  public final CustomTextView itemDescription;

  @NonNull
  public final CustomTextView itemName;

  /**
   * Private, so instances come only from bind and never hold null views.
   */
  private CustomisationProductHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView itemCategory, @NonNull CustomTextView itemDescription,
      @NonNull CustomTextView itemName) {
    this.rootView = rootView;
    this.itemCategory = itemCategory;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only helps build layout parameters. addView
    // attaches instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.customisation_product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationProductHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go category, description, name, and id tracks the current one. If item_description
    // is absent, item_name is never searched and the exception reports item_description.
    missingId: {
      id = R.id.item_category;
      CustomTextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
        break missingId;
      }

      id = R.id.item_description;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_name;
      CustomTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // ClassCastException here means the root is not a ConstraintLayout.
      return new CustomisationProductHeaderBinding((ConstraintLayout) rootView, itemCategory,
          itemDescription, itemName);
    }
    // Reports the full resource name, such as com.galtatia:id/item_name, rather than the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
