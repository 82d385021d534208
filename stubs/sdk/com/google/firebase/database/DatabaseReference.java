package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference. A value listener is told the node's
 * value on the main thread when it is added and again whenever the value read over REST changes
 * (the node is read every few seconds while the listener stays). A listener is held by the node's
 * address, so any reference to the node removes it. The path ".info/connected" is false while the
 * database doesn't answer. A failed read is reported through onCancelled.
 */
public class DatabaseReference {
    private static final long POLL_SECONDS = 3;
    private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "database-reference");
        t.setDaemon(true);
        return t;
    });
    private static final Map<List<Object>, ScheduledFuture<?>> LISTENERS = new ConcurrentHashMap<>();

    private final String databaseUrl;
    private final String path;
    private final Handler main = new Handler(Looper.getMainLooper());

    DatabaseReference(String databaseUrl, String path) {
        this.databaseUrl = databaseUrl;
        this.path = path.startsWith("/") ? path.substring(1) : path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final String[] last = {null};
        ScheduledFuture<?> future = POLLER.scheduleWithFixedDelay(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = read();
            } catch (Exception e) {
                if (".info/connected".equals(path)) {
                    deliver(listener, last, new DataSnapshot(path, Boolean.FALSE), "false");
                } else {
                    main.post(() -> {
                        if (LISTENERS.containsKey(key(listener))) listener.onCancelled(new DatabaseError(e.toString()));
                    });
                }
                return;
            }
            deliver(listener, last, snapshot, String.valueOf(snapshot.getValue()));
        }, 0, POLL_SECONDS, TimeUnit.SECONDS);
        ScheduledFuture<?> old = LISTENERS.put(key(listener), future);
        if (old != null) old.cancel(false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        ScheduledFuture<?> future = LISTENERS.remove(key(listener));
        if (future != null) future.cancel(false);
    }

    private List<Object> key(ValueEventListener listener) {
        return Arrays.asList(databaseUrl + "/" + path, listener);
    }

    private void deliver(ValueEventListener listener, String[] last, DataSnapshot snapshot, String key) {
        if (key.equals(last[0])) return;
        last[0] = key;
        main.post(() -> {
            if (LISTENERS.containsKey(key(listener))) listener.onDataChange(snapshot);
        });
    }

    private DataSnapshot read() throws Exception {
        JsonElement json = JsonParser.parseString(fetch(databaseUrl + "/" + path + ".json"));
        return new DataSnapshot(path, DataSnapshot.toValue(json));
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new java.io.IOException("HTTP " + code + " for " + address);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
