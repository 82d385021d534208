/*
 * Makes sure a server session exists, doing the work off the main thread. doInBackground reuses
 * the stored access token unless a refresh is forced; otherwise it posts a create-session request
 * and either stores the response or turns the failure into a JalvibexException. The result comes
 * back through handleResult, which logs errors other than a missing network. buildError also
 * reacts to specific server error codes by adding a session filter and, for some codes, marking
 * the stored session invalid.
 */
package com.jalvibex.library.task.session;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvibex.library.Jalvibex;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexException;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateSessionRequest;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.StringUtils;

import java.io.IOException;
import java.text.MessageFormat;

import retrofit2.Response;

public class CreateSessionTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {

    private static final String sLogTag = CreateSessionTask.class.getSimpleName();

    private final String mAppToken;
    /**
     * When true, a session request is sent even if a stored access token exists.
     */
    private final boolean mForceRefresh;

    public CreateSessionTask(String appToken, boolean forceRefresh){
        super();
        mAppToken = appToken;
        mForceRefresh = forceRefresh;
    }

    @Override
    protected AsyncTaskResult<Boolean> doInBackground(Void... params) {
        try {
            JalvibexCore core = JalvibexCore.getInstance();

            CreateSessionResponse sessionResponse = core.getStorage().getSession();

            String accessToken = "";

            if(sessionResponse != null && sessionResponse.result != null) {
                accessToken = sessionResponse.result.access_token;
            }

            // For example, a stored token "abc" with mForceRefresh false returns success at once
            // with no network call; an empty token or a forced refresh continues to the request.
            if(!StringUtils.isNullOrEmpty(accessToken) && !mForceRefresh){
                return new AsyncTaskResult<>(true);
            }

            CreateSessionRequest createSessionRequest = new CreateSessionRequest();
            createSessionRequest.app_token = mAppToken;
            // The current token, possibly empty, is sent along with the app token and environment.
            createSessionRequest.access_token = accessToken;
            createSessionRequest.environment = core.buildEnvironment(core.getApplication());

            JalvibexService service = SendBundleManager.getInstance().getRetrofit().create(JalvibexService.class);

            // execute() is Retrofit's blocking call, which is why it runs in doInBackground rather
            // than on the main thread.
            Response<CreateSessionResponse> response = service.createSession(createSessionRequest).execute();

            // A 2xx status is not enough: the body must also report ok and carry no error object
            // before it replaces the stored session.
            if (response.isSuccessful() && response.body().ok && response.body().error == null){
                core.getStorage().setSession(response.body());
            }
            else {
                return new AsyncTaskResult<>(buildError(response));
            }
        }
        catch (Exception | OutOfMemoryError e) {
            return new AsyncTaskResult<>(e);
        }

        // Only the success path reaches this line. The Boolean is always true, so callers should
        // test hasError.
        return new AsyncTaskResult<>(true);
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<Boolean> result) {
        handleResult(result);
    }

    /**
     * Kept apart from onPostExecute and protected, so subclasses can override the handling.
     */
    protected void handleResult(AsyncTaskResult<Boolean> result){
        super.onPostExecute(result);

        if(result.hasError()){
            // A missing network is expected, so only other error types are logged.
            if(JalvibexException.ErrorType.fromThrowable(result.getError()) != JalvibexException.ErrorType.NetworkUnavailable){
                InternalLogger.logError(sLogTag, "CreateSessionTask failed", result.getError());
            }
        }
    }

    /**
     * Reached both for 2xx responses whose body reports failure and for non-2xx responses.
     */
    private JalvibexException buildError(Response<CreateSessionResponse> error) throws IOException {
        JalvibexCore core = JalvibexCore.getInstance();
        // A non-2xx answer has no body; its error object comes in the error body.
        CreateSessionResponse body = error.isSuccessful() ? error.body() : CreateSessionResponse.fromJsonString(error.errorBody().string());

        // The message shows the server's error object, or "HTTP" plus the status code when no body
        // could be read.
        String message = "CreateSessionTask failed with error: " + (body != null ? body.error : "HTTP " + error.code());
        JalvibexException exception = new JalvibexException(message);

        // Codes not listed leave the exception with its default error type and change no stored
        // state.
        if(body != null && body.error != null) {
            int code = body.error.code;
            switch (code){
                case 11004: // application type mismatch
                    InternalLogger.logInfo(sLogTag, "Got APPLICATION_TYPE_MISMATCH_CODE for the app token " +
                            mAppToken, true);
                    Log.w(Jalvibex.LOG_TAG, MessageFormat.format("It seems that application token {0} " +
                            "belongs to an application of another type (iOS or Web)", mAppToken));
                    core.addSessionFilter();
                    break;
                case 14019: // invalid app token
                    InternalLogger.logInfo(sLogTag, "Invalid app token, kill SDK.", true);
                    core.addSessionFilter();
                    break;
                case 99098: // unsupported SDK version
                    handleUnsupportedVersion();
                    break;
                case 99099: // server asked to kill the SDK
                    InternalLogger.logDebug(sLogTag, "Server asked to kill SDK");
                    core.addSessionFilter();
                    break;
                default:
                    break;
            }

            // 99099 is absent here: it adds the session filter but keeps the stored session and
            // the exception's default type.
            if(code == 14019
                    || code == 99098
                    || code == 11004 ){
                exception.setErrorType(JalvibexException.ErrorType.InvalidAppToken);
                // Overwrites the stored session with one flagged invalid, replacing the previous
                // response.
                core.getStorage().setSession(new CreateSessionResponse().withIsInvalid(true));
            }
        }

        return exception;
    }

    /**
     * Public and static, so it can be called without a task instance. It logs the last stored
     * version, warns the developer, and saves 99098 in storage as the special session error code.
     */
    public static void handleUnsupportedVersion() {
        JalvibexCore core = JalvibexCore.getInstance();
        String version = core.getStorage().getLastVersion();
        InternalLogger.logInfo(sLogTag, "Got UNSUPPORTED_SDK_TOKEN_CODE for the version " + version, true);
        Log.w(Jalvibex.LOG_TAG, MessageFormat.format("Jalvibex version {0} is too old. Please, update Jalvibex to a newer version.", version));
        core.getStorage().setSpecialSessionErrorCode(99098);
    }
}
