package in.dortarix.godel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.galtatia.R;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.core.RemoteConfig;

import org.json.JSONObject;

import java.util.UUID;

/**
 * State of the running browser session: its id, the transaction, whether the assistant is
 * switched off for this session (and why), and device facts the session logs.
 */
public class AppSession {

    private static final String TAG = AppSession.class.getName();
    private static AppSession instance;

    private Context context;
    private String sessionUuid = UUID.randomUUID().toString();
    private PaymentDetails paymentDetails = new PaymentDetails();
    private String clientId;
    private String disabledReason;
    private boolean sessionActive;
    private boolean paymentStatusSent;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public void initContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void initialise(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    /** The session starts: from here on isSessionActive is true until resetSession. */
    public void setup() {
        sessionActive = true;
    }

    public void resetSession() {
        sessionUuid = UUID.randomUUID().toString();
        disabledReason = null;
        sessionActive = false;
        paymentStatusSent = false;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public boolean isPaymentStatusSent() {
        return paymentStatusSent;
    }

    /** The page told the merchant how the payment ended (see DortarixWebViewClient.invokeCallback). */
    public void setPaymentStatusSent() {
        paymentStatusSent = true;
    }

    /** Switches the assistant off for the rest of this session; the first reason is kept. */
    public void disable(String reason) {
        if (disabledReason == null) {
            disabledReason = reason;
            ErrorLogger.event(TAG, "godel_disabled", reason);
        }
    }

    public boolean isGodelDisabled() {
        return disabledReason != null;
    }

    public String getGodelVersion() {
        return context == null ? null : context.getString(R.string.godel_version);
    }

    public String getBuildVersion() {
        return context == null ? null : context.getString(R.string.build_version);
    }

    public String getRemotesVersion() {
        JSONObject godel = RemoteConfig.getInstance().getGodelConfig();
        return godel == null ? null : godel.optString("remotes_version", null);
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isMobileDataConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    /** A device that reports low memory runs the session without the assistant. */
    public void checkMemory(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            if (info.lowMemory) {
                disable("LOW_ON_MEMORY");
            }
        }
    }
}
