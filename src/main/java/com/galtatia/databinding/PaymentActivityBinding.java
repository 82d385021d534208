/*
 * Binds the payment_activity layout: a ConstraintLayout root whose children include plain widgets
 * and five included sub-layouts. For each included sub-layout, bind first finds the include's root
 * view by id, then hands it to that sub-layout's own binding class. The resulting field is
 * therefore a nested binding rather than a View. Lookups run in a fixed order and stop at the
 * first absent child. A view missing inside a nested layout surfaces from the nested bind instead.
 * The finished object exposes every view as a final field, so callers set text, visibility and
 * listeners through it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class PaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included address section; its own fields reach the views inside that
   * section.
   */
  @NonNull
  public final PaymentAddressBinding addressSectionViewGroup;

  @NonNull
  public final LinearLayout allOptionsViewGroup;

  @NonNull
  public final CustomTextView amountView;

  /**
   * A nested binding over the included loader layout, not the raw include view.
   */
  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding apiLoaderViewGroup;

  @NonNull
  public final View backButtonView;

  @NonNull
  public final ImageView confetti;

  @NonNull
  public final CustomTextView couponAppliedTextView;

  @NonNull
  public final CustomTextView couponNotApplicableMessage;

  /**
   * A nested binding over the included credits layout, built by PaymentByCreditsBinding.bind.
   */
  @NonNull
  public final PaymentByCreditsBinding creditsPaymentViewGroup;

  @NonNull
  public final CustomTextView expandableHeading;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final ConstraintLayout filterview;

  /**
   * A nested binding over the included footer layout.
   */
  @NonNull
  public final PaymentFooterBinding footerViewGroup;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final CustomTextView headingTextView;

  @NonNull
  public final CustomTextView itemCountView;

  /**
   * A nested binding over the included no-network layout.
   */
  @NonNull
  public final NonetworkBinding noNetworkViewGroup;

  @NonNull
  public final CustomTextView otherPaymentModesHeadingTextView;

  @NonNull
  public final ConstraintLayout otherPaymentModesViewGroup;

  @NonNull
  public final CustomTextView savingsMessageView;

  @NonNull
  public final Toolbar toolbarViewGroup;

  @NonNull
  public final View view;

  /**
   * A nested binding over the included zero-amount layout.
   */
  @NonNull
  public final PaymentOfZeroAmountNocreditsBinding zeroAmountNocCreditViewGroup;

  /**
   * Receives views that are already resolved and does no lookups itself. It is private, so inside
   * this class only bind creates instances.
   */
  private PaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentAddressBinding addressSectionViewGroup,
      @NonNull LinearLayout allOptionsViewGroup, @NonNull CustomTextView amountView,
      @NonNull LayoutIndeterminateCircularLoaderBinding apiLoaderViewGroup,
      @NonNull View backButtonView, @NonNull ImageView confetti,
      @NonNull CustomTextView couponAppliedTextView,
      @NonNull CustomTextView couponNotApplicableMessage,
      @NonNull PaymentByCreditsBinding creditsPaymentViewGroup,
      @NonNull CustomTextView expandableHeading, @NonNull LinearLayout expandableLayout,
      @NonNull ConstraintLayout filterview, @NonNull PaymentFooterBinding footerViewGroup,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull CustomTextView headingTextView, @NonNull CustomTextView itemCountView,
      @NonNull NonetworkBinding noNetworkViewGroup,
      @NonNull CustomTextView otherPaymentModesHeadingTextView,
      @NonNull ConstraintLayout otherPaymentModesViewGroup,
      @NonNull CustomTextView savingsMessageView, @NonNull Toolbar toolbarViewGroup,
      @NonNull View view,
      @NonNull PaymentOfZeroAmountNocreditsBinding zeroAmountNocCreditViewGroup) {
    this.rootView = rootView;
    this.addressSectionViewGroup = addressSectionViewGroup;
    this.allOptionsViewGroup = allOptionsViewGroup;
    this.amountView = amountView;
    this.apiLoaderViewGroup = apiLoaderViewGroup;
    this.backButtonView = backButtonView;
    this.confetti = confetti;
    this.couponAppliedTextView = couponAppliedTextView;
    this.couponNotApplicableMessage = couponNotApplicableMessage;
    this.creditsPaymentViewGroup = creditsPaymentViewGroup;
    this.expandableHeading = expandableHeading;
    this.expandableLayout = expandableLayout;
    this.filterview = filterview;
    this.footerViewGroup = footerViewGroup;
    this.fragmentContainerView = fragmentContainerView;
    this.headingTextView = headingTextView;
    this.itemCountView = itemCountView;
    this.noNetworkViewGroup = noNetworkViewGroup;
    this.otherPaymentModesHeadingTextView = otherPaymentModesHeadingTextView;
    this.otherPaymentModesViewGroup = otherPaymentModesViewGroup;
    this.savingsMessageView = savingsMessageView;
    this.toolbarViewGroup = toolbarViewGroup;
    this.view = view;
    this.zeroAmountNocCreditViewGroup = zeroAmountNocCreditViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached layout: with no parent, the XML layout params of the root are ignored.
    // The caller must attach getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.payment_activity, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Every break leaves this block and falls through to the exception after it, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.addressSectionViewGroup;
      View addressSectionViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (addressSectionViewGroup == null) {
        break missingId;
      }
      // The include's root was found, so PaymentAddressBinding.bind now resolves the views inside
      // it. If one of those is missing, that call throws its own NullPointerException naming the
      // inner id, and none of the lookups below run.
      PaymentAddressBinding binding_addressSectionViewGroup = PaymentAddressBinding.bind(addressSectionViewGroup);

      // This id comes from com.galtatia.R rather than com.galtatia.R. The lookup succeeds only if
      // that value matches the id this layout uses. A miss is reported under whatever name that
      // value resolves to.
      id = com.galtatia.R.id.allOptionsViewGroup;
      LinearLayout allOptionsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (allOptionsViewGroup == null) {
        break missingId;
      }

      id = R.id.amountView;
      CustomTextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.apiLoaderViewGroup;
      View apiLoaderViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (apiLoaderViewGroup == null) {
        break missingId;
      }
      // Same pattern as the address section: the loader's root goes to its own binding, and any
      // failure there reports an id from that sub-layout.
      LayoutIndeterminateCircularLoaderBinding binding_apiLoaderViewGroup = LayoutIndeterminateCircularLoaderBinding.bind(apiLoaderViewGroup);

      id = R.id.backButtonView;
      View backButtonView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonView == null) {
        break missingId;
      }

      id = R.id.confetti;
      ImageView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      id = R.id.couponAppliedTextView;
      CustomTextView couponAppliedTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedTextView == null) {
        break missingId;
      }

      id = R.id.couponNotApplicableMessage;
      CustomTextView couponNotApplicableMessage = ViewBindings.findChildViewById(rootView, id);
      if (couponNotApplicableMessage == null) {
        break missingId;
      }

      id = R.id.creditsPaymentViewGroup;
      View creditsPaymentViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (creditsPaymentViewGroup == null) {
        break missingId;
      }
      // If a credits child is missing, this call throws, naming the child's id, before the
      // remaining outer lookups run.
      PaymentByCreditsBinding binding_creditsPaymentViewGroup = PaymentByCreditsBinding.bind(creditsPaymentViewGroup);

      id = R.id.expandableHeading;
      CustomTextView expandableHeading = ViewBindings.findChildViewById(rootView, id);
      if (expandableHeading == null) {
        break missingId;
      }

      // Like allOptionsViewGroup, this relies on com.galtatia.R agreeing with this layout's id.
      id = com.galtatia.R.id.expandableLayout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.filterview;
      ConstraintLayout filterview = ViewBindings.findChildViewById(rootView, id);
      if (filterview == null) {
        break missingId;
      }

      id = R.id.footerViewGroup;
      View footerViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerViewGroup == null) {
        break missingId;
      }
      // The footer include is bound the same way; its inner failures name its own ids.
      PaymentFooterBinding binding_footerViewGroup = PaymentFooterBinding.bind(footerViewGroup);

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.headingTextView;
      CustomTextView headingTextView = ViewBindings.findChildViewById(rootView, id);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.itemCountView;
      CustomTextView itemCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountView == null) {
        break missingId;
      }

      id = R.id.noNetworkViewGroup;
      View noNetworkViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkViewGroup == null) {
        break missingId;
      }
      // The no-network include is bound through its own class.
      NonetworkBinding binding_noNetworkViewGroup = NonetworkBinding.bind(noNetworkViewGroup);

      id = R.id.otherPaymentModesHeadingTextView;
      CustomTextView otherPaymentModesHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherPaymentModesHeadingTextView == null) {
        break missingId;
      }

      id = R.id.otherPaymentModesViewGroup;
      ConstraintLayout otherPaymentModesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherPaymentModesViewGroup == null) {
        break missingId;
      }

      id = R.id.savingsMessageView;
      CustomTextView savingsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (savingsMessageView == null) {
        break missingId;
      }

      id = R.id.toolbarViewGroup;
      Toolbar toolbarViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewGroup == null) {
        break missingId;
      }

      // The field is typed as plain View, so any widget with this id satisfies the lookup.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.zeroAmountNocCreditViewGroup;
      View zeroAmountNocCreditViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (zeroAmountNocCreditViewGroup == null) {
        break missingId;
      }
      // This is the last nested bind; once it returns, every required child has been found.
      PaymentOfZeroAmountNocreditsBinding binding_zeroAmountNocCreditViewGroup = PaymentOfZeroAmountNocreditsBinding.bind(zeroAmountNocCreditViewGroup);

      // This line is reached only when all lookups succeeded. The cast requires the layout root to
      // be a ConstraintLayout. The five nested fields receive the sub-bindings built above, not
      // the include views.
      return new PaymentActivityBinding((ConstraintLayout) rootView,
          binding_addressSectionViewGroup, allOptionsViewGroup, amountView,
          binding_apiLoaderViewGroup, backButtonView, confetti, couponAppliedTextView,
          couponNotApplicableMessage, binding_creditsPaymentViewGroup, expandableHeading,
          expandableLayout, filterview, binding_footerViewGroup, fragmentContainerView,
          headingTextView, itemCountView, binding_noNetworkViewGroup,
          otherPaymentModesHeadingTextView, otherPaymentModesViewGroup, savingsMessageView,
          toolbarViewGroup, view, binding_zeroAmountNocCreditViewGroup);
    }
    // Example: if confetti is absent, every earlier lookup passes and id was last set to
    // R.id.confetti. getResourceName then returns the full package:type/entry name, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
