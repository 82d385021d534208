package com.jalvibex.library.feedback;

import com.jalvibex.library.serverapi.data.feedback.ReceivedMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts a page of received messages in the order the store keeps: oldest first.
 */
public class MessageProcessor {
    private MessageProcessor() {
    }

    public static void processMessages(List<ReceivedMessage> messages) {
        if (messages == null) {
            return;
        }
        Collections.sort(messages, new Comparator<ReceivedMessage>() {
            @Override
            public int compare(ReceivedMessage left, ReceivedMessage right) {
                return Long.compare(left.received_on, right.received_on);
            }
        });
    }
}
