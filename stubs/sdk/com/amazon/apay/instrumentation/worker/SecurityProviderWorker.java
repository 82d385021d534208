package com.amazon.apay.instrumentation.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Stand-in for the Amazon Pay instrumentation library's security provider worker (the SDK is not
 * served by the registry here): brings the TLS provider up to date through Google Play services.
 */
public final class SecurityProviderWorker extends Worker {
    public SecurityProviderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
            return Result.success();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            return Result.failure();
        }
    }
}
