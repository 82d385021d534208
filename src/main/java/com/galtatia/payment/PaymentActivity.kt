package com.galtatia.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.fr.view.widget.NoInternetView
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.cart.CartViewModel
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.OutletServiceCharge
import com.galtatia.models.customer.Address
import com.galtatia.models.customer.Customer
import com.galtatia.models.getCart.Cart
import com.galtatia.models.order.CustomerOrder
import com.galtatia.models.order.DiscountDetails
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.networkwrapper.models.Meta
import com.galtatia.ponchopayments.LinkFragment
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.GetOptionsApi.Data
import com.galtatia.ponchopayments.models.GetOptionsApi.PreferredPaymentInstrument
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.PaymentRequest
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.ponchopayments.viewModel.PaymentViewModel as GaltatiaPaymentViewModel
import com.galtatia.util.CustomTextView
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint

import java.net.HttpURLConnection
import java.util.ArrayList

import ni.g_2

@AndroidEntryPoint
class PaymentActivity : AppCompatActivity(), View.OnClickListener,
    LinkWalletCallback, PaymentOptionInterface,
    SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface, AddPaymentsCardFragment.OnFragmentInteractionListener,
    OfferInvalidDialog.OfferInterface,
    OkHttpTaskListener {

    private var outlet: SOutlet? = null
    private var customer: Customer? = null
    private val cartViewModel : CartViewModel by viewModels()
    private var cart: Cart? = null
    private lateinit var paymentViewmodelLibrary: GaltatiaPaymentViewModel//payment library viewmodel
    private lateinit var authToken: String
    private var footerViewGroup: ConstraintLayout? = null
    private var filteredViewMode: Boolean = false
    private var previousTimeInstance: Long = 0
    private var toast: Toast? = null

    private var amountPayable = ""

    private var isCreditsActive = false
    private var couponCode = ""

    private var currentCard: CardPaymentOption? = null
    var currentPaymentOption: PaymentOption? = null

    //payment methods data received
    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var paymentOptionsList: ArrayList<PaymentOption> = ArrayList()
    private var cardList: ArrayList<CardPaymentOption> = ArrayList()
    private var sodexoList: ArrayList<PaymentOption> = ArrayList()
    private lateinit var paymentOptionsMap: HashMap<Int, PaymentOption>

    private var paymentData: Data? = null

    private var lastExpandedPosition: Int = -1
    private var isSavedCard: Boolean = true
    private lateinit var paymentViewModel: PaymentViewModel
    private var meta: Meta? = null
    private var preferredPaymentInstrument: PreferredPaymentInstrument? = null

    // Data for Payment Calls and Authentication
    private lateinit var address: Address
    private var trackOrderDetails: CustomerOrder? = null
    private var currentScreen = "Payment Activity"
    private var preOrderTime: String? = null

    private lateinit var addressImageView: ImageView
    private lateinit var addressSectionViewGroup: ConstraintLayout
    private lateinit var addressTextView: CustomTextView
    private lateinit var addressTypeView: CustomTextView
    private lateinit var allOptionsListViewGroup: LinearLayout
    private lateinit var amountView: CustomTextView
    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var backButtonView: View
    private lateinit var confettiImageview: ImageView
    private lateinit var couponAppliedTextView: CustomTextView
    private lateinit var couponNotApplicableMessage: CustomTextView
    private lateinit var creditsPaymentViewGroup: ConstraintLayout
    private var creditsUsed: Int = 0
    private lateinit var expandableHeading: CustomTextView
    private var filteredOptionSelected: Boolean = false
    private var filterviewLayout: ConstraintLayout? = null
    private lateinit var headingTextView: CustomTextView
    private var isPostOrderPayment: Boolean = false
    private lateinit var itemCountView: CustomTextView
    private lateinit var noNetworkViewGroup: NoInternetView
    private var optionsLayout: LinearLayout? = null
    private lateinit var otherPaymentModesViewGroup: ConstraintLayout
    private lateinit var payButtonView: CardView
    private var payByCardAfterCouponRemoval: Boolean = false
    private lateinit var paymentImageView: SimpleDraweeView
    private lateinit var paymentLabelView: CustomTextView
    private var preferredMethod: PaymentMethod? = null
    private lateinit var pslaIcon: ImageView
    private lateinit var pslaTextView: CustomTextView
    private lateinit var pslaTextViewBold: CustomTextView
    private var savedCardMethod: PaymentMethod? = null
    private var savedVpaList: ArrayList<PaymentOption>? = null
    private lateinit var savingsMessageView: CustomTextView
    private var ttl: Int = 0
    private lateinit var zeroAmountNocCreditViewGroup: ConstraintLayout
    private var newCardBankCode = ""
    private var cardCVV = ""


    private fun attachObservers() {
        paymentViewModel.paymentDetails.observe(this) {
            it?.let { it1 ->
                apiLoaderViewGroup.visibility = View.GONE
                meta = it1.meta
                paymentData = it1.data
                paymentData?.let { it2 -> parsePaymentData(it2) }
            }
        }

        paymentViewModel.validateOrderDetails.observe(this) {
            // The loader is hidden before the result is examined, so it also disappears when the
            // value is null.
            apiLoaderViewGroup.visibility = View.GONE
            it?.apply {
                when (meta.code) {
                    HttpURLConnection.HTTP_OK -> { //200
                        payUsingSelectedPaymentOption()
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> { //500
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)

                    }
                    // A 205 from order validation switches the payment to cash instead of the
                    // selected option.
                    HttpURLConnection.HTTP_RESET -> { //205
                        startPayment("cash")
                    }
                    // 401 sends the user to login and closes this screen.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> { //401
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)
                        Navigator.loginActivity(this@PaymentActivity)
                        finish()
                    }
                    HttpURLConnection.HTTP_BAD_METHOD -> { //405
                        val errors = arrayOf(getString(R.string.error_1001), getString(R.string.error_1002), getString(R.string.error_1003))
                        // With a 405, a response_code matching one of these three string resources
                        // gets a dialog with an action. Any other 405 response replaces the cart
                        // with the returned one.
                        if (errors.contains(meta.response_code)) {
                            showDialogWithCTA(meta.response_code, meta.message)
                        } else {
                            updateCartWithNewCart(this)
                        }
                    }
                    else -> {
                        Util.intentCreateToast(this@PaymentActivity, toast, meta.message, Toast.LENGTH_SHORT)
                    }
                }
            }
        }

        paymentViewModel.validateOfferDetails.observe(this) {
            apiLoaderViewGroup.visibility = View.GONE
            it?.apply {
                try {
                    if (isEligible) {
                        // A null currentCard throws here. The exception is caught below, which
                        // shows a generic toast instead of continuing.
                        currentCard!!.paymentOfferApplied = data.toString()
                        // An eligible offer still goes through the don't-keep-activities check
                        // before the order is validated.
                        checkDontKeepActivity()

                    } else {
                        // An ineligible offer opens the removal sheet with 1002 for a saved card
                        // and 1003 for a new card.
                        if (isSavedCard) {
                            openCouponRemovalSheet(1002)
                        } else {
                            openCouponRemovalSheet(1003)
                        }
                    }
                } catch (ex: Exception) {
                    g_2.a().d(ex)
                    Util.intentCreateToast(this@PaymentActivity, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
                }
            }

        }
    }

    private fun attachLibraryObservers() {

    }

    private fun cardRequestBuilder(): PaymentRequest {
        // An order id is sent only for a post-order payment with a tracked order; a fresh checkout
        // sends an empty string.
        val orderId = if (isPostOrderPayment && trackOrderDetails != null) {
            trackOrderDetails!!.order_details.id.toString()
        } else {
            ""
        }
        // Prefers customer_id and falls back to the numeric id as a string. Without a customer the
        // id is empty.
        val customerId = if (customer != null) {
            var id = customer?.customer_id
            if (id == null) {
                id = customer?.id.toString()
            }
            id ?: ""
        } else {
            ""
        }
        // "0" stands for no pre-order time.
        val orderTime = if (!preOrderTime.isNullOrEmpty()) preOrderTime else "0"
        // Attaches the selected card to the shared option object, so the card details travel with
        // the request and stay on that option afterwards.
        currentPaymentOption?.cardDetails = currentCard
        val paymentRequest = PaymentRequest().setAuthToken(authToken)
            .setCustomerId(customerId)
            .setAddressId(address.id)
            .setOutletServiceCode(address.getOutletServiceCode())
            .setPaymentOption(currentPaymentOption)
            .setAmount(amountPayable)
            .setOrderId(orderId)
            .setCreditsApplied(isCreditsActive)
            .setOrderTime(orderTime)
            .setBrand("mojopizza")
            .setPhoneNo(customer?.phone_no ?: "")
            .setEmail(customer?.email ?: "")
            .setTtl(ttl)
            .setCvv(cardCVV)
            .setCardBin("")

        // On the main thread this runs immediately; from any other thread it is posted. The
        // request is returned without waiting for it to reach the library view model.
        runOnUiThread {
            paymentViewmodelLibrary.setPaymentRequest(paymentRequest)
        }
        return paymentRequest
    }


    private fun checkDontKeepActivity() {
        // The developer setting "Don't keep activities" has the value 1 when it is on, and 0 is
        // the default when the setting is absent. While it is on, leaving this screen for another
        // activity can destroy it, so the user is warned first.
        if (Settings.Global.getInt(this.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            apiLoaderViewGroup.visibility = View.GONE
            AlertDialogBox.Builder()
                .setTitle(getString(R.string.msg_dont_keep_activities_warning_title))
                .setTextPositiveAction(getString(R.string.text_system_settings))
                .setTextNegativeAction(getString(R.string.text_proceed))
                .setAlertDialogDoubleActionListener(object : AlertDialogBox.AlertDialogDoubleActionListener {
                    override fun onPositiveActionAlert() {
                        // Opening system settings does not validate the order; only "proceed"
                        // continues the payment.
                        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0)
                        Events.genericEvent(this@PaymentActivity, "dont_keep_activities", mapOf("settings_opened" to true.toString()))

                    }

                    override fun onNegativeActionAlert() {
                        Events.genericEvent(this@PaymentActivity, "dont_keep_activities", mapOf("settings_opened" to false.toString()))
                        validateOrder()
                    }
                })
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .setNegativeActionButtonFont("Bold")
                .buildDialog(this)


        } else {
            validateOrder()
        }

    }

    /**
     * Starts at -1 so that the first increment in checkLinkOptions lands on index 0.
     */
    private var linkOptionsIndex = -1

    // Steps through the linked wallet options, fetching the balance of each one present in the payment options
    private fun checkLinkOptions() {
        apiLoaderViewGroup.visibility = View.VISIBLE
        linkOptionsIndex += 1
        if (linkOptionsIndex >= PaymentUtils.linkedOptionsList.size) {
            onCheckLinkOptions()
            return
        }
        val paymentOptionCode = PaymentUtils.linkedOptionsList[linkOptionsIndex]
        val paymentOptionId: Int? = PaymentUtils.linkedOptionsIdMap[paymentOptionCode]
        // Overwrites currentPaymentOption as a side effect. The builders read it, and it is null
        // when the code has no entry in paymentOptionsMap.
        currentPaymentOption = paymentOptionsMap[paymentOptionId]
        if (currentPaymentOption != null) {
            fetchWalletBalance(paymentOptionCode)
        } else {
            // A code missing from the payment options is skipped by calling again at once. The
            // recursion depth is bounded by the size of linkedOptionsList.
            checkLinkOptions()
        }
    }

    private fun fetchWalletBalance(walletCode: String) {

        val bundle = Bundle()
        var linkWalletFragment: LinkFragment

        // "paytm_card" asks the LinkFragment for saved cards and builds a card request. Every
        // other wallet asks for a balance and builds a generic request. Either builder hands the
        // request to the library view model before the fragment is attached.
        when (walletCode) {
            "paytm_card" -> {
                bundle.putString("wallet_code", walletCode)
                bundle.putString("sessionId", authToken)
                bundle.putString("wallet_request", LinkFragment.WALLET_REQUEST.WALLET_FETCH_SAVED_CARDS.name)
                linkWalletFragment = LinkFragment()
                cardRequestBuilder()
            }
            else -> {
                bundle.putString("wallet_code", walletCode)
                bundle.putString("sessionId", authToken)
                bundle.putString("wallet_request", LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name)
                linkWalletFragment = LinkFragment()
                paymentRequestBuilder()
            }
        }

        //create/add wallet fragment
        linkWalletFragment.arguments = bundle
        supportFragmentManager.q().e(linkWalletFragment, "LinkFragment").k()
    }

    private fun getCouponCodeFromCart(cart: Cart): String {
        // Matching is case-insensitive. The result is the code of the first sub charge of the
        // first subscription or coupon charge. A matching charge with no sub charges is passed
        // over, and "" means none was found.
        for (serviceCharge in cart.bill_details) {
            if (serviceCharge.type.equals("subscription", ignoreCase = true) ||
                serviceCharge.type.equals("coupon", ignoreCase = true)) {
                for (subCharge in serviceCharge.sub_charges) {
                    return subCharge.code
                }
            }
        }
        return ""
    }

    private fun getDiscount(outletServiceChargeList: List<OutletServiceCharge>): List<DiscountDetails> {
        val discountDetailsList = ArrayList<DiscountDetails>()
        for (outletServiceCharge in outletServiceChargeList) {
            val discountDetails = DiscountDetails()
            discountDetails.code = outletServiceCharge.name
            discountDetails.amount = outletServiceCharge.amount
            discountDetailsList.add(discountDetails)
        }
        return discountDetailsList
    }

    private fun getOrderAsCart(): Cart {
        val cart = Cart()
        // With no tracked order this returns an empty Cart.
        trackOrderDetails?.let {
            val orderDetails = it.order_details
            cart.total_payable = orderDetails.total_payable
            cart.gross_total = orderDetails.gross_total
            cart.no_of_items = orderDetails.no_of_items
            cart.cashback_amount = orderDetails.cashback_amount
            cart.applicable_credit = orderDetails.applicable_credit
            cart.round_off = orderDetails.round_off
            cart.items = orderDetails.items
            cart.outlet_service_charges = orderDetails.outlet_service_charges
            cart.bill_details = orderDetails.bill_details
            cart.discount_applied = orderDetails.isDiscount_applied
            // Each outlet service charge becomes a discount whose code is the charge name, with
            // the same amount.
            cart.discount_details = getDiscount(orderDetails.discount_details)
            cart.subscription_saving = orderDetails.subscription_saving
            cart.total_saving_amount = orderDetails.total_saving_amount
        }
        return cart
    }

    // Returns the last card payment option found among the payment methods, or an empty option
    private fun getPaymentOptionForCard(): PaymentOption {
        var paymentOption = PaymentOption()
        paymentMethods.forEach {
            val optionForCard: PaymentOption? = it.payment_options.firstOrNull { po ->
                po.code == "paytm_card"
            }
            optionForCard?.let {
                paymentOption = it
            }
        }
        return paymentOption
    }

    /** Payment Fragment Listener Callback*/
    override fun tokenGenerated(isSuccess: Boolean, message: String?) {
        // Reads currentPaymentOption when the token callback fires, not when the payment was
        // started.
        handleTokenPayment(isSuccess, message, currentPaymentOption)
    }

    override fun uniqueIdGenerated(status: Boolean) {

    }

    override fun updateViewOnLoadingNewFragment(status: Boolean) {

    }

    inner class SodexoCallBack : PaymentCustomCallback<Any> {
        override fun onPaymentResponse(status: Boolean, message: String?, response: Any?) {
            // Also resolves currentPaymentOption at response time.
            handleTokenPayment(status, message, currentPaymentOption)
        }
    }


    override fun onLinkWallet(paymentOption: String?, bundle: Bundle?) {
        handlePaymentOptions(paymentOption, bundle)
    }

    private fun handlePaymentOptions(paymentOption: String?, bundle: Bundle?) {
        when (paymentOption) {
            PaymentOptions.CLOSE_LINK_WALLET_FILTER -> {
                onCheckLinkOptions()
            }
            PaymentOptions.OPEN_LINK_WALLET_FILTER -> {
                showLinkWallet()
            }
            PaymentOptions.PROCEED_WITH_PAYMENT_METHOD -> {
                if (bundle != null) {
                    updatePaymentSelection(bundle)
                }
            }
            PaymentOptions.PAY_AFTER_LINK_WALLET -> {
                handleAfterPayment()
            }
        }
    }

    private fun handleAfterPayment() {
        apiLoaderViewGroup.visibility = View.GONE
        payUsingSelectedPaymentOption()
    }

    private fun updatePaymentSelection(bundle: Bundle) {
        // Either value is null when its key is absent. The method switch is then skipped, but the
        // list fields are still refreshed.
        currentPaymentOption = bundle.getSerializable(PP_PAYMENT_OPTION_SERIALIZABLE) as PaymentOption?
        preferredPaymentInstrument = bundle.getSerializable(PP_PREFERRED_PAYMENT_OPTION_SERIALIZABLE) as PreferredPaymentInstrument?
        currentPaymentOption?.let {
            switchPLMethod(it, bundle)
        }
        updateListField()
    }

    private fun switchPLMethod(paymentOption: PaymentOption, bundle: Bundle?) {
        // Cash and credits take the bundle. Sodexo goes through the card handler, and every other
        // code goes through the generic unipay handler.
        when (paymentOption.code) {
            GALTATIA_CASH_PAYMENT_OPTION_CODE -> {
                cashPaymentClicked(bundle)
            }
            GALTATIA_CREDITS_PAYMENT_OPTION_CODE -> {
                // Pay via Cash + Credits
                credistPaymentClicked(bundle)
            }

            SODEXO_CARD_PAYMENT_OPTION_CODE -> {
                unipayCardPaymentClicked(paymentOption)
            }
            else -> {
                unipayPaymentClicked(paymentOption)
            }
        }
    }

    private fun onCheckLinkOptions() {
        footerViewGroup?.let { Util.expandView(it) }
        var preferredPaymentOption: PaymentOption? = null
        var preferredPaymentFound = false
        run preferredPayment@{
            // Takes the first option that is preferred and not yet selected. HashMap iteration
            // order is unspecified, so with several such options the pick is arbitrary.
            paymentOptionsMap.forEach { paymentOptionEntry ->
                val paymentOption = paymentOptionEntry.value
                if (paymentOption.getIsPreferred() && !paymentOption.isSelected) {
                    preferredPaymentOption = paymentOption
                    preferredPaymentFound = true
                    return@preferredPayment
                }
            }
        }
        if (preferredPaymentFound) {
            when (preferredPaymentOption?.isSelected) {
                true -> return
                else -> preferredPaymentOption?.let { switchPLMethod(it, Bundle()) }
            }
        }
        when {
            // Active credits take priority over everything else. Otherwise the first listed option
            // is selected. With more than one option, the "other modes" group is clicked first.
            // With no options, the link-wallet view opens.
            isCreditsActive -> {
                // Pay via Credits
                creditsPaymentViewGroup.callOnClick()
            }
            paymentOptionsList.isNotEmpty() -> {
                // Pay via Other Options
                when (paymentOptionsList.size) {
                    1 -> {
                    }
                    else -> {
                        otherPaymentModesViewGroup.callOnClick()
                    }
                }

                paymentOptionsList[0].let { switchPLMethod(it, Bundle()) }
            }
            else -> {
                showLinkWallet()//Add Payment Method
            }
        }
        updateListField()
    }

    override fun cardSelected(cardDetails: CardPaymentOption, position: Int) {
        currentCard = cardDetails
        // position indexes into savedCardMethod's options, so the adapter's order must match that
        // list.
        if (savedCardMethod != null && savedCardMethod?.getPayment_options() != null) {
            currentPaymentOption = savedCardMethod?.getPayment_options()?.get(position)
        }
        updateFragmentFilteredView(cardDetails)
        // Selecting a card starts payment straight away through the pay button's click handler.
        payButtonView.performClick()
    }

    override fun showAddCardView() {
        val paymentRequest = PaymentRequest()
        // Throws if customer, phone_no or email is null.
        paymentRequest.phoneNo = customer?.phone_no!!
        paymentRequest.email = customer?.email!!
        paymentRequest.currentPaymentOption = currentPaymentOption
        showAddCardFragment(paymentRequest)
    }

    override fun deleteCard(card: CardPaymentOption, position: Int) {
        updateList()

    }

    private fun updateList() {
        verifyUpdatedList()
    }

    private fun verifyUpdatedList() {
        // Acts only once the saved card list is empty. Visibility then depends on how many other
        // options remain: none, exactly one or several.
        if (savedCardMethod?.getPayment_options() != null) {
            if (savedCardMethod!!.getPayment_options().size == 0) {
                discardSavedCardList()
                if (Util.checkEmptyList(paymentOptionsList)) {
                    discardListField(View.VISIBLE, View.GONE, View.GONE)
                } else when (paymentOptionsList.size) {
                    1 -> {
                        discardListField(View.GONE, View.GONE, View.VISIBLE)
                    }
                    else -> {
                        discardListField(View.GONE, View.VISIBLE, View.GONE)
                    }
                }
                allOptionsListViewGroup.visibility = View.VISIBLE
            }
        }
    }

    private fun discardSavedCardList() {
        filterviewLayout?.visibility = View.GONE
        filteredOptionSelected = false
    }

    private fun discardListField(lp: Int, poc: Int, unp: Int) {

    }

    private fun updateListField() {
        // Collapses the options and clears both selections, then selects again. With credits
        // active, credits are selected and other modes disabled. Otherwise credits are disabled
        // and other modes are selected only when more than one option exists. An empty map leaves
        // everything unselected.
        optionsLayout?.let { Util.collapseView(it) }
        otherPaymentModesViewGroup.isSelected = false
        creditsPaymentViewGroup.isSelected = false

        if (paymentOptionsMap.isNotEmpty()) {
            allOptionsListViewGroup.visibility = View.VISIBLE
            if (isCreditsActive) {
                creditsPaymentViewGroup.isSelected = true
                optionsLayout?.visibility = View.VISIBLE
                otherPaymentModesViewGroup.isEnabled = false
            } else {
                creditsPaymentViewGroup.isEnabled = false
                if (paymentOptionsList.size > 1) {
                    otherPaymentModesViewGroup.isSelected = true
                    optionsLayout?.visibility = View.GONE
                }
            }
        }
    }

    //Show Internet Banner
    override fun OnNetworkError(jobId: Int, message: String?, serverErrorCode: Int) {
        // Views are touched only inside runOnUiThread, so these listener callbacks may run on any
        // thread.
        runOnUiThread {
            noNetworkViewGroup.visibility = View.VISIBLE
            resetImagePayViewGroup()
        }
    }

    override fun OnTaskFailed(message: String?, jobId: Int) {
        runOnUiThread {
            // Toast.makeText is used directly here, not the shared toast field.
            Toast.makeText(this@PaymentActivity, message, Toast.LENGTH_SHORT).show()
            resetImagePayViewGroup()
        }
    }

    override fun OnTaskSuccess(response: Any?, jobId: Int) {

    }

    fun resetImagePayViewGroup() {
        apiLoaderViewGroup.visibility = View.GONE
        payButtonView.visibility = View.VISIBLE
        noNetworkViewGroup.visibility = View.GONE
    }

    override fun getContext(): Context {
        return this
    }

    override fun onApply() {
        // Does nothing until a card is chosen. The offer is validated with that card's BIN and the
        // coupon text shown, and validateOfferDetails handles the result.
        when (currentCard) {
            null -> {
            }
            else -> when {
                currentPaymentOption != null -> {
                    val paymentRequest = PaymentRequest()
                    paymentRequest.amount = amountPayable
                    // The customer id is left empty for offer validation.
                    paymentRequest.customerId = ""
                    paymentRequest.authToken = authToken
                    paymentRequest.paymentOption = currentPaymentOption
                    paymentRequest.cardBin = currentCard?.cardBin
                    paymentRequest.offerCode = couponAppliedTextView.text.toString()
                    paymentViewModel.makeValidatePaymentOfferCall(paymentRequest)
                }
            }
        }
    }

    override fun onCancel() {
        apiLoaderViewGroup.visibility = View.GONE
        // Cancelling the offer still proceeds to order validation, through the same settings
        // check.
        checkDontKeepActivity()
    }



}
