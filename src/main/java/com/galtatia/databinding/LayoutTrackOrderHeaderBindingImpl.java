/*
 * Concrete binding for the track-order header. It maps each id'd view of the inflated hierarchy to
 * a slot, passes the slots to the parent constructor and tags the root. With no variables or
 * observed fields, a rebind only clears the dirty flag. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under a lock on this instance.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutTrackOrderHeaderBindingImpl extends LayoutTrackOrderHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array; index 0 is left for the root, so
        // back_icon lands in bindings[1] and footer_message in bindings[13].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.order_status_header, 2);
        sViewsWithIds.put(R.id.layout_order_status_eta_section, 3);
        sViewsWithIds.put(R.id.order_status_eta, 4);
        sViewsWithIds.put(R.id.status_icon, 5);
        sViewsWithIds.put(com.galtatia.R.id.order_delivery_message, 6);
        sViewsWithIds.put(R.id.refresh_animation, 7);
        sViewsWithIds.put(R.id.layout_customer_address, 8);
        sViewsWithIds.put(R.id.address_type_icon, 9);
        sViewsWithIds.put(R.id.address_type_label, 10);
        sViewsWithIds.put(R.id.text_complete_address, 11);
        sViewsWithIds.put(R.id.text_bill_no, 12);
        sViewsWithIds.put(R.id.footer_message, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTrackOrderHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots cover the root at index 0 plus the 13 mapped ids; sIncludes is null because
        // no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutTrackOrderHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, matching onFieldChange never reporting a change; each cast reads
        // the slot set in the static map, e.g. bindings[9] is address_type_icon.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.galtatia.util.CustomTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.galtatia.util.CustomTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[6]
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.galtatia.util.CustomTextView) bindings[12]
            , (com.galtatia.util.CustomTextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view; setRootTag then stores this binding on root so the
        // binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, as there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind and
            // makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
