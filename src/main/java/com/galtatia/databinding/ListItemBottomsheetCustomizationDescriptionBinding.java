/*
 * Holds the ConstraintLayout root of a bottom-sheet description row together with its text view
 * and icon view. inflate creates the view tree and delegates to bind. bind resolves both children
 * by ID, in order, and builds the binding only when both exist; otherwise it throws, naming the
 * first missing ID.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemBottomsheetCustomizationDescriptionBinding {
    private final ConstraintLayout rootView;

    public final CustomTextView customizationDesc;

    public final ImageView vegNonvegIcon;

    private ListItemBottomsheetCustomizationDescriptionBinding(ConstraintLayout rootView, CustomTextView customizationDesc, ImageView vegNonvegIcon) {
        this.rootView = rootView;
        this.customizationDesc = customizationDesc;
        this.vegNonvegIcon = vegNonvegIcon;
    }

    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static ListItemBottomsheetCustomizationDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, a null parent throws on addView. Passing false to the inflater
     * keeps root pointing at the item view, which is what bind expects.
     */
    public static ListItemBottomsheetCustomizationDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_bottomsheet_customization_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast below throws ClassCastException after both
     * lookups have succeeded.
     */
    public static ListItemBottomsheetCustomizationDescriptionBinding bind(View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.customization_desc;
            CustomTextView customizationDesc = ViewBindings.findChildViewById(rootView, id);
            if (customizationDesc == null) {
                break missingId;
            }

            id = R.id.veg_nonveg_icon;
            ImageView vegNonvegIcon = ViewBindings.findChildViewById(rootView, id);
            if (vegNonvegIcon == null) {
                break missingId;
            }

            return new ListItemBottomsheetCustomizationDescriptionBinding((ConstraintLayout) rootView,
                    customizationDesc, vegNonvegIcon);
        }
        // This line is reached only through break, so id is the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
