package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the {@code layout_eatclub_sheet_benefits_white} layout.
 */
public final class LayoutEatclubSheetBenefitsWhiteBinding {

    /**
     * Both root getters return this object, cast from the view given to bind.
     */
    private final ConstraintLayout rootView;

    public final CustomTextView heading;

    public final ImageView icon;

    /**
     * The constructor is private, so instances exist only after bind has found both heading and
     * icon.
     */
    private LayoutEatclubSheetBenefitsWhiteBinding(
        final ConstraintLayout rootView,
        final CustomTextView heading,
        final ImageView icon
    ) {
        this.rootView = rootView;
        this.heading = heading;
        this.icon = icon;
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
    public static LayoutEatclubSheetBenefitsWhiteBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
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
    public static LayoutEatclubSheetBenefitsWhiteBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The inflater always gets false, so root is the layout's root view. The parent only
        // supplies LayoutParams here and is attached below when requested, which requires it to be
        // non-null.
        final View root = inflater.inflate(R.layout.layout_eatclub_sheet_benefits_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to create a new instance of {@link LayoutEatclubSheetBenefitsWhiteBinding}.
     *
     * @param rootView This view is created when the layout was inflated.
     *
     * @return An inflated {@link LayoutEatclubSheetBenefitsWhiteBinding} instance.
     */
    @NonNull
    public static LayoutEatclubSheetBenefitsWhiteBinding bind(@NonNull final View rootView) {

        // heading is looked up before icon, so when both are missing the message names only
        // heading.
        final int headingId = R.id.heading;
        final CustomTextView heading = ViewBindings.findChildViewById(rootView, headingId);
        if (heading == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(headingId)));
        }

        final int iconId = R.id.icon;
        final ImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(iconId)));
        }

        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        return new LayoutEatclubSheetBenefitsWhiteBinding(
            (ConstraintLayout) rootView,
            heading,
            icon
        );
    }
}
