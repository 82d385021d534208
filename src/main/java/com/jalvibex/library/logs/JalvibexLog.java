package com.jalvibex.library.logs;

import com.jalvibex.library.events.JalvibexLogLevel;

/**
 * One log line as the host app sees it: its text and level.
 */
public interface JalvibexLog {
    String getMessage();

    void setMessage(String message);

    JalvibexLogLevel getLevel();

    void setLevel(JalvibexLogLevel level);
}
