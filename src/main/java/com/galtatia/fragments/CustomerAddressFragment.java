/*
 * Shows a customer's saved addresses in two lists, addresses inside and outside the outlet's
 * delivery area, inside a parent ChangeAddressFragment that owns the Done button and the pickup
 * flag. The view is built in onCreateView, in the order initializeViews, defaultConfiguration,
 * setEventForViews. manageAddress first adds synthetic take-away and dine-in rows when no preorder
 * time is set, then asks ApiManager for the saved addresses when delivery is enabled.
 * onTaskComplete sorts the result, splits it by isIn_delivery_area and redraws both lists.
 * Choosing a row updates the parent, and sendSelectedAddressAPI turns the choice into request
 * parameters or opens the address editor.
 */
package com.galtatia.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.CartActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.adapters.AddressInsideOutsideRecycleAdapter;
import com.galtatia.cart.CartFragment;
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
import com.galtatia.util.RecyclerItemTouchHelper;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.StringUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the address-list response through OkHttpTaskListener and row choices and deletions
 * through the adapter listener. The swipe callback is implemented with an empty body. The parent
 * ChangeAddressFragment is found in onAttach and used by most handlers, so it must be attached
 * before they run.
 */
public class CustomerAddressFragment extends ProjectFragment implements OkHttpTaskListener, View.OnClickListener,
        AddressInsideOutsideRecycleAdapter.AddressInteractionListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String TAG = LogUtils.makeLogTag(CustomerAddressFragment.class.getSimpleName());
    private View view;
    private RelativeLayout relative_progress, relative_view_add_address, relative_address_outside, relative_address_inside;
    private TextView text_add, text_title_address_outside, text_title_address_inside;
    /**
     * Both lists are created anew in each manageAddress call; the inside list holds synthetic
     * pickup rows plus fetched addresses that are in the delivery area.
     */
    private List<Address> addressesOutside, addresssInside;
    private RecyclerView recycler_outside, recycler_inside;
    private AddressInsideOutsideRecycleAdapter leftRecyclerAdapter, rightRecyclerAdapter;
    private LinearLayout layout_addaddress;
    /**
     * Id of the address to highlight on redraw; it stays 0 unless the current AddressUtil address
     * is a real saved address rather than a locality-only one.
     */
    private int preSelectedId;
    /**
     * Copied from OutletUtils in defaultConfiguration; it decides whether saved addresses are
     * fetched at all.
     */
    private boolean deliveryFlag;
    /**
     * isHome and isWork are set by sortHomeWork when a home or work address exists and are never
     * reset to false here.
     */
    private boolean isHome = false;
    private boolean isWork = false;
    /**
     * Row last chosen through onAddressChoosed; sendSelectedAddressAPI reads it and returns null
     * while it is still null.
     */
    private Address selectedAddress = null;
    /**
     * Parent fragment located in onAttach by walking the fragment tree, despite its name.
     */
    private ChangeAddressFragment addressActivity;
    public Toast toast;
    private NoInternetView noInternetView;
    private Toolbar toolbar;
    /**
     * Holds the id of the last address sent for deletion or opened for editing.
     */
    private int addressID;
    private View view_address_separartor;
    /**
     * Replaced in onAttach with the parent's previous screen and passed as the analytics category
     * on the add-address click.
     */
    public String previousScreen = Constants.PREVIOUS_SCREEN;
    private FirebaseAnalytics firebaseAnalytics;

    public CustomerAddressFragment() {
        selectedAddress = null;
        preSelectedId = 0;
    }

    /**
     * Builds a locality-only row with id 0 that carries the current location's coordinates and
     * text, falling back to the formatted locality when no address line exists. Its service code
     * is the take-away or dine-in string, and that string is what sendSelectedAddressAPI and
     * onAddressChoosed test. Because the id is 0, it never matches preSelectedId and never adds an
     * address_id parameter.
     */
    private void addTakeAwayDineInAddress(Boolean isTakeAway) {
        Address addressDummy = new Address();
        Address addressCurrent = AddressUtil.getAddress();
        addressDummy.setId(0);
        addressDummy.setOnlyLocality(true);
        if (null != addressCurrent) {
            addressDummy.setLat(addressCurrent.getLat());
            addressDummy.setLon(addressCurrent.getLon());
            if (null != addressCurrent.getAddress_line())
                addressDummy.setAddress_line(addressCurrent.getAddress_line());
            else
                addressDummy.setAddress_line(addressCurrent.getFormatted_locality());
        }

        if (isTakeAway)
            addressDummy.setOutletServiceCode(getString(R.string.msg_take_away));
        else
            addressDummy.setOutletServiceCode(getString(R.string.msg_dine_in));
        // Marked in the delivery area so the row is usable, and it goes into the inside list.
        addressDummy.setIn_delivery_area(true);
        addresssInside.add(addressDummy);
    }

    /**
     * deliveryFlag has to be read before manageAddress runs, because manageAddress branches on it
     * to decide whether to fetch addresses.
     */
    private void defaultConfiguration() {


        recycler_inside.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_inside.setItemAnimator(new DefaultItemAnimator());

        recycler_outside.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_outside.setItemAnimator(new DefaultItemAnimator());

        deliveryFlag = OutletUtils.isIsDelivery();

        // Progress stays visible until the first draw or the network reply hides it.
        relative_progress.setVisibility(View.VISIBLE);

        // Nested scrolling is turned off on both lists so they scroll with the surrounding layout.
        recycler_inside.setNestedScrollingEnabled(false);
        recycler_outside.setNestedScrollingEnabled(false);

        manageAddress();
    }

    /**
     * Marks at most one inside row as selected, then rebuilds both adapters from the current
     * lists. It can run twice per load, once for the pickup rows alone and again after the fetched
     * addresses are appended, and each run builds fresh adapters. The separator is hidden when
     * either list is empty.
     */
    private void drawCustomerAddressList() {
        // Example: if preSelectedId is 42, the first inside row with id 42 is selected and the
        // loop stops. Outside rows are never marked here.
        if (preSelectedId != 0) {
            for (Address address : addresssInside) {
                if (address.getId() == preSelectedId) {
                    address.setSelected(true);
                    break;
                }
            }
        } else {
            for (Address address : addresssInside) {
                if (AddressUtil.getAddress() != null && !StringUtil.compare(address.getOutletServiceCode(), AddressUtil.getAddress().getOutletServiceCode())) {
                    address.setSelected(true);
                    break;
                }
            }
        }

        hideSkeletonScreen();

        if (addresssInside.size() > 0) {
            // The third argument is true for the inside list and false for the outside list, so
            // the adapter can tell the two sections apart.
            leftRecyclerAdapter = new AddressInsideOutsideRecycleAdapter(addresssInside, this, true);
            recycler_inside.setAdapter(leftRecyclerAdapter);
            relative_address_inside.setVisibility(View.VISIBLE);
            view_address_separartor.setVisibility(View.VISIBLE);
        }
        else {
            relative_address_inside.setVisibility(View.GONE);
            view_address_separartor.setVisibility(View.GONE);
        }

        if (addressesOutside.size() > 0) {

            relative_address_outside.setVisibility(View.VISIBLE);
            rightRecyclerAdapter = new AddressInsideOutsideRecycleAdapter(addressesOutside, this, false);
            recycler_outside.setAdapter(rightRecyclerAdapter);
        }
        else {
            relative_address_outside.setVisibility(View.GONE);
            view_address_separartor.setVisibility(View.GONE);
        }
    }

    /**
     * Outlet name is read with a null argument for both section titles.
     */
    private void manageAddress() {

        String titleTextInside = "choose within " + OutletUtils.getOutletName(null);
        String titleTextOutSide = "choose beyond " + OutletUtils.getOutletName(null);

        text_title_address_inside.setText(titleTextInside);
        text_title_address_outside.setText(titleTextOutSide);

        addresssInside = new ArrayList<>();
        addressesOutside = new ArrayList<>();

        // Pickup rows are offered only when no preorder time is set. Their list is drawn right
        // away, so they appear while the saved addresses are still loading.
        if (Constants.preorder_time == null) {
            if (OutletUtils.isIsDineIn())
                addTakeAwayDineInAddress(false);
            if (OutletUtils.isIsTakeAway())
                addTakeAwayDineInAddress(true);

            drawCustomerAddressList();
            // With delivery off, nothing else will hide the progress view, so it is hidden here.
            if (!deliveryFlag)
                relative_progress.setVisibility(View.GONE);
        }

        if (deliveryFlag) {
            if (addressActivity != null) {
                addressActivity.showHideAddAddress(true);
                // The reply comes back to onTaskComplete; the outlet id falls back to "1" when the
                // preference is missing.
                ApiManager.getCustomerAddress(this, AppSettings.getValue(requireContext(), "PREF_OUTLET_ID", "1"));
            }
        } else {
            // Without delivery, the outside section and the add-address entry are hidden and the
            // parent is told to show its delivery-not-allowed text.
            relative_progress.setVisibility(View.GONE);
            hideSkeletonScreen();
            relative_view_add_address.setVisibility(View.GONE);
            relative_address_outside.setVisibility(View.GONE);
            view_address_separartor.setVisibility(View.GONE);
            addressActivity.showHideAddAddress(false);
            addressActivity.setTextDeliveryNotAllowedVisibilty(true);
        }
    }

    /**
     * Orders the list as home, then work, then the rest in their original order. Only the last
     * index of each type is moved to the front. Example: with types [other, home, work, home] at
     * indices 0 to 3, homePosition ends at 3 and workPosition at 2, giving [home@3, work@2,
     * other@0, home@1]. Type matching ignores case and skips null types.
     */
    private ArrayList<Address> sortHomeWork(ArrayList<Address> addresses) {
        ArrayList<Address> customerAddresses = new ArrayList<>();
        int i = 0, homePosition = -1, workPosition = -1;
        for (Address address : addresses) {
            if (address.getAddress_type() != null && address.getAddress_type().equalsIgnoreCase("home")) {
                homePosition = i;
            } else if (address.getAddress_type() != null && address.getAddress_type().equalsIgnoreCase("work")) {
                workPosition = i;
            }
            i++;
        }
        if (homePosition != -1) {
            isHome = true;
            customerAddresses.add(addresses.get(homePosition));
        }
        if (workPosition != -1) {
            isWork = true;
            customerAddresses.add(addresses.get(workPosition));
        }
        i = 0;
        for (Address address : addresses) {
            if (i != homePosition && i != workPosition)
                customerAddresses.add(address);
            i++;
        }
        return customerAddresses;
    }

    /**
     * Opens AddressActivity in CART_ADDRESS mode when a location permission is granted or a
     * location is already known. Otherwise it shows a toast, finishes the host activity and, 300
     * ms later, opens the main activity on the home fragment with the back stack cleared. An
     * analytics click event is logged in both cases.
     */
    public void addAddressActions(String momentCategory, String category) {
        if (getActivity() != null) {
            Boolean checkPermissionFlag;
            String lat_lng_string = AddressUtil.getLatLng();
            checkPermissionFlag = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) || PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            // A known location is enough even without location permission
            if (!lat_lng_string.isEmpty() && !lat_lng_string.equalsIgnoreCase("0,0")) {
                checkPermissionFlag = true;
            }
            if (checkPermissionFlag) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("mode", "CART_ADDRESS");
                // Request code 10 is also used by sendSelectedAddressAPI, and both results go
                // through onActivityResult to the parent.
                startActivityForResult(intent, 10);
            } else {
                Util.intentCreateToast(getActivity(), toast, "Please enable location permissions in app settings", Toast.LENGTH_SHORT);
                Handler handler = new Handler();
                // The activity is captured before finish() so the delayed runnable still has a
                // reference to pass to the navigator.
                final FragmentActivity hostActivity = getActivity();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.opeMainActivityAndClearAllStackedActivity(hostActivity, "homefragment");
                    }
                }, 300);
                getActivity().finish();
            }
            if (getContext() != null) {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, momentCategory,
                        Constants.CURRENT_SCREEN, category, getString(R.string.title_add_address),
                        -1, new WeakReference<>(getContext()));
            }
        }
    }

    /**
     * Binds the views, shows the skeleton in the progress container and sets up the offline view.
     * It also reads preSelectedId, so it must run before defaultConfiguration draws the lists.
     */
    public void initializeViews() {

        recycler_outside = Util.genericView(view, R.id.recycler_outside);
        recycler_inside = Util.genericView(view, R.id.recycler_inside);
        relative_progress = Util.genericView(view, R.id.relative_progress);
        layout_addaddress = Util.genericView(view, R.id.layout_addaddress);
        text_add = Util.genericView(view, R.id.text_add);

        text_title_address_outside = Util.genericView(view, R.id.text_title_address_outside);
        text_title_address_inside = Util.genericView(view, R.id.text_title_address_inside);

        relative_view_add_address = Util.genericView(view, R.id.relative_view_add_address);
        relative_address_outside = Util.genericView(view, R.id.relative_address_outside);
        relative_address_inside = Util.genericView(view, R.id.relative_address_inside);
        view_address_separartor = Util.genericView(view, R.id.view_address_separartor);

        // The skeleton stays visible until hideSkeletonScreen runs in drawCustomerAddressList,
        // onTaskComplete or the no-delivery branch.
        showSkeletonScreen(R.layout.skeleton_cart_address, relative_progress);

        // Retry rebinds the views, reloads the addresses and rebinds the click listener.
        noInternetView = new NoInternetView((LinearLayout) view.findViewById(R.id.layout_nonetwork), "true",
                new NoInternetView.INoInternetView() {
            @Override
            public void onRetryTapped() {
                noInternetView.setVisibility(false);
                initializeViews();
                defaultConfiguration();
                setEventForViews();
            }
        });

        // A locality-only current address is not a saved row, so it leaves preSelectedId at 0.
        if (AddressUtil.getAddress() != null) {
            if (!AddressUtil.getAddress().isOnlyLocality())
                preSelectedId = AddressUtil.getAddress().getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and stored in view before initializeViews, because every
        // lookup there reads from view.
        view = inflater.inflate(R.layout.fragment_customer_choose_address, container, false);
        initializeViews();
        defaultConfiguration();
        setEventForViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onAttach registered, so it stops delivering after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(AddressReceiver);
    }

    @Override
    public void onPostCreateView(View view) {
        super.onPostCreateView(view);
        // Custom fonts are applied after the view exists, since the text views are bound in
        // initializeViews.
        FontUtils.setCustomFont(getActivity(), text_add, "Bold");
        FontUtils.setCustomFont(getActivity(), text_title_address_outside, "Bold");
        FontUtils.setCustomFont(getActivity(), text_title_address_inside, "Bold");
    }

    @Override
    public void onTaskComplete(final OkHttpTask task, String response, int identifier, String label) {

        // Progress is hidden before the activity check, so it clears even when the reply arrives
        // after the fragment has been detached.
        relative_progress.setVisibility(View.GONE);

        if (getActivity() == null)
            return;

        switch (identifier) {
            // Parses the meta object first, and parses the customer_addresses array only when meta
            // reports no error. The raw list is stored through AddressUtil before the display
            // sort, so stored order is the server order. Addresses are then appended after any
            // pickup rows already in the lists and redrawn.
            case 1036: {
                relative_progress.setVisibility(View.GONE);
                hideSkeletonScreen();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    Gson jsonResponse = new Gson();
                    ArrayList<Address> addresses = null;
                    Meta meta = jsonResponse.fromJson(responseObject.getJSONObject("meta").toString(), Meta.class);

                    if (getActivity() == null) {
                        break;
                    }

                    if (meta != null && !meta.isError()) {
                        String addressJson = "";
                        // An empty array leaves addressJson empty, so only the redraw runs and the
                        // lists keep whatever they held before.
                        if (responseObject.getJSONArray("customer_addresses") != null && responseObject.getJSONArray("customer_addresses").length() > 0) {
                            addressJson = responseObject.getJSONArray("customer_addresses").toString();
                        }
                        if (!addressJson.isEmpty()) {
                            //start sort by HOME -> WORK -> OTHER
                            addresses = jsonResponse.fromJson(addressJson, new TypeToken<List<Address>>() {
                            }.getType());

                            AddressUtil.setSavedAddresses(getContext(), addresses);

                            addresses = sortHomeWork(addresses);                    //UI sorting
                            for (Address address : addresses) {
                                if (address.isIn_delivery_area()) {
                                    addresssInside.add(address);
                                } else {
                                    addressesOutside.add(address);
                                }
                            }
                        }
                        drawCustomerAddressList();
                    } else {
                        if (meta != null) {
                            // Meta code 403 sends the user to login without a message, 405 shows
                            // the server message first, and any other code only shows the message.
                            if (meta.getCode() == 403) {
                                Navigator.loginActivityNoRedirection(getActivity());
                                getActivity().finish();
                            } else if (meta.getCode() == 405) {
                                Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                                Navigator.loginActivityNoRedirection(getActivity());
                                getActivity().finish();
                            } else {
                                Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } else
                            Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // Any JSONException, including a missing meta or customer_addresses key, ends
                    // in a generic toast, and the lists are not redrawn.
                    e.printStackTrace();
                    Util.intentCreateToast(getActivity(), toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1037: {
                relative_progress.setVisibility(View.GONE);
                break;
            }
            // Refreshes the auth token and restarts the same task with new headers on a background
            // thread, so the blocking refresh does not run on the caller's thread.
            case 498: {
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(getActivity());
                    task.restartTask(SessionUtil.getHeaders(getActivity()));
                }).start();
                break;
            }
        }
    }

    /**
     * Listens on ACTION_ADDRESS_FILTER and finishes the host activity when the "address" extra
     * matches the payment-method navigator string, ignoring case.
     */
    private final BroadcastReceiver AddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.verbose(TAG, "in broadcast");
            if (getActivity() == null) {
                return;
            }
            if (intent.getStringExtra("address") != null) {
                if (intent.getStringExtra("address").equalsIgnoreCase(getString(R.string.msg_payment_method_navigator_activity))) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }
        }
    };

    /**
     * Replaces the content with the offline view and sets the parent's title to the data-services
     * text; tapping retry there rebuilds the screen. For identifiers 1036 and 1037, only the label
     * is logged.
     */
    @Override
    public void noAvailableInternetConnection(String label, int identifier) {
        relative_progress.setVisibility(View.GONE);
        hideSkeletonScreen();
        noInternetView.setVisibility(true);
        if (getActivity() != null)
            addressActivity.getTextTitle().setText(getString(R.string.title_data_services));
        switch (identifier) {
            case 1036:
                LogUtils.verbose(TAG, label);
                break;
            case 1037:
                LogUtils.verbose(TAG, label);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_addaddress: {
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen,
                        Constants.CURRENT_SCREEN, getString(R.string.add_address_from_checkout), getString(R.string.add_address_button)
                        , -1, new WeakReference<>(view.getContext()));
                // The parent's navigation flag is set before leaving for the address screen.
                addressActivity.isNavigationUsed = true;
                if (getActivity() != null) {
                    addAddressActions(previousScreen,"Label");
                }
                break;
            }
        }
    }

    /**
     * Take-away rows turn the parent's button into a pickup label and set isPickUp. Every other
     * row, dine-in included, gets the delivery label. The parent's clickDeliverHere runs after
     * either branch.
     */
    @Override
    public void onAddressChoosed(Address address) {
        selectedAddress = address;
        if (StringUtil.compare(address.getOutletServiceCode(), getString(R.string.msg_take_away))) {
            addressActivity.getButtonDone().setText("I'LL PICK UP");
            addressActivity.isPickUp = true;
        } else {
            addressActivity.getButtonDone().setText("DELIVER HERE");
            addressActivity.isPickUp = false;
        }
        addressActivity.clickDeliverHere();
        LogUtils.verbose(TAG, " Address Selected " + address.getId());
    }

    /**
     * Shows progress and sends the delete request; the row is not removed from the lists here.
     */
    @Override
    public void onAddressDeleted(Address address) {
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.deleteCustomerAddress(this, address.getId());
        addressID = address.getId();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

    }

    /**
     * Results from both AddressActivity launches are handed to the parent fragment, which owns
     * their handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        addressActivity.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the parent ChangeAddressFragment in one of two hierarchies: MainActivity, then
     * NavHostFragment, then CartFragment; or CartActivity, then CartFragment. If several match,
     * the last one found wins. Under any other host, addressActivity stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        firebaseAnalytics =  FirebaseAnalytics.getInstance(context);
        if (context instanceof MainActivity) {
            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof NavHostFragment) {
                    for (Fragment fragment1 : fragment.getChildFragmentManager().getFragments()) {
                        if (fragment1 instanceof CartFragment) {
                            for (Fragment fragment2 : fragment1.getChildFragmentManager().getFragments()) {
                                if (fragment2 instanceof ChangeAddressFragment) {
                                    addressActivity = ((ChangeAddressFragment) fragment2);
                                    previousScreen = addressActivity.getPreviousScreen();
                                }
                            }
                        }
                    }
                }
            }
        } else if(context instanceof CartActivity) {
            FragmentManager fragmentManager = ((CartActivity) context).getSupportFragmentManager();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof CartFragment) {
                    for (Fragment fragment1 : fragment.getChildFragmentManager().getFragments()) {
                        if (fragment1 instanceof ChangeAddressFragment) {
                            addressActivity = ((ChangeAddressFragment) fragment1);
                            previousScreen = addressActivity.getPreviousScreen();
                        }
                    }
                }
            }
        }
        // Registered on every attach and removed in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(AddressReceiver,
                new IntentFilter("ACTION_ADDRESS_FILTER"));
    }

    /**
     * Returns a one-element list of request parameters only when the chosen row has an address
     * type or is a take-away or dine-in row. A chosen row with neither opens AddressActivity in
     * EDIT_CART_ADDRESS mode with the row as JSON and returns null. With no row chosen, it shows a
     * toast and returns null.
     */
    public ArrayList<HashMap<String, String>> sendSelectedAddressAPI() {
        if (selectedAddress == null) {
            Util.intentCreateToast(getActivity(), toast, "Please select a delivery address", Toast.LENGTH_SHORT);
            return null;
        } else if (selectedAddress.getAddress_type() != null || getString(R.string.msg_take_away).equalsIgnoreCase(selectedAddress.getOutletServiceCode()) || getString(R.string.msg_dine_in).equalsIgnoreCase(selectedAddress.getOutletServiceCode())) {
            String outletID = AppSettings.getValue(getActivity(), "PREF_OUTLET_ID", "");

            // A null service code falls back to the delivery string, and the result is written
            // back into the address before it becomes the current AddressUtil address.
            String serviceType = getString(R.string.msg_delivery);
            if (selectedAddress.getOutletServiceCode() != null)
                serviceType = selectedAddress.getOutletServiceCode();

            selectedAddress.setOutletServiceCode(serviceType);
            AddressUtil.setAddress(selectedAddress);

            ArrayList<HashMap<String, String>> arrayParams = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("outlet_id", outletID);
            params.put("outlet_service_type", serviceType);
            // Pickup rows with id 0 leave out address_id.
            if (selectedAddress != null && selectedAddress.getId() > 0)
                params.put("address_id", selectedAddress.getId() + "");

            // Preorder time is sent in whole seconds; for example, 90,500 ms becomes "90".
            if (Constants.preorder_time != null)
                params.put("order_time", "" + (Constants.preorder_time.getTimeInMillis() / 1000));

            arrayParams.add(params);
            return arrayParams;
        } else {
            addressID = selectedAddress.getId();
            Intent intent = new Intent(getActivity(), AddressActivity.class);
            intent.putExtra("address", new Gson().toJson(selectedAddress, Address.class));
            intent.putExtra("mode", "EDIT_CART_ADDRESS");
            startActivityForResult(intent, 10);
        }
        return null;
    }

    /**
     * Retry in the offline view calls this again after rebinding the views, so the click listener
     * is set on the current layout_addaddress view.
     */
    private void setEventForViews() {
        layout_addaddress.setOnClickListener(this);
    }

}
