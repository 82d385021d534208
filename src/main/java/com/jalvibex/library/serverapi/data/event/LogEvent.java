/*
 * Holds a log entry with a message and an int level on top of the inherited timestamp, usable both
 * as a JSON record and through the JalvibexLog interface. The level is stored as the int code of
 * JalvibexLogLevel, and it is turned into or out of the enum only in getLevel, setLevel and the
 * LogRecord constructor. Parsing goes through the static fillFromJson, which InternalLogEvent
 * reuses. fillJsonObject adds message and level after the timestamp.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.logs.JalvibexLog;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.ObjectUtils;

import java.util.logging.LogRecord;

import org.json.JSONObject;

public class LogEvent extends Event implements JalvibexLog {
    private static final String sLogTag = LogEvent.class.getSimpleName();

    // members
    public String message;
    public int level; // int value of JalvibexLogLevel

    public LogEvent() {
    }

    public LogEvent(long timestamp) {
        super(timestamp);
    }

    protected LogEvent(LogEvent other) {
        super(other);
        this.message = other.message;
        this.level = other.level;
    }

    /**
     * Takes the time, message and level from a java.util.logging record; getMessage returns the
     * raw message, so parameters such as {0} are not filled in.
     */
    public LogEvent(LogRecord record) {
        super(record.getMillis());
        this.message = record.getMessage();
        this.level = JalvibexLogLevel.fromLogRecordLevel(record.getLevel()).getIntValue();
    }

    //region Builder
    public LogEvent withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores the int as given, without checking it against JalvibexLogLevel values.
     */
    public LogEvent withLevel(int level) {
        this.level = level;
        return this;
    }
    //endregion

    public static void fillFromJson(JSONObject jsonObj, LogEvent event) {
        // Returns early on null input; otherwise a failure partway leaves the keys read before it
        // set and the later fields unchanged.
        if (jsonObj == null) {
            return;
        }

        try {
            Event.fillFromJson(jsonObj, event);

            if (jsonObj.has("message")) {
                event.message = jsonObj.getString("message");
            }

            if (jsonObj.has("level")) {
                event.level = jsonObj.getInt("level");
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }
    }

    /**
     * Returns null only for null input, since fillFromJson logs its own errors; a malformed entry
     * becomes an event with a null message, level 0 and, when there is no timestamp, the current
     * time.
     */
    public static LogEvent fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        LogEvent event = new LogEvent();

        LogEvent.fillFromJson(jsonObj, event);

        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a LogEvent and an InternalLogEvent never compare equal, even
        // when their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        LogEvent logEvent = (LogEvent) o;

        if (!super.equals(o)) {
            return false;
        }

        if (level != logEvent.level) {
            return false;
        }
        if (message != null ? !message.equals(logEvent.message) : logEvent.message != null) {
            return false;
        }
        return true;
    }

    @Override
    public void fillJsonObject(JSONObject jsonObj) {
        super.fillJsonObject(jsonObj);

        try {
            jsonObj.putOpt("message", this.message);
            jsonObj.put("level", this.level);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
    }

    @Override
    public int hashCode() {
        // Combines the timestamp hash with message and level, the same fields that equals
        // compares.
        return ObjectUtils.hash(super.hashCode(), message, level);
    }

    //region JalvibexLog
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public JalvibexLogLevel getLevel() {
        // The stored int is mapped to the enum only here, so an int set by withLevel or read from
        // JSON reaches callers through fromIntValue.
        return JalvibexLogLevel.fromIntValue(level);
    }

    @Override
    public void setLevel(JalvibexLogLevel level) {
        // A null level is stored as Info rather than rejected.
        if (level == null) {
            level = JalvibexLogLevel.Info;
        }

        this.level = level.getIntValue();
    }
    //endregion
}
