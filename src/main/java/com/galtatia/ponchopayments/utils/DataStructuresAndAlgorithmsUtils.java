/*
 * Returns the text between the first argA and the next argB, so "a[b]c" with "[" and "]" gives
 * "b". A missing argB throws StringIndexOutOfBoundsException.
 */
package com.galtatia.ponchopayments.utils;

import androidx.annotation.NonNull;

public class DataStructuresAndAlgorithmsUtils {
    public static String extractBetween(@NonNull final String source, @NonNull final String argA, @NonNull final String argB) {
        int iofA = source.indexOf(argA);
        String newString = source.substring(iofA + argA.length());
        int iofB = newString.indexOf(argB);
        return newString.substring(0, iofB);
    }
}
