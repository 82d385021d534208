package in.dortarix.godel.analytics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics record of the browser library: where it came from, how important it is, and the
 * named fields that its callers fill in.
 */
public class AnalyticsEvent {

    public enum EventSource { GODEL, UI, ACS, CONFIG, UBER }

    public enum EventLevel { INFO, CLICK, OTHER, FALLBACK, PREFERENCES, CHECK, ASYNC }

    private final long timestamp = System.currentTimeMillis();
    private EventSource source;
    private EventLevel level;
    private String name;
    private String value;
    private String category;
    private String label;
    private String action;
    private String component;
    private String fragment;

    public void setSource(EventSource source) {
        this.source = source;
    }

    public void setLevel(EventLevel level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setEvent(String event) {
        this.name = event;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("at", timestamp);
            json.putOpt("source", source == null ? null : source.name().toLowerCase(Locale.ROOT));
            json.putOpt("level", level == null ? null : level.name().toLowerCase(Locale.ROOT));
            json.putOpt("name", name);
            json.putOpt("value", value);
            json.putOpt("category", category);
            json.putOpt("label", label);
            json.putOpt("action", action);
            json.putOpt("component", component);
            json.putOpt("fragment", fragment);
        } catch (JSONException ignored) {
            // putOpt only fails on non-finite numbers, which no field holds
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
