// Stand-in for the Truecaller SDK 2.x class com.truecaller.android.sdk.TrueError (the SDK is not served by
// the Maven registry here).
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_INTERNAL = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_USER_DENIED = 2;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError{errorType=" + errorType + "}";
    }
}
