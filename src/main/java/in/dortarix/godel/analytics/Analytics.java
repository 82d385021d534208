package in.dortarix.godel.analytics;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import in.dortarix.godel.core.NetworkClient;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.GodelFragment;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Session analytics of the browser library: events are kept in memory and sent as one JSON array
 * to the analytics endpoint (DortarixBrowserFragment.getAnalyticsEndpoint()) when sendEvents runs.
 */
public class Analytics {

    private static final String TAG = "GodelAnalytics";
    private static final int MAX_EVENTS = 500;
    private static final Map<String, String> staticParams = new HashMap<String, String>();
    private static Analytics instance;

    private final List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
    private String sessionId = UUID.randomUUID().toString();
    private String displayName = "this app";
    private PaymentDetails paymentDetails;
    private String clientId;
    private String bank;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /** Starts a fresh session: a new instance with a new session id. */
    public static synchronized void prepare() {
        instance = new Analytics();
    }

    public static void setStatic(String key, String value) {
        synchronized (staticParams) {
            staticParams.put(key, value);
        }
    }

    public static void logDebug(String name, String value) {
        Log.d(TAG, name + ": " + value);
    }

    public void init(Activity activity) {
        ApplicationInfo info = activity.getApplicationInfo();
        CharSequence label = info.loadLabel(activity.getPackageManager());
        if (label != null) {
            displayName = label.toString();
        }
    }

    public synchronized void log(AnalyticsEvent event) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        Log.d(TAG, event.toString());
    }

    public void logMessage(String message) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("message");
        event.setValue(message);
        log(event);
    }

    public void logWarning(String message) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.FALLBACK);
        event.setName("warning");
        event.setValue(message);
        log(event);
    }

    public void logFragment(String url, GodelFragment fragment) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("fragment_shown");
        event.setFragment(fragment.getClass().getSimpleName());
        event.setValue(url);
        log(event);
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        synchronized (staticParams) {
            params.putAll(staticParams);
        }
        params.put("sessionId", sessionId);
        if (clientId != null) {
            params.put("clientId", clientId);
        }
        if (bank != null) {
            params.put("bank", bank);
        }
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setClientIdForLogs(String clientId) {
        this.clientId = clientId;
    }

    public void setBankForLogs(String bank) {
        this.bank = bank;
    }

    /** Sends the kept events to the analytics endpoint on a background thread; kept on failure. */
    public void sendEvents() {
        final String endpoint = DortarixBrowserFragment.getAnalyticsEndpoint();
        if (endpoint == null || !endpoint.startsWith("http")) {
            Log.d(TAG, "No analytics endpoint; events stay on the device");
            return;
        }
        final List<AnalyticsEvent> batch;
        synchronized (this) {
            batch = new ArrayList<AnalyticsEvent>(events);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                for (AnalyticsEvent event : batch) {
                    array.put(event.toJson());
                }
                Map<String, Object> params = getParams();
                params.put("events", array.toString());
                if (NetworkClient.fetch(endpoint, params, true) != null) {
                    synchronized (Analytics.this) {
                        events.removeAll(batch);
                    }
                }
            }
        }, "godel-analytics").start();
    }

    /** Ends the session: events are dropped and the next session gets a new id. */
    public synchronized void clearSession() {
        events.clear();
        sessionId = UUID.randomUUID().toString();
    }
}
