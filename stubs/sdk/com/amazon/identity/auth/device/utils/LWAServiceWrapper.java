package com.amazon.identity.auth.device.utils;

import android.content.Context;
import android.os.RemoteException;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface;

/**
 * Stand-in for Login with Amazon's service wrapper (the SDK is not served by the registry here):
 * one call to run against the bound authorization service.
 */
public abstract class LWAServiceWrapper {
    public abstract Object a(Context context, AmazonAuthorizationServiceInterface service) throws AuthError, RemoteException;
}
