/*
 * Gives typed access to the views of the fragment_pass layout. inflate builds the view tree and
 * hands its root to bind. bind looks up twenty-six required child views by resource id, casts each
 * to its field type, and stores them in the final public fields of a new instance. Because the
 * constructor is private, bind is the only way to get an instance, and bind checks every lookup,
 * so no field of an existing instance is null. A missing view ends bind with a
 * NullPointerException that names the first absent id, and the root must be a FrameLayout because
 * getRoot returns it under that type.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPassBinding {
  /**
   * Kept private and exposed only through getRoot; it is the object passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a Barrier. bind casts the view found under bottom_guideline to Barrier, so if the layout
   * uses another element type there, bind throws ClassCastException.
   */
  @NonNull
  public final Barrier bottomGuideline;

  @NonNull
  public final Button buttonBrowseMenu;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final CustomTextView countOrdersLeft;

  @NonNull
  public final FrameLayout frameBuyNow;

  /**
   * Also a Barrier. The cast in bind ties this field to the element type of the view with id
   * guideline in the layout.
   */
  @NonNull
  public final Barrier guideline;

  @NonNull
  public final CustomTextView noPassDescription;

  @NonNull
  public final ImageView noPassImg;

  @NonNull
  public final SimpleDraweeView passBgImage;

  @NonNull
  public final ScrollView passContent;

  /**
   * Typed as a plain View, so bind applies no cast and accepts any view type under pass_info_bg.
   */
  @NonNull
  public final View passInfoBg;

  @NonNull
  public final SimpleDraweeView productImage;

  @NonNull
  public final ConstraintLayout purchasedPassInfo;

  @NonNull
  public final Guideline purchasedPassInfoGuideline;

  @NonNull
  public final ConstraintLayout relativeNoResult;

  @NonNull
  public final CustomTextView textCustomerWelcome;

  @NonNull
  public final CustomTextView textDescription;

  @NonNull
  public final CustomTextView textExpiry;

  @NonNull
  public final CustomTextView textFaq;

  @NonNull
  public final CustomTextView textHeading;

  @NonNull
  public final CustomTextView textInfo;

  @NonNull
  public final CustomTextView textName;

  @NonNull
  public final CustomTextView textNoPass;

  @NonNull
  public final CustomTextView textOrdersLeft;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textSlashedPrice;

  /**
   * Private, so it runs only from bind after all lookups have succeeded. It stores each reference
   * as given and checks nothing itself.
   */
  private FragmentPassBinding(@NonNull FrameLayout rootView, @NonNull Barrier bottomGuideline,
      @NonNull Button buttonBrowseMenu, @NonNull Button buttonBuy,
      @NonNull CustomTextView countOrdersLeft, @NonNull FrameLayout frameBuyNow,
      @NonNull Barrier guideline, @NonNull CustomTextView noPassDescription,
      @NonNull ImageView noPassImg, @NonNull SimpleDraweeView passBgImage,
      @NonNull ScrollView passContent, @NonNull View passInfoBg,
      @NonNull SimpleDraweeView productImage, @NonNull ConstraintLayout purchasedPassInfo,
      @NonNull Guideline purchasedPassInfoGuideline, @NonNull ConstraintLayout relativeNoResult,
      @NonNull CustomTextView textCustomerWelcome, @NonNull CustomTextView textDescription,
      @NonNull CustomTextView textExpiry, @NonNull CustomTextView textFaq,
      @NonNull CustomTextView textHeading, @NonNull CustomTextView textInfo,
      @NonNull CustomTextView textName, @NonNull CustomTextView textNoPass,
      @NonNull CustomTextView textOrdersLeft, @NonNull CustomTextView textPrice,
      @NonNull CustomTextView textSlashedPrice) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonBrowseMenu = buttonBrowseMenu;
    this.buttonBuy = buttonBuy;
    this.countOrdersLeft = countOrdersLeft;
    this.frameBuyNow = frameBuyNow;
    this.guideline = guideline;
    this.noPassDescription = noPassDescription;
    this.noPassImg = noPassImg;
    this.passBgImage = passBgImage;
    this.passContent = passContent;
    this.passInfoBg = passInfoBg;
    this.productImage = productImage;
    this.purchasedPassInfo = purchasedPassInfo;
    this.purchasedPassInfoGuideline = purchasedPassInfoGuideline;
    this.relativeNoResult = relativeNoResult;
    this.textCustomerWelcome = textCustomerWelcome;
    this.textDescription = textDescription;
    this.textExpiry = textExpiry;
    this.textFaq = textFaq;
    this.textHeading = textHeading;
    this.textInfo = textInfo;
    this.textName = textName;
    this.textNoPass = textNoPass;
    this.textOrdersLeft = textOrdersLeft;
    this.textPrice = textPrice;
    this.textSlashedPrice = textSlashedPrice;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // layout's own root and not the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_pass, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and builds the binding only when all twenty-six are
   * found. For example, if text_faq is absent, id still holds R.id.text_faq when control breaks
   * out, so the exception names that id and the later ids are never looked up. A view of the wrong
   * type throws ClassCastException at its cast instead.
   */
  @NonNull
  public static FragmentPassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block either returns or breaks, so any code after it runs only when a lookup has failed.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was
      // just searched for.
      id = R.id.bottom_guideline;
      Barrier bottomGuideline = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.button_browse_menu;
      Button buttonBrowseMenu = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBrowseMenu == null) {
        break missingId;
      }

      id = R.id.button_buy;
      Button buttonBuy = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.count_orders_left;
      CustomTextView countOrdersLeft = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (countOrdersLeft == null) {
        break missingId;
      }

      id = R.id.frame_buy_now;
      FrameLayout frameBuyNow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBuyNow == null) {
        break missingId;
      }

      id = R.id.guideline;
      Barrier guideline = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.no_pass_description;
      CustomTextView noPassDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (noPassDescription == null) {
        break missingId;
      }

      id = R.id.no_pass_img;
      ImageView noPassImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noPassImg == null) {
        break missingId;
      }

      id = R.id.pass_bg_image;
      SimpleDraweeView passBgImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (passBgImage == null) {
        break missingId;
      }

      id = R.id.pass_content;
      ScrollView passContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (passContent == null) {
        break missingId;
      }

      id = R.id.pass_info_bg;
      // No cast here, which matches the plain View type of the field.
      View passInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (passInfoBg == null) {
        break missingId;
      }

      id = R.id.product_image;
      SimpleDraweeView productImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.purchased_pass_info;
      ConstraintLayout purchasedPassInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchasedPassInfo == null) {
        break missingId;
      }

      id = R.id.purchased_pass_info_guideline;
      Guideline purchasedPassInfoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (purchasedPassInfoGuideline == null) {
        break missingId;
      }

      id = R.id.relative_no_result;
      ConstraintLayout relativeNoResult = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNoResult == null) {
        break missingId;
      }

      id = R.id.text_customer_welcome;
      CustomTextView textCustomerWelcome = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCustomerWelcome == null) {
        break missingId;
      }

      id = R.id.text_description;
      CustomTextView textDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_expiry;
      CustomTextView textExpiry = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.text_faq;
      CustomTextView textFaq = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFaq == null) {
        break missingId;
      }

      id = R.id.text_heading;
      CustomTextView textHeading = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeading == null) {
        break missingId;
      }

      id = R.id.text_info;
      CustomTextView textInfo = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_name;
      CustomTextView textName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_no_pass;
      CustomTextView textNoPass = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNoPass == null) {
        break missingId;
      }

      id = R.id.text_orders_left;
      CustomTextView textOrdersLeft = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrdersLeft == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_slashed_price;
      CustomTextView textSlashedPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSlashedPrice == null) {
        break missingId;
      }

      // rootView is cast only after every child has been found. A root that is not a FrameLayout
      // throws ClassCastException here, not the missing-view exception.
      return new FragmentPassBinding((FrameLayout) rootView, bottomGuideline, buttonBrowseMenu,
          buttonBuy, countOrdersLeft, frameBuyNow, guideline, noPassDescription, noPassImg,
          passBgImage, passContent, passInfoBg, productImage, purchasedPassInfo,
          purchasedPassInfoGuideline, relativeNoResult, textCustomerWelcome, textDescription,
          textExpiry, textFaq, textHeading, textInfo, textName, textNoPass, textOrdersLeft,
          textPrice, textSlashedPrice);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception needs no catch at call sites, and a missing view fails here at bind
    // time instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
