/*
 * Records one touch sample (position, pressure, contact radii and pointer tool) as an Event that
 * can be written to and read from JSON. getTool translates Android tool types into the library's
 * own TOOL_ codes. fromJsonObject reads back exactly the keys that fillJsonObject writes.
 */
package com.jalvibex.library.serverapi.data.event;

import android.view.MotionEvent;

import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class TouchEvent extends Event implements Serializable {

    /**
     * Report codes for the pointer tool; they differ from MotionEvent's TOOL_TYPE values, so
     * convert through getTool, which never returns TOOL_REMOTE.
     */
    public static final int TOOL_TOUCH = 1;
    public static final int TOOL_MOUSE = 2;
    public static final int TOOL_PEN  = 3;
    public static final int TOOL_REMOTE = 4;
    public static final int TOOL_OTHER = 5;
    public static final int TOOL_ERASER = 6;

    private static final String sLogTag = TouchEvent.class.getSimpleName();

    /**
     * Touch phases with lower-case string forms; the type field itself is a plain String.
     */
    public enum Type {
        Begin("begin"),
        End("end"),
        Move("move");

        private String mStringValue;

        Type(String stringValue)
        {
            mStringValue = stringValue;
        }

        @Override
        public String toString()
        {
            return mStringValue;
        }
    }

    public String id;
    public String type;
    public int x;
    public int y;
    public float force;
    public int tool;
    public float majorRadius;
    public float minorRadius;

    public TouchEvent(long timestamp) {
        super(timestamp);
    }

    public static TouchEvent fromJsonObject(JSONObject rootObject)
    {
        if (rootObject == null) return null;

        TouchEvent result = null;
        try {
            // Base Event fields are filled first. Absent keys keep 0 or null, and a wrongly typed
            // value such as "x":"left" makes the whole event null. Fractional fields arrive as
            // double and are narrowed to float.
            result = new TouchEvent();
            fillFromJson(rootObject, result);

            if (rootObject.has("id")) {
                result.id = rootObject.getString("id");
            }

            if (rootObject.has("type")) {
                result.type = rootObject.getString("type");
            }

            if (rootObject.has("x")) {
                result.x = rootObject.getInt("x");
            }

            if (rootObject.has("y")) {
                result.y = rootObject.getInt("y");
            }

            if (rootObject.has("force")) {
                result.force = (float)rootObject.getDouble("force");
            }

            if (rootObject.has("tool")) {
                result.tool = rootObject.getInt("tool");
            }

            if (rootObject.has("majorRadius")) {
                result.majorRadius = (float)rootObject.getDouble("majorRadius");
            }

            if (rootObject.has("minorRadius")) {
                result.minorRadius = (float)rootObject.getDouble("minorRadius");
            }

        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + rootObject.toString(), ex);
            return null;
        }

        return result;
    }

    // Maps Android's MotionEvent tool types to the tool codes used in reports.
    public static int getTool(int androidTool) {
        // Any value outside the four listed cases maps to TOOL_OTHER; for example,
        // MotionEvent.TOOL_TYPE_UNKNOWN gives 5.
        switch (androidTool) {
            case MotionEvent.TOOL_TYPE_FINGER: return TOOL_TOUCH;
            case MotionEvent.TOOL_TYPE_MOUSE: return TOOL_MOUSE;
            case MotionEvent.TOOL_TYPE_STYLUS: return TOOL_PEN;
            case MotionEvent.TOOL_TYPE_ERASER: return TOOL_ERASER;
            default: return TOOL_OTHER;
        }
    }

    /**
     * Expects an Android tool type, not a TOOL_ code. setTool(MotionEvent.TOOL_TYPE_STYLUS) stores
     * TOOL_PEN (3). setTool(TOOL_PEN) passes 3, which is TOOL_TYPE_MOUSE, and so stores TOOL_MOUSE
     * (2).
     */
    public void setTool(int androidTool) {
        tool = getTool(androidTool);
    }

    @Override
    public void fillJsonObject(JSONObject jObject) {
        super.fillJsonObject(jObject);

        try {

            // id and type are skipped when null, while the numeric fields are always written,
            // zeros included. A NaN or infinite float makes put throw; this is logged and leaves
            // the later keys unwritten.
            jObject.putOpt("id", id);
            jObject.putOpt("type", type);

            jObject.put("x", x);
            jObject.put("y", y);
            jObject.put("force", force);
            jObject.put("tool", tool);
            jObject.put("majorRadius", majorRadius);
            jObject.put("minorRadius", minorRadius);
        }
        catch (Exception ex)
        {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }
    }

    public TouchEvent()
    {
        super();
    }
}
