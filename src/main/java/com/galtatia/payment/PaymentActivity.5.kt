package com.galtatia.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtatia.R
import com.galtatia.analytics.CleverTapAnalyticsEvents
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.models.customer.Address
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.util.AddressUtil
import com.galtatia.util.ApiManager
import com.galtatia.util.Constants
import com.galtatia.util.CustomTextView
import com.galtatia.util.OutletUtils
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

@AndroidEntryPoint
class PaymentActivity : DefaultActivity(), View.OnClickListener, LinkWalletCallback,
    OfferInvalidDialog.OfferInterface,
    PaymentOptionInterface, SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface, AddPaymentsCardFragment.OnFragmentInteractionListener,
    OkHttpTaskListener {

    private lateinit var address: Address
    private lateinit var addressImageView: ImageView
    private lateinit var addressSectionViewGroup: ConstraintLayout
    private lateinit var addressTextView: CustomTextView
    private lateinit var addressTypeView: CustomTextView
    lateinit var allOptionsListViewGroup: LinearLayout
    private lateinit var amountView: CustomTextView
    private lateinit var apiLoaderViewGroup: RelativeLayout
    private var cart: Cart? = null
    private lateinit var creditsPaymentViewGroup: ConstraintLayout
    private lateinit var itemCountView: CustomTextView
    private lateinit var optionsLayout: LinearLayout
    private var outlet: SOutlet? = null
    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var savingsMessageView: CustomTextView
    private lateinit var zeroAmountNocCreditViewGroup: ConstraintLayout
    private var amountPayable: String = ""
    var isPostOrderPayment: Boolean = false
    var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var preOrderTime: String? = null
    lateinit var payButtonView: CardView
    var couponCode: String? = null
    var currentPaymentOption: PaymentOption? = null
    var currentCard: CardPaymentOption? = null
    var isCreditsActive: Boolean = false
    var creditsUsed: Int = 0
    private var filteredViewMode: Boolean = false

    /** Sends the checkout event with the cart's items to Firebase and CleverTap. */
    private fun sendCheckoutAnalytics(preorderTime: Long, screenName: String) {
        // Any failure, including a missing cart, is caught and printed, so analytics can never
        // stop the checkout flow.
        try {
            val cart = this.cart ?: throw Exception("cart not found")
            var brand = getString(R.string.app_name)
            val isCash = currentPaymentOption?.methodName == "cash"
            val list = arrayListOf<Bundle>()
            var quantity = 0
            var totalShippingCharge = 0.0
            // Shipping is the sum of all outlet service charges, e.g. 20 and 15 give 35.0.
            cart.outlet_service_charges.forEach {
                totalShippingCharge += it.amount.toDouble()
            }
            cart.items.forEach {
                // Prices are rounded to whole units before sending, so 149.5 is reported as 150.
                val price = it.cost.roundToInt()
                val item = Bundle()
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, it.name)
                item.putLong(FirebaseAnalytics.Param.ACHIEVEMENT_ID, it.pricable_id)
                item.putString(FirebaseAnalytics.Param.ITEM_ID, it.pricable_id.toString())
                item.putString(FirebaseAnalytics.Param.QUANTITY, it.quantity.toString())
                item.putDouble(FirebaseAnalytics.Param.PRICE, price.toDouble())
                item.putString(
                    FirebaseAnalytics.Param.ITEM_BRAND,
                    "${getString(R.string.app_name)} | ${it.brand_name}"
                )
                list.add(item)
                quantity += it.quantity
                // The reported brand ends up as the last item's brand name, or the app name when
                // the cart has no items.
                if (!brand.equals(it.brand_name, true)) {
                    brand = it.brand_name
                }
            }

            val amount = cart.total_payable
            FirebaseAnalyticsEvents.eventCheckout(
                firebaseAnalytics, quantity,
                amount, currentPaymentOption?.code, totalShippingCharge, isCreditsActive, creditsUsed,
                list, isCash, couponCode, preorderTime, screenName, brand
            )
            val cleverTapAnalyticsEvents = CleverTapAnalyticsEvents()
            cleverTapAnalyticsEvents.eventCheckout(
                WeakReference(this),
                amount,
                quantity,
                couponCode,
                totalShippingCharge.toDouble(),
                currentPaymentOption?.getLabel(),
                creditsUsed,
                isCash,
                isCreditsActive,
                preorderTime.toInt(),
                list,
                brand
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun refreshViewAfterCouponRemoval() {
        // Filter mode and the selected option and card are cleared before the checks and layouts
        // are reset, so the re-render starts from the full option list with nothing selected.
        filteredViewMode = false
        currentPaymentOption = null
        currentCard = null
        setCheckAllOptions()
        resetLayouts()
        renderPaymentView()
    }

    private fun removeCoupon() {
        val outletServiceCode = address.outletServiceCode
        // The loader is shown before the coupon removal request is sent.
        apiLoaderViewGroup.visibility = View.VISIBLE
        ApiManager.removeCoupon(this, outletServiceCode)
    }

    private fun renderCartData() {
        val time = Constants.preorder_time
        if (time != null) {
            // The preorder time is kept in whole seconds, e.g. 1500 ms becomes "1".
            preOrderTime = (time.timeInMillis / 1000).toString()
        }
        initializeCartData()
        setCartData()
    }

    private fun renderCreditsView() {
        val option = PaymentOption()
        option.id = 52
        option.methodCode = "cash"
        option.methodName = "CASH"
        option.isActive = true
        option.code = "cash"
        currentPaymentOption = option

        // The built-in cash option above is a fallback. Any "cash" option the server lists
        // replaces it, and with several methods the last one that lists cash wins.
        paymentMethods.forEach {
            it.payment_options.firstOrNull { it.code == "cash" }?.let {
                currentPaymentOption = it
            }
        }

        creditsPaymentViewGroup.visibility = View.VISIBLE
        Util.genericView(creditsPaymentViewGroup, R.id.payButtonView).apply {
            (this as CardView).setOnClickListener {
                validateOrder()
            }
        }
    }

    private fun renderPaymentData() {
        // 2002 requests post-order payment options, 2001 the regular ones
        val requestCode = if (isPostOrderPayment) 2002 else 2001
        this.outlet?.let {
            paymentViewModel.fetchPaymentData(it.id, requestCode)
        }
    }

    private fun renderPaymentView() {
        // Only the part before the decimal point is checked, so "0.40" counts as a zero amount and
        // takes the credits or zero-amount path. This relies on setCartData having filled
        // amountPayable first.
        val amountSplits = amountPayable.split(".")
        if (amountSplits[0].toInt() == 0) {
            if (creditsUsed != 0) {
                renderCreditsView()
            } else {
                renderZeroAmountWithoutCreditView()
            }
        } else {
            if (filteredViewMode) {
                initializeFilterView()
            } else {
                initialiseAllPaymentView()
            }

            updateFooterView()
        }
    }

    private fun renderZeroAmountWithoutCreditView() {
        val option = PaymentOption()
        option.id = 52
        option.methodCode = "cash"
        option.methodName = "CASH"
        option.isActive = true
        option.code = "cash"
        currentPaymentOption = option

        // Same fallback as in renderCreditsView: the server's "cash" option replaces the built-in
        // one when it is listed.
        paymentMethods.forEach {
            it.payment_options.firstOrNull { it.code == "cash" }?.let {
                currentPaymentOption = it
            }
        }

        zeroAmountNocCreditViewGroup.visibility = View.VISIBLE
        Util.genericView(zeroAmountNocCreditViewGroup, R.id.payButtonView).apply {
            (this as CardView).setOnClickListener {
                validateOrder()
            }
        }

    }

    private fun clearOptionViews() {
        // Both option containers are emptied so that a re-render does not add rows twice.
        allOptionsListViewGroup.removeAllViews()
        optionsLayout.removeAllViews()
    }

    /**
     * Whole values drop their decimals and others round half-up to the given places, so 12.0 gives
     * "12" and 12.345 gives "12.35". The float goes through its text form so BigDecimal starts
     * from "12.345" and not from the float's binary expansion.
     */
    private fun round(value: Float, places: Int): BigDecimal {
        val bigDecimal = BigDecimal(value.toString())
        return if (value == value.roundToInt().toFloat()) bigDecimal.setScale(0, RoundingMode.DOWN) else bigDecimal.setScale(
            places,
            RoundingMode.HALF_UP
        )
    }

    private fun setAddressView() {
        when {
            // Dine-in and take-away show the outlet's address, while other service codes show the
            // customer's saved address.
            address.outletServiceCode.equals(getString(R.string.msg_dine_in)) -> {
                addressImageView.setBackgroundResource(R.drawable.ic_dine_in)
                addressTypeView.text = getString(R.string.collect_at)
                addressTextView.text = OutletUtils.getAddressId()
            }
            address.outletServiceCode.equals(getString(R.string.msg_take_away)) -> {
                addressImageView.setBackgroundResource(R.drawable.ic_take_away)
                addressTypeView.text = getString(R.string.collect_at)
                addressTextView.text = OutletUtils.getAddressId()
            }
            else -> {
                when {
                    // Address types match regardless of case, and unknown types get the generic
                    // icon.
                    address.address_type.equals("Home", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_home_0c0d0d)
                    }

                    address.address_type.equals("Work", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_work_0c0d0d)
                    }

                    address.address_type.equals("corporate", true) -> {
                        addressImageView.setBackgroundResource(R.drawable.ic_home_corporate)
                    }

                    else -> addressImageView.setBackgroundResource(R.drawable.ic_other_0c0d0d)
                }
                addressTypeView.text = AddressUtil.getAddressTag(address)
                addressTextView.text = AddressUtil.getAddressDescription(address)
            }
        }
    }

    private fun setCartData() {
        cart?.let { data ->
            var totalQuantity = 0
            // Only these item types count toward the quantity shown. When none match, the cart's
            // own item count is used instead.
            data.items?.let {
                it.filter {
                    it.type == "MenuItem" ||
                        it.type == "FreebieItem" ||
                        it.type == "SamplingItem" ||
                        it.type == "FreeItem"
                }.forEach {
                    totalQuantity += it.quantity
                }
            }

            if (totalQuantity == 0) {
                totalQuantity = data.no_of_items
            }
            var totalSavingsAmount = data.total_saving_amount
            isCreditsActive = intent.getBooleanExtra("isCreditsSelected", false)
            // Savings shown with credits include the credits used, e.g. 30 saved plus 20 credits
            // shows 50.
            if (isCreditsActive) {
                creditsUsed = data.applicable_credit
                amountPayable = round(data.total_payable_with_credit, 2).toString()
                totalSavingsAmount += creditsUsed
            } else {
                amountPayable = data.total_payable.toString()
            }

            amountView.text = getString(R.string.rupee) + amountPayable
            itemCountView.text =
                "(" + totalQuantity + if (totalQuantity > 1) " items)" else " item)"
            if (totalSavingsAmount > 0) {
                savingsMessageView.text = resources.getString(
                    R.string.saved_on_this_order,
                    getString(R.string.rupee),
                    round(totalSavingsAmount, 2)
                )
                savingsMessageView.visibility = View.VISIBLE
            } else {
                savingsMessageView.visibility = View.GONE
            }

            // Post-order payment has no address section and reads no coupon from the cart, so
            // couponCode keeps its current value.
            if (isPostOrderPayment) {
                addressSectionViewGroup.visibility = View.GONE
            } else {
                couponCode = getCouponCodeFromCart(data)

                addressSectionViewGroup.visibility = View.VISIBLE
                setAddressView()
                handlePSLA()
            }
        }
    }
}
