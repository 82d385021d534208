package com.jalvibex.library.network.ajax;

import android.webkit.JavascriptInterface;

import com.jalvibex.library.network.NetworkEventRecorder;

public class AjaxJsBridge {

    private static final String sLogTag = "a";

    /**
     * JavascriptInterface which gets a json object with a network event as a parameter.
     * It parses event template and uses its data for a network record surrogate creation.
     * @param data Json string that contains network data.
     */
    @JavascriptInterface
    public void onAjaxNetworkEvent(String data) {
        AjaxNetworkEvent networkEvent = AjaxNetworkEvent.fromJsonString(data);

        // Null or malformed payloads parse to null and are dropped here, so the recorder only sees
        // parsed events.
        if (networkEvent != null) {
            NetworkEventRecorder.getInstance().handleAjaxEvent(networkEvent);
        }
    }
}
