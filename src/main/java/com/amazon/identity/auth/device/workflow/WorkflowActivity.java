/*
 * Receives the browser's redirect back into the app, records it for the waiting request, and
 * brings the screen that started that request back to the front before closing itself.
 * handleRedirect stores workflow URIs in ResponseManager under the request id and hands other URIs
 * to WorkflowUriHelper.processRedirect. onCreate then looks that id up in the helper's
 * activeRequests.
 */
package com.amazon.identity.auth.device.workflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.ResponseManager;
import com.amazon.identity.auth.device.WorkflowUriHelper;

import authrequest.PendingRequest;

@SuppressLint({"Registered"})
public final class WorkflowActivity extends Activity {
    // Fully qualified name of this class, passed to handleRedirect as the caller name.
    public static final String activityName = "com.amazon.identity.auth.device.workflow.WorkflowActivity";

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        PendingRequest pendingRequest;
        super.onCreate(savedInstanceState);
        try {
            String requestId = WorkflowUriHelper.extractRequestId(getIntent().getData());
            handleRedirect(getIntent().getData(), this, requestId, activityName);
            pendingRequest = WorkflowUriHelper.getInstance(this).activeRequests.get(requestId);
            // An unknown request id raises AuthError, which the catch below absorbs, so the
            // activity still finishes.
            if (pendingRequest == null) {
                throw new AuthError(String.format("Could not find request id: %s in active requests", requestId), AuthError.ERROR_TYPE.ERROR_UNKNOWN);
            }
            Intent invokingIntent = pendingRequest.getOriginalRequest().getRequestContext().getInvokingIntent();
            if (invokingIntent != null) {
                // CLEAR_TOP with SINGLE_TOP reuses the existing instance of the invoking activity
                // and removes anything stacked above it, instead of creating a new copy.
                invokingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(invokingIntent);
            }
        } catch (AuthError e) {
            getIntent().getData().toString();
        }
        // Runs after success and after AuthError, so this activity never stays on screen.
        finish();
    }

    public static void handleRedirect(Uri url, Activity activity, String requestId, String name) {
        // A null Uri is ignored, and a false result from processRedirect or any AuthError is
        // swallowed, so callers see no failure.
        if (url != null) {
            try {
                if (WorkflowUriHelper.isWorkflowUri(url)) {
                    ResponseManager.getInstance().putResponse(requestId, url);
                } else if (!WorkflowUriHelper.getInstance(activity.getApplicationContext()).processRedirect(url, activity.getApplicationContext(), null)) {
                    url.toString();
                }
            } catch (AuthError e) {
                url.toString();
            }
        }
    }
}
