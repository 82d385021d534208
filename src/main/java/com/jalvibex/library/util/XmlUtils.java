/*
 * XmlPullParser helpers: one skips the rest of the element the parser is on, the other reads a
 * boolean attribute from the res-auto namespace.
 */
package com.jalvibex.library.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {
    public static void skipSubtree(XmlPullParser parser) throws XmlPullParserException, IOException {
        int type = parser.getEventType();
        if (type != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts open elements, and the loop stops on the END_TAG matching the start tag.
        // Starting at a in <a><b/></a>, depth goes 2, 1, 0.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    private static final String autoNS = "http://schemas.android.com/apk/res-auto";

    /**
     * Reads boolean attribute "name",
     * resolving resource value if necessary.
     */
    public static boolean readBooleanAttribute(Context context, XmlResourceParser parser, String name, boolean defaultValue) {
        // Returns the given 0 when the attribute is missing or is not a resource reference, which
        // leads to the literal read.
        int resId = parser.getAttributeResourceValue(autoNS, name, 0);

        if (resId != 0) {
            return context.getResources().getBoolean(resId);
        } else {
            return parser.getAttributeBooleanValue(autoNS, name, defaultValue);
        }
    }

}
