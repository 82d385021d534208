package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.identity.auth.device.ResponseManager;
import com.amazon.identity.auth.device.WorkflowUriHelper;
import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.Iterator;
import java.util.Map;

import authrequest.PendingRequest;

/**
 * Stand-in for Login with Amazon's RequestContext (the SDK is not served by the registry here):
 * the calling screen, its listener, and onResume, where the redirects that came back for this
 * context's requests reach the listener.
 */
public final class RequestContext {
    private final Activity activity;
    private final CustomTabsIntent customTabsIntent;
    private InteractiveListener<?, ?, ?> listener;

    private RequestContext(Activity activity, CustomTabsIntent customTabsIntent) {
        this.activity = activity;
        this.customTabsIntent = customTabsIntent;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity, null);
    }

    public static RequestContext create(Activity activity, CustomTabsIntent customTabsIntent) {
        return new RequestContext(activity, customTabsIntent);
    }

    public void registerListener(InteractiveListener<?, ?, ?> listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return activity;
    }

    public Intent getInvokingIntent() {
        return activity.getIntent();
    }

    public CustomTabsIntent getCustomTabsIntent() {
        return customTabsIntent;
    }

    /** Called from the calling screen's onResume. */
    public void onResume() {
        Iterator<Map.Entry<String, PendingRequest>> requests = WorkflowUriHelper.getInstance(activity).activeRequests.entrySet().iterator();
        while (requests.hasNext()) {
            Map.Entry<String, PendingRequest> entry = requests.next();
            InteractiveRequestRecord record = entry.getValue().getOriginalRequest();
            if (record.getRequestContext() != this) {
                continue;
            }
            Uri response = ResponseManager.getInstance().takeResponse(entry.getKey());
            if (response != null && listener != null) {
                requests.remove();
                listener.onRequestCompletion(activity, record, response);
            }
        }
    }
}
