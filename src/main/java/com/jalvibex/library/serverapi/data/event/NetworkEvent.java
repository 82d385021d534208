/*
 * Represents one captured network request or WebSocket frame as an Event, and converts it between
 * an ExchangeNetworkEvent, JSON and copies of itself. fromJsonObject reads the same keys that
 * fillJsonObject writes. The base Event fields are handled first, by fillFromJson on input and by
 * super.fillJsonObject on output. Body, headers and the custom error live in the nested
 * NetworkEventGeneralCustom. The WebSocket kind is held as an enum but serialized as its
 * lower-case string.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.exchange.ExchangeNetworkEvent;
import com.jalvibex.library.network.data.NetworkEventGeneralCustom;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkEvent extends Event {

    public enum WebSocketEventType {
        Open("open"),
        Send("send"),
        Message("message"),
        Close("close"),
        Error("error");

        private String mStringValue;

        WebSocketEventType(String stringValue)
        {
            mStringValue = stringValue;
        }

        /**
         * Compares the value with each constant's lower-case string, not its Java name: "message"
         * yields Message, while "Message" or any unknown text yields null, so event may end up
         * null.
         */
        public static WebSocketEventType get(String value)
        {
            for (WebSocketEventType type : WebSocketEventType.values())
            {
                if (ObjectUtils.equals(type.toString(), value))
                {
                    return type;
                }
            }

            return null;
        }

        @Override
        public String toString()
        {
            return mStringValue;
        }
    }

    private static final String sLogTag = NetworkEvent.class.getSimpleName();

    public String id;
    public String type;
    public String url;
    private long size;
    public String method;
    public int status;
    public String error;
    /**
     * Left null by the no-arg, timestamp and two-string constructors, and by fromJsonObject when
     * "custom" is absent; fillJsonObject then writes no "custom" key.
     */
    public NetworkEventGeneralCustom custom;
    public boolean isSupplement;
    /**
     * Kept only in memory and carried by the copy constructor; no JSON method here reads or writes
     * it.
     */
    public boolean isFiltered;
    public String no_body_reason;
    public Boolean is_from_cache;
    public WebSocketEventType event;

    /**
     * no_body_reason is stored both on this event and on custom; an absent or unrecognised
     * WebSocket kind leaves event null.
     */
    public NetworkEvent(ExchangeNetworkEvent networkEvent) {
        super(networkEvent.timestamp);

        this.id = networkEvent.id;
        this.type = networkEvent.type;
        this.url = networkEvent.url;
        this.size = networkEvent.size;
        this.method = networkEvent.method;
        this.status = networkEvent.status;
        this.error = networkEvent.error;
        this.isSupplement = networkEvent.isSupplement;
        this.isFiltered = networkEvent.isFiltered;
        this.no_body_reason = networkEvent.no_body_reason;
        this.is_from_cache = networkEvent.is_from_cache;
        this.event = WebSocketEventType.get(networkEvent.webSocketEventType);

        this.custom = new NetworkEventGeneralCustom();

        this.custom.body = networkEvent.body;
        this.custom.no_body_reason = networkEvent.no_body_reason;
        this.custom.setError(networkEvent.customError);
        // Headers are copied into a new map, so later changes to the exchange event's map don't
        // reach this event; null headers give an empty map, not null.
        this.custom.headers = new HashMap<>();
        if (networkEvent.headers != null) {
            for (Map.Entry<String, String> entry : networkEvent.headers.entrySet()) {
                this.custom.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static NetworkEvent fromJson(String jsonString)
    {
        // Malformed text is logged and gives null rather than an exception.
        try {
            JSONObject jObject = new JSONObject(jsonString);

            return fromJsonObject(jObject);
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, ex);
        }

        return null;
    }

    public static NetworkEvent fromJsonObject(JSONObject jObject)
    {
        if (jObject == null) return null;

        try {
            // Absent keys keep the no-arg defaults (null, 0 or false); a wrongly typed value such
            // as "status":"ok" makes the getter throw, and the whole event becomes null.
            NetworkEvent result = new NetworkEvent();
            fillFromJson(jObject, result);

            if (jObject.has("id")) {
                result.id = jObject.getString("id");
            }
            if (jObject.has("type")) {
                result.type = jObject.getString("type");
            }
            if (jObject.has("url")) {
                result.url = jObject.getString("url");
            }
            if (jObject.has("size")) {
                result.size = jObject.getLong("size");
            }
            if (jObject.has("method")) {
                result.method = jObject.getString("method");
            }
            if (jObject.has("status")) {
                result.status = jObject.getInt("status");
            }
            if (jObject.has("error")) {
                result.error = jObject.getString("error");
            }
            if (jObject.has("custom")) {
                result.custom = NetworkEventGeneralCustom.fromJsonObject(jObject.getJSONObject("custom"));
            }

            if (jObject.has("isSupplement")) {
                result.isSupplement = jObject.getBoolean("isSupplement");
            }

            if (jObject.has("no_body_reason")) {
                result.no_body_reason = jObject.getString("no_body_reason");
            }

            if (jObject.has("is_from_cache")) {
                result.is_from_cache = jObject.getBoolean("is_from_cache");
            }

            if (jObject.has("event")) {
                result.event = WebSocketEventType.get(jObject.getString("event"));
            }

            return result;
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jObject.toString(), ex);
        }

        return null;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long newSize) {
        // Negative sizes clamp to zero: setSize(-1) stores 0, setSize(512) stores 512.
        size = Math.max(0, newSize);
    }

    @Override
    public void fillJsonObject(JSONObject jObject)
    {
        super.fillJsonObject(jObject);

        try {
            // putOpt skips nulls, so a missing string produces no key, while size, status and
            // isSupplement are always written, 0 and false included; a failing put is logged and
            // the keys written before it remain.
            jObject.putOpt("id", id);
            jObject.putOpt("type", type);
            jObject.putOpt("url", url);
            jObject.put("size", size);
            jObject.putOpt("method", method);
            jObject.put("status", status);
            jObject.putOpt("error", error);

            if (custom != null)
            {
                jObject.putOpt("custom", custom.toJsonObject());
            }

            jObject.put("isSupplement", isSupplement);

            jObject.putOpt("no_body_reason", no_body_reason);

            jObject.putOpt("is_from_cache", is_from_cache);

            // Written as the lower-case form, e.g. "close", which is what WebSocketEventType.get
            // accepts when reading back.
            if (event != null) {
                jObject.put("event", event.toString());
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }
    }

    public NetworkEvent() {
        super();
    }

    public NetworkEvent(long timestamp) {
        super(timestamp);
    }

    public NetworkEvent(NetworkEvent other)
    {
        super(other);

        this.id = other.id;
        this.type = other.type;
        this.url = other.url;
        this.size = other.size;
        this.method = other.method;
        this.status = other.status;
        this.error = other.error;
        // The copy gets its own NetworkEventGeneralCustom instance built from the other's, while
        // the strings and the enum value are shared references.
        this.custom = new NetworkEventGeneralCustom(other.custom);
        this.isSupplement = other.isSupplement;
        this.no_body_reason = other.no_body_reason;
        this.is_from_cache = other.is_from_cache;
        this.event = other.event;
        this.isFiltered = other.isFiltered;
    }

    /**
     * The first argument is stored in id, not in type.
     */
    public NetworkEvent(String networkEventType, String type) {
        this();

        this.id = networkEventType;
        this.type = type;
    }
}
