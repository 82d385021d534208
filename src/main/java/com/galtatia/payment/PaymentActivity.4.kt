package com.galtatia.payment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.fr.settings.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.galtatia.R
import com.galtatia.analytics.Events
import com.galtatia.dialogbox.AlertDialogBox
import com.galtatia.models.customer.Address
import com.galtatia.models.customer.Customer
import com.galtatia.models.order.CustomerOrder
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.networkwrapper.models.Meta
import com.galtatia.payment.utils.PaymentParser
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.GetOptionsApi.Data
import com.galtatia.ponchopayments.models.GetOptionsApi.PreferredPaymentInstrument
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.PaymentRequest
import com.galtatia.ponchopayments.models.PaymentResponse
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.ponchopayments.utils.StatusEnum
import com.galtatia.util.Constants
import com.galtatia.util.Navigator
import com.galtatia.util.Util
import crashlog.CrashLogger
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class PaymentActivity : BaseNetworkActivity(),
    LinkWalletCallback,
    PaymentOptionInterface,
    SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface,
    AddPaymentsCardFragment.OnFragmentInteractionListener,
    OfferInvalidDialog.OfferInterface, View.OnClickListener, OkHttpTaskListener {

    private var toast: Toast? = null

    private lateinit var paymentOptionsMap: HashMap<Int, PaymentOption>
    private var paymentMethods = ArrayList<PaymentMethod>()
    private var paymentData: Data? = null
    private var savedVpaList: ArrayList<PaymentOption>? = null
    private var preferredPaymentInstrument: PreferredPaymentInstrument? = null

    private var meta: Meta? = null
    private var paymentOptionsList = ArrayList<PaymentOption>()

    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var payButtonView: CardView
    private var filteredViewMode = false
    private var currentScreen: String? = null

    // Data
    private var amountPayable: String? = null
    private lateinit var authToken: String
    private lateinit var address: Address

    private var customer: Customer? = null
    var currentCard: CardPaymentOption? = null
    private var couponCode: String? = null

    @JvmField
    var currentPaymentOption: PaymentOption? = null
    private var ttl = 0
    private var isPostOrderPayment = false
    private var trackOrderDetails: CustomerOrder? = null
    private var preOrderTime: String? = null
    private var isCreditsActive = false

    private lateinit var paymentViewmodelLibrary: com.galtatia.ponchopayments.viewModel.PaymentViewModel


    private fun onEditUpiId(newPaymentOption: PaymentOption?) {
        // Clearing the card keeps a previously chosen card from being used with a UPI payment.
        currentCard = null

        // Only the two UPI-entry states 1001 and 1002 keep the edited option selected. Any other
        // state, or a null option, clears the selection, so the pay action does nothing until
        // another option is picked.
        currentPaymentOption =
            if (newPaymentOption?.state == 1001 || newPaymentOption?.state == 1002) newPaymentOption else null

        val paymentOptions: ArrayList<PaymentOption> = ArrayList()
        for (paymentMethod in paymentMethods) {
            paymentOptions.addAll(paymentMethod.payment_options)
        }

        // If there is no ICICI_UPI option, nothing is updated.
        val paymentOption: PaymentOption = paymentOptions.firstOrNull {
            it.code == "ICICI_UPI"
        } ?: return

        // This changes the ICICI_UPI option inside paymentMethods itself, not a copy. A null
        // newPaymentOption resets its state to 0 and clears its label.
        paymentOption.state = newPaymentOption?.state ?: 0
        paymentOption.label = newPaymentOption?.label
    }

    private fun onPayClick() {
        // Nothing happens until an option is selected.
        currentPaymentOption ?: return
        // A card payment needs a selected card and a valid CVV. Outside the filtered view any
        // applied card offer is cleared; inside it the offer is validated first.
        if (currentPaymentOption?.methodCode == "card") {
            if (currentCard != null) {
                if (isValidCvv()) {
                    if (!filteredViewMode) {
                        currentCard!!.paymentOfferApplied = ""
                        checkDontKeepActivity()
                    } else validateOffer()
                }
            } else Util.intentCreateToast(
                this,
                toast, "Please select a Card!", 0
            )
        } else checkDontKeepActivity()
    }

    override fun onPaymentFailure(paymentResponse: PaymentResponse, paymentOptionCode: String) {
        runOnUiThread {
            apiLoaderViewGroup.visibility = View.GONE
            when (paymentResponse.status.statusCode) {
                StatusEnum.KEEP_LOADER.code -> apiLoaderViewGroup.visibility = View.VISIBLE

                StatusEnum.NON_200_RESPONSE.code -> AlertDialogBox.Builder()
                    .setTitle(paymentResponse.status.message)
                    .setTitleTextFont("Regular")
                    .setTextPositiveAction(getString(R.string.ok_button))
                    .setPositiveActionButtonFont("Bold")
                    .buildDialog(this)

                SIMPLE_ACCOUNT_NOT_ELIGIBLE -> AlertDialogBox.Builder()
                    .setTitle(getString(R.string.msg_simpl_not_eligible_error))
                    .setTextPositiveAction(getString(R.string.ok_button))
                    .setTitleTextFont("Regular")
                    .setPositiveActionButtonFont("Bold")
                    .buildDialog(this)

                StatusEnum.HIDE_TOAST.code -> orderFailure(paymentResponse)

                StatusEnum.ACCOUNT_NOT_ELIGIBLE.code -> {
                    if (paymentOptionCode == "ICICI_UPI") {
                        // The UPI-ID re-entry flow opens only when the selected option is still
                        // ICICI_UPI. Otherwise this failure shows nothing.
                        val paymentOption = currentPaymentOption?.takeIf { it.code == "ICICI_UPI" }
                            ?: return@runOnUiThread
                        Events.genericEvent(this@PaymentActivity, "incorrect_upi_id")
                        // Marking the option 1002 before reopening it means onEditUpiId will keep
                        // it selected.
                        paymentOption.state = 1002
                        onOptionClick(
                            paymentOption, "ADD_NEW_UPI_ID"
                        )
                    } else
                        Util.intentCreateToast(
                            this, toast,
                            paymentResponse.status.message,
                            1
                        )
                }

                else -> Util.intentCreateToast(
                    this, toast,
                    paymentResponse.status.message, 1
                )
            }
        }
    }

    override fun onPaymentSuccess(paymentResponse: PaymentResponse) {
        runOnUiThread {
            when (paymentResponse.status.statusCode) {
                StatusEnum.SUCCESS_CODE.code -> orderConfirmation(paymentResponse)
                // The loader stays visible and nothing else changes.
                StatusEnum.KEEP_LOADER.code -> {
                }

                else -> {
                    apiLoaderViewGroup.visibility = View.GONE
                    Util.intentCreateToast(
                        this, toast,
                        paymentResponse.status.message, 1
                    )
                    orderFailure(paymentResponse)
                }
            }
        }
    }

    private fun onSaveNewCard() {
        val paymentOption = this.getPaymentOptionForCard()
        // commitAllowingStateLoss does not throw after the state is saved, but such a transaction
        // may be lost on restore. The back-stack entry lets back close the card form.
        supportFragmentManager.beginTransaction()
            .addToBackStack(AddPaymentsCardFragment.TAG)
            .add(R.id.fragmentContainerView, AddPaymentsCardFragment(paymentOption))
            .commitAllowingStateLoss()
    }

    private fun onShowAllBanks() {
        val paymentMethod: PaymentMethod = paymentMethods.firstOrNull { line ->
            line.code == "NETBANK"
        } ?: return
        val intent = Intent(this, BankListActivity::class.java)
        intent.putParcelableArrayListExtra("payment_option", paymentMethod.payment_options)
        // Request code 101 marks the bank-list result; 102 marks the UPI-list result.
        this.startActivityForResult(intent, 101)
    }

    private fun onShowAllUpi() {
        val paymentMethod: PaymentMethod = paymentMethods.firstOrNull { line ->
            line.code == "UPI"
        } ?: return
        val intent = Intent(this, UpiListActivity::class.java)
        intent.putParcelableArrayListExtra("payment_option", paymentMethod.payment_options)
        this.startActivityForResult(intent, 102)
    }

    private fun onSodexoNewCard(paymentOption: PaymentOption?) {
        currentPaymentOption = paymentOption
        // This goes through the pay button's own click handling, the same path as a user tap.
        payButtonView.performClick()
    }

    /*----------------------------------Other Methods----------------------------------------------------*/
    private fun openCouponRemovalSheet(offerType: Int) {
        OfferInvalidDialog(this, couponCode, offerType, this)
            .show(supportFragmentManager, "CouponRemovalPromptBottomSheet")
    }

    private fun orderConfirmation(paymentResponse: PaymentResponse) {
        // Step 2 is logged with the "Place order" option.
        pushOrderCheckoutDataFirebase(2L, currentScreen)
        Constants.preorder_time = null
        updatePassId()
        // The transaction id is stored before the cart is cleared and the next screen opens.
        // finish() then drops this screen so back does not return to payment.
        AppSettings.setValue(this, "PREF_ORDER_TRANSACTION_ID", paymentResponse.txnID)
        getCartViewModel().clearCart()
        if (isPostOrderPayment) Navigator.postPaymentConfirmedActivity(this) else
            Navigator.orderConfirmedActivity(this, false)
        finish()
    }

    private fun orderFailure(paymentResponse: PaymentResponse) {
        // The whole response is serialized so the crash log keeps every field of the failure.
        val response = Gson().toJson(paymentResponse, PaymentResponse::class.java)
        CrashLogger.getInstance().log("Order Failure response: $response")
    }

    private fun parsePaymentData(data: Data) {
        // On a missing or failed meta, this returns before anything is parsed, so the previous
        // methods and options stay in place.
        if (meta == null || meta!!.code != RESPONSE_CODE_200 || meta!!.isError) {
            Util.intentCreateToast(
                this, toast,
                meta?.code.toString() + " " + meta?.message, 0
            )
            return
        }

        // ttl falls back to 0 when no payment data is held.
        ttl = paymentData?.paymentPendingTtl ?: 0
        paymentMethods = arrayListOf()
        data.paymentMethods.forEach {
            paymentMethods.add(PaymentParser.normalizePaymentMethod(this, it))
        }

        paymentOptionsMap = hashMapOf()

        for (paymentOption1 in data.paymentOptions) {
            val paymentOption = PaymentParser.normalizePaymentOption(this, paymentOption1)
            // The PhonePe wallet is treated as active only when the app is installed on the
            // device, whatever the server sent.
            if (paymentOption.code == "PhonePe::Wallet")
                paymentOption.isActive = PaymentUtils.isPhonePeAppPresent()

            if (!paymentOption.isActive)
                Events.disablePayment(this, paymentOption)

            // Only codes already present as keys are updated here, so this map never gains new
            // entries.
            if (PaymentUtils.getLinkedOptionsIdMap().containsKey(paymentOption.code)) {
                PaymentUtils.getLinkedOptionsIdMap()[paymentOption.code] = paymentOption.id
            }
            // When two options share a code, the later one's id wins.
            PaymentParser.getOptionToIdMap()[paymentOption.code] = paymentOption.id
            paymentOptionsMap[paymentOption.id] = paymentOption
        }
        // Options are tied to methods through payment_option_ids. An id with no matching option is
        // skipped. An option listed under two methods keeps the last method's name, label and code
        // but is added to paymentOptionsList twice.
        for (method in paymentMethods) {
            for (id in method.payment_option_ids) {
                paymentOptionsMap[id]?.let {
                    it.methodName = method.name
                    it.methodLabel = method.label
                    it.methodCode = method.code
                    paymentOptionsList.add(it)
                }
            }
        }

        savedVpaList = PaymentParser.getSavedVpas(this, data)
        preferredPaymentInstrument = data.instrument

        checkLinkOptions()
    }

    private fun payUsingSelectedPaymentOption() {
        val paymentOption = currentPaymentOption ?: return
        // Cash and NETBANK pass their method code. Every other non-card method passes the option's
        // own code.
        when (paymentOption.methodCode) {
            "card" -> startCardPayment()
            "cash" -> startPayment("cash")
            "NETBANK" -> startPayment("NETBANK")
            else -> startPayment(paymentOption.code)
        }
    }

    private fun paymentRequestBuilder(): PaymentRequest {
        // The order id is empty unless this is a post-order payment with tracked order details.
        val orderId = if (isPostOrderPayment && trackOrderDetails != null) {
            trackOrderDetails!!.order_details.id.toString()
        } else ""
        // customer_id is preferred, then the numeric id. Without a customer the id is empty.
        val customerId: String =
            if (customer != null) customer!!.customer_id ?: customer!!.id.toString() else ""
        var preOrderTime = preOrderTime

        // A missing or empty pre-order time is sent as "0".
        if (preOrderTime.isNullOrEmpty())
            preOrderTime = "0"

        val paymentRequest = PaymentRequest().setAuthToken(authToken)
            .setCustomerId(customerId)
            .setAddressId(address.id)
            .setOutletServiceCode(address.outletServiceCode)
            .setPaymentOption(currentPaymentOption)
            .setAmount(amountPayable)
            .setOrderId(orderId)
            .setCreditsApplied(isCreditsActive)
            .setOrderTime(preOrderTime)
            .setBrand("mojopizza")
            .setPhoneNo(customer?.phone_no ?: "")
            .setEmail(customer?.email ?: "")
            .setTtl(ttl)
            .setCvv(null)
            .setCardBin(null)

        // runOnUiThread runs the assignment at once on the main thread but only posts it from
        // other threads. The returned request can therefore be in use before the view model holds
        // it.
        runOnUiThread {
            paymentViewmodelLibrary.paymentRequest = paymentRequest
        }

        return paymentRequest
    }

    private fun pushOrderCheckoutDataFirebase(checkout_option: Long, screenName: String?) {
        // The analytics work runs on its own thread so the payment screen is not held up.
        Thread(Runnable {
            val checkoutOption = if (checkout_option == 1L) "Proceed to checkout" else "Place order"

            // Example: a subtotal of 600 over 3 items gives an average of 200.
            val averageSubTotal = ((orderCart!!.selectedCartData.value?.subtotal
                ?: 0) / orderCart.selectedCartData.value?.itemsListSize!!)

            val jsonObject = JSONObject()
            val jsonObject2 = JSONObject()
            val jsonArray = Util.getCartItemJson(
                orderLifeCycleUtil.getBaseCatalogueArrayList(
                    orderCart
                        .selectedCartData.value?.cart_items
                        ?: arrayListOf()
                )
            )
            jsonObject2.put(CUSTOM_PARAM_SCREEN_NAME, CartActivity.SCREEN_NAME)
            jsonObject2.put(CUSTOM_PARAM_CHECKOUT_STEP, checkout_option)
            jsonObject2.put(CUSTOM_PARAM_CHECKOUT_OPTION, checkoutOption)
            val currencyCode = "INR"
            jsonObject2.put(CUSTOM_PARAM_CURRENCY, currencyCode)
            jsonObject2.put(CUSTOM_PARAM_ITEMS, jsonArray)
            jsonObject2.put("itemsize", orderCart.selectedCartData.value!!.itemsListSize)
            jsonObject2.put(CUSTOM_PARAM_AVERAGE_SUBTOTAL, averageSubTotal.toString())
            jsonObject2.put(
                "numberOfUniqueItems",
                orderCart.selectedCartData.value!!.cart_items!!.size
            )
            CatalogueFirebaseAPI.pushEvents(CHECKOUT_STEP_EVENT, jsonObject2)
            jsonObject.put(CUSTOM_PARAM_SCREEN_NAME, MOJO_PROCEED_TO_PAYMENT_SCREEN_NAME)
            jsonObject.put(CUSTOM_PARAM_POINT_X, 1)
            // The Y point carries the checkout step: 1 for proceed to checkout, 2 for place order.
            jsonObject.put(CUSTOM_PARAM_POINT_Y, checkout_option)
            UalApi.pushNavigationEvents(
                CARTTOCHECKOUT,
                jsonObject,
                getUalAttributesHashmap()
            )
            // The extra Firebase event is named SCREEN_NAME + "_" + screenName and is sent only
            // when a screen name is given.
            if (!TextUtils.isEmpty(screenName)) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                mFirebaseAnalytics.logEvent(CartActivity.SCREEN_NAME + "_" + screenName, null)
            }
        }).start()
    }

    companion object {
        private const val RESPONSE_CODE_200 = 200
        const val SIMPLE_ACCOUNT_NOT_ELIGIBLE = 1000
    }
}
