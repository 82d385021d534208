/*
 * Declares one GET that fetches valid passes for an outlet, with caller headers, and maps the JSON
 * reply into PassResponse.
 */
package com.galtatia.networkinterface;

import com.galtatia.models.pass.PassResponse;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface PassService {
    /**
     * outletId is a primitive int and is always sent; resolutionType is left out when null.
     */
    @GET("customer/valid_passes")
    Call<PassResponse> getPass(@HeaderMap HashMap<String, String> headers,
                              @Query("outlet_id") int outletId,
                              @Query("resolution_type") String resolutionType,
                              @Query("utm_source") String utmSource,
                              @Query("utm_medium") String utmMedium,
                              @Query("utm_campaign") String utmCampaign,
                              @Query("platform") String platform);
}
