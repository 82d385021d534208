/*
 * triggerCrash divides 1 by Integer.parseInt("0"), so it always throws ArithmeticException, and
 * the debug log after the division is never reached.
 */
package com.jalvibex.library;

import com.jalvibex.library.util.InternalLogger;

class CrashTestHelper
{
    static void triggerCrash()
    {
        int value1 = 1;
        String value2 = "0";

        // Integer division by zero throws here, before result can be used.
        int result = value1 / Integer.parseInt(value2);
        InternalLogger.logDebug(CrashTestHelper.class.getSimpleName(), String.valueOf(result));
    }
}
