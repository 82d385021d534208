/*
 * Holds typed references to the checkout-proceed layout's container and its two text views. Every
 * inflate overload ends in bind, which looks up each child by id and builds the binding only when
 * all three are found. A missing child stops construction with a NullPointerException naming that
 * resource, so an instance never holds a null view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind; the root stays private and is
 * reached through getRoot.
 */
public final class LayoutProceedCheckoutBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout btnCheckout;
    @NonNull
    public final TextView textCartPrice;
    @NonNull
    public final TextView textItemCount;

    private LayoutProceedCheckoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCheckout,
            @NonNull TextView textCartPrice, @NonNull TextView textItemCount) {
        this.rootView = rootView;
        this.btnCheckout = btnCheckout;
        this.textCartPrice = textCartPrice;
        this.textItemCount = textItemCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProceedCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProceedCheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and then added by hand, so parent only
        // supplies layout parameters here; parent must be non-null whenever attachToParent is
        // true, or addView throws.
        View root = inflater.inflate(R.layout.layout_proceed_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProceedCheckoutBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view can be named in the exception.
        int id;
        // A break skips the return and falls through to the exception below; only when all three
        // lookups succeed does the method return from inside this block.
        missingId: {
            id = R.id.btn_checkout;
            LinearLayout btnCheckout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_checkout);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.text_cart_price;
            TextView textCartPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_cart_price);
            if (textCartPrice == null) {
                break missingId;
            }

            id = R.id.text_item_count;
            TextView textItemCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_item_count);
            if (textItemCount == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, so passing a root of another type throws
            // ClassCastException.
            return new LayoutProceedCheckoutBinding((LinearLayout) rootView, btnCheckout,
                    textCartPrice, textItemCount);
        }
        // For example, if text_cart_price is absent, id still holds that id and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
