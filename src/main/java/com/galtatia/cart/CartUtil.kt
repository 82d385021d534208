/*
 * Moves cart data between outlet product models and the server cart. One direction serializes
 * SProducts into an "items" JSON array. The other walks a fetched Cart and writes its quantities,
 * remarks and ids onto products, and marks sizes and customizations as selected. The update
 * mutates the SProduct objects held in the outlets' maps, so the changes are seen by anyone
 * holding those objects. The lookup chain is: item brand to outlet, pricable_id to size, the
 * size's p_id to product.
 */
package com.galtatia.cart

import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductCustomization
import com.galtatia.models.outletStructured.SProductCustomizationType
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.util.LogUtils
import com.galtatia.util.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CartUtil {
    companion object {

        /**
         * Accepts list of SProducts to generate JSON data for cart
         */
        @Throws(JSONException::class)
        fun getCartJSON(products: List<SProduct>): String {
            // The output is {"items":[{"id","quantity","remark","brand_id","brand_name"},...]} in
            // list order; an empty list gives {"items":[]}.
            val data = JSONObject()
            val list = JSONArray()
            var i = 0
            val len = products.size
            while (i < len) {
                val product = products[i]
                val itemJson = JSONObject()
                // comparableIds is set from the cart item's id by updateSProductWithGetCartData,
                // so products filled from a fetched cart are sent back with the server's ids.
                itemJson.put("id", product.comparableIds)
                itemJson.put("quantity", product.quantity)
                // JSONObject.put with a null value removes the key, so a null remark or brand_name
                // is left out of the item instead of being written as null.
                itemJson.put("remark", product.remark)
                itemJson.put("brand_id", product.brand_id)
                itemJson.put("brand_name", product.brand_name)
                list.put(i, itemJson)
                i++
            }
            data.put("items", list)
            LogUtils.verbose(Util.LOG_TAG, data.toString())
            return data.toString()
        }

        /**
         * Example: item pricable_id 12 gives productSizeMap[12], whose p_id 5 gives productMap[5].
         * That product's size with id 12 is selected. Customization 40 gives map[40] with pct_id
         * 3, so in that size's type 3 the entry with id 40 is selected.
         */
        fun updateSProductWithGetCartData(cart: Cart, cartSpecificOutlets: List<SOutlet>) {
            for (item in cart.items) {
                var productSize: SProductSize? = null
                // Only MenuItem and FreeItem types, in any letter case, are matched to products;
                // all other items are skipped.
                if (item.type.equals("MenuItem", ignoreCase = true) || item.type.equals("FreeItem", ignoreCase = true)) {
                    var product: SProduct? = null
                    var outlet: SOutlet? = null
                    // Get appropriate outlet from cart for the given item
                    for (out in cartSpecificOutlets) {
                        // The first outlet with a matching brand_id is used; if none matches, the
                        // item is skipped.
                        if (out.brand_id == item.brand_id) {
                            outlet = out
                            break
                        }
                    }
                    // Also get appropriate product and product size for that product
                    if (outlet != null) {
                        // If no size is found this stays 0, and the product is then looked up
                        // under key 0.
                        var productSizeId = 0
                        if (outlet.productSizeMap != null && outlet.productSizeMap.get(item.pricable_id) != null) {
                            productSize = outlet.productSizeMap.get(item.pricable_id)
                            productSizeId = productSize?.p_id!!
                        }
                        if (outlet.productMap != null) {
                            product = outlet.productMap.get(productSizeId)
                        }
                        if (product != null) {
                            // These copies let getCartJSON rebuild the request from the same
                            // product objects.
                            product.quantity = item.quantity
                            product.remark = item.remark
                            product.comparableIds = item.id
                            if (cart.cart_change_error != null && cart.cart_change_error.unavailable_items != null) {
                                for (items in cart.cart_change_error.unavailable_items) {
                                    // Ids are compared ignoring case, and there is no break, so if
                                    // several unavailable entries match, the last one is kept.
                                    if (items.id.equals(item.id, ignoreCase = true)) {
                                        product.unavailable_items = items
                                    }
                                }
                            }
                            if (product.productSizes != null) {
                                for (size in product.productSizes) {
                                    // Only the size whose id equals pricable_id is marked
                                    // selected; flags on other sizes are left unchanged, not
                                    // cleared.
                                    if (size.id == item.pricable_id) {
                                        size.setIsSelected(true)
                                        if (item.customizations != null && !item.customizations.isEmpty()) {
                                            for (customization in item.customizations) {
                                                if (null != outlet.getProductCustomizationMap() && outlet.getProductCustomizationMap().get(customization.id) != null) {
                                                    val sProductCustomization: SProductCustomization = outlet.getProductCustomizationMap().get(customization.id)!!
                                                    // An unmatched pct_id leaves this new instance in
                                                    // place, and its customization list is null-checked
                                                    // below before use.
                                                    var productCustomizationType = SProductCustomizationType()
                                                    if (size.productCustomizationTypes != null) {
                                                        for (pct in size.productCustomizationTypes) {
                                                            // There is no break, so if several types share the
                                                            // pct_id, the last one wins.
                                                            if (pct.id == sProductCustomization.pct_id) {
                                                                productCustomizationType = pct
                                                            }
                                                        }
                                                    }
                                                    if (productCustomizationType.getProductCustomizations() != null) {
                                                        for (pc in productCustomizationType.productCustomizations) {
                                                            if (customization.id == pc.id) {
                                                                pc.setIsSelected(true)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The loop stops at the matching size, so each cart item
                                        // marks at most one size.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
