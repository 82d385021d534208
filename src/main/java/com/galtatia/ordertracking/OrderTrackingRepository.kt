/*
 * Fetches order-tracking, cancellation, refund and banner data for the order-tracking flow and
 * publishes each result through its own LiveData. Each suspend method switches to Dispatchers.IO,
 * builds a URL and session headers, calls OrderTrackingService, runs verifyJWT, and posts the
 * response. On any exception it calls parseHttpException and posts null. Callers observe the
 * read-only LiveData getters. Because the repository is a singleton, these values outlive a single
 * screen until resetOrderTrackingDetails clears them.
 */
package com.galtatia.ordertracking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtatia.models.BannerApiResponse
import com.galtatia.models.order.GetCustomerOrder
import com.galtatia.models.pastorder.RefundDetails
import com.galtatia.models.meta.Meta
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.Constants
import com.galtatia.util.SessionUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderTrackingRepository  @Inject constructor(
    @ApplicationContext private val context: Context,private val service: OrderTrackingService
): AbsRepository(WeakReference(context)){
    /**
     * A null in any of these holders means one of three things: nothing has loaded yet, the values
     * were reset, or the last call for that data failed.
     */
    private val orderTrackingDetails = MutableLiveData<GetCustomerOrder?>()
    private val orderCancelled = MutableLiveData<Meta?>()
    val refundDetails = MutableLiveData<RefundDetails?>()
    private val bannerDetails = MutableLiveData<BannerApiResponse?>()
    val bannersLiveData: LiveData<BannerApiResponse?>
        get() = bannerDetails
    val orderCancelledLiveData: LiveData<Meta?>
        get() = orderCancelled

    val orderRefundDetailsLiveData: LiveData<RefundDetails?>
        get() = refundDetails

    val orderTrackingDetailsLiveData: LiveData<GetCustomerOrder?>
        get() = orderTrackingDetails

    /**
     * postValue hands each null to the main thread asynchronously, so observers see the cleared
     * state only after that dispatch. A fetch result posted before this call is overwritten by the
     * null.
     */
    fun resetOrderTrackingDetails(){
        orderTrackingDetails.postValue(null)
        orderCancelled.postValue(null)
        refundDetails.postValue(null)
        bannerDetails.postValue(null)
    }

    /**
     * Unlike the other calls, this one requests the "V1" header set and always sends the fixed
     * status string "cancelled".
     */
    suspend fun cancelOrder(order_id: String){
        withContext(Dispatchers.IO) {
            try {
                val url = Constants.ENDPOINT_CANCEL_ORDER(order_id)
                val header = SessionUtil.getHeaders(context, "V1")
                val response = service.cancelOrder(url = url, header = header, statusString = "cancelled")
                // verifyJWT runs only after the service call returns, so a response is posted only
                // once that check completes without throwing.
                super.verifyJWT()
                orderCancelled.postValue(response)
            }catch (e:Exception){
                // Posting null after parseHttpException lets observers tell a failed cancellation
                // apart from a Meta response.
                super.parseHttpException(e)
                orderCancelled.postValue(null)
            }
        }
    }

    suspend fun fetchOrderTrackingDetails(tracking_id: String, outlet_id: String){
        withContext(Dispatchers.IO) {
            try {
                val url = Constants.ENDPOINT_TRACK_ORDER_DETAILS(tracking_id,outlet_id)
                val header = SessionUtil.getHeaders(context)
                val response = service.getOrderTrackingDetails(url = url, header = header)
                super.verifyJWT()
                orderTrackingDetails.postValue(response)
            }catch (e:Exception){
                e.printStackTrace()
                super.parseHttpException(e)
                orderTrackingDetails.postValue(null)
            }
        }
    }

    suspend fun getBanners(
        brandId: Int,
        appId: Int,
        latitude: String?,
        longitude: String?,
        outletId: Int,
        bannerTypes: List<String?>?
    ) {
        withContext(Dispatchers.IO) {
            val url: String = Constants.ENDPOINT_CATALOG_BASE_URL+"catalog/v1/banners"
            try {
                val headers = SessionUtil.getHeaders(context)
                // Gson serializes the list as a JSON array string, for example listOf("a", "b")
                // becomes ["a","b"]. A null list becomes the text null.
                val bannerSpaceTypes: String = gson.toJson(bannerTypes)
                val response = service.getBannersBasedOnType(
                    url = url, headers = headers, banner_space_type = bannerSpaceTypes,
                    brand_id = brandId, latitude = latitude, longitude = longitude,
                    outlet_id = outletId, channel_id = appId, for_tracking_page = "true"
                )
                super.verifyJWT()
                bannerDetails.postValue(response)

            }catch (throwable: Exception){
                super.parseHttpException(throwable)
                bannerDetails.postValue(null)
            }
        }
    }

    suspend fun getRefundDetails(tracking_id: String?){
        withContext(Dispatchers.IO) {
            try {
                // tracking_id is interpolated into the query string as-is, so a null id produces
                // tracking_id=null.
                val url = "${Constants.ENDPOINT_CART_BASE_URL}refund_details?tracking_id=$tracking_id"
                val header = SessionUtil.getHeaders(context)
                val response = service.getClientRefundDetails(url,header)
                super.verifyJWT()
                refundDetails.postValue(response)
            }catch(e:Exception){
                super.parseHttpException(e)
                refundDetails.postValue(null)
            }
        }
    }
}
