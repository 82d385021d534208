/*
 * Reports cart, checkout and purchase events to the Singular analytics SDK, with every currency
 * fixed to INR. The cart add and remove methods pass their values straight to Singular.event as
 * alternating key and value arguments. The checkout, purchase and acquisition methods copy each
 * item Bundle into a PurchaseItems object and gather those items with totals into a PurchaseModel.
 * They turn the model into JSON with Gson, parse that into a JSONObject and send it as the event's
 * attributes. The class has no fields of its own, so calls share no state and need no set order.
 */
package com.galtatia.analytics;

import android.os.Bundle;

import com.google.gson.Gson;
import com.singular.sdk.Singular;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularAnalyticsEvents {
    /**
     * Singular.event reads its trailing arguments as key and value pairs in order, so each key
     * string must come directly before its value; null arguments are passed on as they are.
     */
    public void customClickEvent(String eventName, String previous_screen, String screenName, String objectName, String objectType) {
        Singular.event(eventName, "previous_screen", previous_screen, "screen_name", screenName, "object_name", objectName, "object_type", objectType);
    }

    public void eventAddedToCart(String item_id, String item_name, String variant, String category, Double price, Double quantity, String screen_name) {
        // Price and quantity are boxed Doubles placed among the string values, and the fixed
        // currency pair comes last, so every add_to_cart event carries INR.
        Singular.event("add_to_cart", "item_id", item_id, "item_name", item_name, "variant", variant, "category", category, "price", price, "quantity", quantity, "screen_name", screen_name, "currency", "INR");
    }

    /**
     * Builds the add_payment_info event. Only name, id, brand and price are read from each item
     * Bundle; a Bundle with no price key gives 0.0, and a missing string key gives null.
     */
    public void eventCheckout(double amount, int quantity, String coupon_code, double tax_amount, String payment_method, int virtual_currency_value, boolean pay_on_delivery, boolean is_virtual_currency_value_used, int step_count, ArrayList<Bundle> itemsBundles) {
        List<PurchaseItems> purchaseItems = new ArrayList<>();

        // An empty itemsBundles list yields an empty purchase_items array, while a null list
        // throws NullPointerException before any event is sent.
        for (Bundle purchaseItemBundle : itemsBundles) {
            PurchaseItems purchaseItem = new PurchaseItems();
            purchaseItem.setItem_name(purchaseItemBundle.getString("item_name"));
            purchaseItem.setItem_id(purchaseItemBundle.getString("item_id"));
            purchaseItem.setItem_brand(purchaseItemBundle.getString("item_brand"));
            purchaseItem.setItem_price(purchaseItemBundle.getDouble("price"));
            purchaseItems.add(purchaseItem);
        }

        // Every argument is copied into the model, so this event carries all PurchaseModel fields
        // except transaction_id, which stays null.
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.setAmount(amount);
        purchaseModel.setCurrency("INR");
        purchaseModel.setQuantity(quantity);
        purchaseModel.setCoupon_code(coupon_code);
        purchaseModel.setTax_amount(tax_amount);
        purchaseModel.setPayment_method(payment_method);
        purchaseModel.setVirtual_currency_value(virtual_currency_value);
        purchaseModel.setPay_on_delivery(pay_on_delivery);
        purchaseModel.setIs_virtual_currency_value_used(is_virtual_currency_value_used);
        purchaseModel.setStep_count(step_count);
        purchaseModel.setPurchase_items(purchaseItems);
        try {
            // Gson takes JSON keys from the Java field names, not the getters, so renaming a field
            // in PurchaseModel or PurchaseItems renames the attribute Singular receives. With
            // Gson's default settings null fields are dropped, while primitive doubles always
            // appear, as 0.0 when unset.
            String purchaseJson = new Gson().toJson(purchaseModel);
            // Parsing the Gson string again gives the org.json type that the Singular call takes.
            JSONObject jsonObject = new JSONObject(purchaseJson);
            Singular.eventJSON("add_payment_info", jsonObject);
        } catch (JSONException e) {
            // If parsing fails the stack trace is printed and no event is sent; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * The event name depends on the screen: "Make Payment" sends initiate_purchase, "cart" sends
     * initiate_cart, and any other name builds the model but sends nothing. A null screen name
     * makes the string switch throw NullPointerException, which the JSONException handler does not
     * catch.
     */
    public void eventInitiateCheckout(String currentscreenName, int quantity, double currentTotal, ArrayList<Bundle> itemsBundles) {
        List<PurchaseItems> purchaseItems = new ArrayList<>();

        for (Bundle purchaseItemBundle : itemsBundles) {
            PurchaseItems purchaseItem = new PurchaseItems();
            purchaseItem.setItem_name(purchaseItemBundle.getString("item_name"));
            purchaseItem.setItem_id(purchaseItemBundle.getString("item_id"));
            purchaseItem.setItem_brand(purchaseItemBundle.getString("item_brand"));
            // Unlike the other builders, this loop reads the category and never the price, so each
            // serialized item has item_price 0.0 because that field is a primitive double.
            purchaseItem.setCategory(purchaseItemBundle.getString("item_category"));
            // The Bundle's achievement_id value is sent under the comparable_ids key.
            purchaseItem.setComparable_ids(purchaseItemBundle.getString("achievement_id"));
            purchaseItems.add(purchaseItem);
        }

        // Only amount, currency, quantity and items are set here; tax_amount still serializes as
        // 0.0, and the unset boxed and string fields are left out.
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.setAmount(currentTotal);
        purchaseModel.setCurrency("INR");
        purchaseModel.setQuantity(quantity);
        purchaseModel.setPurchase_items(purchaseItems);
        try {
            String json = new Gson().toJson(purchaseModel);
            JSONObject jsonObject = new JSONObject(json);

            // For example, screen "cart" with quantity 2 and total 499.0 sends initiate_cart with
            // amount 499.0, currency INR, quantity 2, tax_amount 0.0 and the item list.
            switch (currentscreenName) {
                case "Make Payment":
                    Singular.eventJSON("initiate_purchase", jsonObject);
                    break;
                case "cart":
                    Singular.eventJSON("initiate_cart", jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same item mapping as eventCheckout, but the model holds a transaction_id instead of
     * the checkout fields; coupon_code, payment_method and the other unset boxed fields stay null
     * and are left out of the JSON.
     */
    public void eventPurchased(double grandTotal, int qunatity, String transaction_id, ArrayList<Bundle> itemsBundles) {
        List<PurchaseItems> purchaseItems = new ArrayList<>();

        for (Bundle purchaseItemBundle : itemsBundles) {
            PurchaseItems purchaseItem = new PurchaseItems();
            purchaseItem.setItem_name(purchaseItemBundle.getString("item_name"));
            purchaseItem.setItem_id(purchaseItemBundle.getString("item_id"));
            purchaseItem.setItem_brand(purchaseItemBundle.getString("item_brand"));
            purchaseItem.setItem_price(purchaseItemBundle.getDouble("price"));
            purchaseItems.add(purchaseItem);
        }

        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.setAmount(grandTotal);
        purchaseModel.setCurrency("INR");
        purchaseModel.setQuantity(qunatity);
        purchaseModel.setTransaction_id(transaction_id);
        purchaseModel.setPurchase_items(purchaseItems);
        try {
            String json = new Gson().toJson(purchaseModel);
            JSONObject jsonObject = new JSONObject(json);

            // This goes through the revenue call, so the grand total and currency are given as
            // separate arguments and also appear inside the attached JSON as amount and currency.
            Singular.customRevenue("purchase", "INR", grandTotal, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as eventPurchased but sends it through eventJSON under
     * ecommerce_purchase_8pass, not through the revenue call.
     */
    public void eventPurchasedPass(double grandTotal, int qunatity, String transaction_id, ArrayList<Bundle> itemsBundles) {
        List<PurchaseItems> purchaseItems = new ArrayList<>();

        for (Bundle purchaseItemBundle : itemsBundles) {
            PurchaseItems purchaseItem = new PurchaseItems();
            purchaseItem.setItem_name(purchaseItemBundle.getString("item_name"));
            purchaseItem.setItem_id(purchaseItemBundle.getString("item_id"));
            purchaseItem.setItem_brand(purchaseItemBundle.getString("item_brand"));
            purchaseItem.setItem_price(purchaseItemBundle.getDouble("price"));
            purchaseItems.add(purchaseItem);
        }

        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.setAmount(grandTotal);
        purchaseModel.setCurrency("INR");
        purchaseModel.setQuantity(qunatity);
        purchaseModel.setTransaction_id(transaction_id);
        purchaseModel.setPurchase_items(purchaseItems);
        try {
            String json = new Gson().toJson(purchaseModel);
            JSONObject jsonObject = new JSONObject(json);

            Singular.eventJSON("ecommerce_purchase_8pass", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors eventAddedToCart with the name remove_from_cart; the same key order and fixed INR
     * currency apply.
     */
    public void eventRemovedFromCart(String item_id, String item_name, String variant, String category, Double price, Double quantity, String screen_name) {
        Singular.event("remove_from_cart", "item_id", item_id, "item_name", item_name, "variant", variant, "category", category, "price", price, "quantity", quantity, "screen_name", screen_name, "currency", "INR");

    }

    /**
     * Same payload and item mapping as eventPurchased, sent as a plain user_acquisition event
     * through eventJSON.
     */
    public void eventUserAcquisition(double grandTotal, int qunatity, String transaction_id, ArrayList<Bundle> itemsBundles) {
        List<PurchaseItems> purchaseItems = new ArrayList<>();

        for (Bundle purchaseItemBundle : itemsBundles) {
            PurchaseItems purchaseItem = new PurchaseItems();
            purchaseItem.setItem_name(purchaseItemBundle.getString("item_name"));
            purchaseItem.setItem_id(purchaseItemBundle.getString("item_id"));
            purchaseItem.setItem_brand(purchaseItemBundle.getString("item_brand"));
            purchaseItem.setItem_price(purchaseItemBundle.getDouble("price"));
            purchaseItems.add(purchaseItem);
        }

        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.setAmount(grandTotal);
        purchaseModel.setCurrency("INR");
        purchaseModel.setQuantity(qunatity);
        purchaseModel.setTransaction_id(transaction_id);
        purchaseModel.setPurchase_items(purchaseItems);
        try {
            String json = new Gson().toJson(purchaseModel);
            JSONObject jsonObject = new JSONObject(json);

            Singular.eventJSON("user_acquisition", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON shape of one item. Gson reads these fields directly, so the getters play no part in
     * serialization, and each field name becomes a JSON key.
     */
    private class PurchaseItems {
        private String category;
        private String comparable_ids;
        private String item_brand;
        private String item_id;
        private String item_name;
        /**
         * Primitive, so an item whose price was never set serializes with 0.0 here, while its
         * unset string fields are omitted.
         */
        private double item_price;

        public String getCategory() {
            return category;
        }

        public String getComparable_ids() {
            return comparable_ids;
        }

        public String getItem_brand() {
            return item_brand;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public double getItem_price() {
            return item_price;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setComparable_ids(String comparable_ids) {
            this.comparable_ids = comparable_ids;
        }

        public void setItem_brand(String item_brand) {
            this.item_brand = item_brand;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setItem_price(double item_price) {
            this.item_price = item_price;
        }
    }

    /**
     * Payload shared by every JSON-based event, each method filling only the fields it needs.
     * Boxed Integer and Boolean fields stay null until set and are then left out of the JSON,
     * whereas amount and tax_amount are primitives and always present.
     */
    private class PurchaseModel {
        private double amount;
        private String coupon_code;
        private String currency;
        private Boolean is_virtual_currency_value_used;
        private Boolean pay_on_delivery;
        private String payment_method;
        private Integer quantity;
        private Integer step_count;
        private double tax_amount;
        private String transaction_id;
        private Integer virtual_currency_value;
        /**
         * Starts as an empty list, so a model whose items were never set serializes purchase_items
         * as an empty array; setPurchase_items stores the caller's list itself in place of this
         * one.
         */
        private List<PurchaseItems> purchase_items = new ArrayList<>();

        public double getAmount() {
            return amount;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public String getCurrency() {
            return currency;
        }

        public Boolean getIs_virtual_currency_value_used() {
            return is_virtual_currency_value_used;
        }

        public Boolean getPay_on_delivery() {
            return pay_on_delivery;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public List<PurchaseItems> getPurchase_items() {
            return purchase_items;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public Integer getStep_count() {
            return step_count;
        }

        public double getTax_amount() {
            return tax_amount;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public Integer getVirtual_currency_value() {
            return virtual_currency_value;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setIs_virtual_currency_value_used(Boolean is_virtual_currency_value_used) {
            this.is_virtual_currency_value_used = is_virtual_currency_value_used;
        }

        public void setPay_on_delivery(Boolean pay_on_delivery) {
            this.pay_on_delivery = pay_on_delivery;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public void setPurchase_items(List<PurchaseItems> purchase_items) {
            this.purchase_items = purchase_items;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public void setStep_count(Integer step_count) {
            this.step_count = step_count;
        }

        public void setTax_amount(double tax_amount) {
            this.tax_amount = tax_amount;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setVirtual_currency_value(Integer virtual_currency_value) {
            this.virtual_currency_value = virtual_currency_value;
        }
    }

}
