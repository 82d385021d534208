/*
 * Declares two place-lookup GETs that return raw JsonObject replies. Typed text goes to the
 * autocomplete endpoint. A chosen place_id, with the same input, goes to a v2 reverse-geocode
 * endpoint for its location.
 */
package com.galtatia.networkinterface;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface PlacesApiService {
    /**
     * queryString goes out as the input parameter, URL-encoded by Retrofit.
     */
    @GET("customer/get_autocomplete_query")
    Call<JsonObject> getAutoCompletePredictions(@HeaderMap HashMap<String, String> headers,
                                               @Query("input") String queryString,
                                               @Query("utm_source") String utmSource,
                                               @Query("utm_medium") String utmMedium,
                                               @Query("utm_campaign") String utmCampaign,
                                               @Query("platform") String platform);

    /**
     * The primitive boolean addressFormat is always sent, as the text true or false. placeId and
     * input are left out when null.
     */
    @GET("v2/customer/get_reverse_geocode")
    Call<JsonObject> getLatLongFromId(@HeaderMap HashMap<String, String> headers,
                                     @Query("place_id") String placeId,
                                     @Query("input") String input,
                                     @Query("address_format") boolean addressFormat,
                                     @Query("utm_source") String utmSource,
                                     @Query("utm_medium") String utmMedium,
                                     @Query("utm_campaign") String utmCampaign,
                                     @Query("platform") String platform);
}
