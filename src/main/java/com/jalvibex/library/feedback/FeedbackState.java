package com.jalvibex.library.feedback;

/**
 * What the feedback screen shows besides the messages: a load running, the cached-message limit
 * reached, and the kind of the last error (null when there is none).
 */
public class FeedbackState {
    public enum ErrorKind {
        NetworkRelated,
        General
    }

    public volatile boolean loading;
    public volatile boolean limitReached;
    public volatile ErrorKind errorKind;
}
