package com.galtatia.util;

import android.content.Context;
import android.text.TextUtils;

import com.fr.settings.AppSettings;
import com.galtatia.ProjectApplication;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outletStructured.SProduct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as last known on the device: its items and its payables (the totals the back end
 * computed).
 */
public class CartUtils {

    private CartUtils() {
    }

    public static void writeCartPayables(Context context, Cart cart) {
        if (context == null) return;
        AppSettings.setValue(context, AppSettings.PREF_CART_PAYABLES, cart == null ? "" : new Gson().toJson(cart));
    }

    public static Cart getCartPayables(Context context) {
        if (context == null) return null;
        String saved = AppSettings.getValue(context, AppSettings.PREF_CART_PAYABLES, "");
        if (TextUtils.isEmpty(saved)) return null;
        try {
            return new Gson().fromJson(saved, Cart.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The items last saved in the cart list (empty when there are none).
     */
    public static List<SProduct> getListOfItemsInCart() {
        Context context = ProjectApplication.getInstance();
        if (context == null) return new ArrayList<>();
        String saved = AppSettings.getValue(context, AppSettings.PREF_CART_LIST, "");
        if (TextUtils.isEmpty(saved)) return new ArrayList<>();
        try {
            List<SProduct> items = new Gson().fromJson(saved, new TypeToken<ArrayList<SProduct>>() {
            }.getType());
            return items == null ? new ArrayList<>() : items;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static void clearCart(Context context) {
        if (context == null) return;
        AppSettings.setValue(context, AppSettings.PREF_CART_LIST, "");
        AppSettings.setValue(context, AppSettings.PREF_CART_PAYABLES, "");
        AppSettings.setValue(context, AppSettings.PREF_CART_UPDATED_LOCALLY, "");
    }
}
