package com.galtatia.passDetails

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * The pass details that PassInfoRepository reads: recommendations, participating brands, the
 * customer's pass and the passes bought, under the usual meta.
 */
interface PassInfoService {

    @GET("customer/pass_details")
    suspend fun getPassDetails(
        @HeaderMap headers: HashMap<String, String>,
        @Query("app_id") appId: Int,
        @Query("outlet_id") outletId: String
    ): JsonObject
}
