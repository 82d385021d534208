/*
 * Fills LayoutDmSectionBinding from an inflated tree and tracks rebinding with one dirty-flag
 * word. The public constructor has mapBindings walk the tree into an 11-slot array using
 * sViewsWithIds. The private constructor then casts the slots into the parent's fields, tags the
 * root and calls invalidateAll. Because setVariable stores nothing, executeBindings has no views
 * to update and only clears the flags.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

public class LayoutDmSectionBindingImpl extends LayoutDmSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, with slot 0 left for the root. For
        // example, R.id.call_icon goes to slot 9, which the constructor casts to ImageView for
        // callIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dm_dummy_icon, 1);
        sViewsWithIds.put(R.id.layout_five_star_delivery_section, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.delivery_count, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.layout_message, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.subheader, 8);
        sViewsWithIds.put(R.id.call_icon, 9);
        sViewsWithIds.put(R.id.separator_below_support_section, 10);
    }

    public LayoutDmSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root at 0 plus the ten mapped ids at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutDmSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (com.galtatia.util.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[10]
            , (com.galtatia.util.CustomTextView) bindings[8]
            );
        // layout is slot 0, the root itself; its tag is cleared before setRootTag records this
        // binding on root.
        this.layout.setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag reads and writes lock on the binding, so an invalidation and a rebind clearing the
        // flags do not interleave.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id, stores nothing and returns true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 1 before
     * the instance is returned.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
