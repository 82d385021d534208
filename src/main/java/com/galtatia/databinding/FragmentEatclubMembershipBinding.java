/*
 * Binds the views of the fragment_eatclub_membership layout to typed, final fields so callers can
 * reach each one without repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves every required id beneath the root in a fixed order and wraps three included
 * sub-layouts in their own binding classes. Only then does it call the private constructor, so an
 * instance exists only when every view was found. If any id is absent the lookup stops at the
 * first gap and a NullPointerException names that id; nothing is cached or shared between
 * instances.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.eatclubMembership.views.EatClubSubscriptions;
import com.galtatia.util.CustomTextView;

/**
 * Holds references only and does not set text, listeners or visibility, so all behaviour lives in
 * the code that receives an instance. Each instance belongs to one inflated view tree.
 */
public final class FragmentEatclubMembershipBinding {
  /**
   * The outermost view of the layout, exposed only through getRoot; it is the same object bind was
   * given, not a copy or a wrapper.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout afterExpiryPassBox;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final RecyclerView brandsOnBoard;

  @NonNull
  public final CustomTextView buttonPassEatclubInstall;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final CustomTextView countOrdersLeft;

  @NonNull
  public final ImageView eatclubBgImage;

  @NonNull
  public final Group groupPassServingLocation;

  @NonNull
  public final View hideSubscriptionView;

  @NonNull
  public final ImageView imagePassServingLocation;

  @NonNull
  public final CustomTextView labelTotalSavings;

  @NonNull
  public final LinearLayout layoutBrandsOnBoard;

  @NonNull
  public final ConstraintLayout layoutInstallEatclubTop;

  @NonNull
  public final LinearLayout layoutPassEatclubInstall;

  /**
   * A binding object rather than a view: bind finds the included loader's root by id and hands it
   * to LayoutIndeterminateCircularLoaderBinding.bind, so the loader's own children are reached
   * through this field's members.
   */
  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding layoutProgressLoader;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout msgMembershipEnded;

  @NonNull
  public final TextView msgWithEatclub;

  @NonNull
  public final FrameLayout noLocationBar;

  @NonNull
  public final RecyclerView passBenefitsListBottom;

  @NonNull
  public final RecyclerView passBenefitsListTop;

  /**
   * Same pattern as layoutProgressLoader but with LayoutApplyPassButtonBinding; this field and
   * passSubscriptionButton are two separate instances of that layout, found under different ids,
   * so each has its own child views.
   */
  @NonNull
  public final LayoutApplyPassButtonBinding passBottomButton;

  @NonNull
  public final ConstraintLayout passBox;

  @NonNull
  public final Barrier passBoxBarrier;

  @NonNull
  public final View passDescriptionLineBottom;

  @NonNull
  public final View passDescriptionLineTop;

  @NonNull
  public final LayoutApplyPassButtonBinding passSubscriptionButton;

  @NonNull
  public final Guideline purchasedPassInfoGuideline;

  /**
   * Typed with the app's own view class EatClubSubscriptions rather than a platform widget, so
   * callers can use that class's methods without casting.
   */
  @NonNull
  public final EatClubSubscriptions subscriptionView;

  @NonNull
  public final CustomTextView textBrandsOnBoard;

  @NonNull
  public final CustomTextView textExpiry;

  @NonNull
  public final TextView textExpiryMoneySaved;

  @NonNull
  public final CustomTextView textMsgDaysExpired;

  @NonNull
  public final CustomTextView textPassDescriptionBottom;

  @NonNull
  public final CustomTextView textPassDescriptionTop;

  @NonNull
  public final CustomTextView textPassMsg;

  @NonNull
  public final CustomTextView textPassName;

  @NonNull
  public final CustomTextView textPassServingLocation;

  @NonNull
  public final CustomTextView textTotalSavings;

  @NonNull
  public final CustomTextView textViewBrandBenefits;

  @NonNull
  public final CustomTextView textViewInstallEatclubTop;

  @NonNull
  public final CustomTextView textWelcomeHeading;

  /**
   * Private so that bind is the only way to build an instance; it stores each argument as given,
   * in the same order as the field declarations, and relies on bind having already checked that
   * none is null.
   */
  private FragmentEatclubMembershipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout afterExpiryPassBox, @NonNull ImageView alertIcon,
      @NonNull Barrier bottomBarrier, @NonNull RecyclerView brandsOnBoard,
      @NonNull CustomTextView buttonPassEatclubInstall, @NonNull ImageButton closeButton,
      @NonNull CustomTextView countOrdersLeft, @NonNull ImageView eatclubBgImage,
      @NonNull Group groupPassServingLocation, @NonNull View hideSubscriptionView,
      @NonNull ImageView imagePassServingLocation, @NonNull CustomTextView labelTotalSavings,
      @NonNull LinearLayout layoutBrandsOnBoard, @NonNull ConstraintLayout layoutInstallEatclubTop,
      @NonNull LinearLayout layoutPassEatclubInstall,
      @NonNull LayoutIndeterminateCircularLoaderBinding layoutProgressLoader, @NonNull View line1,
      @NonNull ConstraintLayout msgMembershipEnded, @NonNull TextView msgWithEatclub,
      @NonNull FrameLayout noLocationBar, @NonNull RecyclerView passBenefitsListBottom,
      @NonNull RecyclerView passBenefitsListTop, @NonNull LayoutApplyPassButtonBinding passBottomButton,
      @NonNull ConstraintLayout passBox, @NonNull Barrier passBoxBarrier,
      @NonNull View passDescriptionLineBottom, @NonNull View passDescriptionLineTop,
      @NonNull LayoutApplyPassButtonBinding passSubscriptionButton,
      @NonNull Guideline purchasedPassInfoGuideline, @NonNull EatClubSubscriptions subscriptionView,
      @NonNull CustomTextView textBrandsOnBoard, @NonNull CustomTextView textExpiry,
      @NonNull TextView textExpiryMoneySaved, @NonNull CustomTextView textMsgDaysExpired,
      @NonNull CustomTextView textPassDescriptionBottom,
      @NonNull CustomTextView textPassDescriptionTop, @NonNull CustomTextView textPassMsg,
      @NonNull CustomTextView textPassName, @NonNull CustomTextView textPassServingLocation,
      @NonNull CustomTextView textTotalSavings, @NonNull CustomTextView textViewBrandBenefits,
      @NonNull CustomTextView textViewInstallEatclubTop,
      @NonNull CustomTextView textWelcomeHeading) {
    // Every field is final and assigned exactly once here, so a binding never points at a
    // different view later; a new tree needs a new inflate or bind call.
    this.rootView = rootView;
    this.afterExpiryPassBox = afterExpiryPassBox;
    this.alertIcon = alertIcon;
    this.bottomBarrier = bottomBarrier;
    this.brandsOnBoard = brandsOnBoard;
    this.buttonPassEatclubInstall = buttonPassEatclubInstall;
    this.closeButton = closeButton;
    this.countOrdersLeft = countOrdersLeft;
    this.eatclubBgImage = eatclubBgImage;
    this.groupPassServingLocation = groupPassServingLocation;
    this.hideSubscriptionView = hideSubscriptionView;
    this.imagePassServingLocation = imagePassServingLocation;
    this.labelTotalSavings = labelTotalSavings;
    this.layoutBrandsOnBoard = layoutBrandsOnBoard;
    this.layoutInstallEatclubTop = layoutInstallEatclubTop;
    this.layoutPassEatclubInstall = layoutPassEatclubInstall;
    this.layoutProgressLoader = layoutProgressLoader;
    this.line1 = line1;
    this.msgMembershipEnded = msgMembershipEnded;
    this.msgWithEatclub = msgWithEatclub;
    this.noLocationBar = noLocationBar;
    this.passBenefitsListBottom = passBenefitsListBottom;
    this.passBenefitsListTop = passBenefitsListTop;
    this.passBottomButton = passBottomButton;
    this.passBox = passBox;
    this.passBoxBarrier = passBoxBarrier;
    this.passDescriptionLineBottom = passDescriptionLineBottom;
    this.passDescriptionLineTop = passDescriptionLineTop;
    this.passSubscriptionButton = passSubscriptionButton;
    this.purchasedPassInfoGuideline = purchasedPassInfoGuideline;
    this.subscriptionView = subscriptionView;
    this.textBrandsOnBoard = textBrandsOnBoard;
    this.textExpiry = textExpiry;
    this.textExpiryMoneySaved = textExpiryMoneySaved;
    this.textMsgDaysExpired = textMsgDaysExpired;
    this.textPassDescriptionBottom = textPassDescriptionBottom;
    this.textPassDescriptionTop = textPassDescriptionTop;
    this.textPassMsg = textPassMsg;
    this.textPassName = textPassName;
    this.textPassServingLocation = textPassServingLocation;
    this.textTotalSavings = textTotalSavings;
    this.textViewBrandBenefits = textViewBrandBenefits;
    this.textViewInstallEatclubTop = textViewInstallEatclubTop;
    this.textWelcomeHeading = textWelcomeHeading;
  }

  /**
   * Returns the exact FrameLayout passed to bind; for an instance built by inflate this is the
   * freshly inflated tree, attached to parent only if attachToParent was true.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the tree is left detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentEatclubMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the addView call
   * below dereferences it.
   */
  @NonNull
  public static FragmentEatclubMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true: the parent is still used
    // to build the root's layout parameters, and inflate then returns the layout's own root
    // instead of the parent, which bind needs in order to search and cast it.
    View root = inflater.inflate(R.layout.fragment_eatclub_membership, parent, false);
    // Attaching here, after inflation, gives the same attached tree as inflating with attachToRoot
    // true while keeping root pointing at the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a mismatch between this class and the layout surfaces
    // at inflation time rather than on first use of a field.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it contains every id below; the lookups
   * run in the order of the field list, and the first absent one decides which id appears in the
   * exception message.
   */
  @NonNull
  public static FragmentEatclubMembershipBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; it is assigned before each search so that, after a
    // break, it still names the view that was not found.
    int id;
    // Labelled block used as an early exit: each null result breaks out to the error path after
    // the block, and only a run with no breaks reaches the return inside it.
    missingId: {
      id = R.id.after_expiry_pass_box;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing has
      // the id; the result is cast to the declared type at this assignment, so a view of a
      // different class with this id throws ClassCastException instead of taking the break.
      ConstraintLayout afterExpiryPassBox = ViewBindings.findChildViewById(rootView, id);
      if (afterExpiryPassBox == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      // Barrier and Group are ConstraintLayout helpers, but they are views with ids, so they are
      // found and null-checked like any other child.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.brands_on_board;
      RecyclerView brandsOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (brandsOnBoard == null) {
        break missingId;
      }

      id = R.id.button_pass_eatclub_install;
      CustomTextView buttonPassEatclubInstall = ViewBindings.findChildViewById(rootView, id);
      if (buttonPassEatclubInstall == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.count_orders_left;
      CustomTextView countOrdersLeft = ViewBindings.findChildViewById(rootView, id);
      if (countOrdersLeft == null) {
        break missingId;
      }

      id = R.id.eatclub_bg_image;
      ImageView eatclubBgImage = ViewBindings.findChildViewById(rootView, id);
      if (eatclubBgImage == null) {
        break missingId;
      }

      id = R.id.group_pass_serving_location;
      Group groupPassServingLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupPassServingLocation == null) {
        break missingId;
      }

      // Declared as plain View, so any view class placed at this id is accepted.
      id = R.id.hide_subscription_view;
      View hideSubscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (hideSubscriptionView == null) {
        break missingId;
      }

      id = R.id.image_pass_serving_location;
      ImageView imagePassServingLocation = ViewBindings.findChildViewById(rootView, id);
      if (imagePassServingLocation == null) {
        break missingId;
      }

      id = R.id.label_total_savings;
      CustomTextView labelTotalSavings = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalSavings == null) {
        break missingId;
      }

      id = R.id.layout_brands_on_board;
      LinearLayout layoutBrandsOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrandsOnBoard == null) {
        break missingId;
      }

      id = R.id.layout_install_eatclub_top;
      ConstraintLayout layoutInstallEatclubTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstallEatclubTop == null) {
        break missingId;
      }

      id = R.id.layout_pass_eatclub_install;
      LinearLayout layoutPassEatclubInstall = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassEatclubInstall == null) {
        break missingId;
      }

      id = R.id.layout_progress_loader;
      // Only the root of the included loader layout is looked up here, as a plain View; it is
      // turned into a binding after the null check.
      View layoutProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressLoader == null) {
        break missingId;
      }
      // Wraps the found view in its own binding class before the remaining ids are tried, so the
      // returned object exposes the included layout through that binding rather than as a bare
      // View.
      LayoutIndeterminateCircularLoaderBinding binding_layoutProgressLoader = LayoutIndeterminateCircularLoaderBinding.bind(layoutProgressLoader);

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.msg_membership_ended;
      ConstraintLayout msgMembershipEnded = ViewBindings.findChildViewById(rootView, id);
      if (msgMembershipEnded == null) {
        break missingId;
      }

      id = R.id.msg_with_eatclub;
      TextView msgWithEatclub = ViewBindings.findChildViewById(rootView, id);
      if (msgWithEatclub == null) {
        break missingId;
      }

      id = R.id.no_location_bar;
      FrameLayout noLocationBar = ViewBindings.findChildViewById(rootView, id);
      if (noLocationBar == null) {
        break missingId;
      }

      id = R.id.pass_benefits_list_bottom;
      RecyclerView passBenefitsListBottom = ViewBindings.findChildViewById(rootView, id);
      if (passBenefitsListBottom == null) {
        break missingId;
      }

      id = R.id.pass_benefits_list_top;
      RecyclerView passBenefitsListTop = ViewBindings.findChildViewById(rootView, id);
      if (passBenefitsListTop == null) {
        break missingId;
      }

      id = R.id.pass_bottom_button;
      View passBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (passBottomButton == null) {
        break missingId;
      }
      // Same wrapping as for the loader; the local keeps the raw view and the binding apart, and
      // only the binding is passed to the constructor.
      LayoutApplyPassButtonBinding binding_passBottomButton = LayoutApplyPassButtonBinding.bind(passBottomButton);

      id = R.id.pass_box;
      ConstraintLayout passBox = ViewBindings.findChildViewById(rootView, id);
      if (passBox == null) {
        break missingId;
      }

      id = R.id.pass_box_barrier;
      Barrier passBoxBarrier = ViewBindings.findChildViewById(rootView, id);
      if (passBoxBarrier == null) {
        break missingId;
      }

      id = R.id.pass_description_line_bottom;
      View passDescriptionLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (passDescriptionLineBottom == null) {
        break missingId;
      }

      id = R.id.pass_description_line_top;
      View passDescriptionLineTop = ViewBindings.findChildViewById(rootView, id);
      if (passDescriptionLineTop == null) {
        break missingId;
      }

      id = R.id.pass_subscription_button;
      View passSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (passSubscriptionButton == null) {
        break missingId;
      }
      // A second, independent LayoutApplyPassButtonBinding, built from the view with id
      // pass_subscription_button rather than pass_bottom_button.
      LayoutApplyPassButtonBinding binding_passSubscriptionButton = LayoutApplyPassButtonBinding.bind(passSubscriptionButton);

      id = R.id.purchased_pass_info_guideline;
      Guideline purchasedPassInfoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchasedPassInfoGuideline == null) {
        break missingId;
      }

      id = R.id.subscription_view;
      EatClubSubscriptions subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      id = R.id.text_brands_on_board;
      CustomTextView textBrandsOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (textBrandsOnBoard == null) {
        break missingId;
      }

      id = R.id.text_expiry;
      CustomTextView textExpiry = ViewBindings.findChildViewById(rootView, id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.text_expiry_money_saved;
      TextView textExpiryMoneySaved = ViewBindings.findChildViewById(rootView, id);
      if (textExpiryMoneySaved == null) {
        break missingId;
      }

      id = R.id.text_msg_days_expired;
      CustomTextView textMsgDaysExpired = ViewBindings.findChildViewById(rootView, id);
      if (textMsgDaysExpired == null) {
        break missingId;
      }

      id = R.id.text_pass_description_bottom;
      CustomTextView textPassDescriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (textPassDescriptionBottom == null) {
        break missingId;
      }

      id = R.id.text_pass_description_top;
      CustomTextView textPassDescriptionTop = ViewBindings.findChildViewById(rootView, id);
      if (textPassDescriptionTop == null) {
        break missingId;
      }

      id = R.id.text_pass_msg;
      CustomTextView textPassMsg = ViewBindings.findChildViewById(rootView, id);
      if (textPassMsg == null) {
        break missingId;
      }

      id = R.id.text_pass_name;
      CustomTextView textPassName = ViewBindings.findChildViewById(rootView, id);
      if (textPassName == null) {
        break missingId;
      }

      id = R.id.text_pass_serving_location;
      CustomTextView textPassServingLocation = ViewBindings.findChildViewById(rootView, id);
      if (textPassServingLocation == null) {
        break missingId;
      }

      id = R.id.text_total_savings;
      CustomTextView textTotalSavings = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSavings == null) {
        break missingId;
      }

      id = R.id.text_view_brand_benefits;
      CustomTextView textViewBrandBenefits = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandBenefits == null) {
        break missingId;
      }

      id = R.id.text_view_install_eatclub_top;
      CustomTextView textViewInstallEatclubTop = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstallEatclubTop == null) {
        break missingId;
      }

      id = R.id.text_welcome_heading;
      CustomTextView textWelcomeHeading = ViewBindings.findChildViewById(rootView, id);
      if (textWelcomeHeading == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to FrameLayout here, so a root
      // of another type throws ClassCastException even after every child was found.
      return new FragmentEatclubMembershipBinding((FrameLayout) rootView, afterExpiryPassBox,
          alertIcon, bottomBarrier, brandsOnBoard, buttonPassEatclubInstall, closeButton,
          countOrdersLeft, eatclubBgImage, groupPassServingLocation, hideSubscriptionView,
          imagePassServingLocation, labelTotalSavings, layoutBrandsOnBoard, layoutInstallEatclubTop,
          layoutPassEatclubInstall, binding_layoutProgressLoader, line1, msgMembershipEnded,
          msgWithEatclub, noLocationBar, passBenefitsListBottom, passBenefitsListTop,
          binding_passBottomButton, passBox, passBoxBarrier, passDescriptionLineBottom,
          passDescriptionLineTop, binding_passSubscriptionButton, purchasedPassInfoGuideline,
          subscriptionView, textBrandsOnBoard, textExpiry, textExpiryMoneySaved, textMsgDaysExpired,
          textPassDescriptionBottom, textPassDescriptionTop, textPassMsg, textPassName,
          textPassServingLocation, textTotalSavings, textViewBrandBenefits,
          textViewInstallEatclubTop, textWelcomeHeading);
    }
    // Converts the numeric id of the first missing view into its resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block; no partially filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
