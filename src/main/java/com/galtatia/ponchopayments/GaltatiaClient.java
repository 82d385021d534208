/*
 * Holds settings for the payment module in static fields: the back-end base URL and a UTM query
 * string, each with a getter and setter. It also has helpers that start the PhonePe SDK and copy
 * UI values into UIConstants. Because the fields are static, a value passed to a setter is seen by
 * every later caller in the process until it is set again.
 */
package com.galtatia.ponchopayments;

import android.content.Context;

import com.phonepe.intent.sdk.api.PhonePe;
import com.galtatia.ponchopayments.utils.FontHelper;
import com.galtatia.ponchopayments.utils.UIConstants;


public class GaltatiaClient {

    /**
     * Filled when the class loads, so any read made before setBaseURL returns this default.
     */
    private static String baseUrl = getDefaultBaseURL();
    private static String utmQuery = "";

    public void clientBinding (int color) {
        new FontHelper(color);
    }




    /**
     * The back end set for this build (galtatia.backend) until setBaseURL replaces it.
     */
    private static String getDefaultBaseURL() {
        return com.galtatia.util.Constants.ENDPOINT_CART_BASE_URL;
    }

    /***
     * Initialises the PhonePe SDK on a background thread.
     * @param context
     */
    public static void initializeSDK(Context context) {
        // The call returns at once and PhonePe.init runs later on its own thread. Any exception it
        // throws is only printed, so the caller is never told whether initialisation succeeded.
        new Thread(() -> {
            try {
                PhonePe.init(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /***
     * Stores the given UI values in UIConstants.
     */
    public static void setUIValues(int buttonColorFilled, int buttonColorHollow, int bgDrawableFilled, int bgDrawableHollow,
                             int defaultButtonColor, int loaderIcon, String titleText, String subtitleText, String messageText){

        UIConstants.setButtonColorFilled(buttonColorFilled);
        UIConstants.setButtonColorHollow(buttonColorHollow);
        UIConstants.setBgDrawableFilled(bgDrawableFilled);
        UIConstants.setBgDrawableHollow(bgDrawableHollow);
        UIConstants.setDefaultButtonColor(defaultButtonColor);
        UIConstants.setLoaderIcon(loaderIcon);
        UIConstants.setTitleText(titleText);
        UIConstants.setSubtitleText(subtitleText);
        UIConstants.setMessageText(messageText);

    }

    public static String getBaseURL() {
        return baseUrl;
    }

    public static void setBaseURL(String url) {
        baseUrl = url;
    }

    public static String getUtmQuery() {
        return utmQuery;
    }

    public static void setUtmQuery(String query) {
        utmQuery = query;
    }
}
