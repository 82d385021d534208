/*
 * Wraps two place lookups, text autocomplete and details by place id, and publishes each raw
 * Retrofit Response into its own LiveData. One shared instance holds both LiveData objects, so
 * every observer sees the latest response of either call, whoever started it. Callers read the
 * status and body from the Response themselves. Network failures publish nothing.
 */
package com.galtatia.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galtatia.networkinterface.PlacesApiService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PlacesApiRepository extends AbsRepository {
    private static PlacesApiRepository placesApiRepository;
    private PlacesApiService placesApiService;
    private MutableLiveData<Response> autoCompleteLiveData;
    private MutableLiveData<Response> placeLiveData;
    private WeakReference<Context> wrContext;

    private PlacesApiRepository(WeakReference<Context> wrContext) {
        super(wrContext);
        this.wrContext = wrContext;
        autoCompleteLiveData = new MutableLiveData<>();
        placeLiveData = new MutableLiveData<>();
        placesApiService = RetrofitGenerator.create(PlacesApiService.class);
    }

    /**
     * The first caller's context is kept, and later arguments are ignored.
     */
    public static synchronized PlacesApiRepository getInstance(WeakReference<Context> wrContext) {
        if (placesApiRepository == null) {
            placesApiRepository = new PlacesApiRepository(wrContext);
        }
        return placesApiRepository;
    }


    public void getAutoCompletePredictions(String query, String referer) {
        // Headers come from SessionUtil with the V1 argument. A Referer entry is then added, or
        // overwritten, with the caller's value.
        HashMap<String, String> headers = SessionUtil.getHeaders(wrContext.get(), "V1");
        headers.put("Referer", referer);
        Call<JsonObject> callAutoCompletePredictions = placesApiService.getAutoCompletePredictions(headers, query, Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"), Util.getSpecificUtmParameter("utm_campaign"), "android");
        callAutoCompletePredictions.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The whole Response is published, error codes included, so observers must check
                // isSuccessful and allow for a null body.
                autoCompleteLiveData.setValue(response);

            }

            // Failures are ignored, so observers get no update and cannot tell a failed call from
            // a pending one.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    public void getLatLongFromPlaceId(String placeId, String fields, String referer) {
        // Built the same way as the autocomplete headers, with the caller's Referer.
        HashMap<String, String> headers = SessionUtil.getHeaders(wrContext.get(), "V1");
        headers.put("Referer", referer);
        // placeId and fields are forwarded unchanged, together with a fixed false flag.
        Call<JsonObject> callLatLongFromId = placesApiService.getLatLongFromId(headers, placeId, fields, false, Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"), "android");
        callLatLongFromId.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Follows the same contract as the autocomplete result: a raw Response whose
                // status is not checked here.
                placeLiveData.setValue(response);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    public MutableLiveData<Response> getAutoCompleteLiveData() {
        return autoCompleteLiveData;
    }

    public MutableLiveData<Response> getPlaceLiveData() {
        return placeLiveData;
    }
}
