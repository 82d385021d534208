/*
 * Builds one Bundle per event from fixed parameter keys and logs it through an AppEventsLogger
 * that the caller passes in. getInstance is the usual way to obtain that logger. Currency is
 * always "INR". The add-to-cart and checkout events parse the order total from a string, so a
 * non-numeric total throws NumberFormatException before anything is logged.
 */
package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookAnalytics {

    //Activity in the cart
    public static void eventActivityInCart(Context context, AppEventsLogger logger, int totalItems, String totalAmount, String productNames, String activityFlag) {
        // The cart total is stored as text under "Cart Value" and is not parsed, unlike in the
        // checkout events, so any string is accepted.
        Bundle product = new Bundle();
        product.putString("fb_currency", "INR");
        product.putInt("fb_num_items", totalItems);
        product.putString("Cart Value", totalAmount);
        product.putString("Activity Flag", activityFlag);
        product.putString("fb_description", productNames);
        logger.logEvent("Activity In cart", product);
    }

    // Login Event
    public static void eventLogin(Context context, AppEventsLogger logger, String loginType, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", loginType);
        // The status is compared to "success" ignoring case: "SUCCESS" gives "1" and "failed"
        // gives "0". A null status throws NullPointerException.
        bundle.putString("fb_success", status.equalsIgnoreCase("success") ? "1" : "0");
        logger.logEvent("fb_mobile_login", bundle);
    }

    //Adding product to the cart Event
    public static void eventAddedToCart(AppEventsLogger logger, String productId, String productname, int itemCount, String totalOrderValue, String Coupon) {
        // The coupon is stored in the description field, and productname is not written to the
        // Bundle.
        Bundle product = new Bundle();
        product.putString("fb_content_type", "product");
        product.putString("fb_content_id", productId);
        product.putInt("fb_num_items", itemCount);
        product.putString("fb_description", Coupon);
        product.putString("fb_currency", "INR");
        // The total becomes the event's numeric value: "199.50" logs 199.5, while "" or "abc"
        // throws NumberFormatException.
        logger.logEvent("fb_mobile_add_to_cart", Double.parseDouble(totalOrderValue), product);
    }

    //Proceed to checkout event
    public static void eventInitiateCheckout(Context context, AppEventsLogger logger, String[] productIds, int itemCount, String totalOrderValue) {
        // Builds the content id from productIds. Two or more ids become a JSON-style array, and
        // one id is used bare. For example, {"a","b"} gives ["a","b"] with type product_group, and
        // {"a"} gives a with type product. An empty array leaves both strings empty, and a null
        // array throws.
        Bundle product = new Bundle();
        String productjson = "";
        String type = "";
        if (productIds.length > 1) {

            productjson = "[\"" + productIds[0] + "\"";

            // The first id is written before the loop, so every later id is prefixed with a comma
            // and none is followed by a trailing comma.
            for (int i = 1; i < productIds.length; i++) {
                productjson += ",\"" + productIds[i] + "\"";
            }
            productjson += "]";
            type = "product_group";
        } else if (productIds.length == 1) {
            productjson = productIds[0];
            type = "product";
        }
        product.putString("fb_currency", "INR");
        product.putString("fb_content_type", type);
        product.putString("fb_content_id", productjson);
        product.putInt("fb_num_items", itemCount);
        // The payment-info flag is always "0" at this step.
        product.putString("fb_payment_info_available", "0");
        logger.logEvent("fb_mobile_initiated_checkout", Double.parseDouble(totalOrderValue), product);
    }

    //Checkout event
    public static void eventCheckout(Context context, AppEventsLogger logger, int itemCount, String totalOrderValue, String currency, boolean usedMoney, String[] productIds, String Coupon) {
        // The content id and type are built the same way as in eventInitiateCheckout. The currency
        // is fixed to INR both in the Bundle and in the purchase call.
        Bundle product = new Bundle();
        String productjson = "";
        String type = "";
        if (productIds.length > 1) {

            productjson = "[\"" + productIds[0] + "\"";

            for (int i = 1; i < productIds.length; i++) {
                productjson += ",\"" + productIds[i] + "\"";
            }
            productjson += "]";
            type = "product_group";
        } else if (productIds.length == 1) {
            productjson = productIds[0];
            type = "product";
        }
        product.putString("fb_currency", "INR");
        product.putString("fb_content_type", type);
        product.putString("fb_content_id", productjson);
        product.putInt("fb_num_items", itemCount);
        product.putString("fb_box8_coupon",Coupon);

        // The boolean is stored as the text "1" or "0", not as a Bundle boolean.
        if(usedMoney){
            product.putString("fb_box8_money","1");
        }
        else product.putString("fb_box8_money","0");

        // Logged as a purchase rather than a named event. The amount goes through BigDecimal, so
        // "349.00" works, while a malformed or null total throws before logging.
        logger.logPurchase(new BigDecimal(totalOrderValue), Currency.getInstance("INR"), product);
    }

    //NotificationService Event
    public static void eventNotificationService(AppEventsLogger logger, String orderId, String message) {
        // The order id is stored under the "response_code" key and the message under
        // "responseMessage".
        Bundle product = new Bundle();
        product.putString("response_code", orderId);
        product.putString("responseMessage", message);
        logger.logEvent("fb_notification_service", product);
    }

    //Signup
    public static void eventRegistration(Context context, AppEventsLogger logger, String loginType, String status) {
        // Uses the same "success" to "1"/"0" mapping as eventLogin, but logs the registration
        // event instead.
        Bundle product = new Bundle();
        product.putString("fb_registration_method", loginType);
        product.putString("fb_success", status.equalsIgnoreCase("success") ? "1" : "0");
        logger.logEvent("fb_mobile_complete_registration", product);
    }

    /**
     * Returns a new logger on every call. The methods above take it as a parameter and do not
     * create one themselves.
     */
    public static AppEventsLogger getInstance(Context context) {
        return AppEventsLogger.newLogger(context);
    }

}
