package v5;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Login with Amazon's token response (the SDK is not served by the registry here):
 * the tokens of a 200 answer, or the OAuth error of any other as an AuthError.
 */
public final class AtzTokenResponse extends Response2 {
    public AuthorizationToken accessToken;
    public AuthorizationToken refreshToken;

    public AtzTokenResponse(HttpResponse2 httpResponse) {
        super(httpResponse);
    }

    public void validate() throws AuthError {
        JSONObject json;
        try {
            json = new JSONObject(httpResponse.body);
        } catch (JSONException e) {
            throw new AuthError("Unreadable token response, status " + httpResponse.statusCode, e, AuthError.ERROR_TYPE.ERROR_JSON);
        }
        if (httpResponse.statusCode != 200 || json.has("error")) {
            String code = json.optString("error");
            String description = json.optString("error_description", code);
            throw new AuthError(description, "invalid_grant".equals(code) ? AuthError.ERROR_TYPE.ERROR_INVALID_GRANT
                    : "access_denied".equals(code) ? AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED
                    : AuthError.ERROR_TYPE.ERROR_SERVER_REPSONSE);
        }
        accessToken = new AuthorizationToken(json.optString("access_token"));
        refreshToken = new AuthorizationToken(json.optString("refresh_token"));
    }
}
