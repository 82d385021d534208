/*
 * Sends customer-profile and commerce events to CleverTap. Each public method starts its own
 * Thread, which builds a HashMap payload and hands it to the default CleverTapAPI instance, so
 * callers return before anything is sent and separate calls have no guaranteed order. The Context
 * travels as a WeakReference and is dereferenced on the worker thread, and a push is skipped
 * whenever getDefaultInstance yields null. Item Bundles are either flattened into keys with
 * 1-based suffixes or, for the charged purchase event, turned into one map per item. The static
 * payment methods write into the caller's map and report exceptions to Crashlytics, while the
 * instance methods catch nothing.
 */
package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CleverTapAnalyticsEvents {

    /**
     * Reads the stored customer on the calling thread and stops there when there is none.
     * Otherwise it logs the user in on a worker thread with name, id, email and phone.
     */
    public void cleverTapInitialization(WeakReference<Context> context, boolean opt) {
        Customer customer = Util.getCustomer(context.get());
        if (customer == null) {
            return;
        }
        // The customer object was captured before the thread starts, so the login uses that
        // snapshot rather than re-reading stored data.
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> profileUpdate = new HashMap<>();
            profileUpdate.put("Name", customer.getName());
            profileUpdate.put("Identity", customer.getId());
            profileUpdate.put("Email", customer.getEmail());
            // The phone is the result of Util.validMobileNumber with +91 prepended.
            profileUpdate.put("Phone", "+91" + Util.validMobileNumber(customer.getPhone_no()));
            // MSG-whatsapp is only ever added as true when opt is set; it is never sent as false.
            if (opt) {
                profileUpdate.put("MSG-whatsapp", true);
            }
            if (cleverTap != null) {
                cleverTap.onUserLogin(profileUpdate);
            }
        });
        t.start();
    }

    /**
     * Looks up the stored customer and delegates to the overload, which does nothing when the
     * customer is null.
     */
    public void cleverTapPushProfile(WeakReference<Context> context) {
        Customer customer = Util.getCustomer(context.get());
        cleverTapPushProfile(context, customer);

    }

    /**
     * Sends the same identity fields as cleverTapInitialization plus consent flags, using
     * pushProfile instead of onUserLogin. A null customer starts no thread.
     */
    public void cleverTapPushProfile(WeakReference<Context> context, Customer customer) {

        if (customer != null) {
            Thread t = new Thread(() -> {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                HashMap<String, Object> profileUpdate = new HashMap<>();
                profileUpdate.put("Name", customer.getName());
                profileUpdate.put("Identity", customer.getId());
                profileUpdate.put("Email", customer.getEmail());
                profileUpdate.put("Phone", "+91" + Util.validMobileNumber(customer.getPhone_no()));
                // Without a subscription record, email, push and SMS consent all default to true.
                // With a record, each flag mirrors the matching subscription setting.
                if (customer.getSubscription() != null) {
                    profileUpdate.put("MSG-email", customer.getSubscription().isAllow_mail());
                    profileUpdate.put("MSG-push", customer.getSubscription().isAllow_push());
                    profileUpdate.put("MSG-sms", customer.getSubscription().isAllow_sms());
                } else {
                    profileUpdate.put("MSG-email", true);
                    profileUpdate.put("MSG-push", true);
                    profileUpdate.put("MSG-sms", true);
                }
                if (cleverTap != null) {
                    cleverTap.pushProfile(profileUpdate);
                }
            });
            t.start();
        }
    }

    // Builds and sends the "add_payment_info" event for eventCheckout.
    private static void pushCheckoutEvent(WeakReference<Context> context, double total_price, int quantity, String promo, double tax, String pay_method, int sub_total, boolean salesOrderSource, boolean addressSource, int screenSource, String brand, ArrayList<Bundle> productList) {

        // Runs on the thread that calls it, which is the worker started by eventCheckout, so it
        // does no threading of its own.
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
        HashMap<String, Object> addPaymentInfo = new HashMap<>();
        addPaymentInfo.put("amount", total_price);
        addPaymentInfo.put("currency", "INR");
        addPaymentInfo.put("quantity", quantity);
        addPaymentInfo.put("coupon_code", promo);
        addPaymentInfo.put("tax_amount", tax);
        addPaymentInfo.put("payment_method", pay_method);
        addPaymentInfo.put("virtual_currency_value", sub_total);
        addPaymentInfo.put("pay_on_delivery", salesOrderSource);
        addPaymentInfo.put("is_virtual_currency_value_used", addressSource);
        addPaymentInfo.put("step_count", screenSource);
        addPaymentInfo.put("brand", brand);
        // Each Bundle becomes five keys suffixed with its 1-based position, so two items give
        // item_name_1 and item_name_2 and so on. getString yields null for a missing or non-String
        // quantity, while getDouble yields 0.0 for a missing price.
        for (int i = 0; i < productList.size(); i++) {
            int position = i + 1;
            addPaymentInfo.put("item_name_" + position, productList.get(i).getString("item_name"));
            addPaymentInfo.put("item_id_" + position, productList.get(i).getString("item_id"));
            addPaymentInfo.put("item_quantity_" + position, productList.get(i).getString("quantity"));
            addPaymentInfo.put("item_brand_" + position, productList.get(i).getString("item_brand"));
            addPaymentInfo.put("item_price_" + position, productList.get(i).getDouble("price"));
        }

        if (cleverTap != null)
            cleverTap.pushEvent("add_payment_info", addPaymentInfo);
    }

    /**
     * Sends add_to_cart with the fields exactly as given, including a null price or quantity, plus
     * a fixed INR currency. Nothing in the worker catches exceptions.
     */
    public void eventAddedToCart(WeakReference<Context> context, final String itemId, final String itemName, final String itemVariant, final String itemCategory, final Double itemPrice, final Double itemQuantity, final String screenName, String brand) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> addToCart = new HashMap<>();
            addToCart.put("item_id", itemId);
            addToCart.put("item_name", itemName);
            addToCart.put("item_variant", itemVariant);
            addToCart.put("item_category", itemCategory);
            addToCart.put("item_price", itemPrice);
            addToCart.put("item_quantity", itemQuantity);
            addToCart.put("screen_name", screenName);
            addToCart.put("currency", "INR");
            addToCart.put("item_brand", brand);
            if (cleverTap != null)
                cleverTap.pushEvent("add_to_cart", addToCart);
        });
        t.start();
    }

    /**
     * Same keys and behaviour as eventAddedToCart, sent as remove_from_cart.
     */
    public void eventRemovedFromCart(WeakReference<Context> context, final String itemId, final String itemName, final String itemVariant, final String itemCategory, final Double itemPrice, final Double itemQuantity, final String screenName, String brand) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> removedFromCart = new HashMap<>();
            removedFromCart.put("item_id", itemId);
            removedFromCart.put("item_name", itemName);
            removedFromCart.put("item_variant", itemVariant);
            removedFromCart.put("item_category", itemCategory);
            removedFromCart.put("item_price", itemPrice);
            removedFromCart.put("item_quantity", itemQuantity);
            removedFromCart.put("screen_name", screenName);
            removedFromCart.put("currency", "INR");
            removedFromCart.put("item_brand", brand);
            if (cleverTap != null)
                cleverTap.pushEvent("remove_from_cart", removedFromCart);
        });
        t.start();
    }

    /**
     * Builds one payload and chooses the event name from screenName. A screen_name key is written
     * into the payload only in the landing case.
     */
    public void eventInitiateCheckout(WeakReference<Context> context, final String screenName, final int quantity, final double price, final ArrayList<Bundle> items, String brand, String couponCode, double tax, double discount) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> beginCheckout = new HashMap<>();
            beginCheckout.put("Amount", price);
            beginCheckout.put("currency", "INR");
            beginCheckout.put("quantity", quantity);
            beginCheckout.put("brand", brand);
            beginCheckout.put("coupon_code", couponCode);
            beginCheckout.put("tax_amount", tax);
            beginCheckout.put("discount", discount);

            // Items are flattened with 1-based suffixes as in pushCheckoutEvent, but no price is
            // included. Each item instead carries its category and its achievement_id value under
            // item_comparable_ids_N.
            for (int i = 0; i < items.size(); i++) {
                int position = i + 1;
                beginCheckout.put("item_name_" + position, items.get(i).getString("item_name"));
                beginCheckout.put("item_id_" + position, items.get(i).getString("item_id"));
                beginCheckout.put("item_quantity_" + position, items.get(i).getString("quantity"));
                beginCheckout.put("item_brand_" + position, items.get(i).getString("item_brand"));
                beginCheckout.put("item_category_" + position, items.get(i).getString("item_category"));
                beginCheckout.put("item_comparable_ids_" + position, items.get(i).getString("achievement_id"));
            }
            // This if guards the whole switch. Only Make Payment, cart and landing send anything;
            // any other name builds the map and drops it, and a null screenName throws
            // NullPointerException on the worker thread.
            if (cleverTap != null)
            switch (screenName) {
                case "Make Payment":
                    cleverTap.pushEvent("initiate_purchase", beginCheckout);
                    break;

                case "cart":
                    // The saved outlet's brand name takes priority; the brand argument is used
                    // only when no outlet is saved.
                    SOutlet outlet = Util.getSavedOutlet(context.get());
                    beginCheckout.put("menu_brand", outlet !=null ? outlet.getBrand_name() : brand);
                    cleverTap.pushEvent("initiate_cart", beginCheckout);
                    break;

                case "landing":
                    SOutlet selectedOutlet = Util.getSavedOutlet(context.get());
                    // screen_name is fixed to category_page whatever screen the caller came from.
                    beginCheckout.put("screen_name", "category_page");
                    beginCheckout.put("category_brand", selectedOutlet !=null ? selectedOutlet.getBrand_name() : brand);
                    cleverTap.pushEvent("cart_redirection", beginCheckout);
            }

        });
        t.start();
    }

    /**
     * Forwards its arguments by position to pushCheckoutEvent on a worker thread. restaurantName
     * becomes the brand key, and items supply the per-item keys.
     */
    public void eventCheckout(WeakReference<Context> context, final double price, final int quantity, final String deliveryMethod, final double tax_amount, final String applyOnBill, final int amountPayable, boolean salesOrderSource, boolean addressSource, int screenSource, final ArrayList<Bundle> items, final String restaurantName) {
        Thread t = new Thread(() ->
        {
            pushCheckoutEvent(context, price, quantity, deliveryMethod, tax_amount, applyOnBill, amountPayable, salesOrderSource, addressSource, screenSource, restaurantName, items);
        });
        t.start();
    }

    /**
     * Unlike the other purchase events, this sends a charged event whose items go as a separate
     * list of maps rather than as suffixed keys. deliveryMethod fills Charged ID and parentId
     * fills coupon_code. outletId is stored as a String, so 12 is sent as "12".
     */
    public void eventPurchased(WeakReference<Context> context, final double price, final int quantity, final String deliveryMethod, final ArrayList<Bundle> items, String brand, double tax, String parentId, int outletId) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> purchaseEvent = new HashMap<>();
            purchaseEvent.put("Amount", price);
            purchaseEvent.put("currency", "INR");
            purchaseEvent.put("quantity", quantity);
            purchaseEvent.put("Charged ID", deliveryMethod);
            purchaseEvent.put("coupon_code", parentId);
            purchaseEvent.put("tax_amount", tax);
            purchaseEvent.put("brand", brand);
            purchaseEvent.put("outlet_id", String.valueOf(outletId));
            ArrayList<HashMap<String, Object>> products = new ArrayList<>();
            for (Bundle item : items) {
                HashMap<String, Object> productMap = new HashMap<>();
                productMap.put("item_name", item.getString("item_name"));
                productMap.put("item_id", item.getString("item_id"));
                productMap.put("item_quantity", item.getString("quantity"));
                productMap.put("item_brand", item.getString("item_brand"));
                productMap.put("item_price", item.getDouble("price"));
                products.add(productMap);
            }
            if (cleverTap != null) {
                cleverTap.pushChargedEvent(purchaseEvent, products);
            }
        });
        t.start();
    }

    /**
     * Uses the same flat payload shape as eventUserAcquisition with no outlet id, differing only
     * in the event name ecommerce_purchase_8pass.
     */
    public void eventPurchasedPass(WeakReference<Context> context, final double price, final int quantity, final String deliveryMethod, final ArrayList<Bundle> items, String brand, double tax, String parentId) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> passPurchaseEvent = new HashMap<>();
            passPurchaseEvent.put("Amount", price);
            passPurchaseEvent.put("currency", "INR");
            passPurchaseEvent.put("quantity", quantity);
            passPurchaseEvent.put("Charged ID", deliveryMethod);
            passPurchaseEvent.put("coupon_code", parentId);
            passPurchaseEvent.put("tax_amount", tax);
            passPurchaseEvent.put("brand", brand);
            for (int i = 0; i < items.size(); i++) {
                int position = i + 1;
                passPurchaseEvent.put("item_name_" + position, items.get(i).getString("item_name"));
                passPurchaseEvent.put("item_id_" + position, items.get(i).getString("item_id"));
                passPurchaseEvent.put("item_quantity_" + position, items.get(i).getString("quantity"));
                passPurchaseEvent.put("item_brand_" + position, items.get(i).getString("item_brand"));
                passPurchaseEvent.put("item_price_" + position, items.get(i).getDouble("price"));

            }
            if (cleverTap != null)
                cleverTap.pushEvent("ecommerce_purchase_8pass", passPurchaseEvent);
        });
        t.start();
    }

    /**
     * Sends user_acquisition with the same top-level keys and suffixed item keys as
     * eventPurchasedPass.
     */
    public void eventUserAcquisition(WeakReference<Context> context, final double price, final int quantity, final String deliveryMethod, final ArrayList<Bundle> items, String brand, double tax, String parentId) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> userAcquisition = new HashMap<>();
            userAcquisition.put("Amount", price);
            userAcquisition.put("currency", "INR");
            userAcquisition.put("quantity", quantity);
            userAcquisition.put("Charged ID", deliveryMethod);
            userAcquisition.put("coupon_code", parentId);
            userAcquisition.put("tax_amount", tax);
            userAcquisition.put("brand", brand);
            for (int i = 0; i < items.size(); i++) {
                int position = i + 1;
                userAcquisition.put("item_name_" + position, items.get(i).getString("item_name"));
                userAcquisition.put("item_id_" + position, items.get(i).getString("item_id"));
                userAcquisition.put("item_quantity_" + position, items.get(i).getString("quantity"));
                userAcquisition.put("item_brand_" + position, items.get(i).getString("item_brand"));
                userAcquisition.put("item_price_" + position, items.get(i).getDouble("price"));
            }
            if (cleverTap != null)
                cleverTap.pushEvent("user_acquisition", userAcquisition);
        });
        t.start();
    }

    /**
     * Copies the String-valued params into an Object map because pushEvent takes Map<String,
     * Object>. The copy happens on the worker thread, so the caller's map is read after this
     * method has returned.
     */
    public void customClickEvent(WeakReference<Context> context, String eventName, HashMap<String, String> params) {
        Thread t = new Thread(() -> {
            CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
            HashMap<String, Object> eventParams = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet())
                eventParams.put(entry.getKey(), entry.getValue());
            if (cleverTap != null)
                cleverTap.pushEvent(eventName, eventParams);
        });
        t.start();
    }

    /**
     * Adds keys to the caller's params map from the worker thread. The caller should not read or
     * reuse that map while the event is in flight. Any exception is reported through
     * FirebaseCrashlytics and the event is dropped.
     */
    public static void validateOrder(final WeakReference<Context> context, final HashMap<String, Object> params, final Cart cart, final PaymentOption po, final Boolean is_credits_used, final String coupon, final String orderTime) {
        Thread t = new Thread(() -> {
            try {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                params.put("coupon", coupon);
                params.put("is_credits_used", is_credits_used);
                params.put("payment_option", po.getCode());
                params.put("payment_method", po.getMethodCode());
                params.put("currency", "INR");
                params.put("quantity", cart.getNo_of_items());
                params.put("order_time", orderTime);

                // is_credits_used is unboxed here, so a null value throws. Keys already put before
                // that point remain in params even though nothing is sent.
                if (is_credits_used) {
                    params.put("amount", cart.getTotal_payable_with_credit());
                    params.put("applied_credits", cart.getApplicable_credit());
                } else {
                    params.put("amount", cart.getTotal_payable());
                    params.put("applied_credits",0);
                }
                // Tax is the sum of every outlet service charge amount: charges of 30 and 12 give
                // 42.0, and an empty list gives 0.0.
                double tax_amount = 0.0;
                for (OutletServiceCharge os : cart.getOutlet_service_charges())
                    tax_amount += (double) os.getAmount();

                params.put("tax", tax_amount);
                if (cleverTap != null) {
                    cleverTap.pushEvent("validate_order", params);
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);

            }

        });
        t.start();
    }

    /**
     * Writes warning_type into the caller's map on the worker thread. button_type is added only
     * when non-null, so a button_type left in the map by an earlier call is kept and sent.
     */
    public static void paymentFilter(WeakReference<Context> context, HashMap<String, Object> params, String eventName,String warningType, String buttonType) {
        new Thread(() -> {
            try {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                params.put("warning_type",warningType);
                if(buttonType != null)
                    params.put("button_type",buttonType);
                if (cleverTap != null)
                    cleverTap.pushEvent(eventName, params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Adds the option code to the caller's map and sends payment_option_disabled. A null po throws
     * inside the try and is recorded rather than sent.
     */
    public static void disablePayment(WeakReference<Context> context, HashMap<String, Object> params, PaymentOption po) {
        new Thread(() -> {
            try {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                params.put("payment_option", po.getCode());
                if (cleverTap != null)
                    cleverTap.pushEvent("payment_option_disabled", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * amount is stored as the String passed in, not converted to a number. The option code and
     * method code are read from po on the worker thread.
     */
    public static void initiatePayment(WeakReference<Context> context, HashMap<String, Object> params,  String amount, PaymentOption po) {
        new Thread(() -> {
            try {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                params.put("amount",amount);
                params.put("payment_option", po.getCode());
                params.put("payment_method", po.getMethodCode());
                if (cleverTap != null)
                    cleverTap.pushEvent("initiate_payment", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Sends params unchanged under eventName. Unlike the other static methods it adds no keys, so
     * the caller's map is only read.
     */
    public static void genericEvent(WeakReference<Context> context, HashMap<String, Object> params, String eventName) {
        new Thread(() -> {
            try {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context.get());
                if (cleverTap != null)
                    cleverTap.pushEvent(eventName, params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }
}
