/*
 * Exchanges a refresh token for fresh tokens. It first checks that a network is active, then runs
 * an AtzTokenRequest, validates the response, and returns the access and refresh tokens. An
 * invalid-grant failure clears stored authorization state before the error is rethrown.
 */
package com.amazon.identity.auth.device.endpoint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.dataobject.AuthorizationToken;
import com.amazon.identity.auth.device.token.RefreshAtzToken;

import java.io.IOException;
import java.util.Arrays;

import u5.AuthStateCleaner;

import v5.AtzTokenRequest;
import v5.AtzTokenResponse;

public class ServerCommunication {
    @SuppressLint({"MissingPermission"})
    public static void a(final Context context) throws IOException {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            return;
        }
        throw new IOException("Network is unavailable");
    }

    public AuthorizationToken[] b(final RefreshAtzToken refreshAtzToken, final String[] array, final Context context, final AppInfo appInfo) throws IOException, AuthError {
        Arrays.toString(array);
        final String appId = appInfo.b;
        // Checking first means no request is built while offline, and the IOException reaches the
        // caller without being turned into an AuthError.
        a(context);
        final AbstractHTTPSRequest<AtzTokenResponse> atzTokenRequest = new AtzTokenRequest(context, refreshAtzToken, appInfo);
        try {
            final AtzTokenResponse atzTokenResponse = atzTokenRequest.k();
            atzTokenResponse.validate();
            // Index 0 holds the access token and index 1 the refresh token.
            return new AuthorizationToken[] { atzTokenResponse.accessToken, atzTokenResponse.refreshToken };
        }
        catch (AuthError authError) {
            // An invalid grant means the stored authorization is no longer usable
            if (AuthError.ERROR_TYPE.ERROR_INVALID_GRANT.equals(authError.getType())) {
                AuthStateCleaner.clean(context);
            }
            // Every AuthError is rethrown, including an invalid grant after its state is cleared.
            throw authError;
        }
    }
}
