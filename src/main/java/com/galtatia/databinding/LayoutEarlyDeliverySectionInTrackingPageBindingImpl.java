/*
 * Populates the early-delivery binding from an inflated tree. mapBindings fills a 7-slot array
 * using sViewsWithIds, the private constructor casts each slot into the parent's fields, and
 * invalidateAll marks the binding dirty. Since setVariable stores nothing, executeBindings just
 * resets the dirty word.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

public class LayoutEarlyDeliverySectionInTrackingPageBindingImpl extends LayoutEarlyDeliverySectionInTrackingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array, with slot 0 for the root. For example,
        // R.id.early_delivery_icon goes to slot 4 and becomes earlyDeliveryIcon.
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.text_header, 2);
        sViewsWithIds.put(R.id.sparkle_icon, 3);
        sViewsWithIds.put(R.id.early_delivery_icon, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.text_footer, 6);
    }

    public LayoutEarlyDeliverySectionInTrackingPageBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots: the root at 0 plus the six mapped ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutEarlyDeliverySectionInTrackingPageBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galtatia.util.CustomTextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[6]
            , (com.galtatia.util.CustomTextView) bindings[2]
            );
        // layout is slot 0, the root itself; its tag is cleared before setRootTag stores the
        // binding on root.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 marks a pending bind; requestRebind asks the library to rebind, and
                // executeBindings later resets the word to 0.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so no field
        // change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones starting value is overwritten by invalidateAll during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
