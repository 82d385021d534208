// Stand-in for the Truecaller SDK 2.x class com.truecaller.android.sdk.ITrueCallback (the SDK is not served by
// the Maven registry here).
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
