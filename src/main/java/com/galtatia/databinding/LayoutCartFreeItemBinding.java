/*
 * Resolves the cart free-item layout into twelve typed child views under a root ConstraintLayout.
 * inflate builds the tree from the layout resource and passes it to bind, and bind can also take a
 * tree built elsewhere. bind walks the twelve ids in a fixed order and constructs the object only
 * if each is found. Otherwise it stops at the first absent id and throws a NullPointerException
 * carrying that id's resource name. The field list, the constructor parameters and the lookup
 * sequence must therefore match the layout's ids one for one.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the private constructor, so a bound instance never points
 * at a different view later.
 */
public final class LayoutCartFreeItemBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView addRemoveFreebieButton;

  public final Barrier barrierVegNonVegHamper;

  public final ImageView freebieImageNonveg;

  public final ImageView freebieImageVeg;

  public final LinearLayout freebieLayoutErrorMessage;

  public final CustomTextView freebieTextErrorMessage;

  public final ImageView imageGiftHamper;

  public final View samplingSeparator;

  public final CustomTextView textFree;

  public final CustomTextView textFreeItemDescription;

  public final CustomTextView textFreeItemName;

  public final CustomTextView textFreeItemPrice;

  /**
   * Arguments arrive in the same order bind looks them up; swapping two of the same type, such as
   * two of the ImageViews, would compile but bind the wrong views.
   */
  private LayoutCartFreeItemBinding(ConstraintLayout rootView,
      CustomTextView addRemoveFreebieButton, Barrier barrierVegNonVegHamper,
      ImageView freebieImageNonveg, ImageView freebieImageVeg,
      LinearLayout freebieLayoutErrorMessage, CustomTextView freebieTextErrorMessage,
      ImageView imageGiftHamper, View samplingSeparator,
      CustomTextView textFree, CustomTextView textFreeItemDescription,
      CustomTextView textFreeItemName, CustomTextView textFreeItemPrice) {
    this.rootView = rootView;
    this.addRemoveFreebieButton = addRemoveFreebieButton;
    this.barrierVegNonVegHamper = barrierVegNonVegHamper;
    this.freebieImageNonveg = freebieImageNonveg;
    this.freebieImageVeg = freebieImageVeg;
    this.freebieLayoutErrorMessage = freebieLayoutErrorMessage;
    this.freebieTextErrorMessage = freebieTextErrorMessage;
    this.imageGiftHamper = imageGiftHamper;
    this.samplingSeparator = samplingSeparator;
    this.textFree = textFree;
    this.textFreeItemDescription = textFreeItemDescription;
    this.textFreeItemName = textFreeItemName;
    this.textFreeItemPrice = textFreeItemPrice;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCartFreeItemBinding inflate(LayoutInflater inflater) {
    // A null parent and false mean the root is inflated standalone, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  public static LayoutCartFreeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate returns the layout's own root rather than the
    // parent, which bind needs; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_cart_free_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so a match on rootView's own id does not count; the
   * search order only decides which id is reported when several are missing.
   */
  public static LayoutCartFreeItemBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.add_remove_freebie_button;
      CustomTextView addRemoveFreebieButton = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (addRemoveFreebieButton == null) {
        break missingId;
      }

      // The Barrier is still looked up and required, even though it only positions other views.
      id = R.id.barrier_veg_nonVeg_hamper;
      Barrier barrierVegNonVegHamper = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierVegNonVegHamper == null) {
        break missingId;
      }

      id = R.id.freebie_image_nonveg;
      ImageView freebieImageNonveg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (freebieImageNonveg == null) {
        break missingId;
      }

      id = R.id.freebie_image_veg;
      ImageView freebieImageVeg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (freebieImageVeg == null) {
        break missingId;
      }

      id = R.id.freebie_layout_error_message;
      LinearLayout freebieLayoutErrorMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (freebieLayoutErrorMessage == null) {
        break missingId;
      }

      id = R.id.freebie_text_error_message;
      CustomTextView freebieTextErrorMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (freebieTextErrorMessage == null) {
        break missingId;
      }

      id = R.id.image_gift_hamper;
      ImageView imageGiftHamper = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGiftHamper == null) {
        break missingId;
      }

      id = R.id.sampling_separator;
      View samplingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (samplingSeparator == null) {
        break missingId;
      }

      id = R.id.text_free;
      CustomTextView textFree = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFree == null) {
        break missingId;
      }

      id = R.id.text_free_item_description;
      CustomTextView textFreeItemDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFreeItemDescription == null) {
        break missingId;
      }

      id = R.id.text_free_item_name;
      CustomTextView textFreeItemName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFreeItemName == null) {
        break missingId;
      }

      id = R.id.text_free_item_price;
      CustomTextView textFreeItemPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFreeItemPrice == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout; any other type
      // throws ClassCastException here, after all children were found.
      return new LayoutCartFreeItemBinding((ConstraintLayout) rootView, addRemoveFreebieButton,
          barrierVegNonVegHamper, freebieImageNonveg, freebieImageVeg, freebieLayoutErrorMessage,
          freebieTextErrorMessage, imageGiftHamper, samplingSeparator, textFree,
          textFreeItemDescription, textFreeItemName, textFreeItemPrice);
    }
    // For example, if every view up to freebie_image_veg exists but freebie_layout_error_message
    // does not, id is still that layout's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
