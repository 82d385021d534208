/*
 * Holds direct references to the fourteen child views of the fragment_customization_bottom_sheet
 * layout, together with its ConstraintLayout root. A binding comes only from bind, either directly
 * on an existing view or through the inflate overloads, which inflate the layout and then call
 * bind. bind looks up each view by id in a fixed order and stops at the first one that is missing,
 * throwing an exception that names it. As a result, every public field of a returned binding is
 * non-null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentCustomizationBottomSheetBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView addNew;

  public final LinearLayout addNewButton;

  public final ConstraintLayout buttonSection;

  public final LinearLayout customizations;

  public final CustomTextView description;

  public final CustomTextView discountedPrice;

  public final Guideline guideline;

  public final CustomTextView label;

  public final CustomTextView price;

  public final CustomTextView repeatCustomizationMsg;

  public final CustomTextView repeatLast;

  public final LinearLayout repeatLastButton;

  public final CustomTextView servingCapacity;

  public final ImageView vegNonIcon;

  private FragmentCustomizationBottomSheetBinding(ConstraintLayout rootView,
      CustomTextView addNew, LinearLayout addNewButton,
      ConstraintLayout buttonSection, LinearLayout customizations,
      CustomTextView description, CustomTextView discountedPrice,
      Guideline guideline, CustomTextView label, CustomTextView price,
      CustomTextView repeatCustomizationMsg, CustomTextView repeatLast,
      LinearLayout repeatLastButton, CustomTextView servingCapacity,
      ImageView vegNonIcon) {
    this.rootView = rootView;
    this.addNew = addNew;
    this.addNewButton = addNewButton;
    this.buttonSection = buttonSection;
    this.customizations = customizations;
    this.description = description;
    this.discountedPrice = discountedPrice;
    this.guideline = guideline;
    this.label = label;
    this.price = price;
    this.repeatCustomizationMsg = repeatCustomizationMsg;
    this.repeatLast = repeatLast;
    this.repeatLastButton = repeatLastButton;
    this.servingCapacity = servingCapacity;
    this.vegNonIcon = vegNonIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCustomizationBottomSheetBinding inflate(LayoutInflater inflater) {
    // A null parent means the root view gets no layout params from a parent, so its own layout_
    // width and height attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentCustomizationBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps one code path: the root is
    // always bound the same way, and attaching is only a separate addView step.
    View root = inflater.inflate(R.layout.fragment_customization_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomizationBottomSheetBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared exit: a break skips the constructor
    // call and falls through to the error path, with id still set to the view that was not found.
    // Only when all fourteen lookups succeed is the return inside the block reached.
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing view is ever
      // reported; for example, if both add_new and price were absent, the message would name
      // add_new.
      id = R.id.add_new;
      CustomTextView addNew = ViewBindings.findChildViewById(rootView, id);
      if (addNew == null) {
        break missingId;
      }

      id = R.id.add_new_button;
      LinearLayout addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.button_section;
      ConstraintLayout buttonSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSection == null) {
        break missingId;
      }

      id = R.id.customizations;
      LinearLayout customizations = ViewBindings.findChildViewById(rootView, id);
      if (customizations == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discounted_price;
      CustomTextView discountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountedPrice == null) {
        break missingId;
      }

      // A Guideline is itself a View child of the ConstraintLayout, so it is found by id and
      // required like the visible views.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price;
      CustomTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.repeat_customization_msg;
      CustomTextView repeatCustomizationMsg = ViewBindings.findChildViewById(rootView, id);
      if (repeatCustomizationMsg == null) {
        break missingId;
      }

      id = R.id.repeat_last;
      CustomTextView repeatLast = ViewBindings.findChildViewById(rootView, id);
      if (repeatLast == null) {
        break missingId;
      }

      id = R.id.repeat_last_button;
      LinearLayout repeatLastButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatLastButton == null) {
        break missingId;
      }

      id = R.id.serving_capacity;
      CustomTextView servingCapacity = ViewBindings.findChildViewById(rootView, id);
      if (servingCapacity == null) {
        break missingId;
      }

      id = R.id.veg_non_icon;
      ImageView vegNonIcon = ViewBindings.findChildViewById(rootView, id);
      if (vegNonIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentCustomizationBottomSheetBinding((ConstraintLayout) rootView, addNew,
          addNewButton, buttonSection, customizations, description, discountedPrice, guideline,
          label, price, repeatCustomizationMsg, repeatLast, repeatLastButton, servingCapacity,
          vegNonIcon);
    }
    // getResourceName returns the full package:type/entry form, so a missing price view is
    // reported with a name ending in id/price rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as a null
    // field, so callers learn at bind time that the layout does not match the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
