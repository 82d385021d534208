package com.jalvibex.library.events.tracking;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.StorageType;
import com.jalvibex.library.events.EventListener;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.GeneralEventFile;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;
import com.jalvibex.library.serverapi.data.event.InternalLogFile;
import com.jalvibex.library.serverapi.data.event.LogEvent;
import com.jalvibex.library.serverapi.data.event.LogFile;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;
import com.jalvibex.library.serverapi.data.event.NetworkEventFile;
import com.jalvibex.library.serverapi.data.event.Trace;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.serverapi.data.event.TraceFile;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records what happens in the app while the library runs: log lines, the library's own log,
 * general and network events, and named traces (values that change over time, such as app_state or
 * network). Each buffer keeps the newest entries only. writeGeneration puts a copy of everything
 * into a report's generation folder.
 */
public class EventTracker {
    public enum CaptureState {
        Active,
        Paused
    }

    public enum AppState {
        Foreground,
        Background
    }

    private static final int MAX_ENTRIES = 1000;
    private static final int FILE_VERSION = 1;

    private final Object lock = new Object();
    private final ArrayList<LogEvent> logs = new ArrayList<>();
    private final ArrayList<InternalLogEvent> internalLogs = new ArrayList<>();
    private final ArrayList<GeneralEvent> events = new ArrayList<>();
    private final ArrayList<NetworkEvent> networkEvents = new ArrayList<>();
    private final LinkedHashMap<String, List<TraceEvent>> traces = new LinkedHashMap<>();

    public void log(LogEvent logEvent) {
        synchronized (lock) {
            if (logEvent instanceof InternalLogEvent) {
                addBounded(internalLogs, (InternalLogEvent) logEvent);
            } else {
                addBounded(logs, logEvent);
            }
        }
    }

    public void log(String message, JalvibexLogLevel level) {
        LogEvent logEvent = new LogEvent(System.currentTimeMillis()).withMessage(message);
        logEvent.setLevel(level);
        log(logEvent);
    }

    public void addEvent(Event event) {
        addEvent(event, false);
    }

    /**
     * notify also tells the library's event listener about a named general event.
     */
    public void addEvent(Event event, boolean notify) {
        synchronized (lock) {
            if (event instanceof NetworkEvent) {
                addBounded(networkEvents, (NetworkEvent) event);
            } else if (event instanceof GeneralEvent) {
                addBounded(events, (GeneralEvent) event);
            }
        }
        if (notify && event instanceof GeneralEvent) {
            notifyListener(((GeneralEvent) event).name, ((GeneralEvent) event).params);
        }
    }

    /**
     * Adds a new value to the named trace and tells the event listener about it.
     */
    public void addTraceEvent(String name, TraceEvent traceEvent) {
        synchronized (lock) {
            List<TraceEvent> trace = traces.get(name);
            if (trace == null) {
                trace = new ArrayList<>();
                traces.put(name, trace);
            }
            addBounded(trace, traceEvent);
        }
        notifyListener(name, traceEvent.valueForListener != null ? traceEvent.valueForListener : traceEvent.value);
    }

    public void setTraceEvent(String name, TraceEvent traceEvent) {
        addTraceEvent(name, traceEvent);
    }

    public void logEvent(String name, TraceEvent traceEvent) {
        addTraceEvent(name, traceEvent);
    }

    /**
     * The latest value of the named trace, or null when it has none.
     */
    public Object getTraceValue(String name) {
        synchronized (lock) {
            List<TraceEvent> trace = traces.get(name);
            return trace == null || trace.isEmpty() ? null : trace.get(trace.size() - 1).value;
        }
    }

    /**
     * The tracker writes no log_ files of its own, so none of them is still in use by it.
     */
    public boolean containsFile(String fileName) {
        return false;
    }

    /**
     * Writes the recorded logs, events, network events and traces as the generation's JSON files.
     */
    public void writeGeneration(ResourceStore store, int generation, StorageType storageType) throws IOException {
        LogFile logFile = new LogFile();
        InternalLogFile internalLogFile = new InternalLogFile();
        GeneralEventFile eventFile = new GeneralEventFile();
        NetworkEventFile networkEventFile = new NetworkEventFile();
        TraceFile traceFile = new TraceFile();
        synchronized (lock) {
            logFile.logs = new ArrayList<>(logs);
            internalLogFile.logs = new ArrayList<>(internalLogs);
            eventFile.events = new ArrayList<>(events);
            networkEventFile.events = new ArrayList<>(networkEvents);
            List<Trace> traceList = new ArrayList<>();
            for (Map.Entry<String, List<TraceEvent>> entry : traces.entrySet()) {
                Trace trace = new Trace().withName(entry.getKey());
                trace.events = new ArrayList<>(entry.getValue());
                traceList.add(trace);
            }
            traceFile.traces = traceList.toArray(new Trace[0]);
        }
        logFile.version = FILE_VERSION;
        internalLogFile.version = FILE_VERSION;
        eventFile.version = FILE_VERSION;
        networkEventFile.version = FILE_VERSION;
        traceFile.version = FILE_VERSION;

        write(store.logsJsonPath(generation, storageType), logFile.toJsonObject().toString());
        write(store.internalLogsJsonPath(generation, storageType), internalLogFile.toJsonObject().toString());
        write(store.systemEventsJsonPath(generation, storageType), eventFile.toJsonObject().toString());
        write(store.networkEventsJsonPath(generation, storageType), networkEventFile.toJsonObject().toString());
        write(store.systemTracesJsonPath(generation, storageType), traceFile.toJsonObject().toString());
    }

    private static void write(String path, String json) throws IOException {
        FileUtils.writeStringToFile(new File(path), json, StandardCharsets.UTF_8);
    }

    private void notifyListener(String name, Object value) {
        EventListener listener = JalvibexCore.getInstance().getEventListenerRef();
        if (listener != null && name != null) {
            listener.onEvent(name, value == null ? null : value.toString());
        }
    }

    private static <T> void addBounded(List<T> list, T item) {
        list.add(item);
        if (list.size() > MAX_ENTRIES) {
            list.remove(0);
        }
    }
}
