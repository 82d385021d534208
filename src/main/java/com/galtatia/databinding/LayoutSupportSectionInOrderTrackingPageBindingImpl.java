/*
 * Concrete binding for the order-tracking support section. It maps the root and five id-bearing
 * views into a six-slot array, then passes them to the parent in the parent's parameter order. A
 * dirty-flag word records whether a rebind is pending. No variables or observed fields are
 * handled, so a rebind only clears that flag.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

public class LayoutSupportSectionInOrderTrackingPageBindingImpl extends LayoutSupportSectionInOrderTrackingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 hold the id-bearing views, and slot 0 is left for the root;
        // support_option_icon at slot 5 becomes bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delivery_rating_icon, 1);
        sViewsWithIds.put(R.id.layout_header_section, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.subheading, 4);
        sViewsWithIds.put(R.id.support_option_icon, 5);
    }

    public LayoutSupportSectionInOrderTrackingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutSupportSectionInOrderTrackingPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // supportSectionLayout is bindings[0], the root, and the two icons come from slots 1 and
        // 5.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The root's tag is cleared after mapping, and setRootTag then links this binding to the
        // root view.
        this.supportSectionLayout.setTag(null);
        setRootTag(root);
        // Forces an initial pending state, so the first rebind runs through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used; nonzero means a rebind is pending.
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
        // Keeps no variable and returns true whatever the id.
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
            // Nothing is assigned to views here, so executing bindings only resets the flags to
            // clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at construction, so hasPendingBindings is true even before invalidateAll sets
     * the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
