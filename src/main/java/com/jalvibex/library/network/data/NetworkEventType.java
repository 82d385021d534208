package com.jalvibex.library.network.data;

/**
 * The stage of a recorded network request. toString gives the wire string, and getByString matches
 * on it.
 */
public enum NetworkEventType {
    Start("start"),
    Complete("complete"),
    Error("error"),
    WebSocket("websocket");

    private final String mValue;

    NetworkEventType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * Null for an unknown string.
     */
    public static NetworkEventType getByString(String value) {
        for (NetworkEventType type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
