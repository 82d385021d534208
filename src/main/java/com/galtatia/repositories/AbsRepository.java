/*
 * Base class for the Retrofit repositories, keeping the shared pieces: a weak context, one Gson,
 * and two single-shot events that report lost authorization and lost internet to observers. It
 * also has helpers to spot token-expiry codes in a response header, to turn an HTTP error body
 * into a Meta, and to copy the in-memory session token into stored session state.
 */
package com.galtatia.repositories;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galtatia.models.meta.Meta;
import com.galtatia.util.SessionSingletonData;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingleLiveEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.HttpException;
import retrofit2.Response;

import java.lang.ref.WeakReference;

public abstract class AbsRepository {

    /**
     * Held weakly, so getContext returns null once the context is collected, and callers pass that
     * value straight to SessionUtil.
     */
    private final WeakReference<Context> wrContext;
    protected SingleLiveEvent<Boolean> authorizationSLE = new SingleLiveEvent<>();
    protected SingleLiveEvent<Boolean> internetAvailabilitySLE = new SingleLiveEvent<>();
    protected final Gson gson = new Gson();

    public AbsRepository(WeakReference<Context> wrContext) {
        this.wrContext = wrContext;
    }

    public Context getContext() {
        return wrContext.get();
    }

    public SingleLiveEvent<Boolean> getInternetAvailabilitySLE() {
        return internetAvailabilitySLE;
    }

    public SingleLiveEvent<Boolean> getUnauthorizedSLE() {
        return authorizationSLE;
    }

    public void setAuthorizationSLE(boolean isUnauthorized) {
        authorizationSLE.setValue(isUnauthorized);
    }

    public void setInternetAvailabilitySLE(boolean hasInternet) {
        internetAvailabilitySLE.setValue(hasInternet);
    }

    /**
     * Checks the "status" header text rather than the HTTP code. For example, "401 Unauthorized"
     * or "498" gives true, and a missing header gives false.
     */
    public boolean isUnauthorized(Response<?> response) {
        String status = response.headers().get("status");
        return status != null && (status.contains("401") || status.contains("498"));
    }

    /**
     * Any parse failure falls through to a Meta with code -1 and a generic message. Only HttpException
     * exceptions are parsed; all others are logged and get the same fallback.
     */
    public Meta parseHttpException(Exception e) {
        try {
            if (e instanceof HttpException) {
                // Reads the "meta" object from the error body of the HTTP exception
                String result = new String(((HttpException) e).response().errorBody().bytes()).trim();
                JsonObject errorObject = JsonParser.parseString(result).getAsJsonObject();
                return gson.fromJson(errorObject.get("meta"), Meta.class);
            } else {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        Meta meta = new Meta();
        meta.setCode(-1);
        meta.setMessage("Oops. Something went wrong!");
        return meta;
    }

    public void verifyJWT() {
        SessionSingletonData sessionSingletonData = SessionSingletonData.getInstance();
        String authToken = sessionSingletonData.getAuthToken();
        String userAuthToken = SessionUtil.getAuthToken(getContext());

        // Copies the token only when the in-memory token is non-empty and differs from the stored
        // one. The logged-in flag below is still set every time from SessionUtil.isTokenSigned.
        if (!authToken.isEmpty() && !authToken.equals(userAuthToken)) {
            SessionUtil.setAuthToken(getContext(), authToken);
        }
        SessionUtil.setUserLoggedIn(getContext(), SessionUtil.isTokenSigned());
    }
}
