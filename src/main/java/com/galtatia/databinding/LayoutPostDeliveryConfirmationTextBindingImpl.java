/*
 * Locates the one view with an id in the post delivery confirmation layout and passes it and the
 * root to the parent. It tracks binding state with one dirty flag. The constructor finishes with
 * invalidateAll to schedule a pass, and executeBindings only resets the flag, since no variables
 * exist.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutPostDeliveryConfirmationTextBindingImpl extends LayoutPostDeliveryConfirmationTextBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only one id is mapped, to slot 1; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_delivery_confirmation_text, 1);
    }

    // -1 marks that bindings have not run yet.
    private long mDirtyFlags = -1;

    public LayoutPostDeliveryConfirmationTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the confirmation text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutPostDeliveryConfirmationTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galtatia.util.CustomTextView) bindings[1]
            );
        // Clears the tag of the layout field, the view in slot 0, before setRootTag records this
        // binding on root.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false and never triggers a rebind.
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
