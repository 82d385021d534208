/*
 * Concrete binding for the order-details section. The static table maps six view ids to slots 1 to
 * 6, with slot 0 for the root, and the constructor reads the views from those slots. The layout
 * has no variables or observed fields, so the single dirty bit only tracks whether a first or
 * forced rebind is pending, and executeBindings just clears it.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutOrderDetailsSectionBindingImpl extends LayoutOrderDetailsSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so only the id table is needed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tracking_id, 1);
        sViewsWithIds.put(R.id.text_item_count, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.linear_items_list, 4);
        sViewsWithIds.put(R.id.cta_button, 5);
        sViewsWithIds.put(R.id.right_arrow_solid, 6);
    }

    /**
     * mapBindings fills a 7-slot array: the root plus the six views with ids.
     */
    public LayoutOrderDetailsSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutOrderDetailsSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.galtatia.util.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[1]
            );
        // The root is slot 0 and its marker tag is cleared once it has been mapped.
        this.generalLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and hasPendingBindings returns true until
                // executeBindings resets it.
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
        // Accepts any id and returns true without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole binding step, because no view here takes bound data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
