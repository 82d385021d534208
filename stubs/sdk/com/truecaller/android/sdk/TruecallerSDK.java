// Stand-in for the Truecaller SDK 2.x class com.truecaller.android.sdk.TruecallerSDK (the SDK is not served by
// the Maven registry here).
// There is no Truecaller app on this host: the SDK is not usable, and a profile request is
// answered as refused by the user (ERROR_TYPE_USER_DENIED). No identity is ever shared.
package com.truecaller.android.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please call init() on TruecallerSDK first");
        }
        return instance;
    }

    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(FragmentActivity activity) {
        if (scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
        return false;
    }
}
