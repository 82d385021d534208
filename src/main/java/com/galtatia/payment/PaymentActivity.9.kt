package com.galtatia.payment

import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import com.galtatia.analytics.Events
import com.galtatia.analytics.FirebaseAnalyticsEvents
import com.galtatia.cart.CartViewModel
import com.galtatia.models.getCart.Cart
import com.galtatia.models.getCart.GetCart
import com.galtatia.networkwrapper.OkHttpTask
import com.galtatia.networkwrapper.OkHttpTaskListener
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.CardTokenization.FetchBinDetailsApi.FetchBinDetailsBody
import com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.FetchPaymentOptionResponseBody
import com.galtatia.ponchopayments.models.LinkWalletResponse
import com.galtatia.ponchopayments.models.PaymentMethod
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.PaymentResponse
import com.galtatia.ponchopayments.models.unipay.SodexoSavedCardDetails
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface
import com.galtatia.ponchopayments.utils.StatusEnum
import com.galtatia.util.Util
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import ni.g_2

@AndroidEntryPoint
class PaymentActivity :
    BaseActivity(),
    View.OnClickListener,
    LinkWalletCallback,
    SavedCardOptionAdapter.OnCardOptionClickListener,
    PaymentCallbackInterface,
    AddPaymentsCardFragment.OnFragmentInteractionListener,
    PaymentOptionInterface,
    OfferInvalidDialog.OfferInterface ,
    OkHttpTaskListener {

    private val cartViewModel by viewModels<CartViewModel>()
    private lateinit var apiLoaderViewGroup: RelativeLayout
    private lateinit var payButtonView: CardView
    private var toast: Toast? = null

    private var cart: Cart?=null
    var currentPaymentOption: PaymentOption? = null
    var currentCard: CardPaymentOption? = null

    private var filteredViewMode = false
    private var payByCardAfterCouponRemoval = false
    private var cardList = ArrayList<CardPaymentOption>()
    private var sodexoList = ArrayList<PaymentOption>()
    private lateinit var paymentOptionsMap: HashMap<Int, PaymentOption>
    private var cardCVV: String = ""
    private var isSavedCard = false

    override fun onTaskComplete(apiName: OkHttpTask, response: String, responseCode: Int, error: String?) {
        // The loader is hidden for every response, though only code 1047 is handled below.
        apiLoaderViewGroup.visibility = View.GONE

        // 1047: coupon removal response
        if (responseCode == 1047) {
            try {
                val couponResponse = Gson().fromJson(response, GetCart::class.java)
                if (couponResponse != null && couponResponse.meta != null && !couponResponse.meta.isError) {
                    val updatedCart = couponResponse.cart
                    // The cart view model is only refreshed for a non-empty cart, but the local
                    // cart and its views are updated either way.
                    if (updatedCart.items.size > 0) {
                        cartViewModel.updateCartProductsFromApi(updatedCart)
                        cartViewModel.loadingStateLiveData.setValue(false)
                    }
                    cart = couponResponse.cart
                    setCartData()
                    if (payByCardAfterCouponRemoval) {
                        // Cleared before replaying the pay click, so payment proceeds outside
                        // filtered mode once the coupon is gone.
                        filteredViewMode = false
                        payButtonView.performClick()
                    }
                    else {
                        refreshViewAfterCouponRemoval()
                    }
                } else {
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
                }
            } catch (e: Exception) {
                // Logs the raw body before the exception so a failed parse can be matched to its
                // payload.
                g_2.a().c("DEL Coupon response: $response")
                g_2.a().d(e)
                Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onWalletLinking(status: String?, linkWalletResponse: LinkWalletResponse?) {
        if(status != null && linkWalletResponse != null ) {
            val linkedOptionId: Int? = PaymentUtils.linkedOptionsIdMap[status]
            // Whether an AddPaymentsCardFragment is attached decides the branch: without one,
            // results update the listed options; with one, only the paytm_card response is used,
            // as BIN details for the card being entered.
            val fragment = supportFragmentManager.fragments.firstOrNull { it is AddPaymentsCardFragment }
            if (fragment == null) {
                when (status) {
                    "PhonePe::Wallet", "WAL104", "WAL106" -> {
                        // With no balance in the response the option shows "-999"; an unmapped
                        // status gives a null id, so nothing is updated.
                        paymentOptionsMap[linkedOptionId]?.let { it.balance = linkWalletResponse.balance ?: "-999" }
                    }
                    "paytm_card" -> {
                        try {
                            if (linkWalletResponse.status.statusCode.equals(StatusEnum.SUCCESS_CODE.code)) {
                                val responseJsonStr = linkWalletResponse.usefulData.toString()
                                val paymentOptionsResponse: FetchPaymentOptionResponseBody = Gson().fromJson(responseJsonStr, FetchPaymentOptionResponseBody::class.java)
                                if (paymentOptionsResponse.resultInfo.resultStatus == "S" && paymentOptionsResponse.merchantPayOption != null) {
                                    for (savedInstrument in paymentOptionsResponse.merchantPayOption.savedInstruments) {
                                        val cardPayment = CardPaymentOption()
                                        cardPayment.lastFourDigit = savedInstrument.cardDetails.lastFourDigit
                                        cardPayment.firstSixDigit = savedInstrument.cardDetails.firstSixDigit
                                        cardPayment.cvvLength = savedInstrument.cardDetails.cvvLength
                                        cardPayment.isCvvRequired = savedInstrument.cardDetails.isCvvRequired
                                        cardPayment.mmid = savedInstrument.cardDetails.cardId
                                        cardPayment.iconUrl = savedInstrument.iconUrl
                                        cardPayment.isEligibleForCoft = savedInstrument.isEligibleForCoft
                                        cardPayment.isCardCoft = savedInstrument.isCardCoft
                                        cardPayment.type = savedInstrument.cardDetails.cardType

                                        // Cards returned by the fetch are treated as already
                                        // saved, unlike new cards from onSaveClicked.
                                        cardPayment.isGoingToSaveCard = true
                                        cardPayment.isSavedLocally = true
                                        cardPayment.issuingBankCode = savedInstrument.issuingBank
                                        cardPayment.cardType = savedInstrument.cardDetails.cardType
                                        cardList.add(cardPayment)
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            g_2.a().c(linkWalletResponse.usefulData?.toString() ?: "null")
                            g_2.a().d(e)
                        }
                    }
                    "SODEXO" -> {
                        if(linkWalletResponse.status.statusCode == StatusEnum.SUCCESS_CODE.code){
                            try {
                                val responseJsonStr = linkWalletResponse.usefulData.toString()
                                val tokenizationResponse: ArrayList<SodexoSavedCardDetails>? = Gson().fromJson(responseJsonStr, PaymentUtils.sodexoListType)
                                tokenizationResponse?.let {
                                    for (sCard in tokenizationResponse) {
                                        val paymentOption = PaymentOption()
                                        paymentOption.sourceId = sCard.sourceId
                                        paymentOption.label = sCard.cardSourceDetails.maskedPan
                                        paymentOption.code = "SODEXO"
                                        // A status missing from linkedOptionsIdMap throws here,
                                        // inside the try, so the exception is logged and no card
                                        // from this response is added.
                                        paymentOption.id = linkedOptionId!!
                                        paymentOption.balance = sCard.balance
                                        paymentOption.gateway = paymentOptionsMap[linkedOptionId]!!.gateway
                                        paymentOption.imageUrl = paymentOptionsMap[linkedOptionId]!!.imageUrl
                                        paymentOption.methodName = paymentOptionsMap[linkedOptionId]!!.methodName
                                        paymentOption.methodLabel = paymentOptionsMap[linkedOptionId]!!.methodLabel
                                        paymentOption.methodCode = paymentOptionsMap[linkedOptionId]!!.methodCode
                                        paymentOption.isActive = paymentOptionsMap[linkedOptionId]!!.isActive

                                        sodexoList.add(paymentOption)
                                    }
                                }
                            } catch (e: Exception) {
                                g_2.a().d(e)
                            }
                        }
                    }
                    "Credpay" -> {
                        val paymentOption = paymentOptionsMap[linkedOptionId]
                        paymentOption?.let{
                            (linkWalletResponse.usefulData as HashMap<*,*>).let {
                                if( it.containsKey("offer")) paymentOption.description =  it.get("offer")?.toString() ?: ""
                                // Only an explicit Boolean false disables the option; a missing
                                // "eligible" key leaves it active.
                                if((it.get("eligible") == false)) {
                                    paymentOption.isActive = false
                                    paymentOption.remark = it["message"]?.toString() ?: ""
                                }
                            }}
                    }
                }
                // Runs after every status handled here, including unknown ones that changed
                // nothing.
                checkLinkOptions()
            }else {

                if(status == "paytm_card"){
                    val responseJsonStr = linkWalletResponse.usefulData.toString()
                    val addPaymentsCardFragment = fragment as AddPaymentsCardFragment
                    // Set before parsing, so the fragment receives the raw string even when
                    // parsing below throws.
                    addPaymentsCardFragment.binDetails = responseJsonStr

                    try {
                        val binDetailsResponse: FetchBinDetailsBody? = Gson().fromJson(responseJsonStr, FetchBinDetailsBody::class.java)
                        if (binDetailsResponse != null && (binDetailsResponse.resultInfo?.resultStatus?.toUpperCase(Locale.ROOT) == "S")) {
                            // Kept for onSaveClicked; a failed or non-"S" lookup leaves the code
                            // from the previous successful lookup in place.
                            newCardBankCode = binDetailsResponse.binDetail.issuingBankCode
                        }

                    } catch (e: java.lang.Exception) {
                        g_2.a().d(e)
                    }
                }
            }

        }}

    private var newCardBankCode: String = ""
    override fun onSaveClicked(cvv: String, cardNo: String, month: String, year: String, type: String, oneTap: Boolean, cvvLength: Int) {
        val cardPayment = CardPaymentOption()
        // Month and year are joined as given, e.g. "08" + "27" gives "0827".
        cardPayment.cardExpiry = month + year
        cardPayment.cardNumber = cardNo
        cardPayment.isGoingToSaveCard = oneTap
        cardPayment.isSavedLocally = false
        cardPayment.cvvLength = cvvLength.toString()
        cardPayment.isCvvRequired = false
        cardPayment.type = type
        cardPayment.cardType = type
        cardPayment.issuingBankCode = newCardBankCode

        // Card, option and CVV must all be set before the click, since the pay handler reads them.
        currentCard = cardPayment
        currentPaymentOption = getPaymentOptionForCard()
        cardCVV = cvv
        isSavedCard = false
        payButtonView.performClick()
    }
    override fun setCardPaymentMethod(paymentMethod: PaymentMethod, card: CardPaymentOption, cvv: String)
    {
        currentPaymentOption = getPaymentOptionForCard()
        currentCard = card
        cardCVV = cvv

        // Hide the keyboard once the entered CVV has the card's CVV length
        card.cvvLength?.let {
            // cvvLength is held as a string; a non-numeric value makes toInt throw.
            if (cardCVV.length == it.toInt()) {
                hideSoftInput(currentFocus)
            }
        }
    }

    /**
     * True for any non-empty list except [0] and [0, 0]; e.g. [0, 5] or [0, 0, 0] give true, null
     * or empty give false.
     */
    private fun isPSLA_Available(data: java.util.ArrayList<Int?>?): Boolean {
        var isPSLA_Available = false
        if (data != null && data.isNotEmpty()) {
            isPSLA_Available = true
            if (data.size == 1 && data[0] != null && data[0] == 0) {
                isPSLA_Available = false
            }
            if (data.size == 2 && data[0] != null && data[1] != null && data[0] == 0 && data[1] == 0) {
                isPSLA_Available = false
            }
        }
        return isPSLA_Available
    }

    private fun resetLayouts() {
        runOnUiThread { resetLayoutsUi(this) }
    }

    override fun onPaymentSuccess(paymentResponse: PaymentResponse, custom: String?) {
        // Payment callbacks may arrive off the main thread, so UI work is posted to it.
        runOnUiThread { onPaymentSuccessUi(paymentResponse, this) }
    }

    override fun onPaymentFailure(paymentResponse: PaymentResponse, paymentOptionCode: String) {
        runOnUiThread { onPaymentFailureUi(this, paymentResponse, paymentOptionCode) }
        // Logged on the calling thread, possibly before the posted UI update has run.
        FirebaseAnalyticsEvents.eventPaymentFailure(firebaseAnalytics, paymentResponse, paymentOptionCode)
    }

    override fun onProceed(which: Int) { // for filtered payments
        // Codes other than 1001 to 1003 log nothing but still remove the coupon and close the
        // screen.
        when (which) {
            1001 -> Events.paymentFilter(this, "apply_another_code", "choose_another_method")
            1002 -> Events.paymentFilter(this, "apply_another_code", "saved_card_na")
            1003 -> Events.paymentFilter(this, "apply_another_code", "new_card_na")
        }
        // The coupon is removed before finishing so it does not stay applied after leaving.
        removeCoupon()
        finish()
    }

    override fun onSaveCardClick(b: Boolean) {
        // Does nothing until a card has been chosen or entered.
        if(currentCard != null) {
            currentCard!!.isGoingToSaveCard = b
        }
    }

}
