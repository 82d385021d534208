package com.jalvibex.library.feedback;

import java.util.ArrayList;

/**
 * Told the texts of new messages from the app's developer.
 */
public interface OnNewFeedbackListener {
    void onNewFeedback(ArrayList<String> messages);
}
