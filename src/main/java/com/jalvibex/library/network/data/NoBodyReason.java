/*
 * Lists the reasons a body was not captured, each with its wire code.
 */
package com.jalvibex.library.network.data;

import com.jalvibex.library.util.ObjectUtils;

public enum NoBodyReason {
    SizeTooLarge("size_too_large"),
    UnsupportedContentType("unsupported_content_type"),
    NoContentType("no_content_type"),
    CantReadData("cant_read_data"),
    None(null),

    /**
     * These share CantReadData's code, and getByString returns the first match in declaration
     * order, so reading "cant_read_data" back always yields CantReadData.
     */
    UnsupportedCharset("cant_read_data"),
    EncodedContent("cant_read_data");

    private String mValue;

    NoBodyReason(String value) {
        mValue = value;
    }

    /**
     * A null string matches None; an unknown string returns null.
     */
    static NoBodyReason getByString(String str) {
        for (NoBodyReason noBodyReason : NoBodyReason.values()) {
            if (ObjectUtils.equals(noBodyReason.getValue(), str)) {
                return noBodyReason;
            }
        }

        return null;
    }

    String getValue() {
        return mValue;
    }
}
