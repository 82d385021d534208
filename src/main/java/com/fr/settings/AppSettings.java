/*
 * Stores and reads string values under fixed key names in one private SharedPreferences file.
 * Every method reopens that file by SHARED_PREF_NAME, so all callers share one store, including
 * SharedPrefs, which writes through setValue. Values are always strings, so callers must format
 * and parse numbers, flags and JSON themselves. setValue writes synchronously with commit,
 * postValue writes in the background with apply, and getValue reads with a default supplied by the
 * caller. resetCatalog and the two clear methods drop groups of keys or single keys.
 */
package com.fr.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

public class AppSettings {

    public static final String PREF_IS_CLEAR_APP_DATA = "PREF_IS_CLEAR_APP_DATA";


    /**
     * Each constant's value is the literal key stored in the file, so renaming a constant is
     * harmless but changing its string makes earlier stored data unreachable through it.
     */
    public static final String PREF_IS_USER_LOGGED_IN = "PREF_IS_USER_LOGGED_IN";
    public static final String PREF_SOUTLET = "PREF_SOUTLET";
    public static final String PREF_ADVERTISEMENT_IMAGE_URL = "PREF_ADVERTISEMENT_IMAGE_URL";
    public static final String PREF_AGENT_OFFER_ID = "PREF_AGENT_OFFER_ID";
    public static final String PREF_USER_ADDRESS = "PREF_USER_ADDRESS";
    public static final String PREF_USER_CUSTOMER_TOKEN = "PREF_USER_CUSTOMER_TOKEN";
    public static final String PREF_LATITUDE = "PREF_LATITUDE";
    public static final String PREF_LONGITUDE = "PREF_LONGITUDE";
    public static final String PREF_SERVICE_TYPE = "PREF_SERVICE_TYPE";
    public static final String PREF_OUTLET_ID = "PREF_OUTLET_ID";
    public static final String PREF_GCM_REGISTRATION_ID = "PREF_GCM_REGISTRATION_ID";
    public static final String PREF_USER_DATA = "PREF_USER_DATA";
    public static final String PREF_SHOWMSG_CARTUPDATE = "PREF_SHOWMSG_CARTUPDATE";
    public static final String PREF_ORDER_TRANSACTION_ID = "PREF_ORDER_TRANSACTION_ID";
    public static final String PREF_FILTER_ACTIVE_TAG = "PREF_FILTER_ACTIVE_TAG";
    public static final String PREF_CART_LIST =  "PREF_CART_LIST";
    public static final String PREF_CART_PAYABLES =  "PREF_CART_PAYABLES";
    public static final String PREF_CART_UPDATED_LOCALLY = "PREF_CART_UPDATED_LOCALLY";

    public static final String PREF_ORDER_SUMMARY_CART =  "PREF_ORDER_SUMMARY_CART";
    public static final String PREF_ORDER_SUMMARY_PAYABLE =  "PREF_ORDER_SUMMARY_PAYABLE";
    public static final String PREF_SHOULD_REFRESH_ORDER = "PREF_SHOULD_REFRESH_ORDER";
    public static final String PREF_SHOULD_REFRESH_ORDER_MGMT = "PREF_SHOULD_REFRESH_ORDER_MGMT";

    public static final String PREF_OUTLET_SERVICE_DETAILS= "PREF_OUTLET_SERVICE_DETAILS";
    public static final String PREF_USER_AUTH_TOKEN= "PREF_USER_AUTH_TOKEN";
    public static final String PREF_SAVED_ADDRESSES= "PREF_SAVED_ADDRESSES";
    public static final String PREF_ISDEFAULT_LOC= "PREF_ISDEFAULT_LOC";
    public static final String PREF_OPENS_AT = "PREF_OPENS_AT";
    public static final String PREF_MENU_ID = "PREF_MENU_ID";
    public static final String PREF_SEARCHED_SELECTED_LOCATION = "PREF_SEARCHED_SELECTED_LOCATION";

    public static final String PREF_USER_PERMISSION_LOCATION = "PREF_USER_PERMISSION_LOCATION";

    public static final String PREF_FEEDBACK_STRIP_DISMISS = "PREF_FEEDBACK_STRIP_DISMISS";

    public static final String PREF_FEEDBACK_SCREEN_DISMISS = "PREF_FEEDBACK_SCREEN_DISMISS";

    public static final String PREF_WHATSAPP_OFFER = "PREF_WHATSAPP_OFFER";

    public static final String PREF_MAX_TOTAL_QUANTITY = "PREF_MAX_TOTAL_QUANTITY";
    public static final String PREF_MAX_ITEM_QUANTITY = "PREF_MAX_ITEM_QUANTITY";

    public static final String PREF_FAQS_LIST = "PREF_FAQS_LIST";

    public static final String PREF_NOTIFICATION_LIST = "PREF_NOTIFICATION_LIST";

    public static final String PREF_ASK_RATE_APP = "PREF_ASK_RATE_APP";

    public static final String PREF_APP_REVIEW_LAST_MONTH = "PREF_APP_REVIEW_LAST_MONTH";
    public static final String PREF_APP_REVIEW_LAST_YEAR = "PREF_APP_REVIEW_LAST_YEAR";
    public static final String PREF_APP_REVIEW_MONTH_COUNTER = "PREF_APP_REVIEW_MONTH_COUNTER";
    public static final String PREF_APP_REVIEW_YEAR_COUNTER = "PREF_APP_REVIEW_YEAR_COUNTER";
    public static final String PREF_CONTEST_INFO = "PREF_CONTEST_INFO";
    public static final String PREF_CREDIT_BALANCE = "PREF_CREDIT_BALANCE";
    public static final String PREF_ARE_GENERAL_FAQS_UPDATED = "PREF_ARE_GENERAL_FAQS_UPDATED";
    public static final String PREF_SHOW_BIRTHDAY_CONFETTI = "PREF_SHOW_BIRTHDAY_CONFETTI";

    /**
     * Keys rewritten as a group by resetCatalog, which sets CATALOG_REQ_NOF to "true" and removes
     * the other three.
     */
    public static final String CATALOG_REQ_AGENT_ID = "CATALOG_REQ_AGENT_ID";
    public static final String CATALOG_REQ_OUTLET_ID = "CATALOG_REQ_OUTLET_ID";
    public static final String CATALOG_REQ_SERVICE_TYPE = "CATALOG_REQ_SERVICE_TYPE";
    public static final String CATALOG_REQ_NOF = "CATALOG_REQ_NOF";
    public static final String PREF_SHOW_OUTLET_OPEN_NOTIFICATION = "PREF_SHOW_OUTLET_OPEN_NOTIFICATION";

    public static final String PREF_VIDEO_PLATING_URL= "PREF_VIDEO_PLATING_URL";
    public static final String PREF_VIDEO_PLATING_COUNTER= "PREF_VIDEO_PLATING_COUNTER";
    public static final String PREF_INSTALL_REFERRER = "PREF_INSTALL_REFERRER";

    public static final String IMAGE_CACHING_VERSION = "IMAGE_CACHING_VERSION";

    public static final String PREF_PASS_DETAILS = "PREF_PASS_DETAILS";

    /**
     * Lookup goes by the string value, not the constant name, and this value has no PREF_ prefix,
     * so stored data sits under the key MULTI_BRAND_ORDER_ALLOWED.
     */
    public static final String PREF_MULTI_BRAND_ORDER_ALLOWED = "MULTI_BRAND_ORDER_ALLOWED";

    /**
     * Name of the single preferences file that every method opens; changing it leaves all earlier
     * saved values in a file nothing here reads.
     */
    private static final String SHARED_PREF_NAME = "com.mojopizza.sharedpreference";

    /**
     * commit writes to disk on the calling thread before returning, so the value is persisted once
     * this returns; its boolean result is ignored. Passing a null value removes the key, so a
     * later getValue returns the caller's default.
     */
    @SuppressLint("ApplySharedPref")
    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }


    /**
     * Six separate commits, one per call: CATALOG_REQ_NOF becomes "true" and five keys are removed
     * by writing null. Afterwards getValue(context, CATALOG_REQ_OUTLET_ID, "x") returns "x". The
     * writes are not grouped into one edit, so a failure partway leaves only the earlier keys
     * reset.
     */
    public static void resetCatalog(Context context){
        setValue(context,CATALOG_REQ_NOF,"true");
        setValue(context,CATALOG_REQ_AGENT_ID,null);
        setValue(context,CATALOG_REQ_OUTLET_ID,null);
        setValue(context,CATALOG_REQ_SERVICE_TYPE,null);
        setValue(context,PREF_AGENT_OFFER_ID,null);
        setValue(context,PREF_SERVICE_TYPE,null);
    }

    /**
     * Returns defaultValue when the key is absent, including after it was removed by a null write
     * or a clear. SharedPreferences throws ClassCastException if the key holds a non-string value,
     * which cannot come from this class's writers because they only store strings.
     */
    public static String getValue(Context context, String key,
                                      String defaultValue) {
        return context.getSharedPreferences(SHARED_PREF_NAME,
                Activity.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory copy at once, so an immediate getValue sees the new value, but
     * the disk write happens later and reports no success or failure.
     */
    public static void postValue(Context context, String key, String value) {
        context.getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
    /**
     * Removes every key in the shared file, including the pass data SharedPrefs stores here, and
     * blocks until the change is on disk.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearAllPrefs(Context context) {
        context.getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Removes one key synchronously, with the same effect as setValue(context, key, null); later
     * reads return the default.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearSpecificKeyPrefs(Context context,String key) {
        context.getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE)
                .edit().remove(key).commit();
    }
}
