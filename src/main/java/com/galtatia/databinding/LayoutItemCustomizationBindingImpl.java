/*
 * Concrete binding for the customization item layout. It finds its views by id and keeps a
 * dirty-flag word that drives the data-binding rebind cycle. The constructor maps the views into
 * an array, tags the root, then marks the binding dirty so a rebind is scheduled. executeBindings
 * only clears the flags, since the class declares no variables or observed fields. Every read and
 * write of mDirtyFlags is synchronized on the instance.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingComponent;

public class LayoutItemCustomizationBindingImpl extends LayoutItemCustomizationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. Slot 0 holds the layout root,
        // which is why mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dot_icon, 1);
        sViewsWithIds.put(R.id.customization_name, 2);
    }

    public LayoutItemCustomizationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutItemCustomizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the root's layout tag, which was read during mapping. setRootTag then attaches
        // this binding to the root.
        this.layoutCustomizationItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0. requestRebind schedules executeBindings, which resets the word
                // to zero.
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
    public boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // All bits set until the first binding pass clears them.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
