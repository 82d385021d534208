/*
 * Binds the order-details screen layout and coordinates its nine nested section bindings. The
 * constructor fills 34 view slots from the inflated tree, passes them to the superclass and
 * registers each included section as a contained binding. One long of dirty bits records which
 * section reported a change: onFieldChange sets a bit per section, hasPendingBindings checks the
 * bits and then every child, and executeBindings clears the bits and binds each child.
 * invalidateAll marks this binding dirty, invalidates every child and then requests a rebind. No
 * variables of its own are bound, so all view updates happen in the children.
 */
package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingComponent;

public class LayoutOrderDetailsActivityBindingImpl extends LayoutOrderDetailsActivityBinding  {

    /**
     * Records, for each parent slot, the included layouts it holds. Slot 0 (the root) holds the
     * toolbar at slot 4, slot 1 holds seven sections at slots 5 to 11, and slot 2 holds a
     * rate-order section at slot 12. Within each call, the tag names, slot indexes and layout ids
     * must stay in the same order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 34 is the total slot count and must equal the count given to mapBindings, so every index
        // used in this class must be below 34.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(
            0, new String[]{"layout_toolbar_for_tracking_page"}, new int[]{4}, new int[]{R.layout.layout_toolbar_for_tracking_page});
        sIncludes.setIncludes(
            1, new String[]{"layout_refund_section", "layout_rate_order_section", "layout_post_delivery_confirmation_text", "layout_dm_section", "layout_chat_support", "layout_customer_address", "layout_strip_with_one_image_and_two_texts"}, new int[]{5, 6, 7, 8, 9, 10, 11}, new int[]{R.layout.layout_refund_section, R.layout.layout_rate_order_section, R.layout.layout_post_delivery_confirmation_text, R.layout.layout_dm_section, R.layout.layout_chat_support, R.layout.layout_customer_address, R.layout.layout_strip_with_one_image_and_two_texts});
        sIncludes.setIncludes(
            2, new String[]{"layout_rate_order_section"}, new int[]{12}, new int[]{R.layout.layout_rate_order_section});
        // Maps view ids to slot indexes for views found by id rather than by layout tag. Slot 3,
        // the delivery confirmation section, is later wrapped in its own binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_delivery_confirmation_section, 3);
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.text_order_cancelled, 14);
        sViewsWithIds.put(R.id.text_refund_remark_in_cancelled_case, 15);
        sViewsWithIds.put(R.id.saving_strip_layout, 16);
        sViewsWithIds.put(R.id.order_status, 17);
        sViewsWithIds.put(R.id.order_date_and_time, 18);
        sViewsWithIds.put(R.id.download_invoice_section, 19);
        sViewsWithIds.put(R.id.download_button_icon, 20);
        sViewsWithIds.put(R.id.download_invoice_button, 21);
        sViewsWithIds.put(R.id.order_status_separator, 22);
        sViewsWithIds.put(R.id.separator_below_restore_section, 23);
        sViewsWithIds.put(R.id.separator_below_address_section, 24);
        sViewsWithIds.put(R.id.order_detail_view, 25);
        sViewsWithIds.put(R.id.separator_below_pay_online_section, 26);
        sViewsWithIds.put(R.id.bottom_white_view, 27);
        sViewsWithIds.put(R.id.track_order_button, 28);
        sViewsWithIds.put(R.id.shadow_above_track_button, 29);
        sViewsWithIds.put(R.id.shadow_above_rate_section, 30);
        sViewsWithIds.put(R.id.progress_loader, 31);
        sViewsWithIds.put(R.id.view_overlay, 32);
        sViewsWithIds.put(R.id.chat_bubble, 33);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slots 0 and 1 are kept in these two fields instead of being passed to the superclass, and
     * the constructor clears their tags.
     */
    @NonNull
    private final ConstraintLayout mboundView1;

    /**
     * mapBindings walks the root view once and fills a 34-entry array using sIncludes and
     * sViewsWithIds. The private constructor then reads that array by index.
     */
    public LayoutOrderDetailsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private LayoutOrderDetailsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the local field count, one for each section handled by onFieldChange (ids 0 to 8).
        // Each argument is cast from its slot, and the order must match the superclass constructor
        // parameters. Slot 3 is optional: if no view fills it, null is passed instead of a
        // confirmation binding.
        super(bindingComponent, root, 9
            , (android.view.View) bindings[27]
            , (androidx.fragment.app.FragmentContainerView) bindings[33]
            , (com.galtatia.databinding.LayoutCustomerAddressBinding) bindings[10]
            , (android.widget.ImageView) bindings[20]
            , (com.galtatia.util.CustomTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.galtatia.databinding.LayoutChatSupportBinding) bindings[9]
            , bindings[3] != null ? LayoutOrderDeliveryConfirmationBinding.bind((android.view.View) bindings[3]) : null
            , (com.galtatia.databinding.LayoutDmSectionBinding) bindings[8]
            , (com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding) bindings[7]
            , (com.galtatia.util.CustomTextView) bindings[18]
            , (com.galtatia.views.OrderDetailsView) bindings[25]
            , (com.galtatia.util.CustomTextView) bindings[17]
            , (android.view.View) bindings[22]
            , (com.galtatia.databinding.LayoutStripWithOneImageAndTwoTextsBinding) bindings[11]
            , (com.galtatia.progressview.IndeterminateCircularProgress) bindings[31]
            , (com.galtatia.databinding.LayoutRateOrderSectionBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.galtatia.databinding.LayoutRefundSectionBinding) bindings[5]
            , (com.galtatia.databinding.LayoutRateOrderSectionBinding) bindings[6]
            , (com.galtatia.ordertracking.SavingsStripView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[29]
            , (com.galtatia.util.CustomTextView) bindings[14]
            , (com.galtatia.util.CustomTextView) bindings[15]
            , (com.galtatia.databinding.LayoutToolbarForTrackingPageBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.view.View) bindings[32]
            );
        // Registers each included section as a child of this binding, so the child's rebind
        // requests go through this binding.
        setContainedBinding(this.deliveryOrOutletAddress);
        setContainedBinding(this.layoutChatSupport);
        setContainedBinding(this.layoutDmSection);
        setContainedBinding(this.layoutPostDeliveryConfirmationView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.payOnlineSection);
        setContainedBinding(this.rateOrderDetails);
        // Slot 2 is the container that holds the second rate-order section, and its marker tag is
        // cleared like those of the other tagged containers.
        this.rateOrderSection.setTag(null);
        setContainedBinding(this.refundSection);
        setContainedBinding(this.restoreCartSection);
        setContainedBinding(this.toolBar);
        // Stores this binding on the root view so a later lookup on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and invalidates the children, so the first pass binds every
        // section.
        invalidateAll();
    }

    /**
     * Sets only 0x200, a bit above the nine per-section bits, so this binding reports pending work
     * even when no child has changed. It then invalidates every child and schedules
     * executeBindings through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        toolBar.invalidateAll();
        refundSection.invalidateAll();
        restoreCartSection.invalidateAll();
        layoutPostDeliveryConfirmationView.invalidateAll();
        layoutDmSection.invalidateAll();
        layoutChatSupport.invalidateAll();
        deliveryOrOutletAddress.invalidateAll();
        payOnlineSection.invalidateAll();
        rateOrderDetails.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own bits under the lock first, then asks each child in turn and returns true at
     * the first child with pending work. It returns false only when the bits are zero and all nine
     * children are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        if (refundSection.hasPendingBindings()) {
            return true;
        }
        if (restoreCartSection.hasPendingBindings()) {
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
        if (deliveryOrOutletAddress.hasPendingBindings()) {
            return true;
        }
        if (payOnlineSection.hasPendingBindings()) {
            return true;
        }
        if (rateOrderDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * The layout declares no variables, so any id is accepted and true is returned without storing
     * anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Sets the same owner on this binding and then on each of the nine children, so every child
     * observes under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBar.setLifecycleOwner(lifecycleOwner);
        refundSection.setLifecycleOwner(lifecycleOwner);
        restoreCartSection.setLifecycleOwner(lifecycleOwner);
        layoutPostDeliveryConfirmationView.setLifecycleOwner(lifecycleOwner);
        layoutDmSection.setLifecycleOwner(lifecycleOwner);
        layoutChatSupport.setLifecycleOwner(lifecycleOwner);
        deliveryOrOutletAddress.setLifecycleOwner(lifecycleOwner);
        payOnlineSection.setLifecycleOwner(lifecycleOwner);
        rateOrderDetails.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects the section that changed, following the flag mapping below; any id
     * outside 0 to 8 returns false. For example, id 3 with fieldId 0 sets 0x8 for
     * restoreCartSection and returns true.
     */
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeliveryOrOutletAddress((com.galtatia.databinding.LayoutCustomerAddressBinding) object, fieldId);
            case 1 :
                return onChangeLayoutDmSection((com.galtatia.databinding.LayoutDmSectionBinding) object, fieldId);
            case 2 :
                return onChangeRateOrderDetails((com.galtatia.databinding.LayoutRateOrderSectionBinding) object, fieldId);
            case 3 :
                return onChangeRestoreCartSection((com.galtatia.databinding.LayoutRateOrderSectionBinding) object, fieldId);
            case 4 :
                return onChangeToolBar((com.galtatia.databinding.LayoutToolbarForTrackingPageBinding) object, fieldId);
            case 5 :
                return onChangeLayoutPostDeliveryConfirmationView((com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding) object, fieldId);
            case 6 :
                return onChangeLayoutChatSupport((com.galtatia.databinding.LayoutChatSupportBinding) object, fieldId);
            case 7 :
                return onChangePayOnlineSection((com.galtatia.databinding.LayoutStripWithOneImageAndTwoTextsBinding) object, fieldId);
            case 8 :
                return onChangeRefundSection((com.galtatia.databinding.LayoutRefundSectionBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when fieldId is 0. Other field ids return false, so no rebind follows.
     */
    private boolean onChangeDeliveryOrOutletAddress(com.galtatia.databinding.LayoutCustomerAddressBinding DeliveryOrOutletAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) for the DM section, with the same fieldId 0 rule.
     */
    private boolean onChangeLayoutDmSection(com.galtatia.databinding.LayoutDmSectionBinding LayoutDmSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) for rateOrderDetails.
     */
    private boolean onChangeRateOrderDetails(com.galtatia.databinding.LayoutRateOrderSectionBinding RateOrderDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8); this section uses the rate-order binding type, as the cast in onFieldChange
     * shows.
     */
    private boolean onChangeRestoreCartSection(com.galtatia.databinding.LayoutRateOrderSectionBinding RestoreCartSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) for the toolbar.
     */
    private boolean onChangeToolBar(com.galtatia.databinding.LayoutToolbarForTrackingPageBinding ToolBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) for the post-delivery confirmation text.
     */
    private boolean onChangeLayoutPostDeliveryConfirmationView(com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding LayoutPostDeliveryConfirmationView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) for chat support.
     */
    private boolean onChangeLayoutChatSupport(com.galtatia.databinding.LayoutChatSupportBinding LayoutChatSupport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) for the pay-online strip.
     */
    private boolean onChangePayOnlineSection(com.galtatia.databinding.LayoutStripWithOneImageAndTwoTextsBinding PayOnlineSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100), the highest per-section bit; invalidateAll uses 0x200, just above it.
     */
    private boolean onChangeRefundSection(com.galtatia.databinding.LayoutRefundSectionBinding RefundSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every bit first, so changes reported while the children run mark new work instead of
     * being lost. It then runs each child's pending bindings in a fixed order; this class sets no
     * views itself, so any dirty bit leads to all children being visited.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
        executeBindingsOn(refundSection);
        executeBindingsOn(restoreCartSection);
        executeBindingsOn(layoutPostDeliveryConfirmationView);
        executeBindingsOn(layoutDmSection);
        executeBindingsOn(layoutChatSupport);
        executeBindingsOn(deliveryOrOutletAddress);
        executeBindingsOn(payOnlineSection);
        executeBindingsOn(rateOrderDetails);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deliveryOrOutletAddress
        flag 1 (0x2L): layoutDmSection
        flag 2 (0x4L): rateOrderDetails
        flag 3 (0x8L): restoreCartSection
        flag 4 (0x10L): toolBar
        flag 5 (0x20L): layoutPostDeliveryConfirmationView
        flag 6 (0x40L): layoutChatSupport
        flag 7 (0x80L): payOnlineSection
        flag 8 (0x100L): refundSection
    flag mapping end*/
}
