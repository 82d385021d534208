/*
 * Declares the Retrofit endpoints for customer sign-in, sign-up and phone-status checks, each
 * returning the raw reply as a Gson JsonObject. Each of the three paths is declared twice. One
 * form takes a HashMap body that the Gson converter serializes. The other takes a prebuilt OkHttp
 * RequestBody that is sent unchanged. Every method takes caller-built headers and appends
 * utm_source, utm_medium, utm_campaign and platform as query parameters; Retrofit leaves out any
 * of these that are null.
 */
package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface AccountsService {

    /**
     * The string map is written by the Gson converter as a flat JSON object of string fields; the
     * relative path resolves against the Retrofit base URL.
     */
    @POST("customers/sign_in")
    Call<JsonObject> signIn(@HeaderMap HashMap<String, String> headers,
                           @Body HashMap<String, String> body,
                           @Query("utm_source") String utmSource,
                           @Query("utm_medium") String utmMedium,
                           @Query("utm_campaign") String utmCampaign,
                           @Query("platform") String platform);

    @POST("customers/sign_up")
    Call<JsonObject> signUp(@HeaderMap HashMap<String, String> headers,
                           @Body HashMap<String, String> body,
                           @Query("utm_source") String utmSource,
                           @Query("utm_medium") String utmMedium,
                           @Query("utm_campaign") String utmCampaign,
                           @Query("platform") String platform);

    /**
     * Shares the same header, body and tracking parameters as sign-in and sign-up, so callers can
     * build one header map and one body map and reuse them across these three endpoints.
     */
    @POST("customers/check_phone_status")
    Call<JsonObject> checkPhoneStatus(@HeaderMap HashMap<String, String> headers,
                                     @Body HashMap<String, String> body,
                                     @Query("utm_source") String utmSource,
                                     @Query("utm_medium") String utmMedium,
                                     @Query("utm_campaign") String utmCampaign,
                                     @Query("platform") String platform);

    /**
     * Overload of the map-based signIn on the same path; Java chooses it when the body argument is
     * a RequestBody, so the caller controls the content type and encoding.
     */
    @POST("customers/sign_in")
    Call<JsonObject> signIn(@HeaderMap HashMap<String, String> headers,
                           @Body RequestBody body,
                           @Query("utm_source") String utmSource,
                           @Query("utm_medium") String utmMedium,
                           @Query("utm_campaign") String utmCampaign,
                           @Query("platform") String platform);

    @POST("customers/sign_up")
    Call<JsonObject> signUp(@HeaderMap HashMap<String, String> headers,
                           @Body RequestBody body,
                           @Query("utm_source") String utmSource,
                           @Query("utm_medium") String utmMedium,
                           @Query("utm_campaign") String utmCampaign,
                           @Query("platform") String platform);

    @POST("customers/check_phone_status")
    Call<JsonObject> checkPhoneStatus(@HeaderMap HashMap<String, String> headers,
                                     @Body RequestBody body,
                                     @Query("utm_source") String utmSource,
                                     @Query("utm_medium") String utmMedium,
                                     @Query("utm_campaign") String utmCampaign,
                                     @Query("platform") String platform);

}
