package com.galtatia.payment

import com.galtatia.models.ValidateOrder
import com.galtatia.ponchopayments.models.GetOptionsApi.GetPaymentData
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The payment back-end calls that PaymentRepository makes: the payment options, order validation
 * and offer validation.
 */
interface PaymentService {
    @GET
    suspend fun getPaymentData(@Url url: String?, @HeaderMap headers: Map<String, String>): GetPaymentData

    @GET
    suspend fun getValidateOrderData(@Url url: String?, @HeaderMap headers: Map<String, String>): ValidateOrder

    @POST
    suspend fun getValidateOffersData(@Url url: String?, @HeaderMap headers: Map<String, String>, @Body data: UnipayRequestModel?): JsonObject
}
