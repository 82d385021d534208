/*
 * Lets the user search for a place by typing, then returns the chosen place's coordinates and
 * label to the calling activity. Once the text has at least three characters, a one second pause
 * sends an autocomplete query through the view model, and the predictions reach the recycler
 * adapter through LiveData. Tapping a prediction stores its place id and asks the view model for
 * that place. If the LiveData delivers null, the activity fetches the place itself with the Places
 * client, using the view model's session token. Both paths end in handleLatLong, which sets the
 * result intent and finishes.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.adapters.PlacesRecycleAdapter;
import com.galtatia.models.placesApi.PlacesApiAutoCompletePrediction;
import com.galtatia.models.placesApi.PlacesApiGeometry;
import com.galtatia.models.placesApi.PlacesApiLatLong;
import com.galtatia.models.placesApi.PlacesApiPlace;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;
import com.galtatia.util.ViewUtils;
import com.galtatia.viewmodels.PickLocationActivityViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlacesResultActivity extends ProjectActivity implements View.OnClickListener,
		PlacesRecycleAdapter.PlacesRecycleAdapterEventListener {
	
	private LinearLayout button_clear, linear_sub_locality;
	private Button button_clear_sub;
	/**
	 * Search rectangle from southwest (8.5, 71) to northeast (37, 98) in latitude and longitude;
	 * setLocationBoundForIndia rebuilds it and hands it to the view model.
	 */
	private LatLngBounds SEARCH_LIMIT_BOUNDS = new LatLngBounds(new LatLng(8.5, 71), new LatLng(37, 98));
	private EditText edit_search;
	private RelativeLayout progress_spinner;
	private PlacesClient placesClient;
	private RecyclerView recycler_place_list;
	private PickLocationActivityViewModel viewModel;
	private PlacesRecycleAdapter mPlacesRecycleAdapter;
	private TextView text_sub_locality, text_view_remaining;
	private ImageView imgBack;
	/**
	 * Id of the last tapped prediction, kept for the direct fetch when the view model delivers no
	 * place.
	 */
	private String placeId;

	private static final String TAG = LogUtils.makeLogTag(PlacesResultActivity.class);

	private void attachObservers() {
		// The spinner is hidden on every emission, including null, so a cleared search does not
		// leave it showing.
		viewModel.getAutoCompletePredictionLiveData().observe(this, placesApiAutoCompletePredictions -> {
			if (placesApiAutoCompletePredictions != null && mPlacesRecycleAdapter != null)
				mPlacesRecycleAdapter.updateAutoCompleteData(placesApiAutoCompletePredictions);
			progress_spinner.setVisibility(View.GONE);
		});

		// Every place emission, null or not, goes to handlePlaceFromApiResponse.
		viewModel.getPlaceLiveData().observe(this, this::handlePlaceFromApiResponse);
	}
	
	private void getPlaceById(String placeId) {
		// Stored before the view model request so that the fallback fetch in
		// handlePlaceFromApiResponse has it if a null place comes back.
		this.placeId = placeId;
		viewModel.getPlaceById(placeId);
	}
	
	private void handleLatLong(PlacesApiPlace place) {
		double lat = place.getLatLong().getLatitude();
		double longg = place.getLatLong().getLongitude();
		
		Intent data = new Intent();
		// Result extras are longitude, latitude and place_name; e.g. name Park and address Main
		// Road give place_name Park, Main Road.
		data.putExtra("longitude", longg);
		data.putExtra("latitude", lat);
		data.putExtra("place_name", place.getName() + ", " + place.getAddress());
		setResult(RESULT_OK, data);
		// finish only schedules the close, so the lines after it still run.
		finish();
		
		progress_spinner.setVisibility(View.GONE);
		viewModel.clearPlacesApiToken();
	}
	
	private void handlePlaceFromApiResponse(PlacesApiPlace apiResponse) {
		if (apiResponse != null) {
			try {
				handleLatLong(apiResponse);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			progress_spinner.setVisibility(View.GONE);
			viewModel.clearPlacesApiToken();
			
		} else {
			// Specify the fields to return.
			List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS);
			
			// Construct a request object, passing the place ID and fields array.
			FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
					.setSessionToken(viewModel.getAutocompleteSessionToken())
					.build();
			
			// The request asks for id, display name, location and formatted address, and its
			// session token links this fetch to the current autocomplete session.
			placesClient.fetchPlace(request).addOnSuccessListener(response -> {
				Place place = response.getPlace();
				PlacesApiPlace newPlace = new PlacesApiPlace();
				
				// With no location, nothing is returned and the activity stays open; only the
				// token is cleared.
				if (place.getLocation() != null) {
					PlacesApiLatLong placesLatLong = new PlacesApiLatLong();
					placesLatLong.setLatitude(place.getLocation().latitude);
					placesLatLong.setLongitude(place.getLocation().longitude);
					
					PlacesApiGeometry geometry = new PlacesApiGeometry();
					geometry.setLatLong(placesLatLong);
					
					newPlace.setPlaceId(place.getId());
					newPlace.setName(place.getDisplayName());
					newPlace.setAddress(place.getFormattedAddress());
					newPlace.setGeometry(geometry);
					
					handleLatLong(newPlace);
					progress_spinner.setVisibility(View.GONE);
				}
				
				viewModel.clearPlacesApiToken();
			}).addOnFailureListener((exception) -> {
				// Only ApiException failures are logged and hide the spinner; any other failure
				// leaves it visible.
				if (exception instanceof ApiException) {
					LogUtils.error(TAG, "Place not found: " + exception.getMessage());
					if(progress_spinner != null)
						progress_spinner.setVisibility(View.GONE);
				}
			});
		}
	}
	
	private void initializeRecyclerView() {
		// The adapter starts empty; the autocomplete observer fills it later.
		mPlacesRecycleAdapter = new PlacesRecycleAdapter(this, new ArrayList<>());
		recycler_place_list.setLayoutManager(new LinearLayoutManager(this));
		recycler_place_list.setItemAnimator(new DefaultItemAnimator());
		recycler_place_list.setAdapter(mPlacesRecycleAdapter);
	}

	private void setLocationBoundForIndia() {
		SEARCH_LIMIT_BOUNDS= new LatLngBounds(new LatLng(8.5, 71), new LatLng(37, 98));
		viewModel.setNewBounds(SEARCH_LIMIT_BOUNDS);
	}
	
	@Override
	public void defaultConfigurations() {
		// Both the delayed autocomplete query and the fallback fetch use this client;
		// attachObservers needs the view model that onCreate creates first.
		placesClient = Places.createClient(this);
		attachObservers();
		initializeRecyclerView();
	}

	@Override
	public void initializeViews() {
		button_clear = Util.genericView(this, R.id.button_clear);
		button_clear_sub = Util.genericView(this, R.id.button_clear1);
		edit_search = Util.genericView(this, R.id.edit_search);
		linear_sub_locality = Util.genericView(this, R.id.layout_sublocality);
		progress_spinner = Util.genericView(this, R.id.relative_progress);
		recycler_place_list = Util.genericView(this, R.id.list_views);
		text_sub_locality = Util.genericView(this, R.id.txtsublocality);
		text_view_remaining = Util.genericView(this, R.id.text_view_remaining);
		imgBack = Util.genericView(this, R.id.imgBack);

		// The sub-locality row starts hidden; the clear button's back behaviour checks that it is
		// still hidden.
		linear_sub_locality.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.button_clear:{
			// Both branches below reset the search bounds first.
			setLocationBoundForIndia();
			// With an empty search and no sub-locality shown, clear acts as back; otherwise it
			// empties the field and keeps the keyboard open for retyping.
			if (edit_search.getText().toString().equals("") && findViewById(R.id.layout_sublocality).getVisibility() == View.GONE) {
				ViewUtils.hideKeyboard(this);
				onBackPressed();
			} else {
				edit_search.setText("");
				ViewUtils.showKeyboard(this, edit_search, true);
			}
			break;
		}
		
		case R.id.button_clear1:{
			setLocationBoundForIndia();
			linear_sub_locality.setVisibility(View.GONE);
			edit_search.setHint(R.string.enter_location_hint);
			break;
		}
		
		case R.id.imgBack:
			// Calls the parent's back handling directly instead of this class's own.
			super.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_places_result);
		overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
		Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, "Pick Location");
		// The view model must exist before defaultConfigurations attaches the observers, and the
		// views must exist before it builds the recycler, hence this order.
		viewModel = new ViewModelProvider(this).get(PickLocationActivityViewModel.class);
		initializeViews();
		defaultConfigurations();
		setEventForViews();
	}

	@Override
	public void onLocationSearchedClicked(PlacesApiAutoCompletePrediction placesApiAutoCompletePrediction) {
		// The spinner stays visible until handleLatLong or a failure path hides it.
		progress_spinner.setVisibility(View.VISIBLE);
		ViewUtils.hideKeyboard(this);
		getPlaceById(placesApiAutoCompletePrediction.getPlaceId());
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		FontUtils.setCustomFont(this, text_view_remaining, "LightItalic");
		// Runs after onCreate, so edit_search is already bound when the keyboard is requested.
		ViewUtils.showKeyboard(this, edit_search, true);
	}

	/**
	 * Pause after the last edit before a query is sent.
	 */
	long delay = 1000; // 1 seconds after user stops typing
	long lastTextEdit = 0;
	Handler handler = new Handler();
	
	private Runnable inputFinishChecker = () -> {
		String inputText = edit_search.getText().toString();
		
		// The runnable is posted delay ms after lastTextEdit is set, so this check normally
		// passes: an edit at 10,000 ms runs near 11,000, which is later than 10,500.
		if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
			progress_spinner.setVisibility(View.VISIBLE);
			// Reads the field when it runs, so the query uses the latest text.
			viewModel.updatePlacesAutoComplete(placesClient, inputText);
		}
	};
	
	@Override
	public void setEventForViews() {
		button_clear.setOnClickListener(this);
		button_clear_sub.setOnClickListener(this);
		imgBack.setOnClickListener(this);

		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Every change cancels the pending query, so only the final pause leads to a
				// search.
				handler.removeCallbacks(inputFinishChecker);
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.toString().length() <= 2){
					// Counts the letters still needed to reach three, singular for one: length 1
					// gives Enter 2 more letters, length 2 gives Enter 1 more letter.
					String s = "Enter " + (3 -editable.toString().length()) + " more letter" + (3 -editable.toString().length()  == 1 ? "" : "s");
					text_view_remaining.setText(s);
				}

				// Below three characters no query is sent and results are cleared; the hint shows
				// only for one or two characters, not for an empty field.
				if (Util.textIsEmpty(String.valueOf(editable)) || editable.toString().length() <= 2) {
					if(Util.textIsEmpty(String.valueOf(editable)))
						text_view_remaining.setVisibility(View.GONE);
					else
						text_view_remaining.setVisibility(View.VISIBLE);
					viewModel.clearSearchResults();
				} else {
					//if the textWatch does not get any trigger for this delay it will
					// fetch the results
					lastTextEdit = System.currentTimeMillis();
					// Schedules the check one second ahead; a later keystroke removes it in
					// onTextChanged before it runs.
					handler.postDelayed(inputFinishChecker, delay);

					text_view_remaining.setVisibility(View.GONE);
				}
			}
		});
	}
}
