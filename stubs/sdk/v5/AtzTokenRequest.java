package v5;

import android.content.Context;
import android.net.Uri;

import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.endpoint.AbstractHTTPSRequest;
import com.amazon.identity.auth.device.token.RefreshAtzToken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import android.util.Pair;

/**
 * Stand-in for Login with Amazon's token refresh request (the SDK is not served by the registry
 * here): posts the refresh token to the token endpoint. The endpoint is a setting,
 * "amazon.auth.endpoint", that points at this machine.
 */
public final class AtzTokenRequest extends AbstractHTTPSRequest<AtzTokenResponse> {
    private final RefreshAtzToken refreshToken;
    private final AppInfo appInfo;
    private String body;

    public AtzTokenRequest(Context context, RefreshAtzToken refreshToken, AppInfo appInfo) {
        this.refreshToken = refreshToken;
        this.appInfo = appInfo;
    }

    @Override
    public String a() {
        return System.getProperty("amazon.auth.endpoint", "https://127.0.0.1:8443") + "/auth/o2/token";
    }

    @Override
    public void f() {
        body = new Uri.Builder()
                .appendQueryParameter("grant_type", "refresh_token")
                .appendQueryParameter("refresh_token", refreshToken.token)
                .appendQueryParameter("client_id", appInfo.clientId)
                .build().getEncodedQuery();
        c.add(new Pair<>("Content-Type", "application/x-www-form-urlencoded"));
        c.add(new Pair<>("Accept", "application/json"));
    }

    @Override
    public void h(HttpsURLConnection connection) throws ProtocolException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
    }

    @Override
    public void i() {
    }

    @Override
    public void j(HttpsURLConnection connection) throws IOException {
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public AtzTokenResponse c(HttpResponse2 response) {
        return new AtzTokenResponse(response);
    }
}
