/*
 * Turns the three InteractiveListener callbacks into three abstract handlers for subclasses. A
 * completed request's redirect Uri is parsed by RedirectResponseParser: a parse error is routed to
 * handleError, otherwise the parsed JSON goes to handleSuccess. Request errors and cancels pass
 * straight through. The callbacks are final, so subclasses only ever see parsed results.
 */
package com.amazon.identity.auth.device.workflow;

import authresponse.CancelResult;
import authresponse.RedirectResponseParser;

import android.content.Context;
import android.net.Uri;

import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.Objects;

import org.json.JSONObject;

public abstract class BaseWorkflowListener<T, U, V> implements InteractiveListener<T, U, V> {

    /**
     * Receives the JSON parsed from the redirect Uri, and only when the parser reported no error.
     */
    public abstract void handleSuccess(Context context, InteractiveRequestRecord interactiveRequestRecord, JSONObject jSONObject);

    public abstract void handleError(Context context, InteractiveRequestRecord interactiveRequestRecord, Exception exc);

    public abstract void handleCancel(Context context, InteractiveRequestRecord interactiveRequestRecord, CancelResult cancelResult);

    @Override
    public final void onRequestCompletion(Context context, InteractiveRequestRecord request, Uri response) {
        RedirectResponseParser parser = new RedirectResponseParser(response);
        // A parse error wins over any response, so handleSuccess never runs for that redirect.
        if (parser.getError() != null) {
            parser.getError().getMessage();
            handleError(context, request, parser.getError());
            return;
        }
        Objects.toString(parser.response);
        handleSuccess(context, request, parser.response);
    }

    @Override
    public final void onRequestError(Context context, InteractiveRequestRecord request, Exception exception) {
        exception.getMessage();
        handleError(context, request, exception);
    }

    @Override
    public final void onRequestCancel(Context context, InteractiveRequestRecord request, CancelResult cancelResult) {
        handleCancel(context, request, cancelResult);
    }
}
