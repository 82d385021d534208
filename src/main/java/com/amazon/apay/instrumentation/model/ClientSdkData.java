/*
 * Immutable bundle of the client id, Android Context and app name, version and metadata, handed to
 * each singleton factory. The loggers and SessionWorkScheduler pass it on to their helpers and
 * read its context to reach WorkManager and the event file writer.
 */
package com.amazon.apay.instrumentation.model;

import android.content.Context;

public final class ClientSdkData {
    public final String clientId;
    public final Context context;
    public final String appName;
    public final String appVersion;
    public final String appMetadata;

    public ClientSdkData(
            String clientId,
            Context context,
            String appName,
            String appVersion,
            String appMetadata
    ) {
        this.clientId = clientId;
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appMetadata = appMetadata;
    }

    public final String getAppMetadata() {
        return appMetadata;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getClientId() {
        return clientId;
    }

    public final Context getContext() {
        return context;
    }
}
