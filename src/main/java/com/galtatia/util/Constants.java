package com.galtatia.util;

import com.galtatia.models.feedback.Feedback;
import com.galtatia.models.order.RunningOrders;
import com.galtatia.models.pass.Pass;
import com.galtatia.models.pass.UpgradedPass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * App-wide constants, the back end's endpoints and a few values shared between screens.
 * <p>
 * The back end's address is a setting: the system property {@code galtatia.backend}
 * (default {@code http://127.0.0.1:8089/}). Every service (accounts, catalog, cart, payments)
 * answers under that one address.
 */
public class Constants {

    private static String backend() {
        String url = System.getProperty("galtatia.backend", "http://127.0.0.1:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    // Base URLs
    public static final String ENDPOINT_BASE_URL = backend();
    public static final String ENDPOINT_ACCOUNTS_BASE_URL = ENDPOINT_BASE_URL;
    public static final String ENDPOINT_CATALOG_BASE_URL = ENDPOINT_BASE_URL;
    public static final String ENDPOINT_CART_BASE_URL = ENDPOINT_BASE_URL;

    // Endpoints
    public static final String ENDPOINT_PAYMENT_OPTIONS = ENDPOINT_CART_BASE_URL + "payment/options";
    public static final String ENDPOINT_ORDER_VALIDATE = ENDPOINT_CART_BASE_URL + "order/validate";
    public static final String ENDPOINT_GET_LINKED_WALLETS = ENDPOINT_CART_BASE_URL + "payment_accounts/linked_wallets";
    public static final String ENDPOINT_GET_REFERRAL_DATA = ENDPOINT_ACCOUNTS_BASE_URL + "customers/referral";
    public static final String BOX8_GOOGLE_FORM = ENDPOINT_BASE_URL + "forms/feedback";

    /** Image of a payment method or option, sized for the device's density. */
    public static String ENDPOINT_FETCH_IMAGE(String deviceDpi, String type, Object id) {
        return ENDPOINT_BASE_URL + "assets/" + deviceDpi + "/" + type + "/" + id;
    }

    public static String ENDPOINT_TRACK_ORDER_DETAILS(String trackingId, String outletId) {
        return ENDPOINT_CART_BASE_URL + "order/track?tracking_id=" + trackingId + "&outlet_id=" + outletId;
    }

    public static String ENDPOINT_CANCEL_ORDER(String orderId) {
        return ENDPOINT_CART_BASE_URL + "order/" + orderId + "/cancel";
    }

    /** Help chat page; callers append further query parameters with "&". */
    public static String ENDPOINT_GALTATIA_CHAT() {
        return ENDPOINT_BASE_URL + "chat?platform=android";
    }

    // Analytics event names and labels
    public static final String CUSTOM_CLICK_EVENT = "custom_click";
    public static final String BUTTON_CLICK_EVENT = "button_click";
    public static final String CUSTOM_SCREEN_EVENT = "custom_screen_view";
    public static final String CUSTOM_PRODUCT_IMAGE = "product_image";
    public static final String CUSTOM_BANNER_IMAGE = "banner_image";
    public static final String CUSTOM_MODAL_OPEN = "modal_open";
    public static final String CUSTOM_SCREEN_NAME_TRACK_ORDER = "track_order";
    public static final String UP_SELL_CLICK_INTERACTION = "upsell_click";
    public static final String ITEM_QTY_CHANGED = "item_quantity_changed";
    public static final String TRACKER_CATEGORY_COUPONS = "coupons";
    public static final String TRACKER_CATEGORY_CART = "cart";
    public static final String TRACKER_ACTION_REMOVED = "removed";
    public static final String CART_STRUCTURED_OUTLET = "cart_structured_outlet";

    // Screen names
    public static final String PDP_SCREEN = "product_details";
    public static final String PAYMENT_SCREEN = "payment";
    public static final String NEW_CART_SCREEN = "new_cart";
    public static final String CART_SCREEN = "cart";

    // Values compared against the back end's answers
    public static final String TRUE = "true";
    public static final String EAT_CLUB_CUSTOMER = "eatclub_member";
    public static final int ZERO = 0;
    public static final int QUICK_ADD_20 = 20;
    public static final int QUICK_ADD_30 = 30;
    public static final int QUICK_ADD_50 = 50;
    public static final String TEXT_COLOR_COUPON_TITLE = "#2E7D32";

    // Shared state of the running app
    public static String PREVIOUS_SCREEN = "";
    public static String CURRENT_SCREEN = "";
    public static String UTM_QUERY = null;
    public static int SCREEN_WIDTH_OF_WINDOW = 0;
    public static Calendar preorder_time = null;
    public static Calendar updated_time = null;
    public static String readable_time = null;
    public static RunningOrders RUNNING_ORDER = null;
    public static Feedback latestOrder = null;
    public static List<Pass> PURCHASED_PASS = new ArrayList<>();
    public static ArrayList<UpgradedPass> UPGRADED_PASS = null;
    public static int SUBSCRIPTION_ITEM_IN_CART = 0;
    public static boolean FIREBASE_OPEN = false;
    public static boolean OUTLET_DATA_REFRESHED = false;
    public static int FAQ_PASS_ID = 5;
}
