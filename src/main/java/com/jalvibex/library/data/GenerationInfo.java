/*
 * Tracks one numbered generation of data as it moves through the sending stages in State, together
 * with the issue response, error counters and storage type, and stores that record as JSON.
 * isSendingFinished compares ordinals, so the order of the State constants matters. fromJsonObject
 * and toJsonObject use the same keys, and FROM_JSON_CREATOR exposes fromJsonObject through
 * JsonCreator.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonCreator;
import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CompareUtils;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * The class represents generation info that can be converted to and from JSON.
 */
public class GenerationInfo implements JsonConvertible {
    private static final String sLogTag = GenerationInfo.class.getSimpleName();

    /**
     * Compares only the Generation field; records with the same number compare as equal whatever
     * their state.
     */
    public static final Comparator<GenerationInfo> GenerationComparator = new Comparator<GenerationInfo>() {
        @Override
        public int compare(GenerationInfo left, GenerationInfo right) {
            return CompareUtils.compare(left.Generation, right.Generation);
        }
    };

    /**
     * Delegates to fromJsonObject, so it returns null for null or unparsable JSON.
     */
    public static final JsonCreator<GenerationInfo> FROM_JSON_CREATOR = new JsonCreator<GenerationInfo>() {
        @Override
        public GenerationInfo create(JSONObject json) {
            return GenerationInfo.fromJsonObject(json);
        }
    };

    /**
     * Enumeration of possible stages of generation sending.
     */
    public enum State {
        /**
         * Data saving stage.
         */
        SaveData,
        /**
         * Bundle forming stage.
         */
        FormBundle,
        /**
         * Issue creation stage.
         */
        CreateIssue,
        /**
         * Bundle uploading stage.
         */
        UploadBundle,
        /**
         * Temporary data cleanup stage.
         */
        Cleanup,
        /**
         * Sending completed stage.
         */
        Complete;

        /**
         * Cleanup and Complete count as finished because their ordinals are at least Cleanup's.
         * Adding a constant before Cleanup changes the result, and a null state throws
         * NullPointerException.
         */
        public static boolean isSendingFinished(State state) {
            return state.ordinal() >= Cleanup.ordinal();
        }
    }

    public int Generation;
    public State BundleState;
    public CreateIssueResponse IssueResponse;
    public boolean NotifyServerOnBundleUploadError;
    public int SendErrorCount;
    public int FormBundleErrorCount;
    public StorageType Storage;

    /**
     * A new generation starts at SaveData, with zero counters and a null IssueResponse.
     */
    public GenerationInfo(int generation, StorageType type) {
        this.Generation = generation;
        this.BundleState = GenerationInfo.State.SaveData;
        this.Storage = type;
    }

    /**
     * Shallow copy: IssueResponse is the same object as in the source, so changing it affects both
     * records.
     */
    public GenerationInfo(GenerationInfo anotherGenerationInfo) {
        this.Generation = anotherGenerationInfo.Generation;
        this.BundleState = anotherGenerationInfo.BundleState;
        this.IssueResponse = anotherGenerationInfo.IssueResponse;
        this.NotifyServerOnBundleUploadError = anotherGenerationInfo.NotifyServerOnBundleUploadError;
        this.SendErrorCount = anotherGenerationInfo.SendErrorCount;
        this.FormBundleErrorCount = anotherGenerationInfo.FormBundleErrorCount;
        this.Storage = anotherGenerationInfo.Storage;
    }

    /**
     * Leaves BundleState and Storage null and Generation 0 until fromJsonObject fills them.
     */
    public GenerationInfo() {
    }

    /**
     * Converts a generic {@link JSONObject} into a {@link GenerationInfo}.
     *
     * @param Json JSON object of {@link GenerationInfo}.
     * @return {@link GenerationInfo} instance, or {@code null}.
     */
    public static GenerationInfo fromJsonObject(JSONObject Json) {
        // A null argument returns null without logging.
        if (Json == null) {
            return null;
        }

        try {
            GenerationInfo resultGenerationInfo = new GenerationInfo();
            if (Json.has("Generation")) {
                resultGenerationInfo.Generation = Json.getInt("Generation");
            }

            if (Json.has("BundleState")) {
                // An unknown state name throws IllegalArgumentException, and the outer catch
                // discards the whole record.
                resultGenerationInfo.BundleState = State.valueOf(Json.getString("BundleState"));
            }

            if (Json.has("CreateIssueResponse")) {
                // The JSON key is "CreateIssueResponse", not the field name.
                resultGenerationInfo.IssueResponse = CreateIssueResponse.fromJsonObject(Json.getJSONObject("CreateIssueResponse"));
            }

            if (Json.has("NotifyServerOnBundleUploadError")) {
                resultGenerationInfo.NotifyServerOnBundleUploadError = Json.getBoolean("NotifyServerOnBundleUploadError");
            }

            if (Json.has("SendErrorCount")) {
                resultGenerationInfo.SendErrorCount = Json.getInt("SendErrorCount");
            }

            if (Json.has("FormBundleErrorCount")) {
                resultGenerationInfo.FormBundleErrorCount = Json.getInt("FormBundleErrorCount");
            }

            // Unlike BundleState, an unknown storage name is only logged: Storage stays null and
            // the rest of the record is kept.
            if (Json.has("StorageType")) {
                try {
                    resultGenerationInfo.Storage = StorageType.valueOf(Json.getString("StorageType"));
                } catch (IllegalArgumentException e) {
                    InternalLogger.logError(sLogTag, "Failed to parse json StorageType field for: " + Json.toString(), e);
                }
            }

            return resultGenerationInfo;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + Json.toString(), e);
            return null;
        }
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject Json = new JSONObject();
        try {
            // Generation and both counters are always written; BundleState, IssueResponse and
            // Storage are omitted when null.
            Json.put("Generation", Generation);

            if (BundleState != null) {
                Json.put("BundleState", BundleState.name());
            }

            if (IssueResponse != null) {
                Json.put("CreateIssueResponse", IssueResponse.toJsonObject());
            }

            Json.put("NotifyServerOnBundleUploadError", NotifyServerOnBundleUploadError);
            Json.put("SendErrorCount", SendErrorCount);
            Json.put("FormBundleErrorCount", FormBundleErrorCount);

            if (Storage != null) {
                Json.put("StorageType", Storage.name());
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return Json;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names, so "CreateIssueResponse" and "StorageType" appear here
        // instead of the field names.
        return "GenerationInfo{" +
                "Generation=" + Generation +
                ", BundleState=" + BundleState +
                ", CreateIssueResponse=" + IssueResponse +
                ", NotifyServerOnBundleUploadError=" + NotifyServerOnBundleUploadError +
                ", SendErrorCount=" + SendErrorCount +
                ", FormBundleErrorCount=" + FormBundleErrorCount +
                ", StorageType=" + Storage +
                '}';
    }
}
