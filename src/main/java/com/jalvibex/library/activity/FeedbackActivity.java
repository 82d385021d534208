package com.jalvibex.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvibex.library.Jalvibex;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.feedback.FeedbackManager;
import com.jalvibex.library.serverapi.data.feedback.InitialMessage;
import com.jalvibex.library.serverapi.data.feedback.ReceivedMessage;

import java.util.ArrayList;

/**
 * The feedback conversation with the app's developer: the messages so far, and a field to write a
 * new one. While open, the conversation is synced every few seconds.
 */
public class FeedbackActivity extends Activity implements FeedbackManager.FeedbackListener {
    private ArrayAdapter<String> adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView messagesView = new ListView(this);
        messagesView.setAdapter(adapter);

        final EditText input = new EditText(this);
        Button sendButton = new Button(this);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.length() > 0) {
                InitialMessage message = new InitialMessage();
                message.text = text;
                input.setText("");
                JalvibexCore.getInstance().getFeedbackManager().addInitialMessage(message);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(messagesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(input);
        root.addView(sendButton);
        setContentView(root);

        FeedbackManager manager = JalvibexCore.getInstance().getFeedbackManager();
        manager.addListener(this, true);
        for (InitialMessage message : manager.getInitialMessages()) {
            onMessageAdded(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalvibexCore.getInstance().getFeedbackManager().handleNetworkChange();
        JalvibexCore.getInstance().getFeedbackManager().startPeriodicSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JalvibexCore.getInstance().getFeedbackManager().stopPeriodicSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalvibexCore.getInstance().getFeedbackManager().removeListener(this);
        Jalvibex.onFeedbackActivityClosed();
    }

    @Override
    public void onMessagesReceived(ArrayList<ReceivedMessage> messages) {
        show(messages);
    }

    @Override
    public void onPreviousMessagesReceived(ArrayList<ReceivedMessage> messages) {
        show(messages);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onMessageAdded(InitialMessage message) {
        runOnUiThread(() -> adapter.add(message.text));
    }

    @Override
    public void onMessageSent(InitialMessage originalMessage, ReceivedMessage newMessage) {
    }

    /**
     * Shows the stored conversation and saves the shown messages, which marks them read.
     */
    private void show(final ArrayList<ReceivedMessage> shown) {
        runOnUiThread(() -> {
            FeedbackManager manager = JalvibexCore.getInstance().getFeedbackManager();
            adapter.clear();
            for (ReceivedMessage message : manager.getMessages()) {
                adapter.add(message.text);
            }
            for (InitialMessage message : manager.getInitialMessages()) {
                adapter.add(message.text);
            }
            manager.saveReceivedMessages(shown);
        });
    }
}
