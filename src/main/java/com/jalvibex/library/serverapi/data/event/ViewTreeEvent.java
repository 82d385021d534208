/*
 * Pairs an Event timestamp with a snapshot of the view hierarchy, which ViewInfo converts to and
 * from JSON under the "viewTree" key.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.view.ViewInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class ViewTreeEvent extends Event implements Serializable {

    private static final String sLogTag = ViewTreeEvent.class.getSimpleName();

    public ViewInfo viewTree;

    public static ViewTreeEvent fromJsonObject(JSONObject jObject)
    {
        // Unlike the other event parsers here, this one has no null check or try/catch, so
        // anything thrown reaches the caller. optJSONObject gives null when "viewTree" is missing
        // or is not an object.
        ViewTreeEvent result = new ViewTreeEvent();
        fillFromJson(jObject, result);

        result.viewTree = ViewInfo.fromJson(jObject.optJSONObject("viewTree"));

        return result;
    }

    @Override
    public void fillJsonObject(JSONObject jObject) {
        super.fillJsonObject(jObject);

        try {
            jObject.put("viewTree", ViewInfo.toJson(viewTree));
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }
    }

    public ViewTreeEvent() {
        super();
    }

    public ViewTreeEvent(long timestamp) {
        super(timestamp);
    }
}
