/*
 * Holds one captured network exchange as plain public fields: request identity, URL, method,
 * status, size, cache flag, headers, body and error details. toString renders most of them on one
 * line for logging.
 */
package com.jalvibex.library.exchange;

import java.util.Map;

public class ExchangeNetworkEvent {
    public long timestamp;
    public String id;
    public String type;
    public String url;
    public long size;
    public String method;
    public int status;
    public String error;
    public Map<String, String> customError;
    public boolean isSupplement;
    /**
     * Boxed so it can also hold null; toString then prints null for it.
     */
    public Boolean is_from_cache;
    public String webSocketEventType;
    public Map<String, String> headers;
    public String body;
    public String no_body_reason;
    public boolean isFiltered;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. The maps
        // print through their own toString.
        return "ExchangeNetworkEvent{" +
                "timestamp=" + timestamp +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", method='" + method + '\'' +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", isSupplement=" + isSupplement +
                ", is_from_cache=" + is_from_cache +
                ", webSocketEventType='" + webSocketEventType + '\'' +
                ", headers=" + headers +
                ", body='" + body + '\'' +
                ", no_body_reason='" + no_body_reason + '\'' +
                ", customError=" + customError +
                '}';
    }
}
