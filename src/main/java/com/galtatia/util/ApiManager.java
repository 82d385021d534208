package com.galtatia.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.galtatia.models.ContestInfo;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.networkwrapper.RequestMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The back-end calls of the screens. Each call is sent with {@link OkHttpTask}; its answer comes
 * back to the listener under the request code the listener switches on (498 when the auth token
 * must be refreshed first).
 */
public class ApiManager {

    public static final int ASYNC_PUT_CUSTOMER_DEVICE = 1008;
    public static final int ASYNC_GET_ADDRESS_FROM_LAT_LNG = 1009;
    public static final int ASYNC_GET_NEARBY_OUTLET = 1010;
    public static final int ASYNC_CHECK_OUTLET_AREA = 1011;
    public static final int ASYNC_GET_LAT_LNG_FROM_ADDRESS = 1013;
    public static final int ASYNC_GET_CUSTOMER_DETAILS = 1014;
    public static final int ASYNC_LOGOUT_CUSTOMER = 1015;
    public static final int ASYNC_GET_TERMS = 1018;
    public static final int ASYNC_PUT_PROFILE_DETAILS = 1019;
    public static final int ASYNC_PUT_PASSWORD_CHANGE = 1020;
    public static final int ASYNC_GET_COUPONS = 1021;
    public static final int ASYNC_VALIDATE_COUPON = 1022;
    public static final int ASYNC_PUT_RESET_PASSWORD = 1023;
    public static final int ASYNC_POST_VERIFICATION_CODE = 1024;
    public static final int ASYNC_PUT_PROMOTION_SUBSCRIBE = 1027;
    public static final int ASYNC_GET_TRACK_ORDER_DETAILS = 1029;
    public static final int ASYNC_PUT_CART = 1030;
    public static final int ASYNC_POST_BULK_ORDER = 1032;
    public static final int ASYNC_POST_CART = 1033;
    public static final int ASYNC_GET_CORPORATE_LIST = 1034;
    public static final int ASYNC_GET_CORPORATE_ADDRESS_LIST = 1035;
    public static final int ASYNC_GET_CUSTOMER_ADDRESS = 1036;
    public static final int ASYNC_DELETE_CUSTOMER_ADDRESS = 1037;
    public static final int ASYNC_PUT_CUSTOMER_BIRTHDAY = 1041;
    public static final int ASYNC_GET_ORDER_CONFIRMATION = 1042;
    public static final int ASYNC_CANCEL_ORDER = 1043;
    public static final int ASYNC_GET_CUSTOMER_ORDERS = 1046;
    public static final int ASYNC_REMOVE_COUPON = 1047;
    public static final int ASYNC_GET_BULK_ORDER_IMAGE = 1049;
    public static final int ASYNC_GET_CREDIT_BALANCE = 1051;
    public static final int ASYNC_GET_PLAY_WIN_REPEAT = 1053;
    public static final int ASYNC_POST_PLAY_WIN_REPEAT = 1054;
    public static final int ASYNC_GET_AGENT_OFFERS = 1055;
    public static final int ASYNC_ITEMS_NOT_DELIVERED = 1056;
    public static final int ASYNC_DELETE_CUSTOMER = 1057;

    private static final String ACCOUNTS = Constants.ENDPOINT_ACCOUNTS_BASE_URL;
    private static final String CATALOG = Constants.ENDPOINT_CATALOG_BASE_URL;
    private static final String CART = Constants.ENDPOINT_CART_BASE_URL;

    private ApiManager() {
    }

    private static Context contextOf(Object listener) {
        if (listener instanceof Fragment) return ((Fragment) listener).getContext();
        if (listener instanceof Activity) return (Activity) listener;
        if (listener instanceof Service) return (Service) listener;
        if (listener instanceof Context) return (Context) listener;
        return null;
    }

    private static void send(Context context, OkHttpTaskListener listener, String url, RequestMethod method,
                             int requestCode, HashMap<String, String> headers, Object body) {
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(Util.getUrlWithUtmParameters(url))
                    .setMethod(method)
                    .setRequestCode(requestCode)
                    .setHeader(headers)
                    .setCallback(listener)
                    .build()
                    .executeAsync(body == null ? "" : body);
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void send(OkHttpTaskListener listener, String url, RequestMethod method, int requestCode, Object body) {
        Context context = contextOf(listener);
        send(context, listener, url, method, requestCode, SessionUtil.getHeaders(context), body);
    }

    private static String sendSync(Context context, String url, RequestMethod method, HashMap<String, String> headers, Object body) throws IOException {
        return OkHttpTask.builder().setContext(context)
                .setUrl(Util.getUrlWithUtmParameters(url))
                .setMethod(method)
                .setRequestCode(OkHttpTask.REQ_SYNC)
                .setHeader(headers)
                .setCallback(null)
                .build()
                .executeSync(body == null ? "" : body);
    }

    private static String encode(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    // ---------------------------------------------------------------- outlets and location

    /**
     * The outlet serving the current location, with its menu, for the brand named by requestBody.
     */
    public static void getNearbyOutlet(OkHttpTaskListener listener, String requestBody, Context context, String agentOfferId, Integer outletId) {
        String url = CATALOG + "catalog/v2/outlets/nearby?lat=" + encode(AddressUtil.getLat()) + "&lon=" + encode(AddressUtil.getLon())
                + "&brand_id=" + encode(requestBody == null || requestBody.isEmpty() ? "13" : requestBody)
                + "&agent_offer_id=" + encode(agentOfferId == null ? "" : agentOfferId)
                + (outletId == null ? "" : "&outlet_id=" + outletId)
                + "&outlet_service_type=" + encode(AddressUtil.getOutletServiceCode());
        send(context, listener, url, RequestMethod.GET, ASYNC_GET_NEARBY_OUTLET, SessionUtil.getHeaders(context), null);
    }

    public static void getNearbyOutlet(OkHttpTaskListener listener, String agentOfferId, Integer outletId) {
        getNearbyOutlet(listener, "13", contextOf(listener), agentOfferId, outletId);
    }

    public static void checkOutletArea(OkHttpTaskListener listener, double lng, double lat, String outletId) {
        send(listener, CATALOG + "catalog/v1/outlets/check_area?lat=" + lat + "&lon=" + lng + "&outlet_id=" + encode(outletId),
                RequestMethod.GET, ASYNC_CHECK_OUTLET_AREA, null);
    }

    public static void getLatLngFromMapApi(OkHttpTaskListener listener, String address) {
        send(listener, ACCOUNTS + "v2/customer/geocode?address=" + encode(address), RequestMethod.GET, ASYNC_GET_LAT_LNG_FROM_ADDRESS, null);
    }

    public static void getAddressFromLatLng(OkHttpTaskListener listener, String latLng) {
        send(listener, ACCOUNTS + "v2/customer/get_reverse_geocode?latlng=" + encode(latLng), RequestMethod.GET, ASYNC_GET_ADDRESS_FROM_LAT_LNG, null);
    }

    public static void getCorporateList(OkHttpTaskListener listener, String query, String page) {
        send(listener, ACCOUNTS + "corporates?query=" + encode(query) + "&page=" + encode(page), RequestMethod.GET, ASYNC_GET_CORPORATE_LIST, null);
    }

    public static void getCorporateAddressList(OkHttpTaskListener listener, int corporateId, String page) {
        send(listener, ACCOUNTS + "corporates/" + corporateId + "/addresses?page=" + encode(page), RequestMethod.GET, ASYNC_GET_CORPORATE_ADDRESS_LIST, null);
    }

    // ---------------------------------------------------------------- customer

    public static void getCustomerDetails(OkHttpTaskListener listener) {
        send(listener, ACCOUNTS + "customers/details", RequestMethod.GET, ASYNC_GET_CUSTOMER_DETAILS, null);
    }

    public static void getCustomerAddress(OkHttpTaskListener listener, String outletId) {
        send(listener, ACCOUNTS + "customer/addresses?outlet_id=" + encode(outletId), RequestMethod.GET, ASYNC_GET_CUSTOMER_ADDRESS, null);
    }

    public static void deleteCustomerAddress(OkHttpTaskListener listener, int addressId) {
        send(listener, ACCOUNTS + "customer/addresses/" + addressId, RequestMethod.DELETE, ASYNC_DELETE_CUSTOMER_ADDRESS, null);
    }

    public static void getCreditBalance(OkHttpTaskListener listener) {
        send(listener, ACCOUNTS + "customers/credit_balance", RequestMethod.GET, ASYNC_GET_CREDIT_BALANCE, null);
    }

    public static void putProfileDetails(OkHttpTaskListener listener, String name, String phoneNo, String email) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("phone_no", phoneNo);
        body.addProperty("email", email);
        send(listener, ACCOUNTS + "customers/details", RequestMethod.PUT, ASYNC_PUT_PROFILE_DETAILS, body.toString());
    }

    public static void putCustomerBirthday(OkHttpTaskListener listener, Customer customer) {
        send(listener, ACCOUNTS + "customers/details", RequestMethod.PUT, ASYNC_PUT_CUSTOMER_BIRTHDAY, new Gson().toJson(customer));
    }

    public static void putPasswordChange(OkHttpTaskListener listener, String currentPassword, String newPassword, String confirmPassword) {
        JsonObject body = new JsonObject();
        body.addProperty("current_password", currentPassword);
        body.addProperty("password", newPassword);
        body.addProperty("password_confirmation", confirmPassword);
        send(listener, ACCOUNTS + "customers/change_password", RequestMethod.PUT, ASYNC_PUT_PASSWORD_CHANGE, body.toString());
    }

    public static void postRequestVerificationCode(OkHttpTaskListener listener, String emailOrMobile) {
        JsonObject body = new JsonObject();
        body.addProperty("login", emailOrMobile);
        send(listener, ACCOUNTS + "customers/password_reset_code", RequestMethod.POST, ASYNC_POST_VERIFICATION_CODE, body.toString());
    }

    public static void putRequestPasswordChange(OkHttpTaskListener listener, String verificationCode, String newPassword, String confirmPassword, String emailOrMobile) {
        JsonObject body = new JsonObject();
        body.addProperty("login", emailOrMobile);
        body.addProperty("verification_code", verificationCode);
        body.addProperty("password", newPassword);
        body.addProperty("password_confirmation", confirmPassword);
        send(listener, ACCOUNTS + "customers/reset_password", RequestMethod.PUT, ASYNC_PUT_RESET_PASSWORD, body.toString());
    }

    public static void userPromotionSubscribe(OkHttpTaskListener listener, boolean allowSms, boolean allowMail, boolean allowPush) {
        JsonObject body = new JsonObject();
        body.addProperty("allow_sms", allowSms);
        body.addProperty("allow_mail", allowMail);
        body.addProperty("allow_push", allowPush);
        send(listener, ACCOUNTS + "customers/subscription", RequestMethod.PUT, ASYNC_PUT_PROMOTION_SUBSCRIBE, body.toString());
    }

    /**
     * Links this device's push token to the customer. The answer goes to context when it listens.
     */
    public static void putCustomerDevice(Context context, String deviceToken, String deviceId) {
        JsonObject body = new JsonObject();
        body.addProperty("device_token", deviceToken);
        body.addProperty("device_id", deviceId);
        body.addProperty("platform", "android");
        OkHttpTaskListener listener = context instanceof OkHttpTaskListener ? (OkHttpTaskListener) context : null;
        send(context, listener, ACCOUNTS + "customers/device", RequestMethod.PUT, ASYNC_PUT_CUSTOMER_DEVICE, SessionUtil.getHeaders(context), body.toString());
    }

    public static void logoutCustomer(OkHttpTaskListener listener) {
        send(listener, ACCOUNTS + "customers/sign_out", RequestMethod.DELETE, ASYNC_LOGOUT_CUSTOMER, null);
    }

    public static void deleteCustomer(OkHttpTaskListener listener, String phoneNo) {
        send(listener, ACCOUNTS + "customers?phone_no=" + encode(phoneNo), RequestMethod.DELETE, ASYNC_DELETE_CUSTOMER, null);
    }

    /**
     * Saves the veg-only preference; returns the back end's answer. Call off the main thread.
     */
    public static String setFoodPref(Context context, boolean isVeg, String token) throws IOException {
        HashMap<String, String> headers = SessionUtil.getHeaders(context);
        headers.put("Authorization", "Bearer " + token);
        JsonObject body = new JsonObject();
        body.addProperty("is_veg", isVeg);
        return sendSync(context, ACCOUNTS + "customers/food_preference", RequestMethod.PUT, headers, body.toString());
    }

    // ---------------------------------------------------------------- cart, coupons and offers

    public static void putCart(OkHttpTaskListener listener, ArrayList<HashMap<String, String>> deliveryAddress) {
        JsonObject body = new JsonObject();
        body.add("delivery_address", new Gson().toJsonTree(deliveryAddress));
        send(listener, CART + "cart", RequestMethod.PUT, ASYNC_PUT_CART, body.toString());
    }

    public static void postCart(OkHttpTaskListener listener, String cartJson) {
        send(listener, CART + "cart", RequestMethod.POST, ASYNC_POST_CART, cartJson);
    }

    public static void addPass(OkHttpTaskListener listener, String comparableIds, String outletServiceCode) {
        JsonObject body = new JsonObject();
        body.addProperty("comparable_ids", comparableIds);
        body.addProperty("outlet_service_type", outletServiceCode);
        send(listener, CART + "cart/pass", RequestMethod.PUT, ASYNC_PUT_CART, body.toString());
    }

    public static void getCoupons(OkHttpTaskListener listener) {
        send(listener, CART + "coupons", RequestMethod.GET, ASYNC_GET_COUPONS, null);
    }

    public static void validateCoupon(OkHttpTaskListener listener, Address selectedAddress, String menuId, String outletId, String code) {
        String url = CART + "coupons/validate?code=" + encode(code) + "&menu_id=" + encode(menuId) + "&outlet_id=" + encode(outletId);
        if (selectedAddress != null) {
            url += "&address_id=" + selectedAddress.getId() + "&lat=" + encode(selectedAddress.getLat()) + "&lon=" + encode(selectedAddress.getLon());
        }
        send(listener, url, RequestMethod.GET, ASYNC_VALIDATE_COUPON, null);
    }

    public static void removeCoupon(OkHttpTaskListener listener, String outletServiceCode) {
        send(listener, CART + "cart/coupon?outlet_service_type=" + encode(outletServiceCode), RequestMethod.DELETE, ASYNC_REMOVE_COUPON, null);
    }

    public static void getAgentOffers(OkHttpTaskListener listener, String name, Integer discount, String outlet, String offerKey) {
        // The callers pass the outlet's agent id, the outlet id and the service type, in this order.
        String url = CART + "offers/agent?agent_id=" + encode(name) + "&outlet_id=" + encode(discount) + "&outlet_service_type=" + encode(outlet)
                + "&offer_key=" + encode(offerKey);
        send(listener, url, RequestMethod.GET, ASYNC_GET_AGENT_OFFERS, null);
    }

    public static void getPlayWinRepeatDetails(OkHttpTaskListener listener, ContestInfo contestInfo) {
        send(listener, CART + "contests/play_win_repeat?contest=" + encode(new Gson().toJson(contestInfo)), RequestMethod.GET, ASYNC_GET_PLAY_WIN_REPEAT, null);
    }

    public static void postPlayWinRepeatDetails(OkHttpTaskListener listener, ContestInfo contestInfo) {
        send(listener, CART + "contests/play_win_repeat", RequestMethod.POST, ASYNC_POST_PLAY_WIN_REPEAT, new Gson().toJson(contestInfo));
    }

    /**
     * The menus of the outlets that hold the products in request (a JSON body); returns the answer
     * text. Call off the main thread.
     */
    public static String getProductSpecificCatalog(Context context, String request) throws IOException {
        return sendSync(context, CATALOG + "catalog/v2/outlets/products?platform=android", RequestMethod.POST,
                SessionUtil.getHeaders(context), request);
    }

    // ---------------------------------------------------------------- orders

    public static void getCustomerOrders(OkHttpTaskListener listener, int outletId, int page) {
        send(listener, CART + "customer/orders?outlet_id=" + outletId + "&page=" + page, RequestMethod.GET, ASYNC_GET_CUSTOMER_ORDERS, null);
    }

    public static void getOrderConfirmation(OkHttpTaskListener listener, String transactionId) {
        send(listener, CART + "order/confirmation?transaction_id=" + encode(transactionId), RequestMethod.GET, ASYNC_GET_ORDER_CONFIRMATION, null);
    }

    public static void fetchTrackOrderDetails(OkHttpTaskListener listener, String trackingId, String outletId) {
        send(listener, Constants.ENDPOINT_TRACK_ORDER_DETAILS(trackingId, outletId), RequestMethod.GET, ASYNC_GET_TRACK_ORDER_DETAILS, null);
    }

    public static void cancelOrder(OkHttpTaskListener listener, String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "cancelled");
        send(listener, Constants.ENDPOINT_CANCEL_ORDER(orderId), RequestMethod.PUT, ASYNC_CANCEL_ORDER, body.toString());
    }

    /**
     * Records the customer's answer whether the order arrived.
     */
    public static void itemsNotDelivered(Context context, Object trackingId, boolean delivered) {
        JsonObject body = new JsonObject();
        body.addProperty("tracking_id", String.valueOf(trackingId));
        body.addProperty("delivered", delivered);
        OkHttpTaskListener listener = context instanceof OkHttpTaskListener ? (OkHttpTaskListener) context : null;
        send(context, listener, CART + "order/delivery_confirmation", RequestMethod.PUT, ASYNC_ITEMS_NOT_DELIVERED,
                SessionUtil.getHeaders(context), body.toString());
    }

    public static void getBulkOrderImageId(OkHttpTaskListener listener) {
        send(listener, CATALOG + "bulk_order/image", RequestMethod.GET, ASYNC_GET_BULK_ORDER_IMAGE, null);
    }

    public static void postBulkOrder(OkHttpTaskListener listener, String name, String mobile, String email, String date,
                                     String count, String company, String address) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("phone_no", mobile);
        body.addProperty("email", email);
        body.addProperty("date", date);
        body.addProperty("count", count);
        body.addProperty("company", company);
        body.addProperty("address", address);
        send(listener, CART + "bulk_order", RequestMethod.POST, ASYNC_POST_BULK_ORDER, body.toString());
    }

    // ---------------------------------------------------------------- content

    public static void getTermsAndConditions(OkHttpTaskListener listener) {
        send(listener, CATALOG + "terms", RequestMethod.GET, ASYNC_GET_TERMS, null);
    }
}
