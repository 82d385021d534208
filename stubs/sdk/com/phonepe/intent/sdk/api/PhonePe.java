package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the PhonePe intent SDK's PhonePe class (the SDK is not served by the registry
 * here). Only the members the app calls. The intent it hands out opens the stand-in payment
 * screen, which takes no money and returns the result of a payment the user cancelled.
 */
public final class PhonePe {

    private static Context appContext;

    private PhonePe() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Whether to offer PhonePe: only when the PhonePe app is installed, which it never is here, so
     * the answer is false.
     */
    public static void shouldShow(ShowPhonePeCallback callback) {
        boolean installed = false;
        if (appContext != null) {
            try {
                appContext.getPackageManager().getPackageInfo("com.phonepe.app", 0);
                installed = true;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        callback.onResponse(installed);
    }

    /**
     * @throws PhonePeInitException when init was not called first, as the SDK does.
     */
    public static Intent getTransactionIntent(TransactionRequest request) throws PhonePeInitException {
        if (appContext == null) {
            throw new PhonePeInitException("PhonePe.init was not called");
        }
        Intent intent = new Intent(appContext, PhonePeTransactionActivity.class);
        intent.putExtra(PhonePeTransactionActivity.EXTRA_URL, request.getUrl());
        intent.putExtra(PhonePeTransactionActivity.EXTRA_DATA, request.getData());
        return intent;
    }
}
