/*
 * Shows the customer's saved addresses and lets them add, edit or delete one, keeping the locally
 * saved copy in step. initializeViews starts the address fetch, and onTaskComplete handles replies
 * by request code: 1036 fills the addresses list and 1037 removes the entry whose id is held in
 * addressID. Adding and editing both open AddressActivity with request code 10, and
 * onActivityResult merges the returned address into the list. Each change is saved through
 * AddressUtil.setSavedAddresses and redrawn by drawCustomerAddressList, which moves a home address
 * to the top and a work address after it.
 */
package com.galtatia.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.adapters.CustomerChooseAddressRecycleAdapter1;
import com.galtatia.location.AddressActivity;
import com.galtatia.models.customer.Address;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer address list page.
 */
public class CustomerChooseAddressListActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {

    private static final String TAG = LogUtils.makeLogTag(CustomerChooseAddressListActivity.class.getSimpleName());
    private Toolbar toolbar;
    private RecyclerView list_views;
    private Button button_back, button_add;
    private TextView text_title, text_add_address_title;
    private RelativeLayout relative_progress;
    private CustomerChooseAddressRecycleAdapter1 customerChooseAddressRecycleAdapter1;
    private LinearLayout linear_add_address;
    private NoInternetView noInternetView;
    /**
     * Passed to the adapter on each redraw and set back to null after a delete succeeds.
     */
    private Address selectedAddress = null;
    private LinearLayout layout_addaddress;
    public Toast toast;
    /**
     * Backs the adapter; drawCustomerAddressList reorders it in place, so its order is the
     * displayed order.
     */
    private ArrayList<Address> addresses;
    /**
     * Id of the address last sent for edit or delete; the 1037 handler and onActivityResult both
     * match entries against it.
     */
    private int addressID;
    /**
     * Recomputed by drawCustomerAddressList from the address types, compared ignoring case.
     */
    private boolean isHome = false, isWork = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_choose_addres_list);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        initializeViews();
        setEventForViews();
    }

    /**
     * Initialize all the views.
     */
    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        button_back = (Button) Util.genericView(toolbar, R.id.button_back);
        button_add = (Button) Util.genericView(toolbar, R.id.button_add);
        button_add.setVisibility(View.GONE);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        list_views = (RecyclerView) Util.genericView(this, R.id.list_views);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        text_add_address_title = (TextView) Util.genericView(this, R.id.text_add_address_title);
        layout_addaddress = (LinearLayout) Util.genericView(this, R.id.layout_addaddress);
        linear_add_address = (LinearLayout) Util.genericView(this, R.id.linear_add_address);
        showSkeletonScreen(R.layout.skeleton_profile_address, relative_progress);
        text_title.setText(getString(R.string.title_address_list));
        relative_progress.setVisibility(View.VISIBLE);
        layout_addaddress.setVisibility(View.GONE);
        button_add.setVisibility(View.GONE);

        // Reset on every call, including retries from the offline view, so the fetch below always
        // refills an empty list.
        addresses = new ArrayList<>();

        Util.setTouchDeligate(button_back, button_back.getRootView(),30,50,20, 10);
        // Fetches for the outlet stored under PREF_OUTLET_ID, falling back to "1" when none is
        // saved; the reply comes back through onTaskComplete.
        ApiManager.getCustomerAddress(this, AppSettings.getValue(this, "PREF_OUTLET_ID", "1"));

        // The retry callback hides the offline view and runs initialization and listener setup
        // again, which sends a new fetch and builds a new NoInternetView.
        noInternetView = new NoInternetView((LinearLayout) findViewById(R.id.layout_nonetwork), "true", ()
                -> {
            noInternetView.setVisibility(false);
            initializeViews();
            setEventForViews();
        });
    }

    /**
     * Setup tool bar.
     */
    private void setUpToolBar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * onClick events of views.
     */
    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_back.setOnClickListener(this);
        linear_add_address.setOnClickListener(this);
        layout_addaddress.setOnClickListener(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, text_add_address_title, "Bold");
    }

    @Override
    public void onResume() {
        super.onResume();
        FontUtils.setCustomFont(this, findViewById(R.id.text_add_address_title), "Bold");
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_address_list));

    }

    /**
     * Event with switch-case.
     *
     * @param v view which we need to listen to.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back: {
                onBackPressed();
                break;
            }
            // The two add-address layouts have empty case bodies with no break, so they fall
            // through into the button_add branch and share its logic.
            case R.id.layout_addaddress: {}
            case R.id.linear_add_address: {}
            case R.id.button_add: {
                Boolean isLocationPermitted = false;

                String latLng = AddressUtil.getLatLng();

                // Either fine or coarse location permission is enough to allow adding.
                if (ContextCompat.
                        checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.
                        checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermitted = true;
                }
                // A known location is enough to add an address
                if (!latLng.isEmpty() && !latLng.equalsIgnoreCase("0,0")) {
                    isLocationPermitted = true;
                }

                if (isLocationPermitted) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("mode", "ADD_ADDRESS");
                    // Request code 10 is shared with editing; onActivityResult separates the two
                    // by the isNewAddress extra.
                    startActivityForResult(intent, 10);
                } else {
                    Util.intentCreateToast(this, toast, "Please enable location permissions in app settings", Toast.LENGTH_SHORT);
                    // The main-screen navigation is posted to run 300 ms later on the current
                    // thread's looper, while finish() runs right away; the posted lambda still
                    // uses this activity as its context.
                    new Handler().postDelayed(() -> Navigator.opeMainActivityAndClearAllStackedActivity(this,
                            "homefragment"), 300);
                    finish();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseString, int requestCode, String errorCode) {
        // The progress view is hidden for every reply before the request code is checked.
        relative_progress.setVisibility(View.GONE);
        switch (requestCode) {
            case 498: {
                // For code 498 a fresh auth token is fetched on a background thread, then the same
                // task is restarted with the new headers, so its reply comes back here again.
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(this);
                    task.restartTask(SessionUtil.getHeaders(this));

                }).start();
                break;
            }
            case 1036: {
                relative_progress.setVisibility(View.GONE);
                hideSkeletonScreen();
                Meta  meta;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseString);
                    String jsonString = jsonObject.getJSONObject("meta").toString();
                    Gson gson = new Gson();
                    meta = gson.fromJson(jsonString, Meta.class);
                    if (meta != null && !meta.isError()) {

                        String addressesString = "";

                        // getJSONArray throws JSONException when customer_addresses is missing,
                        // which lands in the catch below; an empty array leaves addressesString
                        // empty and shows the add-address prompt instead.
                        if (jsonObject.getJSONArray("customer_addresses") != null
                                && jsonObject.getJSONArray("customer_addresses").length() > 0)
                            addressesString = jsonObject.getJSONArray("customer_addresses").toString();

                        boolean mIsTakeAway = OutletUtils.isIsTakeAway();
                        boolean mIsDineIn = OutletUtils.isIsDineIn();
                        if (!addressesString.isEmpty()) {

                            ArrayList<Address> temp;
                            Type listType = new TypeToken<ArrayList<Address>>() {
                            }.getType();
                            temp = new Gson().fromJson(addressesString, listType);
                            // The parsed list is saved locally before it is merged into the
                            // screen's list.
                            AddressUtil.setSavedAddresses(this, temp);

                            LogUtils.verbose(TAG, "Address " + new Gson().toJson(temp));
                            // For take-away or dine-in the parsed entries are appended to whatever
                            // the list already holds, otherwise they replace it; for example 2
                            // existing plus 3 parsed gives 5 in the first case and 3 in the
                            // second.
                            if (mIsTakeAway || mIsDineIn) {
                                addresses.addAll(temp);
                            } else {
                                addresses = temp;
                            }
                            drawCustomerAddressList();
                        } else {
                            layout_addaddress.setVisibility(View.VISIBLE);
                            text_title.setText(getString(R.string.title_add_address));
                            button_add.setVisibility(View.GONE);
                        }

                    } else {

                        if (meta != null) {
                            // Codes 403 and 498 go straight to login and 405 shows the server
                            // message first; both close this screen, while any other code only
                            // shows the message.
                            if (meta.getCode() == 403 || meta.getCode() == 498) {
                                Navigator.loginActivity(this);
                                finish();
                            } else if (meta.getCode() == 405) {
                                Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                                Navigator.loginActivity(this);
                                finish();
                            } else {
                                Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                        }

                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);

                }

                break;
            }
            case 1037: {
                relative_progress.setVisibility(View.GONE);
                // Starts as null so that a parse failure falls through to the else branch below.
                Meta meta = null;
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(responseString);
                    String jsonString = jsonObject.getJSONObject("meta").toString();
                    Gson gson = new Gson();
                    meta = gson.fromJson(jsonString, Meta.class);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                }
                if (meta != null && !meta.isError()) {

                    Address address = null;

                    // Finds the first entry whose id equals addressID and clears isHome or isWork
                    // to match its type; if none matches, address stays null and remove takes
                    // nothing out unless the list holds a null entry.
                    Iterator<Address> iterator = addresses.iterator();
                    while (iterator.hasNext()) {
                        Address next = iterator.next();
                        if (next.getId() == addressID) {
                            if(next.getAddress_type() != null) {
                                if (next.getAddress_type().equalsIgnoreCase("home")) {
                                    isHome = false;
                                } else if (next.getAddress_type().equalsIgnoreCase("work")) {
                                    isWork = false;
                                }
                            }
                            address = next;
                            break;
                        }
                    }
                    addresses.remove(address);
                    // A copy is handed to the background thread so its save is not affected by
                    // later changes the UI thread makes to addresses.
                    final ArrayList<Address> addressesToSave = new ArrayList<>(addresses);
                    new Thread(() -> {
                        Address addressTemp = AddressUtil.getAddress();
                        // If the deleted address is the one currently selected and holds more than
                        // a locality, it is replaced by a locality-only address that keeps its
                        // lat, lon and formatted locality.
                        if (addressTemp != null && !addressTemp.isOnlyLocality()
                                && addressID == addressTemp.getId()) {
                            LogUtils.verbose(TAG, "User selected address deleted.");
                            Address address1 = new Address();
                            address1.setOnlyLocality(true);
                            address1.setLat(AddressUtil.getAddress().getLat());
                            address1.setLon(AddressUtil.getAddress().getLon());
                            address1.setAddress_line(AddressUtil.getAddress().getFormatted_locality());
                            AddressUtil.setAddress(address1);
                        }
                        AddressUtil.setSavedAddresses(this, addressesToSave);
                    }).start();
                    selectedAddress = null;
                    // The list is redrawn right away on the UI thread, without waiting for the
                    // background save to finish.
                    drawCustomerAddressList();

                } else {

                    if (meta != null) {
                        if (meta.getCode() == 403 || meta.getCode() == 498) {
                            Navigator.loginActivity(this);
                        } else {
                            Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    }

                }
                break;
            }
        }

    }

    @Override
    public void noAvailableInternetConnection(String responseString, int requestCode) {
        // Any reply without a connection clears the loading views and shows the offline view; the
        // retry callback set in initializeViews restarts the fetch.
        hideSkeletonScreen();
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        button_add.setVisibility(View.GONE);
        text_title.setText(getString(R.string.title_data_services));
        switch (requestCode) {
            case 1036: {
                LogUtils.verbose(TAG, responseString);
                break;
            }
            case 1037: {
                LogUtils.verbose(TAG, responseString);
                break;
            }
        }

    }

    /**
     * Moves the last home-typed address to index 0 and the last work-typed address after it,
     * keeping the rest in their order. For example types [work, none, home] give workIndex 0 and
     * homeIndex 2, and the list becomes [home, work, none]. If two addresses share a type, only
     * the later one is moved up and the other stays among the rest.
     */
    private void drawCustomerAddressList() {
        layout_addaddress.setVisibility(View.GONE);
        button_add.setVisibility(View.GONE);
        List<Address> sortedAddresses = new ArrayList<>();
        int homeIndex = -1, workIndex = -1;
        int index1 = 0;
        for (Address addr : addresses) {
            if (addr.getAddress_type() != null && addr.getAddress_type().equalsIgnoreCase("home")) {
                isHome = true;
                homeIndex = index1;
            } else if (addr.getAddress_type() != null && addr.getAddress_type().equalsIgnoreCase("work")) {
                isWork = true;
                workIndex = index1;
            }
            index1++;
        }

        // The flags are set again from the found indexes, so earlier values, including those
        // cleared in the delete handler, do not carry over.
        if (homeIndex != -1) {
            isHome = true;
            sortedAddresses.add(addresses.get(homeIndex));
        } else isHome = false;

        if (workIndex != -1) {
            isWork = true;
            sortedAddresses.add(addresses.get(workIndex));
        } else isWork = false;


        int index = 0;
        for (Address addr : addresses) {
            if (index != homeIndex && index != workIndex && index != -1)
                sortedAddresses.add(addr);
            index++;
        }

        // sortedAddresses has the same size as addresses because each index lands in exactly one
        // of the three groups, so every slot is overwritten.
        for (int i = 0; i < sortedAddresses.size(); i++) {
            addresses.set(i, sortedAddresses.get(i));
        }

        // A new adapter is built on each redraw with the current selectedAddress rather than
        // updating the old one.
        customerChooseAddressRecycleAdapter1 = new CustomerChooseAddressRecycleAdapter1(addresses, selectedAddress);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        list_views.setLayoutManager(layoutManager);
        list_views.setItemAnimator(new DefaultItemAnimator());
        list_views.setAdapter(customerChooseAddressRecycleAdapter1);
        customerChooseAddressRecycleAdapter1.notifyDataSetChanged();
        LogUtils.verbose(TAG, " Address size " + addresses.size());
        // An empty list shows the add-address prompt and changes the title to match.
        if (addresses.size() == 0) {
            layout_addaddress.setVisibility(View.VISIBLE);
            text_title.setText(getString(R.string.title_add_address));
            button_add.setVisibility(View.GONE);
        } else {
            layout_addaddress.setVisibility(View.GONE);
            text_title.setText(R.string.title_address_list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from both add and edit, and only when an address extra is present.
        if(requestCode == 10 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("address")) {
                boolean isNewAddress = data.getBooleanExtra("isNewAddress", false);
                String locationJson = data.getStringExtra("address");
                Address address = new Gson().fromJson(locationJson, Address.class);
                // For an edit, the entry matching addressID is replaced at the same position; if
                // none matches, the address is put at the front and an UNEDITED_ADDRESS event logs
                // the previous id and the returned JSON.
                if (!isNewAddress) {
                    boolean isFound = false;
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).getId() == addressID) {
                            isFound = true;
                            addresses.remove(i);
                            addresses.add(i, address);
                            break;
                        }
                    }
                    if (!isFound) {
                        addresses.add(0, address);

                        Bundle b = new Bundle();
                        b.putInt("prev_address_id", addressID);
                        b.putString("address", locationJson);
                        firebaseAnalytics.logEvent("UNEDITED_ADDRESS", b);
                    }

                } else {
                    // New addresses go to the front, though the redraw still moves home and work
                    // entries above them.
                    addresses.add(0, address);
                }
                // The merged list is saved locally, then redrawn and re-sorted.
                AddressUtil.setSavedAddresses(this, addresses);
                drawCustomerAddressList();
            }
        }
    }

    public void onAddressDeleted(Address address) {

        // The progress view stays visible until the delete reply reaches onTaskComplete, which
        // reads addressID to know which entry to remove.
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.deleteCustomerAddress(this, address.getId());
        addressID = address.getId();
    }

    public void onAddressEdited(Address address) {
        // Recorded so that the edited address returned in onActivityResult replaces this same
        // entry.
        addressID = address.getId();
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("address", new Gson().toJson(address, Address.class));
        intent.putExtra("mode", "EDIT_ADDRESS");
        startActivityForResult(intent, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right animation is applied after the back handling so that it takes effect for
        // the closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
