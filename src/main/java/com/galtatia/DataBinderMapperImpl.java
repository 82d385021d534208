/*
 * Finds the data-binding object for a view inflated from one of this module's layouts. It moves
 * between three forms of each layout: its resource id, a local id from 1 to 31, and the tag string
 * on the root view. The static tables are filled once, when the class loads. getDataBinder goes
 * from resource id to local id, checks the view's tag and builds the matching binding class.
 * getLayoutId goes the other way, from a tag to a resource id. The constants, both tables and the
 * switch's tag strings are kept in step by hand.
 */
package com.galtatia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtatia.databinding.FragmentShareAndReferBottomSheetBindingImpl;
import com.galtatia.databinding.LayoutChatSupportBindingImpl;
import com.galtatia.databinding.LayoutCustomerAddressBindingImpl;
import com.galtatia.databinding.LayoutDeliveryOtpSectionBindingImpl;
import com.galtatia.databinding.LayoutDmSectionBindingImpl;
import com.galtatia.databinding.LayoutEarlyDeliverySectionInTrackingPageBindingImpl;
import com.galtatia.databinding.LayoutFeedbackV2BindingImpl;
import com.galtatia.databinding.LayoutFreebieCountBadgeIconBindingImpl;
import com.galtatia.databinding.LayoutFreebieSectionBindingImpl;
import com.galtatia.databinding.LayoutGreySeparatorOrderTrackingBindingImpl;
import com.galtatia.databinding.LayoutItemCustomizationBindingImpl;
import com.galtatia.databinding.LayoutOrderCancellationSectionBindingImpl;
import com.galtatia.databinding.LayoutOrderDetailsActivityBindingImpl;
import com.galtatia.databinding.LayoutOrderDetailsSectionBindingImpl;
import com.galtatia.databinding.LayoutOtpResendButtonsBindingImpl;
import com.galtatia.databinding.LayoutOutletAddressBindingImpl;
import com.galtatia.databinding.LayoutPlayAndWinBannerBindingImpl;
import com.galtatia.databinding.LayoutPostDeliveryConfirmationTextBindingImpl;
import com.galtatia.databinding.LayoutPreorderSectionInTrackingPageBindingImpl;
import com.galtatia.databinding.LayoutRateOrderSectionBindingImpl;
import com.galtatia.databinding.LayoutReferralSectionBindingImpl;
import com.galtatia.databinding.LayoutRefreshMapBindingImpl;
import com.galtatia.databinding.LayoutRefundSectionBindingImpl;
import com.galtatia.databinding.LayoutShareOptionsBottomsheetBindingImpl;
import com.galtatia.databinding.LayoutStripWithOneImageAndTwoTextsBindingImpl;
import com.galtatia.databinding.LayoutSupportSectionInOrderTrackingPageBindingImpl;
import com.galtatia.databinding.LayoutToolbarForTrackingPageBindingImpl;
import com.galtatia.databinding.LayoutTrackOrderActivityBindingImpl;
import com.galtatia.databinding.LayoutTrackOrderHeaderBindingImpl;
import com.galtatia.databinding.ViewOrderDetailsBindingImpl;
import com.galtatia.ponchopayments.databinding.UnipayPaypalProfileBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, because every lookup reads static tables, so all instances share the
 * same data. A layout needs four matching entries to work here: a local id constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the first getDataBinder switch, and a put into
 * InnerLayoutIdLookup.sKeys. The case and the sKeys key must use the same tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 31. None may be 0, because SparseIntArray.get returns 0 for a
   * missing key and the mappers treat 0 as "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTSHAREANDREFERBOTTOMSHEET = 1;

  /**
   * Each constant is used twice: as a value put into INTERNAL_LAYOUT_ID_LOOKUP and as a case label
   * in getDataBinder. Two layouts sharing a number would therefore not compile as case labels. The
   * values must stay positive and distinct.
   */
  private static final int LAYOUT_LAYOUTCHATSUPPORT = 2;

  private static final int LAYOUT_LAYOUTCUSTOMERADDRESS = 3;

  private static final int LAYOUT_LAYOUTDELIVERYOTPSECTION = 4;

  private static final int LAYOUT_LAYOUTDMSECTION = 5;

  private static final int LAYOUT_LAYOUTEARLYDELIVERYSECTIONINTRACKINGPAGE = 6;

  private static final int LAYOUT_LAYOUTFEEDBACKV2 = 7;

  private static final int LAYOUT_LAYOUTFREEBIECOUNTBADGEICON = 8;

  private static final int LAYOUT_LAYOUTFREEBIESECTION = 9;

  private static final int LAYOUT_LAYOUTGREYSEPARATORORDERTRACKING = 10;

  private static final int LAYOUT_LAYOUTITEMCUSTOMIZATION = 11;

  private static final int LAYOUT_LAYOUTORDERCANCELLATIONSECTION = 12;

  private static final int LAYOUT_LAYOUTORDERDETAILSACTIVITY = 13;

  private static final int LAYOUT_LAYOUTORDERDETAILSSECTION = 14;

  private static final int LAYOUT_LAYOUTOTPRESENDBUTTONS = 15;

  private static final int LAYOUT_LAYOUTOUTLETADDRESS = 16;

  private static final int LAYOUT_LAYOUTPLAYANDWINBANNER = 17;

  private static final int LAYOUT_LAYOUTPOSTDELIVERYCONFIRMATIONTEXT = 18;

  private static final int LAYOUT_LAYOUTPREORDERSECTIONINTRACKINGPAGE = 19;

  private static final int LAYOUT_LAYOUTRATEORDERSECTION = 20;

  private static final int LAYOUT_LAYOUTREFERRALSECTION = 21;

  private static final int LAYOUT_LAYOUTREFRESHMAP = 22;

  private static final int LAYOUT_LAYOUTREFUNDSECTION = 23;

  private static final int LAYOUT_LAYOUTSHAREOPTIONSBOTTOMSHEET = 24;

  private static final int LAYOUT_LAYOUTSTRIPWITHONEIMAGEANDTWOTEXTS = 25;

  private static final int LAYOUT_LAYOUTSUPPORTSECTIONINORDERTRACKINGPAGE = 26;

  private static final int LAYOUT_LAYOUTTOOLBARFORTRACKINGPAGE = 27;

  private static final int LAYOUT_LAYOUTTRACKORDERACTIVITY = 28;

  private static final int LAYOUT_LAYOUTTRACKORDERHEADER = 29;

  private static final int LAYOUT_VIEWORDERDETAILS = 30;

  /**
   * This is the highest local id, and its value equals the number of layouts handled here. That is
   * why it matches the capacity of 31 given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_FRAGMENTUNIPAYPAYPALPROFILEBOTTOMSHEET = 31;

  /**
   * Sized for exactly the 31 entries put below, so filling it never grows the backing arrays.
   * Adding a layout means raising this count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Keys are layout resource ids and values are local ids. SparseIntArray keeps its keys sorted
    // and finds them by binary search, so the order of these puts does not matter. Putting the
    // same resource id twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.fragment_share_and_refer_bottom_sheet, LAYOUT_FRAGMENTSHAREANDREFERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_chat_support, LAYOUT_LAYOUTCHATSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_customer_address, LAYOUT_LAYOUTCUSTOMERADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_delivery_otp_section, LAYOUT_LAYOUTDELIVERYOTPSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_dm_section, LAYOUT_LAYOUTDMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_early_delivery_section_in_tracking_page, LAYOUT_LAYOUTEARLYDELIVERYSECTIONINTRACKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_feedback_v2, LAYOUT_LAYOUTFEEDBACKV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_freebie_count_badge_icon, LAYOUT_LAYOUTFREEBIECOUNTBADGEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_freebie_section, LAYOUT_LAYOUTFREEBIESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_grey_separator_order_tracking, LAYOUT_LAYOUTGREYSEPARATORORDERTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_item_customization, LAYOUT_LAYOUTITEMCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_order_cancellation_section, LAYOUT_LAYOUTORDERCANCELLATIONSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_order_details_activity, LAYOUT_LAYOUTORDERDETAILSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_order_details_section, LAYOUT_LAYOUTORDERDETAILSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_otp_resend_buttons, LAYOUT_LAYOUTOTPRESENDBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_outlet_address, LAYOUT_LAYOUTOUTLETADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_play_and_win_banner, LAYOUT_LAYOUTPLAYANDWINBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_post_delivery_confirmation_text, LAYOUT_LAYOUTPOSTDELIVERYCONFIRMATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_preorder_section_in_tracking_page, LAYOUT_LAYOUTPREORDERSECTIONINTRACKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_rate_order_section, LAYOUT_LAYOUTRATEORDERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_referral_section, LAYOUT_LAYOUTREFERRALSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_refresh_map, LAYOUT_LAYOUTREFRESHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_refund_section, LAYOUT_LAYOUTREFUNDSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_share_options_bottomsheet, LAYOUT_LAYOUTSHAREOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_strip_with_one_image_and_two_texts, LAYOUT_LAYOUTSTRIPWITHONEIMAGEANDTWOTEXTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_support_section_in_order_tracking_page, LAYOUT_LAYOUTSUPPORTSECTIONINORDERTRACKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_toolbar_for_tracking_page, LAYOUT_LAYOUTTOOLBARFORTRACKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_track_order_activity, LAYOUT_LAYOUTTRACKORDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.layout_track_order_header, LAYOUT_LAYOUTTRACKORDERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.view_order_details, LAYOUT_VIEWORDERDETAILS);
    // The binding class for this layout is imported from com.galtatia.ponchopayments.databinding.
    // Its name drops the fragment prefix, so a search by layout name will not find it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galtatia.R.layout.fragment_unipay_paypal_profile_bottom_sheet, LAYOUT_FRAGMENTUNIPAYPAYPALPROFILEBOTTOMSHEET);
  }

  /**
   * Gives callers the other mappers this one depends on. The ArrayList is created inside each
   * call, so a caller may change the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The payments module's layouts (nonetwork, toolbar_with_back_button) are the app's own
    // view-binding layouts here, so only the base adapters' mapper is added. Each call builds a
    // new instance rather than reusing an earlier one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for a root view inflated from one of this module's layouts. For
   * example, R.layout.layout_refresh_map translates to local id 22. The view's tag must then read
   * "layout/layout_refresh_map_0", and a LayoutRefreshMapBindingImpl is built over the view and
   * component. An unknown layoutId returns null. A known layoutId with a missing or different tag
   * throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any resource id not put in the static block. The test below
    // turns that 0 into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids belong to this module. The first switch below covers all 31 of them.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. Views from layouts outside the
      // table are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // This throws before the switch, so every case can assume the tag is not null. The equals
        // calls below are made on the string literal, so they would also handle null without
        // failing.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Control can reach the final return null
      // only when the layoutId was not in the table.
      switch(localizedLayoutId) {
        // There is one case per local constant, in the same order as the constants. Each block
        // takes the same three steps: compare the tag, build the binding, otherwise throw.
        case  LAYOUT_FRAGMENTSHAREANDREFERBOTTOMSHEET: {
          // The tag must match exactly, prefix and suffix included. It is the same string used as
          // this layout's key in InnerLayoutIdLookup.sKeys. A view inflated from another layout
          // but passed with this layoutId fails here.
          if ("layout/fragment_share_and_refer_bottom_sheet_0".equals(tag)) {
            return new FragmentShareAndReferBottomSheetBindingImpl(component, view);
          }
          // The message includes the tag actually found on the view, so the mismatch can be traced
          // from the exception alone.
          throw new IllegalArgumentException("The tag for fragment_share_and_refer_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATSUPPORT: {
          if ("layout/layout_chat_support_0".equals(tag)) {
            return new LayoutChatSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_support is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMERADDRESS: {
          if ("layout/layout_customer_address_0".equals(tag)) {
            return new LayoutCustomerAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_customer_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELIVERYOTPSECTION: {
          if ("layout/layout_delivery_otp_section_0".equals(tag)) {
            return new LayoutDeliveryOtpSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delivery_otp_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDMSECTION: {
          if ("layout/layout_dm_section_0".equals(tag)) {
            return new LayoutDmSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dm_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEARLYDELIVERYSECTIONINTRACKINGPAGE: {
          if ("layout/layout_early_delivery_section_in_tracking_page_0".equals(tag)) {
            return new LayoutEarlyDeliverySectionInTrackingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_early_delivery_section_in_tracking_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDBACKV2: {
          if ("layout/layout_feedback_v2_0".equals(tag)) {
            return new LayoutFeedbackV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_feedback_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFREEBIECOUNTBADGEICON: {
          if ("layout/layout_freebie_count_badge_icon_0".equals(tag)) {
            return new LayoutFreebieCountBadgeIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_freebie_count_badge_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFREEBIESECTION: {
          if ("layout/layout_freebie_section_0".equals(tag)) {
            return new LayoutFreebieSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_freebie_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGREYSEPARATORORDERTRACKING: {
          if ("layout/layout_grey_separator_order_tracking_0".equals(tag)) {
            return new LayoutGreySeparatorOrderTrackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_grey_separator_order_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCUSTOMIZATION: {
          if ("layout/layout_item_customization_0".equals(tag)) {
            return new LayoutItemCustomizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_customization is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERCANCELLATIONSECTION: {
          if ("layout/layout_order_cancellation_section_0".equals(tag)) {
            return new LayoutOrderCancellationSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_cancellation_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERDETAILSACTIVITY: {
          if ("layout/layout_order_details_activity_0".equals(tag)) {
            return new LayoutOrderDetailsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERDETAILSSECTION: {
          if ("layout/layout_order_details_section_0".equals(tag)) {
            return new LayoutOrderDetailsSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_details_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOTPRESENDBUTTONS: {
          if ("layout/layout_otp_resend_buttons_0".equals(tag)) {
            return new LayoutOtpResendButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_otp_resend_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOUTLETADDRESS: {
          if ("layout/layout_outlet_address_0".equals(tag)) {
            return new LayoutOutletAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_outlet_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYANDWINBANNER: {
          if ("layout/layout_play_and_win_banner_0".equals(tag)) {
            return new LayoutPlayAndWinBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_play_and_win_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOSTDELIVERYCONFIRMATIONTEXT: {
          if ("layout/layout_post_delivery_confirmation_text_0".equals(tag)) {
            return new LayoutPostDeliveryConfirmationTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_delivery_confirmation_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREORDERSECTIONINTRACKINGPAGE: {
          if ("layout/layout_preorder_section_in_tracking_page_0".equals(tag)) {
            return new LayoutPreorderSectionInTrackingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_preorder_section_in_tracking_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRATEORDERSECTION: {
          if ("layout/layout_rate_order_section_0".equals(tag)) {
            return new LayoutRateOrderSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rate_order_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFERRALSECTION: {
          if ("layout/layout_referral_section_0".equals(tag)) {
            return new LayoutReferralSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_referral_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFRESHMAP: {
          if ("layout/layout_refresh_map_0".equals(tag)) {
            return new LayoutRefreshMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_refresh_map is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFUNDSECTION: {
          if ("layout/layout_refund_section_0".equals(tag)) {
            return new LayoutRefundSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_refund_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREOPTIONSBOTTOMSHEET: {
          if ("layout/layout_share_options_bottomsheet_0".equals(tag)) {
            return new LayoutShareOptionsBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_options_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTRIPWITHONEIMAGEANDTWOTEXTS: {
          if ("layout/layout_strip_with_one_image_and_two_texts_0".equals(tag)) {
            return new LayoutStripWithOneImageAndTwoTextsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_strip_with_one_image_and_two_texts is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPPORTSECTIONINORDERTRACKINGPAGE: {
          if ("layout/layout_support_section_in_order_tracking_page_0".equals(tag)) {
            return new LayoutSupportSectionInOrderTrackingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_support_section_in_order_tracking_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBARFORTRACKINGPAGE: {
          if ("layout/layout_toolbar_for_tracking_page_0".equals(tag)) {
            return new LayoutToolbarForTrackingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_for_tracking_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRACKORDERACTIVITY: {
          if ("layout/layout_track_order_activity_0".equals(tag)) {
            return new LayoutTrackOrderActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_track_order_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRACKORDERHEADER: {
          if ("layout/layout_track_order_header_0".equals(tag)) {
            return new LayoutTrackOrderHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_track_order_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWORDERDETAILS: {
          if ("layout/view_order_details_0".equals(tag)) {
            return new ViewOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIPAYPAYPALPROFILEBOTTOMSHEET: {
          // The tag is built from the layout's own name, not from the binding class's name, which
          // differs for this entry.
          if ("layout/fragment_unipay_paypal_profile_bottom_sheet_0".equals(tag)) {
            return new UnipayPaypalProfileBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unipay_paypal_profile_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // This return is reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Works in the opposite direction to getDataBinder's first step: from a root view's tag string
   * to the layout's resource id. A result of 0 means the tag was not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 at once, before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // The result is a real resource id, not one of the 1..31 local ids. For example,
    // "layout/layout_refresh_map_0" gives R.layout.layout_refresh_map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer. Any tag that was not put into InnerLayoutIdLookup, whatever its
    // text, yields 0. For example, "layout/layout_refresh_map" without its suffix is not a key and
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles a binding whose root is an array of views. The tag is read from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view method. A 0 for an unknown id skips straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layoutId with an untagged first view throws an
        // error rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. SparseArray.get returns null
   * for an id with no entry, so every id other than 0 and 1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding variable ids to their names. It holds two entries, ids 0 and 1, which match the
   * capacity of 2 passed to the SparseArray.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "paymentUIValues");
    }

    /**
     * This private constructor blocks construction from outside the enclosing class. Only the
     * static table is ever used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each root-view tag string to its layout resource id. Its keys must match the tag literals
   * in getDataBinder's switch character for character; otherwise getLayoutId and getDataBinder
   * disagree about the same layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 31 up to a table of 32, whose threshold at the default 0.75
     * load factor is 24. The 31 puts below therefore cause one resize, to 64.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Values here are real resource ids, not the local ids from 1 to 31. A tag found here can be
      // passed on as the layoutId for getDataBinder.
      sKeys.put("layout/fragment_share_and_refer_bottom_sheet_0", com.galtatia.R.layout.fragment_share_and_refer_bottom_sheet);
      sKeys.put("layout/layout_chat_support_0", com.galtatia.R.layout.layout_chat_support);
      sKeys.put("layout/layout_customer_address_0", com.galtatia.R.layout.layout_customer_address);
      sKeys.put("layout/layout_delivery_otp_section_0", com.galtatia.R.layout.layout_delivery_otp_section);
      sKeys.put("layout/layout_dm_section_0", com.galtatia.R.layout.layout_dm_section);
      sKeys.put("layout/layout_early_delivery_section_in_tracking_page_0", com.galtatia.R.layout.layout_early_delivery_section_in_tracking_page);
      sKeys.put("layout/layout_feedback_v2_0", com.galtatia.R.layout.layout_feedback_v2);
      sKeys.put("layout/layout_freebie_count_badge_icon_0", com.galtatia.R.layout.layout_freebie_count_badge_icon);
      sKeys.put("layout/layout_freebie_section_0", com.galtatia.R.layout.layout_freebie_section);
      sKeys.put("layout/layout_grey_separator_order_tracking_0", com.galtatia.R.layout.layout_grey_separator_order_tracking);
      sKeys.put("layout/layout_item_customization_0", com.galtatia.R.layout.layout_item_customization);
      sKeys.put("layout/layout_order_cancellation_section_0", com.galtatia.R.layout.layout_order_cancellation_section);
      sKeys.put("layout/layout_order_details_activity_0", com.galtatia.R.layout.layout_order_details_activity);
      sKeys.put("layout/layout_order_details_section_0", com.galtatia.R.layout.layout_order_details_section);
      sKeys.put("layout/layout_otp_resend_buttons_0", com.galtatia.R.layout.layout_otp_resend_buttons);
      sKeys.put("layout/layout_outlet_address_0", com.galtatia.R.layout.layout_outlet_address);
      sKeys.put("layout/layout_play_and_win_banner_0", com.galtatia.R.layout.layout_play_and_win_banner);
      sKeys.put("layout/layout_post_delivery_confirmation_text_0", com.galtatia.R.layout.layout_post_delivery_confirmation_text);
      sKeys.put("layout/layout_preorder_section_in_tracking_page_0", com.galtatia.R.layout.layout_preorder_section_in_tracking_page);
      sKeys.put("layout/layout_rate_order_section_0", com.galtatia.R.layout.layout_rate_order_section);
      sKeys.put("layout/layout_referral_section_0", com.galtatia.R.layout.layout_referral_section);
      sKeys.put("layout/layout_refresh_map_0", com.galtatia.R.layout.layout_refresh_map);
      sKeys.put("layout/layout_refund_section_0", com.galtatia.R.layout.layout_refund_section);
      sKeys.put("layout/layout_share_options_bottomsheet_0", com.galtatia.R.layout.layout_share_options_bottomsheet);
      sKeys.put("layout/layout_strip_with_one_image_and_two_texts_0", com.galtatia.R.layout.layout_strip_with_one_image_and_two_texts);
      sKeys.put("layout/layout_support_section_in_order_tracking_page_0", com.galtatia.R.layout.layout_support_section_in_order_tracking_page);
      sKeys.put("layout/layout_toolbar_for_tracking_page_0", com.galtatia.R.layout.layout_toolbar_for_tracking_page);
      sKeys.put("layout/layout_track_order_activity_0", com.galtatia.R.layout.layout_track_order_activity);
      sKeys.put("layout/layout_track_order_header_0", com.galtatia.R.layout.layout_track_order_header);
      sKeys.put("layout/view_order_details_0", com.galtatia.R.layout.view_order_details);
      sKeys.put("layout/fragment_unipay_paypal_profile_bottom_sheet_0", com.galtatia.R.layout.fragment_unipay_paypal_profile_bottom_sheet);
    }

    /**
     * As with InnerBrLookup, only the static map is used, and construction from outside is
     * blocked.
     */
    private InnerLayoutIdLookup() {}
  }
}
