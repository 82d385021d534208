/*
 * Holds everything needed to file an issue report: text fields, severity and type, labels, user
 * attributes, video and crash data, the reason video is missing, the environment and the issue
 * source. It round-trips through JSON with fromJsonObject and toJsonObject under matching
 * PascalCase keys, and toCreateIssueRequest builds the server request from it. The constructors
 * taking a NoVideoReason also capture the current environment and stored user attributes, while
 * the no-argument one leaves every field null for JSON restore. updateNoVideoReason can later
 * refine an Unknown reason from the video info.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.attachment.ExtendedReport;
import com.jalvibex.library.attachment.ReportAttributeExtractor;
import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.Environment;
import com.jalvibex.library.serverapi.data.ScreenshotAttrs;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendBundleInfo implements JsonConvertible, Serializable {

    private static final String sLogTag = SendBundleInfo.class.getSimpleName();

    public String Summary;
    public String Description;
    public IssueSeverity Severity;
    public IssueType Type;
    public String Email;
    public ArrayList<String> Labels;

    /**
     * Holds stored user attributes merged with any report attributes; values come from
     * JsonConverter.toMap or from setReportAttributes.
     */
    public HashMap<String, Object> UserAttributes;
    /**
     * No constructor here sets VideoInfo, crashInfo or screenshotAttrs; they are filled by
     * fromJsonObject or by direct assignment.
     */
    public CompositeVideoInfo VideoInfo;
    public CrashInfo crashInfo;
    public ScreenshotAttrs screenshotAttrs;

    /**
     * Serialized by name(), so MediaProjectionUnsupported and UnsupportedDevice stay distinct in
     * JSON even though their toString values match.
     */
    public NoVideoReason noVideoReason;

    public Environment environment;

    public CreateIssueRequest.Source IssueSource;

    /**
     * Leaves every field null and skips initialize, so a bundle restored from JSON keeps its saved
     * environment instead of reading the current one.
     */
    public SendBundleInfo() {
    }

    /**
     * Reads each key only when it is present. An enum name that valueOf rejects is logged and
     * leaves that field null while parsing continues. Any other failure, such as a key holding the
     * wrong JSON type, is logged and returns null for the whole bundle.
     */
    public static SendBundleInfo fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            SendBundleInfo result = new SendBundleInfo();
            if (jsonObject.has("Summary")) {
                result.Summary = jsonObject.getString("Summary");
            }

            if (jsonObject.has("Description")) {
                result.Description = jsonObject.getString("Description");
            }

            if (jsonObject.has("Email")) {
                result.Email = jsonObject.getString("Email");
            }

            if (jsonObject.has("Severity")) {
                try {
                    result.Severity = IssueSeverity.valueOf(jsonObject.getString("Severity"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse Severity field for: " + jsonObject.toString(), ex);
                }
            }

            if (jsonObject.has("Type")) {
                try {
                    result.Type = IssueType.valueOf(jsonObject.getString("Type"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse Type field for: " + jsonObject.toString(), ex);
                }
            }

            if (jsonObject.has("VideoInfo")) {
                result.VideoInfo = CompositeVideoInfo.fromJsonObject(jsonObject.getJSONObject("VideoInfo"));
            }

            if (jsonObject.has("CrashInfo")) {
                result.crashInfo = CrashInfo.fromJsonObject(jsonObject.getJSONObject("CrashInfo"));
            }

            if (jsonObject.has("ScreenshotAttrs")) {
                result.screenshotAttrs = ScreenshotAttrs.fromJsonObject(jsonObject.getJSONObject("ScreenshotAttrs"));
            }

            if (jsonObject.has("NoVideoReason")) {
                try {
                    result.noVideoReason = NoVideoReason.valueOf(jsonObject.getString("NoVideoReason"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse NoVideoReason field for: " + jsonObject.toString(), ex);
                }
            }

            if (jsonObject.has("UserAttributes")) {
                result.UserAttributes = JsonConverter.toMap(jsonObject.get("UserAttributes"));
            }

            if (jsonObject.has("Labels")) {
                result.Labels = JsonConverter.toStringList(jsonObject.getJSONArray("Labels"));
            }
            
            if (jsonObject.has("Environment")) {
                result.environment = Environment.fromJsonObject(jsonObject.getJSONObject("Environment"));
            }

            if (jsonObject.has("IssueSource")) {
                // IssueSource is created whenever the key exists, even if type and origin are both
                // absent.
                result.IssueSource = new CreateIssueRequest.Source();
                JSONObject sourceObject = jsonObject.getJSONObject("IssueSource");
                if (sourceObject.has("type")) {
                    result.IssueSource.type = sourceObject.getString("type");
                }
                if (sourceObject.has("origin")) {
                    result.IssueSource.origin = sourceObject.getString("origin");
                }
            }

            return result;
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), ex);
            return null;
        }
    }

    /**
     * Returns null for null or malformed text; otherwise it delegates to fromJsonObject, which can
     * itself return null.
     */
    public static SendBundleInfo fromJsonString(String str) {
        if (str == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            return fromJsonObject(jsonObject);
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + str, ex);
            return null;
        }
    }

    /**
     * Reads the JalvibexCore singleton. If user attributes fail to parse, UserAttributes stays null
     * while environment is still set.
     */
    private void initialize() {
        this.environment = JalvibexCore.getInstance().buildEnvironment(JalvibexCore.getInstance().getApplication());

        try {
            this.UserAttributes = JsonConverter.toMap(JalvibexCore.getInstance().getStorage().getUserAttributes());
        } catch (JSONException e) {
            InternalLogger.logError(sLogTag, "Failed to deserialize user attributes", e);
        }
    }

    /**
     * Changes the caller's map in place before merging. Because it runs after initialize, a report
     * attribute replaces a stored user attribute with the same key, and null values are copied as
     * is.
     */
    private void setReportAttributes(HashMap<String, Object> reportAttributes) {
        if (reportAttributes == null) {
            return;
        }

        // Values that are not serializable are stored as their string representation.
        Set<Map.Entry<String, Object>> entries = reportAttributes.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            if (value != null && !(value instanceof Serializable)) {
                entry.setValue(value.toString());
            }
        }

        // UserAttributes is null when initialize failed to read stored attributes, so a fresh map
        // is created before merging.
        if (this.UserAttributes == null) {
            this.UserAttributes = new HashMap<>();
        }

        this.UserAttributes.putAll(reportAttributes);
    }

    public SendBundleInfo(NoVideoReason noVideoReason) {
        this.noVideoReason = noVideoReason;
        initialize();
    }

    public SendBundleInfo(NoVideoReason noVideoReason, String summary, String description, IssueSeverity severity) {
        this.noVideoReason = noVideoReason;
        this.Summary = summary;
        this.Description = description;
        this.Severity = severity;
        initialize();
    }

    public SendBundleInfo(NoVideoReason noVideoReason, String summary, String description, IssueSeverity severity, ArrayList<String> labels) {
        this.noVideoReason = noVideoReason;
        this.Summary = summary;
        this.Description = description;
        this.Severity = severity;
        this.Labels = labels;
        initialize();
    }

    /**
     * Copies text, severity, type and labels straight from the report's getters, so extendedReport
     * must not be null.
     */
    public SendBundleInfo(NoVideoReason noVideoReason, ExtendedReport extendedReport) {
        this.noVideoReason = noVideoReason;
        this.Summary = extendedReport.getSummary();
        this.Description = extendedReport.getDescription();
        this.Severity =  extendedReport.getSeverity();
        this.Type = extendedReport.getType();
        this.Labels = extendedReport.getLabels();
        initialize();

        HashMap<String, Object> reportAttributes = ReportAttributeExtractor.extractAttributes(extendedReport);
        setReportAttributes(reportAttributes);
    }


    /**
     * Maps bundle fields onto a CreateIssueRequest; environment, user attributes, video info and
     * the no-video reason are not copied here.
     */
    public CreateIssueRequest toCreateIssueRequest() {
        CreateIssueRequest result = new CreateIssueRequest();
        result.summary = this.Summary;
        result.description = this.Description;

        IssueSeverity severity = this.Severity;
        // A missing severity falls back to the first declared IssueSeverity constant.
        if (severity == null) {
            severity = IssueSeverity.values()[0];
        }

        result.severity = severity.getIntValue();
        // The type is sent in its toString form, whereas JSON storage uses name().
        result.type = this.Type == null ? null : this.Type.toString();
        result.email = this.Email;
        result.source = this.IssueSource;
        result.labels = this.Labels;
        // Crash signatures are attached whenever crash info exists and the type string differs
        // from Bug's, which includes a null type. For example, Type null with crashInfo set copies
        // signatures, but Type Bug does not.
        if (!IssueType.Bug.toString().equals(result.type) && this.crashInfo != null) {
            result.signatures = this.crashInfo.signatures;
        }
        return result;
    }

    /**
     * Builds one JSONObject in which putOpt drops null text fields and enums are stored by name(),
     * so fromJsonObject can read them back with valueOf. A failure partway is logged, and the keys
     * written so far are still returned.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("Summary", this.Summary);
            result.putOpt("Description", this.Description);
            result.putOpt("Email", this.Email);

            if (this.Severity != null) {
                result.put("Severity", this.Severity.name());
            }

            if (this.Type != null) {
                result.put("Type", this.Type.name());
            }

            if (this.Labels != null) {
                result.put("Labels", new JSONArray(Labels));
            }


            if (this.VideoInfo != null) {
                result.putOpt("VideoInfo", this.VideoInfo.toJsonObject());
            }

            if (this.crashInfo != null) {
                result.putOpt("CrashInfo", this.crashInfo.toJsonObject());
            }

            if (this.screenshotAttrs != null) {
                result.putOpt("ScreenshotAttrs", this.screenshotAttrs.toJsonObject());
            }

            if (this.noVideoReason != null) {
                result.put("NoVideoReason", this.noVideoReason.name());
            }

            if (this.UserAttributes != null) {
                result.put("UserAttributes", JsonConverter.toJson(this.UserAttributes));
            }

            if (this.environment != null) {
                JSONObject environmentObject = this.environment.toJsonObject();
                // Environment is omitted when its own conversion yields null.
                if (environmentObject != null) {
                    result.put("Environment", environmentObject);
                }
            }

            if (this.IssueSource != null) {
                JSONObject sourceObject = new JSONObject();

                sourceObject.putOpt("type", this.IssueSource.type);
                sourceObject.putOpt("origin", this.IssueSource.origin);

                result.put("IssueSource", sourceObject);
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return result;
    }

    /**
     * Only an Unknown reason is refined. If any video item has a disk memory level that
     * DiskMemoryLevel.isNormal rejects, the reason becomes LowDiskMemory at the first such item.
     * Null items are skipped, and other reasons stay unchanged.
     */
    public void updateNoVideoReason() {
        if (this.noVideoReason != NoVideoReason.Unknown) {
            return;
        }

        if (this.VideoInfo == null) {
            return;
        }

        Set<Map.Entry<String, VideoInfoItem>> videoInfoItems = this.VideoInfo.getEntries();
        Iterator<Map.Entry<String, VideoInfoItem>> iterator = videoInfoItems.iterator();

        Map.Entry<String, VideoInfoItem> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getValue() != null && !DiskMemoryLevel.isNormal(entry.getValue().diskMemoryLevel)) {
                this.noVideoReason = NoVideoReason.LowDiskMemory;
                return;
            }
        }

    }
}
