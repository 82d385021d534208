/*
 * Exposes one order's tracking details and refund details to the UI as LiveData by mirroring the
 * repository's LiveData through mediators. The fetch methods run in viewModelScope and only ask
 * the repository to load data. Results reach observers through the mirrored LiveData, not through
 * return values. Exceptions from both fetches are caught inside the coroutine.
 */
package com.galtatia.ordertracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtatia.models.order.GetCustomerOrder
import com.galtatia.models.pastorder.RefundDetails
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.UnknownHostException
import javax.inject.Inject

class OrderDetailsViewModel @Inject constructor(private val repository:OrderTrackingRepository) :
    ViewModel() {

    private val orderDetailsLiveData = MediatorLiveData<GetCustomerOrder>()
    private val refundDetailsLiveData = MediatorLiveData<RefundDetails>()

    /**
     * The sources are attached once at construction, so every later repository update is forwarded
     * for the ViewModel's lifetime.
     */
    init {
        orderDetailsLiveData.addSource(repository.orderTrackingDetailsLiveData) {
            orderDetailsLiveData.value = it
        }

        refundDetailsLiveData.addSource(repository.orderRefundDetailsLiveData) {
            refundDetailsLiveData.value = it
        }
    }

    fun fetchOrderTrackingDetails(tracking_id:String, outlet_id:String) = viewModelScope.launch {
        try {
            repository.fetchOrderTrackingDetails(tracking_id, outlet_id)
        } catch (exception: Exception) {
            // Only the tracking fetch reports failures to Crashlytics; refund fetch errors are
            // swallowed.
            FirebaseCrashlytics.getInstance().recordException(exception)
            if(exception is UnknownHostException) {

            } else {

            }
        }
    }

    fun getRefundDetails(tracking_id : String) = viewModelScope.launch {
        try{
            repository.getRefundDetails(tracking_id)
        }catch (exception:Exception){
            if(exception is UnknownHostException) {

            }
        }
    }

    val orderDetails: LiveData<GetCustomerOrder>
        get() = orderDetailsLiveData

    fun isTakeAwayDineInAddress(): Boolean {
        // This reads the latest cached value, so it returns false until order details arrive. For
        // example, "tak101" matches case-insensitively and yields true.
        val serviceType = orderDetailsLiveData.value?.order?.order_details?.order_service_type
        return when {
            serviceType.isNullOrEmpty() -> false
            serviceType.equals("TAK101", true) -> true
            serviceType.equals("DIN101", true) -> true
            else -> false
        }
    }

    val refundDetails : LiveData<RefundDetails>
        get() = refundDetailsLiveData

    fun clearOrderDetails() {
        repository.resetOrderTrackingDetails()
    }
}
