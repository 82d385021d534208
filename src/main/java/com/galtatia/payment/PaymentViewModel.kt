/*
 * Turns payment-screen requests into backend calls and exposes their results as LiveData. Each
 * fetch method builds a URL or request body on the view model's coroutine scope and passes it to
 * PaymentRepository. Any exception it throws is recorded with Crashlytics and not rethrown.
 * Results reach the UI only through the repository's LiveData, which the init block forwards into
 * three mediators that callers read through the getters.
 */
package com.galtatia.payment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galtatia.models.ValidateOrder
import com.galtatia.ponchopayments.constants.Others
import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.GetOptionsApi.GetPaymentData
import com.galtatia.ponchopayments.models.ValidateOffer
import com.galtatia.ponchopayments.models.unipay.Payload
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel
import com.galtatia.util.AddressUtil
import com.galtatia.util.Constants
import com.galtatia.util.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentViewModel @Inject constructor(private val repository: PaymentRepository) : ViewModel() {

    /**
     * Each mediator holds the latest value copied from one repository source, so only these
     * view-model-owned streams are handed out.
     */
    private val paymentsLiveData = MediatorLiveData<GetPaymentData>()
    private val orderDetailsLiveData = MediatorLiveData<ValidateOrder>()
    private val validateOfferDetailsLiveData = MediatorLiveData<ValidateOffer>()

    /**
     * Sources are attached once per view model. A mediator forwards only while it has an active
     * observer, so a value emitted while nothing observes arrives when observation starts, and
     * only the latest one.
     */
    init {
        paymentsLiveData.addSource(repository.getPaymentOptionsLiveData()) { data ->
            paymentsLiveData.setValue(data)
        }
        orderDetailsLiveData.addSource(repository.getValidateOrderLiveData()) { data ->
            orderDetailsLiveData.setValue(data)
        }
        validateOfferDetailsLiveData.addSource(repository.getValidateOfferLiveData()) { data ->
            validateOfferDetailsLiveData.setValue(data)
        }
    }

    /**
     * Builds a validate_offer request for a card and sends it to the accounts endpoint URL
     * returned by Util.getUrlWithUtmParameters. The returned Job lets the caller wait for or
     * cancel the call, and viewModelScope cancels it when the view model is cleared.
     */
    fun fetchOfferValidateData(card: CardPaymentOption, isSaved: Boolean): Job {

        return viewModelScope.launch {
            val offerApi = Util.getUrlWithUtmParameters(Others.ENDPOINT_ACCOUNTS)
            val payload = Payload()
            payload.channel = "web"
            payload.flow_type = "s2s"
            payload.setPAYMENT_TYPE_ID(card.cardType)
            payload.setBANK_CODE(card.issuingBankCode)
            payload.setIS_SAVED_CARD(isSaved)
            // A saved card is identified only by its mmid and a new card only by its number, so
            // exactly one of SAVED_CARD_ID and CARD_NO is set.
            if (isSaved) {
                payload.setSAVED_CARD_ID(card.mmid)
            } else {
                payload.setCARD_NO(card.cardNumber)
            }

            val unipayRequestModel = UnipayRequestModel()
            unipayRequestModel.gateway = "Paytm::Card::V2"
            unipayRequestModel.request_type = "validate_offer"
            unipayRequestModel.payload = payload

            // A failure is logged to Crashlytics and swallowed, so the launched Job still
            // completes normally.
            try {
                repository.fetchOfferValidateData(offerApi, unipayRequestModel)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(exception)
                if (exception is UnknownHostException) {

                } else {

                }
            }
        }
    }

    fun fetchOrderValidateData(
        methodName: String,
        optionId: Int,
        outletServiceType: String,
        creditsApplied: Boolean,
        addressId: Int,
        orderTime: String
    ): Job {
        return viewModelScope.launch {
            // Query values are joined by plain string concatenation without URL encoding, so
            // methodName, outletServiceType and orderTime enter the URL exactly as given.
            var urlOrderValidate =
                Constants.ENDPOINT_ORDER_VALIDATE +
                        "?" + "payment_method=" + methodName;

            urlOrderValidate = (urlOrderValidate + "&payment_option_id=" + optionId);
            urlOrderValidate = (urlOrderValidate + "&outlet_service_type=" + outletServiceType);
            // The redemption flag is sent under two key spellings with the same value. For
            // example, true yields currencyRedeem=true&currency_redeem=true.
            urlOrderValidate = (urlOrderValidate + "&currencyRedeem=" + creditsApplied);
            urlOrderValidate = (urlOrderValidate + "&currency_redeem=" + creditsApplied);
            urlOrderValidate = (urlOrderValidate + "&channel=app");
            // Coordinates are read from AddressUtil.getAddress() when the coroutine runs, with a
            // separate call for lat and for lon.
            urlOrderValidate =
                (urlOrderValidate + "&lat=" + AddressUtil.getAddress().lat);
            urlOrderValidate =
                (urlOrderValidate + "&lon=" + AddressUtil.getAddress().lon);

            urlOrderValidate = urlOrderValidate + "&address_id=" + addressId;
            urlOrderValidate = urlOrderValidate + "&order_time=" + orderTime;

            urlOrderValidate += "&ver=140"

            urlOrderValidate = Util.getUrlWithUtmParameters(urlOrderValidate)

            try {
                repository.fetchOrderValidateData(urlOrderValidate)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(exception)
                if (exception is UnknownHostException) {

                } else {

                }
            }
        }
    }

    /**
     * Only repository state is reset here. The mediators keep their current values until their
     * sources emit again.
     */
    fun clearPaymentViewModel() {
        repository.resetPaymentData()
    }

    /**
     * With outletId 42 and state 2002, the URL becomes ENDPOINT_PAYMENT_OPTIONS +
     * "?brand_id=13&outlet_id=42&platform=android&ver=140&excluded_payment_instruments=%5B%22CASH%22%5D"
     * before it goes through Util.getUrlWithUtmParameters.
     */
    fun fetchPaymentData(outletId: Int, state: Int): Job {
        return viewModelScope.launch {
            var paymentOptionsUrl =
                Constants.ENDPOINT_PAYMENT_OPTIONS +
                        "?brand_id=13"
            paymentOptionsUrl = (paymentOptionsUrl + "&outlet_id="
                    + outletId)
            paymentOptionsUrl += "&platform=android";
            paymentOptionsUrl += "&ver=140";

            try {
                // Any state other than 2002 or 2003 adds neither the excluded nor the included
                // instrument parameter.
                when (state) {
                    2002 -> {
                        val excludeInstruments = listOf("CASH")

                        // Gson serialises the list as a JSON array such as ["CASH"], and
                        // URLEncoder escapes the brackets and quotes so the whole array travels as
                        // one query value.
                        val encodedValue =
                            URLEncoder.encode(Gson().toJson(excludeInstruments), "UTF-8")
                        paymentOptionsUrl = (paymentOptionsUrl
                                + "&excluded_payment_instruments="
                                + encodedValue)
                    }
                    2003 -> {
                        val includedList = listOf(
                            "UPI", "WALLET", "CARD",
                            "FOODCARD", "PAY_LATER", "UPI_TEST", "PREFERRED_PAYMENT"
                        )

                        val encodedValue =
                            URLEncoder.encode(Gson().toJson(includedList), "UTF-8")
                        paymentOptionsUrl =
                            (paymentOptionsUrl + "&included_payment_instruments="
                                    + encodedValue)
                    }
                }
            } catch (e: UnsupportedEncodingException) {
                // If encoding fails, the filter parameter is left out and the request still goes
                // out with the base URL.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance()
                    .recordException(e)
            }

            paymentOptionsUrl = Util.getUrlWithUtmParameters(paymentOptionsUrl)

            try {
                repository.fetchPaymentData(paymentOptionsUrl)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(exception)
                if (exception is UnknownHostException) {

                } else {

                }
            }
        }
    }

    /**
     * Each getter returns its mediator typed as LiveData, so callers can observe values but cannot
     * set them.
     */
    fun getPaymentDetails(): LiveData<GetPaymentData> {
        return paymentsLiveData
    }

    fun getValidateOfferDetails(): LiveData<ValidateOffer> {
        return validateOfferDetailsLiveData
    }

    fun getValidateOrderDetails(): LiveData<ValidateOrder> {
        return orderDetailsLiveData
    }
}
