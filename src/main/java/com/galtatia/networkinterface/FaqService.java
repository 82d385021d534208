/*
 * Declares two GET calls to the same faq/faq_details path that Gson maps into FaqRequest. The
 * second adds an order_status filter.
 */
package com.galtatia.networkinterface;

import com.galtatia.models.faq.FaqRequest;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface FaqService {
    /**
     * Sends only the brand and tracking values, so the server receives no order_status parameter.
     */
    @GET("faq/faq_details")
    Call<FaqRequest> getFaq(@HeaderMap HashMap<String, String> headers,
                           @Query("brand_id") int brandId,
                           @Query("utm_source") String utm_source,
                           @Query("utm_medium") String utm_medium,
                           @Query("utm_campaign") String utm_campaign,
                           @Query("platform") String platform);

    /**
     * If orderStatus is null, Retrofit drops that parameter and the request becomes the same as
     * getFaq's.
     */
    @GET("faq/faq_details")
    Call<FaqRequest> getOrderSpecificFaqs(@HeaderMap HashMap<String, String> headers,
                                         @Query("brand_id") int brandId,
                                         @Query("order_status") String orderStatus,
                                         @Query("utm_source") String utm_source,
                                         @Query("utm_medium") String utm_medium,
                                         @Query("utm_campaign") String utm_campaign,
                                         @Query("platform") String platform);
}
