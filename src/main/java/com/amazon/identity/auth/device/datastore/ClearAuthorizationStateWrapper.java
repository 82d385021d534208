/*
 * Overrides the wrapper's a method to ask the authorization service to clear authorization state
 * for the calling app's package, returning an empty Bundle on success.
 */
package com.amazon.identity.auth.device.datastore;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface;
import com.amazon.identity.auth.device.utils.LWAServiceWrapper;

public final class ClearAuthorizationStateWrapper extends LWAServiceWrapper {
    @Override
    public Object a(final Context context, final AmazonAuthorizationServiceInterface amazonAuthorizationServiceInterface) throws AuthError, RemoteException {
        final Bundle clearAuthorizationState = amazonAuthorizationServiceInterface.clearAuthorizationState(null, context.getPackageName());
        // A null reply counts as success, and only a reply holding the error key is turned into a
        // thrown AuthError.
        if (clearAuthorizationState != null && clearAuthorizationState.containsKey("AUTH_ERROR_EXECEPTION")) {
            throw AuthError.extractError(clearAuthorizationState);
        }
        return new Bundle();
    }
}
