/*
 * Wraps one inflated product-row layout whose root is a LinearLayout, and exposes its required
 * child views as public final fields. Callers can call inflate, which builds
 * R.layout.list_item_product_rectangle_343_180 and hands the root to bind. They can also call bind
 * directly on a tree that is already inflated. bind resolves every child by ID, wraps the included
 * button block in a LayoutAddRemoveButtonsBinding, and only then calls the private constructor, so
 * an instance never holds a null view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; every field is assigned once
 * there and never reassigned.
 */
public final class ListItemProductRectangle343180Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  public final ImageView imagePassLogo;

  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final RelativeLayout linearFoodIconContainer;

  public final LinearLayout linearPass;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot refer to
   * the same LinearLayout object.
   */
  public final LinearLayout linearSelector;

  public final LinearLayout linearStar;

  /**
   * Holds the binding built over the view with ID relative_buttons, so the button block's children
   * are reached through this object rather than through fields of this class.
   */
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  public final TextView textDescription;

  public final CustomTextView textName;

  public final CustomTextView textPassFirst;

  public final CustomTextView textPassFirst1;

  public final TextView textPassFirst2;

  public final TextView textPassSecond;

  public final CustomTextView textPrice;

  public final CustomTextView textPriceStrike;

  public final CustomTextView textStar;

  public final CustomTextView textSubcategory;

  public final TextView textnotcater;

  private ListItemProductRectangle343180Binding(LinearLayout rootView,
      ImageView imageDummy, ImageView imageNonveg,
      ImageView imagePassLogo, SimpleDraweeView imageProduct,
      ImageView imageVeg, RelativeLayout linearFoodIconContainer,
      LinearLayout linearPass, LinearLayout linearSelector,
      LinearLayout linearStar, LayoutAddRemoveButtonsBinding relativeButtons,
      TextView textDescription, CustomTextView textName,
      CustomTextView textPassFirst, CustomTextView textPassFirst1,
      TextView textPassFirst2, TextView textPassSecond,
      CustomTextView textPrice, CustomTextView textPriceStrike,
      CustomTextView textStar, CustomTextView textSubcategory,
      TextView textnotcater) {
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

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-specific layout params and is not
   * attached anywhere.
   */
  public static ListItemProductRectangle343180Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemProductRectangle343180Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, yet parent is still passed so the inflater can create
    // layout params that suit it. Attaching is done by hand below because with true the inflater
    // would return the parent, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.list_item_product_rectangle_343_180, parent, false);
    // A non-null parent is required whenever attachToParent is true; inflate(inflater) passes null
    // together with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemProductRectangle343180Binding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its resource name.
    int id;
    missingId: {
      id = R.id.image_dummy;
      // The lookup's result type is inferred from the variable. A view with this ID but an
      // incompatible class therefore fails here with ClassCastException, not with the missing-view
      // message.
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

      // findChildViewById searches only below rootView, so the root cannot be found that way and
      // is taken directly. This cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearSelector = (LinearLayout) rootView;

      id = R.id.linear_star;
      LinearLayout linearStar = ViewBindings.findChildViewById(rootView, id);
      if (linearStar == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      // Fetched as a plain View because only the nested binding needs its concrete type; the null
      // check runs first, so that bind call never receives null.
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
      CustomTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_strike;
      CustomTextView textPriceStrike = ViewBindings.findChildViewById(rootView, id);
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
      // Checks run in a fixed order, so when several views are absent the message names the
      // earliest one; for example, text_star is reported ahead of textnotcater if both are gone.
      TextView textnotcater = ViewBindings.findChildViewById(rootView, id);
      if (textnotcater == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this second cast of the root cannot fail,
      // because the same cast already passed for linearSelector.
      return new ListItemProductRectangle343180Binding((LinearLayout) rootView, imageDummy,
          imageNonveg, imagePassLogo, imageProduct, imageVeg, linearFoodIconContainer, linearPass,
          linearSelector, linearStar, binding_relativeButtons, textDescription, textName,
          textPassFirst, textPassFirst1, textPassFirst2, textPassSecond, textPrice, textPriceStrike,
          textStar, textSubcategory, textnotcater);
    }
    // id is the last ID tried, which is the one that was null. getResourceName turns it into a
    // readable "package:type/entry" name such as "com.galtatia:id/text_star".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout that lacks a required ID fail at bind time
    // rather than at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
