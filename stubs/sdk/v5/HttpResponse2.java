package v5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Login with Amazon's HTTP response (the SDK is not served by the registry here):
 * status, headers and body of one answer.
 */
public final class HttpResponse2 {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResponse2(int statusCode, Map<String, List<String>> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public static Map<String, List<String>> getHeaders(HttpURLConnection connection) {
        return connection.getHeaderFields();
    }

    /** The body of the answer, read from the error stream when the status is an error. */
    public static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
