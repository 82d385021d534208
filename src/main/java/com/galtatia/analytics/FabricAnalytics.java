/*
 * Holds static event hooks whose method bodies are all empty. Calling any of them accepts the
 * arguments and returns at once, recording nothing and touching no shared state.
 */
package com.galtatia.analytics;

import com.galtatia.models.outlet.Product;

/**
 * Callers can keep calling these hooks in any order; the calls have no effect.
 */
public class FabricAnalytics {

    public static void eventLogin(String method, boolean isSuccess){
    }

    public static void eventAddProductInUpsell(String productId, String productName, String price) {
    }

    public static void eventRemoveProductInUpsell(String productId, String productName, String price) {
    }

    public static void eventSignUp(String method, boolean isSuccess){
    }

    public static void eventTransactionSuccess(Product[] products) {
    }

    public static void eventCheckout(String coupon, int value) {
    }

    public static void eventAddProduct(String productId, String productName, String productPrice , String coupon){
    }

    public static void eventAppShortcuts(String id) {
    }

    public static void eventCrashCatch(String tag, String messages) {
    }
}
