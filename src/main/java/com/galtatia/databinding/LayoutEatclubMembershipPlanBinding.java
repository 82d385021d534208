package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the {@code layout_eatclub_membership_plan} layout.
 */
public final class LayoutEatclubMembershipPlanBinding {

    /**
     * getRoot and getConstraintRoot return this same object. It is the view passed to bind, cast
     * to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CustomTextView changePassButton;

    public final CustomTextView removePassButton;

    public final CustomTextView textEatclubPassName;

    public final CustomTextView textPassMarkedPrice;

    public final CustomTextView textPassPrice;

    /**
     * The constructor is private, so instances come only from bind, after all five text views have
     * been found.
     */
    private LayoutEatclubMembershipPlanBinding(
        final ConstraintLayout rootView,
        final CustomTextView changePassButton,
        final CustomTextView removePassButton,
        final CustomTextView textEatclubPassName,
        final CustomTextView textPassMarkedPrice,
        final CustomTextView textPassPrice
    ) {
        this.rootView = rootView;
        this.changePassButton = changePassButton;
        this.removePassButton = removePassButton;
        this.textEatclubPassName = textEatclubPassName;
        this.textPassMarkedPrice = textPassMarkedPrice;
        this.textPassPrice = textPassPrice;
    }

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
    public static LayoutEatclubMembershipPlanBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
        // With no parent the root's layout_ attributes produce no LayoutParams.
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
    public static LayoutEatclubMembershipPlanBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passing false keeps the return value as the layout's own root. The parent is used only
        // to resolve LayoutParams until addView below.
        final View root = inflater.inflate(R.layout.layout_eatclub_membership_plan, parent, false);
        // This branch needs a non-null parent. With null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to create a new instance of {@link LayoutEatclubMembershipPlanBinding}.
     *
     * @param rootView This view is created when the layout was inflated.
     *
     * @return An inflated {@link LayoutEatclubMembershipPlanBinding} instance.
     */
    @NonNull
    public static LayoutEatclubMembershipPlanBinding bind(@NonNull final View rootView) {

        // LayoutEatclubTopSavingsStripBinding also calls this bind on its included view. That view
        // must therefore be a ConstraintLayout holding all five children below. The first missing
        // child throws, naming its full resource name.
        final int changePassButtonId = R.id.change_pass_button;
        final CustomTextView changePassButton = ViewBindings.findChildViewById(rootView, changePassButtonId);
        if (changePassButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(changePassButtonId)));
        }

        final int removePassButtonId = R.id.remove_pass_button;
        final CustomTextView removePassButton = ViewBindings.findChildViewById(rootView, removePassButtonId);
        if (removePassButton == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(removePassButtonId)));
        }

        final int textEatclubPassNameId = R.id.text_eatclub_pass_name;
        final CustomTextView textEatclubPassName = ViewBindings.findChildViewById(rootView, textEatclubPassNameId);
        if (textEatclubPassName == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textEatclubPassNameId)));
        }

        final int textPassMarkedPriceId = R.id.text_pass_marked_price;
        final CustomTextView textPassMarkedPrice = ViewBindings.findChildViewById(rootView, textPassMarkedPriceId);
        if (textPassMarkedPrice == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassMarkedPriceId)));
        }

        final int textPassPriceId = R.id.text_pass_price;
        final CustomTextView textPassPrice = ViewBindings.findChildViewById(rootView, textPassPriceId);
        if (textPassPrice == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPassPriceId)));
        }

        // The cast throws ClassCastException if the root, or the included view, is not a
        // ConstraintLayout.
        return new LayoutEatclubMembershipPlanBinding(
            (ConstraintLayout) rootView,
            changePassButton,
            removePassButton,
            textEatclubPassName,
            textPassMarkedPrice,
            textPassPrice
        );
    }
}
