/*
 * Embeds a React Native screen in this fragment and feeds it customer, session, outlet and
 * location data. onAttach takes a ReactInstanceManager from SingletonReactInstanceManager, and
 * onCreateView starts the "GaltatiaReactApp" component on a new ReactRootView with that manager.
 * onResume and onPause pass the host lifecycle to the manager, and onResume also rebuilds the
 * properties so the React side sees the current session and location. getProperties is the only
 * place the property Bundle is built, and every value in it is a string.
 */
package com.galtatia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.fr.settings.AppSettings;
import com.galtatia.ProjectFragment;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingletonReactInstanceManager;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

/**
 * Hosts the React Native component "GaltatiaReactApp" in a ReactRootView and passes it customer,
 * session and location data as string app properties.
 */
public final class OffersFragment extends ProjectFragment {

    /**
     * Replaced on each onCreateView, so it only ever holds the view from the latest view creation.
     */
    private ReactRootView mReactRootView;
    /**
     * Stays null until onAttach runs, which is why the lifecycle callbacks check it before use.
     */
    private ReactInstanceManager mReactInstanceManager;

    /**
     * Reads fresh values on each call, so calling it again after a login or address change picks
     * up the new data.
     */
    private Bundle getProperties() {

        // "1" is passed as the default value for the outlet preference.
        String storeId = AppSettings.getValue(getContext(), "PREF_OUTLET_ID", "1");
        String auth_token = SessionUtil.getAuthToken(getContext());
        Customer customer = Util.getCustomer(getContext());

        Bundle bundle = new Bundle();
        // With no stored customer, the name, phone and email keys are still written, with null
        // values.
        bundle.putString("cust_name", customer != null ? customer.getName() : null);
        bundle.putString("phone_no", customer != null ? customer.getPhone_no() : null);
        bundle.putString("email", customer != null ? customer.getEmail() : null);
        bundle.putString("auth_token", auth_token);
        bundle.putString("outlet_id", storeId);
        bundle.putString("backlink", "false");
        bundle.putString("with_bottom_navigation", "true");
        bundle.putString("path", "");
        // The address is read once for latitude and once for longitude, and each falls back to
        // "0.0" on its own. For example, a saved address with a latitude but no longitude gives
        // that latitude and a "lon" of "0.0".
        Address latAddress = AddressUtil.getAddress();
        String latitude = (latAddress != null) ? latAddress.getLat() : null;
        bundle.putString("lat", (latitude != null) ? latitude : "0.0");
        Address lonAddress = AddressUtil.getAddress();
        String longitude = (lonAddress != null) ? lonAddress.getLon() : null;
        bundle.putString("lon", (longitude != null) ? longitude : "0.0");
        bundle.putString("utm_params", Constants.UTM_QUERY);

        return bundle;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        FragmentActivity fragmentActivity = getActivity();
        // The activity is wrapped in a WeakReference before it goes to the singleton helper.
        mReactInstanceManager = SingletonReactInstanceManager.getReactInstanceManager(new WeakReference<>(fragmentActivity));
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(getActivity());
        }

        // The root view is refreshed with new properties on every resume, not only on the first
        // one.
        Bundle bundle = getProperties();

        if (mReactRootView != null) {
            mReactRootView.setAppProperties(bundle);
        }
    }

    @Override
    public ReactRootView onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // SoLoader is initialised before the ReactRootView is created and the React application is
        // started.
        SoLoader.init(getContext(), false);

        // Any React app mounted on an earlier root view is unmounted before that view is replaced.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        mReactRootView = new ReactRootView(getContext());

        Bundle bundle = getProperties();

        if (mReactRootView != null) {
        mReactRootView.startReactApplication(
                mReactInstanceManager,
                "GaltatiaReactApp",
                bundle);
        }

        return mReactRootView;
    }

}
