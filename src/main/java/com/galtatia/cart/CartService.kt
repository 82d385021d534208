/*
 * Retrofit interface for cart requests. Each call takes a full URL, a header map, UTM attribution
 * and a platform query value. Each suspends until the response is parsed into a GetCart.
 */
package com.galtatia.cart

import com.galtatia.models.getCart.GetCart
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CartService {
    /**
     * Retrofit leaves out any query parameter whose argument is null, so outlet_id and the UTM
     * values may be omitted; platform is non-null and is always sent.
     */
    @GET
    suspend fun getCart(@Url url: String, @HeaderMap headers: HashMap<String, String>, @Query("outlet_id") outletId: String?, @Query("utm_source") utmSource: String?, @Query("utm_medium") utmMedium: String?, @Query("utm_campaign") utmCampaign: String?, @Query("platform") platform: String): GetCart

    /**
     * Unlike putCart, this call also sends tip_amount and outlet_service_type. The HashMap body is
     * serialized by whichever converter the Retrofit instance registers.
     */
    @POST
    suspend fun postCart(@Url url: String, @HeaderMap headers: HashMap<String, String>, @Query("tip_amount") tipAmount: String, @Query("outlet_service_type") outletServiceType: String, @Body param: HashMap<String, String>, @Query("lat") lat: String?, @Query("lon") lon: String?, @Query("utm_source") utmSource: String?, @Query("utm_medium") utmMedium: String?, @Query("utm_campaign") utmCampaign: String?, @Query("platform") platform: String): GetCart

    @PUT
    suspend fun putCart(@Url url: String, @HeaderMap headers: HashMap<String, String>, @Body param: HashMap<String, String>, @Query("lat") lat: String?, @Query("lon") lon: String?, @Query("utm_source") utmSource: String?, @Query("utm_medium") utmMedium: String?, @Query("utm_campaign") utmCampaign: String?, @Query("platform") platform: String): GetCart

    /**
     * Tips are added with POST and a body map, and are removed with DELETE, which carries no body.
     */
    @POST
    suspend fun addTip(@Url url: String, @HeaderMap headers: HashMap<String, String>, @Body param: HashMap<String, String>, @Query("lat") lat: String?, @Query("lon") lon: String?, @Query("utm_source") utmSource: String?, @Query("utm_medium") utmMedium: String?, @Query("utm_campaign") utmCampaign: String?, @Query("platform") platform: String): GetCart

    @DELETE
    suspend fun removeTip(@Url url: String, @HeaderMap headers: HashMap<String, String>, @Query("lat") lat: String?, @Query("lon") lon: String?, @Query("utm_source") utmSource: String?, @Query("utm_medium") utmMedium: String?, @Query("utm_campaign") utmCampaign: String?, @Query("platform") platform: String): GetCart
}
