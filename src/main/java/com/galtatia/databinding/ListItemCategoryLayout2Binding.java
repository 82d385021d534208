/*
 * Gives typed access to a category row built from list_item_category_layout_2, with a
 * RelativeLayout root and six required children. The children are two SimpleDraweeView images, a
 * LinearLayout and three RelativeLayout selectors. The path runs from inflate, which creates the
 * views, to bind, which looks each child up by ID and stops at the first miss, to the private
 * constructor, which runs only when every child was found. Apart from the inflated layout, the
 * members and checks are the same as in the layout 1 and layout 3 bindings.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemCategoryLayout2Binding {
    private final RelativeLayout rootView;

    public final SimpleDraweeView id1;

    public final SimpleDraweeView id3;

    public final LinearLayout layoutCategory1;

    public final RelativeLayout relativeSelector1;

    public final RelativeLayout relativeSelector2;

    public final RelativeLayout relativeSelector3;

    private ListItemCategoryLayout2Binding(RelativeLayout rootView, SimpleDraweeView id1, SimpleDraweeView id3, LinearLayout layoutCategory1, RelativeLayout relativeSelector1, RelativeLayout relativeSelector2, RelativeLayout relativeSelector3) {
        this.rootView = rootView;
        this.id1 = id1;
        this.id3 = id3;
        this.layoutCategory1 = layoutCategory1;
        this.relativeSelector1 = relativeSelector1;
        this.relativeSelector2 = relativeSelector2;
        this.relativeSelector3 = relativeSelector3;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * The one-argument form supplies a null parent and no attachment, so the caller must place the
     * returned root itself.
     */
    public static ListItemCategoryLayout2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemCategoryLayout2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row view rather than parent, and bind
        // needs the row view. When attachToParent is true, parent must not be null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.list_item_category_layout_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains the six IDs under a RelativeLayout root. Another root
     * type passes every lookup and then fails the cast with ClassCastException.
     */
    public static ListItemCategoryLayout2Binding bind(View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.id1;
            SimpleDraweeView id1 = ViewBindings.findChildViewById(rootView, id);
            if (id1 == null) {
                break missingId;
            }

            id = R.id.id3;
            SimpleDraweeView id3 = ViewBindings.findChildViewById(rootView, id);
            if (id3 == null) {
                break missingId;
            }

            id = R.id.layout_category_1;
            LinearLayout layoutCategory1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategory1 == null) {
                break missingId;
            }

            // From here on, the three selector checks run in numeric order. If relative_selector_1
            // and relative_selector_3 were both absent, only relative_selector_1 would be
            // reported.
            id = R.id.relative_selector_1;
            RelativeLayout relativeSelector1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeSelector1 == null) {
                break missingId;
            }

            id = R.id.relative_selector_2;
            RelativeLayout relativeSelector2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeSelector2 == null) {
                break missingId;
            }

            id = R.id.relative_selector_3;
            RelativeLayout relativeSelector3 = ViewBindings.findChildViewById(rootView, id);
            if (relativeSelector3 == null) {
                break missingId;
            }

            return new ListItemCategoryLayout2Binding((RelativeLayout) rootView, id1, id3,
                    layoutCategory1, relativeSelector1, relativeSelector2, relativeSelector3);
        }
        // The thrown message contains the full resource name of the first missing ID rather than
        // its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
