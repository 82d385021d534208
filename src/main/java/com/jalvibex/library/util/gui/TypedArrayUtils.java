/*
 * Reads boolean attributes from a TypedArray, resolving a resource reference through the context's
 * resources and otherwise using the inline value or a caller default.
 */
package com.jalvibex.library.util.gui;

import android.content.Context;
import android.content.res.TypedArray;

public class TypedArrayUtils {
    public static Boolean getBooleanAttribute(
            Context context,
            TypedArray array,
            int index) {
        // Null marks an absent attribute, which lets getBooleanOrDefault substitute its default.
        if (!array.hasValue(index)) {
            return null;
        }

        // A non-zero id means the value refers to a bool resource, so it is looked up through the
        // context.
        int resourceId = array.getResourceId(index, 0);
        if (resourceId != 0) {
            return context.getResources().getBoolean(resourceId);
        }

        return array.getBoolean(index, false);
    }

    public static Boolean getBooleanOrDefault(Context context, TypedArray array, int index, boolean def) {
        Boolean result = getBooleanAttribute(context, array, index);
        if (result != null) {
            return result;
        }

        return def;
    }
}
