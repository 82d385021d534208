/*
 * Tells whether an exception or any exception in its cause chain is of a given class. The
 * Throwable overload uses isInstance, so subclasses match too; the CrashInfo.ExceptionInfo
 * overload compares exact class names, so only the named class matches.
 */
package com.jalvibex.library.util;

import com.jalvibex.library.data.CrashInfo;

public class ExceptionUtils {
    private ExceptionUtils() {}

    public static boolean hasSpecificException(Throwable e, Class<? extends Throwable> exceptionClass) {
        Throwable throwable = e;
        while (throwable != null) {
            if (exceptionClass.isInstance(throwable)) {
                return true;
            }

            throwable = throwable.getCause();
        }

        return false;
    }

    public static boolean hasSpecificException(CrashInfo.ExceptionInfo e, Class<? extends Throwable> exceptionClass) {
        CrashInfo.ExceptionInfo exceptionInfo = e;
        String expectedClassName = exceptionClass.getName();
        while (exceptionInfo != null) {
            if (expectedClassName.equals(exceptionInfo.name)) {
                return true;
            }

            exceptionInfo = exceptionInfo.cause;
        }

        return false;
    }
}
