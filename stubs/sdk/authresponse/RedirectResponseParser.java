package authresponse;

import android.net.Uri;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Login with Amazon's redirect parser (the SDK is not served by the registry here): a
 * redirect with an "error" parameter becomes an AuthError, any other its parameters as JSON.
 */
public final class RedirectResponseParser {
    public final JSONObject response = new JSONObject();
    private AuthError error;

    public RedirectResponseParser(Uri uri) {
        String code = uri.getQueryParameter("error");
        if (code != null) {
            String description = uri.getQueryParameter("error_description");
            AuthError.ERROR_TYPE type = "access_denied".equals(code) ? AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED
                    : "invalid_grant".equals(code) ? AuthError.ERROR_TYPE.ERROR_INVALID_GRANT
                    : AuthError.ERROR_TYPE.ERROR_SERVER_REPSONSE;
            error = new AuthError(description != null ? description : code, type);
            return;
        }
        try {
            for (String name : uri.getQueryParameterNames()) {
                response.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            error = new AuthError("Unreadable redirect", e, AuthError.ERROR_TYPE.ERROR_JSON);
        }
    }

    public AuthError getError() {
        return error;
    }
}
