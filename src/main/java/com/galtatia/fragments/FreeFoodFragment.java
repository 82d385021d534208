/*
 * Hosts the React Native module "RNReferralModule" inside a ReactRootView. onAttach fetches the
 * shared ReactInstanceManager. onCreateView builds the launch properties from the session token,
 * the stored outlet id, the current coordinates, the customer's referral code and whether the host
 * is MainActivity. The pause and resume callbacks are forwarded to the manager, and the React app
 * is unmounted when the view is destroyed. When the coordinates or the outlet look like unset
 * defaults, a Firebase Analytics event records them.
 */
package com.galtatia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.fr.settings.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.ProjectFragment;
import com.galtatia.activities.MainActivity;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingletonReactInstanceManager;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FreeFoodFragment extends ProjectFragment {

  private ReactInstanceManager mReactInstanceManager;
  private ReactRootView mReactRootView;

  public FreeFoodFragment() {
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Fetching the manager at attach makes it ready before onCreateView starts the app and before
    // onResume forwards to it.
    mReactInstanceManager = SingletonReactInstanceManager.getReactInstanceManager(new WeakReference<>(getActivity()));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Each onCreateView builds a new root view, so the old one is unmounted here to detach it from
    // the shared manager.
    if (mReactRootView != null)
      mReactRootView.unmountReactApplication();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mReactInstanceManager != null)
      mReactInstanceManager.onHostPause(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mReactInstanceManager != null)
      mReactInstanceManager.onHostResume(getActivity());
  }

  @Nullable
  @Override
  public ReactRootView onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // SoLoader is initialised before the ReactRootView is created, so React's native libraries can
    // be loaded.
    SoLoader.init(getContext(), false);
    mReactRootView = new ReactRootView(getContext());
    String authToken = SessionUtil.getAuthToken(getContext());
    // Falls back to "1" when no outlet is stored; the check below treats "1" as unset.
    String outletID = AppSettings.getValue(getContext(), "PREF_OUTLET_ID", "1");
    String lat = AddressUtil.getLat();
    String lon = AddressUtil.getLon();
    Customer customer = Util.getCustomer(getContext());
    String refCode = customer != null
        ? customer.getReferral_code()
        : null;

    // Bottom navigation is assumed only inside MainActivity. The flag drives two complementary
    // props: inside MainActivity, backlink is "false" and with_bottom_navigation is "true".
    boolean isBottomNavigationAvailable = getActivity() instanceof MainActivity;

    try {
      // The event fires if either coordinate is the string "0.0" or the outlet is "1". Any
      // exception here, such as one from a null coordinate, is sent to Crashlytics and the screen
      // still loads.
      if ((lon.equals("0.0") || lat.equals("0.0")) || "1".equals(outletID)) {
        final Bundle bundle = new Bundle();
        bundle.putString("outletId", outletID);
        bundle.putString("lat", lat);
        bundle.putString("lon", lon);
        bundle.putString("latLon", AddressUtil.getLatLng());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("referral_coordinates", bundle);
      }
    } catch (Exception ex) {
      FirebaseCrashlytics.getInstance().recordException(ex);
    }

    Bundle bundle = new Bundle();
    bundle.putString("auth_token", authToken);
    bundle.putString("outlet_id", outletID);
    bundle.putString("lat", lat);
    bundle.putString("lon", lon);
    // This is null when no customer is stored.
    bundle.putString("referral_code", refCode);
    bundle.putString("backlink", String.valueOf(!isBottomNavigationAvailable));
    bundle.putString("with_bottom_navigation", String.valueOf(isBottomNavigationAvailable));
    bundle.putString("path", "");
    bundle.putString("utm_params", Constants.UTM_QUERY);
    // Every prop is passed as a string, including the two flags.
    mReactRootView.startReactApplication(mReactInstanceManager, "RNReferralModule", bundle);
    return mReactRootView;
  }
}
