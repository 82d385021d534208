package com.jalvibex.library.screencapture;

/**
 * A captured stream: the recorded video, or a single frame (a screenshot).
 */
public enum StreamType {
    Video,
    SingleFrame
}
