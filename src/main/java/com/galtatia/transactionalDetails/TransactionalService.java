package com.galtatia.transactionalDetails;

import com.google.gson.JsonObject;

import ir.Continuation;

import java.util.HashMap;

import jv.GET;
import jv.j_2;

public interface TransactionalService {
    /**
     * Called as a suspend function. The JsonObject result arrives through the continuation.
     */
    @GET("v5/customer/transactional_details")
    Object getTransactionalDetails(@j_2 HashMap<String, String> map, Continuation<? super JsonObject> continuation);

}
