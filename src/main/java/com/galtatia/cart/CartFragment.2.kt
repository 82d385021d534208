package com.galtatia.cart

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtatia.R
import com.galtatia.adapters.PlayWinRepeatOptionsAdapter
import com.galtatia.adapters.ProductCartRecycleAdapter
import com.galtatia.adapters.UpsellAdapter
import com.galtatia.models.OutletServiceCharge
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.Item
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.OrderDetails
import com.galtatia.models.outlet.SamplingItem
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.models.outletStructured.SProductSize
import com.galtatia.models.pass.PassInfoResponse
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.util.Navigator
import com.galtatia.util.SessionUtil
import com.galtatia.util.Util
import com.galtatia.views.BillDetailsView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(), ProductCartRecycleAdapter.ProductCartRecycleAdapterListener, View.OnClickListener, UpsellAdapter.UpsellListener,
    BillDetailsView.BillDetailsClickListener, OkHttpTaskListener, PlayWinRepeatOptionsAdapter.PlayWinRepeatOptionsAdapterListener {
    private var toast: Toast? = null
    private var cartAdapter: ProductCartRecycleAdapter? = null
    private var upSellAdapter: UpsellAdapter? = null
    private val appPreferences: AppPreferences = AppPreferences.getInstance()
    private var showCouponDialogCount = 0
    private lateinit var layoutCircularLoader: RelativeLayout
    private var isFromAddressBottomSheet = false
    private var isCreditsSelected = false
    private var isToShowCouponDialog = false
    private lateinit var recyclerUpsell: RecyclerView
    private lateinit var textUpsell: TextView
    private lateinit var upSellProducts: List<SProduct>
    private var isFromUpSell = false
    private var from: String? = null
    private val accountsViewModel by viewModels<AccountsViewModel>()
    private lateinit var cartItemRecyclerView: RecyclerView

    private fun observePostCartStatus(mCartViewModel: CartViewModel, postCartApiStatus: CartOperationStatus?) {
        // The loader is hidden first, so it is cleared even for the null emitted after a reset.
        mCartViewModel.loadingStateLiveData.value = false
        if (postCartApiStatus == null) {
            return
        }
        when (postCartApiStatus) {
            is Result -> {
                postCartApiStatus.message?.let { message -> showAlertDialog(message) }
                isToShowCouponDialog = false
                showCouponDialogCount += 1
            }
            is Failure -> {
                if (postCartApiStatus.mode == "Toast") {
                    Util.intentCreateToast(
                        requireActivity(),
                        toast,
                        postCartApiStatus.message,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    showAlertDialog(postCartApiStatus.message)
                }
            }
        }
        // Clearing the status stops the same result from being handled again. The null this emits
        // takes the early return above.
        getCartViewModel().postCartApiStatus.value = null
    }

    private fun observePutCartStatus(mCartViewModel: CartViewModel, putCartApiStatus: CartOperationStatus?) {
        mCartViewModel.loadingStateLiveData.value = false
        if (putCartApiStatus == null) {
            // A null status also clears the bottom-sheet flag, so a later update goes to payment
            // again.
            isFromAddressBottomSheet = false
            return
        }
        when (putCartApiStatus) {
            is Result -> {
                // When the result carries a message, only the dialog is shown and payment is not
                // opened. Payment opens only when there is no message and the update did not come
                // from the address bottom sheet.
                putCartApiStatus.message?.let { message -> showAlertDialog(message) }
                    ?: run {
                        if (!isFromAddressBottomSheet) {
                            Navigator.paymentActivity(context, isCreditsSelected)
                        }
                        getCartViewModel().loadingStateLiveData.value = false
                    }
            }
            is Failure -> {
                if (putCartApiStatus.mode == "Toast") {
                    Util.intentCreateToast(
                        requireActivity(),
                        toast,
                        putCartApiStatus.message,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    showAlertDialog(putCartApiStatus.message)
                }
            }
        }
        isFromAddressBottomSheet = false
        getCartViewModel().putCartApiStatus.value = null
    }

    private fun observeLoader(mCartViewModel: CartViewModel, isLoading: Boolean) {
        if (isLoading) {
            layoutCircularLoader.visibility = View.VISIBLE
        } else {
            layoutCircularLoader.visibility = View.GONE
        }
    }

    private fun observeInternetAvailability(mCartViewModel: CartViewModel, isInternetNotAvailable: Boolean) {
        if (isInternetNotAvailable) {
            // The flag is reset right away so a single no-internet signal is acted on once.
            getCartViewModel().noInternetLiveData.value = false
        }
    }

    private fun observePassInfo(mCartViewModel: CartViewModel, passResponse: PassInfoResponse?) {
        passResponse?.let { customerPassResponse ->
            val cart: Cart? = getCartViewModel().cartLiveData.value
            cart?.let {
                customerPassResponse.customerPassDetails?.let { customerPassDetails ->
                    setEatclubRenewalStrip(cart, customerPassDetails)
                }
            }
        } ?: run {
            getPassInfoViewModel().fetchPassDetails()
        }
    }

    private fun observeCartItems(mCartViewModel: CartViewModel, products: List<SProduct>?) {
        val list = ArrayList<SProduct>()
        for (product in products.orEmpty()) {
            // Products flagged isS_item are left out of the cart list. Sampling products take
            // their item_type from the matching sampling entry.
            if (!product.isS_item) {
                if (isSamplingItem(product)) {
                    val item: SamplingItem? = getSamplingItemById(product.id)
                    item?.let { product.setItem_type(item.getItem_type()) }
                }
                list.add(product)
            }
        }

        // refresh the cart/item view
        if (cartAdapter == null) {
            cartAdapter = ProductCartRecycleAdapter(list, this, if (context != null) getActivityContext(
                context!!
            ) else null)
            cartItemRecyclerView.adapter = cartAdapter
            resetDeliverNowLaterAndToolTipBooleanValues(products)
        } else if (getCartViewModel().changedItemIndex == -1 || getCartViewModel().changedItemBrandName == null) {
            cartAdapter?.setCartItems(getCartViewModel().cartLiveData.value?.items)
            cartAdapter?.setHashMapWithProducts(list)
            cartAdapter?.notifyDataSetChanged()
            resetDeliverNowLaterAndToolTipBooleanValues(products)
        }
        // One pass is skipped right after an upsell action, and the flag is cleared here so the
        // next update syncs again.
        if (!isFromUpSell) {
            for ((index, sUpSellProduct) in upSellProducts.withIndex()) {
                var isAvailable = false
                for (product in products.orEmpty()) {
                    if (product.id == sUpSellProduct.id) {
                        sUpSellProduct.quantity = (product.quantity)
                        sUpSellProduct.comparableIds = product.comparableIds
                        upSellAdapter?.notifyItemChanged(index)
                        isAvailable = true
                    }
                }
                // Upsell entries no longer in the cart drop back to 0, so their counters clear.
                if (sUpSellProduct.quantity > 0 && !isAvailable) {
                    sUpSellProduct.quantity  = 0
                    upSellAdapter?.notifyItemChanged(index)
                }
            }
        } else {
            isFromUpSell = false
        }
        // The savings strip is redrawn only after a remote cart update, and the flag is cleared so
        // later local updates skip it.
        if (getCartViewModel().isDataUpdatedFromRemoteCart) {
            val cart: Cart? = getCartViewModel().cartLiveData.value
            cart?.let { setEatclubTopSavingsStrip(it) }
            getCartViewModel().isDataUpdatedFromRemoteCart = false
        }
    }

    private fun observeOutletTimings(mCartViewModel: CartViewModel, outletTimingMap: Map<String, Int>?) {
        outletTimingMap?.forEach { (key: String, value: Int) ->
            val changedIndex = cartAdapter?.updateMinutesLeftForBrand(key, value)
            // -1 means no row for that brand changed.
            if (changedIndex != null && changedIndex != -1) {
                cartAdapter?.let { adapter -> adapter.setCartItems(getCartViewModel().cartLiveData.value?.items) }
                cartAdapter?.notifyItemChanged(changedIndex)
            }
        }
    }

    /**
     * "discount" returns the absolute amount of the first subscription or coupon line, e.g. -50
     * gives 50.0. "tax" sums every outlet service charge, e.g. 10 + 5.5 gives 15.5. Any other
     * type, or no cart, gives 0.0.
     */
    private fun cartAnalyticsValue(type: String): Double {
        val cart: Cart? = getCartViewModel().cartLiveData.value
        if (type == "discount") {
            cart?.bill_details?.forEach {
                if (it.type.equals("subscription", ignoreCase = true) ||
                    it.type.equals("coupon", ignoreCase = true)
                ) {
                    return abs(it.amount).toDouble()
                }
            }
        } else if (type == "tax") {
            cart?.let {
                var total = 0.0
                for (outletServiceCharge in it.outlet_service_charges) {
                    total += outletServiceCharge.amount
                }
                return total
            }
        }
        return 0.0
    }

    private fun checkConditionsForSamplingItem(samplingItem: SamplingItem): Boolean {
        // Missing account data counts as a returning customer with 0 days since the last order. A
        // positive last_order_days then fails under "AND" and never matches under the other mode.
        val isNewCustomer: Boolean = if (accountsViewModel.isNewCustomerLiveData.value != null) accountsViewModel.isNewCustomerLiveData.value!! else false
        val lastOrderDays: Int = if (accountsViewModel.lastOrderDaysLiveData.value != null) accountsViewModel.lastOrderDaysLiveData.value!! else 0
        // An empty cart_has_item or "0" means no cart condition, so it counts as met; any other
        // value must parse as an integer SKU id, or toInt throws.
        val isItemInCart = if (samplingItem.cart_has_item.isNotEmpty()) if (samplingItem.cart_has_item.toInt() != 0) doesCartHasGivenItem(Integer.valueOf(samplingItem.cart_has_item)) else true else true
        // Under "AND", each rule applies only when it is configured, and every configured rule
        // must hold. Otherwise at least one configured rule must match; an empty or "0"
        // cart_has_item matches nothing there. Sign-in, when required, must hold in both modes.
        return if (samplingItem.operator == "AND") {
            !(samplingItem.isNew_customer && !isNewCustomer) &&
            !(samplingItem.last_order_days > 0 && lastOrderDays < samplingItem.last_order_days) &&
            isItemInCart &&
            !(samplingItem.isSign_in && !SessionUtil.isUserLoggedIn(context))
        } else {
            ((samplingItem.isNew_customer && isNewCustomer) ||
            (samplingItem.last_order_days > 0 && lastOrderDays >= samplingItem.last_order_days) ||
            (if (samplingItem.cart_has_item.isNotEmpty()) {
                if (samplingItem.cart_has_item.toInt() != 0) {
                    doesCartHasGivenItem(Integer.valueOf(samplingItem.cart_has_item))
                } else {
                    false
                }
            } else {
                false
            })) &&
            !(samplingItem.isSign_in && !SessionUtil.isUserLoggedIn(context))
        }
    }

    private fun doesCartHasGivenItem(skuId: Int): Boolean {
        val cartItems = getCartViewModel().cartItemsLiveData.value
        cartItems?.forEach {
            it.productSizes.forEach { size: SProductSize ->
                if (size.id == skuId)
                    return true
            }
        }
        return false
    }

    /**
     * Quantities are summed across all cart entries with the same product id, e.g. two sizes with
     * 1 and 2 give 3.
     */
    private fun drawUpSell(cartItemProducts: List<SProduct>) {
        for (upproduct in upSellProducts) {
            var quantity = 0
            for (cartItem in cartItemProducts) {
                if (cartItem.id == upproduct.id)
                    quantity += cartItem.quantity
            }
            upproduct.quantity = quantity
        }

        val isUpsell: Boolean = upSellProducts.isNotEmpty()
        if (isUpsell) {
            textUpsell.visibility = View.VISIBLE
            recyclerUpsell.visibility = View.VISIBLE
            recyclerUpsell.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerUpsell.itemAnimator = DefaultItemAnimator()
            // The adapter is created once and reused, so it keeps holding the same upSellProducts
            // list.
            if (upSellAdapter == null) upSellAdapter = UpsellAdapter(context, upSellProducts, this)
            recyclerUpsell.adapter = upSellAdapter
        } else {
            textUpsell.visibility = View.GONE
            recyclerUpsell.visibility = View.GONE
        }
    }

    private fun fetchEatClubDetails() {
        getPassInfoViewModel().passResponse.value?.let {
            // reset pass data to fetch latest pass data,
            // observer will observe this as this action will make it null
            getPassInfoViewModel().resetPassRepo()
        } ?: kotlin.run {
            getPassInfoViewModel().fetchPassDetails()
        }
    }

    /**
     * Only one wrapper level is unwrapped. A ContextWrapper that is not an Activity gives its
     * baseContext, even if that is another wrapper.
     */
    private fun getActivityContext(context: Context): Context? {
        var context = context
        if (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return context
    }

    private fun getCartItemByComparableIds(comparableIds: String): Item? {
        val items = getCartViewModel().cartLiveData.value?.items
        items?.forEach {
            // Item ids are compared against the comparableIds string, and the first match wins.
            if (it.id == comparableIds) {
                return it
            }
        }
        return null
    }

    /**
     * The states and colors arrays match by position: unchecked uses the first color, checked the
     * second.
     */
    private fun getCheckboxColorState() : ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked))

        val themeColor: Int? = context?.let { ContextCompat.getColor(it, R.color.color_credits_checkbox) }
        val color: Int? = context?.let { ContextCompat.getColor(it, R.color.color_credits_checkbox_tint_background) }
        // The fragment must be attached here, since a null context makes both colors null.
        val colors = intArrayOf(themeColor!!, color!!)
        return ColorStateList(states, colors)
    }

    /**
     * Returns the code of the first subscription or coupon line, or "" when there is none.
     */
    private fun getCouponName(): String {
        getCartViewModel().cartLiveData.value?.bill_details?.forEach {
            if (it.type.equals("subscription", ignoreCase = true) || it.type.equals("coupon", ignoreCase = true)) return it.code
        }
        return ""
    }

    private fun getListOfBrandsInCart(cartItems: List<SProduct>?): List<Int> {
        // LinkedHashSet removes repeated brand ids and keeps the order each was first seen. A null
        // list gives an empty result.
        val mSet = LinkedHashSet<Int>()
        cartItems?.let {
            for (sProduct in it) {
                mSet.add(sProduct.brand_id)
            }
        }
        return mSet.toList()
    }

    private fun getOrderFromProductCart(productCart: Cart): CustomerOrder {
        val customerOrder = CustomerOrder()
        val orderDetails = OrderDetails()
        orderDetails.items = (productCart.items)
        orderDetails.bill_details = (productCart.bill_details as ArrayList<OutletServiceCharge>?)
        orderDetails.total_saving = (productCart.total_saving)
        orderDetails.total_payable = (productCart.total_payable)
        orderDetails.gross_total = (productCart.gross_total)
        orderDetails.cashback_amount = (productCart.cashback_amount)
        orderDetails.applicable_credit = (productCart.applicable_credit)
        // currency_redeem is filled from allowed_cashback, not from cashback_amount.
        orderDetails.currency_redeem = (productCart.allowed_cashback)
        orderDetails.total_saving_amount = (productCart.total_saving_amount)
        orderDetails.outlet_service_charges = (productCart.outlet_service_charges as ArrayList<OutletServiceCharge>?)
        customerOrder.order_details = orderDetails
        return customerOrder
    }
}
