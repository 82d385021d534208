/*
 * Holds the cart screen's state. It mirrors the repository's cart list, cart object and post/put
 * operation results into LiveData, and derives the item count, net total and gross total from each
 * cart list emission. Actions launch coroutines in viewModelScope that call CartRepository. The
 * remote calls catch exceptions and raise noInternetLiveData only on UnknownHostException. Before
 * a post, a cart with no "mi" size on any product with positive quantity is cleared instead. A
 * CountDownTimer started by updateBrandsForTimer publishes the minutes left before each brand's
 * outlet closes, when that is under half an hour.
 */
package com.galtatia.cart

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fr.settings.SharedPrefs
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outlet.SamplingDetails
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.outletTimings.OutletTimingsRepository
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The LiveData sources are wired in init, so observers see repository changes for as long as this
 * ViewModel lives.
 */
class CartViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    application: Application,
) :
    AndroidViewModel(application) {

    /**
     * Set true by addItemInRemoteCart and updateRemoteCart. In the shown code it is set false only
     * on their clear and failure paths, and in postCart's clear path.
     */
    val loadingStateLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    val noInternetLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Maps brand name to minutes until its outlet closes. It stays null until a timer setup first
     * posts a map.
     */
    private val mutableOutletClosingTimeLiveData = MutableLiveData<Map<String, Int>?>(null)

    val cartItemsLiveData: LiveData<List<SProduct>> = cartRepository.cartListLiveData
    private val cartItemsCount = MediatorLiveData<Int>()
    private val cartTotalPrice = MediatorLiveData<Int>()
    private var timer: CountDownTimer? = null
    /**
     * Holds only the latest totals computation. Cancelling it while withContext runs stops an
     * older list's totals from overwriting a newer one's.
     */
    private var totalsJob: Job? = null

    private val cartTotalGrossPrice = MediatorLiveData<Int>()

    val postCartApiStatus = MediatorLiveData<CartOperationStatus?>()
    val putCartApiStatus = MediatorLiveData<CartOperationStatus?>()
    val cartLiveData = MediatorLiveData<Cart?>()
    /**
     * -1 means no specific row. Delete and update calls set it before the repository emits the
     * changed list.
     */
    var changedItemIndex: Int = -1
    var changedItemBrandName: String? = null
    var isDataUpdatedFromRemoteCart: Boolean = false


    init {

        // Forwards each repository value unchanged.
        cartLiveData.addSource(cartRepository.cartLiveData) { cartLiveData.value = it }
        postCartApiStatus.addSource(cartRepository.cartOpLiveData) {
            postCartApiStatus.value = it
        }

        putCartApiStatus.addSource(cartRepository.cartOpPutCartLiveData) {
            putCartApiStatus.value = it
        }

        // The count is computed synchronously on the main thread, unlike the two price totals.
        cartItemsCount.addSource(cartItemsLiveData) {
            cartItemsCount.value = calculateProductCount(it)
        }

        // Each cart emission cancels the previous totals coroutine and starts its own. The totals
        // are computed on Dispatchers.Default and assigned back in viewModelScope, whose main
        // dispatcher is where LiveData.value may be set.
        cartTotalPrice.addSource(cartItemsLiveData) { items ->
            totalsJob?.cancel()
            totalsJob = viewModelScope.launch {
                cartTotalGrossPrice.value = calculateGrossTotal(items)
                cartTotalPrice.value = calculateTotalPrice(items)
            }
        }
    }

    // checks that no product with a positive quantity has a menu item ("mi") size
    private fun doesCartContainsOnlyFreeItem(items: List<SProduct>) =
        !items.any { product ->
            product.productSizes.any { productSize ->
                product.quantity > 0 && productSize.menu_item_type.startsWith(
                    "mi",
                    ignoreCase = true
                )
            }
        }

    fun addItemInRemoteCart(
        sProduct: SProduct,
        tipAmount: String,
        outletServiceType: String,
    ): Job = viewModelScope.launch {
        // Raised before the check, so the UI shows progress while the post is in flight.
        loadingStateLiveData.value = true
        try {
            cartItemsLiveData.value?.let {
                // `it + sProduct` builds a new list, leaving the current cart value untouched.
                val hasOnlyFreeItem = doesCartContainsOnlyFreeItem(it + sProduct)
                // A cart that would hold only free items, even with the new product, is cleared
                // instead of posted, and the new product is not sent.
                if (!hasOnlyFreeItem) {
                    val items = arrayListOf<SProduct>()
                    items.addAll(it)
                    items.add(sProduct)
                    // The new product is appended after the existing items and posted with the tip
                    // and service type.
                    cartRepository.postCart(items, tipAmount, outletServiceType)
                } else {
                    // delete cart
                    clearCart()
                    loadingStateLiveData.value = false
                }
            }
        } catch (e: Exception) {
            // Only a missing host shows the no-internet state; other exceptions just reset the
            // loading flag.
            when (e) {
                is java.net.UnknownHostException -> {
                    noInternetLiveData.value = true
                }
                else -> {}
            }
            loadingStateLiveData.value = false
        }

    }

    fun deleteProductById(sProduct: SProduct, changedItemIndex: Int = -1) {
        // Stored before launching, so the index is already set when the repository's resulting
        // emission reaches observers.
        this.changedItemIndex = changedItemIndex
        viewModelScope.launch {
            cartRepository.deleteProductById(sProduct)
        }
    }

    fun deleteProductVariant(comparableId: String, changedItemIndex: Int) {
        this.changedItemIndex = changedItemIndex
        viewModelScope.launch {
            cartRepository.deleteProductVariant(comparableId)
        }
    }

    private fun getProductGrossPrice(sProduct: SProduct): Int {
        var price = 0
        // Only a selected size whose menu_item_type equals "mi", ignoring case, counts. A product
        // without one contributes 0.
        val selectedSize = sProduct.productSizes.firstOrNull { it.isSelected && it.menu_item_type != null && it.menu_item_type.equals("mi", true) }
        selectedSize?.run {
            // Add price
            price += if (isS_item) {
                this.price
            } else {
                this.prices.marked_price
            }
            //add groups price
            productCustomizationTypes?.forEach { group ->
                group.productCustomizations.forEach { option ->
                    if (option.isSelected) {
                        price += option.prices.marked_price
                    }
                }
            }
        }
        return price
    }

    // Returns the price of the first selected size with its selected customizations, using pass prices when a pass is in the cart
    private fun getProductPrice(product: SProduct): Int {
        // Read on every call, from a background thread during totals. A value of 0 or below means
        // no pass is in the cart.
        val activePassIdInCart =
            SharedPrefs.getPassId(this.getApplication(), "PREF_PASS_IN_CART_ID", 0)
        var price = 0
        loop@ for (productSize in product.productSizes) {
            if (productSize.isSelected) {
                // Example: pass id 7, size price 250, and a subscription price for product_id 7 of
                // 180.0 gives 180. A selected customization priced 40 with no subscription prices
                // adds 40, for 220.
                if (productSize.isS_item || activePassIdInCart <= 0) {
                    price += productSize.price
                } else if ((productSize.prices == null || productSize.prices.subscription_prices == null || productSize.prices.subscription_prices.size <= 0)) {
                    price += productSize.price
                } else {
                    var productFound = false
                    for (subscriptionPrice in productSize.prices.subscription_prices) {
                        if (subscriptionPrice.product_id == activePassIdInCart) {
                            productFound = true
                            // toInt drops any fractional part of the subscription price.
                            price += subscriptionPrice.price.toInt()
                            break
                        }
                    }
                    // With no entry for the active pass, the size's regular price is used.
                    if (!productFound) {
                        price = 0
                        price += productSize.price
                    }
                }
                // Customizations follow the same rule: the pass price if listed, otherwise the
                // regular price.
                productSize.productCustomizationTypes?.forEach { customizationType ->
                    customizationType.productCustomizations.forEach { customization ->
                        if (customization.isSelected) {
                            if (activePassIdInCart <= 0) {
                                price += customization.price
                            } else if ((customization.prices == null || customization.prices.subscription_prices == null || customization.prices.subscription_prices.size <= 0)) {
                                price += customization.price
                            } else {
                                var modifierFound = false
                                for (subscriptionPrice in customization.prices.subscription_prices) {
                                    if (subscriptionPrice.product_id == activePassIdInCart) {
                                        modifierFound = true
                                        price += subscriptionPrice.price.toInt()
                                        break
                                    }
                                }
                                if (!modifierFound) {
                                    price += customization.price
                                }
                            }
                        }
                    }
                }
                // Only the first selected size is priced; any later selected sizes are ignored.
                break@loop
            }
        }

        return price
    }

    /**
     * Sums gross price times quantity off the main thread. For example, quantity 2 at 230 gives
     * 460.
     */
    private suspend fun calculateGrossTotal(items: List<SProduct>): Int {
        return withContext(Dispatchers.Default) {
            var grossPrice = 0
            items.forEach { product ->
                grossPrice += (getProductGrossPrice(product) * product.quantity)
            }
            grossPrice
        }
    }

    /**
     * Counts units, not rows: quantities 2 and 3 give 5.
     */
    private fun calculateProductCount(items: List<SProduct>): Int {
        var count = 0
        items.forEach { product ->
            count += product.quantity
        }
        return count
    }

    private suspend fun calculateTotalPrice(items: List<SProduct>): Int {
        return withContext(Dispatchers.Default) {
            var totalPrice = 0
            items.forEach { product ->
                totalPrice += (getProductPrice(product) * product.quantity)
            }
            totalPrice
        }
    }

    /**
     * Read-only views over the private mediators, so only this class sets them.
     */
    val cartItemCount
        get() = cartItemsCount as LiveData<Int>

    val cartPrice
        get() = cartTotalPrice as LiveData<Int>

    val cartGrossTotal
        get() = cartTotalGrossPrice as LiveData<Int>

    /**
     * Returns the Job, so callers can wait for the local cart to be emptied.
     */
    fun clearCart() = viewModelScope.launch {
        cartRepository.clearCart()
    }

    /**
     * Replaces local products with the ones in the Cart returned by the API.
     */
    fun updateCartProductsFromApi(cart: Cart) = viewModelScope.launch {
        try {
            cartRepository.updateProductsFromApiCall(cart)
        } catch (e: Exception) {
            when (e) {
                is java.net.UnknownHostException -> {
                    noInternetLiveData.value = true
                }
                else -> {}
            }
        }

    }

    fun updateProduct(sProduct: SProduct, changedItemIndex: Int = -1) {
        this.changedItemIndex = changedItemIndex
        // The brand name is recorded with the index for observers of the next emission.
        this.changedItemBrandName = sProduct.brand_name
        viewModelScope.launch {
            cartRepository.updateProduct(sProduct)
        }
    }

    fun updateRemoteCart(
        sProduct: SProduct,
        tipAmount: String,
        isSamplingItem: Boolean,
        outletServiceType: String,
    ) = viewModelScope.launch {
        loadingStateLiveData.value = true
        try {
            // The free-only check runs on the current items, before sProduct's change is applied.
            cartItemsLiveData.value?.let { items ->
                val hasOnlyFreeItem = doesCartContainsOnlyFreeItem(items)
                if (items.isNotEmpty() && !hasOnlyFreeItem) {
                    // Setting the only item to quantity 0 removes that variant locally, with no
                    // post.
                    if (items.size == 1 && items[0].comparableIds == sProduct.comparableIds && sProduct.quantity == 0) {
                        //no Cart
                        viewModelScope.launch {
                            cartRepository.deleteProductVariant(sProduct.comparableIds)
                        }
                        loadingStateLiveData.value = false
                    } else {
                        val updatedCartList: ArrayList<SProduct> = arrayListOf()
                        items.forEach { product ->
                            if (product.comparableIds == sProduct.comparableIds) {
                                // A matching product at quantity 0 is dropped unless it is a
                                // sampling item, which is kept even at 0.
                                if (sProduct.quantity > 0 || isSamplingItem) {
                                    updatedCartList.add(sProduct)
                                }
                            } else {
                                updatedCartList.add(product)
                            }
                        }
                        // Item order is preserved, with the changed product in its old position.
                        cartRepository.postCart(updatedCartList, tipAmount, outletServiceType)
                    }
                } else {
                    // delete cart
                    clearCart()
                    loadingStateLiveData.value = false
                }
            }
        } catch (e: Exception) {
            when (e) {
                is java.net.UnknownHostException -> {
                    noInternetLiveData.value = true
                }
                else -> {}
            }
            loadingStateLiveData.value = false
        }
    }

    private fun setupTimer(
        brandsOfItems: Map<Int, String>,
        shouldPostValue: Boolean = true,
    ) {
        // Differences are taken against one instant, so every brand is measured from the same
        // moment.
        val currentTime = System.currentTimeMillis()
        val outletClosingTimings = mutableMapOf<String, Int>()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val map = OutletTimingsRepository.outletTimingsMap
        try {
            brandsOfItems.forEach { (brandId, brandName) ->
                val endOfBusiness =
                    map[brandId]?.outletTimings?.get(0)?.endOfBusiness
                if (endOfBusiness != null) {
                    // Integer division floors to whole minutes. For example, closing at 21:30:00
                    // with the time now 21:05:20 leaves 1,480,000 ms, which gives 24.
                    val timeDiff = (format.parse(endOfBusiness).time - currentTime) / 60_000
                    // Only outlets closing within 1 to 29 minutes are shown; those already closed
                    // or further off are skipped.
                    if (timeDiff in 1..29) {
                        outletClosingTimings[brandName] = timeDiff.toInt()
                    }
                }
            }
        } catch (e: Exception) {
            // A parse failure abandons the whole update before the old timer is cancelled, so any
            // running countdown continues.
            return
        }
        // Any earlier countdown is stopped, so only one timer drives the map at a time.
        timer?.cancel()
        timer = null
        if (outletClosingTimings.isNotEmpty()) {
            // Restarts from the timer pass false, so the map already being counted down is not
            // replaced by freshly computed values.
            if (shouldPostValue) {
                mutableOutletClosingTimeLiveData.value = outletClosingTimings
            }

            // Runs for thirty minutes, ticking once per minute.
            timer = object : CountDownTimer(1000 * 60 * 30L, 1000 * 60) {
                override fun onTick(millisUntilFinished: Long) {
                    val updatedClosingTimings = mutableMapOf<String, Int>()
                    // Each tick decrements every entry. An entry already below zero cancels this
                    // timer and rebuilds it from the brand map.
                    mutableOutletClosingTimeLiveData.value?.forEach { (brand, timeLeft) ->
                        if (timeLeft >= 0) {
                            updatedClosingTimings[brand] = timeLeft - 1
                        } else {
                            this.cancel()
                            setupTimer(brandsOfItems, false)
                        }
                    }
                    mutableOutletClosingTimeLiveData.value = updatedClosingTimings
                }

                override fun onFinish() {
                    // When the thirty minutes end, the brand list is checked again for outlets
                    // still near closing.
                    setupTimer(brandsOfItems, false)
                }
            }.start()
        }
    }

    /**
     * Returns null without sampling details or before any gross total is computed.
     */
    fun getNetCartValue(samplingDetails: SamplingDetails?): Int? {
        if (samplingDetails == null) {
            return null
        }
        // Collects product ids from every list in ex_p_ids into one set.
        val set = HashSet<Int>()
        samplingDetails.ex_p_ids.forEach {
            it.value.forEach { productId -> set.add(productId) }
        }
        var excludablePrice = 0
        cartItemsLiveData.value?.forEach {
            if (set.contains(it.id)) {
                // Excluded products count at gross price times quantity. For example, a total of
                // 900 minus 2 × 150 returns 600.
                excludablePrice += (it.quantity * getProductGrossPrice(it))
            }
        }
        return cartTotalGrossPrice.value?.minus(excludablePrice)
    }

    fun postCart(
        tipAmount: String,
        outletServiceType: String,
    ) =
        viewModelScope.launch {
            try {
                cartItemsLiveData.value?.let { items ->
                    val hasOnlyFreeItem = doesCartContainsOnlyFreeItem(items)
                    // An empty or free-only cart is cleared rather than sent. postCartToApi takes
                    // no items, so the repository posts its own list.
                    if (items.isNotEmpty() && !hasOnlyFreeItem) {
                        cartRepository.postCartToApi(tipAmount, outletServiceType)
                    } else {
                        // delete cart
                        clearCart()
                        loadingStateLiveData.value = false
                    }
                }
            } catch (e: Exception) {
                when (e) {
                    is java.net.UnknownHostException -> {
                        noInternetLiveData.value = true
                    }
                    else -> {}
                }
            }

        }


    fun putCart(putCartData: HashMap<String, String>) =
        viewModelScope.launch {
            try {
                // Sends the caller's key/value map unchanged.
                cartRepository.putCartToApi(putCartData)
            } catch (e: Exception) {
                when (e) {
                    is java.net.UnknownHostException -> {
                        noInternetLiveData.value = true
                    }
                    else -> {}
                }
            }

        }


    fun updateCart() = viewModelScope.launch {
        try {
            // Fetches the cart again; the new values reach cartLiveData through the repository.
            cartRepository.refreshCart()
        } catch (e: Exception) {
            when (e) {
                is java.net.UnknownHostException -> {
                    noInternetLiveData.value = true
                }
                else -> {}
            }
        }

    }

    /**
     * Called once the delivery time has changed (Constants.preorder_time): the cart is fetched
     * again, so its delivery slot and charges follow the new time.
     */
    fun updateDeliveryTime(context: Context) = updateCart()

    fun updateBrandsForTimer() {
        // Keyed by brand_id, so several products of one brand give one entry, keeping the last
        // brand_name seen.
        val brandIds = mutableMapOf<Int, String>()
        cartItemsLiveData.value?.forEach {
            brandIds[it.brand_id] = it.brand_name
        }
        setupTimer(brandIds)
    }

    val outletClosingTimeLiveData
        get() = mutableOutletClosingTimeLiveData as LiveData<Map<String, Int>>

    override fun onCleared() {
        // The CountDownTimer is not tied to viewModelScope, so it must be cancelled here or it
        // keeps ticking.
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    fun postTipValue(tipAmount: Int) =
        viewModelScope.launch {
            try {
                // The tip is sent as an Int here, while the post methods take it as a String.
                cartRepository.postTipValue(tipAmount)
            } catch (e: Exception) {
                when (e) {
                    is java.net.UnknownHostException -> {
                        noInternetLiveData.value = true
                    }
                    else -> {}
                }
            }

        }

    fun removeTipValue() =
        viewModelScope.launch {
            try {
                // Same error handling as postTipValue.
                cartRepository.removeTipValue()
            } catch (e: Exception) {
                when (e) {
                    is java.net.UnknownHostException -> {
                        noInternetLiveData.value = true
                    }
                    else -> {}
                }
            }

        }
}
