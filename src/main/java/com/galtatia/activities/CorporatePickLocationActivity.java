/*
 * Lets the user find a corporate by name, pick it, then pick one of its addresses as the delivery
 * address. Typing in the toolbar search box filters the last fetched corporate list on the device
 * and, after a pause, asks the server for a fresh list through a debounced runnable; picking a
 * corporate fetches its addresses into a nested list. Picking an address, adding one or
 * registering first goes through login or account details when needed, and onActivityResult
 * resumes that action. With a non-empty cart an outlet-area check runs first, and its reply may
 * ask to clear the cart before selectAddress saves and closes.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.fr.view.widget.YesNoAlertDialog;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.adapters.CorporateRecycleAdapter;
import com.galtatia.adapters.CorporateRecycleNestedAdapter;
import com.galtatia.models.corporate.Corporate;
import com.galtatia.models.corporate.CorporateAddress;
import com.galtatia.models.corporate.CorporateAddressList;
import com.galtatia.models.corporate.CorporateList;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.CartUtils;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for its own views, network replies, search-box edits and both list
 * adapters. So the state below, chiefly selectedCorporateList, selectedCorporate and
 * selectedCorporateAddress, is shared across those callbacks. It must survive the trip to the
 * login or account screens.
 */
public class CorporatePickLocationActivity extends ProjectActivity implements View.OnClickListener,
        OkHttpTaskListener, TextWatcher, CorporateRecycleAdapter.CorporateRecycleAdapterListener
        , CorporateRecycleNestedAdapter.CorporateRecycleNestedAdapterListener {

    private static final String TAG = CorporatePickLocationActivity.class.getSimpleName();
    private Customer customer;
    /**
     * Zero is the value of Activity.RESULT_CANCELED, and onBackPressed returns it; nothing shown
     * here changes it.
     */
    private int result_code = 0;
    private Toolbar toolbar;
    private EditText edit_search;
    private RelativeLayout button_clear, relative_progress;
    private LinearLayout linear_separator, button_back;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CorporateRecycleAdapter corporateAdapter;
    /**
     * Filtered copy of the cached corporates that backs corporateAdapter; each time it is handed
     * to an adapter a trailing null entry is appended as its last item.
     */
    private ArrayList<Corporate> tempCorporateList;
    private NoInternetView noInternetView;
    private ImageView image_corporate, image_add;
    private ConstraintLayout constraint_address;
    private RecyclerView recycle_corporate, nested_recycle_view;
    private TextView text_add_address, text_coupon;
    private Group group_add_address, group_corporate_start_page;
    /**
     * Set in onCorporateSelected and later passed to the map screen and stored on the saved
     * Address.
     */
    private Corporate selectedCorporate = null;
    private boolean isVisible = true;
    private Toast toast;
    private String selectedName;
    /**
     * Last server list that came back without a meta error and with at least one corporate; null
     * otherwise, which makes afterTextChanged skip filtering on the device.
     */
    private CorporateList selectedCorporateList;
    /**
     * Must be set before selectAddress runs, because selectAddress reads every field of the saved
     * address from it.
     */
    private CorporateAddress selectedCorporateAddress;

    /**
     * Debounce state: lastTextEdit holds the time of the latest non-empty edit and
     * inputFinishChecker is posted on this handler delay milliseconds later.
     */
    long delay = 1000; // 1 second after user stops typing
    long lastTextEdit = 0;
    Handler handler = new Handler();

    /**
     * Does nothing when the view is null or not attached to a window, since there is then no
     * window token to hide the keyboard from.
     */
    private void hideSoftInput(View view) {
        if (null != view && null != view.getWindowToken()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        // Display options of 0 clear every action-bar display flag, so only the toolbar's own
        // layout (back button, search box, clear button) shows.
        getSupportActionBar().setDisplayOptions(0);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Runs on every edit. Cached corporates whose names contain the query, ignoring case, are
     * copied into a new list. An empty query matches every name, because contains("") is true. A
     * new adapter replaces the old one rather than updating it, and a non-empty query also
     * schedules the server search.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String constraint = edit_search.getText().toString();
        if(selectedCorporateList != null) {

            tempCorporateList = new ArrayList<>();

            for (int i = 0; i < selectedCorporateList.getCorporates().size(); i++) {
                Corporate corporate = selectedCorporateList.getCorporates().get(i);
                if (corporate.getName().toLowerCase().contains(constraint.toLowerCase()))
                    tempCorporateList.add(corporate);
            }

            // The trailing null is always the adapter's last item, even when no name matches.
            tempCorporateList.add(null);
            try {
                corporateAdapter = new CorporateRecycleAdapter(tempCorporateList, this);
                // Drops view holders pooled from the previous adapter before the new one is
                // attached.
                recyclerView.getRecycledViewPool().clear();
                recyclerView.setAdapter(corporateAdapter);
                corporateAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }

        }


        // onTextChanged has already cancelled any pending check, so only the newest edit's check
        // stays queued; an empty query queues nothing.
        if(constraint.length() > 0){
            lastTextEdit = System.currentTimeMillis();
            handler.postDelayed(inputFinishChecker, delay);
        }

    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        customer = Util.getCustomer(this);
        // mLayoutManager is created in initializeViews, so that method must run first, as onCreate
        // and the retry callback both do.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        FontUtils.setCustomFont(this, edit_search, "Regular");
        FontUtils.setCustomFont(this, text_coupon, "Bold");
    }


    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        // The toolbar must be set up first, because the back button, search box and clear button
        // are looked up inside it.
        button_back = toolbar.findViewById(R.id.button_back);
        edit_search = Util.genericView(toolbar, R.id.edit_search);
        button_clear = Util.genericView(toolbar, R.id.button_clear);
        // recyclerView and recycle_corporate are looked up by the same id, so setting adapters
        // through one and changing visibility through the other affects the same list.
        recyclerView = Util.genericView(this, R.id.recycle_corporate);
        relative_progress = Util.genericView(this, R.id.relative_progress);
        image_corporate = Util.genericView(this, R.id.image_corporate);
        image_add = Util.genericView(this, R.id.image_add);
        constraint_address = Util.genericView(this, R.id.constraint_address);
        recycle_corporate = Util.genericView(this, R.id.recycle_corporate);
        nested_recycle_view = Util.genericView(this, R.id.nested_recycle_view);
        text_add_address = Util.genericView(this, R.id.text_add_address);
        group_add_address = Util.genericView(this, R.id.group_add_address);
        group_corporate_start_page = Util.genericView(this, R.id.group_corporate_start_page);
        text_coupon = Util.genericView(this, R.id.text_coupon);

        tempCorporateList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(this);

    }

    /**
     * Only these two codes are handled. Both hide the progress overlay, and 1011 also shows the
     * no-internet view with its retry button.
     */
    @Override
    public void noAvailableInternetConnection(String networkCallType, int errorCode) {
        switch (errorCode) {
            case 1034:
                relative_progress.setVisibility(View.GONE);
                break;
            case 1011:
                relative_progress.setVisibility(View.GONE);
                noInternetView.setVisibility(true);
                LogUtils.verbose(TAG, networkCallType);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        // The progress overlay is hidden first, because the screens reached from here return
        // through this method whatever their result.
        relative_progress.setVisibility(View.GONE);

        super.onActivityResult(requestCode, resultCode, resultIntent);

        int expectedResultCode = 3;

        // Only successful returns with request code 3 or 14 resume an action; anything else just
        // leaves the overlay hidden.
        if ((requestCode == expectedResultCode || requestCode == 14) && resultCode == Activity.RESULT_OK) {

            // The customer is reloaded because login or account details may have changed it, and
            // the email check below needs the current one.
            customer = Util.getCustomer(this);
            // ButtonId uses the same values 1, 2 and 3 that onAddressSelected, onAddAddress and
            // onRegister pass to Navigator. Each branch repeats the rest of that method: select
            // the stored address, add an address, or register.
            int buttonId = resultIntent.getIntExtra("ButtonId", 0);

            if (customer.getEmail() == null || customer.getEmail().isEmpty()) {

                // Still no email, so account details is opened again and the same buttonId is
                // passed on, so the action can resume once more.
                Navigator.accountDetailsActivityForResult(this, true, buttonId);

            } else {
                if (buttonId == 1) {

                    relative_progress.setVisibility(View.VISIBLE);

                    // Check if delivery outlet is same as cart outlet
                    String deliveryOutletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "");
                    // The outlet area is checked only when the cart has items, the location is not
                    // the default and an outlet id is stored. Otherwise the selected outlet
                    // preference is cleared and the address is used at once.
                    if (CartUtils.getListOfItemsInCart() != null
                            && CartUtils.getListOfItemsInCart().size() > 0) {
                        if (!Util.isDefaultLoc(this) && deliveryOutletId!= null && !deliveryOutletId.isEmpty()) {
                            // Uses selectedCorporateAddress, which onAddressSelected stored before
                            // the user left for login, so it is still set here.
                            ApiManager.checkOutletArea(this, selectedCorporateAddress.getLongitude()
                                    , selectedCorporateAddress.getLatitude()
                                    , deliveryOutletId);
                        } else {
                            AppSettings.setValue(this, "PREF_SOUTLET", "");
                            selectAddress();
                        }
                    } else {
                        AppSettings.setValue(this, "PREF_SOUTLET", "");
                        selectAddress();

                    }

                } else if (buttonId == 2) {
                    Navigator.mapAddressActivity(this, "ADD_FROM_CORPORATE", selectedCorporate);
                    finish();
                } else if (buttonId == 3) {
                    Navigator.mapAddressActivity(this, "REGISTER_FROM_CORPORATE", null);
                    finish();

                }
            }
        }

    }

    /**
     * If the user is not logged in, login opens with 2; if the email is missing, account details
     * opens with 2. Otherwise the map screen opens in add mode for the selected corporate and this
     * screen closes.
     */
    public void onAddAddress() {


        if (!Util.isUserLoggedIn(this)) {

            Navigator.loginActivityForResult(this, true, 2);

        } else {

            if (customer.getEmail() == null || customer.getEmail().isEmpty()) {

                Navigator.accountDetailsActivityForResult(this, true, 2);

            } else {
                Navigator.mapAddressActivity(this, "ADD_FROM_CORPORATE", selectedCorporate);
                finish();

            }

        }
    }

    /**
     * The address is stored before the login and email checks so that onActivityResult can finish
     * the selection after those screens return. With items in the cart, a stored outlet id and a
     * location that is not the default, the outlet-area check runs and its reply (code 1011 in
     * onTaskComplete) decides what happens next. Otherwise PREF_SOUTLET is cleared and the address
     * is saved at once.
     */
    @Override
    public void onAddressSelected(CorporateAddress corporateAddress) {

        relative_progress.setVisibility(View.VISIBLE);
        selectedCorporateAddress = corporateAddress;

        if (!Util.isUserLoggedIn(this)) {

            Navigator.loginActivityForResult(this, true, 1);

        } else {

            if (customer.getEmail() == null || customer.getEmail().isEmpty()) {

                Navigator.accountDetailsActivityForResult(this, true, 1);

            } else {

                selectedCorporateAddress = corporateAddress;

                // Check if delivery outlet is same as cart outlet
                String deliveryOutletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "");
                if (CartUtils.getListOfItemsInCart() != null
                        && CartUtils.getListOfItemsInCart().size() > 0) {
                    if (!Util.isDefaultLoc(this) && deliveryOutletId != null && !deliveryOutletId.isEmpty()) {
                        ApiManager.checkOutletArea(this, corporateAddress.getLongitude()
                                , corporateAddress.getLatitude(), deliveryOutletId);
                    } else {
                        AppSettings.setValue(this, "PREF_SOUTLET", "");
                        selectAddress();
                    }

                } else {

                    AppSettings.setValue(this, "PREF_SOUTLET", "");
                    selectAddress();

                }

            }
        }

    }

    /**
     * The result is set before finish so the caller receives it; the transition animation mirrors
     * the one set in onCreate.
     */
    @Override
    public void onBackPressed() {
        setResult(result_code);
        finish();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_clear:
                // Setting empty text fires the text watcher, which clears the list adapter and
                // shows the start page before the lines below run.
                edit_search.setText("");
                hideSoftInput(edit_search);
                image_corporate.setVisibility(View.VISIBLE);
                recycle_corporate.setVisibility(View.GONE);
                constraint_address.setVisibility(View.GONE);

                break;
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.text_add_address:
            case R.id.image_add:
                onAddAddress();
                break;
        }

    }

    /**
     * A chosen corporate's name is put into the search box. That fires the text watcher, which
     * shows the corporate list and queues another debounced search. So the visibility changes come
     * after setText, to show the address area instead. The address list reply is handled as code
     * 1035 in onTaskComplete.
     */
    @Override
    public void onCorporateSelected(Corporate corporate) {

        hideSoftInput(edit_search);
        edit_search.setText(corporate.getName());
        edit_search.setCursorVisible(false);
        selectedCorporate = corporate;
        constraint_address.setVisibility(View.VISIBLE);
        recycle_corporate.setVisibility(View.GONE);
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.getCorporateAddressList(this, corporate.getId(), "");


    }


    /**
     * initializeViews must come before defaultConfigurations, which uses the views and layout
     * manager it creates; listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_corporate_pick_location);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        initializeViews();

        defaultConfigurations();

        setEventForViews();

        // Retry hides the view and rebuilds the views and their setup, but does not call
        // setEventForViews again.
        noInternetView = new NoInternetView((LinearLayout) findViewById(R.id.layout_nonetwork), "true", new NoInternetView.INoInternetView() {
            @Override
            public void onRetryTapped() {

                noInternetView.setVisibility(false);
                initializeViews();
                defaultConfigurations();

            }
        });
    }

    /**
     * Same login and email checks as onAddAddress with request value 3, ending in the map screen's
     * register mode with no corporate.
     */
    @Override
    public void onRegister() {

        selectedName = edit_search.getText().toString();

        if (!Util.isUserLoggedIn(this)) {

            Navigator.loginActivityForResult(this, true, 3);

        } else {

            if (customer.getEmail() == null || customer.getEmail().isEmpty()) {

                Navigator.accountDetailsActivityForResult(this, true, 3);

            } else {
                Navigator.mapAddressActivity(this, "REGISTER_FROM_CORPORATE"
                        , null);
                finish();


            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen event to analytics each time the screen returns to the foreground,
        // using the screen title string.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN,
                getString(R.string.title_corporate_address));

    }

    /**
     * Network replies are dispatched on statusCode. 1035 carries a corporate's addresses, 1034 the
     * corporate search results and 1011 the outlet-area check, while 498 restarts the request with
     * a new token.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String result, int statusCode, String reqTag) {

        switch (statusCode) {
            case 1035:
                // corporate address list received
                try {
                    JSONObject resultObj = new JSONObject(result);
                    CorporateAddressList corporateAddressList
                            = new Gson().fromJson(resultObj.toString(), CorporateAddressList.class);

                    // Address rows are handled by this adapter, which calls back
                    // onAddressSelected; a new layout manager is made each time.
                    CorporateRecycleNestedAdapter nestedAdapter =
                            new CorporateRecycleNestedAdapter(corporateAddressList.getAddresses(), this);
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    nested_recycle_view.setLayoutManager(manager);
                    nested_recycle_view.setItemAnimator(new DefaultItemAnimator());
                    nested_recycle_view.setAdapter(nestedAdapter);

                    nested_recycle_view.setVisibility(View.VISIBLE);
                    text_add_address.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 498:
                // auth token expired: refresh it and retry the request
                new Thread(() -> {
                    Util.getRefreshAuthToken(CorporatePickLocationActivity.this);
                    task.restartTask(Util.getHeaders(CorporatePickLocationActivity.this));
                }).start();
                break;

            case 1034:
                // Started fresh so results of an older search are not mixed in.
                tempCorporateList = new ArrayList<>();
                try {
                    relative_progress.setVisibility(View.GONE);
                    JSONObject resultObj = new JSONObject(result);
                    CorporateList corporateList = new Gson().fromJson(resultObj.toString(), CorporateList.class);

                    // A meta error or an empty list clears the cache, so typing after that filters
                    // nothing until a later reply succeeds.
                    if(!corporateList.getMeta().isError()) {

                        if (corporateList.getCorporates().size() > 0) {
                            selectedCorporateList = corporateList;
                            String constraint = edit_search.getText().toString();
                            if (!constraint.isEmpty()) {

                                for (int i = 0; i < selectedCorporateList.getCorporates().size(); i++) {
                                    Corporate corporate = selectedCorporateList.getCorporates().get(i);
                                    if (corporate.getName().toLowerCase().contains(constraint.toLowerCase()))
                                        tempCorporateList.add(corporate);
                                }
                            }
                        } else {
                            selectedCorporateList = null;
                        }

                    }else{
                        selectedCorporateList = null;
                    }

                    // The list is shown only while the box still has text; if the user cleared it
                    // before the reply arrived, the hidden list is left without an adapter.
                    if(!edit_search.getText().toString().isEmpty()){
                        tempCorporateList.add(null);
                        corporateAdapter = new CorporateRecycleAdapter(tempCorporateList, this);
                        recyclerView.setAdapter(corporateAdapter);

                        recyclerView.getRecycledViewPool().clear();
                        corporateAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    // On bad JSON the cache is dropped and the list shows only the trailing null
                    // item, with an error toast.
                    selectedCorporateList = null;
                    tempCorporateList = new ArrayList<>();
                    tempCorporateList.add(null);
                    corporateAdapter = new CorporateRecycleAdapter(tempCorporateList, this);
                    recyclerView.setAdapter(corporateAdapter);
                    corporateAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", 0);
                }
                break;

            case 1011:

                relative_progress.setVisibility(View.GONE);

                try {
                    JSONObject resultObj = new JSONObject(result);
                    Meta meta
                            = new Gson().fromJson(resultObj.getJSONObject("meta").toString(), Meta.class);

                    // With no meta error the outlet accepts the address, so it is saved at once;
                    // otherwise the user must agree to empty the cart.
                    if (!meta.isError()) {
                        // proceed to address
                        selectAddress();
                    } else {
                        new YesNoAlertDialog(this
                                , "You would have to rebuild your cart on changing delivery locality"
                                , getString(R.string.button_text_cancel)
                                , getString(R.string.button_proceed),
                                new YesNoAlertDialog.YesNoAlertDialogListener() {
                                    @Override
                                    public void onPositiveAction() {
                                        // Proceeding clears the stored selected outlet, sets
                                        // PREF_SHOWMSG_CARTUPDATE to "false" and empties the cart
                                        // before saving the address. Cancel leaves everything as
                                        // it was, with the overlay already hidden.
                                        AppSettings.setValue(
                                                CorporatePickLocationActivity.this, "PREF_SOUTLET", "");
                                        AppSettings.setValue(
                                                CorporatePickLocationActivity.this, "PREF_SHOWMSG_CARTUPDATE", "false");
                                        CartUtils.clearCart(CorporatePickLocationActivity.this);
                                        selectAddress();
                                    }

                                    @Override
                                    public void onNegativeAction() {

                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", 0);
                }

                break;
        }
    }

    /**
     * Switches between the start page (empty box: list adapter removed, corporate image shown) and
     * the results view.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (edit_search.getText().toString().toString().isEmpty()) {
            recyclerView.setAdapter(null);
            recycle_corporate.setVisibility(View.GONE);
            image_corporate.setVisibility(View.VISIBLE);
            constraint_address.setVisibility(View.GONE);
            group_corporate_start_page.setVisibility(View.VISIBLE);
            group_add_address.setVisibility(View.GONE);
        } else {
            recycle_corporate.setVisibility(View.VISIBLE);
            group_corporate_start_page.setVisibility(View.INVISIBLE);
            image_corporate.setVisibility(View.GONE);
            constraint_address.setVisibility(View.GONE);
            group_add_address.setVisibility(View.VISIBLE);
        }

        // TextWatcher calls onTextChanged before afterTextChanged, so the pending check is
        // cancelled here before afterTextChanged posts a new one.
        handler.removeCallbacks(inputFinishChecker);


    }

    /**
     * The Address is built and stored on a background thread; closing with RESULT_OK runs back on
     * the UI thread after AddressUtil.setAddress returns. The line, landmark and locality fields
     * all take the same formatted address.
     */
    public void selectAddress() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = new Address();
                address.setAddress_line(selectedCorporateAddress.getFormatted_address());
                address.setFormatted_landmark(selectedCorporateAddress.getFormatted_address());
                address.setFormatted_locality(selectedCorporateAddress.getFormatted_address());
                // Appending "" turns the numeric coordinates into strings.
                address.setLat(selectedCorporateAddress.getLatitude() + "");
                address.setLon(selectedCorporateAddress.getLongitude() + "");
                address.setId(selectedCorporateAddress.getId());
                address.setSelectedCorporate(selectedCorporate);
                address.setAddress_type("Corporate address");

                AddressUtil.setAddress(address);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
            }
        }).start();

    }

    /**
     * Listeners go on views created by initializeViews, so this must run after it.
     */
    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_clear.setOnClickListener(this);
        text_add_address.setOnClickListener(this);
        edit_search.addTextChangedListener(this);
        image_corporate.setOnClickListener(this);
        image_add.setOnClickListener(this);
        button_back.setOnClickListener(this);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fires the server search once typing has paused. The check passes when at least delay minus
     * 500 ms has gone by since the last edit. For example, an edit at t=10000 posts this runnable
     * for t=11000, and 11000 > 10000+1000-500 = 10500, so the search runs. A later edit cancels
     * the runnable before it posts a new one.
     */
    private Runnable inputFinishChecker = new Runnable() {
        public void run() {
            String query = edit_search.getText().toString();
            if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                relative_progress.setVisibility(View.VISIBLE);
                ApiManager.getCorporateList(CorporatePickLocationActivity.this, query, "");
            }
        }
    };

}
