/*
 * Binds a cart brand row, whose root is a ConstraintLayout, to five required children: a
 * FrameLayout container, an image view and three CustomTextView fields. inflate builds the view
 * tree from the brand cart layout and hands it to bind; bind can also be called directly on an
 * inflated row. Each child is resolved by ID in a fixed order, and the private constructor is
 * reached only when all five are found.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemBrandCartBinding {
    private final ConstraintLayout rootView;

    public final CustomTextView brandName;

    public final ImageView imageArrow;

    public final FrameLayout layoutTimeLeftToOrder;

    public final CustomTextView priceItems;

    public final CustomTextView textTimeLeft;

    private ListItemBrandCartBinding(ConstraintLayout rootView, CustomTextView brandName, ImageView imageArrow, FrameLayout layoutTimeLeftToOrder, CustomTextView priceItems, CustomTextView textTimeLeft) {
        this.rootView = rootView;
        this.brandName = brandName;
        this.imageArrow = imageArrow;
        this.layoutTimeLeftToOrder = layoutTimeLeftToOrder;
        this.priceItems = priceItems;
        this.textTimeLeft = textTimeLeft;
    }

    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Leaves the row unattached and without parent layout params.
     */
    public static ListItemBrandCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since otherwise addView is called on
     * it.
     */
    public static ListItemBrandCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_brand_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ConstraintLayout happens only after all lookups succeed. A wrong root type
     * therefore surfaces as ClassCastException rather than as a missing-view error.
     */
    public static ListItemBrandCartBinding bind(View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.brand_name;
            CustomTextView brandName = ViewBindings.findChildViewById(rootView, id);
            if (brandName == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            // If this lookup fails, the later price_items and text_time_left lookups are skipped,
            // and the exception names layout_time_left_to_order.
            id = R.id.layout_time_left_to_order;
            FrameLayout layoutTimeLeftToOrder = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeLeftToOrder == null) {
                break missingId;
            }

            id = R.id.price_items;
            CustomTextView priceItems = ViewBindings.findChildViewById(rootView, id);
            if (priceItems == null) {
                break missingId;
            }

            id = R.id.text_time_left;
            CustomTextView textTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (textTimeLeft == null) {
                break missingId;
            }

            return new ListItemBrandCartBinding((ConstraintLayout) rootView, brandName, imageArrow,
                    layoutTimeLeftToOrder, priceItems, textTimeLeft);
        }
        // An absent child becomes a NullPointerException carrying the resource name, so callers
        // cannot receive a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
