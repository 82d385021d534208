/*
 * Turns one inflated subscription-item row into an object whose fourteen final fields point at the
 * row's required child views, for code that fills in a single pass entry. Control runs from either
 * inflate overload into bind. bind resolves every child by resource ID in a fixed order and aborts
 * with a NullPointerException naming the first ID it cannot find. Only after all fourteen resolve
 * does it call the private constructor with the root cast to ConstraintLayout. The binding stores
 * references only; all widget state, such as the radio button's checked flag or any text, lives in
 * the views themselves.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the {@code layout_eatclub_subscription_item} layout.
 */
public final class LayoutEatclubSubscriptionItemBinding {

    /**
     * Held privately; the getters return this same instance, and no field is ever reassigned after
     * construction.
     */
    private final ConstraintLayout rootView;

    /**
     * The three FrameLayout fields are separate containers found by their own IDs; nothing here
     * ties them to the text views inside them, so any visibility toggling must be done on each
     * reference the caller holds.
     */
    public final FrameLayout passAlreadyInCartBox;

    public final FrameLayout passBestValueBox;

    public final FrameLayout passRateValidityBox;

    /**
     * The binding keeps only the reference; the checked state belongs to the widget and is not
     * copied into this object.
     */
    public final RadioButton radioButton;

    /**
     * A ConstraintLayout looked up by ID inside the root, and a different object from the root,
     * which is also a ConstraintLayout but is exposed only through the getters.
     */
    public final ConstraintLayout subscriptionViewBox;

    public final CustomTextView textAlreadyInCart;

    public final CustomTextView textBestValue;

    public final CustomTextView textExpired;

    public final CustomTextView textOnlyOn;

    /**
     * Declared as RelativeLayout, a container, while textOnlyOn is the CustomTextView; bind
     * assigns by ID, so each declared type must match the element the layout puts under that ID.
     */
    public final RelativeLayout textOnlyOnEatclubApp;

    public final CustomTextView textPassMarkPrice;

    public final CustomTextView textPassPerMonthPrice;

    public final CustomTextView textPassPrice;

    public final CustomTextView textPassValidity;

    /**
     * Private; bind is the only caller, and it passes fourteen children already checked non-null
     * plus the cast root.
     */
    private LayoutEatclubSubscriptionItemBinding(
        final ConstraintLayout rootView,
        final FrameLayout passAlreadyInCartBox,
        final FrameLayout passBestValueBox,
        final FrameLayout passRateValidityBox,
        final RadioButton radioButton,
        final ConstraintLayout subscriptionViewBox,
        final CustomTextView textAlreadyInCart,
        final CustomTextView textBestValue,
        final CustomTextView textExpired,
        final CustomTextView textOnlyOn,
        final RelativeLayout textOnlyOnEatclubApp,
        final CustomTextView textPassMarkPrice,
        final CustomTextView textPassPerMonthPrice,
        final CustomTextView textPassPrice,
        final CustomTextView textPassValidity
    ) {
        this.rootView = rootView;
        this.passAlreadyInCartBox = passAlreadyInCartBox;
        this.passBestValueBox = passBestValueBox;
        this.passRateValidityBox = passRateValidityBox;
        this.radioButton = radioButton;
        this.subscriptionViewBox = subscriptionViewBox;
        this.textAlreadyInCart = textAlreadyInCart;
        this.textBestValue = textBestValue;
        this.textExpired = textExpired;
        this.textOnlyOn = textOnlyOn;
        this.textOnlyOnEatclubApp = textOnlyOnEatclubApp;
        this.textPassMarkPrice = textPassMarkPrice;
        this.textPassPerMonthPrice = textPassPerMonthPrice;
        this.textPassPrice = textPassPrice;
        this.textPassValidity = textPassValidity;
    }

    /**
     * Returns the stored root as a View, the form needed to add the row to a container.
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
        // Same object as getRoot, typed as ConstraintLayout for callers that need its layout
        // methods without casting.
        return rootView;
    }

    /**
     * Inflate the view
     *
     * @param inflater The {@link LayoutInflater}.
     * @return An inflated binding class.
     */
    @NonNull
    public static LayoutEatclubSubscriptionItemBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
        // Inflates with no parent and no attach, so the root's layout attributes are not resolved
        // against any container.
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
    public static LayoutEatclubSubscriptionItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The last argument is always false; a parent, when given, only supplies LayoutParams
        // here, and attaching happens once in the addView below.
        final View root = inflater.inflate(R.layout.layout_eatclub_subscription_item, parent, false);
        // A true flag needs a non-null parent, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened when bind runs, so a missing child still leaves the root
        // inside parent.
        return bind(root);
    }

    /**
     * Bind the inflated view to create a new instance of {@link LayoutEatclubSubscriptionItemBinding}.
     *
     * @param rootView This view is created when the layout was inflated.
     *
     * @return An inflated {@link LayoutEatclubSubscriptionItemBinding} instance.
     */
    @NonNull
    public static LayoutEatclubSubscriptionItemBinding bind(@NonNull final View rootView) {

        // Lookups run top to bottom and stop at the first miss. Example: if the layout lacks
        // pass_rate_validity_box, the first two lookups succeed, the third returns null, the
        // thrown message ends with id/pass_rate_validity_box, and the remaining eleven IDs are
        // never searched.
        final int passAlreadyInCartBoxId = R.id.pass_already_in_cart_box;
        final FrameLayout passAlreadyInCartBox = ViewBindings.findChildViewById(rootView, passAlreadyInCartBoxId);
        if (passAlreadyInCartBox == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(passAlreadyInCartBoxId)));
        }

        final int passBestValueBoxId = R.id.pass_best_value_box;
        final FrameLayout passBestValueBox = ViewBindings.findChildViewById(rootView, passBestValueBoxId);
        if (passBestValueBox == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(passBestValueBoxId)));
        }

        final int passRateValidityBoxId = R.id.pass_rate_validity_box;
        final FrameLayout passRateValidityBox = ViewBindings.findChildViewById(rootView, passRateValidityBoxId);
        if (passRateValidityBox == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(passRateValidityBoxId)));
        }

        // The generic lookup returns whatever class sits under this ID; assigning it to
        // RadioButton throws ClassCastException, not the missing-view message, if the layout holds
        // another widget there.
        final int radioButtonId = R.id.radio_button;
        final RadioButton radioButton = ViewBindings.findChildViewById(rootView, radioButtonId);
        if (radioButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(radioButtonId)));
        }

        // Searches descendants of the root only, so the root's own ID is not what this finds.
        final int subscriptionViewBoxId = R.id.subscription_view_box;
        final ConstraintLayout subscriptionViewBox = ViewBindings.findChildViewById(rootView, subscriptionViewBoxId);
        if (subscriptionViewBox == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(subscriptionViewBoxId)));
        }

        final int textAlreadyInCartId = R.id.text_already_in_cart;
        final CustomTextView textAlreadyInCart = ViewBindings.findChildViewById(rootView, textAlreadyInCartId);
        if (textAlreadyInCart == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textAlreadyInCartId)));
        }

        final int textBestValueId = R.id.text_best_value;
        final CustomTextView textBestValue = ViewBindings.findChildViewById(rootView, textBestValueId);
        if (textBestValue == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textBestValueId)));
        }

        final int textExpiredId = R.id.text_expired;
        final CustomTextView textExpired = ViewBindings.findChildViewById(rootView, textExpiredId);
        if (textExpired == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textExpiredId)));
        }

        final int textOnlyOnId = R.id.text_only_on;
        final CustomTextView textOnlyOn = ViewBindings.findChildViewById(rootView, textOnlyOnId);
        if (textOnlyOn == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textOnlyOnId)));
        }

        // Same null check as the text views; it fails only when the ID is absent, not when the
        // element is empty.
        final int textOnlyOnEatclubAppId = R.id.text_only_on_eatclub_app;
        final RelativeLayout textOnlyOnEatclubApp = ViewBindings.findChildViewById(rootView, textOnlyOnEatclubAppId);
        if (textOnlyOnEatclubApp == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textOnlyOnEatclubAppId)));
        }

        final int textPassMarkPriceId = R.id.text_pass_mark_price;
        final CustomTextView textPassMarkPrice = ViewBindings.findChildViewById(rootView, textPassMarkPriceId);
        if (textPassMarkPrice == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassMarkPriceId)));
        }

        final int textPassPerMonthPriceId = R.id.text_pass_per_month_price;
        final CustomTextView textPassPerMonthPrice = ViewBindings.findChildViewById(rootView, textPassPerMonthPriceId);
        if (textPassPerMonthPrice == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassPerMonthPriceId)));
        }

        final int textPassPriceId = R.id.text_pass_price;
        final CustomTextView textPassPrice = ViewBindings.findChildViewById(rootView, textPassPriceId);
        if (textPassPrice == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassPriceId)));
        }

        final int textPassValidityId = R.id.text_pass_validity;
        final CustomTextView textPassValidity = ViewBindings.findChildViewById(rootView, textPassValidityId);
        if (textPassValidity == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassValidityId)));
        }

        // Reached only when all fourteen lookups found a view; the unconditional root cast is the
        // last check and throws ClassCastException if the root is not a ConstraintLayout.
        return new LayoutEatclubSubscriptionItemBinding(
            (ConstraintLayout) rootView,
            passAlreadyInCartBox,
            passBestValueBox,
            passRateValidityBox,
            radioButton,
            subscriptionViewBox,
            textAlreadyInCart,
            textBestValue,
            textExpired,
            textOnlyOn,
            textOnlyOnEatclubApp,
            textPassMarkPrice,
            textPassPerMonthPrice,
            textPassPrice,
            textPassValidity
        );
    }
}
