/*
 * Concrete binding for the tracking-page toolbar. It maps the root Toolbar and four id-bearing
 * views into a five-slot array and passes them to the parent. A dirty-flag word marks a pending
 * rebind. No variables or observed fields are handled, so executeBindings only clears the flag.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

public class LayoutToolbarForTrackingPageBindingImpl extends LayoutToolbarForTrackingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 1 to 4, with slot 0 kept for the root; order_time_and_total_payable at
        // slot 4 becomes bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_header, 1);
        sViewsWithIds.put(R.id.button_back_icon, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.order_time_and_total_payable, 4);
    }

    public LayoutToolbarForTrackingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root Toolbar plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarForTrackingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor: the back icon is bindings[2], relativeHeader
        // bindings[1], and the toolbar root bindings[0].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // Clears the root's tag after mapping, then setRootTag ties this binding to the root view.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starts in the dirty state and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is ever set, and any nonzero value counts as pending.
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
        // No variable is kept; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated, so this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at start, so a rebind is pending from construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
