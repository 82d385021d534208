/*
 * Starts the React Native app in a ReactRootView backed by the shared instance manager, and
 * forwards the activity's resume, pause, destroy and back events to that manager. All initial
 * properties are assembled before startReactApplication. The path property comes from an optional
 * deep-link extra: party-order links pass the text from the party_order marker onward plus the
 * customer's contact details, while other links pass what follows the offers-and-deal marker.
 */
package com.galtatia.activities;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.fr.settings.AppSettings;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingletonReactInstanceManager;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Hosts the React Native "GaltatiaReactApp" screen, passing session, outlet, location and a
 * deep-link path as initial properties.
 */
public class Offers extends ProjectActivity implements View.OnClickListener, DefaultHardwareBackBtnHandler {


  private ReactInstanceManager mReactInstanceManager;
  private ReactRootView mReactRootView;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Native libraries must be loaded before the root view and instance manager are created.
    SoLoader.init(this, false);
    mReactRootView = new ReactRootView(this);
    mReactInstanceManager = SingletonReactInstanceManager.getReactInstanceManager(new WeakReference<>(this));

    // Falls back to outlet 1 when no outlet has been saved.
    String outletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "1");
    String authToken = SessionUtil.getAuthToken(this);

    Bundle initialProperties = new Bundle();
    initialProperties.putString("auth_token", authToken);
    initialProperties.putString("outlet_id", outletId);
    initialProperties.putString("backlink", "true");
    // Without a saved address, both coordinates are sent as 0.0.
    initialProperties.putString("lat", AddressUtil.getAddress() != null ? AddressUtil.getAddress().getLat() : "0.0");
    initialProperties.putString("lon", AddressUtil.getAddress() != null ? AddressUtil.getAddress().getLon() : "0.0");

    if(getIntent().hasExtra(getString(R.string.firebase_deeplink))){
      String dynamicOffersLink = getIntent().getStringExtra(getString(R.string.firebase_deeplink));

      int startIndex = 0;

      if(dynamicOffersLink.contains(getString(R.string.link_deeplink_party_order))){
        // Here the path keeps the marker itself, so a link ending in party_order/menu yields the
        // path party_order/menu.
        startIndex = dynamicOffersLink.indexOf("party_order");
        Customer customer = Util.getCustomer(this);
        // Contact details are added only when a customer is stored.
        if (customer != null) {
          initialProperties.putString("cust_name",customer.getName());
          initialProperties.putString("phone_no",customer.getPhone_no());
          initialProperties.putString("email",customer.getEmail());
        }
      }else{
        String offer_and_deal = getString(R.string.link_offers_and_deal);
        // The path starts after the offers marker and one separator character, e.g. a marker at
        // index 20 that is 15 characters long gives 36. An absent marker puts the start at the
        // end of the link.
        int markerIndex = dynamicOffersLink.indexOf(offer_and_deal);
        startIndex = markerIndex < 0 ? dynamicOffersLink.length() : markerIndex + offer_and_deal.length() + 1;
      }

      // A start at or past the end of the link yields an empty path instead of a substring.
      if(startIndex < dynamicOffersLink.length()){
        initialProperties.putString("path", dynamicOffersLink.substring(startIndex));
      }else{
        initialProperties.putString("path", "");
      }
    }else{
      // The path property is set on every branch, empty when there is no deep link.
      initialProperties.putString("path", "");
    }


    initialProperties.putString("utm_params", Constants.UTM_QUERY);

    mReactRootView.startReactApplication(mReactInstanceManager, "GaltatiaReactApp", initialProperties);
    setContentView(mReactRootView);
  }

  @Override
  public void initializeViews() {
    super.initializeViews();
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void setEventForViews() {
    super.setEventForViews();
  }


  @Override
  public void onResume() {
    super.onResume();

    if (mReactInstanceManager != null) {
      // Passing this activity as the back-button handler lets React hand unconsumed back presses
      // to invokeDefaultOnBackPressed.
      mReactInstanceManager.onHostResume(this, this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostPause(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Both are released only if onCreate created them.
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostDestroy(this);
    }
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
    }
  }

  @Override
  public void onBackPressed() {
    // React gets the back press first, and if its JavaScript does not consume it, React calls
    // invokeDefaultOnBackPressed.
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Calls the superclass directly, because going through onBackPressed would send the press back
    // to React.
    super.onBackPressed();
  }


}
