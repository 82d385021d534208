/*
 * Attaches request logging to OkHttp clients, WebSockets and a Picasso downloader. The two
 * addLoggingInterceptor overloads add a logging interceptor to an OkHttp 3 builder or a legacy
 * com.squareup.okhttp client, returning early when one of that type is already present, so
 * repeated calls add it once. The Picasso downloader gets a client rebuilt through the first
 * overload.
 */
package com.jalvibex.library.util;

import java.lang.reflect.Field;

import com.jalvibex.library.network.LegacyLoggingInterceptor;
import com.jalvibex.library.network.LoggingInterceptor;
import com.jalvibex.library.network.websocket.LoggingWebSocket;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class NetworkLoggingHelper {
    private static final String TAG = "h";

    public static OkHttpClient.Builder addLoggingInterceptor(OkHttpClient.Builder builder) {
        for(Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof LoggingInterceptor) {
                return builder;
            }
        }

        return builder.addInterceptor(new LoggingInterceptor());
    }

    /**
     * Mutates the client's own interceptor list instead of building a new client.
     */
    public static void addLoggingInterceptor(com.squareup.okhttp.OkHttpClient client) {
        for(com.squareup.okhttp.Interceptor interceptor : client.interceptors()){
            if(interceptor instanceof LegacyLoggingInterceptor){
                return;
            }
        }

        client.interceptors().add(new LegacyLoggingInterceptor());
    }

    /**
     * The wrapper gets the caller's listener before the socket opens and the socket returned by
     * newWebSocket afterwards; the caller receives the wrapper, not the underlying socket.
     */
    public static WebSocket openLoggedWebSocket(OkHttpClient client, Request request, WebSocketListener listener) {
        LoggingWebSocket loggingWebSocket = new LoggingWebSocket();
        loggingWebSocket.setDelegateListener(listener);

        WebSocket webSocket = client.newWebSocket(request, loggingWebSocket.getLoggingListener());
        loggingWebSocket.setDelegateSocket(webSocket);

        return loggingWebSocket;
    }

    public static boolean addLoggingToPicassoDownloader(com.squareup.picasso.OkHttp3Downloader downloader) {
        try {
            // Reads the field "client" by name. Returns false when the field is absent or does
            // not hold an OkHttpClient.
            Field clientField = com.squareup.picasso.OkHttp3Downloader.class.getDeclaredField("client");
            clientField.setAccessible(true);

            Object obj = clientField.get(downloader);
            if (obj instanceof OkHttpClient) {
                OkHttpClient client = (OkHttpClient)obj;

                // Builds a copy of the current client with the logging interceptor and writes it
                // back into the private field, replacing the downloader's client. Any reflection
                // failure is logged and false returned.
                OkHttpClient finalClient = NetworkLoggingHelper.addLoggingInterceptor(client.newBuilder()).build();
                clientField.set(downloader, finalClient);

                return true;
            }
        }
        catch (Exception e) {
            InternalLogger.logError(TAG, "Failed to add network logging to Picasso downloader", e);
        }

        return false;
    }
}
