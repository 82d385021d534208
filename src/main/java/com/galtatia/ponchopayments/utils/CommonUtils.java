/*
 * Static helpers for the payment screens, covering network checks, view lookup, a SHA-256 code
 * challenge, versioned header maps, brand-to-Paytm website lookup, string preferences, app
 * whitelisting, toasts and mobile-number extraction. Preferences live in one private
 * SharedPreferences file. The only shared state is the static prefs field, which getValue and
 * setValue each reassign before use, so neither depends on the other having run first.
 */
package com.galtatia.ponchopayments.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Every preference read and write goes to this one file in private mode, so a value stored by
     * setValue is what getValue returns for the same key.
     */
    private static final String APP_SHARED_PREFERENCE_NAME = "com.galtatiaPayments.sharedpreference";
    private static SharedPreferences prefs;

    /**
     * Checks Wi-Fi, then mobile data, then whatever network is active, and returns true at the
     * first one reported as connected. A null context returns false without touching any service.
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
     */
    public static boolean checkConnection(final Context context) {
        boolean flag = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((wifiInfo != null) && wifiInfo.isConnected()) {
                System.out.println("true wifi");
                return true;
            } else {
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mobileInfo != null) && mobileInfo.isConnected()) {
                    System.out.println("true edge");
                    return true;
                } else {
                    NetworkInfo manager = connectivityManager.getActiveNetworkInfo();
                    if ((manager != null) && manager.isConnected()) {
                        System.out.println("true net");
                        return true;
                    } else {
                        System.out.println("false");
                        return false;
                    }
                }
            }
        } else {
            return flag;
        }
    }

    /**
     * The type parameter lets a caller assign the result to any View subclass without a cast. A
     * view of another type fails with ClassCastException at the caller, and an id with no match
     * gives null.
     */
    public static <AnyView extends View> AnyView genericView(Activity activity, @IdRes int resource) {
        return activity.findViewById(resource);
    }

    /**
     * Hashes the verifier's bytes in the platform default charset with SHA-256 and encodes the
     * 32-byte digest as base64. The 44-character encoding ends in one '=' and a newline, so
     * splitting on '=' leaves 43 characters. Then '+' and '/' become '-' and '_'. Returns null
     * only when SHA-256 is unavailable.
     */
    public static String getCodeChallenge(String codeVerifier) {
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            byte[] bytes = codeVerifier.getBytes(Charset.defaultCharset());
            byte[] digest = digester.digest(bytes);
            return Base64.encodeToString(digest, Base64.DEFAULT).split("=")[0].replace('+', '-').replace('/', '_');
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * V1 and V2 give the same form-encoded headers, V3 switches to JSON, V4 drops Accept, V5 sends
     * only Content-Type, and any other version returns an empty map. The key goes in as
     * Authorization even when null, since HashMap accepts null values.
     */
    @NonNull
    public static HashMap<String, String> getHeaders(@NonNull Context context, @NonNull String headerVersion, @Nullable String key) {
        HashMap<String, String> headers = new HashMap<>();
        switch (headerVersion) {
            case "V1":
            case "V2":
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Accept", "application/vnd.phpl.v2");
                headers.put("Authorization", key);
                break;

            case "V3":
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/vnd.phpl.v2");
                headers.put("Authorization", key);
                break;
            case "V4":
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", key);
                break;
            case "V5":
                headers.put("Content-Type", "application/json");
                break;
            default:
                break;
        }
        return headers;
    }

    /**
     * Synchronized on the CommonUtils class; the lookup itself is done by getWebsiteForPaytmPG.
     */
    public static synchronized String getParameterForPayTmWebsite(@NonNull String brandName) {
        return getWebsiteForPaytmPG(brandName);
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public static String getValue(Context context, String key, String defValue) {
        prefs = context.getSharedPreferences(APP_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    /**
     * Finds every activity that can VIEW the URI, then drops each one whose package name is not
     * exactly equal to an entry in packages. An empty packages array leaves an empty list.
     */
    public static List<ResolveInfo> getWhitelistedApps(@NonNull Context context, @NonNull String[] packages, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> whitelistedResolvers = context
                .getPackageManager()
                .queryIntentActivities(intent, 0);
        // remove every resolved app whose package is not in the whitelist
        for (Iterator<ResolveInfo> iterator = whitelistedResolvers.iterator(); iterator.hasNext(); ) {
            ResolveInfo resolveInfo = iterator.next();
            boolean packageNameMatch = false;
            for (String packageName : packages) {
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    packageNameMatch = true;
                    break;
                }
            }
            // Removing through the iterator lets the list shrink while it is walked; calling
            // remove on the list itself inside this loop would throw
            // ConcurrentModificationException.
            if (!packageNameMatch) iterator.remove();
        }
        return whitelistedResolvers;
    }

    /**
     * Cancels the toast passed in, if any, before showing a new one. A null activity does nothing,
     * not even the cancel.
     */
    public static void intentCreateToast(Activity activity, Toast genericToast, String message, int toastDuration) {
        if (activity == null) {
            return;
        }
        if (genericToast != null) {
            genericToast.cancel();
        }
        Toast.makeText(activity, message, toastDuration).show();
    }

    // Indian mobile number, optionally prefixed with +, 0 or 91; common landline prefixes are rejected
    private static Pattern mobileRegEx() {
        // Compiled again on each call. The lookahead rejects text that starts with a listed
        // landline prefix, and group 1 is ten digits starting 5 to 9. For "+91-9876543210", the
        // optional plus takes "+", 91+ takes "91", [-.]*? takes "-", and group 1 is "9876543210".
        return Pattern.compile("^(?!(080|020|022|011|044|040|0124|033))(?:\\+)?0*(?:91+)?[-.]*?([5-9][0-9]{9})", Pattern.UNIX_LINES | Pattern.MULTILINE);
    }

    public static void setValue(Context context, String key, String value) {
        prefs = context.getSharedPreferences(APP_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes the change before returning, unlike apply.
        editor.commit();
    }

    /**
     * Returns the last capturing group, the ten-digit number, from the first match. With no match
     * the input comes back unchanged. For example, "08012345678" fails the lookahead at the only
     * line start, so it is returned as given.
     */
    public static String validMobileNumber(CharSequence str) {
        Matcher m = mobileRegEx().matcher(str);
        if (m.find()) {
            return m.group(m.groupCount());
        } else {
            return str.toString();
        }

    }

    public static <AnyView extends View> AnyView genericView(View view, @IdRes int resource) {
        return view.findViewById(resource);
    }

    /**
     * The switch on String is case-sensitive, so a name must equal a PaymentConstants brand name
     * exactly. Any other name, including one differing only in case, gets PAYTM_PG_WEBSITE_DEBUG.
     */
    private static String getWebsiteForPaytmPG(@NonNull String brandName) {
        String websiteName;
        switch (brandName) {
            case PaymentConstants.BRAND_NAME_ITMINAAN:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_RELEASE_ITMINAAN;
                break;
            case PaymentConstants.BRAND_NAME_MOJO_PIZZA:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_RELEASE_MOJO;
                break;
            case PaymentConstants.BRAND_NAME_BOX8:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_RELEASE_BOX8;
                break;
            case PaymentConstants.BRAND_NAME_EATCLUB:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_RELEASE_EATCLUB;
                break;
            case PaymentConstants.BRAND_NAME_MEALFUL_WRAPS:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_RELEASE_MEALFUL;
                break;
            default:
                websiteName = PaymentConstants.PAYTM_PG_WEBSITE_DEBUG;
        }
        return websiteName;
    }

    /**
     * Null and whitespace-only strings both count as invalid.
     */
    public static boolean isValidString(final String str) {
        return str != null && str.trim().length() > 0;
    }


}
