package com.galtatia.networkwrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request to the back end, sent with OkHttp. The answer goes to the
 * {@link OkHttpTaskListener} on the main thread, tagged with the task's request code, or with 498
 * when the server says the auth token has expired (the listener then refreshes the token and calls
 * {@link #restartTask}).
 */
public class OkHttpTask {

    /** Request code for tasks run with {@link #executeSync}, which have no listener. */
    public static final int REQ_SYNC = -1;

    private static final int TOKEN_EXPIRED_CODE = 498;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final RequestMethod method;
    private final int requestCode;
    private HashMap<String, String> headers;
    private final OkHttpTaskListener callback;
    private final boolean retryConnection;
    private String lastBody = "";

    private OkHttpTask(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.method = builder.method == null ? RequestMethod.GET : builder.method;
        this.requestCode = builder.requestCode;
        this.headers = builder.headers == null ? new HashMap<>() : builder.headers;
        this.callback = builder.callback;
        this.retryConnection = builder.retryConnection;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sends the request in the background. body is sent as is when it is a String, otherwise as
     * its JSON form; GET and DELETE without a body send none.
     */
    public void executeAsync(Object body) throws IOException {
        if (url == null) {
            throw new IOException("No URL set for request " + requestCode);
        }
        lastBody = bodyText(body);
        if (!isConnected()) {
            postNoConnection("No internet connection");
            return;
        }
        OkHttpClient taskClient = retryConnection ? client
                : client.newBuilder().retryOnConnectionFailure(false).build();
        taskClient.newCall(buildRequest(lastBody)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postNoConnection(e.getMessage() == null ? "Request failed" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                String message;
                int code;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                    message = response.message();
                    code = response.code() == TOKEN_EXPIRED_CODE || metaCode(text) == TOKEN_EXPIRED_CODE
                            ? TOKEN_EXPIRED_CODE : requestCode;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String result = text;
                final String resultMessage = message;
                final int resultCode = code;
                if (callback != null) {
                    mainHandler.post(() -> callback.onTaskComplete(OkHttpTask.this, result, resultCode, resultMessage));
                }
            }
        });
    }

    /**
     * Sends the request on the calling thread and returns the response body text.
     */
    public String executeSync(Object body) throws IOException {
        if (url == null) {
            throw new IOException("No URL set for request " + requestCode);
        }
        lastBody = bodyText(body);
        try (Response response = client.newCall(buildRequest(lastBody)).execute()) {
            ResponseBody responseBody = response.body();
            return responseBody == null ? "" : responseBody.string();
        }
    }

    /**
     * Sends the same request again with new headers (after an auth token refresh).
     */
    public void restartTask(HashMap<String, String> newHeaders) {
        if (newHeaders != null) {
            this.headers = newHeaders;
        }
        try {
            executeAsync(lastBody);
        } catch (IOException e) {
            postNoConnection(e.getMessage());
        }
    }

    private Request buildRequest(String body) {
        Request.Builder request = new Request.Builder().url(url);
        String contentType = null;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() == null || header.getValue() == null) continue;
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
            request.header(header.getKey(), header.getValue());
        }
        MediaType mediaType = contentType == null ? JSON : MediaType.parse(contentType);
        if (mediaType == null) mediaType = FORM;
        switch (method) {
            case POST:
                request.post(RequestBody.create(body, mediaType));
                break;
            case PUT:
                request.put(RequestBody.create(body, mediaType));
                break;
            case DELETE:
                if (body.isEmpty()) request.delete();
                else request.delete(RequestBody.create(body, mediaType));
                break;
            default:
                request.get();
                break;
        }
        return request.build();
    }

    private static String bodyText(Object body) {
        if (body == null) return "";
        if (body instanceof String) return (String) body;
        return new Gson().toJson(body);
    }

    private static int metaCode(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject meta = element.getAsJsonObject().getAsJsonObject("meta");
                if (meta != null && meta.has("code")) {
                    return meta.get("code").getAsInt();
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: the status code alone decides
        }
        return 0;
    }

    private boolean isConnected() {
        if (context == null) return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void postNoConnection(String message) {
        if (callback != null) {
            mainHandler.post(() -> callback.noAvailableInternetConnection(message, requestCode));
        }
    }

    public static class Builder {
        private Context context;
        private String url;
        private RequestMethod method;
        private int requestCode;
        private HashMap<String, String> headers;
        private OkHttpTaskListener callback;
        private boolean retryConnection = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(RequestMethod method) {
            this.method = method;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setHeader(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setCallback(OkHttpTaskListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder enableRetryConnection(boolean retryConnection) {
            this.retryConnection = retryConnection;
            return this;
        }

        public OkHttpTask build() {
            return new OkHttpTask(this);
        }
    }
}
