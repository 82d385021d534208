/*
 * Turns app actions such as cart changes, coupon use, checkout, purchase, payment steps, login and
 * device checks into Firebase Analytics events, mostly by filling a Bundle of named parameters and
 * passing it to logEvent. Most methods take a FirebaseAnalytics from the caller and run on the
 * calling thread. The five that take a WeakReference<Context> start a new thread, obtain the
 * instance through getInstance and send any exception to Crashlytics. No per-instance state
 * exists; the static fields hold only the log tag, the brand string and two custom parameter keys
 * shared by the cart events.
 */
package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.getCart.Cart;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.ponchopayments.models.PaymentResponse;
import com.galtatia.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseAnalyticsEvents {

    /**
     * Used only by the verbose log lines in the add and remove cart events.
     */
    private static String TAG = LogUtils.makeLogTag(FirebaseAnalyticsEvents.class.getSimpleName());

    /**
     * Sent as item_brand in both cart events; it is built once, when the class loads.
     */
    private static String brandName = "m".toUpperCase() + "ojopizza";

    /**
     * Parameter keys, not values: the cart events store the caller's category under
     * customEventCategory and the action under customEventAction.
     */
    private static String customEventCategory = "customEventCategory";
    private static String customEventAction = "customEventAction";

    /**
     * isCompatible is a boxed Boolean that putBoolean unboxes, so callers must pass a non-null
     * value or a NullPointerException is thrown before anything is logged.
     */
    public static void bottomsheetDeviceCompatibility(FirebaseAnalytics mFirebaseAnalytics, String screenName, Boolean isCompatible, String featureName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screenName);
        bundle.putString("feature_name", featureName);
        bundle.putBoolean("device_compatible", isCompatible);
        mFirebaseAnalytics.logEvent("bottomsheet_device_compatibility", bundle);
    }

    public static void softUpdateSuccess(FirebaseAnalytics mFirebaseAnalytics, Integer staleDays, int updateAvailability) {
        Bundle bundle = new Bundle();
        // A null staleDays is sent as -1 so the parameter is always present; for example null
        // gives -1, while 3 gives 3.
        bundle.putInt("staledays", staleDays != null ? staleDays : -1);
        bundle.putInt("update_availabilty", updateAvailability);
        mFirebaseAnalytics.logEvent("soft_update_success", bundle);
    }

    /**
     * quantity and id are parsed with Long.parseLong and price with Double.parseDouble, so every
     * one must be a numeric string; a bad value throws NumberFormatException and no event is
     * logged. For example quantity "2" with price "299.0" sends item_quantity 2 and 299.0 under
     * price, item_price and value alike. The value is the unit price and is not multiplied by
     * quantity.
     */
    public static void eventAddedToCart(FirebaseAnalytics mFirebaseAnalytics, String quantity, String name, String price, String category,
                                        String id, String variantName, String screenName,
                                        String eventCategory, String eventAction) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putLong("item_quantity", Long.parseLong(quantity));
        params.putString("item_name", name);
        params.putString("item_category", category);
        params.putLong("item_id", Long.parseLong(id));
        params.putDouble("price", Double.parseDouble(price));
        params.putDouble("item_price", Double.parseDouble(price));
        params.putDouble("value", Double.parseDouble(price));
        params.putString("item_variant", variantName);
        params.putString("screen_name", screenName);
        params.putString("item_brand", brandName);
        params.putString(customEventCategory, eventCategory);
        params.putString(customEventAction, eventAction);
        // Logged before the event is sent, so this line appears even when logEvent later fails.
        LogUtils.verbose(TAG, "added: " + name);
        Bundle bundle = new Bundle();
        bundle.putBundle("items", params);
        mFirebaseAnalytics.logEvent("add_to_cart", params);
    }

    /**
     * Parses and fills the same keys as eventAddedToCart. The eventAction argument is not sent:
     * the action is always the literal "Remove". The event name is remove_from_cart.
     */
    public static void eventRemovedFromCart(FirebaseAnalytics mFirebaseAnalytics, String quantity, String name, String price, String category, String id, String variantName, String screenName, String eventCategory, String eventAction) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putLong("item_quantity", Long.parseLong(quantity));
        params.putString("item_name", name);
        params.putString("item_category", category);
        params.putLong("item_id", Long.parseLong(id));
        params.putDouble("price", Double.parseDouble(price));
        params.putDouble("item_price", Double.parseDouble(price));
        params.putDouble("value", Double.parseDouble(price));
        params.putString("item_variant", variantName);
        params.putString("screen_name", screenName);
        params.putString("item_brand", brandName);
        params.putString(customEventCategory, eventCategory);
        params.putString(customEventAction, "Remove");
        LogUtils.verbose(TAG, "Removed: " + name);
        Bundle bundle = new Bundle();
        bundle.putBundle("items", params);
        mFirebaseAnalytics.logEvent("remove_from_cart", params);

    }

    /**
     * cartTotal is parsed with Double.valueOf, so it must be numeric. totalBox8MoneyApplied is
     * passed through as a raw string.
     */
    public static void eventApplyCoupon(FirebaseAnalytics mFirebaseAnalytics, String coupon, String couponStatus,
                                        String cartTotal, String totalBox8MoneyApplied, boolean isCouponApplied) {
        Bundle params = new Bundle();
        params.putString("coupon", coupon);
        params.putString("currency", "INR");
        params.putDouble("value", Double.valueOf(cartTotal));
        params.putString("box8MoneyUsed", totalBox8MoneyApplied);
        // Exactly one of coupon_applied or coupon_removed is written, and it carries couponStatus.
        // The choice depends only on isCouponApplied, so a report can tell applying from removing
        // by which key is present.
        if (isCouponApplied) {
            params.putString("coupon_applied", couponStatus);
        } else {
            params.putString("coupon_removed", couponStatus);
        }
        mFirebaseAnalytics.logEvent("select_promotion", params);
    }

    /**
     * The int total is widened for putDouble, so 450 is sent as 450.0 under both price and value.
     * The item bundles go under "items", and the coupon code is added as coupon_code.
     */
    public static void eventInitiateCheckout(FirebaseAnalytics mFirebaseAnalytics, int item_quantity, int totalPayableWithCredit,
                                             ArrayList<Bundle> purchaseItems, String stringScreenName, String strBrand, String strCouponCode) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putLong("quantity", item_quantity);
        params.putParcelableArrayList("items", purchaseItems);
        params.putDouble("price", totalPayableWithCredit);
        params.putDouble("value", totalPayableWithCredit);
        params.putString("screenName", stringScreenName);
        params.putString("brand", strBrand);
        params.putString("coupon_code", strCouponCode);
        mFirebaseAnalytics.logEvent("begin_checkout", params);
    }

    /**
     * Differs from eventInitiateCheckout as follows. The item bundles go under purchase_items, not
     * items. The total is sent a third time, as amount. No coupon is sent. The event name is
     * initiate_cart.
     */
    public static void eventInitiateCartCheckout(FirebaseAnalytics mFirebaseAnalytics, int item_quantity, int totalPayableWithCredit, ArrayList<Bundle> purchaseItems, String stringScreenName, String strBrand) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putLong("quantity", item_quantity);
        params.putParcelableArrayList("purchase_items", purchaseItems);
        params.putDouble("price", totalPayableWithCredit);
        params.putDouble("amount", totalPayableWithCredit);
        params.putDouble("value", totalPayableWithCredit);
        params.putString("screenName", stringScreenName);
        params.putString("brand", strBrand);
        mFirebaseAnalytics.logEvent("initiate_cart", params);
    }

    /**
     * Uses the same event name, purchase, as eventPurchased but takes its amounts as strings.
     * value and tax are parsed with Double.valueOf, and shipping is always 0.0.
     */
    @Deprecated
    public static void eventEcommercePurchase(FirebaseAnalytics mFirebaseAnalytics, String couponCode, String value, String tax, String transactionID) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putString("coupon", couponCode);
        params.putDouble("value", Double.valueOf(value));
        params.putDouble("price", Double.valueOf(value));
        params.putDouble("tax", Double.valueOf(tax));
        params.putDouble("shipping", 0.0);
        params.putString("transaction_id", transactionID);
        mFirebaseAnalytics.logEvent("purchase", params);
    }


    /**
     * The single value argument fills both value and price. screenName is fixed to "Order
     * Confirmation" whatever screen calls this.
     */
    public static void eventUserAcquisition(FirebaseAnalytics mFirebaseAnalytics,
                                            double value, String id, double taxPaid,
                                            String couponCode, ArrayList<Bundle> purchaseItems) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("items", purchaseItems);
        params.putString("transaction_id", id);
        params.putDouble("value", value);
        params.putDouble("price", value);
        params.putString("coupon", couponCode);
        params.putDouble("tax", taxPaid);
        params.putString("currency", "INR");
        params.putString("screenName", "Order Confirmation");
        mFirebaseAnalytics.logEvent("user_acquisition", params);
    }

    /**
     * Sends the same keys as eventUserAcquisition plus quantity and brand, under the event name
     * ecommerce_purchase_8pass.
     */
    public static void eventPurchased8Pass(FirebaseAnalytics mFirebaseAnalytics, double value, String id, double taxPaid,
                                           String couponCode, ArrayList<Bundle> purchaseItems, int quantity, String brand_name) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("items", purchaseItems);
        params.putString("transaction_id", id);
        params.putDouble("value", value);
        params.putDouble("price", value);
        params.putString("coupon", couponCode);
        params.putDouble("tax", taxPaid);
        params.putString("currency", "INR");
        params.putLong("quantity", quantity);
        params.putString("brand", brand_name);
        params.putString("screenName", "Order Confirmation");
        mFirebaseAnalytics.logEvent("ecommerce_purchase_8pass", params);
    }

    /**
     * brand_name is written twice, as item_brand and as brand. item_quantity is widened to long
     * under quantity.
     */
    public static void eventPurchased(FirebaseAnalytics mFirebaseAnalytics, int item_quantity, double amountPaid, String id, double taxPaid, String couponCode, ArrayList<Bundle> purchaseItems, String brand_name) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("items", purchaseItems);
        params.putString("transaction_id", id);
        params.putDouble("value", amountPaid);
        params.putDouble("price", amountPaid);
        params.putString("coupon", couponCode);
        params.putDouble("tax", taxPaid);
        params.putString("currency", "INR");
        params.putLong("quantity", item_quantity);
        params.putString("item_brand", brand_name);
        params.putString("brand", brand_name);
        params.putString("screenName", "Order Confirmation");
        mFirebaseAnalytics.logEvent("purchase", params);
    }

    // Builds the checkout params but does not log an event.
    public static void eventCheckout(FirebaseAnalytics mFirebaseAnalytics, String numberOfItems, String cartPayableAmount, String paymentOptionCode,
                                     String isVirtualCurrencyUsed, String unusedValue, boolean isCod) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        // numberOfItems and cartPayableAmount must be numeric strings. Long.valueOf and
        // Double.valueOf throw NumberFormatException otherwise.
        params.putLong("quantity", Long.valueOf(numberOfItems));
        params.putString("payment_type", paymentOptionCode);
        params.putInt("index", 1);
        params.putDouble("value", Double.valueOf(cartPayableAmount));
        params.putDouble("price", Double.valueOf(cartPayableAmount));
        // The comparison ignores case, so "true", "TRUE" and "True" map to "1" and any other text
        // maps to "0". A null isVirtualCurrencyUsed throws NullPointerException.
        if (isVirtualCurrencyUsed.equalsIgnoreCase("true")) {
            params.putString("virtual_currency_name", "1");
        } else {
            params.putString("virtual_currency_name", "0");
        }
        params.putString("pay_on_delivery", Boolean.toString(isCod));
    }

    /**
     * This overload takes typed values and logs add_payment_info. index carries paymentOptionId,
     * and the virtual-currency flag and pay_on_delivery are sent as booleans. Unlike the String
     * overload, they are not encoded as "1"/"0" or "true"/"false" text. getVirtualCurrencyValue is
     * widened from int to double, and quantity stays an int.
     */
    public static void eventCheckout(FirebaseAnalytics mFirebaseAnalytics, int numberOfItems, double cartPayableAmount, String paymentOptionCode, double totalPayable, boolean virtualCurrencyFlagEnabledFlag, int getVirtualCurrencyValue, ArrayList<Bundle> purchaseItems, boolean isCod, String strAppliedCouponCode, long paymentOptionId, String screenName, String brand) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("items", purchaseItems);
        params.putLong("index", paymentOptionId);
        params.putString("payment_type", paymentOptionCode);
        params.putDouble("value", cartPayableAmount);
        params.putDouble("amount", cartPayableAmount);
        params.putString("currency", "INR");
        params.putString("coupon", strAppliedCouponCode);
        params.putDouble("tax", totalPayable);
        params.putString("screenName", screenName);
        params.putString("brand", brand);
        params.putInt("quantity", numberOfItems);
        params.putBoolean("virtual_currency_name", virtualCurrencyFlagEnabledFlag);
        params.putDouble("virtual_currency_value", getVirtualCurrencyValue);
        params.putBoolean("pay_on_delivery", isCod);
        mFirebaseAnalytics.logEvent("add_payment_info", params);
    }

    /**
     * Logged as sign_up with the caller's method and status strings unchanged.
     */
    public static void eventRegistration(FirebaseAnalytics mFirebaseAnalytics, String method, String status) {
        Bundle params = new Bundle();
        params.putString("method", method);
        params.putString("status", status);
        mFirebaseAnalytics.logEvent("sign_up", params);
    }

    /**
     * Same two parameters as eventRegistration, but under the event name login.
     */
    public static void eventLogin(FirebaseAnalytics mFirebaseAnalytics, String method, String status) {
        Bundle params = new Bundle();
        params.putString("method", method);
        params.putString("status", status);
        mFirebaseAnalytics.logEvent("login", params);
    }

    public static void eventSignOut(FirebaseAnalytics mFirebaseAnalytics, String email_id, String phone_number) {
        Bundle params = new Bundle();
        params.putString("email_id", email_id);
        params.putString("phone_number", phone_number);
        mFirebaseAnalytics.logEvent("sign_out", params);
    }

    /**
     * The id is sent as a string under transaction_id, the same key the purchase events use.
     */
    public static void eventOrderCancel(FirebaseAnalytics mFirebaseAnalytics, String orderNumericId) {
        Bundle params = new Bundle();
        params.putString("transaction_id", orderNumericId);
        mFirebaseAnalytics.logEvent("order_cancel", params);
    }

    public static void gamesStatus(FirebaseAnalytics mFirebaseAnalytics, String userScore) {
        // An empty score gives "not_selected" and any other text gives "selected". A null
        // userScore throws NullPointerException.
        String status = userScore.isEmpty() ? "not_selected" : "selected";
        Bundle params = new Bundle();
        params.putString("status", status);
        mFirebaseAnalytics.logEvent("eatclub_games_option_status", params);
    }

    /**
     * Sets a user property instead of logging an event. Each call replaces the earlier value: true
     * gives "veg" and false gives "non-veg".
     */
    public static void eventFoodPreferenceSelected(FirebaseAnalytics mFirebaseAnalytics, boolean isVeg) {
        if (isVeg)
            mFirebaseAnalytics.setUserProperty("food_preference", "veg");
        else
            mFirebaseAnalytics.setUserProperty("food_preference", "non-veg");
    }


    /**
     * Runs on a new thread for each call, so the caller never waits for getInstance. Any
     * exception, including one from a cleared WeakReference or a null paymentOption, is caught and
     * passed to FirebaseCrashlytics.recordException, so nothing reaches the caller. The params Bundle is written on that
     * thread; callers must not touch it after the call, because Bundle is not thread-safe.
     */
    public static void disablePayment(WeakReference<Context> contextWeakReference, Bundle params, PaymentOption paymentOption) {
        new Thread(() -> {
            try {
                FirebaseAnalytics mFirebaseAnalytics = getInstance(contextWeakReference.get());
                // The option code is added to the caller's bundle itself, so the key stays in that
                // bundle after the event is sent.
                params.putString("payment_option", paymentOption.getCode());
                mFirebaseAnalytics.logEvent("payment_option_disabled", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Uses the same threading and error handling as disablePayment. amount is sent as the caller's
     * string, unparsed, beside the option code and method code. A null paymentOption or cleared
     * context is caught and recorded, and no event is sent.
     */
    public static void initiatePayment(WeakReference<Context> contextWeakReference, Bundle params, String amount, PaymentOption paymentOption) {

        new Thread(() -> {
            try {
                FirebaseAnalytics mFirebaseAnalytics = getInstance(contextWeakReference.get());
                params.putString("amount", amount);
                params.putString("payment_option", paymentOption.getCode());
                params.putString("payment_method", paymentOption.getMethodCode());
                mFirebaseAnalytics.logEvent("initiate_payment", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Fills the caller's bundle on a new thread and logs validate_order. Exceptions, such as a
     * null cart, a null paymentOption or a null list of service charges, are caught and sent to
     * Crashlytics, and nothing reaches the caller.
     */
    public static void validateOrder(WeakReference<Context> contextWeakReference, Bundle params, Cart cart, PaymentOption paymentOption, Boolean isCreditUsed, String couponId, String orderType) {
        new Thread(() -> {
            try {
                FirebaseAnalytics mFirebaseAnalytics = getInstance(contextWeakReference.get());

                params.putString("coupon", couponId);
                params.putString("payment_option", paymentOption.getCode());
                params.putString("payment_method", paymentOption.getMethodCode());
                params.putString("currency", "INR");
                params.putInt("quantity", cart.getNo_of_items());
                params.putString("order_time", orderType);

                // isCreditUsed is unboxed here, so a null value throws inside the try and the
                // event is dropped. With credit, amount is the total payable with credit and
                // applied_credits is the applicable credit. Without credit, amount is the plain
                // total payable and applied_credits is 0.
                if (isCreditUsed) {
                    params.putString("is_credits_used", "true");
                    params.putDouble("amount", cart.getTotal_payable_with_credit());
                    params.putDouble("applied_credits", cart.getApplicable_credit());
                } else {
                    params.putString("is_credits_used", "false");
                    params.putDouble("amount", cart.getTotal_payable());
                    params.putDouble("applied_credits", 0);
                }

                // tax is the sum of every outlet service charge amount. For example, charges of
                // 20.0 and 5.5 give 25.5, and an empty list gives 0.0.
                double totalTaxAmount = 0;
                for (OutletServiceCharge serviceCharge : cart.getOutlet_service_charges()) {
                    totalTaxAmount += serviceCharge.getAmount();
                }
                params.putDouble("tax", totalTaxAmount);
                mFirebaseAnalytics.logEvent("validate_order", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * The status code stays a string under response_code, and the message is sent as
     * responseMessage.
     */
    public static void eventNotificationService(FirebaseAnalytics mFirebaseAnalytics, String statusCode, String message) {
        Bundle params = new Bundle();
        params.putString("response_code", statusCode);
        params.putString("responseMessage", message);
        mFirebaseAnalytics.logEvent("notification_service", params);
    }

    /**
     * Records whether the developer option is on and whether system settings were opened, with the
     * customer id and payment option code.
     */
    public static void eventDontKeepActivities(FirebaseAnalytics mFirebaseAnalytics, boolean isEnabled, boolean isOpenedSettings, String paymentOption, int customerId) {
        Bundle params = new Bundle();
        params.putBoolean("enabled", isEnabled);
        params.putBoolean("system_settings_opened", isOpenedSettings);
        params.putInt("customer_id", customerId);
        params.putString("payment_option_code", paymentOption);
        mFirebaseAnalytics.logEvent("dont_keep_activities", params);
    }

    /**
     * isOpted is sent as the caller's int, unchanged, under sms_permission_status.
     */
    public static void eventOptForProvideSms(FirebaseAnalytics mFirebaseAnalytics, int isOpted)
    {
        Bundle params = new Bundle();
        params.putInt("sms_permission_status", isOpted);
        mFirebaseAnalytics.logEvent("sms_permission", params);
    }

    /**
     * Copies every map entry into the bundle as a string parameter and logs it under the caller's
     * event name. An empty map logs the event with no parameters, and a null map throws
     * NullPointerException.
     */
    public static void eventToTrackUserBehaviour(FirebaseAnalytics mFirebaseAnalytics, String eventName, HashMap<String, String> bundle) {
        Bundle params = new Bundle();

        for (Map.Entry<String, String> entry : bundle.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * amountRefunded must be numeric for Double.valueOf. The invoice id is sent as transaction_id.
     */
    public static void eventPurchaseRefund(FirebaseAnalytics mFirebaseAnalytics, String invoiceID, String amountRefunded) {
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putDouble("value", Double.valueOf(amountRefunded));
        params.putString("transaction_id", invoiceID);
        mFirebaseAnalytics.logEvent("refund", params);
    }

    /**
     * Reads the payment name and the numeric status code from the response. A null response, or a
     * null status inside it, throws before the event is sent.
     */
    public static void eventPaymentFailure(FirebaseAnalytics mFirebaseAnalytics, PaymentResponse paymentType, String paymentOption) {
        Bundle params = new Bundle();
        params.putString("payment_name", paymentType.getPaymentName());
        params.putString("payment_option_code", paymentOption);
        params.putLong("error_code", paymentType.getStatus().getStatusCode());
        mFirebaseAnalytics.logEvent("payment_failure", params);
    }

    /**
     * The view holder name is stored under adapter_name.
     */
    public static void recyclerViewHolderFailure(FirebaseAnalytics mFirebaseAnalytics, String screenName, String viewHolderName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("adapter_name", viewHolderName);
        mFirebaseAnalytics.logEvent("failed_to_recycle_view", params);
    }

    /**
     * Logs the caller's bundle unchanged under the caller's event name. Like the other
     * Context-based methods, it runs on a new thread and sends exceptions to Crashlytics.
     */
    public static void genericEvent(WeakReference<Context> contextWeakReference, Bundle params, String eventType) {
        new Thread(() -> {
            try {
                FirebaseAnalytics mFirebaseAnalytics = getInstance(contextWeakReference.get());
                mFirebaseAnalytics.logEvent(eventType, params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    public static void paymentFilter(WeakReference<Context> contextWeakReference, Bundle params, String eventType,
                                     String showWarning, String filter) {
        new Thread(() -> {
            try {
                FirebaseAnalytics mFirebaseAnalytics = getInstance(contextWeakReference.get());
                // warning_type is always written, even when showWarning is null. button_type is
                // added only for a non-null filter, so it is absent when no filter was chosen.
                params.putString("warning_type", showWarning);
                if (filter != null)
                    params.putString("button_type", filter);
                mFirebaseAnalytics.logEvent(eventType, params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Called by every background event method, so collection is enabled and the user properties
     * are set again on each of those events. A null context, for example from a cleared
     * WeakReference, ends in an exception that the caller's catch block records.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The "Food" user property holds the app_name string resource of the given context.
        mFirebaseAnalytics.setUserProperty("Food", context.getString(R.string.app_name));

        CleverTapAPI instance = CleverTapAPI.getDefaultInstance(context);
        if (instance != null) {
            // ct_objectId is set only when CleverTapAPI.getDefaultInstance returns an instance.
            mFirebaseAnalytics.setUserProperty("ct_objectId", instance.getCleverTapID());
        }
        return mFirebaseAnalytics;
    }

}
