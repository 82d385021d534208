/*
 * Concrete binding for layout_feedback_v2 that connects the screen's views and its included
 * sub-layouts, and tracks when they need to be rebound. The static tables tell mapBindings which
 * array slot each included layout and each id'd view goes into. The constructor then casts those
 * slots into the parent's fields and registers the four observed nested bindings as contained
 * bindings. Changes follow one path: onFieldChange sets a bit in mDirtyFlags, and
 * hasPendingBindings and executeBindings read or clear that bit before passing the work down to
 * the nested bindings. The layout has no variables of its own, so executeBindings only forwards to
 * its children.
 */
package com.galtatia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;

/**
 * mDirtyFlags starts as all ones, but the constructor's call to invalidateAll overwrites it with
 * 0x10 before any binding runs.
 */
public class LayoutFeedbackV2BindingImpl extends LayoutFeedbackV2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 27 is the total number of slots: the two unnamed ConstraintLayouts in slots 0 and 1, the
        // included layouts in slots 3 to 6, and the id'd views in slot 2 and slots 7 to 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The toolbar include sits directly under the root view in slot 0, and its binding lands
        // in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_for_tracking_page"},
            new int[] {3},
            new int[] {com.galtatia.R.layout.layout_toolbar_for_tracking_page});
        // These three includes are children of the inner ConstraintLayout in slot 1 and fill slots
        // 4, 5 and 6 in that order. The constructor depends on this order when it casts each slot.
        sIncludes.setIncludes(1, 
            new String[] {"layout_post_delivery_confirmation_text", "layout_dm_section", "layout_chat_support"},
            new int[] {4, 5, 6},
            new int[] {com.galtatia.R.layout.layout_post_delivery_confirmation_text,
                com.galtatia.R.layout.layout_dm_section,
                com.galtatia.R.layout.layout_chat_support});
        // Maps view ids to slot numbers so mapBindings knows where to store each view. For
        // example, button_submit goes into slot 24, which the constructor passes on as
        // buttonSubmit.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtatia.R.id.layout_delivery_confirmation_section, 2);
        sViewsWithIds.put(com.galtatia.R.id.scroll_view, 7);
        sViewsWithIds.put(com.galtatia.R.id.text_header, 8);
        sViewsWithIds.put(com.galtatia.R.id.text_order_items, 9);
        sViewsWithIds.put(com.galtatia.R.id.text_order_price, 10);
        sViewsWithIds.put(com.galtatia.R.id.cta_button, 11);
        sViewsWithIds.put(com.galtatia.R.id.right_arrow_solid, 12);
        sViewsWithIds.put(com.galtatia.R.id.saving_strip_layout, 13);
        sViewsWithIds.put(com.galtatia.R.id.separator_below_order_details, 14);
        sViewsWithIds.put(com.galtatia.R.id.text_rate_order_header, 15);
        sViewsWithIds.put(com.galtatia.R.id.rating_food, 16);
        sViewsWithIds.put(com.galtatia.R.id.text_rate_food_experience, 17);
        sViewsWithIds.put(com.galtatia.R.id.rating_delivery, 18);
        sViewsWithIds.put(com.galtatia.R.id.text_rate_delivery_experience, 19);
        sViewsWithIds.put(com.galtatia.R.id.text_please_tell_us, 20);
        sViewsWithIds.put(com.galtatia.R.id.edit_remark, 21);
        sViewsWithIds.put(com.galtatia.R.id.upload_image_icon, 22);
        sViewsWithIds.put(com.galtatia.R.id.attached_images_rv, 23);
        sViewsWithIds.put(com.galtatia.R.id.button_submit, 24);
        sViewsWithIds.put(com.galtatia.R.id.chat_bubble, 25);
        sViewsWithIds.put(com.galtatia.R.id.relative_progress, 26);
    }
    /**
     * The two containers have no id, so they are reached only through slots 0 and 1 and kept here
     * for the constructor to clear their tags.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public LayoutFeedbackV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and returns a 27-element array filled using
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LayoutFeedbackV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.Button) bindings[24]
            , (androidx.fragment.app.FragmentContainerView) bindings[25]
            , (com.galtatia.util.CustomTextView) bindings[11]
            , (android.widget.EditText) bindings[21]
            , (com.galtatia.databinding.LayoutChatSupportBinding) bindings[6]
            , (bindings[2] != null) ? com.galtatia.databinding.LayoutOrderDeliveryConfirmationBinding.bind((android.view.View) bindings[2]) : null
            , (com.galtatia.databinding.LayoutDmSectionBinding) bindings[5]
            , (com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding) bindings[4]
            , (android.widget.RatingBar) bindings[18]
            , (android.widget.RatingBar) bindings[16]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[12]
            , (com.galtatia.ordertracking.SavingsStripView) bindings[13]
            , (android.widget.ScrollView) bindings[7]
            , (android.view.View) bindings[14]
            , (com.galtatia.util.CustomTextView) bindings[8]
            , (com.galtatia.util.CustomTextView) bindings[9]
            , (com.galtatia.util.CustomTextView) bindings[10]
            , (com.galtatia.util.CustomTextView) bindings[20]
            , (com.galtatia.util.CustomTextView) bindings[19]
            , (com.galtatia.util.CustomTextView) bindings[17]
            , (com.galtatia.util.CustomTextView) bindings[15]
            , (com.galtatia.databinding.LayoutToolbarForTrackingPageBinding) bindings[3]
            , (android.widget.ImageView) bindings[22]
            );
        // Registering nested bindings ties them to this binding's rebinding cycle; slot 2's
        // binding is left out.
        setContainedBinding(this.layoutChatSupport);
        setContainedBinding(this.layoutDmSection);
        setContainedBinding(this.layoutPostDeliveryConfirmationView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the layout tags marks these views as bound, so a later bind call on them does
        // not treat them as fresh layout roots.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolBar);
        setRootTag(root);
        // Schedules the first binding pass; the constructor ends with it so all fields are
        // assigned before requestRebind can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any per-child bits are dropped, because bit 0x10 alone
                // is enough to force a full pass.
                mDirtyFlags = 0x10L;
        }
        toolBar.invalidateAll();
        layoutPostDeliveryConfirmationView.invalidateAll();
        layoutDmSection.invalidateAll();
        layoutChatSupport.invalidateAll();
        // Must come after the child invalidations so that the one scheduled pass sees every child
        // already marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Our own flags are checked first, then each child in turn, so any pending work
            // anywhere in the tree returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        if (layoutPostDeliveryConfirmationView.hasPendingBindings()) {
            return true;
        }
        if (layoutDmSection.hasPendingBindings()) {
            return true;
        }
        if (layoutChatSupport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed-object slot from 0 to 3. Each one maps to a single bit:
        // slot 2, the post-delivery text binding, sets 0x4, so a clean binding whose flags were 0
        // becomes 0x4 and hasPendingBindings then reports true.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDmSection((com.galtatia.databinding.LayoutDmSectionBinding) object, fieldId);
            case 1 :
                return onChangeToolBar((com.galtatia.databinding.LayoutToolbarForTrackingPageBinding) object, fieldId);
            case 2 :
                return onChangeLayoutPostDeliveryConfirmationView((com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding) object, fieldId);
            case 3 :
                return onChangeLayoutChatSupport((com.galtatia.databinding.LayoutChatSupportBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDmSection(com.galtatia.databinding.LayoutDmSectionBinding LayoutDmSection, int fieldId) {
        // Only fieldId 0 is acted on; any other property id returns false and does not schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBar(com.galtatia.databinding.LayoutToolbarForTrackingPageBinding ToolBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPostDeliveryConfirmationView(com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding LayoutPostDeliveryConfirmationView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutChatSupport(com.galtatia.databinding.LayoutChatSupportBinding LayoutChatSupport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is pushed to all four contained children so LiveData observers in them follow
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolBar.setLifecycleOwner(lifecycleOwner);
        layoutPostDeliveryConfirmationView.setLifecycleOwner(lifecycleOwner);
        layoutDmSection.setLifecycleOwner(lifecycleOwner);
        layoutChatSupport.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are stored; the method reports true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change that arrives
            // during their execution sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
        executeBindingsOn(layoutPostDeliveryConfirmationView);
        executeBindingsOn(layoutDmSection);
        executeBindingsOn(layoutChatSupport);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDmSection
        flag 1 (0x2L): toolBar
        flag 2 (0x4L): layoutPostDeliveryConfirmationView
        flag 3 (0x8L): layoutChatSupport
        flag 4 (0x10L): set by invalidateAll
    flag mapping end*/
}
