package com.jalvibex.library.network;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexSettings;
import com.jalvibex.library.exchange.ExchangeNetworkEvent;
import com.jalvibex.library.network.ajax.AjaxNetworkEvent;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Records the app's network traffic as network events of the report, when network monitoring is
 * on: requests seen by the OkHttp interceptors, WebSocket traffic and WebView AJAX calls. Bodies
 * above the configured size are left out.
 */
public class NetworkEventRecorder {

    /** A new exchange event of an HTTP call, stamped now. */
    static ExchangeNetworkEvent newEvent(String id, String type, String url, String method) {
        ExchangeNetworkEvent event = new ExchangeNetworkEvent();
        event.timestamp = System.currentTimeMillis();
        event.id = id;
        event.type = type;
        event.url = url;
        event.method = method;
        return event;
    }

    private static final NetworkEventRecorder instance = new NetworkEventRecorder();

    public static NetworkEventRecorder getInstance() {
        return instance;
    }

    public boolean isMonitoring() {
        JalvibexSettings settings = JalvibexCore.getInstance().getCoreConfig();
        return settings != null && settings.isFlagF();
    }

    /**
     * The body as it may be recorded, or null with the reason set on the event.
     */
    public String limitBody(ExchangeNetworkEvent event, String body) {
        if (body == null) {
            return null;
        }
        if (body.length() > JalvibexCore.getInstance().getMaxRecordingTime()) {
            event.no_body_reason = "too_large";
            return null;
        }
        return body;
    }

    public void record(ExchangeNetworkEvent event) {
        if (!isMonitoring()) {
            return;
        }
        JalvibexCore.getInstance().getLogger().addEvent(new NetworkEvent(event));
    }

    public void handleAjaxEvent(AjaxNetworkEvent ajaxEvent) {
        ExchangeNetworkEvent event = new ExchangeNetworkEvent();
        event.timestamp = System.currentTimeMillis();
        event.id = ajaxEvent.uuid != null ? ajaxEvent.uuid : UUID.randomUUID().toString();
        event.type = ajaxEvent.type;
        event.url = ajaxEvent.url;
        event.method = ajaxEvent.method;
        event.status = ajaxEvent.status;
        event.error = ajaxEvent.error;
        Map<String, Object> headers = "request".equals(ajaxEvent.type) ? ajaxEvent.requestHeaders : ajaxEvent.getResponseHeaders();
        if (headers != null) {
            event.headers = new HashMap<>();
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                event.headers.put(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        event.body = limitBody(event, "request".equals(ajaxEvent.type) ? ajaxEvent.requestData : ajaxEvent.responseData);
        record(event);
    }
}
