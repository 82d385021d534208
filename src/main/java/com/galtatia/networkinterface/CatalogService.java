/*
 * Declares Retrofit endpoints for catalogue data; each method returns an unexecuted Call that the
 * caller runs. Products are fetched by POSTing a keyed list, while brand and outlet-area lookups
 * pass latitude and longitude as query strings.
 */
package com.galtatia.networkinterface;

import com.galtatia.models.FavProductRequest;
import com.galtatia.models.ServiceableBrandsResponse;
import com.galtatia.models.outlet.CartItemsMenu;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CatalogService {

    /**
     * The map is serialized as the JSON body, so its key becomes the top-level field that holds
     * the product list.
     */
    @POST("catalog/v2/outlets/products?platform=android")
    Call<CartItemsMenu> getProductsFromId(@Body HashMap<String, List<FavProductRequest>> prodList);


    @GET("catalog/v1/serviceable_brands?app_id=13")
    Call<ServiceableBrandsResponse> getServiceableBrands(@Query("lat") String latitude, @Query("lon") String longitude);

    /**
     * Whether the point lies in an outlet's delivery area; the answer's meta carries the result.
     */
    @GET("catalog/v1/outlets/check_area")
    Call<JsonObject> checkOutletArea(@HeaderMap HashMap<String, String> headers, @Query("lat") String latitude, @Query("lon") String longitude);
}
