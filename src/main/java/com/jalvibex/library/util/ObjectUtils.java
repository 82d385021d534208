/*
 * Small null-tolerant object helpers.
 */
package com.jalvibex.library.util;

import java.util.Arrays;

public class ObjectUtils {
    /**
     * Null equals only null; otherwise o1's equals decides.
     */
    public static boolean equals(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        }

        return o1.equals(o2);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean isInstance(Class clazz, Object obj) {
        if (clazz == null) {
            return false;
        }

        return clazz.isInstance(obj);
    }

    /**
     * Builds a key from class name and identity hash, such as "java.lang.Object_1234"; null
     * throws.
     */
    public static String getInstanceKey(Object object){
        return object.getClass().getName() + "_" + System.identityHashCode(object);
    }
}
