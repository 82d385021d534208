package com.galtatia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

/**
 * Binding for layout_track_order_activity. It has no variables; slot 0 is the root, the includes come next and the views found by id after them;
 * slot 23 is the scroll view's column that holds the sections, in the order they stand there.
 */
public class LayoutTrackOrderActivityBindingImpl extends LayoutTrackOrderActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[] {"layout_share_options_bottomsheet"}, new int[] {14}, new int[] {R.layout.layout_share_options_bottomsheet});
        sIncludes.setIncludes(23, new String[] {"layout_track_order_header", "layout_order_details_section", "layout_play_and_win_banner", "layout_strip_with_one_image_and_two_texts", "layout_referral_section", "layout_delivery_otp_section", "layout_order_cancellation_section", "layout_post_delivery_confirmation_text", "layout_dm_section", "layout_chat_support", "layout_play_and_win_banner", "layout_play_and_win_banner", "layout_outlet_address"}, new int[] {7, 10, 1, 12, 13, 4, 8, 9, 6, 5, 2, 3, 11}, new int[] {R.layout.layout_track_order_header, R.layout.layout_order_details_section, R.layout.layout_play_and_win_banner, R.layout.layout_strip_with_one_image_and_two_texts, R.layout.layout_referral_section, R.layout.layout_delivery_otp_section, R.layout.layout_order_cancellation_section, R.layout.layout_post_delivery_confirmation_text, R.layout.layout_dm_section, R.layout.layout_chat_support, R.layout.layout_play_and_win_banner, R.layout.layout_play_and_win_banner, R.layout.layout_outlet_address});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_section_header, 15);
        sViewsWithIds.put(R.id.bg_dim, 16);
        sViewsWithIds.put(R.id.bottom_banners_rv, 17);
        sViewsWithIds.put(R.id.fulfillment_strips_rv, 18);
        sViewsWithIds.put(R.id.layout_delivery_confirmation_section, 19);
        sViewsWithIds.put(R.id.progress_loader, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.map_recentre_pointer, 22);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public LayoutTrackOrderActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LayoutTrackOrderActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (com.galtatia.databinding.LayoutPlayAndWinBannerBinding) bindings[1]
            , (com.galtatia.databinding.LayoutPlayAndWinBannerBinding) bindings[2]
            , (com.galtatia.databinding.LayoutPlayAndWinBannerBinding) bindings[3]
            , (com.galtatia.util.CustomTextView) bindings[15]
            , (android.view.View) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.galtatia.databinding.LayoutDeliveryOtpSectionBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.galtatia.databinding.LayoutChatSupportBinding) bindings[5]
            , LayoutOrderDeliveryConfirmationBinding.bind((android.view.View) bindings[19])
            , (com.galtatia.databinding.LayoutDmSectionBinding) bindings[6]
            , (com.galtatia.databinding.LayoutTrackOrderHeaderBinding) bindings[7]
            , (com.galtatia.databinding.LayoutOrderCancellationSectionBinding) bindings[8]
            , (com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBinding) bindings[9]
            , (android.view.View) bindings[22]
            , (com.galtatia.databinding.LayoutOrderDetailsSectionBinding) bindings[10]
            , (com.galtatia.databinding.LayoutOutletAddressBinding) bindings[11]
            , (com.galtatia.databinding.LayoutStripWithOneImageAndTwoTextsBinding) bindings[12]
            , (com.galtatia.progressview.IndeterminateCircularProgress) bindings[20]
            , (com.galtatia.databinding.LayoutReferralSectionBinding) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (com.galtatia.databinding.LayoutShareOptionsBottomsheetBinding) bindings[14]
            );
        setContainedBinding(this.bannerPosition1);
        setContainedBinding(this.bannerPosition2);
        setContainedBinding(this.bannerPosition3);
        setContainedBinding(this.deliveryOtpSection);
        setContainedBinding(this.layoutChatSupport);
        setContainedBinding(this.layoutDmSection);
        setContainedBinding(this.layoutHeaderSection);
        setContainedBinding(this.layoutOrderCancelTimer);
        setContainedBinding(this.layoutPostDeliveryConfirmationView);
        setContainedBinding(this.orderDetailsSection);
        setContainedBinding(this.outletAddressSection);
        setContainedBinding(this.payOnlineSection);
        setContainedBinding(this.referralSection);
        setContainedBinding(this.shareAndReferBottomSheet);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        bannerPosition1.invalidateAll();
        bannerPosition2.invalidateAll();
        bannerPosition3.invalidateAll();
        deliveryOtpSection.invalidateAll();
        layoutChatSupport.invalidateAll();
        layoutDmSection.invalidateAll();
        layoutHeaderSection.invalidateAll();
        layoutOrderCancelTimer.invalidateAll();
        layoutPostDeliveryConfirmationView.invalidateAll();
        orderDetailsSection.invalidateAll();
        outletAddressSection.invalidateAll();
        payOnlineSection.invalidateAll();
        referralSection.invalidateAll();
        shareAndReferBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bannerPosition1.hasPendingBindings()) {
            return true;
        }
        if (bannerPosition2.hasPendingBindings()) {
            return true;
        }
        if (bannerPosition3.hasPendingBindings()) {
            return true;
        }
        if (deliveryOtpSection.hasPendingBindings()) {
            return true;
        }
        if (layoutChatSupport.hasPendingBindings()) {
            return true;
        }
        if (layoutDmSection.hasPendingBindings()) {
            return true;
        }
        if (layoutHeaderSection.hasPendingBindings()) {
            return true;
        }
        if (layoutOrderCancelTimer.hasPendingBindings()) {
            return true;
        }
        if (layoutPostDeliveryConfirmationView.hasPendingBindings()) {
            return true;
        }
        if (orderDetailsSection.hasPendingBindings()) {
            return true;
        }
        if (outletAddressSection.hasPendingBindings()) {
            return true;
        }
        if (payOnlineSection.hasPendingBindings()) {
            return true;
        }
        if (referralSection.hasPendingBindings()) {
            return true;
        }
        if (shareAndReferBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude(0);
            case 1 :
                return onChangeInclude(1);
            case 2 :
                return onChangeInclude(2);
            case 3 :
                return onChangeInclude(3);
            case 4 :
                return onChangeInclude(4);
            case 5 :
                return onChangeInclude(5);
            case 6 :
                return onChangeInclude(6);
            case 7 :
                return onChangeInclude(7);
            case 8 :
                return onChangeInclude(8);
            case 9 :
                return onChangeInclude(9);
            case 10 :
                return onChangeInclude(10);
            case 11 :
                return onChangeInclude(11);
            case 12 :
                return onChangeInclude(12);
            case 13 :
                return onChangeInclude(13);
        }
        return false;
    }

    /**
     * An included binding reports a change on fieldId 0 (all of it); its bit then marks this
     * binding dirty.
     */
    private boolean onChangeInclude(int localFieldId) {
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bannerPosition1.setLifecycleOwner(lifecycleOwner);
        bannerPosition2.setLifecycleOwner(lifecycleOwner);
        bannerPosition3.setLifecycleOwner(lifecycleOwner);
        deliveryOtpSection.setLifecycleOwner(lifecycleOwner);
        layoutChatSupport.setLifecycleOwner(lifecycleOwner);
        layoutDmSection.setLifecycleOwner(lifecycleOwner);
        layoutHeaderSection.setLifecycleOwner(lifecycleOwner);
        layoutOrderCancelTimer.setLifecycleOwner(lifecycleOwner);
        layoutPostDeliveryConfirmationView.setLifecycleOwner(lifecycleOwner);
        orderDetailsSection.setLifecycleOwner(lifecycleOwner);
        outletAddressSection.setLifecycleOwner(lifecycleOwner);
        payOnlineSection.setLifecycleOwner(lifecycleOwner);
        referralSection.setLifecycleOwner(lifecycleOwner);
        shareAndReferBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bannerPosition1);
        executeBindingsOn(bannerPosition2);
        executeBindingsOn(bannerPosition3);
        executeBindingsOn(deliveryOtpSection);
        executeBindingsOn(layoutChatSupport);
        executeBindingsOn(layoutDmSection);
        executeBindingsOn(layoutHeaderSection);
        executeBindingsOn(layoutOrderCancelTimer);
        executeBindingsOn(layoutPostDeliveryConfirmationView);
        executeBindingsOn(orderDetailsSection);
        executeBindingsOn(outletAddressSection);
        executeBindingsOn(payOnlineSection);
        executeBindingsOn(referralSection);
        executeBindingsOn(shareAndReferBottomSheet);
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
