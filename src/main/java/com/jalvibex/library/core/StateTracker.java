package com.jalvibex.library.core;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.JalvibexState;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;

import java.util.HashMap;

/**
 * Records what a tracked WebView reports: its views changed, its focus changed, or it made an AJAX
 * request. Each becomes a general event; a focus change also marks the app window focused.
 */
public class StateTracker {
    private final JalvibexState state;

    public StateTracker(JalvibexState state) {
        this.state = state;
    }

    public void onViewsUpdated(String tag) {
        record("WebViewViewsUpdated", "tag", tag);
    }

    public void onFocusChanged(String tag) {
        state.setAppWindowHasFocus(true);
        record("WebViewFocusChanged", "tag", tag);
    }

    public void onAjaxNetworkEvent(String url) {
        record("WebViewAjaxRequest", "url", url);
    }

    private void record(String name, String key, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        GeneralEvent event = new GeneralEvent(System.currentTimeMillis()).withName(name).withParams(params);
        JalvibexCore.getInstance().getLogger().addEvent(event);
    }
}
