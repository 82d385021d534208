/*
 * Hosts a card or netbanking authentication page in a WebView and places helper fragments (OTP,
 * password, customer id, waiting, ACS options, SMS permission) in an input area below it, driven
 * by calls from the page's JavaScript and by remote feature flags. The lifecycle sets things up in
 * a fixed order: onAttach resets the shared singletons and reads asset properties, onCreate may
 * start location logging, onCreateView inflates the WebView, and onActivityCreated configures the
 * WebView, reads the merchant Bundle, loads config and then loads the page. While the fragment is
 * resumed, two broadcast receivers pass incoming SMS to the OTP fragment and reload the page when
 * the network comes back. Several static fields (acsParams, reload-dialog state, endpoints,
 * cachedFiles, parentFragment) are shared across instances of the class. Most steps also log
 * analytics events.
 */
package in.dortarix.godel.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.browser.EngineOffListener;
import in.dortarix.godel.browser.EngineOnListener;
import in.dortarix.godel.browser.DortarixWebChromeClient;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.AnimationType;
import in.dortarix.godel.core.CustomerIdAction;
import in.dortarix.godel.core.FeatureFlags;
import in.dortarix.godel.core.NetworkClient;
import in.dortarix.godel.core.OtpAction;
import in.dortarix.godel.core.PaymentCard;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.core.ReceivedOtp;
import in.dortarix.godel.core.RemoteConfig;
import in.dortarix.godel.core.ResourceCache;
import in.dortarix.godel.core.SessionState;
import in.dortarix.godel.core.WaitTime;
import in.dortarix.godel.ui.helper.DialogHelper;
import in.dortarix.godel.ui.helper.DialogManager;
import in.dortarix.godel.ui.helper.ScreenHelper;
import in.dortarix.godel.ui.helper.UiHelper;
import in.dortarix.godel.ui.uber.UberManager;
import in.dortarix.godel.util.AppSession;
import in.dortarix.godel.util.CacheCleaner;
import in.dortarix.godel.util.CrashHandler;
import in.dortarix.godel.util.Decryptor;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.util.JsonUtils;
import in.dortarix.godel.util.ConfigHelper;
import in.dortarix.godel.util.PrefsStore;
import in.dortarix.godel.util.SmsInbox;
import in.dortarix.godel.util.SwipeListener;

import merchant.sdk.callback.CallbackRegistry;
import merchant.sdk.callback.PaymentCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DortarixBrowserFragment extends GodelFragment {
    /**
     * Set to the newest instance in onCreateView, set in onAttach only while still null, and
     * restored from saved state in onCreate.
     */
    public static DortarixBrowserFragment parentFragment;
    /**
     * While true, the connectivity receiver triggers one smart reload of the page as soon as a
     * connected network is reported, then clears this flag.
     */
    public static boolean networkListening;
    /**
     * Set when the reload button is pressed, so the reload dialog's dismiss listener knows the
     * user chose to reload and does not report a transaction error.
     */
    public static boolean reloadClicked;
    /**
     * Static, so ACS form values read from one Bundle stay in place for later instances until
     * another Bundle that carries acs_url replaces them. While non-null, loadPage fills the form
     * through the blank asset page instead of loading url.
     */
    private static Map<String, String> acsParams;
    /**
     * The handler that was installed before CrashHandler took over; onDestroy puts it back unless
     * it is itself a CrashHandler.
     */
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private static final String logTag = DortarixBrowserFragment.class.getName();
    /**
     * Taken from the verifyAssets argument in readArguments, defaulting to true when the key is
     * absent.
     */
    private static boolean verifyAssets = true;
    /**
     * Becomes true in checkLoseConfig when the lose-config JSON matches a feature key or page
     * count; onDetach sets it back to false.
     */
    private static boolean loseConfig = false;
    /**
     * Names of cache files still inside the TTL, collected by initCache. The list is static, so
     * entries add up across instances of this class.
     */
    public static ArrayList<String> cachedFiles = new ArrayList<String>();
    /**
     * Set from a string resource in onAttach and then replaced by the config_source property when
     * godel.properties provides one.
     */
    private static String configLocation = null;
    /**
     * Same pattern as configLocation: resource default in onAttach, then the analytics_endpoint
     * property when present.
     */
    private static String analyticsEndpoint = null;
    /**
     * Guards showReloadDialog so that only one reload dialog is up at a time; the dialog's dismiss
     * listener clears it.
     */
    private static boolean reloadDialogShown;
    /**
     * Static so that the static dismissReloadDialog can reach it; nulled on dismiss and on reload
     * click.
     */
    static Dialog reloadDialog;
    /**
     * Only restored from saved state in onCreate; when false there, onCreate logs an integration
     * error.
     */
    private static boolean openConnectionCalled;

    static {
        String versionTag = "VR" + AppSession.getInstance().getSessionUuid().replaceAll("-", "") + "S";
        reloadDialogShown = false;
        reloadDialog = null;
        openConnectionCalled = false;
    }

    /**
     * Host activity, captured in onAttach. onCreate, the signal readers and the SMS senders all
     * read it, so they depend on onAttach having run first.
     */
    private Context context = null;
    private String currentUrl = "";
    private String currentFragmentName = "";
    private Boolean regenerateEnabled = Boolean.FALSE;
    /**
     * Counts OTP retry choices; both onOtpTimeoutAction and each pick in the retry dialog
     * increment it, and onCreateView and onAttach reset it to zero.
     */
    private Integer retryCount = 0;
    /**
     * Incremented for each helper load other than WaitingFragment; onDestroyView treats a value
     * above zero as a sign that the helper flow was used.
     */
    private Integer navigationCount = 0;
    /**
     * OTP detection timeout in milliseconds, filled once per session from SmsInbox in setBank;
     * getOtpTimeout falls back to 45000 while it is null.
     */
    private Integer retryTimeout;
    private Integer otpLength;
    private Integer numPages;
    /**
     * The initial 2 is replaced in extractUdfParams by the stored preference, which defaults to 5
     * when it was never saved.
     */
    private Integer extraParamLimit = 2;
    private String typingField;
    private boolean configRequested = false;
    private AlertDialog retryDialog;
    private LocationManager locationManager;
    private DortarixWebView webView;
    private DortarixWebChromeClient webChromeClient;
    private DortarixWebViewClient webViewClientHelper;
    private String sslWhitelistRegex = null;
    private String[] whitelistedDomains;
    private Properties godelProperties;
    private UiHelper uiHelper;
    /**
     * The helper fragment now placed in the user-input area, or null when none is shown. Most
     * show, hide and text-routing methods decide what to do from its type.
     */
    private GodelFragment currentFragment;
    /**
     * The MaximizeFragment shown in place of currentFragment after it is hidden; non-null means
     * the helper is minimised.
     */
    private GodelFragment assistantFragment;
    private String pendingUrl = null;
    private Boolean otpRetryAllowed = Boolean.TRUE;
    private DialogManager dialogManager = null;
    private SmsReceiver smsReceiverInstance;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * startSession resets this value; the field initialiser only covers reads that happen before a
     * session starts.
     */
    private long sessionStartMillis = System.currentTimeMillis();
    public UberManager uberManager;
    private PaymentDetails paymentDetails = new PaymentDetails();

    public void loadDynamicConfig() {
        configRequested = true;
        // The task object is created fresh on every call, so the status check below always sees a
        // task that has not yet run.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            private long startMillis;
            String configUrl;
            Map<String, Object> params = new HashMap<String, Object>();

            @Override
            protected void onPreExecute() {
                // Latency is measured from here to onPostExecute, so it covers the network fetch,
                // the Base64 decode and the decryption.
                startMillis = System.currentTimeMillis();
                params.put("appName", AppSession.getInstance().getPaymentDetails().getMerchantId());
                params.put("clientId", AppSession.getInstance().getPaymentDetails().getClientId());
                params.put("godelVersion", AppSession.getInstance().getGodelVersion());
                params.put("godelRemotesVersion", AppSession.getInstance().getRemotesVersion());
                params.put("buildVersion", AppSession.getInstance().getBuildVersion());
                params.put("t", System.currentTimeMillis());
                // Analytics-wide parameters are merged in after the fixed ones, so a key present
                // in both replaces the value put above.
                for (Object item : Analytics.getInstance().getParams().entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    ((Map) params).put(entry.getKey(), entry.getValue());
                }
                // configUrl stays null when the application context is null, which sends
                // doInBackground down the server_url_not_available branch.
                Context applicationContext = getHostActivity().getApplicationContext();
                if (applicationContext != null) {
                    params.put("dortarixDeviceId", AppSession.getInstance().getDeviceId(applicationContext));
                    ErrorLogger.notice("Dynamic config server url ", configUrl = getServerConfigEndpoint(applicationContext));
                }
            }

            @Override
            protected String doInBackground(Void... args) {
                // Runs off the UI thread; it only reads configUrl and params, which onPreExecute
                // filled on the UI thread before this started.
                if (configUrl != null) {
                    try {
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.setSource(AnalyticsEvent.EventSource.GODEL);
                        event.setLevel(AnalyticsEvent.EventLevel.INFO);
                        event.setName("requesting_dynamic_config");
                        event.setValue(String.valueOf(System.currentTimeMillis()));
                        Analytics.getInstance().log(event);
                        // The response body is treated as Base64 text: it is decoded, decrypted,
                        // and the plain bytes are turned into a String with the platform default
                        // charset.
                        byte[] response = NetworkClient.fetch(configUrl, params, false);
                        if (response != null) {
                            return new String(Decryptor.getInstance().decrypt(Base64.decode(response, Base64.DEFAULT)));
                        }
                        return null;
                    } catch (Exception e) {
                        ErrorLogger.error(logTag, "Error while getting dynamic config", e);
                        return null;
                    }
                }
                AnalyticsEvent event = new AnalyticsEvent();
                event.setSource(AnalyticsEvent.EventSource.GODEL);
                event.setLevel(AnalyticsEvent.EventLevel.INFO);
                event.setName("dynamic_config");
                event.setValue("server_url_not_available");
                Analytics.getInstance().log(event);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result here covers a missing URL, a null response body and any exception
                // during fetch or decryption alike; all of them are logged as
                // dynamic_config_failure.
                AnalyticsEvent event = new AnalyticsEvent();
                event.setSource(AnalyticsEvent.EventSource.GODEL);
                event.setCategory("dynamic_config_latency");
                event.setValue(String.valueOf(System.currentTimeMillis() - startMillis));
                if (result != null) {
                    event.setName("dynamic_config_success");
                    // The decrypted config is handed to RemoteConfig for storage and is then
                    // applied against the host activity, with this fragment passed in as the
                    // listener.
                    RemoteConfig.getInstance().storeDynamicConfig(result);
                    RemoteConfig.getInstance().loadConfig(getHostActivity(), result, DortarixBrowserFragment.this);
                } else {
                    event.setName("dynamic_config_failure");
                }
                Analytics.getInstance().log(event);
            }
        };

        // The fetch runs only when the flag holder exists, the helper is not disabled and the
        // dynamicConfig flag is on; otherwise only a disabled event is logged.
        if (FeatureFlags.getInstance() != null && !AppSession.getInstance().isGodelDisabled()
                && FeatureFlags.getInstance().isEnabled("dynamicConfig")) {
            if (task.getStatus() != AsyncTask.Status.RUNNING && task.getStatus() != AsyncTask.Status.FINISHED) {
                // From Honeycomb on, plain execute() runs tasks one at a time on a serial
                // executor, so the thread-pool executor keeps this fetch from waiting behind other
                // AsyncTasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        ErrorLogger.info(logTag, "Exception while executing dynamic config");
                    }
                } else {
                    task.execute();
                }
            }
        } else {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.INFO);
            event.setName("dynamic_config");
            event.setValue("disabled by weblab");
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Returns the signal strength in dBm of the first cell reported by TelephonyManager, checked
     * as GSM, CDMA, WCDMA and then LTE. It returns -1 when that first cell is of none of these
     * types, and also when the list is null or empty, because the resulting exception is caught
     * and logged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private int getCellDbm() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Only element 0 of getAllCellInfo is examined; each branch asks for the list again
            // and casts that same first entry.
            CellInfo cellInfo = (CellInfo) tm.getAllCellInfo().get(0);
            if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellInfoGsm = (CellInfoGsm) tm.getAllCellInfo().get(0);
                if (cellInfoGsm != null) {
                    return cellInfoGsm.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellInfoCdma = (CellInfoCdma) tm.getAllCellInfo().get(0);
                if (cellInfoCdma != null) {
                    return cellInfoCdma.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) tm.getAllCellInfo().get(0);
                if (cellInfoWcdma != null) {
                    return cellInfoWcdma.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellInfoLte = (CellInfoLte) tm.getAllCellInfo().get(0);
                if (cellInfoLte != null) {
                    return cellInfoLte.getCellSignalStrength().getDbm();
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Execption while getting mobile data strength", e);
        }
        return -1;
    }

    /**
     * Left swipes counted toward opening the issue dialog; the two-second countdown or reaching
     * five sets it back to zero.
     */
    private int issueTapCount = 0;

    /**
     * Starts a two-second window, ticking every 100 ms with ticks ignored, at whose end the
     * left-swipe count resets. Any earlier timer is cancelled first, so only one window runs at a
     * time.
     */
    private void startIssueCountdown() {
        cancelIssueCountdown();
        issueTimer = new CountDownTimer(2000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                issueTapCount = 0;
                cancelIssueCountdown();
            }
        };

        issueTimer.start();
    }

    /**
     * Cancels and clears the current timer if there is one. onFinish also calls this, so a
     * finished timer is released too and a second call does nothing.
     */
    private void cancelIssueCountdown() {
        CountDownTimer timer = issueTimer;
        if (timer != null) {
            timer.cancel();
            issueTimer = null;
        }
    }

    /**
     * Minimum time in milliseconds and distance in metres between location updates; onCreate may
     * replace both from the movement_config section.
     */
    private int locationMinTime = 1000;
    private float locationMinDistance = 50.0F;
    private LocationListener locationListener;

    public static boolean isVerifyAssets() {
        return verifyAssets;
    }

    public static boolean isLoseConfig() {
        return loseConfig;
    }

    public static void setLoseConfig(boolean loseConfig) {
        DortarixBrowserFragment.loseConfig = loseConfig;
    }

    /**
     * Registers an anonymous listener for the given provider and keeps it in locationListener so
     * that onDestroy can remove it. Each update logs the coordinates plus either mobile signal dBm
     * (mobile data on and API 17 or later) or the Wi-Fi level (Wi-Fi on and ACCESS_WIFI_STATE
     * granted); mobile is checked first.
     */
    private void startLocationUpdates(String provider) {
        locationManager.requestLocationUpdates(provider, locationMinTime, locationMinDistance, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                JSONObject locationData = new JSONObject();
                try {
                    // A null location still logs the event, only without coordinates.
                    if (location != null) {
                        locationData.put("longitude", location.getLongitude());
                        locationData.put("latitude", location.getLatitude());
                    }
                    if (AppSession.getInstance().isMobileDataConnected(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        locationData.put("mobile_data_strength", getCellDbm());
                    } else if (AppSession.getInstance().isWifiConnected(context) && hasWifiPermission()) {
                        locationData.put("wifi_strength", getWifiStrength());
                    }
                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setName("location_change_data");
                    event.setValue(locationData.toString());
                    event.setSource(AnalyticsEvent.EventSource.GODEL);
                    event.setLevel(AnalyticsEvent.EventLevel.INFO);
                    Analytics.getInstance().log(event);
                } catch (JSONException e) {
                    ErrorLogger.error(logTag, "Error while getting location data", e);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });
    }

    /**
     * Checks how the host activity is integrated. A soft-input mode other than adjustResize is
     * overwritten with SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the layout instead of
     * panning it. Each of INTERNET, ACCESS_NETWORK_STATE and READ_PHONE_STATE that is denied
     * produces a logged error, and nothing else is stopped.
     */
    private void checkIntegration() {
        WindowManager.LayoutParams windowAttributes = new WindowManager.LayoutParams();
        // copyFrom into a fresh LayoutParams reads the window's current attributes without
        // changing them.
        windowAttributes.copyFrom(getHostActivity().getWindow().getAttributes());
        if (windowAttributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            String error = "INTEGRATION EXCEPTION : android:windowSoftInputMode=\"adjustResize\" not set for the host activity - " + getHostActivity().getClass().getName();
            Log.e(getHostActivity().getClass().getName(), error);
        }
        PackageManager pm = getHostActivity().getPackageManager();
        String appPackage = getHostActivity().getPackageName();
        Map<String, Integer> checklist = new HashMap<String, Integer>();
        checklist.put("Internet", pm.checkPermission(Manifest.permission.INTERNET, appPackage));
        checklist.put("Access Network State", pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, appPackage));
        checklist.put("Read Phone State", pm.checkPermission(Manifest.permission.READ_PHONE_STATE, appPackage));
        // HashMap order decides the order of the log lines, not the order of the puts above.
        for (String key : checklist.keySet()) {
            if (checklist.get(key) == PackageManager.PERMISSION_DENIED) {
                String error = "INTEGRATION EXCEPTION : Permission - " + key + " not found. Please add this permission in your AndroidManifest.xml";
                Log.e(getHostActivity().getClass().getName(), error);
            }
        }
    }

    /**
     * Walks every network interface and returns the first non-loopback address whose text form is
     * IPv4, so IPv6 addresses are passed over. It returns an empty string when none is found or
     * when enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress().toUpperCase();
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Failed to Retreive IP address", e);
        }

        return "";
    }

    /**
     * Returns the dynamic-config endpoint: the dortarix_server_config_endpoint entry in
     * assets/godel.properties when present, otherwise the string resource of the same name. A
     * missing asset file falls back to the resource with a warning.
     */
    private static String getServerConfigEndpoint(Context context) {
        String DEFAULT = context.getString(R.string.dortarix_server_config_endpoint);
        try {
            Properties props = new Properties();
            InputStream in = context.getAssets().open("godel.properties");
            props.load(in);
            in.close();
            if (props.getProperty("dortarix_server_config_endpoint") != null) {
                return props.getProperty("dortarix_server_config_endpoint");
            }
        } catch (IOException ex) {
            Log.w(logTag, "No File named godel.properties found in assets");
        }
        return DEFAULT;
    }

    /**
     * Logged from onActivityCreated when a saved state exists, that is, when the system recreated
     * the fragment.
     */
    private void logActivityRecreation() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("activity_recreation");
        event.setValue("was_killed_restarting");
        Analytics.getInstance().log(event);
    }

    private CountDownTimer issueTimer;

    private GestureDetectorCompat gestureDetector;

    /**
     * Fling handler that attachGestureDetector feeds from the touches on the fragment content
     * area.
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is what makes GestureDetector keep tracking the gesture
            // and later deliver onFling for it.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.UI);
            event.setLevel(AnalyticsEvent.EventLevel.INFO);
            event.setName("fling");
            if (currentFragment != null) {
                event.setValue(currentFragment.getClass().toString());
            } else {
                event.setValue("fragment_unknown");
            }
            Analytics.getInstance().log(event);
            // A downward fling (end point below the start) minimises the helper; an upward fling
            // restores it, but only when a minimised state exists.
            if (e2.getY() > e1.getY()) {
                hideAssistantFragment();
            } else if (assistantFragment != null) {
                showAssistantFragment();
            }
            return true;
        }
    }

    /**
     * Puts a SwipeListener on the WebView that logs each swipe direction; when issue_reporting is
     * on, five left swipes within two seconds of the first open the issue dialog. Every handler
     * returns false, so the WebView still gets the touch for scrolling and input.
     */
    private void setupTouchListener() {
        touchListener = new SwipeListener(this) {
            @Override
            public boolean onSwipeRight() {
                logSwipe("right");
                return false;
            }

            @Override
            public boolean onSwipeLeft() {
                logSwipe("left");

                if (FeatureFlags.getInstance() != null && FeatureFlags.getInstance().isEnabled("issue_reporting")) {
                    issueTapCount++;
                    // The first swipe opens the two-second window; if the window runs out first,
                    // onFinish puts the count back to zero.
                    if (issueTapCount == 1) {
                        startIssueCountdown();
                    }

                    // Example: swipes at 0, 0.3, 0.8, 1.2 and 1.7 s reach five inside the window
                    // and open the dialog; if the fifth came at 2.5 s instead, the count would
                    // already have reset and that swipe would start a new count of one.
                    if (issueTapCount == 5) {
                        showReportIssueDialog();
                        issueTapCount = 0;
                        cancelIssueCountdown();
                    }
                }

                return false;
            }

            @Override
            public boolean onSwipeDown() {
                logSwipe("down");
                return false;
            }

            @Override
            public boolean onSwipeUp() {
                logSwipe("up");
                return false;
            }
        };
        getWebView().setOnTouchListener(touchListener);
    }

    /**
     * Swipes are logged only when the log_swipe flag is on and the helper is not disabled.
     */
    private void logSwipe(String direction) {
        if (FeatureFlags.getInstance() != null && !AppSession.getInstance().isGodelDisabled()
                && FeatureFlags.getInstance().isEnabled("log_swipe")) {
            ErrorLogger.event(logTag, "webview_swiped", direction);
        }
    }

    private SwipeListener touchListener;

    private View rootView;
    private View midLine;

    private View emptyView;

    /**
     * WebView URL at the time SMS permission was last requested; onResume acts on a permission
     * result only while the WebView still shows this URL.
     */
    private String smsRequestUrl;
    /**
     * Page to open when no ACS parameters are given; it is loaded by POST when postData is set.
     */
    private String url;
    private String postData;
    private FrameLayout webViewContainer;
    /**
     * Maps keys of the form dortarix_past_url_index_N to each distinct URL visit, filled by
     * setCurrentUrl and handed to the page as JSON.
     */
    JSONObject pastUrls = new JSONObject();
    /**
     * Merchant arguments copied in readArguments so that the page script can read them through
     * getPaymentParamsJson.
     */
    JSONObject paymentParams = new JSONObject();

    /**
     * Extra HTTP headers for a GET load of url; null when none were passed or when parsing failed.
     */
    private Map<String, String> customHeaders = null;

    private boolean urlChanged = false;
    private boolean smsPermissionGranted = false;
    private boolean readSmsPermission = false;
    private boolean customerIdAutoSave;
    private boolean hardwareAcceleration;
    private boolean inBackground = false;
    private boolean otpFragmentRemoved = false;

    private boolean passwordFragmentEnabled = true;
    private boolean customerIdFragmentEnabled = true;
    private boolean otpEnabled = true;
    private boolean passwordEnabled = true;
    private boolean keepAlive = false;
    private boolean progressDialogEnabled;
    private boolean merchantBackButton = false;
    private boolean customerIdChecked = true;
    private boolean customBranding = false;
    private String brandingVersion = "v1";
    private boolean pageMatched;
    private boolean renewAssetsEnabled = true;
    private boolean autoSubmitEnabled = true;

    /**
     * Time handed to checkExistingSms on each resume while the OTP fragment is current.
     */
    private Long smsReadTime = 0L;
    private Long sessionStartTime = 0L;

    private FeatureFlags weblabConfig;
    private String waitingMessage;
    private boolean permissionsJustGranted = false;
    private boolean permissionsDenied = false;

    private FragmentManager fragmentManager;

    Dialog helpDialog = null;
    /**
     * Typing state for one field: when the field was set, the gaps between keystrokes, and the
     * time of the previous keystroke. setTypingField resets all three.
     */
    private long typingStartMillis = System.currentTimeMillis();
    private ArrayList<Long> typingIntervals = new ArrayList<Long>();
    private long lastKeyMillis = 0L;

    /**
     * Logs and forgets the stored URL; onResume calls it before acting on a permission result, so
     * each result is handled once.
     */
    public void clearSmsUrl() {
        Analytics.getInstance().logMessage("Sms permission requested at url "
                + smsRequestUrl + " cleared");
        smsRequestUrl = null;
    }

    private void initChildFragmentManager() {
        fragmentManager = getChildFragmentManager();
    }

    /**
     * Lazily caches the child FragmentManager; all helper-fragment transactions in this class go
     * through it.
     */
    private FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            initChildFragmentManager();
        }
        return fragmentManager;
    }

    public String getSmsUrl() {
        return smsRequestUrl;
    }

    public UiHelper getUiHelper() {
        return uiHelper;
    }

    /**
     * This and the next two setters log a merchant_pref event with the new value before storing
     * it, so each merchant choice shows up in analytics.
     */
    private void setPasswordFragment(boolean passwordFragmentEnabled) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setName("merchant_pref");
        event.setValue("password_frag_" + passwordFragmentEnabled);
        Analytics.getInstance().log(event);
        this.passwordFragmentEnabled = passwordFragmentEnabled;
    }

    private void setCustomerIdFragment(boolean customerIdFragmentEnabled) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setName("merchant_pref");
        event.setValue("customer_id_frag_" + customerIdFragmentEnabled);
        Analytics.getInstance().log(event);
        this.customerIdFragmentEnabled = customerIdFragmentEnabled;
    }

    private void setCustomerIdAutoSave(boolean autoSave) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setName("merchant_pref");
        event.setValue("customer_id_auto_save_" + autoSave);
        Analytics.getInstance().log(event);
        this.customerIdAutoSave = autoSave;
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the host window; called at activity creation and again on every
     * resume.
     */
    private void keepScreenOn() {
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Chooses the engine of the WebView client: EngineOnListener while the helper is enabled,
     * EngineOffListener when disabled, logging which. It uses webViewClientHelper, so it must run
     * after setupWebView has created it.
     */
    private void initEngine() {
        if (!AppSession.getInstance().isGodelDisabled()) {
            webViewClientHelper.setEngine(new EngineOnListener(getWebView(), this, webViewClientHelper));
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("on");
            event.setName("godel_engine_initialized");
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            Analytics.getInstance().log(event);
        } else {
            webViewClientHelper.setEngine(new EngineOffListener(getWebView(), this, webViewClientHelper));
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("off");
            event.setName("godel_engine_initialized");
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            Analytics.getInstance().log(event);
        }
    }

    /**
     * True only when TelephonyManager reports a phone type other than NONE. Any failure, including
     * a missing service, yields false, and onActivityCreated then disables the helper.
     */
    private boolean hasTelephony() {
        boolean has = false;
        try {
            TelephonyManager tm = (TelephonyManager) getHostActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                has = true;
            }
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Exception while trying to get telephony service. Returning false.", t);
        }
        return has;
    }

    /**
     * Replaces the static analytics endpoint with the analytics_endpoint property. It has an
     * effect only after loadGodelProperties has filled godelProperties, which onAttach does just
     * before calling it.
     */
    private void overrideAnalyticsEndpoint() {
        String endpoint = getProperty("analytics_endpoint");
        if (endpoint != null) {
            analyticsEndpoint = endpoint;
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue(String.format("Overriding analytics endpoint with %s for %s", endpoint, paymentDetails.getClientId()));
            event.setName("info");
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Same pattern as overrideAnalyticsEndpoint, for the config_source property and the static
     * config location.
     */
    private void overrideConfigLocation() {
        String property = getProperty("config_source");
        if (property != null) {
            configLocation = property;
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue(String.format("overriding configjs location with %s for merchant: %s", property, paymentDetails.getClientId()));
            event.setName("info");
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Creates WebResourcesCacheDir under the app cache directory when it does not exist; initCache
     * and clearCacheForUrl both work inside it.
     */
    private void createCacheDir() {
        File cacheDir = new File(getHostActivity().getApplicationContext().getCacheDir(), "WebResourcesCacheDir");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Prunes the web resource cache: files modified within CACHEABLE_TTL milliseconds of now have
     * their names added to cachedFiles, older ones are deleted. Example with a TTL of 3,600,000: a
     * file modified 30 minutes ago is kept, one modified two hours ago is deleted. A missing
     * cacheable_config_v2 section surfaces in the NullPointerException branch.
     */
    private void initCache() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setName("activity_name");
        event.setValue(getHostActivity().getClass().getName());
        Analytics.getInstance().log(event);
        try {
            createCacheDir();
            long ttl = RemoteConfig.getInstance().getSection("cacheable_config_v2").getLong("CACHEABLE_TTL");
            String cachePath = getHostActivity().getApplicationContext().getCacheDir().getAbsolutePath().concat("/WebResourcesCacheDir/");
            File[] cachedFilesList = new File(cachePath).listFiles();
            long now = System.currentTimeMillis();
            // listFiles returns null when the path is not a readable directory, and the loop
            // condition then skips every step.
            for (int i = 0; cachedFilesList != null && i < cachedFilesList.length; ++i) {
                if ((cachedFilesList[i].lastModified() + ttl) > now) {
                    cachedFiles.add(cachedFilesList[i].getName());
                } else {
                    cachedFilesList[i].delete();
                }
            }
        } catch (NullPointerException e) {
            ErrorLogger.error(logTag, "Exception While Reading TTL from Config", e);
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception creating Acme Cache Directory", e);
        }
    }

    /**
     * Either coarse or fine location permission is enough; onCreate requires this before it starts
     * location updates.
     */
    private boolean hasLocationPermission() {
        PackageManager pm = getHostActivity().getPackageManager();
        String appPackage = getHostActivity().getPackageName();
        int coarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, appPackage);
        int fine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, appPackage);
        return (coarse == PackageManager.PERMISSION_GRANTED || fine == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWifiPermission() {
        return getHostActivity().getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE,
                getHostActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Cached at activity creation; sendSmsDirect sends nothing while this is false.
     */
    private void checkSendSmsPermission() {
        smsPermissionGranted = getHostActivity().getPackageManager().checkPermission(Manifest.permission.SEND_SMS,
                getHostActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the READ_SMS check decides readSmsPermission.
     */
    private void checkReadSmsPermission() {
        PackageManager pm = getHostActivity().getPackageManager();
        String appPackage = getHostActivity().getPackageName();
        int readSmsPermission = pm.checkPermission(Manifest.permission.READ_SMS, appPackage);
        pm.checkPermission(Manifest.permission.RECEIVE_SMS, appPackage);
        this.readSmsPermission = readSmsPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers the current smsReceiverInstance for SMS_RECEIVED with priority 999. onResume
     * creates a new receiver right before calling this, and onPause unregisters it. Failures are
     * logged and otherwise ignored.
     */
    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        try {
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            filter.setPriority(999);
            getHostActivity().registerReceiver(smsReceiverInstance, filter);
            ErrorLogger.info(logTag, "Registered SMS receiver");
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("sms");
            event.setName("receiver_registered");
            event.setSource(AnalyticsEvent.EventSource.UI);
            Analytics.getInstance().log(event);
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Failed to register SMS broadcast receiver (Ignoring)", t);
        }
    }

    /**
     * Registers for connectivity broadcasts with the receiver onResume just created; failures are
     * logged and otherwise ignored.
     */
    private void registerConnectivityReceiver() {
        try {
            getHostActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            ErrorLogger.info(logTag, "Registered Connectivity receiver");
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("connectivity");
            event.setName("receiver_registered");
            event.setSource(AnalyticsEvent.EventSource.UI);
            Analytics.getInstance().log(event);
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Failed to register Connectivity receiver (Ignoring)", t);
        }
    }

    /**
     * Unregisters and nulls the receiver, so a second call or a call before registration does
     * nothing; failures are logged and otherwise ignored.
     */
    private void unregisterSmsReceiver() {
        try {
            if (smsReceiverInstance != null) {
                getHostActivity().unregisterReceiver(smsReceiverInstance);
                smsReceiverInstance = null;
                ErrorLogger.info(logTag, "Unregistered SMS receiver");
                AnalyticsEvent event = new AnalyticsEvent();
                event.setValue("sms");
                event.setName("receiver_unregistered");
                event.setSource(AnalyticsEvent.EventSource.UI);
                Analytics.getInstance().log(event);
            }
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Failed to unregister SMS receiver (Ignoring)", t);
        }
    }

    /**
     * Same pattern as unregisterSmsReceiver, for the connectivity receiver.
     */
    private void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiver != null) {
                getHostActivity().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                ErrorLogger.info(logTag, "Unregistered Connectivity receiver");
                AnalyticsEvent event = new AnalyticsEvent();
                event.setValue("connectivity");
                event.setName("receiver_unregistered");
                event.setSource(AnalyticsEvent.EventSource.UI);
                Analytics.getInstance().log(event);
            }
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Failed to unregister connectivity receiver (Ignoring)", t);
        }
    }

    public static String getAnalyticsEndpoint() {
        return analyticsEndpoint;
    }

    public static String getConfigLocation() {
        return configLocation;
    }

    /**
     * Passes incoming SMS to OTP matching while the fragment is resumed; any exception in handling
     * is caught and logged, so one bad broadcast does not crash the host.
     */
    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                    handleSms(intent);
                }
            } catch (Exception e) {
                ErrorLogger.error(logTag, "Failed to receive sms", e);
            }
        }

        /**
         * Each PDU in the broadcast is parsed and matched on its own, so a multi-part message is
         * looked at part by part. Sender and body are upper-cased with Locale.ROOT before
         * matching. With a bank set, that bank's rules are tried first and the DORTARIX rules
         * second; with no bank, unknown_bank is used. A matched OTP goes to handleReceivedOtp.
         */
        private void handleSms(Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing pdus extra throws here, and onReceive catches and logs it.
                Object[] pdus = (Object[]) bundle.get("pdus");
                int length = pdus.length;
                SmsMessage[] msgs = new SmsMessage[length];

                for (int i = 0; i < length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String smsAddress = msgs[i].getOriginatingAddress().toUpperCase(Locale.ROOT);
                    String smsBody = msgs[i].getMessageBody().toUpperCase(Locale.ROOT);
                    ErrorLogger.info(logTag, "Message is from " + smsAddress);
                    Date smsDate = new Date(msgs[i].getTimestampMillis());
                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setSource(AnalyticsEvent.EventSource.GODEL);
                    event.setName("Sms received");
                    event.setValue("from: " + smsAddress);
                    Analytics.getInstance().log(event);
                    SmsInbox inbox = new SmsInbox(getHostActivity());
                    ReceivedOtp otp;
                    if (paymentDetails.getBank() != null) {
                        otp = inbox.findOtp(smsAddress, smsBody, smsDate, paymentDetails.getBank());
                        if (otp == null) {
                            otp = inbox.findOtp(smsAddress, smsBody, smsDate, "DORTARIX");
                        }
                    } else {
                        otp = inbox.findOtp(smsAddress, smsBody, smsDate, "unknown_bank");
                    }
                    if (otp != null) {
                        ErrorLogger.info(logTag, "Received otp for " + otp.getBankName());
                        handleReceivedOtp(otp);
                        // After the OTP is handed over, the WebView is nudged by one pixel.
                        getWebView().scrollBy(1, 1);
                    }
                }
            }
        }
    }

    /**
     * Logs network changes and, when networkListening is set, reloads the page once a connected
     * network appears.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isMobileDataConnected =
                        AppSession.getInstance().isMobileDataConnected(context);
                Analytics.getInstance().logMessage("mobile_data_connected_" + isMobileDataConnected);
                boolean isWifiConnected =
                        AppSession.getInstance().isWifiConnected(context);
                Analytics.getInstance().logMessage("wifi_connected_" + isWifiConnected);
                // Detail logging happens only for broadcasts that carry extras and while an active
                // network exists.
                if (intent.getExtras() != null) {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("typeName", networkInfo.getTypeName());
                        jObject.put("connectivity", networkInfo.getState());
                        jObject.put("isRoaming", networkInfo.isRoaming());
                        ErrorLogger.info(logTag, "Network Info JSON - "
                                + jObject);
                        try {
                            AnalyticsEvent event = new AnalyticsEvent();
                            event.setValue(String.valueOf(jObject));
                            event.setName("network_state_changed");
                            event.setSource(AnalyticsEvent.EventSource.UI);
                            Analytics.getInstance().log(event);
                            AnalyticsEvent ipEvent = new AnalyticsEvent();
                            ipEvent.setValue(getLocalIpAddress());
                            ipEvent.setName("ip_address");
                            ipEvent.setSource(AnalyticsEvent.EventSource.GODEL);
                            Analytics.getInstance().log(ipEvent);
                        } catch (Throwable t) {
                            ErrorLogger.error(logTag, "Couldn't log network_state_changed", t);
                        }
                    }
                } else {
                    ErrorLogger.info(logTag, "no extras");
                }
            } catch (JSONException e) {
                ErrorLogger.error(logTag, "Exception in creating JSON from broadcast receiver", e);
            } catch (Throwable t) {
                ErrorLogger.error(logTag, "Exception in reading Network info from broadcast receiver", t);
            }
            // This check runs even when the logging above failed, since both catch blocks fall
            // through to it.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // networkListening is cleared before the reload, so later connectivity broadcasts do
            // not trigger a second smart reload.
            if (networkInfo != null && networkInfo.isConnected()
                    && networkListening && !AppSession.getInstance().isGodelDisabled()) {
                networkListening = false;
                dismissReloadDialog();
                // Calls GK.smartReload() in the page's JavaScript.
                getWebView().loadUrl("javascript:GK.smartReload()");
            }

        }
    }


    /**
     * Reads the stored limit, defaulting to 5 when no value was ever stored.
     */
    private void loadExtraParamLimit() {
        extraParamLimit = new PrefsStore(getHostActivity()).getInt("numberOfExtraParametersAllowed", 5);
        ErrorLogger.info(logTag, "NumberOfExtraParameterAllowed is now set to " +
                extraParamLimit + " from shared preferences");
    }

    /**
     * Persists the limit so later sessions start from it; failures are logged and the in-memory
     * value stays as it is.
     */
    private void storeExtraParamLimit(Integer num) {
        try {
            new PrefsStore(getHostActivity()).putInt("numberOfExtraParametersAllowed", num);
            ErrorLogger.info(logTag, "NumberOfExtraParameterAllowed is now set to " + num);
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception trying to store NumberOfExtraParameterAllowed", e);
        }
    }

    private void logBackButton(String at) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.CLICK);
        event.setName("back_button_pressed");
        event.setValue(at);
        Analytics.getInstance().log(event);
        ErrorLogger.info(logTag, "BackButton pressed at " + at);
    }

    private void logOtpTimeoutOption(String option) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.CLICK);
        event.setName("otp_time_out_option");
        event.setValue(option);
        Analytics.getInstance().log(event);
    }

    /**
     * Copies Bundle entries whose key starts with udf_ into paymentDetails, up to extraParamLimit
     * of them; later ones are logged and dropped. Example with a limit of 5 and keys udf_1 to
     * udf_7: five are kept and two are discarded, and which five depends on the Bundle's key
     * order. Nothing is set when no udf_ key exists.
     */
    private void extractUdfParams(Bundle arguments) {
        Map<String, String> udfMap = new HashMap<String, String>();
        try {
            loadExtraParamLimit();
            for (String key : arguments.keySet()) {
                if (key.startsWith("udf_")) {
                    if (udfMap.size() < extraParamLimit) {
                        udfMap.put(key, arguments.getString(key));
                        ErrorLogger.info(logTag, "Keys: " + key + " size: " + udfMap.size());
                    } else {
                        ErrorLogger.alert(logTag, "Number of extra parameter exceeded " + extraParamLimit +
                                "..discarding: " + key);
                    }
                }
            }
            if (udfMap.size() > 0)
                paymentDetails.setUdfParams(udfMap);
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception trying to track merchant arguments", e);
        }
    }

    /**
     * Cookies are cleared only when asked to (readArguments passes true unless the merchant says
     * otherwise), but the choice is logged either way.
     */
    private void setClearCookies(boolean clearCookies) {
        if (clearCookies) clearCookies();
        AnalyticsEvent event = new AnalyticsEvent();
        event.setValue(String.valueOf(clearCookies));
        event.setName("clearing_cookies");
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        Analytics.getInstance().log(event);
    }

    /**
     * The CookieSyncManager sync comes before removeAllCookie; failures are logged and the session
     * keeps its cookies.
     */
    private void clearCookies() {
        try {
            CookieSyncManager.createInstance(getHostActivity()).sync();
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Failed to clear cookies", e);
        }
    }

    /**
     * All three preferences default to true when the merchant leaves them out.
     */
    private void applyFragmentPrefs(Bundle options) {
        setPasswordFragment(options.getBoolean("passwordFragment", true));
        setCustomerIdFragment(options.getBoolean("customerIdFragment", true));
        setCustomerIdAutoSave(options.getBoolean("customerIdSaveAutoSelect", true));
    }

    /**
     * Sets slide animations for ACSOptionsFragment, and for WaitingFragment when it follows
     * ACSOptionsFragment, where it also picks waitingMessage by acsType (otp, pass, otherwise the
     * connecting text). currentFragmentName still holds the previous fragment's name during these
     * checks and is updated only at the end.
     */
    private void applyFragmentAnimation(GodelFragment fragment, FragmentTransaction transaction) {
        if (fragment.getClass().getName().equals("in.dortarix.godel.ui.ACSOptionsFragment")) {
            transaction.setCustomAnimations(R.anim.dortarix_slide_from_below, R.anim.dortarix_slide_to_above);
        }
        if (fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment") && currentFragmentName.equals("ACSOptionsFragment")) {
            ErrorLogger.info(logTag, "acsType - " + acsType);
            if (acsType.equals("otp")) {
                waitingMessage = getResources().getString(R.string.retrieveOTP);
            } else if (acsType.equals("pass")) {
                waitingMessage = getResources().getString(R.string.loadingPasswordPage);
            } else {
                waitingMessage = getResources().getString(R.string.connectingToBank);
            }
            transaction.setCustomAnimations(R.anim.dortarix_slide_from_below, R.anim.dortarix_slide_to_above);
        }
        currentFragmentName = fragment.getClass().getSimpleName();
    }

    /**
     * Keeps the current waitingMessage when the config has no value for the key.
     */
    private void setWaitingTextFromKey(String key) {
        String message = ConfigHelper.getConfig(key);
        if (message != null) {
            waitingMessage = message;
        }
    }

    /**
     * Picks the waiting text from the fragment being replaced: ACS options with acsType otp or
     * pass, OTPFragment, or anything else for the connect text, then passes it as the message
     * argument. loadFragment calls this before applyFragmentAnimation, so currentFragmentName
     * still names the outgoing fragment. After ACS options with any other acsType the previous
     * message is reused.
     */
    private void showWaitingMessage(GodelFragment fragment) {
        if (currentFragmentName != null && currentFragmentName.equals("ACSOptionsFragment")) {
            if (acsType.equals("otp")) {
                setWaitingTextFromKey("waiting_text_otp");
            } else if (acsType.equals("pass")) {
                setWaitingTextFromKey("waiting_text_pass");
            }
        } else if (currentFragmentName != null && currentFragmentName.equals("OTPFragment")) {
            setWaitingTextFromKey("waiting_text_success");
        } else {
            setWaitingTextFromKey("waiting_text_connect");
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", waitingMessage);
        fragment.setArguments(bundle);
    }

    /**
     * A missing entry yields null; a value that is not a HashMap makes the cast throw, and
     * customHeaders is then left null.
     */
    private void parseCustomHeaders(Bundle options) {
        try {
            customHeaders = (HashMap<String, String>) options.getSerializable("customHeaders");
        } catch (Exception e) {
            customHeaders = null;
            ErrorLogger.error(logTag, "Error while parsing Map of custom Headers", e);
        }
    }

    /**
     * Each helper type maps to its own feature flag. checkFeature runs first and may set
     * loseConfig. Types not listed, such as RequestSMSFragment, count as enabled.
     */
    private boolean isFragmentEnabled(GodelFragment fragment) {
        if (fragment instanceof OTPFragment) {
            checkFeature("fragment_otp");
            return FeatureFlags.getInstance().isEnabled("fragment_otp");
        }
        if (fragment instanceof ACSOptionsFragment) {
            checkFeature("fragment_acs");
            return FeatureFlags.getInstance().isEnabled("fragment_acs");
        }
        if (fragment instanceof NetbankingCustomerIdFragment) {
            checkFeature("fragment_nb_customer_id");
            return FeatureFlags.getInstance().isEnabled("fragment_nb_customer_id");
        }
        if (fragment instanceof PasswordHelperFragment) {
            checkFeature("fragment_password");
            return FeatureFlags.getInstance().isEnabled("fragment_password");
        }
        if (fragment instanceof NetbankingDefaultFragment) {
            checkFeature("fragment_nb_default");
            return FeatureFlags.getInstance().isEnabled("fragment_nb_default");
        }
        if (fragment instanceof WaitingFragment) {
            checkFeature("fragment_waiting");
            return FeatureFlags.getInstance().isEnabled("fragment_waiting");
        }
        if (fragment instanceof GenericPasswordFragment) {
            checkFeature("fragment_password_generic");
            return FeatureFlags.getInstance().isEnabled("fragment_password_generic");
        }
        return true;
    }

    /**
     * Main entry for showing a helper fragment. In order: a configured uber action for the class
     * runs; a disabled flag removes any current helper; a disabled helper flow resets the layout;
     * a detached or backgrounded fragment skips quietly. Otherwise the fragment replaces the input
     * area under its simple class name as tag, and any minimised placeholder is removed so the new
     * helper shows expanded.
     */
    private void loadFragment(GodelFragment fragment) {
        if (uberManager != null && uberManager.getUberConfig() != null) {
            String action = uberManager.getUberConfig().getFragmentOption(fragment.getClass().getName());
            uberManager.handleAction(action);
        }

        if (!isFragmentEnabled(fragment)) {
            ErrorLogger.event(logTag, "fragment_off", fragment.getClass().getName());
            removeAssistantFragment("Removing if any fragment exists");
            return;
        }
        if (AppSession.getInstance().isGodelDisabled()) {
            resetLayout();
            ErrorLogger.info(logTag, "Disabling loading fragment since JB is disabled");
            return;
        }
        ErrorLogger.info(logTag, "Request to load " + fragment.getClass().getName());
        if (getActivity() == null || inBackground) return;
        // Only a WaitingFragment over a WaitingFragment counts as the same and is skipped; any
        // other pair, even two fragments of one class, is reloaded.
        if (currentFragment == null || isDifferentFragment(fragment, currentFragment)) {
            ErrorLogger.info(logTag, "Loading Assistant fragment " + fragment.getClass().getName());
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (assistantFragment != null) {
                    ErrorLogger.info(logTag, "Removing ShowButton Fragment");
                    fragmentTransaction.remove(assistantFragment);
                    assistantFragment = null;
                }
                // WaitingFragment gets its message argument and is left out of navigationCount;
                // every other helper counts as one navigation.
                if (fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment")) showWaitingMessage(fragment);
                if (!fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment")) incrementNavigationCount();
                applyFragmentAnimation(fragment, fragmentTransaction);
                fragmentTransaction.replace(R.id.dortarix_browser_user_input_area, fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
                // executePendingTransactions applies the commit at once, so the fragment is
                // attached before currentFragment points to it and before analytics logs it.
                getSupportFragmentManager().executePendingTransactions();
                Analytics.getInstance().logFragment(lastUrl, fragment);
                // Reached only when the transaction went through; after an exception
                // currentFragment keeps its old value.
                currentFragment = fragment;
            } catch (Exception e) {
                ErrorLogger.error(logTag, "Error in execute pending transactions ", e);
            }
        }
    }

    /**
     * Returns false only when both fragments are WaitingFragment. Example: OTPFragment and
     * OTPFragment give true; WaitingFragment and WaitingFragment give false.
     */
    private boolean isDifferentFragment(GodelFragment a, GodelFragment b) {
        String aClass = a.getClass().getName();
        return !aClass.equals(b.getClass().getName()) || !aClass.equals(WaitingFragment.class.getName());
    }

    /**
     * Only warns; a session still starts without these ids.
     */
    private void checkRequiredFields() {
        if (this.paymentDetails.getMerchantId() == null) {
            ErrorLogger.warn(logTag, "Required field: merchantId is not present during JB invocation");
        }
        if (this.paymentDetails.getClientId() == null) {
            ErrorLogger.warn(logTag, "Required field: clientId is not present during JB invocation");
        }
        if (this.paymentDetails.getTransactionId() == null) {
            ErrorLogger.warn(logTag, "Required field: transactionId is not present during JB invocation");
        }
    }

    /**
     * Turns the connected Wi-Fi RSSI into a level from 0 to 4 through calculateSignalLevel with
     * five levels.
     */
    private int getWifiStrength() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
    }

    /**
     * Loads assets/godel.properties into godelProperties. godelProperties is created before the
     * asset is opened, so when the asset is absent it stays empty and getProperty returns null for
     * every key.
     */
    private void loadGodelProperties() {
        try {
            godelProperties = new Properties();
            InputStream in = getHostActivity().getApplicationContext().getAssets().open("godel.properties");
            godelProperties.load(in);
            in.close();
        } catch (IOException ex) {
            Log.w(logTag, "No File named godel.properties found in assets");
        }
    }

    /**
     * Returns null before loadGodelProperties has run and for keys the file does not contain.
     */
    public String getProperty(String key) {
        if (godelProperties != null) {
            return godelProperties.getProperty(key);
        }
        return null;
    }

    public DortarixWebView getWebView() {
        return webView;
    }

    /**
     * This and the other typed getters below return currentFragment cast to their type, or null
     * when another type or nothing is shown, so callers use null to mean that helper is not
     * current.
     */
    private PasswordHelperFragment getPasswordHelperFragment() {
        if (currentFragment instanceof PasswordHelperFragment) {
            return (PasswordHelperFragment) currentFragment;
        } else {
            return null;
        }
    }

    public OTPFragment getOtpFragment() {
        if (currentFragment instanceof OTPFragment) {
            return (OTPFragment) currentFragment;
        } else {
            return null;
        }
    }

    private ACSOptionsFragment getAcsFragment() {
        if (currentFragment instanceof ACSOptionsFragment) {
            return (ACSOptionsFragment) currentFragment;
        } else {
            return null;
        }
    }

    private NetbankingCustomerIdFragment getNetbankingCustomerIdFragment() {
        if (currentFragment instanceof NetbankingCustomerIdFragment) {
            return (NetbankingCustomerIdFragment) currentFragment;
        } else {
            return null;
        }
    }

    private NetbankingDefaultFragment getNetbankingDefaultFragment() {
        if (currentFragment instanceof NetbankingDefaultFragment) {
            return (NetbankingDefaultFragment) currentFragment;
        } else {
            return null;
        }
    }

    public WaitingFragment getWaitingFragment() {
        if (currentFragment instanceof WaitingFragment) {
            return (WaitingFragment) currentFragment;
        } else {
            return null;
        }
    }


    public RequestSMSFragment getRequestSmsFragment() {
        if (currentFragment instanceof RequestSMSFragment) {
            return (RequestSMSFragment) currentFragment;
        } else {
            return null;
        }
    }

    private GenericPasswordFragment getGenericPasswordFragment() {
        if (currentFragment instanceof GenericPasswordFragment) {
            return (GenericPasswordFragment) currentFragment;
        } else {
            return null;
        }
    }


    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    private String lastUrl;

    /**
     * Configures the WebView: JavaScript, pop-up windows, DOM storage, and smooth transitions on
     * API 11 to 16, then installs the client objects from the overridable factories.
     * webViewCallback.onReady fires once the clients are in place, and the swipe listener is
     * attached last. It needs the WebView that onCreateView found.
     */
    protected void setupWebView() {
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1 && sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setEnableSmoothTransition(true);
        }
        webSettings.setDomStorageEnabled(true);
        webViewClientHelper = createWebViewClient(getWebView());
        webChromeClient = createWebChromeClient();
        // Remote debugging of the page is turned on only when debug logging is on and the device
        // runs API 19 or later.
        if (ErrorLogger.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getWebView().setWebViewClient(webViewClientHelper);
        getWebView().setWebChromeClient(webChromeClient);
        WebViewCallback callback = webViewCallback;
        if (callback != null) {
            callback.onReady();
        }
        setupTouchListener();
    }

    /**
     * True when any non-empty entry of the remote blacklist_dialog_domains list appears as a
     * substring of domain; for example, an entry "pay" matches "secure-pay-host". The list is read
     * again from RemoteConfig on every call and kept in blacklistDomains.
     */
    public boolean isBlacklistedDomain(String domain) {

        try {
            blacklistDomains = getBlacklistDialogDomains();
            if (blacklistDomains != null && domain != null) {
                for (String blacklisted : blacklistDomains) {
                    if (blacklisted != null && blacklisted.length() > 0) {
                        if (domain.contains(blacklisted)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while checking domain for custom dialog", e);
        }

        return false;
    }

    /**
     * Same substring test as isBlacklistedDomain, against the merchant's
     * whiteListedDomainsForDialog argument instead of remote config.
     */
    public boolean isWhitelistedDomain(String domain) {

        try {
            String[] domains = getWhitelistedDomains();
            if (domains != null && domain != null) {
                for (String whitelisted : domains) {
                    if (whitelisted != null && whitelisted.length() > 0) {
                        if (domain.contains(whitelisted)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while checking domain for custom dialog", e);
        }

        return false;
    }

    private String[] blacklistDomains;

    /**
     * Factory hooks so that a subclass can supply its own clients; setupWebView calls both.
     */
    protected DortarixWebViewClient createWebViewClient(DortarixWebView webView) {
        return new DortarixWebViewClient(webView, this);
    }

    protected DortarixWebChromeClient createWebChromeClient() {
        return new DortarixWebChromeClient(this);
    }

    private String getRemoteAssetUrl(String key) throws JSONException {
        String url = (String) RemoteConfig.getInstance().getSection("remotes").get(key);
        String merchantOverriddenDomain = getProperty("remote_assets_domain");
        Uri uri = Uri.parse(url);
        return merchantOverriddenDomain != null
                ? String.format("%s://%s%s", uri.getScheme(), merchantOverriddenDomain, uri.getPath()) : url;
    }

    // Records key intervals while typing and logs typing speed statistics once the field is left
    public void logTypingEvent(boolean keyPressed, String field) {
        if (keyPressed) {
            // The first keystroke after setTypingField anchors lastKeyMillis, so its recorded gap
            // is 0.
            if (typingIntervals.size() == 0) {
                lastKeyMillis = System.currentTimeMillis();
            }
            typingIntervals.add(Long.valueOf(System.currentTimeMillis() - lastKeyMillis));
            lastKeyMillis = System.currentTimeMillis();
        } else if (typingField.equals(field) && typingIntervals.size() > 0) {
            long elapsed = System.currentTimeMillis() - typingStartMillis;
            long sumOfSquares = 0L;
            if (elapsed != 0L) {
                AnalyticsEvent speedEvent = new AnalyticsEvent();
                speedEvent.setSource(AnalyticsEvent.EventSource.ACS);
                speedEvent.setLevel(AnalyticsEvent.EventLevel.INFO);
                speedEvent.setName("typing_speed_for_" + field);
                // Speed is keystrokes per millisecond since setTypingField was called.
                speedEvent.setValue(String.valueOf(typingIntervals.size() / (double) elapsed));
                Analytics.getInstance().log(speedEvent);
                long total = 0L;
                for (Long interval : typingIntervals) {
                    total += interval;
                }
                // Example: keys at 0, 200 and 500 ms give gaps 0, 200 and 300; the mean is 500/3 =
                // 166 in long division; squared deviations 27556, 1156 and 17956 sum to 46668,
                // which divided by 3 as a long is 15556, so sd is about 124.7.
                long mean = total / typingIntervals.size();
                for (Long interval : typingIntervals) {
                    long diff = mean - interval;
                    sumOfSquares += diff * diff;
                }
                AnalyticsEvent statsEvent = new AnalyticsEvent();
                statsEvent.setSource(AnalyticsEvent.EventSource.ACS);
                statsEvent.setLevel(AnalyticsEvent.EventLevel.INFO);
                statsEvent.setName("user_typing_statistics_for_" + field);
                statsEvent.setValue(String.valueOf("mean=" + mean + " sd=" + Math.sqrt(sumOfSquares / typingIntervals.size())));
                Analytics.getInstance().log(statsEvent);
            }
        }
    }

    /**
     * Runs the given script in the uber WebView; nothing happens when uberManager or its WebView
     * is absent.
     */
    public void evaluateScript(String name) {
        if (uberManager != null && uberManager.getWebView() != null) {
            String js = "javascript: " + name;
            uberManager.getWebView().loadUrl(js);
        }
    }

    /**
     * Optionally dismisses the uber overlay first, then runs the script in the main WebView.
     */
    public void evaluateAcsScript(String script, boolean dismissUber) {
        if (dismissUber) {
            if (uberManager != null) {
                uberManager.dismiss();
            }
        }
        if (getWebView() != null) {
            String js = "javascript: " + script;
            getWebView().loadUrl(js);
        }
    }

    public String getPastUrlsJson() {
        return pastUrls.toString();
    }

    public String getPaymentParamsJson() {
        return paymentParams.toString();
    }

    public Long getSmsReadTime() {
        return smsReadTime;
    }

    public void setSmsReadTime(Long smsReadTime) {
        this.smsReadTime = smsReadTime;
    }

    /**
     * A null id is ignored, so the current field and its recorded gaps survive.
     */
    public void setTypingField(String elementId) {
        if (elementId != null) {
            typingField = elementId;
            typingStartMillis = System.currentTimeMillis();
            typingIntervals.clear();
            lastKeyMillis = 0L;
        }
    }

    public void setSessionStartTime(Long sessionStartTime) {
        ErrorLogger.info(logTag, "Setting sms back reading time form session start time - " + sessionStartTime);
        this.sessionStartTime = sessionStartTime;
    }

    public Long getSessionStartTime() {
        return sessionStartTime;
    }

    /**
     * Only logs the current time and the start of the read-back window; no state changes.
     */
    public void logSmsReadTime(Long readBackTill) {
        ErrorLogger.info(logTag, "Setting sms back reading time - " + readBackTill);
        ErrorLogger.info(logTag, "current time  - " + System.currentTimeMillis() + "time from which it reads " + (System.currentTimeMillis() - readBackTill));
    }

    public long getSessionStartMillis() {
        return sessionStartMillis;
    }

    /**
     * Sets the WebView height to the top of fragment_content, so the page ends where the helper
     * begins; without that view the WebView goes back to filling its parent.
     */
    public void resetWebViewHeight() {
        ErrorLogger.info(logTag, "Resetting WebView Height");
        View content = rootView.findViewById(R.id.fragment_content);
        if (content != null) {
            getWebView().getLayoutParams().height = content.getTop();
        } else {
            getWebView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        getWebView().requestLayout();
    }

    /**
     * The order matters: readArguments fills paymentDetails and the url and ACS fields,
     * initFromConfig needs the client id from them, and loadAcsPage then loads the page those
     * fields select.
     */
    public void startSession(Bundle argumentsBundle) {
        sessionStartMillis = System.currentTimeMillis();
        ErrorLogger.info(logTag, "session_start_time" + sessionStartMillis);
        readArguments(argumentsBundle);
        initFromConfig();
        loadAcsPage();
    }

    public void setState(String state) {
        ErrorLogger.notice(logTag, "Set State is not supported now");
    }

    public String[] getWhitelistedDomains() {
        return whitelistedDomains;
    }

    /**
     * Returns null when the blacklist config is invalid, lacks the list, or conversion throws.
     */
    private String[] getBlacklistDialogDomains() {
        try {
            JSONObject blacklistObject = RemoteConfig.getInstance().getBlacklistConfig();
            if (JsonUtils.isValid(blacklistObject)) {
                JSONArray blacklistDomainList = blacklistObject.optJSONArray("blacklist_dialog_domains");
                if (blacklistDomainList != null) {
                    return (String[]) JsonUtils.toList(blacklistDomainList).toArray(new String[0]);
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "exception while getting blacklist dialog domains", e);
        }
        return null;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public Integer getNavigationCount() {
        return navigationCount;
    }

    /**
     * The boxed Integer is replaced by a new value one higher.
     */
    public void incrementNavigationCount() {
        navigationCount = navigationCount.intValue() + 1;
    }

    public void setNetworkListening(boolean networkListening) {
        DortarixBrowserFragment.networkListening = networkListening;
        ErrorLogger.info(logTag, "network Listener = " + DortarixBrowserFragment.networkListening);
    }

    public boolean isUrlChangedFlag() {
        return urlChanged;
    }

    public void setUrlChanged() {
        this.urlChanged = true;
    }

    public boolean isCustomerIdChecked() {
        return customerIdChecked;
    }

    public boolean isPageMatched() {
        return pageMatched;
    }

    public void setPageMatched(boolean pageMatched) {
        this.pageMatched = pageMatched;
    }

    public Integer getNumPages() {
        return numPages;
    }

    public void setNumPages(Integer numPages) {
        this.numPages = numPages;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public void setOtpLength(Integer otpLength) {
        this.otpLength = otpLength;
    }

    public boolean isProgressDialogEnabled() {
        return progressDialogEnabled;
    }

    public boolean isMerchantBackButton() {
        return merchantBackButton;
    }

    public boolean isRenewAssetsEnabled() {
        return renewAssetsEnabled;
    }

    public boolean isAutoSubmitEnabled() {
        return autoSubmitEnabled;
    }

    public void setAutoSubmitEnabled(boolean autoSubmitEnabled) {
        this.autoSubmitEnabled = autoSubmitEnabled;
    }

    /**
     * Shows the title-less reload dialog, or reports the transaction error at once when the
     * reloadDialog flag is off or flags are missing. A page still below 100% progress is stopped
     * first. Pressing reload reloads through the client and sets reloadClicked; any dismissal
     * clears the shown flag and the static dialog and reports the error unless reload was pressed.
     */
    public void showReloadDialog() {
        try {
            if (FeatureFlags.getInstance() == null || !FeatureFlags.getInstance().isEnabled("reloadDialog")) {
                notifyTransactionError(DortarixWebViewClient.ERROR_CODE, DortarixWebViewClient.ERROR_MESSAGE);
                return;
            }
            if (!reloadDialogShown) {
                reloadClicked = false;
                reloadDialogShown = true;
                if (DortarixWebChromeClient.getProgress() < 100) {
                    getWebView().stopLoading();
                }

                // reloadDialog is static and is nulled on dismiss, so normally a new Dialog is
                // built for each showing.
                if (reloadDialog == null) {
                    reloadDialog = new Dialog(getHostActivity());
                }
                reloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reloadDialog.setContentView(R.layout.dortarix_reload_alert_box);

                ImageButton imageButton = (ImageButton) reloadDialog.findViewById(R.id.reload_image_button);

                View.OnClickListener onClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Set before dismiss() so that the dismiss listener sees the click and
                        // does not report an error.
                        reloadClicked = true;
                        webViewClientHelper.reload();
                        reloadDialog.dismiss();
                        ErrorLogger.info(logTag, " Reload DialogBox : onClick");
                        networkListening = false;
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.setSource(AnalyticsEvent.EventSource.UI);
                        event.setLevel(AnalyticsEvent.EventLevel.INFO);
                        event.setValue("click");
                        event.setName("reload_button");
                        Analytics.getInstance().log(event);
                        reloadDialog = null;
                    }
                };

                DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        reloadDialogShown = false;
                        ErrorLogger.info(logTag, "Reload DialogBox : onDismiss");
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.setSource(AnalyticsEvent.EventSource.UI);
                        event.setLevel(AnalyticsEvent.EventLevel.INFO);
                        event.setValue("dismiss");
                        event.setName("reload_button");
                        Analytics.getInstance().log(event);
                        reloadDialog = null;
                        if (!reloadClicked) {
                            notifyTransactionError(DortarixWebViewClient.ERROR_CODE, DortarixWebViewClient.ERROR_MESSAGE);
                        }
                    }
                };
                imageButton.setOnClickListener(onClick);
                reloadDialog.setOnDismissListener(onDismiss);
                try {
                    reloadDialog.show();
                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setSource(AnalyticsEvent.EventSource.UI);
                    event.setLevel(AnalyticsEvent.EventLevel.INFO);
                    event.setValue("shown");
                    event.setName("reload_button");
                    Analytics.getInstance().log(event);
                } catch (Exception e) {
                    ErrorLogger.error(logTag, "Activity was not present when trying to show dialog", e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while showing Reload Dialog", e);
        }
    }

    /**
     * Static so that the connectivity receiver can call it; it dismisses only while
     * reloadDialogShown is true, and any exception is logged.
     */
    public static void dismissReloadDialog() {
        try {
            if (reloadDialogShown) {
                reloadDialog.dismiss();
                ErrorLogger.info(logTag, "dismissReloadDialog : Dismissing Reload DialogBox");
            } else {
                ErrorLogger.info(logTag, "dismissReloadDialog : Reload DialogBox not present");
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while dismissing Dialog", e);
        }
    }

    /**
     * Example: before setBank has filled retryTimeout this returns 45000.
     */
    public int getOtpTimeout() {
        Integer timeout = retryTimeout;
        if (timeout != null) {
            return timeout;
        }
        return 45000;
    }

    /**
     * Only initialises the Decryptor with the given context; onActivityCreated calls it with the
     * context captured in onAttach.
     */
    public static void setContext(Context context) {
        Decryptor.getInstance().init(context);
    }

    /**
     * The Decryptor gets the host activity, AppSession the context field set in onAttach, and
     * RemoteConfig the argument.
     */
    private void initSdk(Context context) {
        Decryptor.getInstance().init(getHostActivity());
        AppSession.getInstance().initContext(this.context);
        RemoteConfig.getInstance().initialize(context);
    }

    /**
     * Clears every shared singleton when the fragment attaches, so a new instance does not inherit
     * the previous session's config, caches, flags or helper state.
     */
    private void resetSessions() {
        SessionState.getInstance().reset();
        RemoteConfig.getInstance().reset();
        ResourceCache.getInstance().clear();
        FeatureFlags.getInstance().reset();
        Decryptor.getInstance().clear();
        CacheCleaner.forContext(getHostActivity()).clean();
        AppSession.getInstance().resetSession();
        DialogHelper.forFragment(this).reset();
        ScreenHelper.forFragment(this).reset();
    }

    /**
     * source "acs" targets the main WebView and "uber" the uber WebView; any other value does
     * nothing. The other keyboard methods below follow the same rule.
     */
    public void showKeyboard(String source) {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ("acs".equals(source)) {
            imm.showSoftInput(getWebView(), InputMethodManager.SHOW_IMPLICIT);
        } else if ("uber".equals(source)) {
            if (uberManager != null && uberManager.getWebView() != null) {
                imm.showSoftInput(uberManager.getWebView(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void hideKeyboard(String source) {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ("acs".equals(source)) {
            imm.hideSoftInputFromWindow(getWebView().getWindowToken(), 0);
        } else if ("uber".equals(source)) {
            if (uberManager != null && uberManager.getWebView() != null) {
                imm.hideSoftInputFromWindow(uberManager.getWebView().getWindowToken(), 0);
            }
        }
    }

    public void showNumericKeyboard(String source) {
        if ("acs".equals(source)) {
            getWebView().showNumericKeyboard();
        } else if ("uber".equals(source)) {
            if (uberManager != null && uberManager.getWebView() != null) {
                uberManager.getWebView().showNumericKeyboard();
            }
        }
    }

    public void showPhoneKeyboard(String source) {
        if ("acs".equals(source)) {
            getWebView().showPhoneKeyboard();
        } else if ("uber".equals(source)) {
            if (uberManager != null && uberManager.getWebView() != null) {
                uberManager.getWebView().showPhoneKeyboard();
            }
        }
    }

    public void showTextKeyboard(String source) {
        if ("acs".equals(source)) {
            getWebView().showAlphanumericKeyboard();
        } else if ("uber".equals(source)) {
            if (uberManager != null && uberManager.getWebView() != null) {
                uberManager.getWebView().showAlphanumericKeyboard();
            }
        }
    }

    public boolean isSmsPermissionGranted() {
        return smsPermissionGranted;
    }

    /**
     * Animates an int from fromHeight to toHeight over duration milliseconds with deceleration,
     * writing each value either to the layout height or to the bottom padding according to type.
     * Below API 11 nothing happens and the view keeps its current size.
     */
    public void animateView(final View target, int duration, int fromHeight, int toHeight, final AnimationType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
            valueAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (type == AnimationType.ANIMATION_TYPE_HEIGHT) {
                                target.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                                target.requestLayout();
                            } else if (type == AnimationType.ANIMATION_TYPE_PADDING) {
                                target.setPadding(0, 0, 0, (Integer) valueAnimator.getAnimatedValue());
                                target.requestLayout();
                            }
                        }
                    }
            );
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    WebViewCallback webViewCallback;

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        ErrorLogger.info(logTag, "Setting up webviewCallback");
        this.webViewCallback = webViewCallback;
    }

    /**
     * Sets the button text on whichever of the customer-id, password-helper or netbanking-default
     * fragments is current, checked in that order.
     */
    public void setPasswordFieldText(String ownerText) {
        if (getNetbankingCustomerIdFragment() != null) {
            getNetbankingCustomerIdFragment().setButtonText(ownerText);
        } else if (getPasswordHelperFragment() != null) {
            getPasswordHelperFragment().setButtonText(ownerText);
        } else if (getNetbankingDefaultFragment() != null) {
            getNetbankingDefaultFragment().setButtonText(ownerText);
        }
    }

    public String getOtpText() {
        if (getOtpFragment() != null) {
            return getOtpFragment().getOtpValue();
        }
        return null;
    }

    /**
     * A password shorter than the last one counts as a backspace: "abcd" then "abc" raises
     * backspaceCount to 1, which hidePasswordHelper later reports. With
     * highlight_show_password_backspace set to "true" and PasswordHelperFragment current, each
     * backspace highlights its show-password control. The text then goes to whichever password
     * fragment is current.
     */
    public void onPasswordTyped(String password) {
        if (password != null) {
            if (password.length() < lastInputLength) {
                backspaceCount++;
                try {
                    String highlightShowPassword = ConfigHelper.getConfig("highlight_show_password_backspace");
                    if (currentFragment != null && currentFragment.getClass().getName().equals("in.dortarix.godel.ui.PasswordHelperFragment") && highlightShowPassword != null && highlightShowPassword.equals("true")) {
                        ((PasswordHelperFragment) currentFragment).highlightShowPassword();
                    }
                } catch (Exception e) {
                    ErrorLogger.error(logTag, "Exception while Highlighting Show Password Button", e);
                }
            }
            lastInputLength = password.length();
        }
        if (getPasswordHelperFragment() != null) {
            getPasswordHelperFragment().setPasswordText(password);
        } else if (getGenericPasswordFragment() != null) {
            getGenericPasswordFragment().setPasswordText(password);
        }
    }

    /**
     * OTPFragment.otpPollingEnabled is static, so this affects every OTPFragment, current or
     * future.
     */
    public void setOtpFlag(boolean otpPollingEnabled) {
        OTPFragment.otpPollingEnabled = otpPollingEnabled;
    }

    public void setOtpParamsFlag(boolean otpPollingEnabled, int otpLength, int numPages) {
        OTPFragment.otpPollingEnabled = otpPollingEnabled;
        setOtpLength(otpLength);
        setNumPages(numPages);
    }

    public void enableRegenerate() {
        regenerateEnabled = Boolean.TRUE;
    }

    public void disableRegenerate() {
        ErrorLogger.info(logTag, "disabling regenerate option form the OTP timeout Dialog");
        regenerateEnabled = Boolean.FALSE;
    }

    /**
     * With the lose_config flag on and the helper enabled, sets loseConfig when the lose-config
     * JSON marks key as true, or for num_pages when the configured count is at most numPages.
     * Example: num_pages 3 in config with numPages 4 sets it; numPages 2 does not. Nothing here
     * ever sets it back to false.
     */
    public void checkLoseConfig(String key, int numPages) {
        if (FeatureFlags.getInstance() == null || AppSession.getInstance().isGodelDisabled()
                || !FeatureFlags.getInstance().isEnabled("lose_config")) {
            return;
        }
        JSONObject configJson = RemoteConfig.getInstance().getLoseConfigJson();
        if (JsonUtils.isValid(configJson)) {
            switch (key) {
                case "num_pages":
                    if (configJson.optInt("num_pages", -1) <= numPages) {
                        ErrorLogger.event(logTag, "shouldLoseConfig set to true", "numPages = " + numPages);
                        setLoseConfig(true);
                    }
                    break;
                default:
                    if (configJson.optBoolean(key, false)) {
                        ErrorLogger.event(logTag, "shouldLoseConfig set to true", key);
                        setLoseConfig(true);
                    }
            }
        }
    }

    public Boolean getRegenerateEnabled() {
        return regenerateEnabled;
    }

    /**
     * The confirmation dialog appears only while the merchant-back-button flag is set; "yes"
     * cancels through cancelTransaction("dialog") and "no" only closes the dialog.
     */
    public void showCancelDialog() {
        if (isMerchantBackButton()) {
            new AlertDialog.Builder(getHostActivity())
                    .setTitle("Cancel Transaction?")
                    .setMessage("This would cancel your ongoing transaction.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            logBackButton("Closing Godel via dialog box.");
                            cancelTransaction("dialog");
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logBackButton("User dismissed close godel dialog box");
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    public boolean isCustomBranding() {
        return customBranding;
    }

    public String getBrandingVersion() {
        return brandingVersion;
    }

    public void setOtpFragmentRemoved(boolean otpFragmentRemoved) {
        this.otpFragmentRemoved = otpFragmentRemoved;
    }

    /**
     * With READ_SMS granted, the never-ask flags are cleared and the OTP fragment is shown.
     * Otherwise the helper is removed; if telephony and a declared SMS permission exist, then on
     * API 23 or later with dynamic permissions enabled the system prompt is shown unless both
     * never-ask flags are stored, in which case RequestSMSFragment is shown instead. Nothing
     * happens while backgrounded or once the OTP fragment was removed.
     */
    public void requestSmsPermission() {
        checkReadSmsPermission();
        PrefsStore prefs = new PrefsStore(getHostActivity());
        if (!inBackground && !otpFragmentRemoved) {
            if (readSmsPermission) {
                prefs.putBoolean("neverAskAgainSMSRead", Boolean.FALSE);
                prefs.putBoolean("neverAskAgainSMSReceive", Boolean.FALSE);
                ErrorLogger.info(logTag, "Sms read permissions found");
                loadFragment(getOtpFragment() != null ? getOtpFragment() : new OTPFragment());
            } else {
                removeAssistantFragment("Sms read permissions not found ");
                Analytics.getInstance().logMessage("Sms read permissions not found");
                if (!hasTelephony()) {
                    Analytics.getInstance().logMessage("No telephony service available");
                    return;
                }
                // It stops only when neither READ_SMS nor RECEIVE_SMS is declared; one of the two
                // is enough to go on.
                if (!isPermissionDeclared(Manifest.permission.READ_SMS) && !isPermissionDeclared(Manifest.permission.RECEIVE_SMS)) {
                    Log.e(logTag, "Please check if permissions for READ_SMS and RECEIVE_SMS are declared in Manifest");
                    Analytics.getInstance().logMessage("Sms permission not declared in manifest");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppSession.getInstance().isGodelDisabled()
                        && FeatureFlags.getInstance() != null
                        && FeatureFlags.getInstance().isEnabled("feature_dynamic_sms_permission")) {
                    // A rationale is offered after an earlier denial without never-ask, so the
                    // prompt is shown again whatever flags are stored.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                        Analytics.getInstance().logMessage("Showing permission dialog");
                        logSmsPermissionRequest();
                        // Request code 1 and this order of the two permissions are what
                        // onRequestPermissionsResult checks for.
                        requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 1);
                    } else if (prefs.getBoolean("neverAskAgainSMSRead", false) && prefs.getBoolean("neverAskAgainSMSReceive", false)) {
                        Analytics.getInstance().logMessage("user opted for never ask again");
                        showRequestSms(true);
                    } else {
                        Analytics.getInstance().logMessage("Showing permission dialog");
                        logSmsPermissionRequest();
                        requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 1);
                    }
                } else {
                    Analytics.getInstance().logMessage("Dynamic SMS Permission flow feature disabled by godel");
                }
            }
        } else {
            ErrorLogger.info(logTag, "Activity is in background or OTP fragment removed");
        }
    }

    /**
     * Remembers the WebView URL at the moment of the request; a null URL leaves smsRequestUrl
     * null.
     */
    public void logSmsPermissionRequest() {
        if (getWebView() != null && (smsRequestUrl = getWebView().getUrl()) != null) {
            Analytics.getInstance().logMessage("Sms permission requested at url "
                    + smsRequestUrl);
        }
    }

    /**
     * Handles only request code 1 with exactly two permissions and two results, as sent by
     * requestSmsPermission. For each denial it stores a never-ask flag, true when Android no
     * longer offers a rationale. Both granted sets readSmsPermission and permissionsJustGranted;
     * any denial sets permissionsDenied. onResume acts on these flags.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String methodDetails = "onRequestPermissionsResult() called with: requestCode = [" + requestCode
                + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]";
        PrefsStore prefs = new PrefsStore(getHostActivity());
        if (requestCode == 1 && permissions != null && permissions.length == 2 && grantResults != null && grantResults.length == 2) {
            boolean smsRead;
            boolean smsReceive = false;
            if (permissions[0].equals(Manifest.permission.READ_SMS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.getInstance().logMessage("READ_SMS permission granted");
                smsRead = true;
            } else {
                prefs.putBoolean("neverAskAgainSMSRead", !shouldShowRequestPermissionRationale(permissions[0]));
                Analytics.getInstance().logMessage("READ_SMS permission denied");
                smsRead = false;
            }
            if (permissions[1].equals(Manifest.permission.RECEIVE_SMS) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Analytics.getInstance().logMessage("RECEIVE_SMS permission granted");
                smsReceive = true;
            } else {
                prefs.putBoolean("neverAskAgainSMSReceive", !shouldShowRequestPermissionRationale(permissions[1]));
                Analytics.getInstance().logMessage("RECEIVE_SMS permission denied");
            }
            if (smsRead && smsReceive) {
                readSmsPermission = true;
                permissionsJustGranted = true;
            } else {
                permissionsDenied = true;
            }
        }
    }

    /**
     * Merchant callback: onError receives non-zero error codes through notifyTransactionError, and
     * onCancel2 receives cancellations through cancelTransaction.
     */
    public abstract static class TransactionCallback {
        public abstract void onError(int errorCode, String error);

        public abstract void onCancel2();
    }

    /**
     * Notified from setupWebView once the WebView's client objects are installed.
     */
    public interface WebViewCallback {
        void onReady();
    }

    TransactionCallback transactionCallback;

    /**
     * An error code of 0 is never reported, and exceptions thrown by the callback are logged
     * instead of passed to the caller.
     */
    public void notifyTransactionError(int errorCode, String error) {
        try {
            if (transactionCallback != null && errorCode != 0) {
                transactionCallback.onError(errorCode, error);
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while calling onReceivedError Callback", e);
        }
    }

    /**
     * With a TransactionCallback set, only onCancel2 is called. Otherwise the host activity is
     * finished and then the static payment callback, when present, is told the transaction was
     * aborted.
     */
    public void cancelTransaction(String source) {
        ErrorLogger.notice(logTag, "Cancelling transaction via" + source);
        TransactionCallback callback = transactionCallback;
        if (callback != null) {
            callback.onCancel2();
        } else {
            Log.e(logTag, "Finishing activity. Use DortarixBackButtonCallback to get control of transaction-cancel event.");
            getHostActivity().finish();
            PaymentCallback paymentCallback = CallbackRegistry.paymentCallback;
            if (paymentCallback != null) {
                paymentCallback.onTransactionAborted();
            } else {
                Analytics.getInstance().logMessage("Callback object was null in transaction aborted callback");
            }
        }
    }

    public void onTransactionStarted() {
        ErrorLogger.notice(logTag, "transaction started. No implementation");
    }

    public void setWebViewClientHelper(DortarixWebViewClient webViewClientHelper) {
        this.webViewClientHelper = webViewClientHelper;
    }

    public void setAcsType(String acsType) {
        this.acsType = acsType;
    }

    /** Logs when the OTP option was chosen on the ACS screen. */
    public void setOtpOptionClickTime(long otpOptionClickTime) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.CLICK);
        event.setName("otp_option_click_time");
        event.setValue(String.valueOf(otpOptionClickTime));
        Analytics.getInstance().log(event);
    }

    private String acsType = "";

    private int lastInputLength = 0;

    public DortarixWebViewClient getWebViewClientHelper() {
        return webViewClientHelper;
    }

    /**
     * Delegates to the WebView client, so it needs setupWebView to have run.
     */
    public void invokeCallback(String name, String data) {
        getWebViewClientHelper().invokeCallback(name, data);
    }

    /**
     * A non-numeric limit throws NumberFormatException before anything is stored or changed.
     */
    public void setExtraParamLimit(String limit) {
        storeExtraParamLimit(extraParamLimit = Integer.parseInt(limit));
    }

    /**
     * onTransactionStarted fires only on the first match; setPageMatched(false) arms it again.
     */
    public void onPageMatched() {
        ErrorLogger.notice(logTag, "Page matched.");
        if (!isPageMatched()) {
            setPageMatched(true);
            onTransactionStarted();
        }
    }

    public void onNoPageMatched() {
        ErrorLogger.notice(logTag, "no page matched. No implementation");
    }

    public void setAutoHelpEnabled(boolean autoHelpEnabled) {
    }

    public void onPageEvent(String key) {
    }

    public void onDomCheckFailed() {
        ErrorLogger.notice(logTag, "dom check failure. No implementation");
    }

    /**
     * Every timeout choice increments retryCount. Manual entry minimises the helper and lets the
     * client switch to manual input; regenerate restarts detection with the current timeout and
     * then asks the client; wait-more starts a 30-second wait, only while the OTP fragment is
     * current.
     */
    public void onOtpTimeoutAction(OtpAction action) {
        retryCount = retryCount.intValue() + 1;
        logOtpTimeoutOption("shown");
        if (action == OtpAction.ENTER_MANUALLY) {
            ErrorLogger.info(logTag, "IN MANUAL OTP JB");
            logOtpTimeoutOption("manual_otp");
            hideAssistantFragment();
            webViewClientHelper.onManualEntry();
        } else if (action == OtpAction.REGENERATE_OTP) {
            ErrorLogger.info(logTag, "Regenerating OTP: ");
            logOtpTimeoutOption("regenerate_otp");
            if (getOtpFragment() != null) {
                getOtpFragment().restartDetectTimer(getOtpTimeout());
            }
            webViewClientHelper.onRegenerate();
        } else if (action == OtpAction.WAIT_MORE) {
            logOtpTimeoutOption("wait more");
            if (getOtpFragment() != null) {
                onWaitTimeSet(WaitTime.WAITING_30_SECONDS);
                getOtpFragment().startAutoSubmitTimer(getOtpFragment().getWaitMoreTime(), 0, WaitTime.WAITING_30_SECONDS);
            }
        }
    }

    public void onWaitTimeSet(WaitTime time) {
    }

    /**
     * Logs the reason as a fallback and removes both the helper and any placeholder through
     * removeCurrentFragment, which does nothing while the fragment is backgrounded.
     */
    public void removeAssistantFragment(String reason) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.FALLBACK);
        event.setName("reason");
        event.setValue(reason);
        Analytics.getInstance().log(event);
        ErrorLogger.info(logTag, "Removing Assistant Fragment: " + reason);
        removeCurrentFragment();
    }


    /**
     * Reuses the current ACS fragment; a new one gets the current OTP and password switches as
     * arguments.
     */
    public void showAcsFragment() {
        ACSOptionsFragment acsFragment;
        if (getAcsFragment() != null) {
            acsFragment = getAcsFragment();
        } else {
            acsFragment = new ACSOptionsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("otp_enabled", otpEnabled);
            bundle.putBoolean("passwd_enabled", passwordEnabled);
            acsFragment.setArguments(bundle);
        }
        loadFragment(acsFragment);
    }

    /**
     * Updates both the field, for ACS fragments created later, and the ACS fragment currently
     * shown.
     */
    public void disableOtp() {
        otpEnabled = false;
        if (getAcsFragment() != null) {
            getAcsFragment().disableOtpOption();
        }
    }

    public void disablePassword() {
        passwordEnabled = false;
        if (getAcsFragment() != null) {
            getAcsFragment().disablePasswordOption();
        }
    }

    /**
     * When the merchant turned this helper off, any current helper is removed instead and the
     * choice is logged.
     */
    public void showPasswordHelper() {
        if (!passwordFragmentEnabled) {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setName("merchant_pref");
            event.setValue("password_frag_off");
            Analytics.getInstance().log(event);
            removeAssistantFragment("password_frag_off");
            return;
        }
        PasswordHelperFragment passwordHelperFragment = getPasswordHelperFragment();
        loadFragment(passwordHelperFragment == null ? new PasswordHelperFragment() : passwordHelperFragment);
    }

    /**
     * Reports how many backspaces were seen, then swaps a shown password helper for the netbanking
     * default view; any other helper is simply removed.
     */
    public void hidePasswordHelper() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("password_helper_hidden");
        event.setValue(String.valueOf(backspaceCount));
        Analytics.getInstance().log(event);
        ErrorLogger.info(logTag, "Hiding Password Helper");
        if (getPasswordHelperFragment() != null) {
            showNetbankingDefault();
        } else {
            removeCurrentFragment();
        }
    }

    public void showGenericPassword() {
        GenericPasswordFragment genericPasswordFragment = getGenericPasswordFragment();
        loadFragment(genericPasswordFragment == null ? new GenericPasswordFragment() : genericPasswordFragment);
    }

    /**
     * Shows the waiting view only while isWaitingEnabled is true, reusing a current
     * WaitingFragment.
     */
    public void showWaitingFragment() {
        if (isWaitingEnabled()) {
            loadFragment(getWaitingFragment() != null ? getWaitingFragment() : new WaitingFragment());
        }
    }

    public Boolean isWaitingEnabled() {
        return otpRetryAllowed;
    }

    /**
     * Always a new instance; loadFragment treats two of this class as different, so it replaces
     * one that is already shown.
     */
    public void showNetbankingDefault() {
        loadFragment(new NetbankingDefaultFragment());
    }

    /**
     * Records whether the merchant handles back, lets a visible OSD consume the press first, then
     * logs where it happened. With the merchant flag on and the helper enabled, the press goes to
     * the page via sendBackPress; otherwise showCancelDialog runs, which shows only while the
     * merchant flag is set.
     */
    public void handleBackPressed(boolean merchantHandlesBack) {
        setMerchantBackButton(merchantHandlesBack);
        if (isMerchantBackButton() && transactionCallback == null) {
            Log.e(logTag,
                    "For complete handling of back button presses, please " +
                            "create interface DortarixBackButtonCallback and use " +
                            "dortarixBrowserFragment#setupDortarixBackButtonCallbackInterface to receive a " +
                            "callback when user cancels transaction.");
        }
        OnScreenDisplay$View osdView =
                (OnScreenDisplay$View) getRootView().findViewById(R.id.dortarix_osd);
        if (osdView != null && osdView.getVisibility() == View.VISIBLE && osdView.handledBackPressed()) {
            ErrorLogger.info(logTag, "OSD intercepted back pressed");
            return;
        }
        try {
            ErrorLogger.info(logTag, "BackButton implementation done by merchant ? " + merchantHandlesBack);
            String stage;
            if (getLastUrl() != null) {
                stage = "Url - " + getLastUrl();
            } else {
                stage = "";
            }
            if (currentFragment != null)
                stage = stage + " At Fragment - " + currentFragment.getClass().getSimpleName();
            // The stage is empty only when there is no last URL and no current fragment.
            logBackButton(stage.equalsIgnoreCase("") ? "Embarrassing. Couldn't determine where back button was clicked." : stage);
            if (isMerchantBackButton() && !AppSession.getInstance().isGodelDisabled()) {
                ErrorLogger.info(logTag, "Backbutton - Sending event to main webview");
                webViewClientHelper.sendBackPress(String.valueOf(isMerchantBackButton()));
            } else {
                ErrorLogger.info(logTag, "Backbutton - Showing Dialog from Java");
                showCancelDialog();
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Couldn't handle back button", e);
        }
    }

    /**
     * Brings a hidden helper back and removes the placeholder. Unlike loadFragment, the commit is
     * not executed at once.
     */
    void showAssistantFragment() {
        ErrorLogger.info(logTag, "Showing Assistant fragment");
        if (currentFragment != null && !inBackground) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (assistantFragment != null) {
                ErrorLogger.info(logTag, "Removing Show Button Fragment");
                fragmentTransaction.remove(assistantFragment);
                assistantFragment = null;
            }
            fragmentTransaction.show(currentFragment);
            fragmentTransaction.commit();
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.UI);
            event.setLevel(AnalyticsEvent.EventLevel.OTHER);
            event.setName("show_godel_fragment");
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Minimises the current helper behind a MaximizeFragment, reusing an existing one, and lets
     * the WebView fill its parent. It does nothing while a custom input fragment is shown or while
     * backgrounded.
     */
    public void hideAssistantFragment() {
        ErrorLogger.info(logTag, "Hiding Assistant fragment");
        if (currentFragment != null && !isCustomFragmentShown() && !inBackground) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(currentFragment);
            if (assistantFragment != null) {
                ErrorLogger.info(logTag, "Using earlier SAF");
                fragmentTransaction.show(assistantFragment);
            } else {
                assistantFragment = new MaximizeFragment();
                ErrorLogger.info(logTag, "Creating new SAF");
                fragmentTransaction.add(R.id.dortarix_browser_user_input_area, assistantFragment);
            }
            fragmentTransaction.commit();
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.UI);
            event.setLevel(AnalyticsEvent.EventLevel.OTHER);
            event.setName("hide_godel_fragment");
            Analytics.getInstance().log(event);
            getWebView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWebView().requestLayout();
        }
    }

    /**
     * Removes the helper and any placeholder in one transaction and forgets both; skipped while
     * backgrounded, so a later resume can restore the helper.
     */
    void removeCurrentFragment() {
        if (currentFragment != null && !inBackground) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(currentFragment);
            GodelFragment shownAssistant = assistantFragment;
            if (shownAssistant != null) {
                fragmentTransaction.remove(shownAssistant);
                assistantFragment = null;
            }
            fragmentTransaction.commit();
            currentFragment = null;
        }
    }

    /**
     * Appends only when the URL differs from the previous one. Example: visits A, A, B, A store
     * three entries under index keys 0, 1 and 2 holding A, B and A. A null URL is ignored.
     */
    public void setCurrentUrl(String currentUrlAcs) {

        if (currentUrlAcs != null && !currentUrlAcs.equals(currentUrl)) {
            // The next index equals the current count of entries, because keys are only ever
            // added.
            int localArraySize = pastUrls.length();
            try {
                pastUrls.put("dortarix_past_url_index_" + localArraySize, currentUrlAcs);
                ErrorLogger.info(logTag, "pastUrls length = "
                        + pastUrls.length() + " , pastUrls = " + pastUrls.toString());
            } catch (Exception e) {
                ErrorLogger.error(logTag, "setCurrentUrlAcs Exception", e);
            }
            currentUrl = currentUrlAcs;
        }
    }

    /**
     * ACS parameters win: the blank asset page is loaded and the form script is injected.
     * Otherwise url is loaded by POST when postData exists, with custom headers when given, or
     * plainly. With neither, only the blank page is loaded.
     */
    public void loadPage(boolean websdkEnabled) {
        if (acsParams != null) {
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            injectAcsScript();
        } else if (url != null) {
            ErrorLogger.info(logTag, "Loading 3D secure through Acme: " + url);
            if (postData != null) {
                ErrorLogger.info(logTag, "Initializing webview using POST");
                getWebView().postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
            } else if (customHeaders != null) {
                getWebView().loadUrl(url, customHeaders);
            } else {
                getWebView().loadUrl(url);
            }
        } else {
            // injectAcsScript does nothing in this branch, since acsParams is null here.
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            injectAcsScript();
            ErrorLogger.warn(logTag, "URL is missing. Not loading anything in webview");
        }
    }

    /**
     * Builds a setupAcsForm(acs_url, pareq, term_url, md) call, each argument a JavaScript string
     * literal so quotes inside the values cannot end the string early, and runs it in the current
     * page.
     */
    public void injectAcsScript() {
        Map<String, String> params = acsParams;
        if (params != null) {
            String script = String.format("javascript:setupAcsForm(%s,%s,%s,%s)",
                    toJsStringLiteral(params.get("acs_url")),
                    toJsStringLiteral(params.get("pareq")),
                    toJsStringLiteral(params.get("term_url")),
                    toJsStringLiteral(params.get("md")));
            ErrorLogger.info(logTag, "Injecting ACS script: " + script);
            getWebView().loadUrl(script);
        }
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters: a"b becomes "a\"b". A
     * null value becomes the string "null", not JavaScript null.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Goes through checkLoseConfig with a page count of -1, so for ordinary feature names only a
     * true boolean entry can set loseConfig.
     */
    public void checkFeature(String name) {
        checkLoseConfig(name, -1);
    }

    public View getRootView() {
        return rootView;
    }

    public String sanitizeUrl(String urlStr) {
        return urlStr.split("\\?")[0].split("#")[0].replaceAll("[^a-zA-Z0-9.]", "_");
    }

    /**
     * Deletes the one cache file named by sanitizeUrl for this URL; a missing file or an error
     * leaves the cache as it is.
     */
    public void clearCacheForUrl(String url) {
        try {
            File file = new File(getHostActivity().getApplicationContext().getCacheDir().getAbsolutePath()
                    .concat("/WebResourcesCacheDir/").concat(sanitizeUrl(url)));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while trying to clear cache", e);
        }
    }

    /**
     * A null or empty Bundle leaves every field at its default (startSession passes an empty
     * Bundle when there are no arguments). Otherwise it fills paymentDetails, the page source,
     * domain lists, branding, UI preferences, udf parameters and ACS parameters.
     */
    public void readArguments(Bundle bundle) {
        ErrorLogger.info(logTag, "argument keys: " + bundle);
        if (bundle != null && bundle.size() > 0) {

            /* Merchant Details */
            paymentDetails.setOrderId(bundle.getString("orderId"));
            paymentDetails.setMerchantId(bundle.getString("merchantId"));
            paymentDetails.setClientId(bundle.getString("clientId"));

            /* Card Details */
            Serializable cardBrand = bundle.getSerializable("card_brand");
            Serializable cardType = bundle.getSerializable("card_type");
            try {
                // Brand and type must match enum constant names exactly; an unknown brand throws,
                // is logged, and also skips the card type.
                if (cardBrand != null) {
                    paymentDetails.setCardBrand(PaymentCard.CardBrand
                            .valueOf(cardBrand.toString()));
                    paymentDetails.setCardBrandDisplay(PaymentCard.CardBrand
                            .valueOf(cardBrand.toString()));
                }
                if (cardType != null) {
                    paymentDetails.setCardType(PaymentCard.CardType
                            .valueOf(cardType.toString()));
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage() + ". Argument not set.");
            }
            paymentDetails.setCustomerEmail(bundle.getString("customerEmail"));
            paymentDetails.setCustomerPhone(bundle.getString("customerPhoneNumber"));
            paymentDetails.setCustomerId(bundle.getString("customerId"));
            paymentDetails.setCardToken(bundle.getString("cardToken"));

            /* Transaction Details */
            paymentDetails.setAmount(bundle.getString("amount"));
            paymentDetails.setDisplayNote(bundle.getString("displayNote"));
            paymentDetails.setRemarks(bundle.getString("remarks"));
            paymentDetails.setTransactionId(bundle.getString("transactionId"));

            url = bundle.getString("url");
            postData = bundle.getString("postData");
            verifyAssets = bundle.getBoolean("verifyAssets", true);
            Serializable domainSource = bundle.getSerializable("whiteListedDomainsForDialog");
            // A single String becomes a one-element array; any other value is cast to String[].
            if (domainSource != null && domainSource instanceof String) {
                whitelistedDomains = new String[]{domainSource.toString()};
            } else {
                whitelistedDomains = (String[]) domainSource;
            }
            Analytics.setStatic("Merchant_whitelisted_domains", Arrays.toString(whitelistedDomains));
            sslWhitelistRegex = bundle.getString("sslWhiteListedDomainsRegex");
            renewAssetsEnabled = bundle.getBoolean("renewRemoteAssetsDownloadEnabled", true);

            boolean allowLowerAndroidVersions = bundle.getBoolean("allowLowerAndroidVersions", false);
            logLowerOsPref(allowLowerAndroidVersions);
            // Below API 17 the helper is disabled unless the merchant allowed it; the Gatekeeper
            // JavaScript interface is added only in the other case.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    && !allowLowerAndroidVersions) {
                AppSession.getInstance().disable("LOWER_ANDROID_OS");
            } else {
                getWebView().addJavascriptInterface(new BrowserJsBridge(this), "Gatekeeper");
            }
            parseCustomHeaders(bundle);

            // Read data for ACS and creating params JSON object to be sent.
            try {
                // With org.json, putting a null value removes the key, so arguments the merchant
                // left out do not appear in the JSON.
                paymentParams.put("orderId", bundle.getString("orderId"));
                paymentParams.put("merchantId", bundle.getString("merchantId"));
                paymentParams.put("clientId", bundle.getString("clientId"));
                paymentParams.put("card", bundle.getSerializable("card"));
                paymentParams.put("card_brand", bundle.getSerializable("card_brand"));
                paymentParams.put("card_type", bundle.getSerializable("card_type"));
                paymentParams.put("customerEmail", bundle.getString("customerEmail"));
                paymentParams.put("customerPhoneNumber", bundle.getString("customerPhoneNumber"));
                paymentParams.put("customerId", bundle.getString("customerId"));
                paymentParams.put("amount", bundle.getString("amount"));
                paymentParams.put("displayNote", bundle.getString("displayNote"));
                paymentParams.put("remarks", bundle.getString("remarks"));
                paymentParams.put("transactionId", bundle.getString("transactionId"));
                paymentParams.put("url", bundle.getString("url"));
                paymentParams.put("postData", bundle.getString("postData"));
                paymentParams.put("lastSixCardDigits", bundle.getString("lastSixCardDigits"));
            } catch (JSONException e) {
                ErrorLogger.error(logTag, "Exception while creating params Json object to pass on to ACS", e);
            }

            customBranding = bundle.getBoolean("customBrandingEnabled", false);
            String branding = bundle.getString("customBrandingVersion");
            if (branding != null) {
                brandingVersion = branding;
            }
            setProgressDialogEnabled(bundle.getBoolean("progressDialogEnabled", true));
            setAutoHelpEnabled(bundle.getBoolean("showDortarixAutoHelp", false));
            // Cookies are cleared by default unless clearCookies is passed as false.
            setClearCookies(bundle.getBoolean("clearCookies", true));
            applyFragmentPrefs(bundle);
            extractUdfParams(bundle);
            checkRequiredFields();
            // Runs last, so ACS parameters are replaced only when this Bundle carries acs_url.
            readAcsParams(bundle);
        }
    }

    /**
     * Replaces the static acsParams only when acs_url is present; otherwise values from an earlier
     * Bundle remain.
     */
    protected void readAcsParams(Bundle bundle) {
        if (bundle.getString("acs_url") != null) {
            acsParams = new HashMap<String, String>(5);
            acsParams.put("acs_url", bundle.getString("acs_url"));
            acsParams.put("term_url", bundle.getString("term_url"));
            acsParams.put("md", bundle.getString("md"));
            acsParams.put("pareq", bundle.getString("pareq"));
        }
    }

    public GodelFragment getCurrentFragment() {
        return currentFragment;
    }

    public GodelFragment getAssistantFragment() {
        return assistantFragment;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Reports whether the current OTP fragment has auto-submit on; false when no OTP fragment is
     * current.
     */
    public boolean isOtpShowingFragment() {
        if (getOtpFragment() != null) {
            return getOtpFragment().getAutoSubmitEnabled();
        }
        return false;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public String getWebUrl() {
        ErrorLogger.info(logTag, "current url = " + getWebView().getUrl());
        return getWebView().getUrl();
    }

    public boolean canGoBack() {
        ErrorLogger.info(logTag, "canGoBack : " + getWebView().canGoBack());
        return getWebView().canGoBack();
    }

    public boolean canGoForward() {
        ErrorLogger.info(logTag, "canGoForward : " + getWebView().canGoForward());
        return getWebView().canGoForward();
    }

    public void goBack() {
        ErrorLogger.info(logTag, "goBack called");
        getWebView().goBack();
    }

    public void goForward() {
        ErrorLogger.info(logTag, "goForward called");
        getWebView().goForward();
    }

    public void stopLoading() {
        getWebView().stopLoading();
    }

    public void reload() {
        ErrorLogger.info(logTag, "reload called");
        getWebView().reload();
    }

    public int getPastUrlCount() {
        return pastUrls.length();
    }

    private int backspaceCount = 0;

    /**
     * Also copies the choice into customerIdAutoSave, which decides the autoSelect argument for
     * later customer-id fragments.
     */
    public void setCustomerIdChecked(boolean customerIdChecked) {
        this.customerIdChecked = customerIdChecked;
        this.customerIdAutoSave = customerIdChecked;
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.CLICK);
        event.setValue("Set to " + customerIdChecked);
        event.setName("customer_id_checkbox");
        Analytics.getInstance().log(event);
    }

    /**
     * Only acts, and only logs, while a customer-id fragment is current.
     */
    public void setNetbankingCustomerIdChecked(boolean customerIdChecked) {
        NetbankingCustomerIdFragment customerIdFragment = getNetbankingCustomerIdFragment();
        if (customerIdFragment != null) {
            customerIdFragment.setRememberCustomerId(customerIdChecked);
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.CHECK);
            event.setValue("Set to " + customerIdChecked);
            event.setName("customer_id_checkbox");
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Stores or removes the customer id under the bank name plus "_customerId", e.g.
     * ABC_customerId, depending on the checkbox. When the merchant turned the customer-id helper
     * off, nothing is stored or removed and only an event is logged.
     */
    public void saveCustomerId(String customerId) {
        if (customerIdFragmentEnabled) {
            PrefsStore prefs = new PrefsStore(getHostActivity());
            String key = paymentDetails.getBank() + "_customerId";
            CustomerIdAction action;
            if (isCustomerIdChecked()) {
                action = CustomerIdAction.STORE;
                ErrorLogger.info(logTag, "Saving Customer ID " + customerId + " with key " + key);
                prefs.putString(key, customerId);
            } else {
                action = CustomerIdAction.FORGET;
                if (prefs.contains(key)) {
                    ErrorLogger.info(logTag, "Removing Customer ID for " + key);
                    prefs.remove(key);
                }
            }
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.PREFERENCES);
            event.setName("customer_id");
            event.setValue(action.name());
            Analytics.getInstance().log(event);
        } else {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.PREFERENCES);
            event.setName("customer_id");
            event.setValue("Not Storing as Fragment was switched Off");
            Analytics.getInstance().log(event);
        }
    }

    private void logLowerOsPref(boolean osPref) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.CONFIG);
        event.setLevel(AnalyticsEvent.EventLevel.CHECK);
        event.setValue(String.valueOf(osPref));
        event.setName("merchant_pref_lower_os");
        Analytics.getInstance().log(event);
    }

    /**
     * An empty name is ignored. Otherwise remote config and ConfigHelper switch to the bank, the
     * name is stored upper-cased ("abc" becomes "ABC"), the pi_ABC flag is checked (which may
     * disable the helper), and the OTP timeout is looked up only if none was set yet this session.
     */
    public void setBank(String bank) {
        if (bank.equalsIgnoreCase("")) {
            return;
        }
        RemoteConfig.getInstance().setBank(bank);
        ConfigHelper.reload();
        paymentDetails.setBank(bank.toUpperCase(Locale.ROOT));
        checkWeblab("pi_" + paymentDetails.getBank());
        if (retryTimeout == null) {
            retryTimeout = new SmsInbox(getHostActivity()).getRetryTimeout(paymentDetails.getBank());
        }
        Analytics.getInstance().setBankForLogs(paymentDetails.getBank());
    }

    /**
     * The OTP is passed on only when it is non-null and the OTP fragment is current; otherwise the
     * case is only logged.
     */
    public void handleReceivedOtp(ReceivedOtp receivedOtp) {
        String otp;
        if (receivedOtp == null) {
            otp = null;
        } else {
            otp = receivedOtp.getOtp();
        }
        String webViewUrl = "webview url is " + getWebView().getUrl();
        if (otp != null && getOtpFragment() != null) {
            getOtpFragment().handleOtpSms(receivedOtp);
        } else {
            Log.w(logTag, "OTP present: " + (otp != null));
            Log.w(logTag, "OTPFragment is: " + getOtpFragment());
            if (receivedOtp != null && receivedOtp.getRawText() != null) {
                Log.w(logTag, "Did not understand received OTP");
            }
        }
    }

    /**
     * Sends the client id to AppSession and analytics, loads feature flags from RemoteConfig,
     * checks the weblab flags, then loads the default config. Without a client id it stops there;
     * with one it renews config from the server and flushes analytics events.
     */
    protected void initFromConfig() {
        Activity activity = getHostActivity();

        AppSession.getInstance().setClientId(paymentDetails.getClientId());
        Analytics.getInstance().init(activity);
        Analytics.getInstance().setPaymentDetails(paymentDetails);
        Analytics.getInstance().setClientIdForLogs(paymentDetails.getClientId());
        long before = System.currentTimeMillis();
        long after = System.currentTimeMillis();
        ErrorLogger.timing(logTag, "Time taken for local config load in milliseconds: " + (Long.valueOf(after) - before));

        weblabConfig = FeatureFlags.getInstance();
        weblabConfig.load(activity, RemoteConfig.getInstance());
        loadWeblabs();
        ErrorLogger.info(logTag, "ClientId: " + AppSession.getInstance().getClientId());
        RemoteConfig.getInstance().loadConfig(activity, RemoteConfig.getInstance().getDefaultLocation(), this);

        if (paymentDetails.getClientId() == null) {
            ErrorLogger.timing(logTag, "ClientId is null. Not renewing weblab info.");
            return;
        }

        renewConfig(activity);
        Analytics.getInstance().sendEvents();
    }

    /**
     * Asks RemoteConfig to renew. On success the flags are reloaded and rechecked if
     * CHECK_WEBLAB_AFTER_RENEW is on; when asset renewal is enabled every remote asset is
     * downloaded, and the default config is loaded again. On failure the helper is removed, the
     * layout is reset and CONFIG_DOWNLOAD_FAILED is recorded.
     */
    private void renewConfig(final Context context) {
        ErrorLogger.debug(logTag, "renew Config called");
        RemoteConfig.getInstance().renew(isRenewAssetsEnabled(), paymentDetails.getClientId(), context, new Runnable() {
            @Override
            public void run() {
                ErrorLogger.debug(logTag, "renew Config success callback called");
                weblabConfig.load(context, RemoteConfig.getInstance());
                if (weblabConfig.isEnabled("CHECK_WEBLAB_AFTER_RENEW")) {
                    loadWeblabs();
                }

                if (!isRenewAssetsEnabled()) {
                    return;
                }

                try {
                    JSONObject remotesJSON = RemoteConfig.getInstance().getSection("remotes");
                    if (remotesJSON != null) {
                        List<String> expectedKeys = new ArrayList<String>();
                        expectedKeys.add("acs_js_source");
                        expectedKeys.add("uber_js_source");
                        expectedKeys.add("uber_html_source");
                        // Missing expected keys are only warned about; downloads still run for the
                        // keys that exist.
                        for (String key : expectedKeys) {
                            if (!remotesJSON.has(key)) {
                                ErrorLogger.warn(logTag, "Expected key " + key + " is missing in config.");
                            }
                        }
                        // Each key in remotes is resolved through getRemoteAssetUrl, so the
                        // merchant's domain override applies, and passed to ResourceCache for
                        // download.
                        Iterator<String> remotesJSONIterator = remotesJSON.keys();
                        while (remotesJSONIterator.hasNext()) {
                            String key = remotesJSONIterator.next();
                            String url = getRemoteAssetUrl(key);
                            ErrorLogger.notice(key, url);
                            ErrorLogger.debug(logTag, "acs_js_source determined from config.js: " + url);
                            ResourceCache.getInstance().download(url, getHostActivity().getApplicationContext());
                        }
                    } else {
                        ErrorLogger.alert(logTag, "Couldn't get remotes from config");
                        removeAssistantFragment("Couldn't get remotes from config");
                        removeAssistantFragment("Couldn't get remotes from config");
                        resetLayout();
                        weblabConfig.recordFlag("REMOTES_KEY_NOT_FOUND_IN_CONFIG");
                    }
                } catch (Exception e) {
                    ErrorLogger.error(logTag, "Expected 'remotes' key in config.", e);
                    removeAssistantFragment("Expected 'remotes' key in config.");
                    resetLayout();
                    weblabConfig.recordFlag("REMOTES_KEY_NOT_FOUND_IN_CONFIG");
                }
                // Runs after the downloads were requested, so the default config is applied again
                // with the renewed data.
                RemoteConfig.getInstance().loadConfig(context, RemoteConfig.getInstance().getDefaultLocation(), DortarixBrowserFragment.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ErrorLogger.debug(logTag, "renew Config error callback called");
                removeAssistantFragment("Loading of config failed");
                resetLayout();
                weblabConfig.recordFlag("CONFIG_DOWNLOAD_FAILED");
            }
        });

        ErrorLogger.debug(logTag, "renew Config complete");
    }

    /**
     * When the flag is off or the helper is already disabled, it disables the helper with a reason
     * naming the flag, resets the layout and removes any helper. The work is posted to the UI
     * thread because renewConfig callbacks can call this from elsewhere.
     */
    private void checkWeblab(final String weblabName) {
        if (!weblabConfig.isEnabled(weblabName) || AppSession.getInstance().isGodelDisabled()) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ErrorLogger.info(logTag, " Weblab is off for " + weblabName + ". Disabling JB..");
                    if (!AppSession.getInstance().isGodelDisabled()) {
                        AppSession.getInstance().disable("FEATURE_DISABLED_" + weblabName);
                    }
                    resetLayout();
                    removeAssistantFragment("Weblab is off for " + weblabName);
                }
            });
        }
    }

    /**
     * Checks the global flag, then flags keyed by API level, SDK version and screen. Example
     * screen tag: size class 2 with density 2.0 gives SCREEN_2-2.0.
     */
    public void loadWeblabs() {
        checkGodelWeblab();
        checkWeblab("ANDROID_VERSION_" + String.valueOf(Build.VERSION.SDK_INT));
        checkWeblab("GODEL_VERSION_" + getHostActivity().getString(R.string.godel_version));

        Float density = getHostActivity().getResources().getDisplayMetrics().density;
        String screenTag = Integer.valueOf(getHostActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK).toString() + "-" + density.toString();
        checkWeblab("SCREEN_" + screenTag);
        checkFeature("godel_initialized");
    }

    private void checkGodelWeblab() {
        checkWeblab("GODEL");
    }

    /**
     * Reuses a current RequestSMSFragment with its existing arguments; a new one gets
     * never_ask_opted only when it is true.
     */
    public void showRequestSms(boolean neverAskOpted) {
        RequestSMSFragment requestSmsFragment = getRequestSmsFragment();
        if (requestSmsFragment == null) {
            requestSmsFragment = new RequestSMSFragment();
            if (neverAskOpted) {
                Bundle args = new Bundle();
                args.putBoolean("never_ask_opted", neverAskOpted);
                requestSmsFragment.setArguments(args);
            }
        }
        loadFragment(requestSmsFragment);
    }

    /**
     * Offers manual entry at index 0 and wait more at index 1, plus regenerate at index 2 only
     * while regenerate is enabled; labels come from config with English fallbacks. Cancelling the
     * dialog restarts OTP detection with the current timeout.
     */
    public void showRetryDialog() {
        String manualOTPHelp;
        if (ConfigHelper.getConfig("enter_otp_manually") != null) {
            manualOTPHelp = ConfigHelper.getConfig("enter_otp_manually");
        } else {
            manualOTPHelp = "Enter OTP Manually";
        }
        String waitMoreHelp;
        if (ConfigHelper.getConfig("wait_more") != null) {
            waitMoreHelp = ConfigHelper.getConfig("wait_more");
        } else {
            waitMoreHelp = "Wait More";
        }
        String regenerateHelp = ConfigHelper.getConfig("regenerate_otp") != null ? ConfigHelper.getConfig("regenerate_otp")
                : "Regenerate OTP";
        // The index-2 branch below can only be reached when regenerate is enabled, since otherwise
        // the list has just two items.
        CharSequence[] items = getRegenerateEnabled().booleanValue()
                ? new CharSequence[]{manualOTPHelp, waitMoreHelp, regenerateHelp}
                : new CharSequence[]{manualOTPHelp, waitMoreHelp};

        if (uberManager != null && uberManager.getUberConfig() != null) {
            String action = uberManager.getUberConfig().getOnRetryOption();
            uberManager.handleAction(action);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(ConfigHelper.getConfigOrDefault("retry_dialog_title", "Could not read OTP"));
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (getOtpFragment() != null) {
                    getOtpFragment().startDetectTimer(getOtpTimeout());
                }
            }
        });
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                ErrorLogger.info(logTag, String.valueOf(item));
                retryCount = retryCount.intValue() + 1;
                AnalyticsEvent event = new AnalyticsEvent();
                event.setSource(AnalyticsEvent.EventSource.GODEL);
                event.setLevel(AnalyticsEvent.EventLevel.INFO);
                event.setName("num_otp_retries");
                event.setValue(retryCount.toString());
                Analytics.getInstance().log(event);
                if (item == 1) {
                    logOtpTimeoutOption("wait more");
                    waitMore();
                } else if (item == 0) {
                    logOtpTimeoutOption("manual_otp");
                    manualEntry();
                } else if (item == 2) {
                    logOtpTimeoutOption("regenerate_otp");
                    regenerate();
                    if (getOtpFragment() != null) {
                        getOtpFragment().restartDetectTimer(getOtpTimeout());
                    }
                }
            }

            private void manualEntry() {
                ErrorLogger.info(logTag, "IN MANUAL OTP JB");
                removeAssistantFragment("Manual entry selected in retry dialog");
                webViewClientHelper.onManualEntry();
            }

            private void regenerate() {
                ErrorLogger.info(logTag, "Regenerating OTP: ");
                webViewClientHelper.onRegenerate();
            }

            private void waitMore() {
                if (getOtpFragment() != null) {
                    getOtpFragment().startDetectTimer(getOtpTimeout());
                }
            }
        });
        try {
            retryDialog = builder.show();
            // Touching outside does not close the dialog, but the back button still cancels it
            // through the listener above.
            retryDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Activity Destroyed before Showing Retry Options Dialog", e);
        }
    }

    /**
     * Logs the dismissal only when a dialog exists, then forgets it, so a second call does
     * nothing.
     */
    public void dismissRetryDialog() {
        if (retryDialog != null) {
            logOtpTimeoutOption("dismissed");
            retryDialog.dismiss();
            retryDialog = null;
        }
    }

    /**
     * When the merchant turned this helper off, any current helper is removed instead. A new
     * fragment gets the button text and the current auto-save choice as arguments; a current one
     * is reused as it is.
     */
    public void setCustomerIdFragmentAndShow(String lastPage) {
        if (!customerIdFragmentEnabled) {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setName("merchant_pref");
            event.setValue("customer_id_frag_off");
            Analytics.getInstance().log(event);
            removeAssistantFragment("customer_id_frag_off");
            return;
        }
        NetbankingCustomerIdFragment customerIdFragment = getNetbankingCustomerIdFragment();
        if (customerIdFragment == null) {
            customerIdFragment = new NetbankingCustomerIdFragment();
            Bundle bundle = new Bundle();
            bundle.putString("buttonText", lastPage);
            bundle.putBoolean("autoSelect", customerIdAutoSave);
            customerIdFragment.setArguments(bundle);
        }
        loadFragment(customerIdFragment);
    }

    public void resetOtpView() {
        if (getOtpFragment() != null) {
            getOtpFragment().resetView();
        }
    }

    /**
     * Logs the previous session id saved in onSaveInstanceState next to the new one, so the two
     * sessions can be linked.
     */
    private void linkSession(Bundle bundle) {
        try {
            String lastSessionId = bundle.getString("lastSessionId");
            ErrorLogger.info(logTag, "Last Godel Session Id - " + lastSessionId);
            JSONObject sessionJson = new JSONObject();
            sessionJson.put("oldSessionId", lastSessionId);
            sessionJson.put("newSessionId", Analytics.getInstance().getSessionId());
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setName("link_session");
            event.setValue(sessionJson.toString());
            Analytics.getInstance().log(event);
        } catch (JSONException e) {
            ErrorLogger.error(logTag, "Error while linking session ID", e);
        }
    }

    /**
     * True while the helper was turned off by a crash recently enough. Example with the default
     * stickiness of 86,400,000 ms (24 hours): an off-time stored 10 hours ago gives 36,000,000 ms
     * elapsed, which is within it; after 25 hours both stored keys are removed and false is
     * returned.
     */
    private boolean isGodelOffDueToException(Context context) {
        if (context != null) {
            PrefsStore prefs = new PrefsStore(context);
            if (prefs.contains("GODEL_EXCEPTION_OFF")) {
                JSONObject config = RemoteConfig.getInstance().getGodelConfig();
                long stickiness = config != null ? config.optLong("ON_EXCEPTION_GODEL_OFF_STICKINESS", 86400000L) : 86400000L;
                long elapsed = System.currentTimeMillis() - prefs.getLong("GODEL_EXCEPTION_OFF", System.currentTimeMillis());
                String exceptionInfo = prefs.getString("EXCEPTION_INFO", null);
                AnalyticsEvent event = new AnalyticsEvent();
                event.setName("godel_off_exception_info");
                event.setValue(exceptionInfo);
                event.setSource(AnalyticsEvent.EventSource.GODEL);
                event.setLevel(AnalyticsEvent.EventLevel.INFO);
                Analytics.getInstance().log(event);
                if (elapsed <= stickiness) {
                    return true;
                }
                prefs.remove("GODEL_EXCEPTION_OFF");
                prefs.remove("EXCEPTION_INFO");
            }
        }
        return false;
    }

    /**
     * Disables the helper when the app's memory class in MB is below the threshold, 4 by default
     * or shouldUseMemory from the flag config. Example: a threshold of 64 with a memory class of
     * 48 disables it.
     */
    public void checkMemory() {
        Activity activity = getHostActivity();
        getActivity();
        int memoryClass = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int shouldUseMemory = 4;
        try {
            int configuredMemory = FeatureFlags.getInstance().getConfigFor(RemoteConfig.getInstance()).getInt("shouldUseMemory");
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setName("weblab_shouldUseMemory");
            event.setValue(Integer.toString(configuredMemory) + " MB");
            Analytics.getInstance().log(event);
            shouldUseMemory = configuredMemory;
        } catch (JSONException jsonException) {
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while fetching shouldUseMemory from config", e);
        }
        if (memoryClass < shouldUseMemory) {
            AppSession.getInstance().disable("LOW_ON_MEMORY");
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setName("low_on_memory");
            event.setValue("Switching off godel - Available memory : " + Integer.toString(memoryClass) + " MB");
            Analytics.getInstance().log(event);
        }
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setName("shouldUseMemoryAvailable");
        event.setValue(Integer.toString(memoryClass) + " MB");
        Analytics.getInstance().log(event);
    }

    /**
     * Installs the engine, starts the config loads on the first call only (loadDynamicConfig sets
     * configRequested), and then loads the page.
     */
    public void loadAcsPage() {
        initEngine();
        if (!configRequested) {
            RemoteConfig.getInstance().load();
            loadDynamicConfig();
        }
        loadPage(true);
    }

    /**
     * Sends the text with ACTION_SEND and no chooser.
     */
    public void shareContent(String message) {
        ErrorLogger.notice(logTag, "starting share content on sharing apps");
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.putExtra(Intent.EXTRA_TEXT, message);
        intentShare.setType("text/plain");
        startActivity(intentShare);
    }

    /**
     * Runs after onCreateView, so the WebView exists. The order is: WebView clients, layout
     * listener, session start from the arguments, telephony and crash checks, restoring after
     * recreation, layer type, global crash handler, integration and memory checks, cache pruning,
     * zoom, and the uber manager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Decryptor.getInstance().init(getHostActivity());
        AppSession.getInstance().initialise(paymentDetails);
        String buildVersion = "GODEL BUILD VERSION: " + getString(R.string.build_version);
        ErrorLogger.info(logTag, "browser Fragment onActivityCreated");
        // Must come before startSession, since loadAcsPage calls initEngine, which needs the
        // client created here.
        setupWebView();
        AppSession.getInstance().setup();
        // The layout listener is registered before any helper is shown, so every later layout pass
        // resizes the WebView.
        adjustWebViewHeight();
        setContext(context);
        getWebView().getSettings().getUserAgentString();
        gestureDetector = new GestureDetectorCompat(getHostActivity(), new SwipeGestureListener());
        keepScreenOn();
        checkSendSmsPermission();
        checkReadSmsPermission();
        ErrorLogger.info(logTag, "Telephony Service found: " + hasTelephony());
        ErrorLogger.info(logTag, "IP address: " + getLocalIpAddress());
        uiHelper = new UiHelper(this);

        // Without arguments an empty Bundle is passed, which readArguments skips entirely.
        if (getArguments() != null) {
            startSession(getArguments());
        } else {
            startSession(new Bundle());
        }

        if (isGodelOffDueToException(getHostActivity())) {
            FeatureFlags.getInstance().recordFlag("ON_GODEL_EXCEPTION");
        }
        // Runs after startSession, so a page may already be loading with the engine chosen before
        // this disable.
        if (!hasTelephony()) {
            ErrorLogger.info(logTag, "No telephony service found.. disabling JB");
            AppSession.getInstance().disable("TELEPHONY_NOT_FOUND");
        }
        ConfigHelper.reload();
        DialogHelper.init(this);

        // After recreation, a restored helper is removed instead of shown again, and the new
        // session is linked to the previous one.
        if (savedInstanceState != null) {
            if (currentFragment == null) {
                currentFragment = (GodelFragment) getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
            }
            if (currentFragment != null) {
                removeCurrentFragment();
            }
            logActivityRecreation();
            linkSession(savedInstanceState);
        }

        // Hardware layers are used only when the flag is on and the device runs API 19 or later;
        // otherwise, from API 11, software layers.
        hardwareAcceleration = FeatureFlags.getInstance().isEnabled("hardwareAcceleration");
        ErrorLogger.event(logTag, "hardware_acceleration_enabled", "" + hardwareAcceleration);
        if (hardwareAcceleration && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The previous handler is kept in defaultExceptionHandler so that onDestroy can put it
        // back.
        if (FeatureFlags.getInstance() != null && !AppSession.getInstance().isGodelDisabled() && FeatureFlags.getInstance().isEnabled("global_exception_handling")) {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Setup handler for uncaught exceptions.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getHostActivity()));
        }
        checkIntegration();

        AppSession.getInstance().checkMemory(getHostActivity());
        initCache();
        checkMemory();

        // Needs the WebView settings, so it runs after setupWebView.
        applyZoomSettings();

        uberManager = new UberManager(this);

        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent versionEvent = new AnalyticsEvent();
        versionEvent.setLevel(AnalyticsEvent.EventLevel.INFO);
        versionEvent.setSource(AnalyticsEvent.EventSource.GODEL);
        versionEvent.setName("godel_sdk_version");
        versionEvent.setValue("sdk_1423");
        analytics.log(versionEvent);
        Analytics shaAnalytics = Analytics.getInstance();
        AnalyticsEvent shaEvent = new AnalyticsEvent();
        shaEvent.setLevel(AnalyticsEvent.EventLevel.INFO);
        shaEvent.setSource(AnalyticsEvent.EventSource.GODEL);
        shaEvent.setName("godel_sdk_git_sha");
        shaEvent.setValue("92a4164");
        shaAnalytics.log(shaEvent);
    }

    /**
     * Built-in zoom follows zoomEnabled; the on-screen zoom buttons follow displayZoom from API
     * 11.
     */
    private void applyZoomSettings() {
        if (getWebView() != null) {
            WebSettings webSettings = getWebView().getSettings();
            webSettings.setBuiltInZoomControls(FeatureFlags.getInstance().isEnabled("zoomEnabled"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(FeatureFlags.getInstance().isEnabled("displayZoom"));
            }
        }
    }

    /**
     * Returns the collapsed OSD height when the OSD is visible, otherwise 0, for use in the
     * WebView height arithmetic.
     */
    private int getOsdHeight() {
        OnScreenDisplay$View osdView = (OnScreenDisplay$View) getRootView().findViewById(R.id.dortarix_osd);
        if (osdView != null && osdView.getVisibility() == View.VISIBLE) {
            return getResources().getDimensionPixelSize(R.dimen.osd_collapsed_height);
        }
        return 0;
    }

    /**
     * Resizes the WebView on every layout pass. With a plain helper showing and not minimised, its
     * bottom is set to the top of fragment_content, except for ACS options. Otherwise it fits
     * above the first present view in the order listed below; for example, a root of 1800 px, a
     * password helper of 400 px and a visible OSD of 120 px give 1280 px.
     */
    private void adjustWebViewHeight() {
        ViewTreeObserver layoutObserver = webViewContainer.getViewTreeObserver();

        if (layoutObserver != null) {
            layoutObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            try {
                                if (!isCustomFragmentShown() && assistantFragment == null && currentFragment != null) {
                                    // Set webview's height to just before the button's top
                                    if (!currentFragment.getClass().getName().equals("in.dortarix.godel.ui.ACSOptionsFragment")) {
                                        View fragmentContent = rootView.findViewById(R.id.fragment_content);
                                        if (fragmentContent != null) {
                                            getWebView().getLayoutParams().height = fragmentContent.getTop();
                                            getWebView().requestLayout();
                                        }
                                    }
                                } else {
                                    // Fit the webview above the first assistant view that is present
                                    View osdItem = rootView.findViewById(R.id.show_fragment_content);
                                    View passwordItem = rootView.findViewById(R.id.password_helper_fragment);
                                    View genericPasswordItem = rootView.findViewById(R.id.password_generic_fragment);
                                    View netbankingDefaultItem = rootView.findViewById(R.id.netbanking_default_fragment);
                                    View customIdDefaultItem = rootView.findViewById(R.id.customer_id_fragment);
                                    if (osdItem != null) {
                                        setWebViewHeight(rootView.getHeight() - osdItem.getHeight() - getOsdHeight());
                                    } else if (passwordItem != null) {
                                        setWebViewHeight(rootView.getHeight() - passwordItem.getHeight() - getOsdHeight());
                                    } else if (genericPasswordItem != null) {
                                        setWebViewHeight(rootView.getHeight() - genericPasswordItem.getHeight() - getOsdHeight());
                                    } else if (netbankingDefaultItem != null) {
                                        setWebViewHeight(rootView.getHeight() - netbankingDefaultItem.getHeight() - getOsdHeight());
                                    } else if (customIdDefaultItem != null) {
                                        setWebViewHeight(rootView.getHeight() - customIdDefaultItem.getHeight() - getOsdHeight());
                                    } else {
                                        // With none of those views present, the WebView fills its
                                        // parent.
                                        getWebView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                        getWebView().requestLayout();
                                    }
                                }
                            } catch (RuntimeException e) {
                                ErrorLogger.error(logTag, "Error in GlobalLayoutListener", e);
                            }

                        }
                    }
            );
        }
    }

    /**
     * Always fills the width; only the height changes.
     */
    public void setWebViewHeight(int height) {
        getWebView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWebView().getLayoutParams().height = height;
        getWebView().requestLayout();
    }

    /**
     * These input helpers keep the layout listener on its fallback path and block
     * hideAssistantFragment.
     */
    public boolean isCustomFragmentShown() {
        return getNetbankingCustomerIdFragment() != null
                || getNetbankingDefaultFragment() != null
                || getPasswordHelperFragment() != null
                || getGenericPasswordFragment() != null;
    }

    /**
     * Only inflates and finds views. It resets retry state and the placeholder and makes this
     * instance the static parentFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        rootView = inflater.inflate(R.layout.dortarix_webview, parent, false);
        webViewContainer = (FrameLayout) rootView.findViewById(R.id.webview_layout);
        webView = (DortarixWebView) rootView.findViewById(R.id.dortarix_browser_view);
        retryCount = 0;
        assistantFragment = null;

        parentFragment = this;
        return rootView;
    }

    /**
     * Runs before any other lifecycle step, so static endpoints are set from resources, shared
     * singletons are reset, and logging and SDK singletons are bound to the host activity here.
     * Properties are then loaded, and the two overrides read them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (parentFragment == null) {
            parentFragment = this;
        }
        configLocation = getString(R.string.dortarix_config_location);
        analyticsEndpoint = getString(R.string.dortarix_analytics_endpoint);
        resetSessions();
        ErrorLogger.attach(context = getHostActivity());
        initSdk(context);

        retryCount = 0;

        Analytics.prepare();
        loadGodelProperties();
        overrideAnalyticsEndpoint();
        overrideConfigLocation();
    }

    /**
     * The saved openConnectionCalled value replaces the static one before the check. Location
     * logging starts only with flags present, a location permission and log_movement_detection on;
     * config may change the interval and distance first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            openConnectionCalled = savedInstanceState.getBoolean("openConnectionCalled", openConnectionCalled);
        }
        if (!openConnectionCalled) {
            Log.e(logTag, "INTEGRATION - ERROR : DortarixBrowserFragment.openDortarixConnection() is not called.");
        }

        if (savedInstanceState != null) {
            parentFragment = (DortarixBrowserFragment) getFragmentManager().getFragment(savedInstanceState, "parentFragment");
        }
        if (FeatureFlags.getInstance() != null && hasLocationPermission() && FeatureFlags.getInstance().isEnabled("log_movement_detection")) {
            try {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(false);
                criteria.setSpeedRequired(false);
                String provider = locationManager.getBestProvider(criteria, false);
                if (RemoteConfig.getInstance() != null) {
                    JSONObject movementConfig = RemoteConfig.getInstance().getSection("movement_config");
                    if (JsonUtils.isValid(movementConfig)) {
                        // These keys must be present when movement_config is valid; a missing one
                        // throws and is logged, which also skips starting location updates.
                        locationMinTime = movementConfig.getInt("min_locationt_time");
                        locationMinDistance = movementConfig.getInt("min_distance");
                    }
                }
                if (provider != null) {
                    startLocationUpdates(provider);
                }
            } catch (Exception e) {
                ErrorLogger.error(logTag, "Error while retrieving Location params from config", e);
            }
        }
    }

    /**
     * Stops the page, loads the blank asset page, detaches the client and destroys the WebView;
     * loseConfig is also set back to false for the next session.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        setLoseConfig(false);
        if (getWebView() != null) {
            getWebView().stopLoading();
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            getWebView().setWebViewClient(null);
            getWebView().destroy();
        }
    }


    /**
     * Logs whether the helper flow was used (at least one navigation and an active session), then
     * closes dialogs, screen helpers, the retry dialog and the uber overlay.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            boolean wasGodelEnabled = getNavigationCount().intValue() > 0 && AppSession.getInstance().isSessionActive();
            AnalyticsEvent wasGodelEnabledEvent = new AnalyticsEvent();
            wasGodelEnabledEvent.setValue(String.valueOf(wasGodelEnabled));
            wasGodelEnabledEvent.setName("was_godel_enabled");
            wasGodelEnabledEvent.setSource(AnalyticsEvent.EventSource.GODEL);
            Analytics.getInstance().log(wasGodelEnabledEvent);
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception in onDestroyView. Couldn't track was_godel_enabled", e);
        }
        cleanupViews();
    }

    /**
     * Closes everything tied to this fragment's views; the retry dialog and uber overlay are safe
     * to close when absent.
     */
    public void cleanupViews() {
        DialogHelper.forFragment(this).cleanup();
        ScreenHelper.forFragment(this).cleanup();
        dismissRetryDialog();
        if (uberManager != null) {
            uberManager.dismiss();
        }
    }

    /**
     * Warns when no payment status was sent, closes the analytics session, puts the previous
     * uncaught-exception handler back and stops location updates.
     */
    @Override
    public void onDestroy() {
        if (!AppSession.getInstance().isPaymentStatusSent()) {
            ErrorLogger.alert(logTag, "INTEGRATION ERROR - Payment Status not sent");
        }
        Analytics.getInstance().setPaymentDetails(paymentDetails);
        Analytics.getInstance().clearSession();
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("session_killing");
        event.setValue("Session is getting killed");
        Analytics.getInstance().log(event);
        // Example: if the host had handler H before, H is reinstalled; if there was none, a
        // CrashHandler still installed is replaced by null.
        if (defaultExceptionHandler != null && !(defaultExceptionHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        } else if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // locationManager is set whenever locationListener is non-null, since both are set
        // together in onCreate and startLocationUpdates.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        super.onDestroy();
    }

    /**
     * Tells the page the app was minimised, turns off auto-submit while an OTP fragment is
     * current, marks the fragment as backgrounded, unregisters both receivers and hides the
     * keyboard.
     */
    @Override
    public void onPause() {
        try {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("minimized");
            event.setName("app_state");
            event.setSource(AnalyticsEvent.EventSource.UI);
            Analytics.getInstance().log(event);
            webViewClientHelper.sendAppState("minimized");
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Couldn't track onPause", t);
        }
        ErrorLogger.info(logTag, "Godel on Pause");
        try {
            if (getOtpFragment() != null) {
                setAutoSubmitEnabled(false);
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while switching to approve button state", e);
        }
        // Set before the receivers go away, so loadFragment and the show, hide and remove methods
        // skip fragment transactions from here until onResume.
        inBackground = true;
        super.onPause();
        unregisterSmsReceiver();
        unregisterConnectivityReceiver();
        hideKeyboard("acs");
    }

    /**
     * Tells the page the app is back, creates and registers new receivers, and restores a helper
     * that the child FragmentManager no longer shows. It then handles a pending permission result,
     * drops a waiting view, and lets the OTP fragment check SMS that arrived meanwhile.
     */
    @Override
    public void onResume() {
        try {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setValue("maximized");
            event.setName("app_state");
            event.setSource(AnalyticsEvent.EventSource.UI);
            Analytics.getInstance().log(event);
            webViewClientHelper.sendAppState("maximized");
        } catch (Throwable t) {
            ErrorLogger.error(logTag, "Couldn't track onResume", t);
        }
        ErrorLogger.info(logTag, "Godel on Resume");
        inBackground = false;
        smsReceiverInstance = new SmsReceiver();
        connectivityReceiver = new ConnectivityReceiver();
        super.onResume();
        keepScreenOn();
        registerSmsReceiver();
        registerConnectivityReceiver();
        // A mismatch means a transaction was skipped or lost while backgrounded: a minimised
        // helper is minimised again, otherwise the helper is loaded again.
        Fragment liveFragment = getChildFragmentManager().findFragmentById(R.id.dortarix_browser_user_input_area);
        if (currentFragment != null && liveFragment != currentFragment) {
            if (assistantFragment != null) {
                hideAssistantFragment();
            } else {
                loadFragment(currentFragment);
            }
        }
        // The permission result counts only if the WebView still shows the page that asked. A
        // grant reruns the request flow, which now shows the OTP fragment; a denial shows the SMS
        // request view, with the never-ask variant when no rationale is offered. If the page
        // changed, a stale SMS request view is removed.
        if (permissionsJustGranted || permissionsDenied) {
            if (getWebView() != null && smsRequestUrl != null && smsRequestUrl.equals(getWebView().getUrl())) {
                clearSmsUrl();
                if (permissionsJustGranted) {
                    removeAssistantFragment("Remove If any existing fragment");
                    requestSmsPermission();
                } else if (permissionsDenied) {
                    if (currentFragment instanceof RequestSMSFragment
                            && liveFragment instanceof RequestSMSFragment) {
                        removeAssistantFragment("Permission Denied");
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                            showRequestSms(false);
                        } else {
                            showRequestSms(true);
                        }
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                        showRequestSms(false);
                    } else {
                        showRequestSms(true);
                    }
                }
            } else if (currentFragment instanceof RequestSMSFragment
                    && liveFragment instanceof RequestSMSFragment) {
                removeAssistantFragment("Context Changed");
            }
            permissionsJustGranted = false;
            permissionsDenied = false;
        }
        // A waiting view is never kept across a return to the foreground.
        if (currentFragment != null && currentFragment.getClass().getName()
                .equals("in.dortarix.godel.ui.WaitingFragment")) {
            removeAssistantFragment("Removing Waiting Fragment on maximize of an app");
        }

        if (getOtpFragment() != null) {
            getOtpFragment().checkExistingSms(smsReadTime);
        }
    }

    public void onTransactionCompleted() {
        ErrorLogger.notice(logTag, "transaction completed. No implementation");
    }

    /**
     * True while zero or one distinct URLs have been recorded.
     */
    public boolean isFirstPage() {
        return pastUrls.length() == 1 || pastUrls.length() == 0;
    }

    /**
     * True only when an active network reports itself connected; a missing ConnectivityManager
     * gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getHostActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnect = false;
        if (connectivityManager != null) {
            NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
            if (actNetInfo != null && actNetInfo.isConnected()) {
                isConnect = true;
            }
        }
        return isConnect;
    }

    public void setJavaScriptWindowsEnabled(boolean enabled) {
        try {
            getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(enabled);
        } catch (Exception ex) {
            ErrorLogger.error(logTag, "Exception while setting web settings", ex);
        }
    }

    /**
     * Scans the manifest's requested permissions for an exact name match; failures and a null list
     * give false.
     */
    public boolean isPermissionDeclared(String perName) {
        try {
            if (getHostActivity() != null) {
                PackageInfo packageInfo = getHostActivity().getPackageManager().getPackageInfo(getHostActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
                if (packageInfo.requestedPermissions != null) {
                    String[] permissionsArray = packageInfo.requestedPermissions;
                    for (String permission : permissionsArray) {
                        if (permission.equals(perName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves the helper and parent fragments only while they are added, along with
     * openConnectionCalled and the analytics session id, so onCreate and onActivityCreated can
     * restore them and link the sessions.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.FALLBACK);
        event.setName("activity_recreation");
        event.setValue("might_get_killed");
        Analytics.getInstance().log(event);
        Fragment current = currentFragment;
        if (current != null && current.isAdded()) {
            getSupportFragmentManager().putFragment(bundle, "currentFragment", currentFragment);
        }
        Fragment parent = parentFragment;
        if (parent != null && parent.isAdded()) {
            getFragmentManager().putFragment(bundle, "parentFragment", parentFragment);
        }
        bundle.putBoolean("openConnectionCalled", openConnectionCalled);
        bundle.putString("lastSessionId", Analytics.getInstance().getSessionId());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Shows a text dialog whose Report button logs the entered text as an issue_reported event and
     * shows a toast; failures to build or show it are logged.
     */
    private void showReportIssueDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setTitle("Report an issue to Acme!");
            final View dialogView = getHostActivity().getLayoutInflater().inflate(R.layout.dortarix_report_issue_dialog, null);
            builder.setView(dialogView);
            builder.setPositiveButton("Report", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EditText editText = (EditText) dialogView.findViewById(R.id.report_issue_edittext);
                    ErrorLogger.event(logTag, "issue_reported", editText.getText().toString());
                    Toast.makeText(getHostActivity(), "Issue reported successfully!", Toast.LENGTH_LONG).show();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            ErrorLogger.notice(logTag, "Issue reporting dialog shown");
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Error while reporting issue to acme", e);
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding: 16 dp at density 2.75 gives 44 px.
     * Values of 0 or less, or no host activity, come back unchanged.
     */
    public int dpToPx(int dp, boolean isPadding) {
        if (getHostActivity() != null && dp > 0) {
            DisplayMetrics displayMetrics = getHostActivity().getResources().getDisplayMetrics();
            float sdp = dp;
            try {
                return Math.round(sdp * displayMetrics.density);
            } catch (Exception e) {
                ErrorLogger.error(logTag, "Error in dpToPx " + dp, e);
                return dp;
            }
        }
        return dp;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public void loadUrl(String url) {
        ErrorLogger.info(logTag, "loadUrl with url = " + url);
        getWebView().loadUrl(url);
    }

    /**
     * Form-encodes each JSON key and value as UTF-8, joins them with &, and POSTs the result.
     * Example: {"a":"1","b":"x y"} gives a=1&b=x+y, in the order JSONObject returns keys. A pair
     * that fails is skipped; an empty object posts an empty body; a null object posts nothing.
     */
    public void postUrl(String url, JSONObject jsonData) {
        ErrorLogger.info(logTag, "postUrl with url = " + url + ", postData = " + jsonData);
        if (jsonData != null) {
            Iterator<String> iterator = jsonData.keys();
            String postDataString = null;
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    postDataString = (postDataString == null ? "" : postDataString) + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(jsonData.getString(key), "UTF-8") + "&";
                } catch (JSONException | UnsupportedEncodingException e) {
                    ErrorLogger.error(logTag, "postUrl JSONException", e);
                }
            }
            if (postDataString != null) {
                // Drops the trailing & that the loop leaves after the last pair.
                postDataString = postDataString.substring(0, postDataString.length() - 1);
            } else {
                postDataString = "";
            }
            getWebView().postUrl(url, EncodingUtils.getBytes(postDataString, "BASE64"));
            ErrorLogger.info(logTag, "postDataString = " + postDataString);
        } else {
            ErrorLogger.info(logTag, "postData is null");
        }
    }

    /**
     * Sends only while SEND_SMS was granted at activity creation; returns true on send, false on
     * failure or without permission, with a toast in both attempted cases.
     */
    public boolean sendSmsDirect(String message, String phoneNumber) {
        if (smsPermissionGranted) {
            try {
                SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, null, null);
                Toast.makeText(context, "Sms Sent ", Toast.LENGTH_LONG).show();
                return true;
            } catch (Exception e) {
                Toast.makeText(context, "Could not send sms", Toast.LENGTH_LONG).show();
                ErrorLogger.error(logTag, "Exception while sending sms", e);
                return false;
            }
        }
        return false;
    }

    /**
     * From API 19, an ACTION_SEND intent is aimed at the default SMS app when one is known;
     * earlier, an sms: view intent carries the body and address.
     */
    public void sendSmsIntent(String messageBody, String phoneNumber) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, messageBody);
            intent.putExtra("address", phoneNumber);
            if (defaultSmsPackageName != null) intent.setPackage(defaultSmsPackageName);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:"));
            intent.putExtra("sms_body", messageBody);
            intent.putExtra("address", phoneNumber);
        }
        startActivity(intent);
    }

    public String getSslWhitelistRegex() {
        return sslWhitelistRegex;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setMerchantBackButton(boolean doesMerchantHandleBack) {
        merchantBackButton = doesMerchantHandleBack;
    }

    public void setProgressDialogEnabled(boolean progressDialogEnabled) {
        this.progressDialogEnabled = progressDialogEnabled;
    }

    /**
     * Removes the browser frame's foreground and padding and hides the OSD, giving the WebView the
     * whole frame.
     */
    public void resetLayout() {
        FrameLayout browserFrame = (FrameLayout) getRootView().findViewById(R.id.dortarix_browser_frame);
        browserFrame.setForeground(null);
        browserFrame.setPadding(0, 0, 0, 0);
        ((OnScreenDisplay$View) getRootView().findViewById(R.id.dortarix_osd)).setVisibility(View.GONE);
    }

    /**
     * Acts only after setupOverlay has found both views: it shows the divider, hides the overlay,
     * nudges the WebView by one pixel and resizes it to the helper's top.
     */
    public void hideBlur() {
        if (emptyView != null && midLine != null) {
            getWebView().scrollBy(1, 1);
            midLine.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            resetWebViewHeight();
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.UI);
            event.setLevel(AnalyticsEvent.EventLevel.OTHER);
            event.setName("hide_blur");
            GodelFragment fragment = currentFragment;
            if (fragment != null) {
                event.setValue(fragment.getClass().toString());
            } else {
                event.setValue("fragment_unknown");
            }
            Analytics.getInstance().log(event);
        }
    }

    /**
     * Finds the overlay and divider in the given view and styles the overlay; a touch on the
     * overlay while it is visible hides it and consumes the touch.
     */
    public void setupOverlay(View view) {
        applyOverlayGradient(emptyView = view.findViewById(R.id.empty_view));
        midLine = view.findViewById(R.id.mid_line);
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                if (emptyView.getVisibility() != View.INVISIBLE) {
                    hideBlur();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The gradient is applied only when both configured colours are non-zero; otherwise the view
     * keeps its background.
     */
    private void applyOverlayGradient(View view) {
        int topColor = ConfigHelper.getColor("overlay_top_color");
        int bottomColor = ConfigHelper.getColor("overlay_bottom_color");
        if (topColor != 0 && bottomColor != 0) {
            view.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor}));
        }
    }

    /**
     * Routes touches on the view's fragment_content to the shared gesture detector, which hides or
     * restores the helper on flings.
     */
    public void attachGestureDetector(View view) {
        view.findViewById(R.id.fragment_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Measures the view, then makes it visible with a height of 0, so it starts collapsed while
     * visible.
     */
    public void prepareExpand(View view) {
        view.measure(-1, -2);
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null title or body closes any open help dialog. Otherwise a full-screen dialog with the
     * HTML title and body is built only when none exists, so calling again while one is open
     * changes nothing. Tapping its root view or outside it closes it, and dismissal forgets it.
     */
    public void showHelpDialog(String title, String body) {
        try {
            if (title == null || body == null) {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
                return;
            }
            if (helpDialog == null) {
                helpDialog = new Dialog(getHostActivity(), R.style.FullScreenDialog);
                helpDialog.setContentView(R.layout.dortarix_custom_help_fullscreen);
                TextView titleView = (TextView) helpDialog.findViewById(R.id.help_text_title);
                TextView bodyView = (TextView) helpDialog.findViewById(R.id.help_text_body);
                if (titleView != null) {
                    titleView.setText(Html.fromHtml(title));
                }
                if (bodyView != null) {
                    bodyView.setText(Html.fromHtml(body));
                }
                helpDialog.setCanceledOnTouchOutside(true);
                helpDialog.getWindow().setWindowAnimations(R.style.HelpDialogAnimation);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(helpDialog.getWindow().getAttributes());
                int height = params.height;
                helpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        helpDialog = null;
                    }
                });
                helpDialog.show();
                // -1 is MATCH_PARENT, so the dialog spans the full width while keeping the height
                // its window had before show().
                helpDialog.getWindow().setLayout(-1, height);
                View rootItem = helpDialog.findViewById(R.id.custom_help_dialog_root_view);
                if (rootItem != null) {
                    rootItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = helpDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while showing Custom Help Dialog", e);
        }
    }

}
