/*
 * Finds the views of the outlet address layout by id and hands them to the parent constructor in
 * its parameter order. It also tracks whether a binding pass is pending. The constructor ends with
 * invalidateAll, which sets the dirty flag and requests a rebind. executeBindings then only resets
 * the flag, because there are no variables or observed fields.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutOutletAddressBindingImpl extends LayoutOutletAddressBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot indexes for the six views with ids. Slot 0 is the root, which becomes the layout field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_outlet_address, 1);
        sViewsWithIds.put(R.id.label_outlet_address, 2);
        sViewsWithIds.put(R.id.value_outlet_address, 3);
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.layout_directions_icon, 5);
        sViewsWithIds.put(R.id.separator, 6);
    }

    // -1 marks that bindings have not run yet.
    private long mDirtyFlags = -1;

    public LayoutOutletAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutOutletAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order, so each cast picks its slot by index;
        // for example, guideline comes from slot 4 and textOutletAddress from slot 1. Changing the
        // map without updating these indexes would hand the wrong view to a field or fail the
        // cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.galtatia.util.CustomTextView) bindings[3]
            );
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the starting -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
