package com.galtatia.ordertracking

import com.galtatia.models.BannerApiResponse
import com.galtatia.models.order.GetCustomerOrder
import com.galtatia.models.pastorder.RefundDetails
import com.galtatia.models.meta.Meta
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.HashMap

/**
 * The order-tracking endpoints as suspend functions, in the form OrderTrackingRepository calls them
 * (named arguments); the request shapes (methods, query names) are those of OrderTrackingService.java.
 */
interface OrderTrackingService {
    @GET
    suspend fun getOrderTrackingDetails(
        @Url url: String,
        @HeaderMap header: HashMap<String, String>
    ): GetCustomerOrder

    /**
     * The caller builds the header map for every request; this interface adds no headers of its
     * own.
     */
    @PUT
    suspend fun cancelOrder(
        @Url url: String,
        @HeaderMap header: HashMap<String, String>,
        @Query("status") statusString: String
    ): Meta

    @GET
    suspend fun getClientRefundDetails(
        @Url url: String,
        @HeaderMap header: HashMap<String, String>
    ): RefundDetails

    /**
     * lat and lon are passed as Strings, so the caller decides their format and precision. The int
     * ids are always sent.
     */
    @GET
    suspend fun getBannersBasedOnType(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Query("banner_types") banner_space_type: String,
        @Query("brand_id") brand_id: Int,
        @Query("lat") latitude: String?,
        @Query("lon") longitude: String?,
        @Query("outlet_id") outlet_id: Int,
        @Query("app_id") channel_id: Int,
        @Query("outlet_wise") for_tracking_page: String
    ): BannerApiResponse
}
