package com.galtatia.transactionalDetails

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtatia.models.TransactionalDetails
import com.galtatia.models.feedback.Feedback
import com.galtatia.models.meta.Meta
import com.galtatia.models.order.RunningOrders
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.SessionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * The customer's transactional details: running orders, the latest order awaiting feedback, the
 * trial pass state, whether the customer is new and how many days ago the last order was. Each
 * part is posted to its own LiveData; the shared repository (a singleton in the component) lets
 * every view model that observes it see the same values.
 */
class TransactionalRepository(
    context: Context,
    private val service: TransactionalService
) : AbsRepository(WeakReference(context)) {

    private val runningOrdersLiveData = MutableLiveData<RunningOrders?>()
    private val trialExpiredLiveData = MutableLiveData<Boolean?>()
    private val latestOrderFeedbackLiveData = MutableLiveData<Feedback?>()
    private val newCustomerLiveData = MutableLiveData<Boolean?>()
    private val lastOrderDaysLiveData = MutableLiveData<Int?>()

    val runningOrders: LiveData<RunningOrders?>
        get() = runningOrdersLiveData

    val isTrialExpired: LiveData<Boolean?>
        get() = trialExpiredLiveData

    val latestOrderFeedback: LiveData<Feedback?>
        get() = latestOrderFeedbackLiveData

    val isNewCustomer: LiveData<Boolean?>
        get() = newCustomerLiveData

    val lastOrderDays: LiveData<Int?>
        get() = lastOrderDaysLiveData

    suspend fun getTransactionalDetails() {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context)
                val response = service.getTransactionalDetails(headers)
                verifyJWT()
                val meta = gson.fromJson(response["meta"], Meta::class.java)
                if (meta != null && meta.code == 200) {
                    val details = gson.fromJson(response, TransactionalDetails::class.java)
                    runningOrdersLiveData.postValue(details.runningOrders)
                    trialExpiredLiveData.postValue(details.trialExpired)
                    latestOrderFeedbackLiveData.postValue(details.latestOrder)
                    newCustomerLiveData.postValue(details.newCustomer)
                    lastOrderDaysLiveData.postValue(details.lastOrderDays)
                }
            } catch (e: Exception) {
                parseHttpException(e)
            }
        }
    }

    fun resetRunningOrders() {
        runningOrdersLiveData.postValue(null)
    }

    fun resetFeedback() {
        latestOrderFeedbackLiveData.postValue(null)
    }
}
