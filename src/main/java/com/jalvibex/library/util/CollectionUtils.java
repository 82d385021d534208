/*
 * Null-tolerant helpers for arrays, lists and sets: the emptiness checks treat null like an empty
 * collection, and the rest build, search or unwrap collections.
 */
package com.jalvibex.library.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionUtils {
    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The array must not be null; the result is a new mutable ArrayList in array order.
     */
    public static <T> List<T> toList(T[] array) {
        List<T> list = new ArrayList<>();
        for(T item : array) {
            list.add(item);
        }

        return list;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Elements are held weakly and drop out once nothing else references them; the backing
     * WeakHashMap is not synchronized.
     */
    public static <T> Set<T> newWeakSet() {
        return Collections.newSetFromMap(new WeakHashMap<T, Boolean>());
    }

    public static <T> List<T> nullIfEmpty(List<T> list) {
        if (isEmptyList(list)) {
            return null;
        }

        return list;
    }

    /**
     * Returns the first index whose element the matcher accepts, called as matches(element, item),
     * or -1 when none does.
     */
    public static <T> int indexOf(List<? extends T> array, T item, ElementMatcher<T> matcher) {
        for (int i = 0; i < array.size(); ++i) {
            if (matcher.matches(array.get(i), item)) {
                return i;
            }
        }

        return -1;
    }

    public static <T> Set<T> keySetOrNull(ConcurrentHashMap<T, ?> map) {
        if (map == null) {
            return null;
        }

        return map.keySet();
    }
}
