/*
 * Keeps the latest payment-options, order-validation and offer-validation responses in three
 * LiveData holders, filled by suspend fetch calls to PaymentService. Each fetch switches to
 * Dispatchers.IO, builds headers from SessionUtil, calls the service, runs verifyJWT from
 * AbsRepository, then posts the result with postValue, which may be called off the main thread.
 * Failures are caught, passed to parseHttpException and recorded in Crashlytics, and no value is
 * posted for them. Callers observe through the read-only getters and can clear all three holders
 * with resetPaymentData.
 */
package com.galtatia.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galtatia.models.ValidateOrder
import com.galtatia.ponchopayments.models.GetOptionsApi.GetPaymentData
import com.galtatia.ponchopayments.models.ValidateOffer
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.SessionUtil
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentRepository @Inject constructor(private val context: Context,private val service: PaymentService) : AbsRepository(WeakReference(context)) {

    /**
     * The mutable holders stay private and only LiveData views are returned, so only this
     * repository writes them; the types are nullable so a reset can post null.
     */
    private val paymentData = MutableLiveData<GetPaymentData?>()
    private val validateOrderData = MutableLiveData<ValidateOrder?>()
    private val validateOfferData =MutableLiveData<ValidateOffer?>()

    fun getPaymentOptionsLiveData(): LiveData<GetPaymentData?> {
        return paymentData
    }

    fun getValidateOfferLiveData(): LiveData<ValidateOffer?> {

        return validateOfferData
    }

    fun getValidateOrderLiveData(): LiveData<ValidateOrder?> {
        return validateOrderData
    }

    /**
     * Posts null to all three holders so observers see a cleared state instead of the last
     * response; postValue lets this run from any thread, and observers get the null once it
     * reaches the main thread.
     */
    fun resetPaymentData() {
        paymentData.postValue(null)
        validateOrderData.postValue(null)
        validateOfferData.postValue(null)
    }

    suspend fun fetchPaymentData(url: String?) {
        withContext(Dispatchers.IO) {
            try {
                val map = SessionUtil.getHeaders(context)
                val response = service.getPaymentData(url, map)
                // Runs after the service call returns and before the post, so if verifyJWT throws,
                // the catch below runs and this response is never posted.
                verifyJWT()
                paymentData.postValue(response)

            } catch (e: Exception) {
                // Any Exception, HTTP or otherwise, goes through parseHttpException and then
                // Crashlytics; the holder keeps its previous value, so observers get no update for
                // a failed fetch.
                parseHttpException(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    suspend fun fetchOrderValidateData(url: String?) {
        withContext(Dispatchers.IO) {
            try {
                val map = SessionUtil.getHeaders(context)
                val response = service.getValidateOrderData(url, map)
                verifyJWT()
                validateOrderData.postValue(response)
            } catch (e: Exception) {
                parseHttpException(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    suspend fun fetchOfferValidateData(
        url: String?,
        data: UnipayRequestModel?
    ) {
        withContext(Dispatchers.IO) {
            try {
                val map = SessionUtil.getHeaders(context)
                val response = service.getValidateOffersData(url,map,data)
                verifyJWT()
                // Unlike the other two fetches, which post the service result as it is, the offer
                // response is parsed here with the inherited gson into ValidateOffer; a parse
                // failure lands in the same catch as a network error.
                val jsonData = gson.fromJson(response, ValidateOffer::class.java)
                validateOfferData.postValue(jsonData)
            } catch (exception: Exception) {
                parseHttpException(exception)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }
}
