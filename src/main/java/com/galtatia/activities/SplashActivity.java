/*
 * Shows a splash image for about three seconds while it prepares app state, then forwards to the
 * main screen with whatever launch target it found. onCreate resets stored values and sorts
 * incoming deep links into fields; these links come from the intent data, Firebase Dynamic Links
 * and Bolts AppLinks. It then starts WaitTask, and onStart marks the auth step done. Navigation
 * happens once both isWaitComplete and isAuthTokenGot are true, started by whichever of
 * WaitTask.onPostExecute and onStart sets its flag last. A one-shot location observer stores the
 * first fix as a locality-only address.
 */
package com.galtatia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProvider;

import bolts.AppLinks;

import com.clevertap.android.sdk.CleverTapAPI;
import com.fr.settings.AppSettings;
import com.fr.view.widget.KenBurnsImageView;
import com.fr.view.widget.NoInternetView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.galtatia.ProjectApplication;
import com.galtatia.LocationClientV2;
import com.galtatia.R;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.passDetails.PassInfoViewModel;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.NotificationUtil;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import dagger.hilt.android.AndroidEntryPoint;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;

@AndroidEntryPoint
public class SplashActivity extends Hilt_SplashActivity implements CTPushNotificationListener {

    private static final String TAG = LogUtils.makeLogTag(SplashActivity.class.getSimpleName());
    /**
     * Two-flag handshake between onStart and WaitTask: each side sets its own flag and navigates
     * only if the other is already set. Both run on the main thread, so the one that finishes
     * second starts navigation.
     */
    boolean isAuthTokenGot, isWaitComplete;
    /**
     * Held only until the first location emission, then set to null, after which onPause and
     * onResume skip it.
     */
    private LocationClientV2 locationClient;
    private Customer customer;
    /**
     * Created in onCreate and cancelled on back press and in onDestroy, so its onPostExecute does
     * not navigate from a screen that is closing.
     */
    private WaitTask waitTask = null;
    // milliseconds after which splash screen should disappear
    private static final int SPLASH_INTERVAL = 3000;
    /**
     * Gates the sleep in WaitTask; when false the loop runs through without sleeping.
     */
    boolean isActive = true;
    private Box8Notification box8Notification = null;
    /**
     * Last path segment taken from a Bolts AppLinks target URL; navigateNextScreen treats the
     * empty string as no link.
     */
    private String facebookDeepLink = "";
    /**
     * Route code set by handleDeepLinkUrls; -1 means no deep link, and navigateNextScreen only
     * acts on values above zero.
     */
    int firebaseDeepLink = -1;
    /**
     * Full URL, kept only for codes 13, 15 and 16, and forwarded to the main screen when no
     * category id is set.
     */
    private String deepLinkUrl;
    /**
     * Category id from menu links; when non-empty, navigateNextScreen uses it before deepLinkUrl.
     */
    private String firebaseCategoryId;
    private String appShortcutValue = "";
    private PassInfoViewModel passInfoViewModel;
    private NoInternetView noInternetView;

    /**
     * Runs from onCreate after the customer and view model are set and before WaitTask starts. It
     * refreshes pass details for a signed-in customer, registers the device, resets stored values
     * and sorts intent deep links. It also subscribes to one location fix, asks Firebase Dynamic
     * Links for a link, and sets up CleverTap channels and the push listener.
     */
    private void defaultConfiguration() {
        attachObservers();
        if (customer != null) {
            if (passInfoViewModel.getPassResponse().getValue() == null) {
                passInfoViewModel.fetchPassDetails();
            } else {
                passInfoViewModel.resetPassRepo();
                passInfoViewModel.fetchPassDetails();
            }
        }
        Util.registerDevice(this);
        LogUtils.debug("GCM Id", AppSettings.getValue(this, "PREF_GCM_REGISTRATION_ID", ""));
        LogUtils.debug("TOKEN KEYHASH", Util.getKeyHash(this));
        LogUtils.debug("USER SESSION ID",
                TextUtils.isEmpty(AppSettings.getValue(this, "PREF_USER_AUTH_TOKEN", "")) ? "not set" : "set");
        resetValues();
        // The flag defaults to "true" when absent, so on a first launch all preferences are
        // cleared once and the flag is stored as "false"; later launches skip this.
        if (AppSettings.getValue(this, "PREF_IS_CLEAR_APP_DATA", "true").equals("true")) {
            AppSettings.clearAllPrefs(this);
            LogUtils.verbose(TAG, " App data is cleared");
            AppSettings.setValue(this, "PREF_IS_CLEAR_APP_DATA", "false");
        }

        // Records the intent URI's query as UTM data; a dynamic link handled later can overwrite
        // it.
        if (getIntent() != null)
            setUtmParameters(getIntent().getData());

        // Whenever the intent carries a data URI with a non-null string form, handleDeepLinkUrls
        // sorts it into a route code.
        if (getIntent() != null && getIntent().getData() != null) {
            if (getIntent().getExtras() != null && getIntent().getExtras().size() > 0 && getIntent().getDataString() != null
                    && !getIntent().getExtras().keySet().contains("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")) {
                handleDeepLinkUrls(getIntent().getDataString());
            } else if (getIntent().getDataString() != null) {
                handleDeepLinkUrls(getIntent().getDataString());
            }
        }

        locationClient = ((ProjectApplication) getApplication()).getLocationClient();
        // The first emission, even a null one, unsubscribes and drops the client, so only one
        // location fix is stored.
        locationClient.getCurrentLocation().observe(this, location -> {
            if (location != null) {
                Address address = new Address();
                address.setLat(String.valueOf(location.getLatitude()));
                address.setLon(String.valueOf(location.getLongitude()));
                address.setOnlyLocality(true);
                AddressUtil.setAddress(address);
            }
            CleverTapAPI clevertap = CleverTapAPI.getDefaultInstance(getApplicationContext());
            if (clevertap != null) {
                clevertap.enableDeviceNetworkInfoReporting(true);
                clevertap.setLocation(clevertap.getLocation());
            }
            if (locationClient != null) {
                locationClient.detachFromLocationClient();
                locationClient.getCurrentLocation().removeObservers(this);
                locationClient = null;
            }
        });

        // Cleared before the lookup and set to true only when the asynchronous lookup returns link
        // data.
        Constants.FIREBASE_OPEN = false;
        FirebaseAnalytics.getInstance(this);
        // The listener is bound to this activity and can fire after the intent links were handled;
        // a successful result then overrides firebaseDeepLink and the UTM query.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, linkData -> {
            if (linkData != null) {
                String deeplink = linkData.getLink().toString();
                setUtmParameters(linkData.getLink());
                handleDeepLinkUrls(deeplink);
                Constants.FIREBASE_OPEN = true;
            }
        }).addOnFailureListener(this, e -> {
        });
        new CleverTapAnalyticsEvents().cleverTapPushProfile(new WeakReference<>(getApplicationContext()));
        // clever tap
        CleverTapAPI.createNotificationChannel(getApplicationContext(),
                "com.mojopizza." + getString(R.string.notification_transactional_channel_name).toLowerCase(),
                getString(R.string.notification_transactional_channel_name),
                "This channel is to receive notification related to order status and app information",
                NotificationManagerCompat.IMPORTANCE_MAX,
                true
        );
        CleverTapAPI.createNotificationChannel(getApplicationContext(),
                "com.mojopizza." + getString(R.string.app_name).toLowerCase(),
                getString(R.string.notification_promotional_channel_name),
                "This channel is to receive notification related to offers and campaigns",
                NotificationManagerCompat.IMPORTANCE_MAX,
                true
        );

        // Registers this activity as the CleverTap push listener; its callback below has an empty
        // body.
        CleverTapAPI clevertap = CleverTapAPI.getDefaultInstance(getApplicationContext());
        if (clevertap != null) {
            clevertap.setCTPushNotificationListener(this);
        }


    }

    private void checkAddressWithinRange() {
        new Thread(() -> Util.selectAddressBasedOnLocation(SplashActivity.this)).start();
    }

    private void attachObservers() {
        passInfoViewModel.removeAllObservers(this);
    }


    public static String getLastBitFromUrl(final String url) {
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    /**
     * Maps a URL to a route code by substring checks against string resources, made in order; the
     * first match wins and later patterns are not tested. A URL that matches none leaves
     * firebaseDeepLink as it was.
     */
    private void handleDeepLinkUrls(String deepLinkUrl) {
        if (deepLinkUrl.contains(getString(R.string.link_track_order))) {
            firebaseDeepLink = 1;
            LogUtils.verbose(TAG, firebaseDeepLink + " deeplink value");
        } else if (deepLinkUrl.contains(getString(R.string.link_past_order))) {
            firebaseDeepLink = 2;
            LogUtils.verbose(TAG, firebaseDeepLink + " deeplink value");
        } else if (deepLinkUrl.contains(getString(R.string.link_terms_1)) || deepLinkUrl.contains(getString(R.string.link_terms_2)) || deepLinkUrl.contains(getString(R.string.link_terms_3))) {
            firebaseDeepLink = 3;
        } else if (deepLinkUrl.contains(getString(R.string.link_help_support))) {
            firebaseDeepLink = 4;
        } else if (deepLinkUrl.contains(getString(R.string.link_category))) {
            firebaseDeepLink = 5;
        } else if (deepLinkUrl.contains(getString(R.string.link_menu))) {
            // Takes the text after the last '=', so "...?id=42" gives "42"; with no '=', the whole
            // URL becomes the category id.
            String[] parts = deepLinkUrl.split("=");
            try {
                firebaseCategoryId = parts[parts.length - 1];
                firebaseDeepLink = 6;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (deepLinkUrl.contains(getString(R.string.link_refer))) {
            firebaseDeepLink = 10;
        } else if (deepLinkUrl.contains(getString(R.string.link_cart))) {
            firebaseDeepLink = 8;
        } else if (deepLinkUrl.contains(getString(R.string.link_path_menu))) {
            LogUtils.verbose(TAG, "deepLink 1 : " + deepLinkUrl);
            // The category id comes from the category_id query parameter, or falls back to "0"
            // when the URL lacks that text.
            Uri uri = Uri.parse(deepLinkUrl);
            if (deepLinkUrl.contains("category_id"))
                firebaseCategoryId = uri.getQueryParameter("category_id");
            else
                firebaseCategoryId = "0";
            firebaseDeepLink = 6;
        } else if (deepLinkUrl.contains(getString(R.string.link_deeplink_login))) {
            firebaseDeepLink = 9;
        } else if (deepLinkUrl.contains(getString(R.string.link_deeplink_membership))) {
            firebaseDeepLink = 12;
        } else if (deepLinkUrl.contains(getString(R.string.link_offers_and_deal)) || deepLinkUrl.contains(getString(R.string.link_deeplink_party_order))) {
            firebaseDeepLink = 13;
            // Codes 13, 15 and 16 also keep the full URL, which navigateNextScreen forwards.
            this.deepLinkUrl = deepLinkUrl;
        } else if (deepLinkUrl.contains(getString(R.string.link_deeplink_play_win_repeat))) {
            firebaseDeepLink = 14;
        } else if (deepLinkUrl.contains(getString(R.string.link_agent_offer))) {
            firebaseDeepLink = 15;
            this.deepLinkUrl = deepLinkUrl;
        } else if (deepLinkUrl.contains(getString(R.string.whatsapp_offer_link))) {
            firebaseDeepLink = 16;
            this.deepLinkUrl = deepLinkUrl;
        }


    }

    @Override
    public void onNotificationClickedPayloadReceived(HashMap<String, Object> hashMap) {
    }

    @Override
    public void onBackPressed() {
        // A cancelled AsyncTask skips onPostExecute, so no navigation starts after the user
        // leaves.
        waitTask.cancel(true);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An auth token in the extras sends the user straight to MainActivity in a new, cleared
        // task and finishes this screen.
        String ymAuthToken = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ymAuthToken = extras.getString("ymAuthToken");
        }
        if (ymAuthToken != null && !ymAuthToken.isEmpty()) {
            Intent in = new Intent(this, MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            in.putExtra("ymAuthToken", ymAuthToken);
            startActivity(in);
            finish();
        } else {
            // Launched from the launcher while the task already exists: close this duplicate
            if (!isTaskRoot()
                    && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                    && getIntent().getAction() != null
                    && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

                finish();
                return;
            }

        }

        setContentView(R.layout.activity_splash);
        // Read before defaultConfiguration, which fetches pass details only when a customer
        // exists.
        customer = Util.getCustomer(this);
        passInfoViewModel = new ViewModelProvider(this).get(PassInfoViewModel.class);
        // The retry callback only hides the no-internet view.
        noInternetView = new NoInternetView(findViewById(R.id.layout_nonetwork), null, () -> {
            noInternetView.setVisibility(false);
        });

        KenBurnsImageView splash = (KenBurnsImageView) findViewById(R.id.splash_image);
        splash.setImageResource(R.drawable.splash);

        Constants.PREVIOUS_SCREEN = SplashActivity.class.getSimpleName();
        Constants.CURRENT_SCREEN = SplashActivity.class.getSimpleName();

        // Bolts AppLinks target URL, reduced by parseDeeplinkFromURI to a category or product
        // segment.
        Uri data = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if(data != null) {
            LogUtils.debug("Facebook Data", data.toString());
            facebookDeepLink = parseDeeplinkFromURI(data);
        }

        // When Util.isOldApp is true, the stored registration id is blanked before
        // defaultConfiguration registers the device.
        if (Util.isOldApp(this)) {
            AppSettings.setValue(this, "PREF_GCM_REGISTRATION_ID", "");
        }

        defaultConfiguration();
        // WaitTask starts after defaultConfiguration, so the roughly three-second wait begins once
        // setup has run.
        waitTask = new WaitTask();
        waitTask.execute();

        // Notification and shortcut extras are read after WaitTask starts. They are still set
        // before navigation, because navigation waits for onPostExecute, which runs on the main
        // thread after onCreate returns.
        if (getIntent().hasExtra("notification")) {

            box8Notification = getIntent().getExtras().getParcelable("notification");
            LogUtils.debug("notification splash", new Gson().toJson(box8Notification));
            Util.customClickEventsAnalytics(firebaseAnalytics, "push_interaction", "", "",
                    box8Notification.getType(), "Push Notifications", -1, new WeakReference<Context>(SplashActivity.this));
        }

        if (getIntent().hasExtra("appShortcut")) {
            appShortcutValue = getIntent().getExtras().getString("appShortcut");
        }

        initialiseNewRelic();
    }

    /**
     * Returns the last path segment only for paths that contain "category" or "product" and split
     * into more than two parts. "/category/pizza" splits into ["", "category", "pizza"], length 3,
     * giving "pizza"; "/category" gives length 2 and stays empty. Any exception also yields an
     * empty string.
     */
    private String parseDeeplinkFromURI(Uri data) {
        String deeplink = "";
        try {
            String uriPath = "";
            if(data.getPath() != null) {
                uriPath = data.getPath();
                LogUtils.debug("Facebook uriPath", uriPath);
                if(uriPath.contains("category")) {
                    String [] pathSplits = uriPath.split("/");
                    if(pathSplits.length > 2) {
                        deeplink = getLastBitFromUrl(uriPath);
                    }
                }else if(uriPath.contains("product")) {
                    String [] pathSplits = uriPath.split("/");
                    if(pathSplits.length > 2) {
                        deeplink = getLastBitFromUrl(uriPath);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return deeplink;
    }

    /**
     * A null URI leaves the previous UTM_QUERY in place.
     */
    private void setUtmParameters(Uri uri) {
        if (uri != null) {
            Constants.UTM_QUERY = uri.getQuery();
        }
    }

    private void initialiseNewRelic() {
    }

    /**
     * Runs on each launch through defaultConfiguration. It blanks per-session preferences (outlet,
     * order transaction, address, coordinates, offer ids) and resets the feedback-strip flag to
     * "false". It also clears expired FAQs and older notifications.
     */
    private void resetValues() {
        AppSettings.setValue(this, "PREF_SOUTLET", "");
        AppSettings.setValue(this, "PREF_ORDER_TRANSACTION_ID", "");
        AppSettings.setValue(this, "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "");
        AppSettings.setValue(this, "PREF_USER_ADDRESS", "");
        AppSettings.setValue(this, "PREF_LATITUDE", "");
        AppSettings.setValue(this, "PREF_LONGITUDE", "");
        AppSettings.setValue(this, "PREF_OUTLET_SERVICE_DETAILS", "");
        AppSettings.setValue(this, "PREF_AGENT_OFFER_ID", "");
        AppSettings.setValue(this, "PREF_WHATSAPP_OFFER", "");
        AppSettings.setValue(this, "PREF_FEEDBACK_STRIP_DISMISS", "false");
        Util.clearExpiredFaqs(new WeakReference<>(this));
        OutletUtils.setShouldRefreshHome(false);
        NotificationUtil.removeOlderNotifications(this);
    }

    // this class is used to wait for given time to display splash screen
    public class WaitTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // SPLASH_INTERVAL 3000 stepped by 50 gives 60 iterations, so about 3 seconds of 50 ms
            // sleeps. An interrupt is logged and the loop carries on.
            for (int i = 0; i < SPLASH_INTERVAL; i += 50) {
                try {
                    if (isActive)
                        Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread; it navigates now if onStart already set isAuthTokenGot,
            // otherwise onStart navigates later.
            isWaitComplete = true;
            if (isAuthTokenGot)
                proceedToNextScreen(SplashActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitTask != null) {
            waitTask.cancel(true);
        }
    }


    /**
     * Chooses one target in priority order: push notification, AppLinks segment, Firebase route
     * code (with category id, with stored URL, or alone), app shortcut, then the plain main
     * screen. Afterwards the window is forced out of fullscreen and the splash finishes.
     */
    private void navigateNextScreen() {
        if (box8Notification != null) {
            Navigator.mainActivityWithExtra(SplashActivity.this, box8Notification);

        } else if (!facebookDeepLink.equalsIgnoreCase("")) {
            Navigator.mainActivityWithFacebookDeepLink(SplashActivity.this, this.facebookDeepLink);
        } else if (firebaseDeepLink > 0) {
            if (firebaseCategoryId != null && !firebaseCategoryId.isEmpty()) {
                Navigator.mainActivityWithFirebaseDeepLinkAndCategory(SplashActivity.this, this.firebaseDeepLink, firebaseCategoryId,
                        String.valueOf(13), true, false);

            } else if (deepLinkUrl != null && !deepLinkUrl.isEmpty()) {
                Navigator.mainActivityWithFirebaseDeepLinkWithExtra(SplashActivity.this, this.firebaseDeepLink, deepLinkUrl);
            } else {
                Navigator.mainActivityWithFirebaseDeepLink(SplashActivity.this, this.firebaseDeepLink);
            }

        } else if (!appShortcutValue.isEmpty()) {
            Navigator.mainActivityWithAppShortcut(SplashActivity.this, this.appShortcutValue);
        } else {
            Navigator.mainActivity(SplashActivity.this);
        }
        try {
            //noinspection deprecation
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SplashActivity.this.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistableState) {
        super.onSaveInstanceState(outState, outPersistableState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches while paused; after the first location fix the client is null and this does
        // nothing.
        if (locationClient != null) locationClient.detachFromLocationClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationClient != null) {
            locationClient.attachToLocationClient(this);
            locationClient.startLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token fetch runs on a background thread only when no token is stored. The flag below
        // is set without waiting for that thread, so navigation does not wait for the fetch.
        if (SessionUtil.getAuthToken(this).isEmpty()) {
            new Thread(() -> SessionUtil.getNewAuthToken(SplashActivity.this)).start();

        }
        isAuthTokenGot = true;
        if (isWaitComplete) {
            navigateNextScreen();
        }
    }

    /**
     * Static entry that lets WaitTask reach the private navigateNextScreen.
     */
    public static void proceedToNextScreen(SplashActivity activity) {
        activity.navigateNextScreen();
    }

}
