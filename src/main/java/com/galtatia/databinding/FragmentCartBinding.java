/*
 * Wraps the inflated cart screen and gives typed references to its widgets and to nested bindings
 * for its included sub-layouts. Callers either inflate the cart layout through an inflate overload
 * or pass an already inflated root to bind, and both routes end in bind. bind looks up every
 * required child by id before it builds the object, so a single missing child makes it throw
 * instead of returning a partly filled binding. Once built, the instance does not change: each
 * field is final and points into the same tree that getRoot returns.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;
import com.galtatia.views.BillDetailsView;

/**
 * Callers cannot create instances directly: the constructor is private, so each instance comes
 * from bind after every child lookup has succeeded.
 */
public final class FragmentCartBinding {
  /**
   * Kept private and exposed through getRoot. It is the view that was passed to bind, so this tree
   * must be placed on screen for the other fields to be visible.
   */
  private final RelativeLayout rootView;

  /**
   * Included sub-layouts are held as their own binding objects rather than as raw views, so their
   * inner widgets are reached one level down, through this object's fields.
   */
  public final LayoutAddTipForRiderBinding addTipForRider;

  public final Button buttonBrowseMenu;

  public final NestedScrollView cartScrollView;

  public final RecyclerView choices;

  public final LayoutCouponCartBinding couponLayout;

  public final LayoutEatclubTopSavingsStripBinding eatclubTopSavingsStrip;

  public final EatclubSavingsStripForUserWithPassBinding eatclubTopSavingsStripForUserWithPass;

  public final WebView htmlText;

  /**
   * A project view class. bind gets it through a typed lookup, so the view with this id must be of
   * this class or a subclass, or the assignment throws a ClassCastException.
   */
  public final BillDetailsView layoutBillDetails;

  public final FrameLayout layoutButtonsDisabled;

  public final LinearLayout layoutCart;

  public final LayoutIndeterminateCircularLoaderBinding layoutCircularLoader;

  public final LayoutUseCreditsBinding layoutCredits;

  public final NonetworkBinding layoutNonetwork;

  public final RecyclerView listItems;

  public final CustomTextView noCardDescription;

  public final CustomTextView noCardHeader;

  public final ImageView noCartImage;

  public final ConstraintLayout noCartLayout;

  public final ConstraintLayout playWinRepeatBox;

  public final RecyclerView recyclerUpsell;

  public final LayoutRenewEatclubMembershipButtonBinding renewEatclubLayout;

  public final CustomTextView textButtonsDisabled;

  public final ToolbarWithBackButtonBinding toolBar;

  public final TextView youMayLikeTextView;

  /**
   * Only copies references and checks nothing itself, because bind has already confirmed that
   * every argument is non-null.
   */
  private FragmentCartBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAddTipForRiderBinding addTipForRider, @NonNull Button buttonBrowseMenu,
      @NonNull NestedScrollView cartScrollView, @NonNull RecyclerView choices,
      @NonNull LayoutCouponCartBinding couponLayout,
      @NonNull LayoutEatclubTopSavingsStripBinding eatclubTopSavingsStrip,
      @NonNull EatclubSavingsStripForUserWithPassBinding eatclubTopSavingsStripForUserWithPass,
      @NonNull WebView htmlText, @NonNull BillDetailsView layoutBillDetails,
      @NonNull FrameLayout layoutButtonsDisabled, @NonNull LinearLayout layoutCart,
      @NonNull LayoutIndeterminateCircularLoaderBinding layoutCircularLoader,
      @NonNull LayoutUseCreditsBinding layoutCredits, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull RecyclerView listItems, @NonNull CustomTextView noCardDescription,
      @NonNull CustomTextView noCardHeader, @NonNull ImageView noCartImage,
      @NonNull ConstraintLayout noCartLayout, @NonNull ConstraintLayout playWinRepeatBox,
      @NonNull RecyclerView recyclerUpsell,
      @NonNull LayoutRenewEatclubMembershipButtonBinding renewEatclubLayout,
      @NonNull CustomTextView textButtonsDisabled, @NonNull ToolbarWithBackButtonBinding toolBar,
      @NonNull TextView youMayLikeTextView) {
    this.rootView = rootView;
    this.addTipForRider = addTipForRider;
    this.buttonBrowseMenu = buttonBrowseMenu;
    this.cartScrollView = cartScrollView;
    this.choices = choices;
    this.couponLayout = couponLayout;
    this.eatclubTopSavingsStrip = eatclubTopSavingsStrip;
    this.eatclubTopSavingsStripForUserWithPass = eatclubTopSavingsStripForUserWithPass;
    this.htmlText = htmlText;
    this.layoutBillDetails = layoutBillDetails;
    this.layoutButtonsDisabled = layoutButtonsDisabled;
    this.layoutCart = layoutCart;
    this.layoutCircularLoader = layoutCircularLoader;
    this.layoutCredits = layoutCredits;
    this.layoutNonetwork = layoutNonetwork;
    this.listItems = listItems;
    this.noCardDescription = noCardDescription;
    this.noCardHeader = noCardHeader;
    this.noCartImage = noCartImage;
    this.noCartLayout = noCartLayout;
    this.playWinRepeatBox = playWinRepeatBox;
    this.recyclerUpsell = recyclerUpsell;
    this.renewEatclubLayout = renewEatclubLayout;
    this.textButtonsDisabled = textButtonsDisabled;
    this.toolBar = toolBar;
    this.youMayLikeTextView = youMayLikeTextView;
  }

  /**
   * Returns the exact root object that was passed to bind, not a copy or a new view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout parameters from a
   * container, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. The
    // false flag stops the inflater from attaching, so the root is attached at most once, in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // parent is dereferenced only here, so a null parent works only when attachToParent is false;
    // with true and null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views take the same path as a root supplied from outside, so both are
    // checked the same way.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is absent.
   * Example: if the layout lacks the choices list, the first three lookups succeed and id is left
   * holding R.id.choices. Control then breaks out of the block and the exception names that id;
   * views after it are never looked up.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // The labeled block is the single exit for every failure. Only the return at its end leaves
    // the method normally, so falling out of the block always means a lookup returned null.
    missingId: {
      id = R.id.add_tip_for_rider;
      View addTipForRider = ViewBindings.findChildViewById(rootView, id);
      if (addTipForRider == null) {
        break missingId;
      }
      // The included layout's root is passed to its own binding, which looks up that sub-layout's
      // children. This happens right away, before the lookups that follow in this method.
      LayoutAddTipForRiderBinding binding_addTipForRider = LayoutAddTipForRiderBinding.bind(addTipForRider);

      id = R.id.button_browse_menu;
      // The declared type of the local decides the cast applied to the lookup result. A view that
      // has this id but a different class fails here rather than later, when it is used.
      Button buttonBrowseMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrowseMenu == null) {
        break missingId;
      }

      id = R.id.cart_scroll_view;
      NestedScrollView cartScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cartScrollView == null) {
        break missingId;
      }

      id = R.id.choices;
      RecyclerView choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      View couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }
      LayoutCouponCartBinding binding_couponLayout = LayoutCouponCartBinding.bind(couponLayout);

      id = R.id.eatclub_top_savings_strip;
      View eatclubTopSavingsStrip = ViewBindings.findChildViewById(rootView, id);
      if (eatclubTopSavingsStrip == null) {
        break missingId;
      }
      // Both savings-strip includes are required, so the layout must contain both even if only one
      // of them is shown at a time.
      LayoutEatclubTopSavingsStripBinding binding_eatclubTopSavingsStrip = LayoutEatclubTopSavingsStripBinding.bind(eatclubTopSavingsStrip);

      id = R.id.eatclub_top_savings_strip_for_user_with_pass;
      View eatclubTopSavingsStripForUserWithPass = ViewBindings.findChildViewById(rootView, id);
      if (eatclubTopSavingsStripForUserWithPass == null) {
        break missingId;
      }
      EatclubSavingsStripForUserWithPassBinding binding_eatclubTopSavingsStripForUserWithPass = EatclubSavingsStripForUserWithPassBinding.bind(eatclubTopSavingsStripForUserWithPass);

      id = R.id.html_text;
      WebView htmlText = ViewBindings.findChildViewById(rootView, id);
      if (htmlText == null) {
        break missingId;
      }

      id = R.id.layout_bill_details;
      BillDetailsView layoutBillDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillDetails == null) {
        break missingId;
      }

      id = R.id.layout_buttons_disabled;
      FrameLayout layoutButtonsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsDisabled == null) {
        break missingId;
      }

      id = R.id.layout_cart;
      LinearLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layout_circular_loader;
      View layoutCircularLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircularLoader == null) {
        break missingId;
      }
      LayoutIndeterminateCircularLoaderBinding binding_layoutCircularLoader = LayoutIndeterminateCircularLoaderBinding.bind(layoutCircularLoader);

      id = R.id.layout_credits;
      View layoutCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutCredits == null) {
        break missingId;
      }
      LayoutUseCreditsBinding binding_layoutCredits = LayoutUseCreditsBinding.bind(layoutCredits);

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.list_items;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.no_card_description;
      CustomTextView noCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (noCardDescription == null) {
        break missingId;
      }

      id = R.id.no_card_header;
      CustomTextView noCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (noCardHeader == null) {
        break missingId;
      }

      id = R.id.no_cart_image;
      ImageView noCartImage = ViewBindings.findChildViewById(rootView, id);
      if (noCartImage == null) {
        break missingId;
      }

      id = R.id.no_cart_layout;
      ConstraintLayout noCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCartLayout == null) {
        break missingId;
      }

      id = R.id.play_win_repeat_box;
      ConstraintLayout playWinRepeatBox = ViewBindings.findChildViewById(rootView, id);
      if (playWinRepeatBox == null) {
        break missingId;
      }

      id = R.id.recycler_upsell;
      RecyclerView recyclerUpsell = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUpsell == null) {
        break missingId;
      }

      id = R.id.renew_eatclub_layout;
      View renewEatclubLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewEatclubLayout == null) {
        break missingId;
      }
      LayoutRenewEatclubMembershipButtonBinding binding_renewEatclubLayout = LayoutRenewEatclubMembershipButtonBinding.bind(renewEatclubLayout);

      id = R.id.text_buttons_disabled;
      CustomTextView textButtonsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (textButtonsDisabled == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Like the other includes, the toolbar is wrapped in its own binding object, and its inner
      // views are reached through the toolBar field.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.you_may_like_text_view;
      TextView youMayLikeTextView = ViewBindings.findChildViewById(rootView, id);
      if (youMayLikeTextView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RelativeLayout
      // throws a ClassCastException here, not the missing-view exception.
      return new FragmentCartBinding((RelativeLayout) rootView, binding_addTipForRider,
          buttonBrowseMenu, cartScrollView, choices, binding_couponLayout,
          binding_eatclubTopSavingsStrip, binding_eatclubTopSavingsStripForUserWithPass, htmlText,
          layoutBillDetails, layoutButtonsDisabled, layoutCart, binding_layoutCircularLoader,
          binding_layoutCredits, binding_layoutNonetwork, listItems, noCardDescription,
          noCardHeader, noCartImage, noCartLayout, playWinRepeatBox, recyclerUpsell,
          binding_renewEatclubLayout, textButtonsDisabled, binding_toolBar, youMayLikeTextView);
    }
    // Reached only through a break, so id still holds the identifier of the view that was not
    // found. getResourceName turns that identifier into its readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any required id that is dropped or renamed in the layout shows up at bind time as this
    // exception, which names the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
