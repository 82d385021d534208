package com.amazon.identity.auth.device.interactive;

import android.content.Context;
import android.net.Uri;

import authresponse.CancelResult;

/**
 * Stand-in for Login with Amazon's InteractiveListener (the SDK is not served by the registry
 * here): how a request's outcome reaches its listener.
 */
public interface InteractiveListener<T, U, V> {
    void onRequestCompletion(Context context, InteractiveRequestRecord request, Uri response);

    void onRequestError(Context context, InteractiveRequestRecord request, Exception exception);

    void onRequestCancel(Context context, InteractiveRequestRecord request, CancelResult cancelResult);
}
