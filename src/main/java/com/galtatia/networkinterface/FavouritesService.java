/*
 * Declares Retrofit endpoints to list, bulk-add and bulk-delete favourites, each taking
 * caller-supplied headers on every request.
 */
package com.galtatia.networkinterface;

import com.google.gson.JsonObject;
import com.galtatia.models.FavouriteProduct;
import com.galtatia.models.Favourites;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface FavouritesService {
    @GET("favourites")
    Call<Favourites> getFavourites(@HeaderMap HashMap<String,String> headers);

    @POST("favourites/bulk_create")
    Call<JsonObject> addFavourite(@HeaderMap HashMap<String,String> headers, @Body HashMap<String, List<FavouriteProduct>> prodList);

    /**
     * Unlike bulk_create, the body lists plain integers rather than product objects, under
     * whichever key the caller puts in the map.
     */
    @POST("favourites/bulk_delete")
    Call<JsonObject> deleteFavourite(@HeaderMap HashMap<String,String> headers, @Body HashMap<String, List<Integer>> prodList);
}
