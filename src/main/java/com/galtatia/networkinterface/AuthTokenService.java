/*
 * Declares two token endpoints. device/register requests a new token from device, brand and
 * device-token query values. customers/get_refresh_token sends only headers to obtain a refreshed
 * token.
 */
package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface AuthTokenService {
    /**
     * brandId is a primitive int, so it is always sent, even as 0; null strings are left out of
     * the query.
     */
    @GET("device/register")
    Call<JsonObject> getNewAuthToken(@HeaderMap HashMap<String, String> headers,
                                    @Query("device_id") String deviceId,
                                    @Query("brand_id") int brandId,
                                    @Query("device_token") String deviceToken,
                                    @Query("platform") String platform);

    @GET("customers/get_refresh_token")
    Call<JsonObject> refreshAuthToken(@HeaderMap HashMap<String, String> headers);
}
