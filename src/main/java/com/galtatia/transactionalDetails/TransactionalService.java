/*
 * Retrofit endpoint for a customer's transactional details, returned as raw JSON with
 * caller-supplied headers.
 */
package com.galtatia.transactionalDetails;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface TransactionalService {
    /**
     * The Continuation parameter and Object return type are how Kotlin suspend functions look from
     * Java.
     */
    @GET("v5/customer/transactional_details")
    Object getTransactionalDetails(@HeaderMap HashMap<String, String> map, Continuation<? super JsonObject> continuation);

}
