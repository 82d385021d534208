/*
 * Singleton that sends the phone-status, OTP, password, Google, Truecaller and sign-up requests to
 * the accounts service and reports every outcome through one MutableLiveData of Meta. Each request
 * goes to one of two callbacks. metaCallback only passes on the server's meta. loggedInCallback
 * also saves the customer token, the auth token and the logged-in flag when the meta code is 200.
 * Both callbacks treat 401 and 498 as an expired token, and 403 on a non-anonymous token the same
 * way. They refresh the token through SessionUtil on a new thread, then resend the request through
 * repeatAPI back into the same callback.
 */
package com.galtatia.repositories;

import android.content.Context;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkinterface.AccountsService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionSingletonData;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AccountsRepository extends AbsRepository {

    /**
     * Only the first getInstance call builds the instance. Later calls ignore their context
     * argument and reuse the first weak reference.
     */
    private static AccountsRepository accountsRepository;
    /**
     * The same WeakReference that is handed to the base class, so it goes null in the same way.
     */
    private final WeakReference<Context> mContext;
    private final AccountsService accountsService;

    /**
     * Shared by both callbacks and by every request, so an observer sees only the latest outcome
     * of whichever call finished last, and cannot tell which call produced it.
     */
    private MutableLiveData<Meta> responseMutableLiveData;

    private AccountsRepository(WeakReference<Context> mContext) {
        super(mContext);
        this.mContext = mContext;
        accountsService = RetrofitGenerator.create(AccountsService.class, Constants.ENDPOINT_ACCOUNTS_BASE_URL);
        responseMutableLiveData = new MutableLiveData<>();
    }

    public static synchronized AccountsRepository getInstance(WeakReference<Context> mContext) {
        if (accountsRepository == null) {
            synchronized (AccountsRepository.class) {
                if (accountsRepository == null) {
                    accountsRepository = new AccountsRepository(mContext);
                }
            }
        }
        return accountsRepository;
    }

    // Decodes the JWT payload and checks whether the account is not anonymous
    private boolean hasToFetchNewToken() {
        SessionSingletonData sessionSingletonData = SessionSingletonData.getInstance();
        String authToken = sessionSingletonData.getAuthToken();
        try {
            // For "a.b.c", parts[1] is "b" and is decoded as URL-safe Base64. A token with no dot
            // throws ArrayIndexOutOfBounds and returns true. A payload without acc_type returns
            // false. The check on "AnonymousAccount" ignores case.
            String[] parts = authToken.split("\\.");
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE));

            JsonObject jsonObject = JsonParser.parseString(payload).getAsJsonObject();
            if (jsonObject != null && jsonObject.get("acc_type") != null) {
                return !jsonObject.get("acc_type").getAsString().equalsIgnoreCase("AnonymousAccount");
            }
        } catch (ArrayIndexOutOfBoundsException | JsonSyntaxException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return false;
    }

    /**
     * Used by checkPhoneStatus, generateOTP and signUp. It posts the meta as it is and never
     * touches the stored session.
     */
    private final Callback<JsonObject> metaCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            // Retrofit's body() is null for a non-2xx response, so a 401 both starts the refresh
            // here and falls through to post null below.
            if (response.code() == 401) {
                // updateAuthToken runs off the callback thread. When it returns null, nothing is
                // resent and nothing more is posted for this request.
                new Thread(() -> {
                    Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), response.code(), call);
                    // Inside the lambda, this is the anonymous Callback, so the resent request
                    // reports back to metaCallback. The returned updatedCall is only tested for
                    // null; repeatAPI rebuilds the request from the original call.
                    if (updatedCall != null) repeatAPI(this, call);
                }).start();
            }

            JsonObject responseBody = response.body();
            if (responseBody != null && responseBody.has("meta")) {
                Meta meta = new Gson().fromJson(responseBody.get("meta"), Meta.class);
                // Here the token-expiry codes come from the body's meta rather than the HTTP
                // status. These branches post nothing until the resent request answers.
                if (meta.getCode() == 498 || meta.getCode() == 401) {
                    new Thread(() -> {
                        Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), meta.getCode(), call);
                        if (updatedCall != null) repeatAPI(this, call);
                    }).start();
                }

                else if (meta.getCode() == 403 && hasToFetchNewToken()) {
                    // A 403 is treated like a 401 only when hasToFetchNewToken says the token is
                    // not anonymous or cannot be read. For an anonymous token, the 403 meta is
                    // posted as it is.
                    new Thread(() -> {
                        Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), 401, call);
                        if (updatedCall != null) repeatAPI(this, call);
                    }).start();
                }
                else {
                    responseMutableLiveData.setValue(meta);
                }

            } else {
                // Null tells observers that the body was missing or had no meta key.
                responseMutableLiveData.setValue(null);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Only failures whose message contains "no address associated" raise the no-internet
            // event. Any other failure posts nothing, so the response observers get no value at
            // all.
            if (t.getMessage() != null) {
                if (t.getMessage().contains("no address associated")) {
                    internetAvailabilitySLE.setValue(false);
                }
            }
        }
    };

    /**
     * Used by the Google, password, OTP and Truecaller sign-ins. It handles expiry codes like
     * metaCallback, and on a 200 it also stores the session before posting the meta.
     */
    private final Callback<JsonObject> loggedInCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            if (response.code() == 401) {
                new Thread(() -> {
                    Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), response.code(), call);
                    if (updatedCall != null) repeatAPI(this, call);
                }).start();
            }


            JsonObject responseBodyJson = response.body();
            if (responseBodyJson != null && responseBodyJson.has("meta")) {
                Meta meta = new Gson().fromJson(responseBodyJson.get("meta"), Meta.class);

                if (meta.getCode() == 498 || meta.getCode() == 401) {
                    new Thread(() -> {
                        Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), response.code(), call);
                        if (updatedCall != null) repeatAPI(this, call);
                    }).start();
                }

                else if (meta.getCode() == 403 && hasToFetchNewToken()) {
                    new Thread(() -> {
                        Call<JsonObject> updatedCall = SessionUtil.updateAuthToken(mContext.get(), 401, call);
                        if (updatedCall != null) repeatAPI(this, call);
                    }).start();
                }
                else if (meta.getCode() == 200) {
                    try {
                        if (responseBodyJson.has("customer_token")) {
                            // toString on a JSON string element returns it with its quotes, so
                            // "\"abc\"" becomes "abc" after the substring below.
                            String customerToken = responseBodyJson.get("customer_token").toString();
                            // Strip the surrounding quotes of the JSON string
                            customerToken = customerToken.substring(1, customerToken.length() - 1);
                            AppSettings.setValue(mContext.get(), "PREF_USER_CUSTOMER_TOKEN", customerToken);
                        }
                        // A missing auth_token makes get return null and throw, so the catch runs.
                        // The customer token may already be saved, but the logged-in flag is not
                        // set and no meta is posted.
                        String authToken = responseBodyJson.get("auth_token").getAsString();
                        SessionUtil.setAuthToken(mContext.get(), authToken);
                        SessionUtil.setUserLoggedIn(mContext.get(), true);
                        // Posted only after the token and logged-in flag are stored, so an
                        // observer that reacts by reading the session finds the new state.
                        responseMutableLiveData.setValue(meta);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    responseMutableLiveData.setValue(meta);
                }
            } else {
                responseMutableLiveData.setValue(null);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            if (t.getMessage() != null) {
                if (t.getMessage().contains("no address associated")) {
                    internetAvailabilitySLE.setValue(false);
                }
            }
        }
    };

    // Re-sends the given call, rebuilding it for the known account endpoints
    private void repeatAPI(Callback<JsonObject> callback , Call<JsonObject> call) {
        // A Retrofit Call can run only once, so the clone supplies the URL and body. It is also
        // what gets resent when the URL matches none of the known endpoints.
        Call<JsonObject> clonedCall = call.clone();
        String url = clonedCall.request().url().toString();
        // An empty URL sends nothing, and the callback gets no further answer.
        if (!url.isEmpty()) {
            // The three known account endpoints are rebuilt to read SessionUtil.getHeaders again
            // after the token update, and to reuse the original request body with the current UTM
            // values. Other URLs are resent with the cloned request's original headers.
            if (url.contains("customers/sign_up")) {
                accountsService.signUp(SessionUtil.getHeaders(mContext.get()),
                        clonedCall.request().body(),
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android").enqueue(callback);
            } else if (url.contains("customers/sign_in")) {
                accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                        clonedCall.request().body(),
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android").enqueue(callback);
            } else if (url.contains("customers/check_phone_status")) {
                accountsService.checkPhoneStatus(SessionUtil.getHeaders(mContext.get()),
                        clonedCall.request().body(),
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android").enqueue(callback);
            } else {
                clonedCall.enqueue(callback);
            }
        }

    }

    /**
     * Sends only phone_no. The answer comes through metaCallback, so no session state changes.
     */
    public void checkPhoneStatus(String phoneNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_no", phoneNo);
        accountsService.checkPhoneStatus(SessionUtil.getHeaders(mContext.get()),
                map,
                Util.getSpecificUtmParameter("utm_source"),
                Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"),
                "android").enqueue(metaCallback);
    }

    /**
     * Starts a sign-in with initiate set to "true". fallbackSMS true picks "otp", and false picks
     * "whatsapp_otp". It goes through metaCallback, so starting the OTP stores no token;
     * signInWithOTP finishes the login.
     */
    public void generateOTP(String phoneNo, Boolean fallbackSMS) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_no", phoneNo);
        map.put("initiate", "true");
        if (fallbackSMS) {
            map.put("login_method", "otp");
        } else {
            map.put("login_method", "whatsapp_otp");
        }
        accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                map,
                Util.getSpecificUtmParameter("utm_source"),
                Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"),
                "android").enqueue(metaCallback);
    }

    /**
     * Sends the Google id_token with login_method "google". A 200 meta stores the session through
     * loggedInCallback.
     */
    public void googleLogin(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("login_method", "google");
        map.put("id_token", token);
        accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                        map,
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android")
                .enqueue(loggedInCallback);
    }

    /**
     * Sends no login_method, only phone_no and password.
     */
    public void passwordLogin(String phoneNo, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_no", phoneNo);
        map.put("password", password);
        accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                        map,
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android")
                .enqueue(loggedInCallback);
    }


    /**
     * Completes the OTP flow that generateOTP started, with login_method "otp". The result goes
     * through loggedInCallback, so a 200 logs the user in.
     */
    public void signInWithOTP(String phoneNo, String otp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_no", phoneNo);
        map.put("otp", otp);
        map.put("login_method", "otp");
        accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                        map,
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android")
                .enqueue(loggedInCallback);
    }

    /**
     * The caller's map is sent unchanged. It goes through metaCallback, so a successful sign-up
     * stores no auth token here.
     */
    public void signUp(HashMap<String, String> map) {
        accountsService.signUp(SessionUtil.getHeaders(mContext.get()),
                        map,
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android")
                .enqueue(metaCallback);
    }

    /**
     * Sends the Truecaller payload and signature with login_method "truecaller". A 200 stores the
     * session.
     */
    public void truecallerLogin(String trueProfile, String trueSignature) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payload", trueProfile);
        map.put("signature", trueSignature);
        map.put("login_method", "truecaller");
        accountsService.signIn(SessionUtil.getHeaders(mContext.get()),
                        map,
                        Util.getSpecificUtmParameter("utm_source"),
                        Util.getSpecificUtmParameter("utm_medium"),
                        Util.getSpecificUtmParameter("utm_campaign"),
                        "android")
                .enqueue(loggedInCallback);
    }

    /**
     * Returns the mutable instance itself, so callers can also set values on it.
     */
    public MutableLiveData<Meta> getResponseMutableLiveData() {
        return responseMutableLiveData;
    }
}
