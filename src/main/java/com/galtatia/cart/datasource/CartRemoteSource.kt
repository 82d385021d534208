/*
 * Talks to the cart endpoints through CartService and turns each cart response into SProduct
 * objects whose quantity, size, customizations and group customizations match what the server
 * holds. Every network method switches to Dispatchers.IO and sends session headers, UTM values and
 * the platform string. Tip and cart-write calls also send the location and hand the GetCart to
 * handlePostCart, which maps meta and cart into a Result or a Failure. Product rebuilding starts
 * in getProductsFromCartApi, which posts the cart's item ids to a product-specific catalog, parses
 * the returned menus into SOutlets and updates the stored pass id, then matches each cart item
 * against a fresh copy of those outlets in segregateCartItems. The state shared across calls lives
 * in preferences: the cart-updated-locally flag and the pass-in-cart id.
 */
package com.galtatia.cart.datasource

import android.content.Context

import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtatia.cart.CartOperationStatus
import com.galtatia.cart.CartService
import com.galtatia.cart.CartUtil
import com.galtatia.cart.Failure
import com.galtatia.cart.Result
import com.galtatia.models.CartProduct
import com.galtatia.models.CartProductRequest
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.CartChangeError
import com.galtatia.models.getCart.GetCart
import com.galtatia.models.getCart.Item
import com.galtatia.models.meta.Meta
import com.galtatia.models.outlet.CartItemsMenu
import com.galtatia.models.outletStructured.ProductGroupCustomization
import com.galtatia.models.outletStructured.SCustomizationTypeGroup
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductCustomizationType
import com.galtatia.parser.ParseOutletData
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.CartUtils
import com.galtatia.util.Constants
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util

import kotlinx.coroutines.withContext

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers

import java.lang.ref.WeakReference
import java.lang.reflect.Type

/**
 * Uses the injected CartService for every request and the Context for headers, preferences, device
 * DPI and the catalog call; the same Context is passed to the base repository inside a
 * WeakReference.
 */
class CartRemoteSource(
    private val cartService: CartService,
    private val context: Context
) : AbsRepository(WeakReference(context)) {

    /**
     * Round-trips the outlets through Gson JSON so the result shares no objects with the input.
     * segregateCartItems mutates products, sizes and customizations in place, so without a fresh
     * copy the selections made for one cart line would appear on another line of the same product.
     */
    private fun deepCopy(sOutlets: List<SOutlet>): List<SOutlet> {
        val listType: Type = object : TypeToken<List<SOutlet>>() {}.type
        val serialized = Gson().toJson(sOutlets)
        return Gson().fromJson(serialized, listType)
    }

    /**
     * Returns true as soon as one product has isS_item set; an empty list gives false.
     */
    private fun doesListContainSubscriptionItem(sProducts: List<SProduct>): Boolean {
        for (product in sProducts) if (product.isS_item) return true
        return false
    }

    /**
     * Yields at most one SProduct per cart item, in cart order, and skips items that
     * segregateCartItems cannot match. Each item gets its own deep copy of the outlets, so two
     * lines of the same product with different sizes come back as two separate objects.
     */
    private fun getSProductWithGetCartData(
        cart: Cart, outlets: List<SOutlet>
    ): List<SProduct> {
        val cartItems: MutableList<Item> = cart.items
        val products = ArrayList<SProduct>()
        for (item in cartItems) {
            val product = segregateCartItems(item, cart.cart_change_error, deepCopy(outlets))
            if (product != null) products.add(product)
        }
        return products
    }

    /**
     * Maps a cart response onto the outcomes the callers return. Example: meta.isError false with
     * a cart gives a Result with no message. meta.isError true, a cart present and outlet_changes
     * null or non-empty gives a Result carrying meta.message. The same error with outlet_changes
     * empty, or with no cart, gives a Dialog Failure. A null meta, including a null getCart, gives
     * a Toast Failure.
     */
    fun handlePostCart(getCart: GetCart?): CartOperationStatus {
        val cart = getCart?.cart
        val meta = getCart?.meta

        if (meta != null && !meta.isError) {
            // A success meta without a cart body cannot be turned into products, so it is reported
            // as a Toast Failure.
            if (cart == null) return Failure(
                "Toast",
                "Oops. Something went wrong!"
            )
            val products = getProductsFromCartApi(cart)
            // The locally-updated flag is reset only after the server cart has been turned into
            // products; every Failure path leaves it as it was.
            AppSettings.setValue(context, "PREF_CART_UPDATED_LOCALLY", "false")
            return Result(cart, products, null)
        } else if (meta != null) {
            // The safe call makes this true when outlet_changes is null as well as when it has
            // entries. Only an empty list, or a missing cart, falls through to the Dialog failure.
            if (cart != null && cart.cart_change_error?.outlet_changes?.isEmpty() != true
            ) {
                // Both branches rebuild products and return a Result with meta.message, so the
                // caller gets the same shape whether the change error lists unavailable items or
                // outlet changes.
                return if (cart.cart_change_error?.unavailable_items?.isNotEmpty() == true) {
                    // process my cart items
                    val products = getProductsFromCartApi(cart)
                    AppSettings.setValue(context, "PREF_CART_UPDATED_LOCALLY", "false")
                    Result(cart, products, meta.message)
                } else {
                    // outlet change error
                    AppSettings.setValue(context, "PREF_CART_UPDATED_LOCALLY", "false")
                    val products = getProductsFromCartApi(cart)
                    Result(
                        cart,
                        products,
                        meta.message
                    )
                }
            } else {
                FirebaseCrashlytics.getInstance().log("E/TAG :: Error in create cart, Response: " + meta.message)
                return Failure("Dialog", meta.message)
            }
        } else {
            return Failure("Toast", "Oops. Something went wrong!")
        }
    }

    /**
     * Finds the catalog product for one cart item and writes the cart's quantity, remark, line id,
     * unavailability, selected size and selected customizations onto it. Only the four listed item
     * types are handled, compared without regard to case. Any other type, an item whose brand has
     * no outlet, or a product missing from productMap returns null.
     */
    private fun segregateCartItems(
        item: Item,
        cartChangeError: CartChangeError?,
        outlets: List<SOutlet>
    ): SProduct? {
        if (item.type.equals(
                "MenuItem", ignoreCase = true
            ) || item.type.equals(
                "FreebieItem", ignoreCase = true
            ) || item.type.equals(
                "FreeItem", ignoreCase = true
            ) || item.type.equals("SamplingItem", ignoreCase = true)
        ) {
            var outlet: SOutlet? = null
            var product: SProduct? = null

            // Only the first outlet whose brand_id matches is used; the loop stops there even if
            // the product lookup then fails.
            for (o in outlets) {
                if (o.brand_id == item.brand_id) {
                    outlet = o
                    // The product id is read from the size entry keyed by pricable_id. pid stays 0
                    // when productSizeMap has no such entry, and the productMap lookup below then
                    // uses key 0.
                    var pid = 0
                    if (o.productSizeMap != null && o.productSizeMap[item.pricable_id] != null) {
                        val productSize = o.productSizeMap[item.pricable_id]
                        pid = productSize!!.p_id
                    }
                    if (o.productMap != null) product = o.productMap[pid]
                    break
                }
            }
            if (outlet != null && product != null) {
                val groupSelectedCustomizations: MutableMap<Int, ProductGroupCustomization> =
                    HashMap()
                product.quantity = item.quantity
                product.remark = item.remark
                // The cart line id stored here is the same id the unavailable-items check below
                // compares against.
                product.comparableIds = item.id
                if (cartChangeError?.unavailable_items != null) {
                    // Matching ignores case, and if several unavailable entries share the id, the
                    // last one assigned wins.
                    for (unavailableItems in cartChangeError.unavailable_items) {
                        if (unavailableItems.id.equals(item.id, ignoreCase = true)) {
                            product.unavailable_items = unavailableItems
                        }
                    }
                }
                if (product.productSizes != null) {
                    // Only the size whose id equals the item's pricable_id is marked selected, and
                    // the break after it ends the scan, so at most one size per product is
                    // selected.
                    for (size in product.productSizes) {
                        if (size.id == item.pricable_id) {
                            size.setIsSelected(true)
                            if (item.customizations != null && !item.customizations.isEmpty()) {
                                for (custom in item.customizations) {
                                    // Customizations whose id is absent from the outlet's
                                    // productCustomizationMap are skipped without any error.
                                    if (outlet.productCustomizationMap != null && outlet.productCustomizationMap[custom.id] != null) {
                                        val customization =
                                            outlet.productCustomizationMap[custom.id]
                                        // Replaced by the size's customization type whose id
                                        // equals this customization's pct_id; if several types
                                        // match, the last one wins.
                                        var selectedCustomTypes =
                                            SProductCustomizationType()
                                        if (size.productCustomizationTypes != null && size.productCustomizationTypes.isNotEmpty()) {
                                            for (pct in size.productCustomizationTypes) {
                                                if (customization!!.pct_id == pct.id) {
                                                    selectedCustomTypes = pct
                                                }
                                            }
                                        }
                                        if (selectedCustomTypes.productCustomizations != null && selectedCustomTypes.productCustomizations.isNotEmpty()) {
                                            for (pc1 in selectedCustomTypes.productCustomizations) {
                                                if (custom.id == pc1.id) {
                                                    pc1.setIsSelected(true)

                                                    // ############ Group Customisation Start ######################################
                                                    if (product.isG_ct) {
                                                        val groupSelectedCustomizationsItem =
                                                            ProductGroupCustomization()
                                                        groupSelectedCustomizationsItem.isVeg = pc1.isVeg
                                                        groupSelectedCustomizationsItem.groupCustomizations =
                                                            pc1.label
                                                        val groupSelectedCustomizationsItemTemp =
                                                            groupSelectedCustomizations[selectedCustomTypes.customizationTypeGroupId]
                                                        if (null != groupSelectedCustomizationsItemTemp) {
                                                            groupSelectedCustomizationsItem.isVeg =
                                                                groupSelectedCustomizationsItem.isVeg and groupSelectedCustomizationsItemTemp.isVeg
                                                            groupSelectedCustomizationsItem.groupCustomizations =
                                                                groupSelectedCustomizationsItemTemp.groupCustomizations + ", " + groupSelectedCustomizationsItem.groupCustomizations
                                                        }
                                                        groupSelectedCustomizations.put(
                                                            selectedCustomTypes.customizationTypeGroupId,
                                                            groupSelectedCustomizationsItem
                                                        )
                                                    }
                                                    // ############ Group Customisation End ######################################
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break
                        }
                    }
                }

                // to make sure the product has group customization.
                if (product.isG_ct) {
                    val productGroupCustomizations: MutableList<ProductGroupCustomization> =
                        ArrayList()
                    val customizationTypeGroups: List<SCustomizationTypeGroup> =
                        outlet.customizationTypeGroups
                    val groupCustomizationsList: MutableList<SCustomizationTypeGroup> =
                        ArrayList()
                    for (item: SCustomizationTypeGroup in customizationTypeGroups) {
                        if (groupSelectedCustomizations.containsKey(item.id)) groupCustomizationsList.add(
                            item
                        )
                    }
                    for (cTypeGroup: SCustomizationTypeGroup in groupCustomizationsList) {
                        val item =
                            groupSelectedCustomizations[cTypeGroup.id]
                        if (item != null) {
                            item.g_id = cTypeGroup.id.toString()
                            productGroupCustomizations.add(item)
                        }
                    }
                    // Assigned even when the list is empty, so a group-customized product with no
                    // matching selections ends with an empty list instead of the catalog's value.
                    product.groupSelectedCustomizations = productGroupCustomizations
                }
                return product
            }
        }
        return null
    }

    /**
     * Fetches a catalog limited to the cart's products and rebuilds selection state from it. The
     * catalog request runs synchronously, and callers in this class invoke this inside
     * withContext(Dispatchers.IO).
     */
    fun getProductsFromCartApi(cart: Cart): List<SProduct> {
        val products: MutableList<SProduct> = ArrayList()
        val outlets: MutableList<SOutlet> = ArrayList()
        val cartProducts: MutableList<CartProduct> = ArrayList()
        val brandNameMap = HashMap<Int, String>()
        val freeItemsPriceIDs = ArrayList<Int>()

        //create request for the product specific catalog api
        for (item in cart.items) {
            // Builds the catalog request from each menu, freebie, sampling and free item as an id
            // and brand_id pair; this type check is case-sensitive. brandNameMap keeps the last
            // brand name seen for each brand id.
            if (item.type == "MenuItem" || item.type == "FreebieItem" || item.type == "SamplingItem" || item.type == "FreeItem") {
                // collect pricable ids of free and sampling items
                if (item.type == "SamplingItem" || item.type == "FreeItem" || item.type == "FreebieItem") {
                    // Pricable ids of free-type items are kept so their products can be looked up
                    // through productSizeMap once the catalog arrives.
                    freeItemsPriceIDs.add(item.pricable_id)
                }
                cartProducts.add(
                    CartProduct(
                        item.id, item.brand_id
                    )
                )
                brandNameMap[item.brand_id] = item.brand_name
            }
        }
        val cartItemRequest = CartProductRequest(cartProducts)
        //convert request object to string
        val jsonStringRequest = Gson().toJson(cartItemRequest)
        // The catalog call returns a JSON string that Gson maps to CartItemsMenu. Each menu in it
        // is converted to a network outlet at the device DPI and then parsed into an SOutlet.
        val cartItemsMenu = Gson().fromJson(
            ApiManager.getProductSpecificCatalog(context, jsonStringRequest),
            CartItemsMenu::class.java
        )
        for (outletV2 in cartItemsMenu.menus) {
            val outletNetwork =
                ParseOutletData.getOutletFromOutletV2(outletV2, Util.getDeviceDPI(context), false)
            val sOutlet = ParseOutletData.parseData(outletNetwork)
            outlets.add(sOutlet)
        }

        // Collect products from the fetched outlets
        for (outlet in outlets) {
            // Outlets without categories carry their products in passProductMap. For both kinds of
            // outlet, a product whose brand_name is empty or differs, ignoring case, from the
            // cart's name for its brand_id takes the cart's name.
            if (null == outlet.categories) {
                val passProductMap = outlet.passProductMap
                if (passProductMap != null) {
                    for (product in passProductMap.keys) {
                        if (passProductMap[product] == null) {
                            continue
                        }
                        if (passProductMap[product]!!.brand_name
                                .length == 0 || !passProductMap[product]?.brand_name.equals(
                                brandNameMap[passProductMap[product]?.brand_id], ignoreCase = true
                            )
                        ) {
                            passProductMap[product]?.brand_name = brandNameMap[passProductMap[product]
                                ?.brand_id]
                        }
                        passProductMap[product]?.let { products.add(it) }
                    }
                }
            } else {
                for (category in outlet.categories) {
                    for (product in category.products) {
                        if (product.brand_name.length == 0 || !product.brand_name.equals(
                                brandNameMap[product.brand_id], true
                            )
                        ) {
                            product.brand_name = brandNameMap[product.brand_id]
                        }
                    }
                    products.addAll(category.products)
                }
            }

            /* Map the pricable id of free and sampling items with the products to the SProduct object */
            for (f in freeItemsPriceIDs) {
                // A free-type item resolves from pricable id to size, from size to product id and
                // from product id to product. The product is added only when the whole chain
                // resolves within this outlet.
                val productId = outlet.productMap[outlet.productSizeMap[f]?.p_id]
                if (productId != null) {
                    products.add(productId)
                }
            }
        }

        // The collected products serve only this subscription check; the returned list is rebuilt
        // separately from the outlets. With no subscription item present, the pass-in-cart id
        // becomes the first purchased pass's product_id, or 0 when no passes are stored. Otherwise
        // the stored id is left unchanged.
        if (!doesListContainSubscriptionItem(products)) {
            val purchasedPassList = SharedPrefs.getPurchasedPassList(
                this.context,
                "PREF_PURCHASED_PASS",
                null
            )
            if (purchasedPassList != null && purchasedPassList.size > 0) {
                val passId = purchasedPassList[0].product_id
                SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", passId)
            } else {
                SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0)
            }
        }

        return getSProductWithGetCartData(cart, outlets)
    }

    /**
     * Posts the tip amount as a form field. Any exception is turned into a meta by the base
     * repository's parseHttpException and wrapped in a GetCart that has no cart, so handlePostCart
     * returns a Failure instead of throwing: a Dialog for an error meta, a Toast otherwise.
     */
    suspend fun addTip(
        tipAmount: Int
    ) : CartOperationStatus = withContext(Dispatchers.IO) {
        try {
            val postCartData = HashMap<String, String>()
            postCartData["tip_amount"] = tipAmount.toString()
            val url = Constants.ENDPOINT_CART_BASE_URL + "cart/add_tip"
            val headers =
                SessionUtil.getHeaders(context)

            val addTip = cartService.addTip(
                url,
                headers,
                postCartData,
                AddressUtil.getAddress().lat,
                AddressUtil.getAddress().lon,
                Util.getSpecificUtmParameter("utm_source"),
                Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"),
                "android"
            )
            handlePostCart(addTip)
        } catch (ex: Exception) {
            //parse network exception...
            val metaNetwork = super.parseHttpException(ex)
            // Round-trips the parsed meta through JSON into a Meta instance so it can be assigned
            // to GetCart.meta.
            val metaNetworkJsonStr = gson.toJson(metaNetwork, com.galtatia.models.meta.Meta::class.java)
            val cart = GetCart()
            cart.meta = gson.fromJson(metaNetworkJsonStr, Meta::class.java)
            handlePostCart(cart)
        }
    }

    /**
     * Reads the cart for the stored outlet id, stores its payables and rebuilds its products. No
     * exception is caught here, so request or parsing failures propagate to the caller.
     */
    suspend fun getCartList(): List<SProduct> = withContext(Dispatchers.IO) {
        val url = Constants.ENDPOINT_CART_BASE_URL + "cart"
        val headers = SessionUtil.getHeaders(context)
        val outletId = AppSettings.getValue(context, AppSettings.PREF_OUTLET_ID, "")

        val cartList = cartService.getCart(
            url,
            headers,
            outletId,
            Util.getSpecificUtmParameter("utm_source"),
            Util.getSpecificUtmParameter("utm_medium"),
            Util.getSpecificUtmParameter("utm_campaign"),
            "android"
        )
        // Payables are written before products are rebuilt, so they are stored even if the catalog
        // step then fails.
        CartUtils.writeCartPayables(context, cartList.cart)
        val getCart = cartList.cart
        getProductsFromCartApi(getCart)
    }

    /**
     * Follows the same flow as addTip without a request body; exceptions become a Failure through
     * the same meta wrapping.
     */
    suspend fun removeTip(): CartOperationStatus = withContext(Dispatchers.IO) {
        try {
            val url = Constants.ENDPOINT_CART_BASE_URL + "cart/remove_tip"
            val headers =
                SessionUtil.getHeaders(context)

            val addTip = cartService.removeTip(
                url,
                headers,
                AddressUtil.getAddress().lat,
                AddressUtil.getAddress().lon,
                Util.getSpecificUtmParameter("utm_source"),
                Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"),
                "android"
            )
            handlePostCart(addTip)
        } catch (ex: Exception) {
            //parse network exception...
            val metaNetwork = super.parseHttpException(ex)
            val metaNetworkJsonStr = gson.toJson(metaNetwork, com.galtatia.models.meta.Meta::class.java)
            val cart = GetCart()
            cart.meta = gson.fromJson(metaNetworkJsonStr, Meta::class.java)
            handlePostCart(cart)
        }
    }

    /**
     * Sends the whole local cart, serialized by CartUtil.getCartJSON, together with the tip and
     * the service type. No payables are written here, and exceptions from the request propagate to
     * the caller.
     */
    suspend fun updateCart(cartList: List<SProduct>, tipAmount: String, outletServiceType: String) : CartOperationStatus = withContext(Dispatchers.IO) {
        val postCartData = HashMap<String, String>()
        postCartData["cart_items"] = CartUtil.getCartJSON(cartList)
        val url = Constants.ENDPOINT_CART_BASE_URL + "cart"
        val headers = SessionUtil.getHeaders(context)

        val cartResult = cartService.postCart(
            url,
            headers,
            tipAmount,
            outletServiceType,
            postCartData,
            AddressUtil.getAddress().lat,
            AddressUtil.getAddress().lon,
            Util.getSpecificUtmParameter("utm_source"),
            Util.getSpecificUtmParameter("utm_medium"),
            Util.getSpecificUtmParameter("utm_campaign"),
            "android"
        )
        handlePostCart(cartResult)
    }

    /**
     * Sends form fields built by the caller with a PUT. writeCartPayables is called before
     * handlePostCart, whatever outcome the response maps to, and request exceptions propagate
     * uncaught.
     */
    suspend fun updateExistingCart(
        putCartData: HashMap<String, String>
    ) : CartOperationStatus = withContext(Dispatchers.IO) {
        val url = Constants.ENDPOINT_CART_BASE_URL + "cart"
        val headers =
            SessionUtil.getHeaders(context)

        val cartResult = cartService.putCart(
            url,
            headers,
            putCartData,
            AddressUtil.getAddress().lat,
            AddressUtil.getAddress().lon,
            Util.getSpecificUtmParameter("utm_source"),
            Util.getSpecificUtmParameter("utm_medium"),
            Util.getSpecificUtmParameter("utm_campaign"),
            "android"
        )
        CartUtils.writeCartPayables(context, cartResult.cart)
        handlePostCart(cartResult)
    }
}
