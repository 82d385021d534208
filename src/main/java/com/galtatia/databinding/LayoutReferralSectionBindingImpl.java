/*
 * Builds the referral section binding by mapping the inflated tree into an array and casting each
 * slot into the matching parent field. The static table gives every id its slot, and slot 0 holds
 * the root. The private constructor reorders those slots to match the parent constructor's
 * field-name order. No variables or observed fields exist, so the dirty flag only records that a
 * rebind was requested, and executeBindings clears it without touching any view.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutReferralSectionBindingImpl extends LayoutReferralSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eleven ids take slots 1 to 11 in layout order; a slot number must match the index read
        // in the constructor, or the wrong view will be cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.referral_image, 1);
        sViewsWithIds.put(R.id.text_referral_header, 2);
        sViewsWithIds.put(R.id.text_referral_description, 3);
        sViewsWithIds.put(R.id.separator_referral_section, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.general_share_button, 6);
        sViewsWithIds.put(R.id.general_share_icon, 7);
        sViewsWithIds.put(R.id.text_referral_code, 8);
        sViewsWithIds.put(R.id.whatsapp_share_button, 9);
        sViewsWithIds.put(R.id.whatsapp_icon, 10);
        sViewsWithIds.put(R.id.text_share_button, 11);
    }

    public LayoutReferralSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots hold the eleven mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutReferralSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parameter list. For example, generalShareButton
        // is the first parameter but comes from slot 6, and the root in slot 0 becomes
        // referralSectionLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (com.galtatia.util.CustomTextView) bindings[8]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the root's tag before setRootTag ties the root to this binding.
        this.referralSectionLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and requests a rebind, which replaces the all-ones value from
        // the field initializer.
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
            // Any nonzero value counts as pending, so the initial all-ones value and 0x1 both
            // report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and keeps no value.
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
            // Only resets the flag; nothing is written to the views because no expressions depend
            // on state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
