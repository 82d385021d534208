/*
 * Binds one secondary menu item row: a ConstraintLayout holding images, price and pass texts, a
 * separator, a barrier and an included add/remove buttons layout that gets its own nested binding.
 * bind walks the ids in a fixed order, stops at the first one missing and throws with its name, so
 * a binding is only built when every looked-up child was found. The container field is the root
 * itself, not a looked-up child. The nested buttons binding is built from the found view before
 * the remaining lookups continue.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSecondaryMenuItemBinding {
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View bottomSeparator;

  /**
   * Same object as rootView and getRoot(); the root itself fills this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ImageView imagePassLogo;

  @NonNull
  public final SimpleDraweeView imageProduct;

  @NonNull
  public final LinearLayout linearPass;

  /**
   * Nested binding for the included buttons layout, giving typed access to its children through
   * this field.
   */
  @NonNull
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  @NonNull
  public final CustomTextView textDescription;

  @NonNull
  public final CustomTextView textName;

  @NonNull
  public final CustomTextView textPassFirst;

  @NonNull
  public final CustomTextView textPassFirst2;

  @NonNull
  public final CustomTextView textPassSecond;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textPriceStrike;

  /**
   * Typed as the platform TextView, unlike the CustomTextView fields around it.
   */
  @NonNull
  public final TextView textnotcater;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private LayoutSecondaryMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull View bottomSeparator,
      @NonNull ConstraintLayout container, @NonNull ImageView imageInfo,
      @NonNull ImageView imagePassLogo, @NonNull SimpleDraweeView imageProduct,
      @NonNull LinearLayout linearPass, @NonNull LayoutAddRemoveButtonsBinding relativeButtons,
      @NonNull CustomTextView textDescription, @NonNull CustomTextView textName,
      @NonNull CustomTextView textPassFirst, @NonNull CustomTextView textPassFirst2,
      @NonNull CustomTextView textPassSecond, @NonNull CustomTextView textPrice,
      @NonNull CustomTextView textPriceStrike, @NonNull TextView textnotcater) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSeparator = bottomSeparator;
    this.container = container;
    this.imageInfo = imageInfo;
    this.imagePassLogo = imagePassLogo;
    this.imageProduct = imageProduct;
    this.linearPass = linearPass;
    this.relativeButtons = relativeButtons;
    this.textDescription = textDescription;
    this.textName = textName;
    this.textPassFirst = textPassFirst;
    this.textPassFirst2 = textPassFirst2;
    this.textPassSecond = textPassSecond;
    this.textPrice = textPrice;
    this.textPriceStrike = textPriceStrike;
    this.textnotcater = textnotcater;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSecondaryMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSecondaryMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent from becoming the returned view; attaching happens after, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_secondary_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecondaryMenuItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bottom_barrier;
      // Barrier is a ConstraintLayout helper view, so it is found by id like any other child.
      Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      // No cast is needed because the field is a plain View.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // No lookup or null check: the root view serves as the container, so this step never takes
      // the missing-view path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_info;
      ImageView imageInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.image_pass_logo;
      ImageView imagePassLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePassLogo == null) {
        break missingId;
      }

      id = R.id.image_product;
      SimpleDraweeView imageProduct = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.linear_pass;
      LinearLayout linearPass = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPass == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      // Found as a plain View and handed to the included layout's own binding for typing.
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and leaves this method directly,
      // skipping the missing-id message below; the lookups after this point only run once it
      // returns.
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding
          .bind(relativeButtons);

      id = R.id.text_description;
      CustomTextView textDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_name;
      CustomTextView textName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_pass_first;
      CustomTextView textPassFirst = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassFirst == null) {
        break missingId;
      }

      id = R.id.text_pass_first_2;
      CustomTextView textPassFirst2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassFirst2 == null) {
        break missingId;
      }

      id = R.id.text_pass_second;
      CustomTextView textPassSecond = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassSecond == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_strike;
      CustomTextView textPriceStrike = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPriceStrike == null) {
        break missingId;
      }

      id = R.id.textnotcater;
      TextView textnotcater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textnotcater == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; container and
      // the cast root are the same view.
      return new LayoutSecondaryMenuItemBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomSeparator, container, imageInfo, imagePassLogo, imageProduct, linearPass,
          binding_relativeButtons, textDescription, textName, textPassFirst, textPassFirst2,
          textPassSecond, textPrice, textPriceStrike, textnotcater);
    }
    // Only reached through a break, so id holds the lookup that failed, e.g. text_price when every
    // earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
