/*
 * Binds the refund section layout for data binding with no bound variables, so the views are
 * mapped once at construction and no values are ever written into them. The static table gives
 * each id'd child a slot in the array that mapBindings fills from the view tree. The private
 * constructor hands those slots to the base class in that class's parameter order. The dirty flag
 * only records whether a rebind is pending.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutRefundSectionBindingImpl extends LayoutRefundSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 8 are the array indexes read in the private constructor; slot 0 is the
        // root, which needs no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refund_section_header, 1);
        sViewsWithIds.put(R.id.refund_status, 2);
        sViewsWithIds.put(R.id.refund_reason_description, 3);
        sViewsWithIds.put(R.id.text_amount, 4);
        sViewsWithIds.put(R.id.amount_to_be_refunded, 5);
        sViewsWithIds.put(R.id.text_credits, 6);
        sViewsWithIds.put(R.id.credits_to_be_refunded, 7);
        sViewsWithIds.put(R.id.separator_below_refund_section, 8);
    }

    public LayoutRefundSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutRefundSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.galtatia.util.CustomTextView) bindings[5]
            , (com.galtatia.util.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[1]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (android.view.View) bindings[8]
            , (com.galtatia.util.CustomTextView) bindings[4]
            , (com.galtatia.util.CustomTextView) bindings[6]
            );
        this.refundLayout.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings reports true until the first
        // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, as this layout declares no variables.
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
            // There is nothing to write to the views; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
