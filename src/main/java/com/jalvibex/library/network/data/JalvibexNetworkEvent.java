package com.jalvibex.library.network.data;

import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.Map;

/**
 * A recorded network event as the host app's filter sees it: it may read and rewrite the parts
 * before they are stored.
 */
public interface JalvibexNetworkEvent {
    String getBody();

    String getErrorDescription();

    String getErrorShortMessage();

    NetworkEventType getEventType();

    Map<String, Object> getHeaders();

    String getMethod();

    NoBodyReason getNoBodyReason();

    Integer getResponseCode();

    String getUrl();

    NetworkEvent.WebSocketEventType getWebSocketEventType();

    void setBody(String value);

    void setErrorDescription(String value);

    void setErrorShortMessage(String value);

    void setHeaders(Map<String, Object> value);

    void setUrl(String value);
}
