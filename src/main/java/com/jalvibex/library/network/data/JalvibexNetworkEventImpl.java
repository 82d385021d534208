/*
 * Exposes a NetworkEvent through the JalvibexNetworkEvent interface by reading and writing its
 * fields directly, so every setter changes the wrapped event that getEvent returns. Body, headers,
 * error description and no-body reason live in the event's custom object. Their getters return
 * null while that object is null, and the body, error and header setters create it on first write.
 */
package com.jalvibex.library.network.data;

import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.Map;

public class JalvibexNetworkEventImpl implements JalvibexNetworkEvent {
    private final NetworkEvent mEvent;

    public JalvibexNetworkEventImpl(NetworkEvent event) {
        mEvent = event;
    }

    @Override
    public String getBody() {
        return mEvent.custom == null ? null : mEvent.custom.body;
    }

    @Override
    public String getErrorDescription() {
        // The error may be any object and its toString is returned, so a JSON error value comes
        // back as its JSON text.
        return mEvent.custom == null || mEvent.custom.getError() == null ? null : mEvent.custom.getError().toString();
    }

    @Override
    public String getErrorShortMessage() {
        return mEvent.error;
    }

    public NetworkEvent getEvent() {
        return mEvent;
    }

    @Override
    public NetworkEventType getEventType() {
        return mEvent.type == null ? null : NetworkEventType.getByString(mEvent.type);
    }

    @Override
    public Map<String, Object> getHeaders() {
        return mEvent.custom == null ? null : mEvent.custom.headers;
    }

    @Override
    public String getMethod() {
        return mEvent.method;
    }

    @Override
    public NoBodyReason getNoBodyReason() {
        // An unrecognised reason string maps to null, the same as having no reason at all.
        return mEvent.custom == null || mEvent.custom.no_body_reason == null
                ? null
                : NoBodyReason.getByString(mEvent.custom.no_body_reason);
    }

    @Override
    public Integer getResponseCode() {
        // Status is reported only for a finished event. When the type string is anything other
        // than Complete's name, null is returned even if status holds a value.
        return NetworkEventType.Complete.toString().equals(mEvent.type) ? mEvent.status : null;
    }

    @Override
    public String getUrl() {
        return mEvent.url;
    }

    @Override
    public NetworkEvent.WebSocketEventType getWebSocketEventType() {
        return mEvent.event;
    }

    @Override
    public void setBody(String value) {
        if (mEvent.custom == null) {
            mEvent.custom = new NetworkEventGeneralCustom();
        }
        mEvent.custom.body = value;
    }

    @Override
    public void setErrorDescription(String value) {
        if (mEvent.custom == null) {
            mEvent.custom = new NetworkEventGeneralCustom();
        }
        // Goes through setError, which can keep an existing error object whose text equals value.
        mEvent.custom.setError(value);
    }

    @Override
    public void setErrorShortMessage(String value) {
        mEvent.error = value;
    }

    @Override
    public void setHeaders(Map<String, Object> value) {
        if (mEvent.custom == null) {
            mEvent.custom = new NetworkEventGeneralCustom();
        }
        mEvent.custom.headers = value;
    }

    @Override
    public void setUrl(String value) {
        mEvent.url = value;
    }
}
