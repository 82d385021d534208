/*
 * Binds the children of the list_item_product layout to typed fields so callers can reach each
 * view without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new root to bind, or pass an already inflated root to bind directly.
 * bind looks up each required child by id in a fixed order, wraps the add/remove buttons in their
 * own nested binding, and stops at the first id it cannot find. The resulting object holds only
 * final references and keeps no other state.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, so every looked-up view
 * reaching a field has already passed a null check.
 */
public final class ListItemProductBinding {
  /**
   * The layout's top-level LinearLayout; bind stores the same instance in linearSelector.
   */
  private final LinearLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  public final ImageView imagePassLogo;

  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final RelativeLayout linearFoodIconContainer;

  public final LinearLayout linearPass;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is identical to
   * getRoot().
   */
  public final LinearLayout linearSelector;

  public final LinearLayout linearStar;

  /**
   * A nested binding rather than a view; the button views are reached through its own fields.
   */
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  public final TextView textDescription;

  public final CustomTextView textName;

  public final CustomTextView textPassFirst;

  public final CustomTextView textPassFirst1;

  public final TextView textPassFirst2;

  public final TextView textPassSecond;

  public final TextView textPrice;

  public final TextView textPriceStrike;

  public final CustomTextView textStar;

  public final CustomTextView textSubcategory;

  public final TextView textnotcater;

  /**
   * Many parameters share a type, so a swapped argument in the call from bind would still compile;
   * the order here and there must match field for field.
   */
  private ListItemProductBinding(LinearLayout rootView, ImageView imageDummy, ImageView imageNonveg,
      ImageView imagePassLogo, SimpleDraweeView imageProduct, ImageView imageVeg,
      RelativeLayout linearFoodIconContainer, LinearLayout linearPass, LinearLayout linearSelector,
      LinearLayout linearStar, LayoutAddRemoveButtonsBinding relativeButtons,
      TextView textDescription, CustomTextView textName, CustomTextView textPassFirst,
      CustomTextView textPassFirst1, TextView textPassFirst2, TextView textPassSecond,
      TextView textPrice, TextView textPriceStrike, CustomTextView textStar,
      CustomTextView textSubcategory, TextView textnotcater) {
    this.rootView = rootView;
    this.imageDummy = imageDummy;
    this.imageNonveg = imageNonveg;
    this.imagePassLogo = imagePassLogo;
    this.imageProduct = imageProduct;
    this.imageVeg = imageVeg;
    this.linearFoodIconContainer = linearFoodIconContainer;
    this.linearPass = linearPass;
    this.linearSelector = linearSelector;
    this.linearStar = linearStar;
    this.relativeButtons = relativeButtons;
    this.textDescription = textDescription;
    this.textName = textName;
    this.textPassFirst = textPassFirst;
    this.textPassFirst1 = textPassFirst1;
    this.textPassFirst2 = textPassFirst2;
    this.textPassSecond = textPassSecond;
    this.textPrice = textPrice;
    this.textPriceStrike = textPriceStrike;
    this.textStar = textStar;
    this.textSubcategory = textSubcategory;
    this.textnotcater = textnotcater;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemProductBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from XML get no parent to build layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ListItemProductBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens below by hand. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemProductBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any break leaves this labeled block, skips the constructor call and falls through to the
    // throw below.
    missingId: {
      id = R.id.image_dummy;
      ImageView imageDummy = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy == null) {
        break missingId;
      }

      id = R.id.image_nonveg;
      ImageView imageNonveg = ViewBindings.findChildViewById(rootView, id);
      if (imageNonveg == null) {
        break missingId;
      }

      id = R.id.image_pass_logo;
      ImageView imagePassLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagePassLogo == null) {
        break missingId;
      }

      id = R.id.image_product;
      SimpleDraweeView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.image_veg;
      ImageView imageVeg = ViewBindings.findChildViewById(rootView, id);
      if (imageVeg == null) {
        break missingId;
      }

      id = R.id.linear_food_icon_container;
      RelativeLayout linearFoodIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearFoodIconContainer == null) {
        break missingId;
      }

      id = R.id.linear_pass;
      LinearLayout linearPass = ViewBindings.findChildViewById(rootView, id);
      if (linearPass == null) {
        break missingId;
      }

      // The root view itself is the selector layout.
      LinearLayout linearSelector = (LinearLayout) rootView;

      id = R.id.linear_star;
      LinearLayout linearStar = ViewBindings.findChildViewById(rootView, id);
      if (linearStar == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      // Looked up as a plain View because its concrete type belongs to the included layout; it is
      // wrapped in its nested binding on the next step before the remaining lookups continue.
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding.bind(relativeButtons);

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_name;
      CustomTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_pass_first;
      CustomTextView textPassFirst = ViewBindings.findChildViewById(rootView, id);
      if (textPassFirst == null) {
        break missingId;
      }

      id = R.id.text_pass_first_1;
      CustomTextView textPassFirst1 = ViewBindings.findChildViewById(rootView, id);
      if (textPassFirst1 == null) {
        break missingId;
      }

      id = R.id.text_pass_first_2;
      TextView textPassFirst2 = ViewBindings.findChildViewById(rootView, id);
      if (textPassFirst2 == null) {
        break missingId;
      }

      id = R.id.text_pass_second;
      TextView textPassSecond = ViewBindings.findChildViewById(rootView, id);
      if (textPassSecond == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_strike;
      TextView textPriceStrike = ViewBindings.findChildViewById(rootView, id);
      if (textPriceStrike == null) {
        break missingId;
      }

      id = R.id.text_star;
      CustomTextView textStar = ViewBindings.findChildViewById(rootView, id);
      if (textStar == null) {
        break missingId;
      }

      id = R.id.text_subcategory;
      CustomTextView textSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (textSubcategory == null) {
        break missingId;
      }

      id = R.id.textnotcater;
      TextView textnotcater = ViewBindings.findChildViewById(rootView, id);
      if (textnotcater == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a LinearLayout would already have failed
      // with a ClassCastException at the linearSelector cast.
      return new ListItemProductBinding((LinearLayout) rootView, imageDummy, imageNonveg,
          imagePassLogo, imageProduct, imageVeg, linearFoodIconContainer, linearPass,
          linearSelector, linearStar, binding_relativeButtons, textDescription, textName,
          textPassFirst, textPassFirst1, textPassFirst2, textPassSecond, textPrice, textPriceStrike,
          textStar, textSubcategory, textnotcater);
    }
    // Turns the numeric id into its resource name for the message; if text_price were absent,
    // every earlier lookup succeeded, id still holds R.id.text_price, and the message names
    // text_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate overload see this same exception, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
