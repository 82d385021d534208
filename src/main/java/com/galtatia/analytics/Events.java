/*
 * Builds analytics events and sends each one to two forwarders, FirebaseAnalyticsEvents and
 * CleverTapAnalyticsEvents. Each public entry point wraps the caller's Context in a WeakReference
 * and creates a fresh HashMap for the CleverTap side and a fresh Bundle for the Firebase side.
 * addCommonData seeds both containers before anything else is added. The entry point then either
 * copies the caller's key/value pairs in as strings (genericEvent) or passes its own arguments to
 * the matching forwarder method. The helper builders read their key names from string resources,
 * replace missing values with placeholder text, and end in genericEvent or firebaseEvent.
 */
package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.galtatia.ProjectApplication;
import com.galtatia.R;
import com.galtatia.models.dineIn.OfferData;
import com.galtatia.models.dineIn.OfferResponse;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class Events {

    public static final String MAKE_PAYMENT_BUTTON_CLICK = "make_payment_button_click";

    // This is the only instance, since the constructor is private. Static methods reach the
    // private instance method addCommonData through it, and callers need it to invoke the instance
    // method orderReceivedEvent.
    public static final Events INSTANCE = new Events();

    // This enabled firebase events
    private static final boolean FIREBASE = true;
    // This enabled clevertap events
    private static final boolean CLEVERTAP = true;

    // These public key and value strings are for callers building event data. The two private
    // keys, BRAND_ID and VERSION, are the only ones this file adds itself, through addCommonData.
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_BRAND = "item_brand";
    public static final String QUANTITY = "quantity";
    public static final String CURRENCY = "currency";
    public static final String INR = "INR";
    public static final String BUTTON_CLICK = "button_click";
    public static final String BUTTON_TYPE = "button_type";
    public static final String SCREEN_NAME = "screen_name";
    public static final String CUSTOM_SCREEN = "custom_screen";
    public static final String PREVIOUS_SCREEN = "previous_screen";
    public static final String TYPE = "type";
    public static final String TIME_REMAINING = "time_remaining";
    private static final String BRAND_ID = "brand_id";
    private static final String VERSION = "version";
    public static final String SERVICE_TYPE = "service_type";
    public static final String DELIVERY = "delivery";
    public static final String TAKE_AWAY = "takeaway";
    public static final String DELIVERY_TYPE = "delivery_type";
    public static final String ACTIVE = "active";
    public static final String CLOSE = "close";
    public static final String CLOSED = "closed";
    public static final String OUTLET_ID = "outlet_id";
    public static final String DM = "dm";
    public static final String GPS_VIEW = "GPS_View";
    public static final String COUPON = "coupon";
    public static final String DISCOUNT_BILL_DETAILS = "discount_bill_details";
    public static final String LOCATION_TYPE = "location_type";
    public static final String OTHER_OUTLET_STATUS = "other_outlet_status";
    public static final String OTHER_OUTLET = "other_outlet";
    public static final String PARTNER_OUTLET = "partner_outlet";
    public static final String PARTNER_OUTLET_STATUS = "partner_outlet_status";
    public static final String OUTLET_IDS = "outlet_ids";
    public static final String NOF_ADDRESS_SELECTION = "nof_address_selection";
    public static final String COUPON_CODE = "coupon_code";
    public static final String OTHER_MEDIUMS_SHARE = "other_mediums_share";
    public static final String INCORRECT_UPI_ID = "incorrect_upi_id";
    public static final String OVERLAY_TAP = "overlay_tap";
    public static final String LIVE_TRACKING = "live_tracking";
    public static final String NOF_OFFER_PAGE = "nof_offer_page";
    public static final String NOF_OFFER_VALIDATION_PAGE = "nof_offer_validation_page";
    public static final String CALL = "call";
    public static final String APPLY_ANOTHER_CODE = "apply_another_code";
    public static final String PROCEED_WITHOUT_COUPON = "proceed_without_coupon";
    public static final String CALL_OPTION = "call_option";
    public static final String WHATSAPP_PRIMARY_CTA = "whatsapp_primary_cta";
    public static final String COPY_CODE = "copy_code";
    public static final String BANNER_CLICK = "banner_click";
    public static final String LIVE_TRACKING_PAGE = "live_tracking_page";
    public static final String RESTORE_CART = "restore_cart";
    public static final String DURATION = "duration";
    public static final String ACTIVE_TICKETS_API_FAILURE = "active_tickets_api_failure";
    public static final String APPLIED_CREDITS = "applied_credits";
    public static final String NEW_CARD_NA = "new_card_na";
    public static final String SAVED_CARD_NA = "saved_card_na";
    public static final String ORDER_STATUS = "order_status";
    public static final String ORDER_TIME = "order_time";
    public static final String CHOOSE_ANOTHER_OPTION = "choose_another_option";
    public static final String ADD_NEW_UPI = "add_new_upi";
    public static final String VERIFY_AND_PAY_UPI = "verify_and_pay_upi";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String INITIATE_PAYMENT = "initiate_payment";
    public static final String INITIATE_ORDER_CANCELLATION = "initiate_order_cancellation";
    public static final String CHOOSE_ANOTHER_METHOD = "choose_another_method";
    public static final String INITIATE_PAY_ONLINE = "initiate_pay_online";
    public static final String IS_CREDITS_USED = "is_credits_used";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String CHOOSE_OTHER_METHODS = "choose_other_methods";
    public static final String WARNING_TYPE = "warning_type";
    public static final String AMOUNT = "amount";
    public static final String VALIDATE_ORDER = "validate_order";
    public static final String PAYMENT_OPTION = "payment_option";
    public static final String PAYMENT_OPTION_DISABLED = "payment_option_disabled";
    public static final String PAYMENT_FILTER_VIEW = "payment_filter_view";
    public static final String TAX = "tax";
    public static final String OBJECT_NAME = "object_name";
    public static final String TRACKING_ID = "tracking_id";
    public static final String CHAT_BUBBLE = "chat_bubble";
    public static final String DISMISS_CHAT = "dismiss_chat";
    public static final String FAQ_ID = "faq_id";
    public static final String IS_FAQ_FOUND = "is_faq_found";
    public static final String CHAT_BUBBLE_LOADED = "chat_bubble_loaded";
    public static final String SHOW_CHAT_BUBBLE = "show_chat_bubble";
    public static final String CHAT_BUBBLE_NOT_SHOWING = "chat_bubble_not_showing_in_case_of_active_chats";
    public static final String TRACKING_STRIP_SHOWING_IN_NULL_ORDER = "tracking_strip_showing_in_null_running_order";
    public static final String REFERRAL_SHARE = "referral_share";
    public static final String REFERRAL_ELEMENT_LIVE_TRACKING = "referral_element_live_tracking";
    public static final String REFERRAL_PAGE_REDIRECTION = "referral_page_redirection";
    public static final String OUTSIDE_LINK = "outside_link";
    public static final String ORDER_DETAILS_PAGE = "order_details_page";
    public static final String LIVE_TRACKING_BANNERS = "live_tracking_banners";
    public static final String RATE_ORDER = "rate_order";
    public static final String DISMISS_BOTTOM_SHEET = "dismiss_bottom_sheet";
    public static final String TRACK_ORDER = "track_order";
    public static final String DONT_KEEP_ACTIVITIES = "dont_keep_activities";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String TRACKING_MAP_RECENTER = "tracking_map_recenter";
    public static final String SETTINGS_OPENED = "settings_opened";
    public static final String TRACKING_VIEW_ORDER_DETAILS = "tracking_view_order_details";

    // The private constructor keeps INSTANCE as the sole object. Everything else is reached
    // statically.
    private Events() {}

    // Logs the two outlet ids under resource-defined keys. A null id becomes the text "no outlet
    // id", so both keys are always present. The event goes through firebaseEvent, so it reaches
    // only the Firebase forwarder, even though the second argument is named for CleverTap.
    public static final void outletIdLoggingEvent(String firebaseOutletId,
                                                  String cleverTapOutletId) {

        // Uses the application-wide context instead of a caller-supplied one, so this can be
        // called from code that has no Activity at hand.
        final Context context = ProjectApplication.getInstance();

        final String eventName = context.getString(R.string.outlet_id_logging);
        final HashMap<String, String> data = new HashMap<>();
        data.put(
            context.getString(R.string.outlet_id),
            firebaseOutletId == null ? "no outlet id" : firebaseOutletId
        );
        data.put(
            context.getString(R.string.alternate_id),
            cleverTapOutletId == null ? "no outlet id" : cleverTapOutletId
        );

        Events.firebaseEvent(context, eventName, data);
    }

    // The event name comes from the caller, and the phone and email are stored under
    // resource-defined keys. For example, a null email with phone "98xxx" sends phone "98xxx" and
    // email "No email".
    public static final void accountDeletionEvent(
        final WeakReference<Context> contextWeakReference,
        final String eventName,
        final String phoneNumber,
        final String emailId
    ) {
        // Returns silently when there is no reference, or when the referent has already been
        // cleared, so nothing is logged in either case.
        if (contextWeakReference == null) return;

        final Context context = contextWeakReference.get();
        if (context == null ) return;

        final HashMap<String, String> data = new HashMap<>();
        data.put(
            context.getString(R.string.phone_number),
            phoneNumber == null ? "No phone" : phoneNumber
        );
        data.put(
            context.getString(R.string.email_id),
            emailId == null ? "No email" : emailId
        );

        Events.genericEvent(context, eventName, data);

    }

    // Flattens an offer response into five string fields before sending. Missing pieces become the
    // literal text "null" rather than being left out, so every key is always present. The response
    // itself must be non-null because getData is called on it directly.
    public static final void thirdPartyOfferResponse(Context context , OfferResponse response) {

        final String eventName = context.getString(R.string.third_party_offer);

        final SOutlet selectedOutlet = Util.getSavedOutlet(context);

        // -1 marks that no outlet is saved. With no saved outlet, the outlet_id field is sent as
        // "-1".
        int outletId = -1;

        if (selectedOutlet != null) {
            outletId = selectedOutlet.getId();
        }

        // The placeholder is the four-letter text "null", not a Java null. A missing code
        // therefore still produces a non-null Bundle and map entry.
        String couponCode = "null";

        // Each of the three blocks below checks data again on its own. If data is null, coupon,
        // eligibility and show all stay "null".
        final OfferData data = response.getData();
        if (data != null) {
            final String code = data.getCode();
            if (code != null) couponCode = code;
        }

        String eligibleForSubs = "null";
        if (data != null) {
            final Boolean eligibleForSubscription = data.getEligible_for_subscription();
            // A Boolean is turned into "true" or "false". Only a null Boolean keeps the "null"
            // placeholder.
            if (eligibleForSubscription != null) eligibleForSubs = String.valueOf(eligibleForSubscription);
        }

        String show = "null";
        if (data != null) {
            final Boolean showField = data.getShow();
            if (showField != null) show = String.valueOf(showField);
        }

        // Login state is read at send time and stored as "true" or "false".
        String isLogged = String.valueOf(SessionUtil.isUserLoggedIn(context));


        final HashMap<String, String> eventData = new HashMap<>();
        eventData.put(
            context.getString(R.string.outlet_id),
            String.valueOf(outletId)
        );
        eventData.put(
            context.getString(R.string.coupon_code),
            couponCode
        );
        eventData.put(
            context.getString(R.string.eligible_for_subscription),
            eligibleForSubs
        );
        eventData.put(
            context.getString(R.string.show),
            show
        );
        eventData.put(
            context.getString(R.string.is_logged_in),
            isLogged
        );

        Events.genericEvent(context, eventName, eventData);


    }

    // Merges caller data on top of the common fields and sends the same content to both
    // forwarders. Common data is added first, so a caller key equal to brand_id or version
    // replaces it in both containers. Each value is stringified: an Integer 250 becomes "250", and
    // a null value stays null under its key. A null or empty map sends only the common fields.
    public static final void genericEvent(
        final Context context,
        final String eventName,
        final Map<String, ?> data
    ) {
        // The forwarders are given only a WeakReference to the context, not the context itself.
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> dataCleverTap = new HashMap<>();
        Bundle dataFirebase = new Bundle();
        INSTANCE.addCommonData(dataCleverTap, dataFirebase);

        if (data != null && !data.isEmpty()) {
            for (Map.Entry<String, ?> it : data.entrySet()) {
                String key = it.getKey();
                String value = it.getValue() == null ? null : String.valueOf(it.getValue());
                dataFirebase.putString(key, value);
                dataCleverTap.put(key, value);
            }
        }

        if (FIREBASE) {
            FirebaseAnalyticsEvents.genericEvent(ctx, dataFirebase, eventName);
        }
        if (CLEVERTAP) {
            CleverTapAnalyticsEvents.genericEvent(ctx, dataCleverTap , eventName);
        }
    }

    // The no-data overload sends an event whose only fields are those from addCommonData.
    public static void genericEvent(Context context, String eventName) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (FIREBASE) FirebaseAnalyticsEvents.genericEvent(ctx, bundle, eventName);
        if (CLEVERTAP) CleverTapAnalyticsEvents.genericEvent(ctx, map, eventName);
    }


    // Delegates with methodUsed set to null. The forwarders receive a null method in this case.
    public static void paymentFilter(Context context, String paymentWarningShow, String warningType) {
        Events.paymentFilter(context, paymentWarningShow, warningType, null);
    }

    // Only prepares the common-data containers here. The layout of the warning fields is left to
    // each forwarder's paymentFilter.
    public static void paymentFilter(Context context, String paymentWarningShow, String warningType, String methodUsed) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (FIREBASE) {
            FirebaseAnalyticsEvents.paymentFilter(ctx, bundle, paymentWarningShow, warningType,
                methodUsed);
        }
        if (CLEVERTAP) {
            CleverTapAnalyticsEvents.paymentFilter(ctx, map, paymentWarningShow, warningType, methodUsed);
        }
    }

    // Follows the same pattern as paymentFilter. The forwarders turn the name and payment option
    // into fields themselves.
    public static void initiatePayment(Context context, String name, PaymentOption paymentOption) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (FIREBASE) FirebaseAnalyticsEvents.initiatePayment(ctx, bundle, name, paymentOption);
        if (CLEVERTAP) CleverTapAnalyticsEvents.initiatePayment(ctx, map, name, paymentOption);
    }

    // This is an instance method, so it is called as Events.INSTANCE.orderReceivedEvent. The event
    // name is chosen by the flag: true sends order_received and false sends order_not_received,
    // both resolved from string resources.
    public final void orderReceivedEvent(
        Context context ,
        boolean isOrderReceived ,
        String trackingId ,
        String previousScreen) {


        String name;

        if (isOrderReceived) {
            name = context.getString(R.string.order_received);
        }
        else {
            name = context.getString(R.string.order_not_received);
        }

        // Only the tracking id gets the "null" placeholder. A null previousScreen reaches
        // genericEvent as a null value.
        if (trackingId == null) trackingId = "null";

        final HashMap<String, String> data = new HashMap<>();
        data.put(
            context.getString(R.string.screen_name),
            previousScreen
        );
        data.put(
            context.getString(R.string.order_tracking_id),
            trackingId
        );

        Events.genericEvent(
            context,
            name,
            data
        );


    }

    // Sends the disabled payment option to both forwarders on top of the common fields.
    public static void disablePayment(Context context, PaymentOption paymentOption) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (FIREBASE) FirebaseAnalyticsEvents.disablePayment(ctx, bundle, paymentOption);
        if (CLEVERTAP) CleverTapAnalyticsEvents.disablePayment(ctx, map, paymentOption);
    }

    // Passes the cart, payment option, credit flag, auto-applied coupon code and referral source
    // unchanged to both forwarders. Each forwarder decides which of these become fields.
    public static void validateOrder(Context context, Cart cart, PaymentOption paymentOption,
                                    boolean isCreditsUsed, String autoApplyCouponCode, String refSource) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (FIREBASE) {
            FirebaseAnalyticsEvents.validateOrder(ctx, bundle, cart, paymentOption, isCreditsUsed,
                autoApplyCouponCode, refSource);
        }
        if (CLEVERTAP) {
            CleverTapAnalyticsEvents.validateOrder(ctx, map, cart, paymentOption, isCreditsUsed,
                autoApplyCouponCode, refSource);
        }
    }

    // Writes the same two fixed integers into both containers, so every event from this class
    // carries brand_id=13 and version=140. Callers run it before adding their own data, which lets
    // caller values override these keys.
    private void addCommonData(HashMap<String, Object> map, Bundle bundle) {
        map.put(BRAND_ID, 13);
        map.put(VERSION, 140);
        bundle.putInt(BRAND_ID, 13);
        bundle.putInt(VERSION, 140);
    }

    // Sends to the Firebase forwarder only, under the event name given in key, whatever the
    // FIREBASE and CLEVERTAP flags say. Values are stringified in the same way as in genericEvent,
    // on top of the common fields.
    public static final void firebaseEvent(
        Context context,
        String key,
        Map<String, ?> data
    ) {
        WeakReference<Context> ctx = new WeakReference<>(context);
        HashMap<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        INSTANCE.addCommonData(map, bundle);
        if (data != null && !data.isEmpty()) {
            for(Map.Entry<String, ?> entry : data.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue() == null ? null : String.valueOf(entry.getValue());
                bundle.putString(k, v);
            }
        }

        FirebaseAnalyticsEvents.genericEvent(ctx, bundle, key);
    }

}
