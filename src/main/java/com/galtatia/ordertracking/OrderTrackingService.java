/*
 * Retrofit interface for order tracking calls: fetch an order, cancel it, fetch refund details and
 * fetch banners. Each method ends with a Continuation parameter, which is the shape Retrofit
 * treats as a Kotlin suspend function. The methods return Object so they can hand back either the
 * parsed body or a suspension marker.
 */
package com.galtatia.ordertracking;

import com.galtatia.models.BannerApiResponse;
import com.galtatia.models.order.GetCustomerOrder;
import com.galtatia.models.pastorder.RefundDetails;
import com.galtatia.models.meta.Meta;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;
import kotlin.coroutines.Continuation;

public interface OrderTrackingService {
    @GET
    Object getOrderTrackingDetails(
            @Url String orderID,
            @HeaderMap HashMap<String, String> headers,
            Continuation<? super GetCustomerOrder> cont
    );

    /**
     * The status argument is added to the URL as the query parameter status.
     */
    @PUT
    Object cancelOrder(
            @Url String orderID,
            @HeaderMap HashMap<String, String> headers,
            @Query("status") String status,
            Continuation<? super Meta> cont
    );


    @GET
    Object getClientRefundDetails(
            @Url String orderID,
            @HeaderMap HashMap<String, String> headers,
            Continuation<? super RefundDetails> continuation
    );

    /**
     * The int query values are always sent. Retrofit leaves out any String query value that is
     * null.
     */
    @GET
    Object getBannersBasedOnType(
            @Url String page,
            @HeaderMap HashMap<String, String> headers,
            @Query("banner_types") String banner_types,
            @Query("brand_id") int brand_id,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("outlet_id") int outlet_id,
            @Query("app_id") int app_id,
            @Query("outlet_wise") String outlet_wise,
            Continuation<? super BannerApiResponse> cont
    );

}
