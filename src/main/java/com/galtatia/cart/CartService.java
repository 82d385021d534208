/*
 * Declares five Retrofit cart calls (fetch, post, update, add tip and remove tip). Each takes the
 * full request address through @Url, in a parameter named cartType, along with a header map and
 * the same four tracking query values. Retrofit treats the trailing Continuation as a coroutine
 * call: the parsed GetCart arrives through it, and the Object return carries either that value or
 * a suspension marker. Retrofit leaves out any @Query whose value is null, so optional fields such
 * as lat or tip_amount can be passed as null.
 */
package com.galtatia.cart;

import com.galtatia.models.getCart.GetCart;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CartService {

    /**
     * Fetches the cart for one outlet, with outlet_id sent as a query value. No body is sent.
     */
    @GET
    Object getCart(@Url String cartType,
                   @HeaderMap HashMap<String, String> headers,
                   @Query("outlet_id") String outlet_id,
                   @Query("utm_source") String utmSource,
                   @Query("utm_medium") String utmMedium,
                   @Query("utm_campaign") String utmCampaign,
                   @Query("platform") String platform,
                   Continuation<? super GetCart> continuation);

    /**
     * Sends the cart contents in postParams as the request body, and sends the tip amount, service
     * type and coordinates as query values.
     */
    @POST
    Object postCart(@Url String cartType,
                     @HeaderMap HashMap<String, String> headers,
                     @Query("tip_amount") String tip_amount,
                     @Query("outlet_service_type") String outlet_service_type,
                     @Body HashMap<String, String> postParams,
                     @Query("lat") String lat,
                     @Query("lon") String lon,
                     @Query("utm_source") String utmSource,
                     @Query("utm_medium") String utmMedium,
                     @Query("utm_campaign") String utmCampaign,
                     @Query("platform") String platform,
                     Continuation<? super GetCart> continuation);

    /**
     * Sends putParams as the request body. Unlike postCart, it carries no tip or service type
     * query values.
     */
    @PUT
    Object putCart(@Url String cartType,
                    @HeaderMap HashMap<String, String> headers,
                    @Body HashMap<String, String> putParams,
                    @Query("lat") String lat,
                    @Query("lon") String lon,
                    @Query("utm_source") String utmSource,
                    @Query("utm_medium") String utmMedium,
                    @Query("utm_campaign") String utmCampaign,
                    @Query("platform") String platform,
                    Continuation<? super GetCart> continuation);

    /**
     * Removes the tip using only headers and query values, because Retrofit's DELETE here has no
     * body.
     */
    @DELETE
    Object removeTip(@Url String cartType,
                     @HeaderMap HashMap<String, String> headers,
                     @Query("lat") String lat,
                     @Query("lon") String lon,
                     @Query("utm_source") String utmSource,
                     @Query("utm_medium") String utmMedium,
                     @Query("utm_campaign") String utmCampaign,
                     @Query("platform") String platform,
                     Continuation<? super GetCart> continuation);

    /**
     * Sends tipParams as the request body. It shares the query set of putCart, and like the other
     * four calls it returns an updated GetCart.
     */
    @POST
    Object addTip(@Url String cartType,
                  @HeaderMap HashMap<String, String> headers,
                  @Body HashMap<String, String> tipParams,
                  @Query("lat") String lat,
                  @Query("lon") String lon,
                  @Query("utm_source") String utmSource,
                  @Query("utm_medium") String utmMedium,
                  @Query("utm_campaign") String utmCampaign,
                  @Query("platform") String platform,
                  Continuation<? super GetCart> continuation);
}
