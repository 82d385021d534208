package com.jalvibex.library.network;

import com.jalvibex.library.exchange.ExchangeNetworkEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * An OkHttp 3 interceptor that records each request and its response (or failure) as two network
 * events sharing one id.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetworkEventRecorder recorder = NetworkEventRecorder.getInstance();
        if (!recorder.isMonitoring()) {
            return chain.proceed(request);
        }
        String id = UUID.randomUUID().toString();
        ExchangeNetworkEvent requestEvent = newEvent(id, "request", request);
        requestEvent.headers = toMap(request.headers());
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestEvent.size = buffer.size();
            requestEvent.body = recorder.limitBody(requestEvent, buffer.readUtf8());
        }
        recorder.record(requestEvent);

        ExchangeNetworkEvent responseEvent = newEvent(id, "response", request);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            responseEvent.error = e.toString();
            recorder.record(responseEvent);
            throw e;
        }
        responseEvent.status = response.code();
        responseEvent.headers = toMap(response.headers());
        responseEvent.is_from_cache = response.cacheResponse() != null;
        if (response.body() != null && isText(response.body().contentType())) {
            String body = response.peekBody(Long.MAX_VALUE).string();
            responseEvent.size = body.length();
            responseEvent.body = recorder.limitBody(responseEvent, body);
        }
        recorder.record(responseEvent);
        return response;
    }

    private static ExchangeNetworkEvent newEvent(String id, String type, Request request) {
        return NetworkEventRecorder.newEvent(id, type, request.url().toString(), request.method());
    }

    static HashMap<String, String> toMap(Headers headers) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().contains("form"));
    }
}
