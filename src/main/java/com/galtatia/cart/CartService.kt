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

interface CartService {
    /**
     * Retrofit drops the outlet_id query parameter when outletId is null.
     */
    @GET("cart")
    suspend fun getCart(@HeaderMap headers: HashMap<String, String>, @Query("outlet_id") outletId: String?): GetCart

    @POST("cart")
    suspend fun postCart(@HeaderMap headers: HashMap<String, String>, @Query("tip_amount") tipAmount: String, @Body param: HashMap<String, String>): GetCart

    @PUT("cart")
    suspend fun putCart(@HeaderMap headers: HashMap<String, String>, @Body param: HashMap<String, String>): GetCart

    @POST("cart/add_tip")
    suspend fun addTip(@HeaderMap headers: HashMap<String, String>, @Body param: HashMap<String, String>): GetCart

    /**
     * A DELETE sends no body, only the headers.
     */
    @DELETE("cart/remove_tip")
    suspend fun removeTip(@HeaderMap headers: HashMap<String, String>): GetCart
}
