/*
 * Holds typed references to the views of the list_item_pass layout, whose top view is a
 * RelativeLayout. Inflation runs through either inflate overload into bind, and bind can also wrap
 * a tree inflated elsewhere. bind finds 13 child views by id in a fixed order, throws on the first
 * one absent, and otherwise builds the binding with all fields non-null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemPassBinding {
  /**
   * bind casts its argument to RelativeLayout, so a layout whose top view is another class fails
   * with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final SimpleDraweeView imagePassItem;

  public final Button layoutPassButton;

  public final LinearLayout layoutPrice;

  public final LinearLayout layoutPriceStrike;

  public final LinearLayout linearSelector;

  public final RelativeLayout relativeDetails;

  public final TextView textOrdersLeft;

  public final TextView textPassDescription;

  public final TextView textPassLabel;

  public final TextView textPrice;

  public final TextView textPriceStrike;

  public final TextView textSubCategory;

  public final TextView textValidity;

  /**
   * Only bind calls this, after checking each view for null; the argument order there must follow
   * these parameters.
   */
  private ListItemPassBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imagePassItem, @NonNull Button layoutPassButton,
      @NonNull LinearLayout layoutPrice, @NonNull LinearLayout layoutPriceStrike,
      @NonNull LinearLayout linearSelector, @NonNull RelativeLayout relativeDetails,
      @NonNull TextView textOrdersLeft, @NonNull TextView textPassDescription,
      @NonNull TextView textPassLabel, @NonNull TextView textPrice,
      @NonNull TextView textPriceStrike, @NonNull TextView textSubCategory,
      @NonNull TextView textValidity) {
    this.rootView = rootView;
    this.imagePassItem = imagePassItem;
    this.layoutPassButton = layoutPassButton;
    this.layoutPrice = layoutPrice;
    this.layoutPriceStrike = layoutPriceStrike;
    this.linearSelector = linearSelector;
    this.relativeDetails = relativeDetails;
    this.textOrdersLeft = textOrdersLeft;
    this.textPassDescription = textPassDescription;
    this.textPassLabel = textPassLabel;
    this.textPrice = textPrice;
    this.textPriceStrike = textPriceStrike;
    this.textSubCategory = textSubCategory;
    this.textValidity = textValidity;
  }

  /**
   * Returns the view that was given to bind, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes produce no layout params and the view stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ListItemPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ListItemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent in place of the inflated root; the root
    // still gets layout params from parent, and it is attached below only on request.
    View root = inflater.inflate(R.layout.list_item_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only text_validity is missing, the 12 earlier lookups succeed, the last one
   * returns null, and the exception names text_validity.
   */
  @NonNull
  public static ListItemPassBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw; success returns from inside, so the
    // lines after the block handle only the missing-view case.
    missingId: {
      id = R.id.image_pass_item;
      // The cast requires the view with this id to be a SimpleDraweeView or a subclass; any other
      // class throws ClassCastException.
      SimpleDraweeView imagePassItem = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imagePassItem == null) {
        break missingId;
      }

      id = R.id.layout_pass_button;
      Button layoutPassButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassButton == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_price_strike;
      LinearLayout layoutPriceStrike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceStrike == null) {
        break missingId;
      }

      id = R.id.linear_selector;
      LinearLayout linearSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.relative_details;
      RelativeLayout relativeDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeDetails == null) {
        break missingId;
      }

      id = R.id.text_orders_left;
      TextView textOrdersLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrdersLeft == null) {
        break missingId;
      }

      id = R.id.text_pass_description;
      TextView textPassDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassDescription == null) {
        break missingId;
      }

      id = R.id.text_pass_label;
      TextView textPassLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassLabel == null) {
        break missingId;
      }

      id = R.id.text_price;
      // text_price is cast to TextView here but to CustomTextView in the orders binding, so each
      // cast follows its own layout's declared class.
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_strike;
      TextView textPriceStrike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPriceStrike == null) {
        break missingId;
      }

      id = R.id.text_sub_category;
      TextView textSubCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubCategory == null) {
        break missingId;
      }

      id = R.id.text_validity;
      TextView textValidity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textValidity == null) {
        break missingId;
      }

      // Runs only after all 13 lookups succeed; arguments must stay in constructor order, since
      // most share the TextView type and a swap would still compile.
      return new ListItemPassBinding((RelativeLayout) rootView, imagePassItem, layoutPassButton,
          layoutPrice, layoutPriceStrike, linearSelector, relativeDetails, textOrdersLeft,
          textPassDescription, textPassLabel, textPrice, textPriceStrike, textSubCategory,
          textValidity);
    }
    // id still holds the last id tried, the missing one, and getResourceName gives its readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
