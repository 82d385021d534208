package com.galtatia.util;

import android.content.Context;

import com.fr.settings.AppSettings;
import com.galtatia.ProjectApplication;

/**
 * The running session in memory: auth token, login state and this device's ids. On first use it
 * is filled from the saved settings, so a session survives a restart of the app.
 */
public class SessionSingletonData {

    private static SessionSingletonData INSTANCE;

    private String authToken = "";
    private boolean userLoggedIn = false;
    private String deviceId = "";
    private String deviceToken = "";

    private SessionSingletonData() {
        Context context = ProjectApplication.getInstance();
        if (context != null) {
            authToken = AppSettings.getValue(context, AppSettings.PREF_USER_AUTH_TOKEN, "");
            userLoggedIn = "true".equals(AppSettings.getValue(context, AppSettings.PREF_IS_USER_LOGGED_IN, ""));
            deviceId = Util.uniqueDeviceID(context);
            deviceToken = AppSettings.getValue(context, AppSettings.PREF_GCM_REGISTRATION_ID, "");
        }
    }

    public static synchronized SessionSingletonData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionSingletonData();
        }
        return INSTANCE;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken == null ? "" : authToken;
    }

    public boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
