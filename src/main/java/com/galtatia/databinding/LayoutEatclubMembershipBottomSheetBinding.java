/*
 * Wraps the inflated bottom-sheet layout and holds its eleven required child views as final
 * fields, so callers reach them without repeated findViewById calls. Both inflate overloads end in
 * bind. bind looks up every child by its resource ID, throws on the first one that is absent, and
 * only then calls the private constructor. The root is kept private and returned by two getters
 * that give the same object under different static types. Every field is assigned once in the
 * constructor, and no method changes any of them afterwards.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.eatclubMembership.views.EatClubSubscriptions;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the {@code layout_eatclub_membership_bottom_sheet} layout.
 */
public final class LayoutEatclubMembershipBottomSheetBinding {

    /**
     * Layout root, reached only through getRoot and getConstraintRoot; bind casts the view it is
     * given to ConstraintLayout, so a layout whose root element is another class fails there with
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final CustomTextView amountSaved;

    public final CustomTextView applyEatclubButton;

    public final ImageView closeButton;

    /**
     * Declared as plain View, so any widget class placed under this ID in the layout is accepted
     * without a cast failure.
     */
    public final View divider;

    public final LinearLayout moneySavedSection;

    public final RecyclerView passBenefitsList;

    public final ConstraintLayout passInfobox;

    /**
     * Custom view class from the app's own package; it is fetched with the same generic lookup as
     * the platform widgets, so this declared type must match the element in the layout.
     */
    public final EatClubSubscriptions subscriptionView;

    public final CustomTextView textEatclubMembership;

    public final CustomTextView textEatclubPromotionalMessage;

    public final CustomTextView textSelectPlan;

    /**
     * Private, so instances come only from bind, which has already rejected every null child
     * before this runs.
     */
    private LayoutEatclubMembershipBottomSheetBinding(
        final ConstraintLayout rootView,
        final CustomTextView amountSaved,
        final CustomTextView applyEatclubButton,
        final ImageView closeButton,
        final View divider,
        final LinearLayout moneySavedSection,
        final RecyclerView passBenefitsList,
        final ConstraintLayout passInfobox,
        final EatClubSubscriptions subscriptionView,
        final CustomTextView textEatclubMembership,
        final CustomTextView textEatclubPromotionalMessage,
        final CustomTextView textSelectPlan
    ) {
        this.rootView = rootView;
        this.amountSaved = amountSaved;
        this.applyEatclubButton = applyEatclubButton;
        this.closeButton = closeButton;
        this.divider = divider;
        this.moneySavedSection = moneySavedSection;
        this.passBenefitsList = passBenefitsList;
        this.passInfobox = passInfobox;
        this.subscriptionView = subscriptionView;
        this.textEatclubMembership = textEatclubMembership;
        this.textEatclubPromotionalMessage = textEatclubPromotionalMessage;
        this.textSelectPlan = textSelectPlan;
    }

    /**
     * Returns the same object as getConstraintRoot, typed as View for callers that need no
     * ConstraintLayout methods.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * @return The root view.
     */
    @NonNull
    public ConstraintLayout getConstraintRoot() {
        return rootView;
    }

    /**
     * Inflate the view
     *
     * @param inflater The {@link LayoutInflater}.
     * @return An inflated binding class.
     */
    @NonNull
    public static LayoutEatclubMembershipBottomSheetBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
        // A null parent gives the inflater no container to resolve the root's layout attributes
        // against, so the returned root carries no LayoutParams from a parent and stays detached.
        return inflate(inflater, /* parent = */ null, /* attachToParent = */ false);
    }

    /**
     * Inflate the view
     *
     * @param inflater The {@link LayoutInflater}.
     * @param parent The parent {@link ViewGroup} for the inflated view.
     * @param attachToParent Whether the inflated view should be attached to the parent. If true this view automatically
     * gets attached to the parent.
     * @return An inflated binding class.
     */
    @NonNull
    public static LayoutEatclubMembershipBottomSheetBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The parent is passed only so the inflater can build LayoutParams for the root; attaching
        // is always left to the explicit addView below, so the root is added at most once.
        final View root = inflater.inflate(R.layout.layout_eatclub_membership_bottom_sheet, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Bind the inflated view to create a new instance of {@link LayoutEatclubMembershipBottomSheetBinding}.
     *
     * @param rootView This view is created when the layout was inflated.
     *
     * @return An inflated {@link LayoutEatclubMembershipBottomSheetBinding} instance.
     */
    @NonNull
    public static LayoutEatclubMembershipBottomSheetBinding bind(@NonNull final View rootView) {

        // Each lookup below follows one pattern: search the root's descendants for the ID, and on
        // a miss throw with the resource's full name, of the form package:id/amount_saved, so the
        // log names the exact view the layout lacks. The checks run in field order and stop at the
        // first missing view.
        final int amountSavedId = R.id.amount_saved;
        final CustomTextView amountSaved = ViewBindings.findChildViewById(rootView, amountSavedId);
        if (amountSaved == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(amountSavedId)));
        }

        final int applyEatclubButtonId = R.id.apply_eatclub_button;
        final CustomTextView applyEatclubButton = ViewBindings.findChildViewById(rootView, applyEatclubButtonId);
        if (applyEatclubButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(applyEatclubButtonId)));
        }

        final int closeButtonId = R.id.close_button;
        final ImageView closeButton = ViewBindings.findChildViewById(rootView, closeButtonId);
        if (closeButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(closeButtonId)));
        }

        final int dividerId = R.id.divider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(dividerId)));
        }

        final int moneySavedSectionId = R.id.money_saved_section;
        final LinearLayout moneySavedSection = ViewBindings.findChildViewById(rootView, moneySavedSectionId);
        if (moneySavedSection == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(moneySavedSectionId)));
        }

        final int passBenefitsListId = R.id.pass_benefits_list;
        final RecyclerView passBenefitsList = ViewBindings.findChildViewById(rootView, passBenefitsListId);
        if (passBenefitsList == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(passBenefitsListId)));
        }

        final int passInfoboxId = R.id.pass_infobox;
        final ConstraintLayout passInfobox = ViewBindings.findChildViewById(rootView, passInfoboxId);
        if (passInfobox == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(passInfoboxId)));
        }

        // The generic lookup result is assigned to EatClubSubscriptions here, so a view of another
        // class under this ID surfaces as ClassCastException rather than the missing-view message.
        final int subscriptionViewId = R.id.subscription_view;
        final EatClubSubscriptions subscriptionView = ViewBindings.findChildViewById(rootView, subscriptionViewId);
        if (subscriptionView == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(subscriptionViewId)));
        }

        final int textEatclubMembershipId = R.id.text_eatclub_membership;
        final CustomTextView textEatclubMembership = ViewBindings.findChildViewById(rootView, textEatclubMembershipId);
        if (textEatclubMembership == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textEatclubMembershipId)));
        }

        final int textEatclubPromotionalMessageId = R.id.text_eatclub_promotional_message;
        final CustomTextView textEatclubPromotionalMessage
                = ViewBindings.findChildViewById(rootView, textEatclubPromotionalMessageId);
        if (textEatclubPromotionalMessage == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textEatclubPromotionalMessageId)));
        }

        final int textSelectPlanId = R.id.text_select_plan;
        final CustomTextView textSelectPlan = ViewBindings.findChildViewById(rootView, textSelectPlanId);
        if (textSelectPlan == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textSelectPlanId)));
        }

        // Reached only when all eleven lookups succeeded; the root is cast rather than looked up,
        // so its type is checked last.
        return new LayoutEatclubMembershipBottomSheetBinding(
            (ConstraintLayout) rootView,
            amountSaved,
            applyEatclubButton,
            closeButton,
            divider,
            moneySavedSection,
            passBenefitsList,
            passInfobox,
            subscriptionView,
            textEatclubMembership,
            textEatclubPromotionalMessage,
            textSelectPlan
        );
    }
}
