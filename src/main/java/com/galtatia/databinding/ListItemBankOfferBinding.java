/*
 * Wraps one inflated list item whose root is a LinearLayout, and exposes five required child views
 * as public final fields. Callers can inflate the layout through inflate, which passes the new
 * view to bind, or call bind directly on a view inflated elsewhere. Both routes end in the private
 * constructor, so every instance holds all five views. bind checks the children in a fixed order
 * and throws at the first absent one, so an incomplete layout fails when bound rather than when a
 * field is first used.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemBankOfferBinding {
    private final LinearLayout rootView;

    public final ImageView imageBank;

    public final SimpleDraweeView imageBankView;

    public final LinearLayout linearDetails;

    public final TextView textDesc;

    public final TextView textDiscountValue;

    private ListItemBankOfferBinding(LinearLayout rootView, ImageView imageBank, SimpleDraweeView imageBankView, LinearLayout linearDetails, TextView textDesc, TextView textDiscountValue) {
        this.rootView = rootView;
        this.imageBank = imageBank;
        this.imageBankView = imageBankView;
        this.linearDetails = linearDetails;
        this.textDesc = textDesc;
        this.textDiscountValue = textDiscountValue;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is left detached; the
     * caller must add it to a view tree.
     */
    public static ListItemBankOfferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBankOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater uses parent only to build layout params and returns the
        // item view itself rather than parent. bind needs that item view, which is why attaching
        // is done separately by addView. That call also means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(com.galtatia.R.layout.list_item_bank_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBankOfferBinding bind(View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            // The two image IDs come from com.galtatia.R, while the layout and the other three
            // IDs come from com.galtatia.R.
            id = R.id.image_bank;
            // Each lookup is checked before the next one runs. If image_bank is found but
            // image_bank_view is not, control leaves the block with id still holding
            // image_bank_view's ID.
            ImageView imageBank = ViewBindings.findChildViewById(rootView, id);
            if (imageBank == null) {
                break missingId;
            }

            id = R.id.image_bank_view;
            SimpleDraweeView imageBankView = ViewBindings.findChildViewById(rootView, id);
            if (imageBankView == null) {
                break missingId;
            }

            id = com.galtatia.R.id.linear_details;
            LinearLayout linearDetails = ViewBindings.findChildViewById(rootView, id);
            if (linearDetails == null) {
                break missingId;
            }

            id = com.galtatia.R.id.text_desc;
            TextView textDesc = ViewBindings.findChildViewById(rootView, id);
            if (textDesc == null) {
                break missingId;
            }

            id = com.galtatia.R.id.text_discount_value;
            TextView textDiscountValue = ViewBindings.findChildViewById(rootView, id);
            if (textDiscountValue == null) {
                break missingId;
            }

            return new ListItemBankOfferBinding((LinearLayout) rootView, imageBank, imageBankView,
                    linearDetails, textDesc, textDiscountValue);
        }
        // Callers see a NullPointerException carrying the full resource name, never a binding with
        // a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
