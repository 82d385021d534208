package com.jalvibex.library.serverapi.data.feedback;

/**
 * Who wrote a feedback message: the app's developer, or the user of the app.
 */
public enum MessageType {
    Developer,
    User
}
