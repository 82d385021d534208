/*
 * Concrete binding for the strip layout. It maps the root and five id-bearing views into an array,
 * passes them to the abstract parent, and tracks a pending rebind with a dirty-flag word. It
 * handles no variables or observed fields: setVariable stores nothing, onFieldChange reports
 * false, and executeBindings only clears the flag.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

public class LayoutStripWithOneImageAndTwoTextsBindingImpl extends LayoutStripWithOneImageAndTwoTextsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array, and slot 0 is kept for the root;
        // description sits at slot 4, so it becomes bindings[4] in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.strip_icon, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.right_arrow_solid2, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.separator, 5);
    }

    public LayoutStripWithOneImageAndTwoTextsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutStripWithOneImageAndTwoTextsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: description is
        // bindings[4], header bindings[2], and the root layout bindings[0].
        super(bindingComponent, root, 0
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // Clears the root's tag once mapping is done, then setRootTag records this binding on the
        // root view.
        this.payOnlineLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag this class sets; any nonzero value counts as pending.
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
        // Stores nothing and reports true for any id.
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
            // Nothing is bound to the views, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists,
     * before invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
