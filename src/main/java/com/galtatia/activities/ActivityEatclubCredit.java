/*
 * Hosts a React Native screen registered as RNCreditsModule, passing it the auth token, customer
 * name, outlet, location and an optional filter as initial props. When a logged-in customer is
 * cached without a referral code, onCreate first shows a skeleton and requests fresh customer
 * details. A 1014 reply then stores the new customer, re-reads the token and starts the React
 * screen; in every other case the screen starts at once. Lifecycle and back-press events are
 * forwarded to a shared ReactInstanceManager, and a 498 reply refreshes the token and reruns the
 * request.
 */
package com.galtatia.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.soloader.SoLoader;
import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingletonReactInstanceManager;
import com.galtatia.util.StringUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DefaultHardwareBackBtnHandler lets React pass back presses that JavaScript does not consume to
 * invokeDefaultOnBackPressed.
 */
public class ActivityEatclubCredit extends ProjectActivity implements DefaultHardwareBackBtnHandler, OkHttpTaskListener {

    /**
     * Comes from SingletonReactInstanceManager, which is handed only a weak reference to this
     * activity.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Read in onCreate and read again after a customer refresh, before the props are built.
     */
    private String token = "";
    /**
     * A single bundle is reused, and putString overwrites a key already present, so rebuilding the
     * props replaces the earlier values.
     */
    private Bundle initialProps = new Bundle();
    /**
     * Falls back to "1" when the PREF_OUTLET_ID preference is absent.
     */
    String outlet_id = "";
    private Customer customer;
    private Toast toast;
    /**
     * Null when the intent has no filter_type extra, in which case no filter prop is sent.
     */
    String filterType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads React Native's native libraries before the ReactRootView is created.
        SoLoader.init(this, false);
        mReactRootView = new ReactRootView(this);
        mReactInstanceManager = SingletonReactInstanceManager.getReactInstanceManager(new WeakReference<>(ActivityEatclubCredit.this));

        outlet_id = AppSettings.getValue(ActivityEatclubCredit.this, "PREF_OUTLET_ID", "1");
        token= SessionUtil.getAuthToken(ActivityEatclubCredit.this);
        filterType = getIntent().getStringExtra("filter_type");
        customer = Util.getCustomer(ActivityEatclubCredit.this);
        // Logged-in customer without a referral code: load fresh customer details before showing credits
        if (SessionUtil.isUserLoggedIn(ActivityEatclubCredit.this) && null != customer && !StringUtil.exists(customer.getReferral_code())) {
            setContentView(mReactRootView);
            // The skeleton fills the root view until the customer reply arrives.
            showSkeletonScreen(R.layout.skeleton_credits, mReactRootView);
            mReactRootView.getRootView().animate();
            ApiManager.getCustomerDetails(ActivityEatclubCredit.this);
        }else{
            openEatclubCredits();
        }
    }

    /**
     * This method reads the customer's name; with no customer the name is passed as null.
     */
    private void openEatclubCredits() {
        initialProps.putString("auth_token",token);
        initialProps.putString("cust_name",null != customer ? customer.getName() : null);
        initialProps.putString("utm_params", Constants.UTM_QUERY);
        initialProps.putString("outlet_id",outlet_id);
        if(null != filterType) {
            initialProps.putString("filter_type", filterType);
        }
        // Coordinates are sent as strings and default to "0.0" when AddressUtil has no address.
        initialProps.putString("lat",null != AddressUtil.getAddress()?AddressUtil.getAddress().getLat():"0.0");
        initialProps.putString("lon",null != AddressUtil.getAddress()?AddressUtil.getAddress().getLon():"0.0");
        // In the refresh path the root view is already the content view, and this call sets it
        // again.
        mReactRootView.startReactApplication(mReactInstanceManager, "RNCreditsModule", initialProps);
        setContentView(mReactRootView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null guards let these lifecycle calls do nothing when no instance manager is held.
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to React first. If JavaScript does not handle it, React calls
        // invokeDefaultOnBackPressed, which runs the normal activity back.
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The React application is unmounted from the root view before the instance manager is
        // told the host is destroyed.
        if (null != mReactRootView) {
            mReactRootView.unmountReactApplication();
        }
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String error) {
        switch (requestCode) {
            case 1014:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success here means meta parsed and isError() is false; the meta code is not
                    // checked.
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (null != meta && !meta.isError()) {
                        // The raw customer JSON is saved under PREF_USER_DATA and then parsed into
                        // a fresh Customer.
                        AppSettings.setValue(ActivityEatclubCredit.this, "PREF_USER_DATA", jsonObject.getJSONObject("customer").toString());
                        Customer customer = new Gson().fromJson(jsonObject.getJSONObject("customer").toString(), Customer.class);
                        // The skeleton's child views are removed from the root view before the
                        // skeleton is hidden and React is started in it.
                        mReactRootView.removeAllViewsInLayout();
                        hideSkeletonScreen();
                        setCustomerData(customer);
                        // Token re-read from SessionUtil so that the props carry its current
                        // value.
                        token = SessionUtil.getAuthToken(ActivityEatclubCredit.this);
                        openEatclubCredits();
                    } else {
                        if (null != meta) {
                            // On failure only a toast is shown; the skeleton stays in place and
                            // React is not started.
                            Util.intentCreateToast(ActivityEatclubCredit.this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                        } else {
                            Util.intentCreateToast(ActivityEatclubCredit.this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Util.intentCreateToast(ActivityEatclubCredit.this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
                break;
            case 498:
                // Expired auth token: refresh it off the main thread, then retry the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(ActivityEatclubCredit.this);
                    task.restartTask(SessionUtil.getHeaders(ActivityEatclubCredit.this));
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {

    }

    /**
     * Replaces the customer that openEatclubCredits reads for the cust_name prop.
     */
    private void setCustomerData(Customer customer) {
        this.customer = customer;
    }
}
