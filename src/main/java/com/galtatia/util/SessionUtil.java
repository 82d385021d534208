package com.galtatia.util;

import android.content.Context;
import android.util.Base64;

import com.fr.settings.AppSettings;
import com.galtatia.ProjectApplication;
import com.galtatia.models.customer.Customer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galtatia.networkinterface.AuthTokenService;

import retrofit2.Call;
import retrofit2.Invocation;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Token state lives in two places: persisted settings and SessionSingletonData. isTokenSigned and
 * isTokenExpired read only SessionSingletonData, so every write goes through setAuthToken to keep
 * the two in step.
 */
public final class SessionUtil {

    public static final SessionUtil INSTANCE = new SessionUtil();
    private static final AuthTokenService authTokenService;

    static {
        // Built once when the class loads. Every token request goes through this service against
        // the accounts base URL.
        String base_url_ACCOUNT_PROD = Constants.ENDPOINT_ACCOUNTS_BASE_URL;
        authTokenService = RetrofitUtil.create(AuthTokenService.class, base_url_ACCOUNT_PROD);
    }

    private SessionUtil(){}

    public static final String getAuthToken(Context context) {
        // With nothing stored this is an empty string, and getHeaders then sends "Bearer "
        // followed by nothing.
        String authToken = AppSettings.getValue(context, "PREF_USER_AUTH_TOKEN", "");
        return authToken;
    }

    public static final HashMap<String, String> getHeaders(Context context) {
        String token = getAuthToken(context);
        HashMap<String, String> headers = new HashMap<String, String>();
        // JSON is the default here; getHeaders(context, type) overrides it for V1 and V2.
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    /**
     * Requests a new unsigned auth token, stores it and marks the user as not logged in.
     * Synchronized so that concurrent callers do not request several tokens at once.
     */
    public final static synchronized void getNewAuthToken(Context context) {
        String uuid = Util.uniqueDeviceID(context);
        String gcmToken = AppSettings.getValue(context, "PREF_GCM_REGISTRATION_ID", "");

        Call<JsonObject> newAuthTokenCallback = authTokenService.getNewAuthToken(getHeaders(context), uuid, 13, gcmToken, "android");

        try {
            // Any exception here, including a reply without meta or meta.code, is logged and
            // leaves the stored token unchanged.
            JsonObject response = newAuthTokenCallback.execute().body();

            if (response == null) return;

            int responseCode = response.getAsJsonObject("meta").get("code").getAsInt();

            // The token is only replaced on code 200 with the field present. Any other reply is
            // dropped without retry.
            if (responseCode == 200 && response.has("unsigned_auth_token")) {
                String authToken = response.get("unsigned_auth_token").getAsString();
                setAuthToken(context, authToken);
                // An unsigned token belongs to an anonymous account, so login state is cleared
                // along with it.
                setUserLoggedIn(context, false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Refreshes the auth token and stores it together with the logged in state.
     * Any response code other than 200 falls back to {@link #getNewAuthToken(Context)}.
     */
    public final static synchronized void getRefreshAuthToken(Context context) {
        // The static synchronized method already holds the class monitor. This also takes
        // INSTANCE, so it excludes updateAuthToken, which locks only INSTANCE.
        synchronized (INSTANCE) {

            Call<JsonObject> refreshAuthTokenCall = authTokenService.refreshAuthToken(getHeaders(context));

            try {
                JsonObject response = refreshAuthTokenCall.execute().body();

                if (response == null) return;

                int responseCode = response.getAsJsonObject("meta").get("code").getAsInt();

                // Any code other than 200 requests a new unsigned token, which logs the user out.
                // A 200 without auth_token changes nothing.
                if (responseCode == 200) {
                    if (response.has("auth_token")) {
                        String authToken = response.get(("auth_token")).getAsString();

                        setAuthToken(context, authToken);
                        // isTokenSigned reads the token from SessionSingletonData, so setAuthToken
                        // must run before this line.
                        setUserLoggedIn(context, isTokenSigned());
                    }
                } else
                    getNewAuthToken(context);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Verify User already logged in AuthToken.
     *
     * @param context {@link Context}
     * @return true if logged in
     */
    public final static boolean isUserLoggedIn(Context context) {
        String loggedIn = AppSettings.getValue(context, "PREF_IS_USER_LOGGED_IN", "");
        // setUserLoggedIn stores the flag as the text "true" or "false". A missing value reads as
        // not logged in.
        return loggedIn.equals("true");
    }

    /**
     * Set new Auth token and return the same.
     *
     * @param context {@link Context} as param
     * @return new auth token or an empty string
     */
    private final String newAuthToken(Context context) {
        String newToken;
        String uuid = Util.uniqueDeviceID(context);
        String gcmToken = AppSettings.getValue(context, "PREF_GCM_REGISTRATION_ID", "");

        Call<JsonObject> newAuthTokenCallback = authTokenService.getNewAuthToken(getHeaders(context), uuid, 13, gcmToken, "android");

        try {
            JsonObject response = newAuthTokenCallback.execute().body();

            if (response == null) return "";

            int responseCode = response.getAsJsonObject("meta").get("code").getAsInt();

            // Any code other than 200, and a 200 without unsigned_auth_token, returns "".
            // updateAuthToken treats "" as no retry.
            if (responseCode == 200) {
                JsonElement authToken = response.get("unsigned_auth_token");

                newToken = authToken != null ? authToken.getAsString() : null;

                if (newToken == null) return "";

                setAuthToken(context, newToken);
                setUserLoggedIn(context, false);
                return newToken;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Refresh auth token and return the same.
     * A 401 response requests a new auth token instead.
     *
     * @param context {@link Context} as param
     * @return new auth token or an empty string
     */
    private final String refreshAuthToken(Context context) {
        String newToken;

        Call<JsonObject> refreshAuthTokenCall = authTokenService.refreshAuthToken(getHeaders(context));

        try {
            JsonObject response = refreshAuthTokenCall.execute().body();

            if (response == null) return "";

            int responseCode = response.getAsJsonObject("meta").get("code").getAsInt();

            // Only 401 falls back to a new unsigned token. Other non-200 codes return "", unlike
            // getRefreshAuthToken, which falls back on any of them.
            if (responseCode == 200) {
                JsonElement authToken = response.get("auth_token");
                newToken = authToken != null ? authToken.getAsString() : null;

                if (newToken == null) return "";

                setAuthToken(context, newToken);
                setUserLoggedIn(context, isTokenSigned());
                return newToken;
            } else if (responseCode == 401)
                return newAuthToken(context);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public final static void setAuthToken(Context context, String newAuthToken) {
        AppSettings.setValue(context, "PREF_USER_AUTH_TOKEN", newAuthToken);
        SessionSingletonData.getInstance().setAuthToken(newAuthToken);
    }

    public final static void setUserLoggedIn(Context context, boolean isLoggedIn) {
        AppSettings.setValue(context, "PREF_IS_USER_LOGGED_IN", String.valueOf(isLoggedIn));
        SessionSingletonData.getInstance().setUserLoggedIn(isLoggedIn);
    }

    /**
     * Check if auth token is signed or not
     *
     * @return true if token is signed
     */
    public final static boolean isTokenSigned() {
        String token = SessionSingletonData.getInstance().getAuthToken();

        // The payload is the second dot-separated segment. For "h.p.s", chunks[1] is "p".
        String[] chunks = token.split("\\.");
        boolean isTokenSigned = false;
        try {
            String tokenInfo = new String(Base64.decode(chunks[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            JsonObject tokenObj = JsonParser.parseString(tokenInfo).getAsJsonObject();
            String accountType = tokenObj.get("acc_type").getAsString();
            // The comparison ignores case. A token without a dot, an unreadable payload or a
            // missing acc_type is logged and counts as unsigned.
            isTokenSigned = !StringsKt.equals(accountType, "AnonymousAccount", true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return isTokenSigned;
    }

    /**
     * Get Updated auth token according to {@param responseCode}.
     *
     * @param context {@link Context}
     * @param responseCode api call response code
     * @param requestCall already called api call to retry
     * @return clone of the request call, or null if no token could be obtained
     */
    public final static <T> Call<T> updateAuthToken(Context context, int responseCode, Call<T> requestCall) {
        // Callers are serialized here. With 498, a caller that waited behind one that already
        // refreshed finds an unexpired token and reuses it instead of refreshing again. With 401,
        // each caller requests its own new token.
        synchronized (INSTANCE) {
            final int token_refresh_response_code = 498;
            final int auth_failure_response_code = 401;

            String token = "";
            // Codes other than 401 and 498 leave token empty, so null is returned.
            switch (responseCode) {
                case auth_failure_response_code:
                    token = INSTANCE.newAuthToken(context);
                    break;
                case token_refresh_response_code:
                    if (INSTANCE.isTokenExpired())
                        token = INSTANCE.refreshAuthToken(context);
                    else
                        token = SessionSingletonData.getInstance().getAuthToken();
                    break;
            }

            if (!token.isEmpty()) {
                // The call that already ran is not reused. The copy builds its request from the
                // same arguments when it is sent, so the new Authorization header goes into the
                // header map that the call was made with.
                Call<T> retryCall = requestCall.clone();
                for (Object argument : requestCall.request().tag(Invocation.class).arguments()) {
                    if (argument instanceof Map && ((Map<?, ?>) argument).containsKey("Authorization")) {
                        ((Map<String, String>) argument).put("Authorization", "Bearer " + token);
                    }
                }
                return retryCall;
            }
        }
        // Null tells the caller not to retry.
        return null;
    }

    /**
     * Check if auth token has expired. A token that cannot be read counts as expired.
     */
    public final boolean isTokenExpired() {
        // exp is in seconds, so the current time is divided by 1000. Example: exp 100 with now at
        // 150000 ms gives 100 < 150, so the token is expired. An unreadable token counts as
        // expired, so the 498 path refreshes it.
        boolean isExpiredToken = false;
        String token = SessionSingletonData.getInstance().getAuthToken();

        String[] chunks = token.split("\\.");
        try {
            String tokenInfo = new String(Base64.decode(chunks[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            JsonObject tokenObj = JsonParser.parseString(tokenInfo).getAsJsonObject();
            long expTime = tokenObj.get("exp").getAsInt();
            isExpiredToken = expTime < System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            isExpiredToken = true;
        }
        return isExpiredToken;
    }

    /**
     * The signed-in customer saved in the settings, or null (also before the app has started).
     */
    public static Customer getCustomerEntity() {
        return Util.getCustomer(ProjectApplication.getInstance());
    }

    public final static HashMap<String, String> getHeaders(Context context, String type) {
        HashMap<String, String> headers = getHeaders(context);
        // Every typed request gets this Accept header. Any type other than V1, V2 or V3 keeps the
        // JSON Content-Type from getHeaders. Each call builds a fresh map, so callers may change
        // it.
        headers.put("Accept", "application/vnd.phpl.v2");

        switch (type) {
            case "V1":
            case "V2":
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                break;
            case "V3":
                headers.put("Content-Type", "application/json");
                break;
            default:
                break;
        }
        return headers;
    }
}
