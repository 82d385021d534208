/*
 * Moves cart data between the outlet product models and JSON. getCartJSON turns a product list
 * into an items array, and updateSProductWithGetCartData writes a fetched cart back onto the
 * matching SProduct, size and customization objects in place. Both are reached through the static
 * Companion. The two are linked by ids: the cart item id saved as comparableIds by the update is
 * what getCartJSON sends as each item's id. The update follows a chain from cart item, to outlet
 * by brand, to product through the size map, to size, and then to customization type.
 */
package com.galtatia.cart;

import com.galtatia.models.getCart.Cart;
import com.galtatia.models.getCart.Customization;
import com.galtatia.models.getCart.Item;
import com.galtatia.models.getCart.UnAvailableItems;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CartUtil {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
        /**
         * Returns a string like
         * {"items":[{"id":..,"quantity":..,"remark":..,"brand_id":..,"brand_name":..}]}. An empty
         * list gives {"items":[]}, and a null list throws before anything is built.
         */
        public final String getCartJSON(List<? extends SProduct> products) throws JSONException {
            Intrinsics.checkNotNullParameter(products, "products");
            JSONObject cartJson = new JSONObject();
            JSONArray cartArray = new JSONArray();

            int len = products.size();
            for (int i = 0; i < len; i++) {
                SProduct productRef = products.get(i);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("id", productRef.getComparableIds());
                jsonObject.put("quantity", productRef.getQuantity());
                jsonObject.put("remark", productRef.getRemark());
                jsonObject.put("brand_id", productRef.getBrand_id());
                jsonObject.put("brand_name", productRef.getBrand_name());
                // Writes at index i so that the array order matches the list order.
                cartArray.put(i, jsonObject);
            }
            cartJson.put("items", cartArray);
            // The full JSON is logged at verbose level before it is returned.
            LogUtils.verbose(Util.LOG_TAG, cartJson.toString());
            String cartJsonString = cartJson.toString();
            Intrinsics.checkNotNullExpressionValue(cartJsonString, "cartJson.toString()");
            return cartJsonString;
        }

        /**
         *
         * Function to handle/update quantity of SProducts once the cart is GET.
         *
         */
        public final void updateSProductWithGetCartData(Cart cart, List<? extends SOutlet> cartSpecificOutlets) {
            // A null cart or a null outlet list throws at once, before any product is changed.
            Intrinsics.checkNotNullParameter(cart, "cart");
            Intrinsics.checkNotNullParameter(cartSpecificOutlets, "cartSpecificOutlets");

            for (Item cartItem : cart.getItems()) {
                // Only items whose type equals MenuItem, FreebieItem, FreeItem or SamplingItem
                // (ignoring case) are applied. Every other type is skipped.
                if (!StringsKt.equals(cartItem.getType(), "MenuItem", true) && !StringsKt.equals(cartItem.getType(), "FreebieItem", true) && !StringsKt.equals(cartItem.getType(), "FreeItem", true) && !StringsKt.equals(cartItem.getType(), "SamplingItem", true)) {
                    continue;
                }

                SProduct sProductCart = null;
                SOutlet sOutletCart = null;

                // Only the first outlet of the item's brand is looked at
                for (SOutlet sOutlet : cartSpecificOutlets) {
                    if (sOutlet.getBrand_id() == cartItem.getBrand_id()) {
                        sOutletCart = sOutlet;
                        // pId starts at 0 and is replaced only when the outlet's size map holds an
                        // entry for the item's pricable id. For example, a pricable id of 12 that
                        // maps to a size with p_id 5 makes the product lookup below use 5.
                        int pId = 0;
                        if (sOutlet.getProductSizeMap() != null && sOutlet.getProductSizeMap().get(cartItem.getPricable_id()) != null) {
                            SProductSize productSize = (SProductSize) sOutlet.getProductSizeMap().get(cartItem.getPricable_id());
                            Intrinsics.checkNotNull(productSize);
                            pId = productSize.getP_id();
                        }

                        if (sOutlet.getProductMap() != null) {
                            sProductCart = (SProduct) sOutlet.getProductMap().get(pId);
                        }
                        break;
                    }
                }

                // An item is skipped if no outlet shares its brand, or if the outlet has no
                // product under the resolved pId.
                if (sOutletCart == null || sProductCart == null) {
                    continue;
                }

                // Quantity, remark and id are copied straight from the cart item, so they replace
                // whatever the product held before.
                sProductCart.setQuantity(cartItem.getQuantity());
                sProductCart.setRemark(cartItem.getRemark());
                // The cart item id is stored as comparableIds, and getCartJSON later sends it as
                // this product's id.
                sProductCart.setComparableIds(cartItem.getId());

                // Unavailable entries are matched to the item by id, ignoring case. If several of
                // them match, the last one assigned is the one that stays.
                if (cart.getCart_change_error() != null && cart.getCart_change_error().getUnavailable_items() != null)
                    for (UnAvailableItems unAvailableItems : cart.getCart_change_error().getUnavailable_items()) {
                        if (StringsKt.equals(unAvailableItems.getId(), cartItem.getId(), true)) {
                            sProductCart.setUnavailable_items(unAvailableItems);
                        }
                    }

                // Without a size list the product keeps its new quantity but gets no size or
                // customization marked.
                if (sProductCart.getProductSizes() == null) {
                    continue;
                }

                for (SProductSize sProductSize : sProductCart.getProductSizes()) {
                    if (sProductSize.getId() != cartItem.getPricable_id()) {
                        continue;
                    }

                    // Only the size whose id equals the item's pricable id is marked as selected.
                    // Other sizes are left unchanged.
                    sProductSize.setIsSelected(true);
                    if (cartItem.getCustomizations() != null) {
                        List<Customization> customizations = cartItem.getCustomizations();
                        Intrinsics.checkNotNullExpressionValue(customizations, "cartItem.customizations");
                        if (!((Collection) customizations).isEmpty()) {
                            for (Customization customization : cartItem.getCustomizations()) {
                                // A customization that is absent from the outlet's customization
                                // map is skipped.
                                if (sOutletCart.getProductCustomizationMap() == null || sOutletCart.getProductCustomizationMap().get(customization.getId()) == null) {
                                    continue;
                                }

                                SProductCustomization sProductCustomization = (SProductCustomization) sOutletCart.getProductCustomizationMap().get(customization.getId());
                                // Starts from an empty placeholder, so the selection step below
                                // always has an object even when no size-level type matches the
                                // customization's pct_id.
                                SProductCustomizationType sProductCustomizationType = new SProductCustomizationType();
                                if (sProductSize.getProductCustomizationTypes() != null) {
                                    // The loop does not stop at a match, so if several types share
                                    // the pct_id, the last one wins.
                                    for (SProductCustomizationType sProductCustomizationTypeP : sProductSize.getProductCustomizationTypes()) {
                                        int id = sProductCustomizationTypeP.getId();
                                        Intrinsics.checkNotNull(sProductCustomization);
                                        if (id == sProductCustomization.getPct_id()) {
                                            sProductCustomizationType = sProductCustomizationTypeP;
                                        }
                                    }
                                }

                                if (sProductCustomizationType.getProductCustomizations() != null) {
                                    for (SProductCustomization p : sProductCustomizationType.getProductCustomizations()) {
                                        // Every customization under the chosen type whose id
                                        // equals the cart customization's id is marked as
                                        // selected.
                                        if (customization.getId() == p.getId()) {
                                            p.setIsSelected(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Handling stops after the first size whose id matches.
                    break;
                }
            }
        }

    }
}
