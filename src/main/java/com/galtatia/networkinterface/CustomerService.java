/*
 * Declares one POST endpoint on a v3 path. It sends caller headers and a string-map body and
 * returns customer details as a raw JsonObject, with the usual tracking and platform query values.
 */
package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CustomerService {
    /**
     * The path is relative, so the v3 prefix is added to the base URL chosen when the service is
     * created.
     */
    @POST("v3/customer/customer_details")
    Call<JsonObject> getCustomerDetails(@HeaderMap HashMap<String, String> headers,
                                       @Body HashMap<String, String> body,
                                       @Query("utm_source") String utmSource,
                                       @Query("utm_medium") String utmMedium,
                                       @Query("utm_campaign") String utmCampaign,
                                       @Query("platform") String platform);
}
