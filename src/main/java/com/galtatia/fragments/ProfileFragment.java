/*
 * Runs the signed-in customer's profile and settings screen. On creation it hides the bottom
 * navigation, sets up its toolbar, and wires click handling. It then either sends a guest to login
 * or requests the customer details, showing a progress view until the reply arrives. Replies come
 * back through onTaskComplete, keyed by code: 1014 is customer details, 1015 is logout, and 498
 * refreshes the token and retries. Sign-out disables its button and calls logout. A successful
 * reply wipes the stored session, cached data, pass state, precise address and cart, then leaves
 * the screen.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.cart.CartViewModel;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.passDetails.PassInfoViewModel;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.OrderFeedbackActivityViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends ProjectFragment implements View.OnClickListener, OkHttpTaskListener {

    private static final String TAG = LogUtils.makeLogTag(ProfileFragment.class);
    /**
     * Inflated root layout; initializeViews and setUpToolBar look up their children in it, so it
     * must be assigned before either runs.
     */
    private View view;
    private ConstraintLayout relative_addresslist;
    private ConstraintLayout relative_personalinfo;
    private RelativeLayout relative_profile;
    private ConstraintLayout relative_password;
    private ConstraintLayout relative_subscribe;
    private RelativeLayout relative_progress;
    private LinearLayout button_menu, button_signout;
    private TextView text_addresslist, text_password, text_personalinfo, text_title;
    /**
     * Parsed from the PREF_USER_DATA setting by setCustomerData; it stays null until details load,
     * so sign-out analytics falls back to empty strings.
     */
    private Customer customer;
    private NoInternetView noInternetView;
    private Toolbar toolbar;
    /**
     * Passed to Util.intentCreateToast with each error message shown by this fragment.
     */
    private Toast toast;
    /**
     * Host activity captured in onAttach; used for navigation, the home-tab redirect and clearing
     * chat bubble data.
     */
    private MainActivity mainActivity;
    private CartViewModel cartViewModel;
    private OrderFeedbackActivityViewModel feedbackViewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        mainActivity = (MainActivity) activity;
    }

    /**
     * Without a session, the fragment is popped and login opens for a result tagged with
     * R.id.button_profile. With a session, the profile block stays hidden behind the progress view
     * until the 1014 reply calls setCustomerData.
     */
    private void defaultConfiguration() {
        text_title.setText(getString(R.string.settings_and_personalization));
        if (!SessionUtil.isUserLoggedIn(getActivity())) {
            requireActivity().onBackPressed();
            Navigator.loginActivityForResult(getActivity(), R.id.button_profile);
        } else {
            relative_profile.setVisibility(View.GONE);
            relative_progress.setVisibility(View.VISIBLE);
            ApiManager.getCustomerDetails(this);
        }
    }

    private void initializeViews() {
        // Must run first: the title and back button are found through the toolbar's root view.
        setUpToolBar();
        text_title = Util.genericView(
                toolbar.getRootView(),
                R.id.text_title
        );
        button_menu = Util.genericView(toolbar.getRootView(), R.id.button_back);
        button_signout = Util.genericView(view, R.id.signout);
        relative_addresslist = Util.genericView(view, R.id.relative_address_list);
        relative_personalinfo = Util.genericView(view, R.id.relative_personal_info);
        relative_profile = Util.genericView(view, R.id.relative_profile);
        relative_password = Util.genericView(view, R.id.relative_password);
        relative_subscribe = Util.genericView(view, R.id.relative_subscribe);
        text_personalinfo = Util.genericView(view, R.id.text_personal_info);
        text_addresslist = Util.genericView(view, R.id.text_address_list);
        text_password = Util.genericView(view, R.id.text_password);
        relative_progress = Util.genericView(view, R.id.relative_progress);
    }

    /**
     * Reads back the cached customer JSON. Gson yields null for the empty default, so the profile
     * block stays hidden when nothing is stored.
     */
    private void setCustomerData() {
        customer = new Gson().fromJson(AppSettings.getValue(getActivity(), "PREF_USER_DATA", ""), Customer.class);

        if (customer == null) {
            return;
        }
        relative_profile.setVisibility(View.VISIBLE);
    }

    private void setEventForViews() {
        button_menu.setOnClickListener(this);
        relative_addresslist.setOnClickListener(this);
        button_signout.setOnClickListener(this);
        relative_personalinfo.setOnClickListener(this);
        relative_password.setOnClickListener(this);
        relative_subscribe.setOnClickListener(this);
    }

    /**
     * Order matters: views are found before listeners are attached, and the details request starts
     * last. The no-network retry callback repeats the same three steps after hiding the overlay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        cartViewModel = new ViewModelProvider(requireActivity()).get(CartViewModel.class);
        feedbackViewModel = new ViewModelProvider(requireActivity()).get(OrderFeedbackActivityViewModel.class);
        initializeViews();
        ((MainActivity) requireActivity()).setBottomNavVisibility(false);
        setEventForViews();
        defaultConfiguration();
        noInternetView = new NoInternetView(view.findViewById(R.id.layout_nonetwork), "true", () -> {
            noInternetView.setVisibility(false);
            initializeViews();
            setEventForViews();
            defaultConfiguration();
        });
        return view;
    }

    @Override
    public void noAvailableInternetConnection(String errorMessage, int httpCode) {
        relative_progress.setVisibility(View.GONE);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        hideSkeletonScreen();
        noInternetView.setVisibility(true);
        text_title.setText(getString(R.string.title_data_services));
        // 1014 and 1015 are the details and logout requests; re-enabling sign-out undoes the
        // disable done in onClick.
        if (httpCode == 1014 || httpCode == 1015) {
            button_signout.setEnabled(true);
            button_signout.setClickable(true);
            LogUtils.verbose(TAG, errorMessage);
        }
    }

    @Override
    public void onPostCreateView(View view) {
        // Fonts are applied after the view exists, because the target views are found in
        // onCreateView.
        super.onPostCreateView(view);
        FontUtils.setCustomFont(getActivity(), button_signout, "Regular");
        FontUtils.setCustomFont(getActivity(), text_personalinfo, "Regular");
        FontUtils.setCustomFont(getActivity(), text_addresslist, "Regular");
        FontUtils.setCustomFont(getActivity(), text_password, "Regular");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
            // The button is disabled so a second tap cannot send another logout; it is re-enabled
            // only on a failed 1015 reply or a network failure.
            case R.id.signout:
                button_signout.setEnabled(false);
                button_signout.setClickable(false);
                relative_progress.setVisibility(View.VISIBLE);
                // ShortcutManager is available only from API 25 (N_MR1), so dynamic shortcuts are
                // cleared only on those releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
                    shortcutManager.removeAllDynamicShortcuts();
                }
                // Null customer fields are sent as empty strings.
                FirebaseAnalyticsEvents.eventSignOut(((MainActivity) getActivity()).firebaseAnalytics, customer != null && customer.getEmail() != null ? customer.getEmail() : "",
                        customer != null && customer.getPhone_no() != null ? customer.getPhone_no() : "");
                feedbackViewModel.clearFeedbackLiveData();
                ApiManager.logoutCustomer(this);
                // The feedback-strip flag is reset as soon as logout is requested, before the
                // server replies.
                AppSettings.setValue(getActivity(), "PREF_FEEDBACK_STRIP_DISMISS", "false");
                break;
            case R.id.relative_address_list:
                Navigator.customerChooseAddressListActivity(mainActivity, true);
                break;
            case R.id.relative_personal_info:
                Navigator.personalinfoactivty(getActivity());
                break;
            case R.id.relative_password:
                Navigator.changePasswordActivity(mainActivity);
                break;
            case R.id.relative_subscribe:
                Navigator.subscribePromotionActivity(mainActivity);
                break;
        }
    }

    /**
     * If there is no activity or no support action bar, the NullPointerException is caught and
     * ignored, and the remaining action-bar steps are skipped.
     */
    private void setUpToolBar() {
        try {
            toolbar = Util.genericView(view, R.id.toolBar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8.0F);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event under the profile title each time the screen becomes visible.
        Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT,
                Constants.PREVIOUS_SCREEN, getString(R.string.title_my_profile));
    }

    /**
     * Handles replies to this fragment's requests, dispatched by the code the task reports rather
     * than by the real HTTP status.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int httpcode, String errorMessage) {
        hideSkeletonScreen();
        switch (httpcode) {
            // customer details
            case 1014:
                try {
                    JSONObject resObj = new JSONObject(response);
                    Meta meta = new Gson().fromJson(resObj.getJSONObject("meta").toString(), Meta.class);
                    if (meta == null || meta.isError()) {
                        if(meta != null) {
                            // A meta code of 403, 498 or 405 sends the user to login and switches
                            // MainActivity to its home tab. Any other error code shows the
                            // server's message.
                            if (meta.getCode() == 403 || meta.getCode() == 498 || meta.getCode() == 405) {
                                Navigator.loginActivityForResult(getActivity(), R.id.button_profile);
                                mainActivity.redirectToHomeTab();
                            } else {
                                Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Returns before storing anything if the fragment has lost its activity,
                        // because the settings write needs a context.
                        if (getActivity() == null) return;
                        // Caches the customer object as JSON; setCustomerData then reads it
                        // straight back to fill the field and reveal the profile block.
                        AppSettings.setValue(getActivity(), "PREF_USER_DATA", resObj.getJSONObject("customer").toString());
                        setCustomerData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
                // Reached after success, meta errors and parse failures alike, so the spinner
                // never stays up after a 1014 reply.
                relative_progress.setVisibility(View.GONE);
                break;
            // auth token expired: refresh it and retry the request
            case 498:
                // Runs off the calling thread. The refresh finishes before getHeaders is read, so
                // the restarted task carries the new token and its reply returns through this
                // method again.
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(getActivity());
                    task.restartTask(SessionUtil.getHeaders(getActivity()));
                }).start();
                break;
            // logout
            case 1015:
                // meta stays null when parsing fails. That sends flow into the error branch, so
                // the empty token set in the catch is never stored.
                Meta meta = null;
                String unsigned_authToken;
                try {
                    JSONObject resObj = new JSONObject(response);
                    meta = new Gson().fromJson(resObj.getJSONObject("meta").toString(), Meta.class);
                    unsigned_authToken = resObj.getString("unsigned_auth_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    unsigned_authToken = "";
                }
                if (meta == null || meta.isError()) {
                    if(meta != null) {
                        Util.intentCreateToast(getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                    }
                    else{
                        Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    }
                    // On failure the screen returns to its pre-tap state: the spinner is hidden
                    // and sign-out can be pressed again.
                    relative_progress.setVisibility(View.GONE);
                    button_signout.setEnabled(true);
                    button_signout.setClickable(true);
                } else {
                    // The unsigned token from the reply becomes the stored auth token, and the
                    // logged-in flag drops to false. The cached customer, address, cart and FAQ
                    // strings are emptied, so a later setCustomerData finds nothing.
                    SessionUtil.setAuthToken(getActivity(), unsigned_authToken);
                    SessionUtil.setUserLoggedIn(getActivity(), false);
                    AppSettings.setValue(getActivity(), "PREF_USER_CUSTOMER_TOKEN", "");
                    AppSettings.setValue(getActivity(), "PREF_USER_DATA", "");
                    AppSettings.setValue(getActivity(), "PREF_SAVED_ADDRESSES", "");
                    AppSettings.setValue(getActivity(), "PREF_CART_UPDATED_LOCALLY", "");
                    AppSettings.setValue(getActivity(), "PREF_FAQS_LIST", "");

                    mainActivity.clearChatBubbleData();

                    // Clears the stored registration id and deregisters the device. Then resets
                    // the purchased-pass list, the id of the pass in the cart (0), and the shared
                    // pass repository.
                    AppSettings.setValue(getActivity(), "PREF_GCM_REGISTRATION_ID", "");
                    Util.deRegisterCustomerDevice();
                    SharedPrefs.setPurchasedPassList(getActivity(), "PREF_PURCHASED_PASS", null);
                    SharedPrefs.setPassId(getActivity(), "PREF_PASS_IN_CART_ID", 0);
                    PassInfoViewModel passInfoViewModel = new ViewModelProvider(requireActivity()).get(PassInfoViewModel.class);
                    passInfoViewModel.resetPassRepo();

                    // A full address is replaced by a locality-only copy that keeps lat and lon.
                    // Its formatted locality doubles as the address line, so no street detail
                    // survives. An address that is already locality-only is left alone.
                    if (AddressUtil.getAddress() != null && !AddressUtil.getAddress().isOnlyLocality()) {
                        Address address = new Address();
                        address.setLat(AddressUtil.getAddress().getLat());
                        address.setLon(AddressUtil.getAddress().getLon());
                        address.setAddress_line(AddressUtil.getAddress().getFormatted_locality());
                        address.setFormatted_locality(AddressUtil.getAddress().getFormatted_locality());
                        address.setOnlyLocality(true);
                        AddressUtil.setAddress(address);
                    }

                    // Hides the spinner and pops this fragment, then empties the cart through the
                    // activity-scoped view model.
                    relative_progress.setVisibility(View.GONE);
                    requireActivity().onBackPressed();
                    cartViewModel.clearCart();
                }
                break;
        }
    }
}
