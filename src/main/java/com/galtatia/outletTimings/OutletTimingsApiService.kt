package com.galtatia.outletTimings

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The catalog request that OutletTimingsRepository.refreshOutletTimings makes: the brands asked for go
 * in the JSON body, the location and outlet in the query.
 */
interface OutletTimingsApiService {

    @POST("catalog/v1/outlet_timings")
    suspend fun getOutletTimings(
        @Query("app_id") appId: Int,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String,
        @Query("utm_source") utmSource: String?,
        @Query("utm_medium") utmMedium: String?,
        @Query("utm_campaign") utmCampaign: String?,
        @Query("platform") platform: String,
        @Query("outlet_id") outletId: Int,
        @Body body: String
    ): OutletTimingsApiResponse
}
