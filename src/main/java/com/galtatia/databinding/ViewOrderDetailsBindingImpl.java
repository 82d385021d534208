/*
 * Implements the order details binding for a layout that declares no variables or expressions. The
 * static table sViewsWithIds assigns each child view ID a slot index; mapBindings fills a
 * seven-slot array from the tree, and the constructor hands slots to the superclass fields in its
 * own parameter order. The only state is mDirtyFlags, guarded by synchronized blocks:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without touching any view.
 */
package com.galtatia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class ViewOrderDetailsBindingImpl extends ViewOrderDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is not listed because it holds
     * the root itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_order_details_title, 1);
        sViewsWithIds.put(R.id.linear_items_list, 2);
        sViewsWithIds.put(R.id.separator_below_items, 3);
        sViewsWithIds.put(R.id.text_subtotal, 4);
        sViewsWithIds.put(R.id.value_subtotal, 5);
        sViewsWithIds.put(R.id.linear_bill_details_list, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: slot 0 for the root plus six listed views. A new listed view needs
        // a larger size and a new index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's order, not slot order. For example,
        // R.id.text_order_details_title maps to 1, and bindings[1] becomes textOrderDetailsTitle;
        // bindings[6] becomes linearBillDetailsList. The 0 is the local field count: nothing is
        // observed.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[3]
                , (com.galtatia.util.CustomTextView) bindings[1]
                , (com.galtatia.util.CustomTextView) bindings[4]
                , (com.galtatia.util.CustomTextView) bindings[5]
        );
        // Slot 0 is the layout's root ConstraintLayout; its tag is cleared so the view no longer
        // carries a tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, after the views are wired and before the first
        // rebind is requested.
        setRootTag(root);
        // By this point the field initializer has already set mDirtyFlags to all ones;
        // invalidateAll then narrows it to 0x1 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps a concurrent executeBindings from clearing the flag between this
            // write and the rebind request.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until executeBindings runs, so a freshly built binding
            // always reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no change occurred, so no rebind is triggered.
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions exist, so a rebind pass only resets the flags and leaves every view
        // unchanged.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
