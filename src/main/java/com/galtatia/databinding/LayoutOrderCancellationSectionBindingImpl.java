/*
 * Binds the order cancellation section layout, which declares no variables, so binding here only
 * tracks whether a rebind is pending. The static block maps five view ids to slots in the array
 * that mapBindings fills from the root. The private constructor then hands those slots, cast to
 * view types, to the parent class. invalidateAll sets the dirty flag and asks for a rebind, and
 * executeBindings clears it again, so hasPendingBindings turns false once a rebind has run.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutOrderCancellationSectionBindingImpl extends LayoutOrderCancellationSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so null goes to mapBindings for them.
        sIncludes = null;
        // These ids fill slots 1 to 5; slot 0 has no entry here and is passed on as the
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_above_order_cancel_timer, 1);
        sViewsWithIds.put(R.id.circular_progress_bar, 2);
        sViewsWithIds.put(R.id.seconds_left, 3);
        sViewsWithIds.put(R.id.text_cancel, 4);
        sViewsWithIds.put(R.id.separator, 5);
    }

    public LayoutOrderCancellationSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the bindings array and must stay above the highest slot used, which is
        // 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOrderCancellationSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order (2, 1, 0, 3, 5, 4) to match the parent constructor's
        // parameter order, so moving a slot in sViewsWithIds needs a matching change here.
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (android.view.View) bindings[5]
            , (com.galtatia.util.CustomTextView) bindings[4]
            );
        // The tag on the layout view is cleared, this binding is stored as the root's tag, and
        // invalidateAll then marks the flag so the first rebind runs.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; any nonzero value counts as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no binding expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
