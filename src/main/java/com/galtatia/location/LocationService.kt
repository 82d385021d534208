package com.galtatia.location

import com.google.gson.JsonObject

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * Turns a point or a chosen place into address suggestions ("geocode_info") and, when asked, the
 * address form to fill in ("address_input_form", "address_form_name"), next to "meta".
 */
interface LocationService {

    @GET("location/v1/geocode")
    suspend fun getGeocodeByLatLng(
        @HeaderMap headers: Map<String, String>,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("get_form") getForm: Boolean,
        @Query("agent_id") agentId: String,
        @Query("site") site: String
    ): JsonObject

    @GET("location/v1/geocode")
    suspend fun getGeocodeByPlaceId(
        @HeaderMap headers: Map<String, String>,
        @Query("place_id") placeId: String,
        @Query("query") query: String,
        @Query("option") option: String,
        @Query("get_form") getForm: Boolean,
        @Query("agent_id") agentId: String,
        @Query("site") site: String
    ): JsonObject
}
