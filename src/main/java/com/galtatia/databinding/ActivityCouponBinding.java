/*
 * Gives typed access to the views of the coupon layout, including two included sub-layouts that
 * get their own bindings. inflate builds the layout and hands its root to bind, and bind can also
 * be called on an existing tree. bind looks up seventeen ids in a fixed order, casting each result
 * to the type the field declares. It wraps the no-network and toolbar views in their nested
 * bindings as it reaches them. If any lookup returns null, bind stops at once and throws with that
 * id's resource name, so a returned instance holds only views that were found.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ActivityCouponBinding {
    /**
     * Holds the view passed to bind, cast to RelativeLayout at construction; a root of another
     * type throws ClassCastException only after all lookups have succeeded.
     */
    private final RelativeLayout rootView;

    public final NestedScrollView cartScrollView;

    public final ImageView clearEditCouponText;

    public final View couponSeparator;

    public final EditText editCoupon;

    /**
     * Cast to the app's CustomTextView, so a view of another class under invalid_coupon_message
     * throws ClassCastException inside bind rather than returning null.
     */
    public final CustomTextView invalidCouponMessage;

    public final RelativeLayout layoutEnterCouponCode;

    public final LinearLayout layoutInvalidCoupon;

    /**
     * Holds a nested binding for the included no-network layout rather than its raw View; its
     * child views are reached through it.
     */
    public final NonetworkBinding layoutNonetwork;

    public final LinearLayout linearAvailableCoupon;

    public final LinearLayout linearBankOffers;

    public final TextView noCouponsText;

    public final RecyclerView recycleBanks;

    public final RecyclerView recycleCoupons;

    public final TextView textApply;

    public final CustomTextView textAvailable;

    public final TextView textBank;

    /**
     * Holds a nested binding built from the view with id toolBar, a different toolbar binding type
     * from the one the change-password screen uses.
     */
    public final ToolbarWithBackButtonBinding toolBar;

    private ActivityCouponBinding(RelativeLayout rootView, NestedScrollView cartScrollView,
            ImageView clearEditCouponText, View couponSeparator, EditText editCoupon,
            CustomTextView invalidCouponMessage, RelativeLayout layoutEnterCouponCode,
            LinearLayout layoutInvalidCoupon, NonetworkBinding layoutNonetwork,
            LinearLayout linearAvailableCoupon, LinearLayout linearBankOffers,
            TextView noCouponsText, RecyclerView recycleBanks, RecyclerView recycleCoupons,
            TextView textApply, CustomTextView textAvailable, TextView textBank,
            ToolbarWithBackButtonBinding toolBar) {
        this.rootView = rootView;
        this.cartScrollView = cartScrollView;
        this.clearEditCouponText = clearEditCouponText;
        this.couponSeparator = couponSeparator;
        this.editCoupon = editCoupon;
        this.invalidCouponMessage = invalidCouponMessage;
        this.layoutEnterCouponCode = layoutEnterCouponCode;
        this.layoutInvalidCoupon = layoutInvalidCoupon;
        this.layoutNonetwork = layoutNonetwork;
        this.linearAvailableCoupon = linearAvailableCoupon;
        this.linearBankOffers = linearBankOffers;
        this.noCouponsText = noCouponsText;
        this.recycleBanks = recycleBanks;
        this.recycleCoupons = recycleCoupons;
        this.textApply = textApply;
        this.textAvailable = textAvailable;
        this.textBank = textBank;
        this.toolBar = toolBar;
    }

    /**
     * Returns the root view this binding was built from.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given layout params from a parent.
     */
    public static ActivityCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCouponBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout's own root, not the
        // parent; the parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_coupon, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the root of the coupon layout holding all seventeen ids below; the first one
     * missing decides the id named in the exception.
     */
    public static ActivityCouponBinding bind(View rootView) {
        // Stops at the first missing view; id keeps it for the error message.
        int id;
        missingId: {
            id = R.id.cart_scroll_view;
            // A null from findChildViewById means no view below rootView has this id, so the break
            // skips all later lookups.
            NestedScrollView cartScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (cartScrollView == null) {
                break missingId;
            }

            id = R.id.clear_edit_coupon_text;
            ImageView clearEditCouponText = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearEditCouponText == null) {
                break missingId;
            }

            id = R.id.coupon_separator;
            // Kept as a plain View with no cast, so any view type under coupon_separator is
            // accepted.
            View couponSeparator = ViewBindings.findChildViewById(rootView, id);
            if (couponSeparator == null) {
                break missingId;
            }

            id = R.id.edit_coupon;
            EditText editCoupon = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editCoupon == null) {
                break missingId;
            }

            id = R.id.invalid_coupon_message;
            CustomTextView invalidCouponMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (invalidCouponMessage == null) {
                break missingId;
            }

            id = R.id.layout_enter_coupon_code;
            RelativeLayout layoutEnterCouponCode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEnterCouponCode == null) {
                break missingId;
            }

            id = R.id.layout_invalid_coupon;
            LinearLayout layoutInvalidCoupon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutInvalidCoupon == null) {
                break missingId;
            }

            id = R.id.layout_nonetwork;
            // The included layout is first found as a plain View, then checked for null, so the
            // nested bind never receives null.
            View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
            if (layoutNonetwork == null) {
                break missingId;
            }
            // The nested binding is built here, partway through, so if a later lookup such as
            // recycle_banks fails, this object is dropped and bind throws anyway.
            NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

            id = R.id.linear_available_coupon;
            LinearLayout linearAvailableCoupon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearAvailableCoupon == null) {
                break missingId;
            }

            id = R.id.linear_bank_offers;
            LinearLayout linearBankOffers = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearBankOffers == null) {
                break missingId;
            }

            id = R.id.no_coupons_text;
            TextView noCouponsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noCouponsText == null) {
                break missingId;
            }

            id = R.id.recycle_banks;
            // Both lists are required views: if either RecyclerView id is absent, no binding is
            // produced at all.
            RecyclerView recycleBanks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycleBanks == null) {
                break missingId;
            }

            id = R.id.recycle_coupons;
            RecyclerView recycleCoupons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycleCoupons == null) {
                break missingId;
            }

            id = R.id.text_apply;
            TextView textApply = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textApply == null) {
                break missingId;
            }

            id = R.id.text_available;
            CustomTextView textAvailable = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAvailable == null) {
                break missingId;
            }

            id = R.id.text_bank;
            TextView textBank = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBank == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // The toolbar is the last lookup, so reaching this line means all earlier views were
            // found.
            ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

            // Reached only when no lookup broke out; the root cast happens here, after all lookups
            // have passed.
            return new ActivityCouponBinding((RelativeLayout) rootView, cartScrollView,
                    clearEditCouponText, couponSeparator, editCoupon, invalidCouponMessage,
                    layoutEnterCouponCode, layoutInvalidCoupon, binding_layoutNonetwork,
                    linearAvailableCoupon, linearBankOffers, noCouponsText, recycleBanks,
                    recycleCoupons, textApply, textAvailable, textBank, binding_toolBar);
        }
        // Reached only through a break; id still holds the failing lookup, for example
        // R.id.text_bank if only that view is absent, and its full resource name is fetched.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type marks a layout that lacks a view this binding needs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
