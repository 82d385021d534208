package com.jalvibex.library.serverapi.data;

import android.graphics.Bitmap;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Size of the report's screenshot and whether the user drew on it.
 */
public class ScreenshotAttrs implements JsonConvertible, Serializable {
    private static final String sLogTag = ScreenshotAttrs.class.getSimpleName();

    public int width;
    public int height;
    public boolean has_annotations;

    public ScreenshotAttrs() { }

    public ScreenshotAttrs(Bitmap screenshot, boolean hasAnnotations) {
        this.width = screenshot.getWidth();
        this.height = screenshot.getHeight();
        this.has_annotations = hasAnnotations;
    }

    public static ScreenshotAttrs fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        ScreenshotAttrs attrs = new ScreenshotAttrs();
        attrs.width = jsonObj.optInt("width");
        attrs.height = jsonObj.optInt("height");
        attrs.has_annotations = jsonObj.optBoolean("has_annotations");
        return attrs;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("has_annotations", has_annotations);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
