package com.jalvibex.library.feedback;

import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.serverapi.data.feedback.InitialMessage;
import com.jalvibex.library.serverapi.data.feedback.MessageType;
import com.jalvibex.library.serverapi.data.feedback.ReceivedMessage;
import com.jalvibex.library.util.InternalLogger;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The feedback conversation kept on disk: received messages (oldest first), messages written but
 * not yet sent, ids of developer messages still to be marked read, the greeting, and whether the
 * history has been loaded back to its start. Every change is written to the file given to load.
 * Callers synchronize on the store.
 */
public class FeedbackStore {
    private static final String TAG = "FeedbackStore";

    private final ArrayList<ReceivedMessage> received = new ArrayList<>();
    private final ArrayList<InitialMessage> pending = new ArrayList<>();
    private final ArrayList<String> pendingReadIds = new ArrayList<>();
    private String greeting;
    private boolean complete;
    private String path;

    public void load(String path) {
        this.path = path;
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
            JSONArray messages = json.optJSONArray("received");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                ReceivedMessage message = ReceivedMessage.fromJsonObject(messages.getJSONObject(i));
                if (message != null) {
                    received.add(message);
                }
            }
            JSONArray unsent = json.optJSONArray("pending");
            for (int i = 0; unsent != null && i < unsent.length(); i++) {
                pending.add(InitialMessage.FROM_JSON_CREATOR.create(unsent.getJSONObject(i)));
            }
            JSONArray readIds = json.optJSONArray("read_ids");
            if (readIds != null) {
                pendingReadIds.addAll(JsonConverter.toStringList(readIds));
            }
            greeting = json.optString("greeting", null);
            complete = json.optBoolean("complete");
        } catch (Exception e) {
            InternalLogger.logError(TAG, "Failed to load feedback messages", e);
        }
    }

    /**
     * Drops the received messages, which the server gives again; unsent messages and read ids stay.
     */
    public void clear() {
        received.clear();
        complete = false;
        save();
    }

    public boolean isComplete() {
        return complete;
    }

    public ArrayList<ReceivedMessage> getReceivedMessages() {
        return new ArrayList<>(received);
    }

    public ArrayList<InitialMessage> getPendingMessages() {
        return new ArrayList<>(pending);
    }

    public ArrayList<String> getPendingReadIds() {
        return new ArrayList<>(pendingReadIds);
    }

    public void removePendingReadIds(List<String> ids) {
        pendingReadIds.removeAll(ids);
        save();
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
        save();
    }

    public void addMessage(ReceivedMessage message) {
        merge(message);
        save();
    }

    public void addInitialMessage(InitialMessage message) {
        pending.add(message);
        save();
    }

    /**
     * A sent message leaves the unsent list and stands as the server's message.
     */
    public void replaceMessage(InitialMessage sent, ReceivedMessage result) {
        pending.remove(sent);
        merge(result);
        save();
    }

    /**
     * Merges a page from the server. An empty page means there is nothing more to load.
     */
    public void replaceMessages(List<ReceivedMessage> messages) {
        if (messages.isEmpty()) {
            complete = true;
        }
        for (ReceivedMessage message : messages) {
            merge(message);
        }
        save();
    }

    /**
     * Messages the user has seen: unread developer messages become read and their ids wait to be
     * marked read on the server.
     */
    public void saveMessages(List<ReceivedMessage> messages) {
        for (ReceivedMessage message : messages) {
            if (message.type == MessageType.Developer && message.status == ReceivedMessage.Status.Unread
                    && !message.isSynthetic && !pendingReadIds.contains(message._id)) {
                message.status = ReceivedMessage.Status.Read;
                pendingReadIds.add(message._id);
            }
            merge(message);
        }
        save();
    }

    private void merge(ReceivedMessage message) {
        if (message == null) {
            return;
        }
        for (int i = 0; i < received.size(); i++) {
            if (message._id != null && message._id.equals(received.get(i)._id)) {
                received.set(i, message);
                return;
            }
        }
        int index = received.size();
        while (index > 0 && !received.get(index - 1).isSynthetic && received.get(index - 1).received_on > message.received_on) {
            index--;
        }
        received.add(index, message);
    }

    private void save() {
        if (path == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("received", JsonConverter.toJsonArray(received));
            json.put("pending", JsonConverter.toJsonArray(pending));
            json.put("read_ids", new JSONArray(pendingReadIds));
            json.putOpt("greeting", greeting);
            json.put("complete", complete);
            FileUtils.writeStringToFile(new File(path), json.toString(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            InternalLogger.logError(TAG, "Failed to save feedback messages", e);
        }
    }
}
