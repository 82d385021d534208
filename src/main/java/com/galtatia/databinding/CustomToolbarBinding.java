/*
 * Wraps the custom_toolbar layout, whose root is a Toolbar, in one object with a typed public
 * field for each of twelve child views. Callers either inflate the layout through an inflate
 * overload or pass an existing tree to bind, and then work with the fields directly. bind checks
 * every child before the constructor runs, so no field of a returned instance is null. The first
 * absent child ends binding with a NullPointerException, so no partly filled instance ever reaches
 * the caller.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomToolbarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as Toolbar rather than
   * as a plain View.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LinearLayout buttonBack;

  @NonNull
  public final ImageView buttonBackIcon;

  /**
   * Typed as plain TextView, unlike the CustomTextView fields. The view with id button_veg_filter
   * must be a TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView buttonVegFilter;

  @NonNull
  public final ImageView iconCreditsCoin;

  @NonNull
  public final LinearLayout layoutFilterVeg;

  @NonNull
  public final ConstraintLayout layoutNoOfCredits;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RelativeLayout relativeCart;

  @NonNull
  public final CustomTextView textCredits;

  @NonNull
  public final CustomTextView textNumberOfCredits;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final TextView textTotalItems;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null views.
   */
  private CustomToolbarBinding(@NonNull Toolbar rootView, @NonNull LinearLayout buttonBack,
      @NonNull ImageView buttonBackIcon, @NonNull TextView buttonVegFilter,
      @NonNull ImageView iconCreditsCoin, @NonNull LinearLayout layoutFilterVeg,
      @NonNull ConstraintLayout layoutNoOfCredits, @NonNull LinearLayout layoutSearch,
      @NonNull RelativeLayout relativeCart, @NonNull CustomTextView textCredits,
      @NonNull CustomTextView textNumberOfCredits, @NonNull CustomTextView textTitle,
      @NonNull TextView textTotalItems) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBackIcon = buttonBackIcon;
    this.buttonVegFilter = buttonVegFilter;
    this.iconCreditsCoin = iconCreditsCoin;
    this.layoutFilterVeg = layoutFilterVeg;
    this.layoutNoOfCredits = layoutNoOfCredits;
    this.layoutSearch = layoutSearch;
    this.relativeCart = relativeCart;
    this.textCredits = textCredits;
    this.textNumberOfCredits = textNumberOfCredits;
    this.textTitle = textTitle;
    this.textTotalItems = textTotalItems;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. With no parent, the root's
    // own layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root. Attaching is
    // left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, and id always
    // holds the id searched last, which is the missing one. Lookups run in field order, so if both
    // layout_search and text_title are absent, the exception reports layout_search.
    missingId: {
      id = R.id.button_back;
      LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_back_icon;
      ImageView buttonBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackIcon == null) {
        break missingId;
      }

      id = R.id.button_veg_filter;
      TextView buttonVegFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonVegFilter == null) {
        break missingId;
      }

      id = R.id.icon_credits_coin;
      ImageView iconCreditsCoin = ViewBindings.findChildViewById(rootView, id);
      if (iconCreditsCoin == null) {
        break missingId;
      }

      id = R.id.layout_filter_veg;
      LinearLayout layoutFilterVeg = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterVeg == null) {
        break missingId;
      }

      id = R.id.layout_no_of_credits;
      ConstraintLayout layoutNoOfCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoOfCredits == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.relative_cart;
      RelativeLayout relativeCart = ViewBindings.findChildViewById(rootView, id);
      if (relativeCart == null) {
        break missingId;
      }

      id = R.id.text_credits;
      CustomTextView textCredits = ViewBindings.findChildViewById(rootView, id);
      if (textCredits == null) {
        break missingId;
      }

      id = R.id.text_number_of_credits;
      CustomTextView textNumberOfCredits = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfCredits == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_total_items;
      TextView textTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (textTotalItems == null) {
        break missingId;
      }

      // Casting to Toolbar throws ClassCastException if the bound view has a different root type,
      // even when every child was found.
      return new CustomToolbarBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
          buttonVegFilter, iconCreditsCoin, layoutFilterVeg, layoutNoOfCredits, layoutSearch,
          relativeCart, textCredits, textNumberOfCredits, textTitle, textTotalItems);
    }
    // The message carries the full resource name, such as com.galtatia:id/text_title, rather than
    // the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
