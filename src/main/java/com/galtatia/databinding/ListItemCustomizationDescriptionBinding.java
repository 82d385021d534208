/*
 * Binds the views of the list_item_customization_description layout to typed fields: a nested tag
 * binding, a description text view and an icon image view under a ConstraintLayout root. Both
 * inflate overloads build the view tree and hand its root to bind. bind finds each child by ID,
 * wraps the tag view in its own binding, and only then builds the instance. Callers reach the
 * views through the public fields and the root through getRoot.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemCustomizationDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object built around the view found under bogo_tag, not the raw view, so the
   * tag's inner views are reached through that binding's fields.
   */
  @NonNull
  public final BogoTagInCartPageLayoutBinding bogoTag;

  @NonNull
  public final CustomTextView customizationDesc;

  @NonNull
  public final ImageView vegNonvegIcon;

  private ListItemCustomizationDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BogoTagInCartPageLayoutBinding bogoTag,
      @NonNull CustomTextView customizationDesc, @NonNull ImageView vegNonvegIcon) {
    this.rootView = rootView;
    this.bogoTag = bogoTag;
    this.customizationDesc = customizationDesc;
    this.vegNonvegIcon = vegNonvegIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomizationDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomizationDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets the inflater take layout params from the parent, and
    // makes inflate return the layout's own root rather than the parent, which is what bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_customization_description, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomizationDescriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bogo_tag;
      View bogoTag = ViewBindings.findChildViewById(rootView, id);
      if (bogoTag == null) {
        break missingId;
      }
      // The nested binding is built from the tag view before the description and icon are checked,
      // so this class never looks up the tag's inner views itself.
      BogoTagInCartPageLayoutBinding binding_bogoTag = BogoTagInCartPageLayoutBinding.bind(bogoTag);

      id = R.id.customization_desc;
      CustomTextView customizationDesc = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (customizationDesc == null) {
        break missingId;
      }

      id = R.id.veg_nonveg_icon;
      ImageView vegNonvegIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vegNonvegIcon == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ListItemCustomizationDescriptionBinding((ConstraintLayout) rootView,
          binding_bogoTag, customizationDesc, vegNonvegIcon);
    }
    // id still holds the ID of the lookup that failed, so its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
