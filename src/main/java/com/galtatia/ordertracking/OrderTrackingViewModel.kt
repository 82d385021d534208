/*
 * Holds the order-tracking screen state by copying three repository LiveData streams (banners,
 * order details and the cancellation result) into MediatorLiveData owned here. It starts
 * repository calls in viewModelScope, so they stop when the ViewModel is cleared. The fetch and
 * cancel methods return their Job and deliver results only through those streams, which the UI
 * observes through the getters. The synchronous helpers read the latest cached order value, so
 * they return empty or false results until an order has arrived.
 */
package com.galtatia.ordertracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtatia.models.BannerApiResponse
import com.galtatia.models.order.GetCustomerOrder
import com.galtatia.models.meta.Meta
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.UnknownHostException
import javax.inject.Inject

class OrderTrackingViewModel @Inject constructor(private val repository: OrderTrackingRepository) :
    ViewModel() {

    /**
     * Filled only from repository.orderTrackingDetailsLiveData; getItemCountText and
     * isTakeAwayDineInAddress read its current value directly instead of observing it.
     */
    private val orderTrackingLiveData = MediatorLiveData<GetCustomerOrder?>()
    private val _orderCancelledLiveData = MediatorLiveData<Meta>()
    private val _bannersLiveData = MediatorLiveData<BannerApiResponse>()


    /**
     * A mediator observes its sources only while it has an active observer itself, so repository
     * updates reach these fields only once the UI observes the matching getter.
     */
    init {
        _bannersLiveData.addSource(repository.bannersLiveData) {
            _bannersLiveData.value = it
        }
        orderTrackingLiveData.addSource(repository.orderTrackingDetailsLiveData) {
            orderTrackingLiveData.value = it
        }
        _orderCancelledLiveData.addSource(repository.orderCancelledLiveData) {
            _orderCancelledLiveData.value = it
        }
    }

    fun fetchBannersBasedOnType(
        brandId: Int,
        appId: Int,
        latitude: String,
        longitude: String,
        outletId: Int,
        bannerTypes: List<String>
    ) = viewModelScope.launch {
        // Any exception is caught and recorded to Crashlytics, so the coroutine ends quietly and
        // no error value is published to any LiveData.
        try {
            repository.getBanners(brandId, appId, latitude, longitude, outletId, bannerTypes)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val isInternetException: Boolean = if (e is UnknownHostException) true else false

        }
    }


    fun fetchOrderTrackingDetails(tracking_id: String, outletId: String) =
        viewModelScope.launch {
            try {
                repository.fetchOrderTrackingDetails(tracking_id, outletId)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                val isInternetException: Boolean = if (e is UnknownHostException) true else false
            }
        }

    /**
     * Splits items into paid and free by a case-insensitive type of FreeItem and makes each label
     * singular or plural. For example, 3 items with 1 FreeItem gives ("2 Items", "1 Freebie"), and
     * a null or empty list gives two empty strings.
     */
    fun getItemCountText(): Pair<String, String> {
        val itemsList = orderTrackingLiveData.value?.order?.order_details?.items
        var newItemsString = ""
        var freebiesString = ""
        if (!itemsList.isNullOrEmpty()) {
            var freeItemsCount = 0
            itemsList.forEach {
                if (it.type.equals("FreeItem", ignoreCase = true)) {
                    freeItemsCount++
                }
            }
            val newItemsCount = itemsList.size - freeItemsCount

            newItemsString = if (newItemsCount > 1) "$newItemsCount Items"
            else if (newItemsCount == 1) "$newItemsCount Item"
            else ""

            freebiesString = if (freeItemsCount > 1) "$freeItemsCount Freebies"
            else if (freeItemsCount == 1) "$freeItemsCount Freebie"
            else ""

        }
        return Pair(newItemsString, freebiesString)
    }

    /**
     * True only when the cached order's service type contains TAK101 or DIN101, ignoring case; a
     * missing order or a null or empty type gives false.
     */
    fun isTakeAwayDineInAddress(): Boolean {
        val orderServiceType = orderTrackingLiveData.value?.order?.order_details?.order_service_type
        if (orderServiceType.isNullOrEmpty().not()) {
            return if (orderServiceType?.contains(
                    "TAK101",
                    ignoreCase = true
                ) == true ||
                orderServiceType?.contains(
                    "DIN101",
                    ignoreCase = true
                ) == true
            )
                true
            else false
        } else
            return false
    }


    fun onCancelOrder(orderId: String) = viewModelScope.launch {
        try {
            repository.cancelOrder(orderId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val isInternetException: Boolean = if (e is UnknownHostException) true else false
        }
    }


    fun clearOrderTrackingDetails() {
        repository.resetOrderTrackingDetails()
    }

    fun getBannersLiveData() = _bannersLiveData

    fun getOrderTrackingDetails() = orderTrackingLiveData as LiveData<GetCustomerOrder?>

    fun getOrderCancelledLiveData() = _orderCancelledLiveData

    /**
     * Returns only the unit suffix, with a leading space. Any value up to 1, including 0 and
     * negatives, gets " min", while 5 gets " mins".
     */
    fun getMinutes( minutes : Long): String  {
        return  if (minutes > 1)   " mins" else " min"
    }

}
