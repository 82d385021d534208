package com.jalvibex.library.network.websocket;

import com.jalvibex.library.exchange.ExchangeNetworkEvent;
import com.jalvibex.library.network.NetworkEventRecorder;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Wraps an OkHttp WebSocket so that its opening, messages sent and received, closing and failure
 * are recorded as network events, then passes each call on to the real socket or listener.
 */
public class LoggingWebSocket implements WebSocket {
    private final String id = UUID.randomUUID().toString();
    private WebSocket delegateSocket;
    private WebSocketListener delegateListener;

    private final WebSocketListener loggingListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            record(NetworkEvent.WebSocketEventType.Open, null);
            delegateListener.onOpen(LoggingWebSocket.this, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            record(NetworkEvent.WebSocketEventType.Message, text);
            delegateListener.onMessage(LoggingWebSocket.this, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            record(NetworkEvent.WebSocketEventType.Message, null);
            delegateListener.onMessage(LoggingWebSocket.this, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            delegateListener.onClosing(LoggingWebSocket.this, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            record(NetworkEvent.WebSocketEventType.Close, reason);
            delegateListener.onClosed(LoggingWebSocket.this, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            ExchangeNetworkEvent event = newEvent(NetworkEvent.WebSocketEventType.Error);
            event.error = String.valueOf(t);
            NetworkEventRecorder.getInstance().record(event);
            delegateListener.onFailure(LoggingWebSocket.this, t, response);
        }
    };

    public void setDelegateListener(WebSocketListener listener) {
        this.delegateListener = listener;
    }

    public WebSocketListener getLoggingListener() {
        return loggingListener;
    }

    public void setDelegateSocket(WebSocket socket) {
        this.delegateSocket = socket;
    }

    @Override
    public Request request() {
        return delegateSocket.request();
    }

    @Override
    public long queueSize() {
        return delegateSocket.queueSize();
    }

    @Override
    public boolean send(String text) {
        record(NetworkEvent.WebSocketEventType.Send, text);
        return delegateSocket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        record(NetworkEvent.WebSocketEventType.Send, null);
        return delegateSocket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return delegateSocket.close(code, reason);
    }

    @Override
    public void cancel() {
        delegateSocket.cancel();
    }

    private ExchangeNetworkEvent newEvent(NetworkEvent.WebSocketEventType type) {
        ExchangeNetworkEvent event = new ExchangeNetworkEvent();
        event.timestamp = System.currentTimeMillis();
        event.id = id;
        event.type = "websocket";
        event.webSocketEventType = type.toString();
        if (delegateSocket != null) {
            event.url = delegateSocket.request().url().toString();
        }
        return event;
    }

    private void record(NetworkEvent.WebSocketEventType type, String body) {
        ExchangeNetworkEvent event = newEvent(type);
        event.body = NetworkEventRecorder.getInstance().limitBody(event, body);
        NetworkEventRecorder.getInstance().record(event);
    }
}
