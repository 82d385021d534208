/*
 * Concrete binding for the OTP resend buttons layout: it locates the views, hands them to the
 * parent constructor and tracks whether a binding pass is pending. Construction maps the view
 * tree, tags the root and calls invalidateAll, which sets the dirty flag and schedules a pass.
 * That pass only clears the flag, since the class holds no variables or observed fields.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutOtpResendButtonsBindingImpl extends LayoutOtpResendButtonsBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the five ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_sms_otp_button, 1);
        sViewsWithIds.put(R.id.sms_icon, 2);
        sViewsWithIds.put(R.id.text_referral_code, 3);
        sViewsWithIds.put(R.id.layout_whatsapp_otp_button, 4);
        sViewsWithIds.put(R.id.whatsapp_icon, 5);
    }

    // -1 marks that bindings have not run yet.
    private long mDirtyFlags = -1;

    public LayoutOtpResendButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 6 as the slot count: the root in slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutOtpResendButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (com.galtatia.util.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tag of otpResendButtonsLayout, the view in slot 0, before setRootTag stores
        // this binding on root.
        this.otpResendButtonsLayout.setTag(null);
        setRootTag(root);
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
            // Any nonzero value counts as pending, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count passed up is 0, so a change never asks
        // for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
