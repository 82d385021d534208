package com.singular.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Singular attribution SDK's Singular class (the SDK is not served by the
 * registry here). Only the members the app calls: events are kept in memory and written to the
 * log instead of being sent to Singular's servers.
 */
public final class Singular {

    private static final String TAG = "Singular";
    private static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    private Singular() {
    }

    /** Records an event with name/value pairs as its attributes. */
    public static boolean event(String name, Object... args) {
        JSONObject attributes = new JSONObject();
        try {
            for (int i = 0; args != null && i + 1 < args.length; i += 2) {
                attributes.put(String.valueOf(args[i]), args[i + 1]);
            }
        } catch (Exception e) {
            return false;
        }
        return eventJSON(name, attributes);
    }

    /** Records an event with JSON attributes. */
    public static boolean eventJSON(String name, JSONObject attributes) {
        String entry = name + " " + (attributes == null ? "{}" : attributes.toString());
        recorded.add(entry);
        Log.i(TAG, entry);
        return true;
    }

    /** Records a revenue event. */
    public static boolean customRevenue(String name, String currency, double amount, JSONObject attributes) {
        String entry = name + " " + currency + " " + amount + " " + (attributes == null ? "{}" : attributes.toString());
        recorded.add(entry);
        Log.i(TAG, entry);
        return true;
    }

    /** The events recorded so far, oldest first. */
    public static List<String> getRecordedEvents() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }
}
