/*
 * Finds the preorder section's views by id, passes them in parameter order to the parent and keeps
 * one dirty flag for binding passes. The constructor maps four slots, clears and sets the root
 * tag, then invalidates to schedule a pass. executeBindings only resets the flag, since the class
 * has no variables.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutPreorderSectionInTrackingPageBindingImpl extends LayoutPreorderSectionInTrackingPageBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the image and the two texts; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_preorder, 1);
        sViewsWithIds.put(R.id.preorder_header, 2);
        sViewsWithIds.put(R.id.text_preorder_time, 3);
    }

    // -1 marks that bindings have not run yet.
    private long mDirtyFlags = -1;

    public LayoutPreorderSectionInTrackingPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPreorderSectionInTrackingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[3]
            );
        // Clears the root layout's tag before setRootTag stores this binding on root.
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
            if (mDirtyFlags != 0) {
                // Any nonzero value counts, so the binding stays pending from construction until
                // executeBindings zeroes the flag.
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
