/*
 * Holds typed references to the views of the account screen's layout, so calling code can reach
 * each one without repeating id lookups. A caller either inflates the layout through one of the
 * two inflate methods or hands an already inflated tree to bind, and both inflate paths end in
 * bind. bind looks up every required child by resource id in a fixed sequence, stops at the first
 * one it cannot find, and throws a NullPointerException naming that id. Otherwise it builds the
 * immutable holder through the private constructor. The tree's root must itself be a
 * NestedScrollView, because bind casts it to one rather than looking it up.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once, so an instance describes exactly one inflated tree;
 * inflating the layout again yields a new instance whose fields point at a different set of views.
 */
public final class FragmentBottomNavAccountBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot; bind passes this same
   * object again as nestedScrollView, so the two always refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field below is filled by bind from the child carrying the matching id, and
   * its declared type must agree with the layout, since a mismatch fails inside bind with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowHelp;

  @NonNull
  public final LinearLayout btnInvite;

  @NonNull
  public final LinearLayout btnWhatsappWhite;

  @NonNull
  public final ConstraintLayout buttonCredits;

  @NonNull
  public final CustomTextView buttonEdit;

  @NonNull
  public final ConstraintLayout buttonHelpSupport;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final ConstraintLayout buttonProfile;

  @NonNull
  public final ConstraintLayout buttonReferNEarn;

  @NonNull
  public final ConstraintLayout buttonSavedPayments;

  @NonNull
  public final LinearLayout helpSection;

  @NonNull
  public final ImageView imageCredits;

  @NonNull
  public final ImageView imageHelp;

  @NonNull
  public final ImageView imagePass;

  @NonNull
  public final ImageView imagePassEatclub;

  @NonNull
  public final ImageView imagePayment;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final ImageView imageReferEarn;

  /**
   * A nested binding rather than a raw view: the views inside the included loader layout are
   * reached through this object's own fields, not through lookups on this class's root.
   */
  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding layoutCircularLoader;

  @NonNull
  public final ConstraintLayout manageOrderSection;

  @NonNull
  public final CustomTextView msgMembership;

  /**
   * Not a child lookup: this is the root itself, the same reference getRoot returns.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CardView nopassDetails;

  /**
   * A ConstraintLayout helper that positions other views from a group of referenced views; it
   * draws nothing itself.
   */
  @NonNull
  public final Barrier passBarrier;

  @NonNull
  public final RecyclerView passBenefitsListTop;

  @NonNull
  public final CardView passDetails;

  @NonNull
  public final ConstraintLayout passSection;

  @NonNull
  public final RecyclerView recyclerOrders;

  /**
   * Typed as plain View, like topDivider below, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final CustomTextView textAvailableCredits;

  @NonNull
  public final CustomTextView textCredit;

  @NonNull
  public final CustomTextView textDaysValid;

  @NonNull
  public final CustomTextView textDaysValidation;

  @NonNull
  public final CustomTextView textEmail;

  @NonNull
  public final CustomTextView textHelpSupport;

  @NonNull
  public final CustomTextView textLoadmore;

  @NonNull
  public final CustomTextView textLogin;

  @NonNull
  public final CustomTextView textManageOrders;

  @NonNull
  public final CustomTextView textName;

  @NonNull
  public final CustomTextView textNumber;

  @NonNull
  public final LinearLayout textNumberEmail;

  @NonNull
  public final CustomTextView textPassAction;

  @NonNull
  public final CustomTextView textReferAndEarn;

  @NonNull
  public final CustomTextView textSavingsAmount;

  @NonNull
  public final CustomTextView textSavingsMessage;

  @NonNull
  public final View topDivider;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * every lookup has returned a non-null view.
   */
  private FragmentBottomNavAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView arrow, @NonNull ImageView arrowHelp, @NonNull LinearLayout btnInvite,
      @NonNull LinearLayout btnWhatsappWhite, @NonNull ConstraintLayout buttonCredits,
      @NonNull CustomTextView buttonEdit, @NonNull ConstraintLayout buttonHelpSupport,
      @NonNull Button buttonLogin, @NonNull ConstraintLayout buttonProfile,
      @NonNull ConstraintLayout buttonReferNEarn, @NonNull ConstraintLayout buttonSavedPayments,
      @NonNull LinearLayout helpSection, @NonNull ImageView imageCredits,
      @NonNull ImageView imageHelp, @NonNull ImageView imagePass,
      @NonNull ImageView imagePassEatclub, @NonNull ImageView imagePayment,
      @NonNull ImageView imageProfile, @NonNull ImageView imageReferEarn,
      @NonNull LayoutIndeterminateCircularLoaderBinding layoutCircularLoader,
      @NonNull ConstraintLayout manageOrderSection, @NonNull CustomTextView msgMembership,
      @NonNull NestedScrollView nestedScrollView, @NonNull CardView nopassDetails,
      @NonNull Barrier passBarrier, @NonNull RecyclerView passBenefitsListTop,
      @NonNull CardView passDetails, @NonNull ConstraintLayout passSection,
      @NonNull RecyclerView recyclerOrders, @NonNull View seperator,
      @NonNull CustomTextView textAvailableCredits, @NonNull CustomTextView textCredit,
      @NonNull CustomTextView textDaysValid, @NonNull CustomTextView textDaysValidation,
      @NonNull CustomTextView textEmail, @NonNull CustomTextView textHelpSupport,
      @NonNull CustomTextView textLoadmore, @NonNull CustomTextView textLogin,
      @NonNull CustomTextView textManageOrders, @NonNull CustomTextView textName,
      @NonNull CustomTextView textNumber, @NonNull LinearLayout textNumberEmail,
      @NonNull CustomTextView textPassAction, @NonNull CustomTextView textReferAndEarn,
      @NonNull CustomTextView textSavingsAmount, @NonNull CustomTextView textSavingsMessage,
      @NonNull View topDivider) {
    // Only stores references; every check happens in bind before this runs.
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowHelp = arrowHelp;
    this.btnInvite = btnInvite;
    this.btnWhatsappWhite = btnWhatsappWhite;
    this.buttonCredits = buttonCredits;
    this.buttonEdit = buttonEdit;
    this.buttonHelpSupport = buttonHelpSupport;
    this.buttonLogin = buttonLogin;
    this.buttonProfile = buttonProfile;
    this.buttonReferNEarn = buttonReferNEarn;
    this.buttonSavedPayments = buttonSavedPayments;
    this.helpSection = helpSection;
    this.imageCredits = imageCredits;
    this.imageHelp = imageHelp;
    this.imagePass = imagePass;
    this.imagePassEatclub = imagePassEatclub;
    this.imagePayment = imagePayment;
    this.imageProfile = imageProfile;
    this.imageReferEarn = imageReferEarn;
    this.layoutCircularLoader = layoutCircularLoader;
    this.manageOrderSection = manageOrderSection;
    this.msgMembership = msgMembership;
    this.nestedScrollView = nestedScrollView;
    this.nopassDetails = nopassDetails;
    this.passBarrier = passBarrier;
    this.passBenefitsListTop = passBenefitsListTop;
    this.passDetails = passDetails;
    this.passSection = passSection;
    this.recyclerOrders = recyclerOrders;
    this.seperator = seperator;
    this.textAvailableCredits = textAvailableCredits;
    this.textCredit = textCredit;
    this.textDaysValid = textDaysValid;
    this.textDaysValidation = textDaysValidation;
    this.textEmail = textEmail;
    this.textHelpSupport = textHelpSupport;
    this.textLoadmore = textLoadmore;
    this.textLogin = textLogin;
    this.textManageOrders = textManageOrders;
    this.textName = textName;
    this.textNumber = textNumber;
    this.textNumberEmail = textNumberEmail;
    this.textPassAction = textPassAction;
    this.textReferAndEarn = textReferAndEarn;
    this.textSavingsAmount = textSavingsAmount;
    this.textSavingsMessage = textSavingsMessage;
    this.topDivider = topDivider;
  }

  /**
   * Returns the scroll view at the top of the tree; this is the view to hand to whatever hosts the
   * layout.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; with a null parent, LayoutInflater ignores the root
   * element's layout_ attributes, so the caller must give the root its layout params when adding
   * it somewhere.
   */
  @NonNull
  public static FragmentBottomNavAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true: with true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind needs that
    // root. Passing parent still lets the inflater build layout params from the parent for the
    // root.
    View root = inflater.inflate(R.layout.fragment_bottom_nav_account, parent, false);
    // Precondition: if attachToParent is true, parent must be non-null, or the addView call below
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added to parent, so a missing view throws with the
    // new root still attached.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, not a child or a different layout. Example: for a
   * tree that has arrow but no arrow_help, the first lookup succeeds, id is set to the arrow_help
   * id, the second lookup returns null, the break skips every remaining lookup, and the exception
   * names arrow_help.
   */
  @NonNull
  public static FragmentBottomNavAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message below.
    int id;
    // A labelled block: every failed lookup breaks out of it, past the return, into the exception
    // code after the block, so the only exits are a complete binding or that exception.
    missingId: {
      id = R.id.arrow;
      // findChildViewById is generic, so the result is checked against each local's declared type
      // at the assignment; a view with the right id but the wrong class fails there with a
      // ClassCastException, not with the missing-id message.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_help;
      ImageView arrowHelp = ViewBindings.findChildViewById(rootView, id);
      if (arrowHelp == null) {
        break missingId;
      }

      id = R.id.btn_invite_;
      LinearLayout btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp_white;
      LinearLayout btnWhatsappWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappWhite == null) {
        break missingId;
      }

      id = R.id.button_credits;
      ConstraintLayout buttonCredits = ViewBindings.findChildViewById(rootView, id);
      if (buttonCredits == null) {
        break missingId;
      }

      id = R.id.button_edit;
      CustomTextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_help_support;
      ConstraintLayout buttonHelpSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelpSupport == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_profile;
      ConstraintLayout buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.button_refer_n_earn;
      ConstraintLayout buttonReferNEarn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReferNEarn == null) {
        break missingId;
      }

      id = R.id.button_saved_payments;
      ConstraintLayout buttonSavedPayments = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavedPayments == null) {
        break missingId;
      }

      id = R.id.help_section;
      LinearLayout helpSection = ViewBindings.findChildViewById(rootView, id);
      if (helpSection == null) {
        break missingId;
      }

      id = R.id.image_credits;
      ImageView imageCredits = ViewBindings.findChildViewById(rootView, id);
      if (imageCredits == null) {
        break missingId;
      }

      id = R.id.image_help;
      ImageView imageHelp = ViewBindings.findChildViewById(rootView, id);
      if (imageHelp == null) {
        break missingId;
      }

      id = R.id.image_pass;
      ImageView imagePass = ViewBindings.findChildViewById(rootView, id);
      if (imagePass == null) {
        break missingId;
      }

      id = R.id.image_pass_eatclub;
      ImageView imagePassEatclub = ViewBindings.findChildViewById(rootView, id);
      if (imagePassEatclub == null) {
        break missingId;
      }

      id = R.id.image_payment;
      ImageView imagePayment = ViewBindings.findChildViewById(rootView, id);
      if (imagePayment == null) {
        break missingId;
      }

      id = R.id.image_profile;
      ImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.image_refer_earn;
      ImageView imageReferEarn = ViewBindings.findChildViewById(rootView, id);
      if (imageReferEarn == null) {
        break missingId;
      }

      // Looked up as a plain View because it is not stored directly; it is only passed on to the
      // nested binding.
      id = R.id.layout_circular_loader;
      View layoutCircularLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircularLoader == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, so it is created even
      // when a later lookup fails and the whole bind throws.
      LayoutIndeterminateCircularLoaderBinding binding_layoutCircularLoader = LayoutIndeterminateCircularLoaderBinding.bind(layoutCircularLoader);

      id = R.id.manage_order_section;
      ConstraintLayout manageOrderSection = ViewBindings.findChildViewById(rootView, id);
      if (manageOrderSection == null) {
        break missingId;
      }

      id = R.id.msg_membership;
      CustomTextView msgMembership = ViewBindings.findChildViewById(rootView, id);
      if (msgMembership == null) {
        break missingId;
      }

      // The root needs no lookup because it is the scroll view itself. The cast throws a
      // ClassCastException if rootView has another type, and because id is not updated here, that
      // failure never produces the missing-id message.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      // Lookups follow the field order, not the layout's visual order; the sequence only decides
      // which id is reported when several are missing, namely the first one reached here.
      id = R.id.nopass_details;
      CardView nopassDetails = ViewBindings.findChildViewById(rootView, id);
      if (nopassDetails == null) {
        break missingId;
      }

      id = R.id.pass_barrier;
      Barrier passBarrier = ViewBindings.findChildViewById(rootView, id);
      if (passBarrier == null) {
        break missingId;
      }

      id = R.id.pass_benefits_list_top;
      RecyclerView passBenefitsListTop = ViewBindings.findChildViewById(rootView, id);
      if (passBenefitsListTop == null) {
        break missingId;
      }

      id = R.id.pass_details;
      CardView passDetails = ViewBindings.findChildViewById(rootView, id);
      if (passDetails == null) {
        break missingId;
      }

      id = R.id.pass_section;
      ConstraintLayout passSection = ViewBindings.findChildViewById(rootView, id);
      if (passSection == null) {
        break missingId;
      }

      id = R.id.recycler_orders;
      RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrders == null) {
        break missingId;
      }

      // Accepts any View with this id, so no narrower type is enforced for this field.
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.text_available_credits;
      CustomTextView textAvailableCredits = ViewBindings.findChildViewById(rootView, id);
      if (textAvailableCredits == null) {
        break missingId;
      }

      id = R.id.text_credit;
      CustomTextView textCredit = ViewBindings.findChildViewById(rootView, id);
      if (textCredit == null) {
        break missingId;
      }

      id = R.id.text_days_valid;
      CustomTextView textDaysValid = ViewBindings.findChildViewById(rootView, id);
      if (textDaysValid == null) {
        break missingId;
      }

      id = R.id.text_days_validation;
      CustomTextView textDaysValidation = ViewBindings.findChildViewById(rootView, id);
      if (textDaysValidation == null) {
        break missingId;
      }

      id = R.id.text_email;
      CustomTextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_help_support;
      CustomTextView textHelpSupport = ViewBindings.findChildViewById(rootView, id);
      if (textHelpSupport == null) {
        break missingId;
      }

      id = R.id.text_loadmore;
      CustomTextView textLoadmore = ViewBindings.findChildViewById(rootView, id);
      if (textLoadmore == null) {
        break missingId;
      }

      id = R.id.text_login;
      CustomTextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_manage_orders;
      CustomTextView textManageOrders = ViewBindings.findChildViewById(rootView, id);
      if (textManageOrders == null) {
        break missingId;
      }

      id = R.id.text_name;
      CustomTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_number;
      CustomTextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_number_email;
      LinearLayout textNumberEmail = ViewBindings.findChildViewById(rootView, id);
      if (textNumberEmail == null) {
        break missingId;
      }

      id = R.id.text_pass_action;
      CustomTextView textPassAction = ViewBindings.findChildViewById(rootView, id);
      if (textPassAction == null) {
        break missingId;
      }

      id = R.id.text_refer_and_earn;
      CustomTextView textReferAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (textReferAndEarn == null) {
        break missingId;
      }

      id = R.id.text_savings_amount;
      CustomTextView textSavingsAmount = ViewBindings.findChildViewById(rootView, id);
      if (textSavingsAmount == null) {
        break missingId;
      }

      id = R.id.text_savings_message;
      CustomTextView textSavingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSavingsMessage == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all required views were found.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // rootView is cast once more and passed both as the private root and as nestedScrollView,
      // which keeps getRoot and nestedScrollView pointing at one object.
      return new FragmentBottomNavAccountBinding((NestedScrollView) rootView, arrow, arrowHelp,
          btnInvite, btnWhatsappWhite, buttonCredits, buttonEdit, buttonHelpSupport, buttonLogin,
          buttonProfile, buttonReferNEarn, buttonSavedPayments, helpSection, imageCredits,
          imageHelp, imagePass, imagePassEatclub, imagePayment, imageProfile, imageReferEarn,
          binding_layoutCircularLoader, manageOrderSection, msgMembership, nestedScrollView,
          nopassDetails, passBarrier, passBenefitsListTop, passDetails, passSection, recyclerOrders,
          seperator, textAvailableCredits, textCredit, textDaysValid, textDaysValidation, textEmail,
          textHelpSupport, textLoadmore, textLogin, textManageOrders, textName, textNumber,
          textNumberEmail, textPassAction, textReferAndEarn, textSavingsAmount, textSavingsMessage,
          topDivider);
    }
    // Reached only through a break, when id still holds the value that failed. getResourceName
    // returns the full "package:type/entry" form, so for arrow_help the message ends with
    // ":id/arrow_help".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a plain NullPointerException, so a caller that wants to handle it
    // must catch that type; no dedicated exception class is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
