/*
 * Binds the ConstraintLayout root of a money-entry list row to eight required children: two
 * guidelines, two image views and four text views. Callers get a binding either from inflate,
 * which inflates the row layout and passes it to bind, or by calling bind on an existing view.
 * bind looks up the eight IDs one after another and stops at the first that is absent. Only a
 * fully populated binding is ever constructed.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemBox8MoneyBinding {
    private final ConstraintLayout rootView;

    /**
     * Guidelines are looked up like any other view, so a layout without guideline_end or
     * guideline_start fails bind.
     */
    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final ImageView imagePlusMinus;

    public final ImageView imageType;

    public final TextView textAmount;

    public final TextView textDate;

    public final TextView textReason;

    public final TextView textRemark;

    private ListItemBox8MoneyBinding(ConstraintLayout rootView, Guideline guidelineEnd, Guideline guidelineStart, ImageView imagePlusMinus, ImageView imageType, TextView textAmount, TextView textDate, TextView textReason, TextView textRemark) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imagePlusMinus = imagePlusMinus;
        this.imageType = imageType;
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.textReason = textReason;
        this.textRemark = textRemark;
    }

    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * No parent is supplied, so the returned root carries no parent-derived layout params and is
     * not attached.
     */
    public static ListItemBox8MoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBox8MoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes root the row itself. Attaching is done by
        // addView only when requested, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_box8_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBox8MoneyBinding bind(View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            // The order matters only for the error. With guideline_end present and guideline_start
            // missing, the message names guideline_start, even if later views are missing too.
            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.image_plus_minus;
            ImageView imagePlusMinus = ViewBindings.findChildViewById(rootView, id);
            if (imagePlusMinus == null) {
                break missingId;
            }

            id = R.id.image_type;
            ImageView imageType = ViewBindings.findChildViewById(rootView, id);
            if (imageType == null) {
                break missingId;
            }

            id = R.id.text_amount;
            TextView textAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.text_reason;
            TextView textReason = ViewBindings.findChildViewById(rootView, id);
            if (textReason == null) {
                break missingId;
            }

            id = R.id.text_remark;
            TextView textRemark = ViewBindings.findChildViewById(rootView, id);
            if (textRemark == null) {
                break missingId;
            }

            return new ListItemBox8MoneyBinding((ConstraintLayout) rootView, guidelineEnd,
                    guidelineStart, imagePlusMinus, imageType, textAmount, textDate, textReason,
                    textRemark);
        }
        // The numeric id is turned into its full resource name, in package:type/entry form, so the
        // exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
