/*
 * Saves and restores a user's passes on top of AppSettings' string storage and wipes user session
 * data. Pass lists go through Gson as JSON text, and pass ids as decimal strings parsed back with
 * Integer.parseInt. The overloads that take a key pass parse errors on to the caller. The
 * overloads without one use PREF_PURCHASED_PASS and PREF_PASS_IN_CART_ID, report
 * JsonSyntaxException or NumberFormatException to Crashlytics, and fall back to an empty list or
 * 0.
 */
package com.fr.settings;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galtatia.FCMMessagingService;
import com.galtatia.models.pass.Pass;
import com.galtatia.util.SessionUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {

    public static final String PREF_PURCHASED_PASS = "PREF_PURCHASED_PASS";
    public static final String PREF_PASS_IN_CART_ID = "PREF_PASS_IN_CART_ID";


    /**
     * Blanks values with "" instead of removing them, so later reads get "" rather than their
     * defaults. The pass id becomes "0" and the pass list becomes the JSON text "null", because
     * Gson serializes a null list that way.
     */
    public static void clearAllUserData(Context context) {
        SessionUtil.setAuthToken(context, "");
        SessionUtil.setUserLoggedIn(context, false);
        AppSettings.setValue(context, AppSettings.PREF_USER_CUSTOMER_TOKEN, "");
        AppSettings.setValue(context, AppSettings.PREF_USER_DATA, "");
        AppSettings.setValue(context, AppSettings.PREF_SAVED_ADDRESSES, "");
        AppSettings.setValue(context, AppSettings.PREF_CART_UPDATED_LOCALLY,"");
        AppSettings.setValue(context, AppSettings.PREF_GCM_REGISTRATION_ID,"");
        SharedPrefs.setPassId(context, PREF_PASS_IN_CART_ID, 0);
        SharedPrefs.setPurchasedPassList(context, PREF_PURCHASED_PASS, null );
        FCMMessagingService.deleteFcmToken();
    }

    /**
     * Any list serializes to JSON; a null list stores the text "null".
     */
    public static void setPurchasedPassList(Context context, String key, List<?> dataList) {
        AppSettings.setValue(context, key, new Gson().toJson(dataList));
    }

    /**
     * Returns an empty list only when both the stored value and defaultValue are null. Stored text
     * "null" or "" parses to null, so the result can be null, and malformed JSON throws
     * JsonSyntaxException to the caller.
     */
    public static List<Pass> getPurchasedPassList(Context context, String key, String defaultValue) {
        List<Pass> dataList = new ArrayList<>();
        String value = AppSettings.getValue(context, key, defaultValue);
        if (value != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Pass> type, so Gson builds
            // Pass objects instead of generic maps.
            Type type = new TypeToken<List<Pass>>() {
            }.getType();
            dataList = gson.fromJson(value, type);
        }
        return  dataList;
    }

    public static void setPassId(Context context, String key, int purchasedPassId) {
        AppSettings.setValue(context, key, Integer.toString(purchasedPassId));
    }

    /**
     * Absent key yields defaultValue through its string form, but a stored "" (as clearAllUserData
     * writes to other keys) or other non-numeric text throws NumberFormatException.
     */
    public static int getPassId(Context context, String key, int defaultValue) {
        return Integer.parseInt(AppSettings.getValue(context, key, Integer.toString(defaultValue)));
    }

    /**
     * Two separate commits, list first, so the id can be missing if the second write does not
     * happen.
     */
    public static void setPassIdAndPurchasedPass(Context context, List<Pass> passList, int purchasedPassId) {
        SharedPrefs.setPurchasedPassList(context, PREF_PURCHASED_PASS, passList);
        SharedPrefs.setPassId(context, PREF_PASS_IN_CART_ID, purchasedPassId);
    }

    /**
     * Absent key parses the default "0" to 0; unparseable text such as "" also yields 0, with the
     * exception sent to Crashlytics instead of thrown.
     */
    public static int getPassId(Context context) {
        int purchasedPassId;

        try {
            purchasedPassId = Integer.parseInt(AppSettings.getValue(context, PREF_PASS_IN_CART_ID, "0"));
        }catch (NumberFormatException nfe){
            purchasedPassId = 0;
            FirebaseCrashlytics.getInstance().recordException(nfe);
        }
        return purchasedPassId;
    }

    public static void setPurchasedPassList(Context context, List<Pass> passList) {
    try {
        AppSettings.setValue(context, PREF_PURCHASED_PASS, new Gson().toJson(passList));
    }catch (JsonSyntaxException jse){
        FirebaseCrashlytics.getInstance().recordException(jse);
    }
    }

    /**
     * Never returns null: the empty list is replaced only by a non-null parse result, so absent
     * data, unparseable JSON and the "null" text left by clearAllUserData all give an empty list.
     */
    public static List<Pass>getPurchasedPassList(Context context) {
       List<Pass> passList = new ArrayList<>();
        String passListJsonString = AppSettings.getValue(context, PREF_PURCHASED_PASS, null);
        if (passListJsonString != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Pass>>() {
                }.getType();
                List<Pass> parsedList = gson.fromJson(passListJsonString, type);
                if (parsedList != null) {
                    passList = parsedList;
                }
            }catch (JsonSyntaxException jse){
                FirebaseCrashlytics.getInstance().recordException(jse);
            }
        }
        return passList;
    }

}
