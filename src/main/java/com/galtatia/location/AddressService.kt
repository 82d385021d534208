package com.galtatia.location

import com.galtatia.models.location.AddressData
import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The customer's saved delivery addresses. Each answer carries "meta" and, on success, the
 * address list ("customer_addresses") or the one address ("customer_address").
 */
interface AddressService {

    @GET("accounts/v3/customers/addresses")
    suspend fun getAddresses(
        @HeaderMap headers: Map<String, String>,
        @Query("outlet_id") outletId: Int,
        @Query("agent_id") agentId: String?
    ): JsonObject

    @POST("accounts/v3/customers/addresses")
    suspend fun addAddress(
        @HeaderMap headers: Map<String, String>,
        @Body data: AddressData?
    ): JsonObject

    @PUT("accounts/v3/customers/addresses/{address_id}")
    suspend fun updateAddress(
        @HeaderMap headers: Map<String, String>,
        @Path("address_id") addressId: Int,
        @Body data: AddressData?
    ): JsonObject

    @DELETE("accounts/v3/customers/addresses/{address_id}")
    suspend fun deleteAddress(
        @HeaderMap headers: Map<String, String>,
        @Path("address_id") addressId: Int
    ): JsonObject
}
