/*
 * Lets the user choose a location and hands the choice back to the calling screen. The choice can
 * come from typed search, a saved or recent address, or the device location. onCreate binds the
 * views, builds the list and attaches observers. When a current lat/lng is known, the list starts
 * with a "Use my location" row and a header row. After those come up to 15 saved customer
 * addresses for a logged-in user, or recent searches kept in app settings for a guest. Typing
 * three or more letters schedules a debounced autocomplete query through the view model, and a
 * chosen place is saved to recent searches and opened in AddressActivity under request code 17.
 * When the cart has items, an address goes through an outlet-area request instead of being
 * accepted at once. The pending choice is carried across these asynchronous callbacks in shared
 * fields such as temporaryLocation, templat, templong and tempAddress.
 */
package com.galtatia.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.R;
import com.galtatia.adapters.PickLocationRecycleAdapter;
import com.galtatia.cart.CartViewModel;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.pass.Pass;
import com.galtatia.models.placesApi.PlacesApiAutoCompletePrediction;
import com.galtatia.models.placesApi.PlacesApiGeometry;
import com.galtatia.models.placesApi.PlacesApiLatLong;
import com.galtatia.models.placesApi.PlacesApiPlace;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.util.ViewUtils;
import com.galtatia.viewmodels.PickLocationActivityViewModel;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt entry point that is its own listener for clicks, text edits, network results, list row
 * events and Play services connection failures, so every event lands on this one instance and its
 * shared fields.
 */
@AndroidEntryPoint
public class PickLocationActivity extends Hilt_PickLocationActivity implements View.OnClickListener, TextWatcher, OkHttpTaskListener, PickLocationRecycleAdapter.PickLocationRecycleAdapterEventListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to Util.requestLocationPermission from onSavedLocationClicked and
     * matched again in onRequestPermissionsResult.
     */
    private final static int PERMISSION_REQUEST_LOCATION = 2001;
    private static final int ASYNC_GET_LAT_LNG_FROM_PLACE = 1002;
    private static final String TAG = LogUtils.makeLogTag(PickLocationActivity.class.getSimpleName());
    //to search within India i.e for this bound
    private static LatLngBounds SEARCH_LIMIT_BOUNDS = new LatLngBounds(new LatLng(8.5, 71), new LatLng(37, 98));
    /**
     * Description, name and place id of the pending selection; saveLocality() with no arguments
     * writes them into the recent-search list, so they must be set before that call.
     */
    private String temporaryLocation = "", temporaryLocationName = "", temporaryLocationPlaceId = "";
    private Toast toast;
    /**
     * Returned to the caller by onBackPressed through setResult; they stay 0 (RESULT_CANCELED) and
     * null until a selection succeeds and sets RESULT_OK.
     */
    private int result_code = 0;
    private Intent resultintent;
    private ImageView imgBack;
    private LinearLayout linear_notes, layout_sublocality, linear_no_results, button_clear;
    private EditText edit_search;
    private Button button_clear1;
    private RelativeLayout progress_spinner;
    public RecyclerView recyclerView;
    private PickLocationRecycleAdapter locationSearchedRecycleAdapter;
    private String previousScreen = Constants.PREVIOUS_SCREEN;
    private String screenName = "Location Selection Screen";
    private CartViewModel cartViewModel;
    /**
     * Becomes true once the cart observer in onCreate sees at least one item; while true, a chosen
     * location goes through ApiManager.checkOutletArea instead of being accepted at once.
     */
    private boolean isForUpdateLocWIthCart;
    /**
     * Latitude and longitude strings of the pending selection, joined as "lat,lng" by
     * saveLocality() into the stored "latlng" value.
     */
    String templat, templong;
    /**
     * Saved Address picked from the list; applied through AddressUtil.setAddress only after the
     * location is accepted.
     */
    private Address tempAddress;
    private PlacesClient placesClient;
    private PickLocationActivityViewModel viewModel;
    /**
     * Set by getPlaceById before the view model lookup starts, and read back when the place
     * arrives in handlePlaceFromApiResponse.
     */
    private String placeId, placeAddress;
    private TextView txtsublocality, text_view_remaining;
    /**
     * True while an outlet-area check for a saved customer address is pending; the 1011 branch of
     * onTaskComplete uses it to choose between saving the searched locality and applying
     * tempAddress.
     */
    private boolean isUserAddressSelected;
    /**
     * True when the list shows saved customer addresses, so a "saved" row is resolved by its id in
     * customer_addresses rather than by place id.
     */
    private boolean isUserAddressSentToAdapter;
    /**
     * Filled from the customer_addresses array in the 1036 response; drawSavedLocationList sorts
     * it in place.
     */
    private ArrayList<Address> customer_addresses;

    // Controlling speed and delay
    long delay = 1000; // 1000 milliseconds == 1 second
    /**
     * Time of the last edit that scheduled an autocomplete query; written by afterTextChanged and
     * read by inputFinishChecker.
     */
    long lastTextEdit = 0;
    /**
     * Created with the activity, so the debounce runnable it posts runs back on the UI thread and
     * can touch views.
     */
    Handler handler = new Handler();
    private JSONObject locationObject;
    /**
     * Fixed top rows of the list ("Use my location" plus a header), rebuilt by
     * defaultConfigurations and placed ahead of every saved or recent list.
     */
    private JSONArray currentLocation;
    /**
     * Primary text and full text of the last tapped prediction; handleLatLong uses them as the
     * fallback name and as the description when saving a recent search.
     */
    private String placeName;
    private String searchedAddress;

    /**
     * Runnable to check if user has finished typing some text
     */
    private Runnable inputFinishChecker = new Runnable() {
        // Every onTextChanged removes the pending callback, so only the runnable posted after the
        // final edit ever runs. Example: the last edit at t=10000 ms posts a run for t=11000. The
        // check 11000 > 10000 + 1000 − 500 = 10500 holds, so the spinner shows and the current
        // text is sent for autocomplete.
        public void run() {
            String currentText = edit_search.getText().toString();
            if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                progress_spinner.setVisibility(View.VISIBLE);
                viewModel.updatePlacesAutoComplete(placesClient, currentText);
            }
        }
    };

    /**
     * Builds the fixed top rows and draws the list. For a logged-in customer it also requests
     * saved addresses for the stored outlet id, which defaults to "1". Runs again from
     * button_clear1, which is why currentLocation is recreated here.
     */
    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        Customer customer = Util.getCustomer(PickLocationActivity.this);
        if (customer != null) {
            ApiManager.getCustomerAddress(this, AppSettings.getValue(this, "PREF_OUTLET_ID", "1"));
        }
        // A fresh array on each call keeps a repeated run from stacking duplicate top rows.
        currentLocation = new JSONArray();
        AddressUtil.getLatLng();
        // Without a known lat/lng, currentLocation stays empty and the list has neither the "Use
        // my location" row nor the header.
        if (!AddressUtil.getLatLng().isEmpty()) {
            locationObject = new JSONObject();
            try {
                locationObject.put("description", "Use my location");
                locationObject.put("latLng", AddressUtil.getLatLng());
                currentLocation.put(locationObject);
                // The second row is a header whose text depends on whether a customer is stored:
                // "Saved Addresses" for a customer, "Recent Searches" otherwise.
                locationObject = new JSONObject();
                if (customer == null) {
                    locationObject.put("description", "Recent Searches");
                } else {
                    locationObject.put("description", "Saved Addresses");
                }
                currentLocation.put(locationObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clears spinner, no-results and notes views before the list is drawn.
        progress_spinner.setVisibility(View.GONE);
        linear_no_results.setVisibility(View.GONE);
        linear_notes.setVisibility(View.GONE);
        drawSavedLocationList();

    }

    /**
     * Builds JSON rows and installs a new adapter on each call, which throws away any autocomplete
     * results on screen. Logged in: top rows, then home, then work, then other addresses, up to 15
     * address rows counted. Guest: top rows, then recent searches from
     * PREF_SEARCHED_SELECTED_LOCATION.
     */
    private void drawSavedLocationList() {
        JSONArray locationArray = new JSONArray();
        JSONArray location_array_sub = new JSONArray();
        try {

            if (SessionUtil.isUserLoggedIn(this)) {
                int count = 0;
                if (customer_addresses != null && customer_addresses.size() > 0) {
                    // Sorts nearest first. The distance difference is cast to int, so distances
                    // 2.3 and 2.9 give (int)(−0.6) = 0 and compare as equal.
                    Collections.sort(customer_addresses, (lhs, rhs) -> (int) (lhs.getDistance_from_current() - rhs.getDistance_from_current()));
                    int indexHome = -1, indexWork = -1;
                    // Keeps the last match of each tag, so with two "home" addresses at sorted
                    // positions 0 and 3, indexHome ends as 3.
                    for (int i = 0; i < customer_addresses.size(); i++) {
                        //get tag of home and work
                        if (customer_addresses.get(i).getAddress_type() != null) {
                            if (customer_addresses.get(i).getAddress_type().equalsIgnoreCase("home")) {
                                indexHome = i;
                            } else if (customer_addresses.get(i).getAddress_type().equalsIgnoreCase("work")) {
                                indexWork = i;
                            }
                        }
                    }

                    //add 1st home
                    if (indexHome > -1) {
                        JSONObject locationObject = createJsonAddress(customer_addresses.get(indexHome));
                        if (locationObject != null) {
                            location_array_sub.put(locationObject);
                        }
                        // Counted even when createJsonAddress returned null, so a failed row still
                        // uses up one of the 15 slots.
                        count++;
                    }

                    //add 2nd work
                    if (indexWork > -1) {
                        JSONObject locationObject = createJsonAddress(customer_addresses.get(indexWork));
                        if (locationObject != null) {
                            location_array_sub.put(locationObject);
                        }
                        count++;
                    }

                    //add other addresses
                    int pos = 0;
                    // pos mirrors the list index so the home and work entries already added are
                    // skipped. Entries lacking formatted locality, lat or lon are skipped and not
                    // counted.
                    for (Address address : customer_addresses) {

                        if (count < 15 && pos != indexHome && pos != indexWork) {
                            if (address != null) {
                                if (address.getFormatted_locality() != null && address.getLat() != null && address.getLon() != null) {
                                    JSONObject locationObject = createJsonAddress(address);
                                    if (locationObject != null) {
                                        location_array_sub.put(locationObject);
                                    }
                                    count++;
                                }

                            }
                        } else if (count >= 15) {
                            break;
                        }
                        pos++;
                    }

                    // Top rows come first, so "Use my location" stays at the head of the list.
                    locationArray = Util.concatJSONArray(currentLocation, location_array_sub);
                    isUserAddressSentToAdapter = true;
                } else {
                    // Logged in but no addresses loaded yet: only the top rows are shown, and
                    // isUserAddressSentToAdapter keeps its previous value.
                    locationArray = currentLocation;
                }

            } else {
                // Recent searches are stored as one JSON array string; an empty string means none
                // have been saved.
                String mobileSelectedLocations = AppSettings.getValue(PickLocationActivity.this, "PREF_SEARCHED_SELECTED_LOCATION", "");
                JSONArray locationArrayNew = new JSONArray();
                if (!mobileSelectedLocations.equalsIgnoreCase("")) {
                    locationArrayNew = new JSONArray(mobileSelectedLocations);
                }
                locationArray = Util.concatJSONArray(currentLocation, locationArrayNew);
                isUserAddressSentToAdapter = false;
            }

        } catch (JSONException e) {
            // On a parse error, locationArray keeps whatever was assigned before the throw, at
            // worst the empty array created above.
            e.printStackTrace();
        }

        // A new adapter each time, so its data always matches the arrays just built.
        locationSearchedRecycleAdapter = new PickLocationRecycleAdapter(PickLocationActivity.this, locationArray, PickLocationActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(locationSearchedRecycleAdapter);
        locationSearchedRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Maps an Address to a list row. "type" is "Saved", which onSavedLocationClicked matches
     * ignoring case, and "id" lets the click be matched back to the address. "name" falls back
     * from tag to address_type to "Other", and "addressType" falls back to "other". Returns null
     * if any put fails.
     */
    private JSONObject createJsonAddress(Address address) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("id", address.getId());
            jo.put("type", "Saved");
            // Plain string concatenation, so lat 12.9 and lon 77.6 give "12.9,77.6".
            jo.put("latlng", address.getLat() + "," + address.getLon());
            String formattedAddress = AddressUtil.getAddressDescription(address);
            jo.put("description", formattedAddress);
            if (address.getTag() != null && !address.getTag().isEmpty()) {
                jo.put("name", address.getTag());
            } else {
                if (address.getAddress_type() != null && !address.getAddress_type().isEmpty()) {
                    jo.put("name", address.getAddress_type());
                } else {
                    jo.put("name", "Other");
                }
            }
            if (address.getAddress_type() != null) {
                jo.put("addressType", address.getAddress_type());
            } else {
                jo.put("addressType", "other");
            }
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects an address that is already URL-encoded. The spinner shown here stays until
     * onTaskComplete or noAvailableInternetConnection hides it, since both hide it first for any
     * identifier.
     */
    private void getLatLngFromMapApi(String address) {
        progress_spinner.setVisibility(View.VISIBLE);
        ApiManager.getLatLngFromMapApi(PickLocationActivity.this, address);

    }

    /**
     * Binds every view used elsewhere; defaultConfigurations and drawSavedLocationList rely on
     * progress_spinner and recyclerView, so this must run first.
     */
    @Override
    public void initializeViews() {
        super.initializeViews();
        button_clear = (LinearLayout) Util.genericView(this, R.id.button_clear);
        edit_search = (EditText) Util.genericView(this, R.id.edit_search);
        progress_spinner = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        recyclerView = (RecyclerView) Util.genericView(this, R.id.list_views);
        linear_notes = (LinearLayout) Util.genericView(this, R.id.linear_notes);
        linear_no_results = (LinearLayout) Util.genericView(PickLocationActivity.this, R.id.linear_no_results);
        layout_sublocality = (LinearLayout) Util.genericView(PickLocationActivity.this, R.id.layout_sublocality);
        txtsublocality = (TextView) Util.genericView(PickLocationActivity.this, R.id.txtsublocality);
        text_view_remaining = (TextView) Util.genericView(PickLocationActivity.this, R.id.text_view_remaining);
        button_clear1 = (Button) Util.genericView(PickLocationActivity.this, R.id.button_clear1);
        imgBack = (ImageView) Util.genericView(PickLocationActivity.this, R.id.imgBack);
        edit_search.setHint(R.string.enter_location_hint);
        // Hiding the sublocality header on each bind makes button_clear1 drop any sublocality
        // narrowing.
        layout_sublocality.setVisibility(View.GONE);
    }

    /**
     * Common exit for both cancel and success: whatever result_code and resultintent hold at this
     * moment are handed to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(result_code, resultintent);
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Fonts are applied here because the views are bound by then in onCreate.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        FontUtils.setCustomFont(this, edit_search, "Regular");
        FontUtils.setCustomFont(this, txtsublocality, "Regular");
        FontUtils.setCustomFont(this, text_view_remaining, "LightItalic");
    }

    /**
     * button_clear has three outcomes. Empty text with no sublocality header leaves the screen.
     * With a sublocality header shown, only the text is cleared and the narrowing is kept.
     * Otherwise the text is cleared, the saved list is redrawn and the keyboard reopened.
     * button_clear1 re-runs the full setup, and imgBack calls super.onBackPressed, so no result or
     * slide animation from this class is applied.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_clear:
                setLocationBoundForIndia();
                // Reads the same view as layout_sublocality, found again by id.
                if (edit_search.getText().toString().equals("") && findViewById(R.id.layout_sublocality).getVisibility() == View.GONE) {
                    onBackPressed();
                } else if (findViewById(R.id.layout_sublocality).getVisibility() == View.VISIBLE) {
                    edit_search.setText("");

                } else {
                    edit_search.setText("");
                    drawSavedLocationList();
                    ViewUtils.showKeyboard(this, edit_search, true);
                }
                break;
            case R.id.button_clear1:
                setLocationBoundForIndia();
                // Same order as onCreate: views, then configuration, then listeners.
                initializeViews();
                defaultConfigurations();
                setEventForViews();
                break;
            case R.id.imgBack:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.cancel), getString(R.string.cancel_button), -1, new WeakReference<Context>(v.getContext()));
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_clear.setOnClickListener(this);
        button_clear1.setOnClickListener(this);
        // Analytics is logged on both focus gain and loss; the clear button is only shown on gain
        // and is never hidden here.
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.search_text_area), getString(R.string.search_bar), -1, new WeakReference<Context>(v.getContext()));
                if (hasFocus) {
                    button_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        edit_search.addTextChangedListener(this);
        imgBack.setOnClickListener(this);

    }

    /**
     * Hides the spinner for every identifier. For 1011 it also clears isUserAddressSelected so a
     * later outlet check starts without a stale saved-address mark; the other cases only log.
     */
    @Override
    public void noAvailableInternetConnection(String message, int identifier) {
        progress_spinner.setVisibility(View.GONE);
        switch (identifier) {
            case ASYNC_GET_LAT_LNG_FROM_PLACE:
                LogUtils.verbose(TAG, message);
                break;
            case 1011:
                isUserAddressSelected = false;
                LogUtils.verbose(TAG, message);
                break;
            case 1013:
                LogUtils.verbose(TAG, message);
                break;
            default:
        }
    }

    /**
     * Cancels any pending autocomplete on every change. Empty text restores the saved or recent
     * list and hides the no-results view.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handler.removeCallbacks(inputFinishChecker);
        if (Util.textIsEmpty(s.toString())) {
            progress_spinner.setVisibility(View.GONE);
            drawSavedLocationList();
            linear_no_results.setVisibility(View.GONE);
        } else {
            // Notes are made INVISIBLE rather than GONE, so they keep their layout space while
            // typing.
            if (linear_notes.getVisibility() == View.VISIBLE)
                linear_notes.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Under three letters it shows how many are left and clears view model results without
     * querying. At three or more it stamps lastTextEdit and posts inputFinishChecker after 1000
     * ms.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.debug(TAG, "Editable : " + s.toString());
        if (s.toString().length() <= 2) {
            // "ab" gives 3 − 2 = 1 and "Enter 1 more letter"; "a" gives 2 and the plural "Enter 2
            // more letters"; empty text gives 3 but is hidden just below.
            text_view_remaining.setText("Enter " + (3 - s.toString().length()) + " more letter" + ((3 - s.toString().length()) ==1? "":"s"));
        }
        if (Util.textIsEmpty(String.valueOf(s)) || s.toString().length() <= 2) {
            if(Util.textIsEmpty(String.valueOf(s))){
                text_view_remaining.setVisibility(View.GONE);
            }else{
                text_view_remaining.setVisibility(View.VISIBLE);
            }
            // The list itself is not redrawn here; for empty text onTextChanged has already
            // redrawn the saved list.
            viewModel.clearSearchResults();
        } else {
            // Paired with the removeCallbacks in onTextChanged, which runs earlier for the same
            // edit, so only one runnable is pending at a time.
            lastTextEdit = System.currentTimeMillis();
            handler.postDelayed(inputFinishChecker, delay);
            text_view_remaining.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner is hidden before branching, so every response ends any loading state even if its
     * branch does nothing.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String results, int identifier, String headersData) {
        progress_spinner.setVisibility(View.GONE);
        switch (identifier) {
            case 498:
                // Refresh the auth token off the main thread, then retry the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(PickLocationActivity.this);
                    task.restartTask(SessionUtil.getHeaders(PickLocationActivity.this));
                }).start();
                break;
            // Reads "meta". Without an error, it either saves the pending searched locality or
            // applies tempAddress, then returns RESULT_OK. With an error, it offers a dialog that
            // clears the cart and applies the location on proceed.
            case 1011:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (!meta.isError()) {
                        // False means the pending location lives in temporaryLocation, templat and
                        // templong; true means a saved customer address set by
                        // insideOutletForCustomerAddress.
                        if (!isUserAddressSelected) {
                            saveLocality();
                        } else {
                            if (tempAddress != null) {
                                AddressUtil.setAddress(tempAddress);
                            }
                        }

                        // A fresh empty intent plus RESULT_OK marks success for the caller.
                        resultintent = new Intent();
                        result_code = RESULT_OK;
                        onBackPressed();
                    } else {
                        AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                                .setTitle(getString(R.string.msg_rebuild_cart))
                                .setTextNegativeAction(getString(R.string.button_text_cancel))
                                .setTextPositiveAction(getString(R.string.button_proceed))
                                .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                                    @Override
                                    public void onPositiveActionAlert() {
                                        try {
                                            saveLocality();
                                            if (tempAddress != null) {
                                                AddressUtil.setAddress(tempAddress);
                                            }
                                            // The first purchased pass's product id becomes the
                                            // cart pass id; with no passes it is set to 0.
                                            List<Pass> passList = SharedPrefs.getPurchasedPassList(PickLocationActivity.this, "PREF_PURCHASED_PASS", null);
                                            if (passList != null && passList.size() > 0) {
                                                SharedPrefs.setPassId(
                                                        PickLocationActivity.this, "PREF_PASS_IN_CART_ID", passList.get(0).getProduct_id()
                                                );
                                            } else {
                                                SharedPrefs.setPassId(
                                                        PickLocationActivity.this, "PREF_PASS_IN_CART_ID", 0
                                                );
                                            }
                                            AppSettings.setValue(PickLocationActivity.this, "PREF_SHOWMSG_CARTUPDATE", "false");
                                            AppSettings.setValue(PickLocationActivity.this, "PREF_AGENT_OFFER_ID", "");
                                            cartViewModel.clearCart();

                                            // With the flag set, it returns RESULT_OK to the
                                            // caller, leaving resultintent as it was. Otherwise it
                                            // finishes and reopens the main screen on
                                            // "homefragment" 300 ms later.
                                            if (isForUpdateLocWIthCart) {
                                                result_code = RESULT_OK;
                                                onBackPressed();
                                            } else {

                                                // A local handler shadows the field. The runnable
                                                // still runs after finish(), because finishing does
                                                // not remove posted callbacks.
                                                final Handler handler = new Handler();
                                                handler.postDelayed(() -> {
                                                    Navigator.opeMainActivityAndClearAllStackedActivity(PickLocationActivity.this, "homefragment");
                                                }, 300);
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNegativeActionAlert() {
                                        // Cancel leaves with whatever result is already set, so
                                        // the location is not applied.
                                        onBackPressed();
                                    }
                                })
                                .setTitleTextFont("Regular")
                                .setNegativeActionButtonFont("Bold")
                                .setPositiveActionButtonFont("Bold");
                        // Only builds the dialog while the activity is not finishing.
                        if (!isFinishing()) {
                            builder.buildDialog(PickLocationActivity.this);
                        }
                    }
                    // Reset after either outcome, so the next selection starts with the flag
                    // cleared.
                    isUserAddressSelected = false;
                } catch (JSONException e) {
                    isUserAddressSelected = false;
                    e.printStackTrace();
                    Util.intentCreateToast(PickLocationActivity.this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                }
                break;
            // Replaces customer_addresses with the response's customer_addresses array, stores it
            // through AddressUtil and redraws the list. An empty array leaves the old list as it
            // is.
            case 1036:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {
                        String customerAddresses = "";
                        // org.json's getJSONArray throws rather than returning null for a missing
                        // key; that exception is caught by the generic catch below.
                        if (jsonObject.getJSONArray("customer_addresses") != null && jsonObject.getJSONArray("customer_addresses").length() > 0) {
                            customerAddresses = jsonObject.getJSONArray("customer_addresses").toString();
                        }

                        if (!customerAddresses.isEmpty()) {
                            customer_addresses = new Gson().fromJson(customerAddresses, new TypeToken<List<Address>>() {
                            }.getType());
                            AddressUtil.setSavedAddresses(PickLocationActivity.this, customer_addresses);

                            drawSavedLocationList();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Takes the first result's geometry location. A "zero_results" status comes with an
            // empty results array, so getJSONObject(0) throws, the inner catch swallows it, and
            // nothing further happens.
            case 1013:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    if (jsonObject.getString("status").equalsIgnoreCase("ok") || jsonObject.getString("status").equalsIgnoreCase("zero_results")) {
                        try {
                            double lat = jsonObject.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                            // Longitude is passed first, matching checkOutletArea(lng, lat).
                            checkOutletArea(String.valueOf(jsonObject.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng")), String.valueOf(lat));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Handles returns from AddressActivity, which is launched with request code 17 from several
     * places. If Util.shouldRedirectHomeFromPla() holds, it returns RESULT_OK at once. Otherwise
     * it re-arms that flag and reopens the keyboard after 500 ms.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (Util.shouldRedirectHomeFromPla()) {
                result_code = RESULT_OK;
                resultintent = new Intent();
                onBackPressed();
            } else {
                Util.setShouldRedirectHomeFromPla(true);
                android.os.Handler handler = new Handler();
                handler.postDelayed(() -> {
                    ViewUtils.showKeyboard(PickLocationActivity.this, edit_search, true);
                }, 500);
            }
        }
    }

    /**
     * The place id and address must be stored before the lookup, since handlePlaceFromApiResponse
     * reads them from fields when the LiveData emits.
     */
    private void getPlaceById(String placeId, String address) {
        this.placeId = placeId;
        this.placeAddress = address;
        viewModel.getPlaceById(placeId);

    }

    /**
     * Takes longitude first. With cart items it parses both strings and requests an outlet-area
     * check using PREF_OUTLET_ID, whose default here is "". Without cart items it saves the
     * locality, writes the coordinates onto tempAddress if one is set, and returns RESULT_OK.
     */
    private void checkOutletArea(String lng, String lat) {
        templat = lat;
        templong = lng;
        if (isForUpdateLocWIthCart) {
            progress_spinner.setVisibility(View.VISIBLE);
            String outletId = AppSettings.getValue(PickLocationActivity.this, "PREF_OUTLET_ID", "");
            ApiManager.checkOutletArea(this, Double.parseDouble(lng), Double.parseDouble(lat), outletId);
        } else {
            result_code = RESULT_OK;
            try {
                saveLocality();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (tempAddress != null) {
                tempAddress.setLat(lat);
                tempAddress.setLon(lng);
                AddressUtil.setAddress(tempAddress);
            }
            onBackPressed();
        }
    }

    /**
     * Reassigns the static bounds to the same corners and hands them to the view model, so later
     * autocomplete queries use them; the static field is shared by every instance of this
     * activity.
     */
    private void setLocationBoundForIndia() {
        SEARCH_LIMIT_BOUNDS = new LatLngBounds(new LatLng(8.5, 71), new LatLng(37, 98));
        viewModel.setNewBounds(SEARCH_LIMIT_BOUNDS);
    }

    /**
     * Builds a recent-search entry from the pending fields and lets JSONException reach the
     * caller, which is why each caller wraps it.
     */
    private void saveLocality() throws JSONException {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("description", temporaryLocation);
        mJsonObject.put("name", temporaryLocationName);
        mJsonObject.put("place_id", temporaryLocationPlaceId);
        mJsonObject.put("type", "saved");
        mJsonObject.put("latlng", templat + "," + templong);
        handleLocationSave(mJsonObject);
    }

    /**
     * Same entry as the no-argument form but from explicit values, with JSON errors caught here.
     */
    private void saveLocality(String name, String description, String placeId, double lat, double lng) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("description", description);
            mJsonObject.put("name", name);
            mJsonObject.put("place_id", placeId);
            mJsonObject.put("type", "saved");
            mJsonObject.put("latlng", lat + "," + lng);
            handleLocationSave(mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the primary text as a fallback name and the full text as the description to save, then
     * resolves coordinates by place id.
     */
    @Override
    public void onLocationSearchedClicked(PlacesApiAutoCompletePrediction autocompletePrediction) {

        placeName = autocompletePrediction.getPrimaryText();
        temporaryLocationPlaceId = autocompletePrediction.getPlaceId();
        progress_spinner.setVisibility(View.VISIBLE);
        searchedAddress = autocompletePrediction.getFullText();
        getPlaceById(autocompletePrediction.getPlaceId(), searchedAddress);
    }

    /**
     * Handles three kinds of rows. "use my location" goes through the permission checks and then
     * to AddressActivity. Rows typed "saved" are resolved by id or by place id. Rows without
     * "type" must carry a "types" array and can narrow the search to a sublocality.
     */
    @Override
    public void onSavedLocationClicked(JSONObject locationObj) {
        try {
            if (locationObj.getString("description").equalsIgnoreCase("use my location")) {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.use_current_location), getString(R.string.current_location_cell), -1, new WeakReference<>(PickLocationActivity.this));
                // Both fine and coarse must be denied to enter this branch; if either is granted,
                // AddressActivity opens directly.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // An empty PREF_USER_PERMISSION_LOCATION means onRequestPermissionsResult has
                    // not yet recorded a "do not ask again" denial, so permission is requested
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSettings.getValue(this, "PREF_USER_PERMISSION_LOCATION", "").equalsIgnoreCase("")) {
                        Util.requestLocationPermission(this, PERMISSION_REQUEST_LOCATION);
                    } else {
                        // A false rationale after a recorded denial leads to the dialog pointing
                        // to app settings instead of a request the system would not show.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            noPermissionDialogShow();
                        } else {
                            Util.requestLocationPermission(this, PERMISSION_REQUEST_LOCATION);
                        }
                    }
                } else {
                    Intent gmapsintent = new Intent(PickLocationActivity.this, com.galtatia.location.AddressActivity.class);
                    gmapsintent.putExtra("isUseMyLocation", true);
                    gmapsintent.putExtra("mode", "SELECT_PREDICTION");
                    startActivityForResult(gmapsintent, 17);
                }
            } else {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.saved_address), getString(R.string.saved_address_cell), -1, new WeakReference<>(PickLocationActivity.this));
                if (locationObj.has("type")) {
                    if (locationObj.getString("type").equalsIgnoreCase("saved")) {
                            // The "id" written by createJsonAddress is matched against each
                            // address, and every match starts insideOutletForCustomerAddress.
                            if (isUserAddressSentToAdapter) {
                                for (Address address : customer_addresses) {
                                    if (address.getId() == locationObj.getInt("id")) {
                                        tempAddress = address;
                                        insideOutletForCustomerAddress(address, address.getLat(), address.getLon());
                                    }
                                }
                            } else {
                                LogUtils.debug(TAG, "Saved Location : " + locationObj.toString());
                                temporaryLocation = locationObj.getString("description");
                                temporaryLocationName = locationObj.getString("name");
                                temporaryLocationPlaceId = locationObj.getString("place_id");
                                progress_spinner.setVisibility(View.VISIBLE);
                                getPlaceById(temporaryLocationPlaceId, temporaryLocation);
                            }
                    }
                } else {
                    // A row without "type" must have "types", or getJSONArray throws into the
                    // outer catch; only the first type decides narrowing.
                    JSONArray type = locationObj.getJSONArray("types");
                    String typeIs = type.getString(0);
                    LogUtils.verbose(TAG," Type is "+typeIs);
                    if (typeIs != null && (typeIs.equals("sublocality_level_1") || typeIs.equals("locality")||typeIs.equals("neighborhood"))) {

                        layout_sublocality.setVisibility(View.VISIBLE);
                        String sublocality = "";
                        if (!locationObj.getString("description").isEmpty()) {
                            // "Alpha, Beta" gives "Alpha". indexOf must be above 0, so text
                            // starting with a comma is kept whole.
                            if (locationObj.getString("description").indexOf(",") > 0) {
                                sublocality = locationObj.getString("description").substring(0, locationObj.getString("description").indexOf(","));//-- to get the sublocality name
                            } else {
                                sublocality = locationObj.getString("description");
                            }
                        }
                        txtsublocality.setText(sublocality);
                        // Clearing the text fires onTextChanged, which redraws the saved list
                        // under the new "Where in …" hint.
                        edit_search.setText("");
                        edit_search.setHint("Where in " + sublocality);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new entry first, followed by the first two older entries whose place_id differs,
     * so at most three are kept. Example: stored [A,B,C] plus new D gives [D,A,B]. Stored [A,B,C]
     * plus new B gives [B,A], because only the first two older entries are examined.
     */
    private void handleLocationSave(JSONObject object) {
        String mobileSelectedLocations = AppSettings.getValue(PickLocationActivity.this, "PREF_SEARCHED_SELECTED_LOCATION", "");
        JSONArray locationArray = new JSONArray();
        if (!mobileSelectedLocations.isEmpty()) {
            try {
                JSONArray locationArrayNew = new JSONArray(mobileSelectedLocations);
                locationArray.put(object);
                if (locationArrayNew.length() > 0) {
                    // Caps the older entries at two, however many are stored.
                    int size = Math.min(locationArrayNew.length(), 2);
                    for (int i = 0; i < size; i++) {
                        if (!locationArrayNew.getJSONObject(i).getString("place_id").equalsIgnoreCase(object.getString("place_id"))) {
                            locationArray.put(locationArrayNew.getJSONObject(i));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            locationArray.put(object);
        }
        AppSettings.setValue(PickLocationActivity.this, "PREF_SEARCHED_SELECTED_LOCATION", locationArray.toString());

    }

    /**
     * Removes the chat bubble fragment by tag only if one is attached.
     */
    private void dismissChatBubbleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment chatBubbleFragment = fragmentManager.findFragmentByTag(ChatBubbleFragment.TAG);
        if (chatBubbleFragment != null) {
            fragmentManager.beginTransaction().remove(chatBubbleFragment).commit();
        }
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    /**
     * Builds a key from the stored customer's id, the message and the type, so customer 42 with
     * "Hi" and type 1 gives "$42$Hi$1$". The fragment is only placed when the chat_bubble
     * container exists, and commitAllowingStateLoss lets it commit even after state is saved.
     */
    @Override
    public void showChatBubble(String message, int type, String title, String subTitle) {
        super.showChatBubble(message, type, title, subTitle);
        String chatKey = "$" + Util.getCustomer(this).getCustomer_id() + "$" + message + "$" + type + "$";
        if (findViewById(R.id.chat_bubble) != null) {
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(message, type, title, subTitle, chatKey, screenName);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens AddressActivity in selection mode without "isUseMyLocation"; the result returns
     * through onActivityResult under request code 17.
     */
    @Override
    public void onLocateMapClicked() {
        Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.map_movement), getString(R.string.search_bar), -1, new WeakReference<>(PickLocationActivity.this));
        Intent locateByMapIntent = new Intent(PickLocationActivity.this, com.galtatia.location.AddressActivity.class);
        locateByMapIntent.putExtra("mode", "SELECT_PREDICTION");
        startActivityForResult(locateByMapIntent, 17);
    }

    /**
     * Logs the Play services error code and shows it in a short toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.error(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

        Toast.makeText(this, "Could not connect to Google API Client: Error " + connectionResult.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run after defaultConfigurations so the adapter exists. Predictions update the adapter
     * only when both are non-null, but the spinner is hidden on every emission.
     */
    private void attachObservers() {
        //handling the responses

        viewModel.getAutoCompletePredictionLiveData().observe(this, autoCompletePredictions -> {
            // Update location list
            if (null != autoCompletePredictions && null != locationSearchedRecycleAdapter) {
                locationSearchedRecycleAdapter.updateAutoCompleteData(autoCompletePredictions);
            }
            progress_spinner.setVisibility(View.GONE);
        });

        viewModel.getPlaceLiveData().observe(this, this::handlePlaceFromApiResponse);


    }

    /**
     * A non-null place from the view model is used directly. A null one falls back to fetching ID,
     * NAME, LAT_LNG and ADDRESS by placeId, which getPlaceById set beforehand.
     */
    private void handlePlaceFromApiResponse(PlacesApiPlace placesApiPlace) {
        // The NullPointerException catch covers a place without coordinates or address, and the
        // session token is cleared either way.
        if (null != placesApiPlace) {
            try {
                handleLatLong(placesApiPlace, placeId, placeAddress);
                progress_spinner.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            viewModel.clearPlacesApiToken();
        } else {
            // Only these four fields are requested from the Places API.
            List<Place.Field> placeFields = Arrays.asList(
                    Place.Field.ID,
                    Place.Field.DISPLAY_NAME,
                    Place.Field.LOCATION,
                    Place.Field.FORMATTED_ADDRESS);

            // Reuses the view model's autocomplete session token, tying this fetch to the same
            // search session.
            FetchPlaceRequest request =
                    FetchPlaceRequest.builder(placeId, placeFields)
                            .setSessionToken(viewModel.getAutocompleteSessionToken())
                            .build();

            placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                Place place = response.getPlace();
                PlacesApiPlace mappedPlace = new PlacesApiPlace();
                // Without a location, nothing is mapped or opened; the token is still cleared
                // below.
                if (place.getLocation() != null) {
                    PlacesApiLatLong latLong = new PlacesApiLatLong();
                    latLong.setLatitude(place.getLocation().latitude);
                    latLong.setLongitude(place.getLocation().longitude);
                    PlacesApiGeometry geometry = new PlacesApiGeometry();
                    geometry.setLatLong(latLong);
                    mappedPlace.setPlaceId(place.getId());
                    mappedPlace.setName(place.getDisplayName());
                    mappedPlace.setAddress(place.getFormattedAddress());
                    mappedPlace.setGeometry(geometry);
                    handleLatLong(mappedPlace, placeId, placeAddress);
                    progress_spinner.setVisibility(View.GONE);
                }
                viewModel.clearPlacesApiToken();
            }).addOnFailureListener((exception) -> {
                // Only an ApiException hides the spinner; other failures leave it as it is.
                if (exception instanceof ApiException) {
                    LogUtils.error(TAG, "Place not found: " + exception.getMessage());
                    if (progress_spinner != null) {
                        progress_spinner.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fills the pending fields from a saved address. Coordinates "0.0","0.0" are treated as
     * unknown and resolved by geocoding the formatted locality. Otherwise, with cart items, an
     * outlet check runs with PREF_OUTLET_ID defaulting to "1"; without cart items, the address is
     * applied and RESULT_OK returned.
     */
    private void insideOutletForCustomerAddress(Address address, String lat, String lng) {
        temporaryLocation = address.getFormatted_locality() != null ? address.getFormatted_locality() : "";
        temporaryLocationName = address.getAddress_line() != null ? address.getAddress_line() : "";
        templat = lat;
        templong = lng;
        // A string comparison, so "0" or "0.00" does not match and goes on to the outlet check.
        if (lat.equalsIgnoreCase("0.0") && lng.equalsIgnoreCase("0.0")) {
            try {
                // URLEncoder turns "MG Road, City" into "MG+Road%2C+City", the form
                // getLatLngFromMapApi expects.
                String encodedAddress = URLEncoder.encode(temporaryLocation, "UTF-8");
                getLatLngFromMapApi(encodedAddress);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            if (isForUpdateLocWIthCart) {
                isUserAddressSelected = true;
                progress_spinner.setVisibility(View.VISIBLE);
                String outletId = AppSettings.getValue(PickLocationActivity.this, "PREF_OUTLET_ID", "1");
                ApiManager.checkOutletArea(PickLocationActivity.this, Double.parseDouble(lng), Double.parseDouble(lat), outletId);
            } else {
                result_code = RESULT_OK;
                AddressUtil.setAddress(address);
                onBackPressed();
            }
        }
    }

    /**
     * Opens AddressActivity at the place's coordinates with the searched address. First it adds
     * the place to recent searches, unless an entry with the same place_id is already stored; the
     * bounds are reset as well.
     */
    private void handleLatLong(PlacesApiPlace results, String placeId, String address) {
        double latitude = results.getLatLong().getLatitude();
        double longitude = results.getLatLong().getLongitude();
        setLocationBoundForIndia();
        Intent addressActivityIntent = new Intent(PickLocationActivity.this, com.galtatia.location.AddressActivity.class);
        addressActivityIntent.putExtra("latitude", latitude);
        addressActivityIntent.putExtra("longitude", longitude);
        addressActivityIntent.putExtra("searched_address",address);

        temporaryLocation = results.getAddress();
        try {
            boolean isPlaceIdPresent = false;
            String mobileSelectedLocations = AppSettings.getValue(PickLocationActivity.this, "PREF_SEARCHED_SELECTED_LOCATION", "");
            if (!mobileSelectedLocations.isEmpty()) {
                JSONArray locationArray = new JSONArray(mobileSelectedLocations);
                // The full stored list is scanned here, so an existing place is not saved again or
                // moved to the front.
                for (int i = 0; i < locationArray.length(); i++) {
                    if (locationArray.getJSONObject(i).getString("place_id").equalsIgnoreCase(placeId)) {
                        isPlaceIdPresent = true;
                        break;
                    }
                }
            }
            if (!isPlaceIdPresent) {
                // The Places name is preferred; an empty or null name falls back to the tapped
                // prediction's primary text.
                String placeName=(results.getName()!=null && !results.getName().equalsIgnoreCase(""))?results.getName():this.placeName;
                saveLocality(placeName,this.searchedAddress!=null?this.searchedAddress:"", placeId, latitude, longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        addressActivityIntent.putExtra("mode", "SELECT_PREDICTION");
        startActivityForResult(addressActivityIntent, 17);
    }

    /**
     * Order matters: the view model and Places client must exist before defaultConfigurations and
     * the text watcher use them, views must be bound before configuration, and observers are
     * attached once the adapter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

        placesClient = Places.createClient(PickLocationActivity.this);
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, "Pick Location");

        viewModel = new ViewModelProvider(this).get(PickLocationActivityViewModel.class);
        cartViewModel = new ViewModelProvider(PickLocationActivity.this).get(CartViewModel.class);
        cartViewModel.getCartItemsLiveData().observe(this, cartItemses -> {
            // The flag is only ever set to true here, so a cart that later empties does not clear
            // it during this screen's life.
            if (cartItemses.size() > 0) {
                isForUpdateLocWIthCart = true;
            }
        });
        initializeViews();
        defaultConfigurations();
        setEventForViews();

        attachObservers();
    }

    /**
     * Single-action dialog whose positive button opens the system app-details settings screen,
     * showing a toast if that fails.
     */
    private void noPermissionDialogShow() {

        new AlertDialogBox.Builder()
                .setTitle(getString(R.string.msg_permission_location))
                .setTextNegativeAction(getString(R.string.button_text_cancel))
                .setTextPositiveAction(getString(R.string.msg_app_info))
                .setAlertDialogSingleActionListener(() -> {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + "com.mojopizza");
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Util.intentCreateToast(PickLocationActivity.this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                    }
                })
                .setTitleTextFont("Regular")
                .setNegativeActionButtonFont("Bold")
                .setPositiveActionButtonFont("Bold")
                .buildDialog(this);
    }

    /**
     * A grant opens AddressActivity with "isUseMyLocation". A denial with no rationale on API 23
     * or above shows the settings dialog and records PREF_USER_PERMISSION_LOCATION, so later taps
     * check the rationale instead of requesting straight away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Ensure that the fine location permission is granted (for the case where the location should be found out).

        if (requestCode == PERMISSION_REQUEST_LOCATION) {

            // Check if the permission is enabled/granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent locateByGPSIntent = new Intent(PickLocationActivity.this, com.galtatia.location.AddressActivity.class);
                locateByGPSIntent.putExtra("isUseMyLocation", true);
                locateByGPSIntent.putExtra("mode", "SELECT_PREDICTION");
                startActivityForResult(locateByGPSIntent, 17);
            } else if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Check sdk version is >= 23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check if "Do not show this again" has been clicked.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        noPermissionDialogShow();
                        AppSettings.setValue(PickLocationActivity.this, "PREF_USER_PERMISSION_LOCATION", "true");
                    }
                }
            }
        }
    }

}
