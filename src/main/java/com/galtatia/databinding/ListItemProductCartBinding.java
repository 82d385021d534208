package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

/**
 * Typed references to the views of the list_item_product_cart layout, resolved once by bind so
 * callers skip repeated id lookups. Every field is non-null once an instance exists, because bind
 * refuses to build one if any view is absent.
 */
public final class ListItemProductCartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout customizations;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout description;

  @NonNull
  public final ImageView imageNonveg;

  @NonNull
  public final ImageView imageVeg;

  @NonNull
  public final ConstraintLayout itemProductCart;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final LinearLayout layoutErrorMessage;

  /**
   * Holds the binding of the included layout rather than its root View, so inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutCartFreeItemBinding layoutFreebieItem;

  @NonNull
  public final ConstraintLayout layoutSoldOut;

  @NonNull
  public final LinearLayout linearSelector;

  @NonNull
  public final RelativeLayout linearTitle;

  /**
   * Also a nested binding, wrapped around the view found under relative_buttons.
   */
  @NonNull
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  @NonNull
  public final CustomTextView removeReviewCta;

  @NonNull
  public final RelativeLayout rlCustomize;

  @NonNull
  public final CustomTextView textCutomize;

  @NonNull
  public final CustomTextView textDescription;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final CustomTextView textMarkedPrice;

  @NonNull
  public final CustomTextView textName;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textType;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final RelativeLayout viewForeground;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private ListItemProductCartBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout customizations, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout description, @NonNull ImageView imageNonveg,
      @NonNull ImageView imageVeg, @NonNull ConstraintLayout itemProductCart,
      @NonNull ConstraintLayout layout1, @NonNull LinearLayout layoutErrorMessage,
      @NonNull LayoutCartFreeItemBinding layoutFreebieItem,
      @NonNull ConstraintLayout layoutSoldOut, @NonNull LinearLayout linearSelector,
      @NonNull RelativeLayout linearTitle, @NonNull LayoutAddRemoveButtonsBinding relativeButtons,
      @NonNull CustomTextView removeReviewCta, @NonNull RelativeLayout rlCustomize,
      @NonNull CustomTextView textCutomize, @NonNull CustomTextView textDescription,
      @NonNull TextView textErrorMessage, @NonNull CustomTextView textMarkedPrice,
      @NonNull CustomTextView textName, @NonNull CustomTextView textPrice,
      @NonNull CustomTextView textType, @NonNull RelativeLayout viewBackground,
      @NonNull RelativeLayout viewForeground) {
    this.rootView = rootView;
    this.customizations = customizations;
    this.deleteIcon = deleteIcon;
    this.description = description;
    this.imageNonveg = imageNonveg;
    this.imageVeg = imageVeg;
    this.itemProductCart = itemProductCart;
    this.layout1 = layout1;
    this.layoutErrorMessage = layoutErrorMessage;
    this.layoutFreebieItem = layoutFreebieItem;
    this.layoutSoldOut = layoutSoldOut;
    this.linearSelector = linearSelector;
    this.linearTitle = linearTitle;
    this.relativeButtons = relativeButtons;
    this.removeReviewCta = removeReviewCta;
    this.rlCustomize = rlCustomize;
    this.textCutomize = textCutomize;
    this.textDescription = textDescription;
    this.textErrorMessage = textErrorMessage;
    this.textMarkedPrice = textMarkedPrice;
    this.textName = textName;
    this.textPrice = textPrice;
    this.textType = textType;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the view will live in a list or other parent.
   */
  @NonNull
  public static ListItemProductCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ListItemProductCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the root's layout params are built for that
    // parent. attachToRoot is always false here and attaching is done by addView, so the returned
    // view is the inflated root, never the parent.
    View root = inflater.inflate(R.layout.list_item_product_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast. It throws NullPointerException naming the first missing id, and ClassCastException
   * if rootView is not a FrameLayout.
   */
  @NonNull
  public static ListItemProductCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break skips the return and lands on the error report below, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.customizations;
      LinearLayout customizations = ViewBindings.findChildViewById(rootView, id);
      if (customizations == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_nonveg;
      ImageView imageNonveg = ViewBindings.findChildViewById(rootView, id);
      if (imageNonveg == null) {
        break missingId;
      }

      id = R.id.image_veg;
      ImageView imageVeg = ViewBindings.findChildViewById(rootView, id);
      if (imageVeg == null) {
        break missingId;
      }

      id = R.id.item_product_cart;
      ConstraintLayout itemProductCart = ViewBindings.findChildViewById(rootView, id);
      if (itemProductCart == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_error_message;
      LinearLayout layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessage == null) {
        break missingId;
      }

      // Only the included layout's root is checked here. The nested bind on the next step resolves
      // the views inside it.
      id = R.id.layout_freebie_item;
      View layoutFreebieItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreebieItem == null) {
        break missingId;
      }
      LayoutCartFreeItemBinding binding_layoutFreebieItem = LayoutCartFreeItemBinding.bind(layoutFreebieItem);

      id = R.id.layout_sold_out;
      ConstraintLayout layoutSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoldOut == null) {
        break missingId;
      }

      id = R.id.linear_selector;
      LinearLayout linearSelector = ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.linear_title;
      RelativeLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding.bind(relativeButtons);

      id = R.id.remove_review_cta;
      CustomTextView removeReviewCta = ViewBindings.findChildViewById(rootView, id);
      if (removeReviewCta == null) {
        break missingId;
      }

      id = R.id.rl_customize;
      RelativeLayout rlCustomize = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomize == null) {
        break missingId;
      }

      id = R.id.text_cutomize;
      CustomTextView textCutomize = ViewBindings.findChildViewById(rootView, id);
      if (textCutomize == null) {
        break missingId;
      }

      id = R.id.text_description;
      CustomTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_marked_price;
      CustomTextView textMarkedPrice = ViewBindings.findChildViewById(rootView, id);
      if (textMarkedPrice == null) {
        break missingId;
      }

      id = R.id.text_name;
      CustomTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_type;
      CustomTextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.view_background;
      RelativeLayout viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      RelativeLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast assumes the layout's root is a
      // FrameLayout.
      return new ListItemProductCartBinding((FrameLayout) rootView, customizations, deleteIcon,
          description, imageNonveg, imageVeg, itemProductCart, layout1, layoutErrorMessage,
          binding_layoutFreebieItem, layoutSoldOut, linearSelector, linearTitle,
          binding_relativeButtons, removeReviewCta, rlCustomize, textCutomize, textDescription,
          textErrorMessage, textMarkedPrice, textName, textPrice, textType, viewBackground,
          viewForeground);
    }
    // getResourceName turns the numeric id into a readable "package:id/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
