/*
 * Binds the top savings strip and nests a LayoutEatclubMembershipPlanBinding for the plan block it
 * contains. bind resolves five direct children by ID. For the plan block it finds the block's root
 * view by ID and passes that view to the nested class's own bind, which checks its own five
 * children. Any missing view at either level stops construction with a NullPointerException naming
 * that ID. Both inflate overloads route through bind, and the result keeps the nested binding as a
 * field next to the plain view references.
 */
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
 * Binding class for the {@code layout_eatclub_top_savings_strip} layout.
 */
public final class LayoutEatclubTopSavingsStripBinding {

    /**
     * Private root, handed out through both getters as the same instance.
     */
    private final ConstraintLayout rootView;

    public final ImageView eatclubIcon;

    /**
     * A complete nested binding rather than a view; callers reach the plan's buttons and prices
     * through its fields, and its own root through its getRoot.
     */
    public final LayoutEatclubMembershipPlanBinding layoutEatclubMembershipPlan;

    /**
     * Container found by ID and distinct from the root, though both are ConstraintLayouts.
     */
    public final ConstraintLayout layoutEatclubSavingsMessage;

    public final CustomTextView textEatclubSavingsMessage;

    public final CustomTextView textPostSavingsValue;

    public final CustomTextView textTotalSavings;

    /**
     * Private; bind supplies every argument after its null checks, including the already-built
     * nested binding.
     */
    private LayoutEatclubTopSavingsStripBinding(
        final ConstraintLayout rootView,
        final ImageView eatclubIcon,
        final LayoutEatclubMembershipPlanBinding layoutEatclubMembershipPlan,
        final ConstraintLayout layoutEatclubSavingsMessage,
        final CustomTextView textEatclubSavingsMessage,
        final CustomTextView textPostSavingsValue,
        final CustomTextView textTotalSavings
    ) {
        this.rootView = rootView;
        this.eatclubIcon = eatclubIcon;
        this.layoutEatclubMembershipPlan = layoutEatclubMembershipPlan;
        this.layoutEatclubSavingsMessage = layoutEatclubSavingsMessage;
        this.textEatclubSavingsMessage = textEatclubSavingsMessage;
        this.textPostSavingsValue = textPostSavingsValue;
        this.textTotalSavings = textTotalSavings;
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
        // Same object as getRoot, typed as ConstraintLayout.
        return rootView;
    }

    /**
     * Inflate the view
     *
     * @param inflater The {@link LayoutInflater}.
     * @return An inflated binding class.
     */
    @NonNull
    public static LayoutEatclubTopSavingsStripBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
        // No parent means the root's layout attributes are not resolved against any container and
        // the root stays detached.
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
    public static LayoutEatclubTopSavingsStripBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // A parent, when given, only supplies LayoutParams, since the attach flag passed here is
        // always false; attaching is done once below and needs a non-null parent.
        final View root = inflater.inflate(R.layout.layout_eatclub_top_savings_strip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to create a new instance of {@link LayoutEatclubTopSavingsStripBinding}.
     *
     * @param rootView This view is created when the layout was inflated.
     *
     * @return An inflated {@link LayoutEatclubTopSavingsStripBinding} instance.
     */
    @NonNull
    public static LayoutEatclubTopSavingsStripBinding bind(@NonNull final View rootView) {

        // Each lookup searches the root's descendants and, on a miss, throws with the resource's
        // full name so the log shows which ID the layout lacks.
        final int eatclubIconId = R.id.eatclub_icon;
        final ImageView eatclubIcon = ViewBindings.findChildViewById(rootView, eatclubIconId);
        if (eatclubIcon == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(eatclubIconId)));
        }

        final int layoutEatclubMembershipPlanId = R.id.layout_eatclub_membership_plan;
        // Typed as plain View because it serves only as the root handed to the nested bind.
        final View layoutEatclubMembershipPlan = ViewBindings.findChildViewById(rootView, layoutEatclubMembershipPlanId);
        if (layoutEatclubMembershipPlan == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(layoutEatclubMembershipPlanId)));
        }

        // The nested bind searches only inside this plan view, so its five children must sit under
        // it; a miss there throws from the nested class before the remaining lookups below run.
        final LayoutEatclubMembershipPlanBinding layoutEatclubMembershipPlanBinding
                = LayoutEatclubMembershipPlanBinding.bind(layoutEatclubMembershipPlan);

        final int layoutEatclubSavingsMessageId = R.id.layout_eatclub_savings_message;
        final ConstraintLayout layoutEatclubSavingsMessage
                = ViewBindings.findChildViewById(rootView, layoutEatclubSavingsMessageId);
        if (layoutEatclubSavingsMessage == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(layoutEatclubSavingsMessageId)));
        }

        final int textEatclubSavingsMessageId = R.id.text_eatclub_savings_message;
        final CustomTextView textEatclubSavingsMessage
                = ViewBindings.findChildViewById(rootView, textEatclubSavingsMessageId);
        if (textEatclubSavingsMessage == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textEatclubSavingsMessageId)));
        }

        final int textPostSavingsValueId = R.id.text_post_savings_value;
        final CustomTextView textPostSavingsValue = ViewBindings.findChildViewById(rootView, textPostSavingsValueId);
        if (textPostSavingsValue == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textPostSavingsValueId)));
        }

        final int textTotalSavingsId = R.id.text_total_savings;
        final CustomTextView textTotalSavings = ViewBindings.findChildViewById(rootView, textTotalSavingsId);
        if (textTotalSavings == null) {
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textTotalSavingsId)));
        }

        // Runs only after the five direct lookups and the nested bind all succeed; the root cast
        // throws ClassCastException if it is not a ConstraintLayout.
        return new LayoutEatclubTopSavingsStripBinding(
            (ConstraintLayout) rootView,
            eatclubIcon,
            layoutEatclubMembershipPlanBinding,
            layoutEatclubSavingsMessage,
            textEatclubSavingsMessage,
            textPostSavingsValue,
            textTotalSavings
        );
    }
}
