/*
 * Declares analytics hooks for checkout start, checkout, purchase, pass purchase, user acquisition
 * and cart add or remove events. Each hook takes the totals, tax, delivery method, transaction id
 * and item Bundles a caller has at that step, and returns without using its arguments.
 */
package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class BranchAnalyticsEvents {
   private static String customEventCategory = "customEventCategory";
   private static String brandName = "m".toUpperCase().concat("ojopizza");

   public BranchAnalyticsEvents() {
   }

   /**
    * Takes the quantity and the total without tax as ints, unlike the purchase hooks, which take
    * price and tax as doubles.
    */
   public void eventInitiateCheckout(final Context context, final int quantity, final int total_amount_without_tax, final ArrayList<Bundle> items1, final String action) {
   }

   public void eventCheckout(final Context context, final int quantity, final double price, final String deliveryMethod, final double tax_amount, final boolean applyOnBill, final int amountPayable, final ArrayList<Bundle> items1, final boolean isCoupon, final String transactionId, final long number_of_cart_items, final String restaurantName) {
   }

   public void eventPurchased(final Context context, final int quantity, final double price, final String deliveryMethod, final double tax_amount, final String transactionId, final ArrayList<Bundle> items1) {
   }

   public void eventPurchasedPass(final Context context, final double price, final String deliveryMethod, final double tax_amount, final String transactionId, final ArrayList<Bundle> items1) {
   }

   public void eventUserAcquisition(final Context context, final double price, final String deliveryMethod, final double tax_amount, final String transactionId, final ArrayList<Bundle> items1) {
   }

   /**
    * Price and quantity are boxed Doubles, so callers may pass null here. The brand is supplied by
    * the caller for each item.
    */
   public void eventAddedToCart(final Context context, final String itemId, final String itemName, final String itemVariant, final String itemCategory,
                                final Double itemPrice, final Double itemQuantity, final String screenName, final String brand) {
   }

   public void eventRemovedFromCart(final Context context, final String itemId, final String itemName, final String itemVariant, final String itemCategory,
                                    final Double itemPrice, final Double itemQuantity, final String screenName, final String brand) {
   }
}
