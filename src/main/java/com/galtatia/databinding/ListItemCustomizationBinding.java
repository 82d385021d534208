/*
 * Binds a customization list item rooted in a ConstraintLayout, exposing a CheckBox and a
 * RadioButton, four TextViews, a FrameLayout selector and an ImageView. inflate builds the view
 * from list_item_customization and passes it to bind, which looks up each child beneath the root
 * and either returns a binding with every field set or throws, naming the first missing one.
 * Fields are final, so the binding always refers to the view tree it was created from.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCustomization.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCustomizationBinding {
  /**
   * The root view of the inflated layout.
   */
  private final ConstraintLayout rootView;

  /**
   * checkBox and radioButton are both required, so the layout must contain both controls even if
   * only one is shown.
   */
  public final CheckBox checkBox;

  public final TextView customizationDesc;

  public final TextView customizationLabel;

  public final TextView markedPrice;

  public final TextView price;

  public final RadioButton radioButton;

  /**
   * Typed as FrameLayout to match the cast in bind.
   */
  public final FrameLayout selector;

  public final ImageView vegNonvegIcon;

  /**
   * Only bind calls this constructor, after all eight lookups succeed, so every field is non-null.
   */
  private ListItemCustomizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView customizationDesc,
      @NonNull TextView customizationLabel, @NonNull TextView markedPrice, @NonNull TextView price,
      @NonNull RadioButton radioButton, @NonNull FrameLayout selector,
      @NonNull ImageView vegNonvegIcon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.customizationDesc = customizationDesc;
    this.customizationLabel = customizationLabel;
    this.markedPrice = markedPrice;
    this.price = price;
    this.radioButton = radioButton;
    this.selector = selector;
    this.vegNonvegIcon = vegNonvegIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.list_item_customization, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomizationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of ID name; if marked_price and selector are both missing,
    // id equals R.id.marked_price at the break, so only marked_price is reported.
    missingId: {
      id = R.id.check_box;
      // A view found under this ID but of another class throws ClassCastException here instead of
      // the missing-view error.
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.check_box);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.customization_desc;
      TextView customizationDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.customization_desc);
      if (customizationDesc == null) {
        break missingId;
      }

      id = R.id.customization_label;
      TextView customizationLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.customization_label);
      if (customizationLabel == null) {
        break missingId;
      }

      id = R.id.marked_price;
      TextView markedPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.marked_price);
      if (markedPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.selector;
      FrameLayout selector = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.selector);
      if (selector == null) {
        break missingId;
      }

      id = R.id.veg_nonveg_icon;
      ImageView vegNonvegIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.veg_nonveg_icon);
      if (vegNonvegIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException even
      // when every child was found.
      return new ListItemCustomizationBinding((ConstraintLayout) rootView, checkBox,
          customizationDesc, customizationLabel, markedPrice, price, radioButton, selector,
          vegNonvegIcon);
    }
    // The numeric ID left in id is converted to its resource name so the thrown message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
