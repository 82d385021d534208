package com.jalvibex.library.network;

import com.jalvibex.library.exchange.ExchangeNetworkEvent;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.UUID;

/**
 * The OkHttp 2 form of LoggingInterceptor: records each request and its response or failure.
 */
public class LegacyLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetworkEventRecorder recorder = NetworkEventRecorder.getInstance();
        if (!recorder.isMonitoring()) {
            return chain.proceed(request);
        }
        String id = UUID.randomUUID().toString();
        recorder.record(newEvent(id, "request", request));

        ExchangeNetworkEvent responseEvent = newEvent(id, "response", request);
        try {
            Response response = chain.proceed(request);
            responseEvent.status = response.code();
            responseEvent.is_from_cache = response.cacheResponse() != null;
            recorder.record(responseEvent);
            return response;
        } catch (IOException e) {
            responseEvent.error = e.toString();
            recorder.record(responseEvent);
            throw e;
        }
    }

    private static ExchangeNetworkEvent newEvent(String id, String type, Request request) {
        return NetworkEventRecorder.newEvent(id, type, request.urlString(), request.method());
    }
}
