package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.progressview.IndeterminateCircularProgress;
import com.galtatia.util.CustomTextView;

/**
 * Data-binding base for layout_track_order_activity, the order tracking screen: its header, the order sections, the banners and the share sheet. LayoutTrackOrderActivityBindingImpl fills the fields from the inflated views.
 */
public abstract class LayoutTrackOrderActivityBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPlayAndWinBannerBinding bannerPosition1;

  @NonNull
  public final LayoutPlayAndWinBannerBinding bannerPosition2;

  @NonNull
  public final LayoutPlayAndWinBannerBinding bannerPosition3;

  @NonNull
  public final CustomTextView bannerSectionHeader;

  @NonNull
  public final View bgDim;

  @NonNull
  public final RecyclerView bottomBannersRv;

  @NonNull
  public final LayoutDeliveryOtpSectionBinding deliveryOtpSection;

  @NonNull
  public final RecyclerView fulfillmentStripsRv;

  @NonNull
  public final LayoutChatSupportBinding layoutChatSupport;

  @NonNull
  public final LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection;

  @NonNull
  public final LayoutDmSectionBinding layoutDmSection;

  @NonNull
  public final LayoutTrackOrderHeaderBinding layoutHeaderSection;

  @NonNull
  public final LayoutOrderCancellationSectionBinding layoutOrderCancelTimer;

  @NonNull
  public final LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView;

  @NonNull
  public final View mapRecentrePointer;
  @NonNull
  public final LayoutOrderDetailsSectionBinding orderDetailsSection;

  @NonNull
  public final LayoutOutletAddressBinding outletAddressSection;

  @NonNull
  public final LayoutStripWithOneImageAndTwoTextsBinding payOnlineSection;

  @NonNull
  public final IndeterminateCircularProgress progressLoader;

  @NonNull
  public final LayoutReferralSectionBinding referralSection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutShareOptionsBottomsheetBinding shareAndReferBottomSheet;

  public LayoutTrackOrderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPlayAndWinBannerBinding bannerPosition1,
      LayoutPlayAndWinBannerBinding bannerPosition2,
      LayoutPlayAndWinBannerBinding bannerPosition3,
      CustomTextView bannerSectionHeader,
      View bgDim,
      RecyclerView bottomBannersRv,
      LayoutDeliveryOtpSectionBinding deliveryOtpSection,
      RecyclerView fulfillmentStripsRv,
      LayoutChatSupportBinding layoutChatSupport,
      LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection,
      LayoutDmSectionBinding layoutDmSection,
      LayoutTrackOrderHeaderBinding layoutHeaderSection,
      LayoutOrderCancellationSectionBinding layoutOrderCancelTimer,
      LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView,
      View mapRecentrePointer,
      LayoutOrderDetailsSectionBinding orderDetailsSection,
      LayoutOutletAddressBinding outletAddressSection,
      LayoutStripWithOneImageAndTwoTextsBinding payOnlineSection,
      IndeterminateCircularProgress progressLoader,
      LayoutReferralSectionBinding referralSection,
      NestedScrollView scrollView,
      LayoutShareOptionsBottomsheetBinding shareAndReferBottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPosition1 = bannerPosition1;
    this.bannerPosition2 = bannerPosition2;
    this.bannerPosition3 = bannerPosition3;
    this.bannerSectionHeader = bannerSectionHeader;
    this.bgDim = bgDim;
    this.bottomBannersRv = bottomBannersRv;
    this.deliveryOtpSection = deliveryOtpSection;
    this.fulfillmentStripsRv = fulfillmentStripsRv;
    this.layoutChatSupport = layoutChatSupport;
    this.layoutDeliveryConfirmationSection = layoutDeliveryConfirmationSection;
    this.layoutDmSection = layoutDmSection;
    this.layoutHeaderSection = layoutHeaderSection;
    this.layoutOrderCancelTimer = layoutOrderCancelTimer;
    this.layoutPostDeliveryConfirmationView = layoutPostDeliveryConfirmationView;
    this.mapRecentrePointer = mapRecentrePointer;
    this.orderDetailsSection = orderDetailsSection;
    this.outletAddressSection = outletAddressSection;
    this.payOnlineSection = payOnlineSection;
    this.progressLoader = progressLoader;
    this.referralSection = referralSection;
    this.scrollView = scrollView;
    this.shareAndReferBottomSheet = shareAndReferBottomSheet;
  }

  @NonNull
  public static LayoutTrackOrderActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrackOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrackOrderActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrackOrderActivityBinding>inflateInternal(inflater, R.layout.layout_track_order_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrackOrderActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrackOrderActivityBinding>inflateInternal(inflater, R.layout.layout_track_order_activity, null, false, component);
  }

  public static LayoutTrackOrderActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrackOrderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrackOrderActivityBinding)bind(component, view, R.layout.layout_track_order_activity);
  }
}
