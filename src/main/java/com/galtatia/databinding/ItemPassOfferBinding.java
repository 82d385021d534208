/*
 * Inflates the item_pass_offer layout and gathers eleven of its child views plus the
 * RelativeLayout root into one immutable holder, so callers reach each view through a final field
 * instead of repeated lookups. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor, so every instance has all twelve references set. bind can also wrap a
 * tree inflated elsewhere, provided its root is a RelativeLayout and every required ID is present
 * below it. Instances share no state; each holds references into one view tree.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ItemPassOfferBinding {

  /**
   * Kept private and typed as RelativeLayout; bind casts the incoming root to this type, so a
   * layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageInfo;

  /**
   * This is a Fresco view, not a plain ImageView; bind casts to SimpleDraweeView, so the element
   * in the layout must be that class or a subclass.
   */
  @NonNull
  public final SimpleDraweeView imagePassItem;

  @NonNull
  public final Button layoutPassButton;

  @NonNull
  public final LinearLayout linearPrice;

  @NonNull
  public final LinearLayout linearSelector;

  @NonNull
  public final RelativeLayout relativeDetails;

  @NonNull
  public final TextView textPassDescription;

  @NonNull
  public final TextView textPassLabel;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceStrike;

  @NonNull
  public final TextView textSubCategory;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private ItemPassOfferBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageInfo,
      @NonNull SimpleDraweeView imagePassItem, @NonNull Button layoutPassButton,
      @NonNull LinearLayout linearPrice, @NonNull LinearLayout linearSelector,
      @NonNull RelativeLayout relativeDetails, @NonNull TextView textPassDescription,
      @NonNull TextView textPassLabel, @NonNull TextView textPrice, @NonNull TextView textPriceStrike,
      @NonNull TextView textSubCategory) {
    this.rootView = rootView;
    this.imageInfo = imageInfo;
    this.imagePassItem = imagePassItem;
    this.layoutPassButton = layoutPassButton;
    this.linearPrice = linearPrice;
    this.linearSelector = linearSelector;
    this.relativeDetails = relativeDetails;
    this.textPassDescription = textPassDescription;
    this.textPassLabel = textPassLabel;
    this.textPrice = textPrice;
    this.textPriceStrike = textPriceStrike;
    this.textSubCategory = textSubCategory;
  }

  /**
   * Returns the same view bind received; when inflate ran with attachToParent false, the caller
   * still has to add this view to a parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout width and height attributes have nothing to
   * build LayoutParams from and are dropped by LayoutInflater.
   */
  @NonNull
  public static ItemPassOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below, so bind gets the
    // layout root rather than parent, which LayoutInflater would return if it attached.
    View root = inflater.inflate(R.layout.item_pass_offer, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in field order and stops at the first that is absent; if
   * text_price and text_sub_category are both missing, only text_price is reported.
   */
  @NonNull
  public static ItemPassOfferBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.image_info;
      // findChildViewById searches below rootView, so an ID carried by rootView itself does not
      // match, and a rootView that is not a ViewGroup finds nothing; the cast throws
      // ClassCastException if the found view is not an ImageView.
      ImageView imageInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_info);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.image_pass_item;
      SimpleDraweeView imagePassItem = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.image_pass_item);
      if (imagePassItem == null) {
        break missingId;
      }

      id = R.id.layout_pass_button;
      Button layoutPassButton = (Button) ViewBindings.findChildViewById(rootView, R.id.layout_pass_button);
      if (layoutPassButton == null) {
        break missingId;
      }

      id = R.id.linear_price;
      LinearLayout linearPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_price);
      if (linearPrice == null) {
        break missingId;
      }

      id = R.id.linear_selector;
      LinearLayout linearSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_selector);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.relative_details;
      RelativeLayout relativeDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_details);
      if (relativeDetails == null) {
        break missingId;
      }

      id = R.id.text_pass_description;
      TextView textPassDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_pass_description);
      if (textPassDescription == null) {
        break missingId;
      }

      id = R.id.text_pass_label;
      TextView textPassLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_pass_label);
      if (textPassLabel == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_price);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_strike;
      TextView textPriceStrike = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_price_strike);
      if (textPriceStrike == null) {
        break missingId;
      }

      id = R.id.text_sub_category;
      TextView textSubCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_sub_category);
      if (textSubCategory == null) {
        break missingId;
      }

      // Casting here rather than in the signature lets bind accept any View; only a RelativeLayout
      // root gets past this point.
      return new ItemPassOfferBinding((RelativeLayout) rootView, imageInfo, imagePassItem,
          layoutPassButton, linearPrice, linearSelector, relativeDetails, textPassDescription,
          textPassLabel, textPrice, textPriceStrike, textSubCategory);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message names
    // the missing view; the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
