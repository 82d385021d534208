package com.galtatia.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galtatia.models.placesApi.PlacesApiAutoCompletePrediction;
import com.galtatia.models.placesApi.PlacesApiPlace;
import com.galtatia.models.placesApi.PlacesApiStructureFormatting;
import com.galtatia.repositories.PlacesApiRepository;
import com.galtatia.viewmodels.abs.AbsViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Place search for the location pickers. Predictions and place details come from the back end's
 * places endpoints; when the back end gives no predictions the Places SDK client of the screen is
 * asked instead. A null place tells the screen to fetch it through the SDK itself.
 */
public class PickLocationActivityViewModel extends AbsViewModel {

    private static final String PLACE_FIELDS = "geometry,name,formatted_address,place_id";

    private final PlacesApiRepository placesApiRepository;
    private final Gson gson = new Gson();
    private final MediatorLiveData<ArrayList<PlacesApiAutoCompletePrediction>> autoCompletePredictionMeLD = new MediatorLiveData<>();
    private final MediatorLiveData<PlacesApiPlace> placeMeLD = new MediatorLiveData<>();
    private AutocompleteSessionToken autocompleteSessionToken;
    private LatLngBounds bounds;
    private PlacesClient placesClient;
    private String lastQuery;

    public PickLocationActivityViewModel(@NonNull Application application) {
        super(application);
        placesApiRepository = PlacesApiRepository.getInstance(new WeakReference<>(application.getApplicationContext()));
        autoCompletePredictionMeLD.addSource(placesApiRepository.getAutoCompleteLiveData(), this::handlePredictions);
        placeMeLD.addSource(placesApiRepository.getPlaceLiveData(), this::handlePlace);
    }

    public LiveData<ArrayList<PlacesApiAutoCompletePrediction>> getAutoCompletePredictionLiveData() {
        return autoCompletePredictionMeLD;
    }

    public LiveData<PlacesApiPlace> getPlaceLiveData() {
        return placeMeLD;
    }

    public void setNewBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public AutocompleteSessionToken getAutocompleteSessionToken() {
        if (autocompleteSessionToken == null) {
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }
        return autocompleteSessionToken;
    }

    public void clearPlacesApiToken() {
        autocompleteSessionToken = null;
    }

    public void clearSearchResults() {
        autoCompletePredictionMeLD.setValue(new ArrayList<>());
    }

    public void updatePlacesAutoComplete(PlacesClient placesClient, String query) {
        this.placesClient = placesClient;
        this.lastQuery = query;
        placesApiRepository.getAutoCompletePredictions(query, getApplication().getPackageName());
    }

    public void getPlaceById(String placeId) {
        placesApiRepository.getLatLongFromPlaceId(placeId, PLACE_FIELDS, getApplication().getPackageName());
    }

    private void handlePredictions(Response response) {
        JsonElement predictions = null;
        if (response != null && response.isSuccessful() && response.body() instanceof JsonObject) {
            predictions = ((JsonObject) response.body()).get("predictions");
        }
        if (predictions != null && predictions.isJsonArray() && predictions.getAsJsonArray().size() > 0) {
            ArrayList<PlacesApiAutoCompletePrediction> list = gson.fromJson(predictions,
                    new TypeToken<ArrayList<PlacesApiAutoCompletePrediction>>() {}.getType());
            autoCompletePredictionMeLD.setValue(list);
        } else {
            findPredictionsWithSdk();
        }
    }

    private void findPredictionsWithSdk() {
        if (placesClient == null || lastQuery == null) {
            autoCompletePredictionMeLD.setValue(new ArrayList<>());
            return;
        }
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(getAutocompleteSessionToken())
                .setQuery(lastQuery);
        if (bounds != null) {
            builder.setLocationBias(RectangularBounds.newInstance(bounds));
        }
        placesClient.findAutocompletePredictions(builder.build()).addOnSuccessListener(result -> {
            ArrayList<PlacesApiAutoCompletePrediction> list = new ArrayList<>();
            for (AutocompletePrediction prediction : result.getAutocompletePredictions()) {
                PlacesApiAutoCompletePrediction item = new PlacesApiAutoCompletePrediction();
                item.setPlaceId(prediction.getPlaceId());
                item.setFullText(prediction.getFullText(null).toString());
                PlacesApiStructureFormatting formatting = new PlacesApiStructureFormatting();
                formatting.setMainText(prediction.getPrimaryText(null).toString());
                formatting.setSecondaryText(prediction.getSecondaryText(null).toString());
                item.setStructureFormatting(formatting);
                list.add(item);
            }
            autoCompletePredictionMeLD.setValue(list);
        }).addOnFailureListener(e -> autoCompletePredictionMeLD.setValue(new ArrayList<>()));
    }

    private void handlePlace(Response response) {
        PlacesApiPlace place = null;
        if (response != null && response.isSuccessful() && response.body() instanceof JsonObject) {
            JsonElement result = ((JsonObject) response.body()).get("result");
            if (result != null && result.isJsonObject()) {
                place = gson.fromJson(result, PlacesApiPlace.class);
            }
        }
        placeMeLD.setValue(place);
    }
}
