package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * App start timing events. The Google Analytics tracker that the app holds records nothing on its
 * own here, so the event goes to Firebase Analytics.
 */
public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    /**
     * Records how long the app took to show its landing data, and whether it succeeded.
     */
    public static void eventAppLoaded(Context context, Tracker tracker, String status, String loadTimeSeconds) {
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("category", "App Load");
        bundle.putString("status", status);
        bundle.putString("load_time", loadTimeSeconds);
        FirebaseAnalytics.getInstance(context).logEvent("app_loaded", bundle);
    }
}
