/*
 * Builds the rate-order section binding from an inflated view tree and supplies the dirty-flag
 * bookkeeping that ViewDataBinding expects. The static id table tells mapBindings which slot of
 * the bindings array receives each child view. The private constructor then casts those slots into
 * the parent's fields. Because this binding declares no variables or observed fields,
 * executeBindings only clears the pending flag and writes nothing to the views.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutRateOrderSectionBindingImpl extends LayoutRateOrderSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 3; slot 0 is the root, which becomes generalLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_gif, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.description, 3);
    }

    public LayoutRateOrderSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the three ids in the table plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutRateOrderSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        // Clearing the tag on the root after mapping keeps the layout tag from staying on the
        // view; setRootTag then marks the root as owned by this binding.
        this.generalLayout.setTag(null);
        setRootTag(root);
        // The field initializer has run by this point, so this call replaces its all-ones value
        // with 0x1 and schedules a rebind.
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
        // Returns true for any variableId and stores nothing.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
