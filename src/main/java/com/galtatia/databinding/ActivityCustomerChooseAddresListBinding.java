/*
 * Gives typed access to the views of the address-list layout, with nested bindings for its
 * included no-network and toolbar views. inflate builds the layout and hands its root to bind,
 * which looks up six ids in a fixed order. bind throws on the first id it cannot find, so a
 * returned instance holds only views that were found. The fields are final and set once.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityCustomerChooseAddresListBinding {
    private final RelativeLayout rootView;

    public final LinearLayout layoutAddaddress;

    /**
     * Holds a nested binding for the included no-network layout, built only after its view has
     * been found.
     */
    public final NonetworkBinding layoutNonetwork;

    public final LinearLayout linearAddAddress;

    public final RecyclerView listViews;

    public final CustomTextView textAddAddressTitle;

    /**
     * Holds a nested binding of a third toolbar type, made from the view with id toolBar.
     */
    public final ToolbarWithTwoButtonsBinding toolBar;

    private ActivityCustomerChooseAddresListBinding(RelativeLayout rootView,
            LinearLayout layoutAddaddress, NonetworkBinding layoutNonetwork,
            LinearLayout linearAddAddress, RecyclerView listViews, CustomTextView textAddAddressTitle,
            ToolbarWithTwoButtonsBinding toolBar) {
        this.rootView = rootView;
        this.layoutAddaddress = layoutAddaddress;
        this.layoutNonetwork = layoutNonetwork;
        this.linearAddAddress = linearAddAddress;
        this.listViews = listViews;
        this.textAddAddressTitle = textAddAddressTitle;
        this.toolBar = toolBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomerChooseAddresListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the layout's own root comes back; parent is then used by hand
     * and must be non-null when attachToParent is true.
     */
    public static ActivityCustomerChooseAddresListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_customer_choose_addres_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the root of this layout, a RelativeLayout holding all six ids; the root type is
     * checked only by the cast at construction.
     */
    public static ActivityCustomerChooseAddresListBinding bind(View rootView) {
        // Stops at the first missing view; id keeps it for the error message.
        int id;
        missingId: {
            id = R.id.layout_addaddress;
            LinearLayout layoutAddaddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutAddaddress == null) {
                break missingId;
            }

            id = R.id.layout_nonetwork;
            View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
            if (layoutNonetwork == null) {
                break missingId;
            }
            // If a later lookup such as list_views fails, this nested binding is dropped and bind
            // throws.
            NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

            id = R.id.linear_add_address;
            LinearLayout linearAddAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearAddAddress == null) {
                break missingId;
            }

            id = R.id.list_views;
            RecyclerView listViews = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listViews == null) {
                break missingId;
            }

            id = R.id.text_add_address_title;
            CustomTextView textAddAddressTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddAddressTitle == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // The last lookup; getting past its null check means all six views were found.
            ToolbarWithTwoButtonsBinding binding_toolBar = ToolbarWithTwoButtonsBinding.bind(toolBar);

            // Reached only when no lookup broke out, so every argument passed here is non-null.
            return new ActivityCustomerChooseAddresListBinding((RelativeLayout) rootView,
                    layoutAddaddress, binding_layoutNonetwork, linearAddAddress, listViews,
                    textAddAddressTitle, binding_toolBar);
        }
        // Reached only through a break, with id holding the lookup that failed; its full resource
        // name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
