/*
 * Holds launch settings split into Video, General, Network, Custom and Anr groups, which all read
 * and write one shared HashMap recording which keys were explicitly set. Group setters update
 * their typed entry and record the new value in that map. fromJsonObject hands each category
 * object to its group, which turns strings into enums and numbers into floats and marks every key
 * it reads as set. toJsonObject writes back only set keys per category, so defaults are left out,
 * while toMap merges every built-in value with the set map into one flat key-value map.
 */
package com.jalvibex.library;

import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.data.FrameRate;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.VideoMode;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.network.NetworkDefaults;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LaunchOptions
{
    private static final String sLogTag = LaunchOptions.class.getSimpleName();

    /**
     * Top-level JSON property names; each names one nested category object read by fromJsonObject
     * and written by toJsonObject.
     */
    private static final String VIDEO_CATEGORY_KEY = "Video";
    private static final String GENERAL_CATEGORY_KEY = "General";
    private static final String NETWORK_CATEGORY_KEY = "Network";
    private static final String CUSTOM_CATEGORY_KEY = "Custom";
    private static final String ANR_CATEGORY_KEY = "Anr";

    /**
     * Flat map of every option key explicitly set, whether by a setter, a JSON fill or Custom.put.
     * Built-in and custom keys share this one namespace. It is declared before the group fields
     * because instance initializers run in textual order, and each group is handed this map by
     * reference when it is built.
     */
    private final HashMap<String, Object> mSetOptions = new HashMap<>();

    /**
     * Every group gets the same set map, so a write through any group shows up in this object's
     * toMap and toJsonObject.
     */
    public final Video Video = new Video(mSetOptions);
    public final General General = new General(mSetOptions);
    public final Network Network = new Network(mSetOptions);
    public final Custom Custom = new Custom(mSetOptions);
    public final Anr Anr = new Anr(mSetOptions);

    /**
     * Treats the object as restorable only if it has a General, Video or Network category, so an
     * object holding only Custom or Anr returns false. Any exception, such as the
     * NullPointerException from a null argument, is logged and yields false.
     */
    static boolean canRestoreFrom(JSONObject jsonObject) {
        try {
            return jsonObject.has(GENERAL_CATEGORY_KEY)
                    || jsonObject.has(VIDEO_CATEGORY_KEY)
                    || jsonObject.has(NETWORK_CATEGORY_KEY);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
            return false;
        }
    }

    /**
     * Builds a fresh instance and fills each category present, in the order General, Video,
     * Network, Custom, Anr; missing categories keep their defaults. Null input gives null. A
     * category value that is not a JSON object makes getJSONObject throw, and the outer catch then
     * discards the partly filled instance and returns null. Errors inside a group's own fill are
     * caught by that group, so they never reach this catch.
     */
    static LaunchOptions fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            LaunchOptions launchOptions = new LaunchOptions();

            if (jsonObject.has(GENERAL_CATEGORY_KEY)) {
                JSONObject generalJsonObject = jsonObject.getJSONObject(GENERAL_CATEGORY_KEY);
                launchOptions.General.fillFromJsonObject(generalJsonObject);
            }

            if (jsonObject.has(VIDEO_CATEGORY_KEY)) {
                JSONObject videoJsonObject = jsonObject.getJSONObject(VIDEO_CATEGORY_KEY);
                launchOptions.Video.fillFromJsonObject(videoJsonObject);
            }

            if (jsonObject.has(NETWORK_CATEGORY_KEY)) {
                JSONObject networkJsonObject = jsonObject.getJSONObject(NETWORK_CATEGORY_KEY);
                launchOptions.Network.fillFromJsonObject(networkJsonObject);
            }

            if (jsonObject.has(CUSTOM_CATEGORY_KEY)) {
                JSONObject customJsonObject = jsonObject.getJSONObject(CUSTOM_CATEGORY_KEY);
                launchOptions.Custom.fillFromJsonObject(customJsonObject);
            }

            if (jsonObject.has(ANR_CATEGORY_KEY)) {
                JSONObject anrJsonObject = jsonObject.getJSONObject(ANR_CATEGORY_KEY);
                launchOptions.Anr.fillFromJsonObject(anrJsonObject);
            }

            return launchOptions;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), e);
            return null;
        }
    }

    /**
     * putOpt skips null values, so a Custom group whose conversion returned null is left out,
     * while a group with nothing set still appears as an empty object.
     */
    JSONObject toJsonObject()
    {
        JSONObject json = new JSONObject();

        try {
            json.putOpt(GENERAL_CATEGORY_KEY, General.toJsonObject());
            json.putOpt(VIDEO_CATEGORY_KEY, Video.toJsonObject());
            json.putOpt(NETWORK_CATEGORY_KEY, Network.toJsonObject());
            json.putOpt(CUSTOM_CATEGORY_KEY, Custom.toJsonObject());
            json.putOpt(ANR_CATEGORY_KEY, Anr.toJsonObject());
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return json;
    }

    /**
     * Starts from every current value of General, Video, Network and Anr, defaults included, then
     * overlays the set map. The overlay adds custom entries, which no fillMap writes, and lets a
     * custom entry replace a built-in value with the same key. For example,
     * Custom.put("MaxDataSize", 7) gives 7 here while getMaxDataSize still returns the group's own
     * 50.
     */
    HashMap<String, Object> toMap()
    {
        HashMap<String, Object> result = new HashMap<>();

        this.General.fillMap(result);
        this.Video.fillMap(result);
        this.Network.fillMap(result);
        this.Anr.fillMap(result);

        for (Map.Entry<String, Object> entry : mSetOptions.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * One typed option. key names it in the set map and in toMap; alternateKey, when non-empty,
     * replaces it as the JSON property name. value starts as the default and is mutable so setters
     * and JSON fills can replace it in place.
     */
    private static class OptionEntry<T> {
        private final String key;
        private final String alternateKey;
        private T value;

        OptionEntry(String key, T value) {
            this.key = key;
            this.alternateKey = null;
            this.value = value;
        }

        OptionEntry(String key, String alternateKey, T value) {
            this.key = key;
            this.alternateKey = alternateKey;
            this.value = value;
        }

        /**
         * Example: Anr's debugger entry has key AnrIgnoreDebugger and alternate key
         * IgnoreDebugger, so JSON uses IgnoreDebugger while the set map uses AnrIgnoreDebugger.
         */
        String getJsonKey() {
            return StringUtils.isNullOrEmpty(this.alternateKey) ? this.key : this.alternateKey;
        }
    }

    /**
     * Base for the typed groups. Subclass constructors must add every entry to mAllOptions,
     * because that list is all that fillFromJsonObject, fillMap and toJsonObject iterate. An entry
     * left out keeps its value but is never loaded, mapped or serialized.
     */
    private static class OptionGroup {
        protected final List<OptionEntry<?>> mAllOptions = new ArrayList<>();
        protected final HashMap<String, Object> mSetOptions;

        private OptionGroup(HashMap<String, Object> setOptions) {
            mSetOptions = setOptions;
        }

        /**
         * For each registered option whose JSON key is present, converts the JSON value toward the
         * type of the option's current value and stores it.
         */
        void fillFromJsonObject(JSONObject jsonObject)
        {
            try {
                // The raw OptionEntry type lets any Object be assigned to value; the checks below
                // choose a conversion by the runtime class of the current value.
                for (OptionEntry option : mAllOptions) {
                    if (jsonObject.has(option.getJsonKey())) {
                        Object jsonValue = jsonObject.get(option.getJsonKey());

                        // A string becomes an enum of the current value's class; for example, a
                        // LogLevel of "Verbose" becomes JalvibexLogLevel.Verbose. An option whose
                        // current value is null, like ScreenshotEnabled before it is set, fails
                        // every instanceof test and takes the raw value.
                        if (jsonValue instanceof String && !(option.value instanceof String)) {
                            try {
                                String stringValue = (String)jsonValue;
                                if (option.value instanceof VideoMode) {
                                    option.value = VideoMode.valueOf(stringValue);
                                } else if (option.value instanceof FrameRate) {
                                    option.value = FrameRate.valueOf(stringValue);
                                } else if (option.value instanceof JalvibexLogLevel) {
                                    option.value = JalvibexLogLevel.valueOf(stringValue);
                                } else if (option.value instanceof IssueSeverity) {
                                    option.value = IssueSeverity.valueOf(stringValue);
                                } else {
                                    option.value = jsonValue;
                                }
                            } catch (IllegalArgumentException ex) {
                                // On an unknown name the previous value is kept, yet the put below
                                // still runs, so the option is marked set with that old value.
                                InternalLogger.logError(sLogTag, "Failed to parse enum value: " + jsonValue, ex);
                            }
                        } else if (option.value instanceof Float && jsonValue instanceof Number) {
                            option.value = ((Number)jsonValue).floatValue();
                        } else {
                            option.value = jsonValue;
                        }

                        // Records the value under the map key, not the JSON key, so the set map
                        // uses the same names as the setters.
                        mSetOptions.put(option.key, option.value);
                    }
                }
            }
            catch (Exception e) {
                // An exception ends the loop early; options handled before it keep their new
                // values and their set marks.
                InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), e);
            }
        }

        /**
         * Copies every registered option's current value, defaults and nulls included, so set and
         * unset options look alike here.
         */
        void fillMap(HashMap<String, Object> items) {

            for (OptionEntry<?> option : mAllOptions) {
                items.put(option.key, option.value);
            }
        }

        /**
         * Emits only options found in the set map, keyed by JSON key, so defaults are omitted and
         * a later fill leaves those options at the receiving instance's defaults. putOpt drops
         * null values.
         */
        JSONObject toJsonObject() {
            JSONObject json = new JSONObject();

            try {
                for (OptionEntry<?> option : mAllOptions) {
                    if (mSetOptions.containsKey(option.key)) {
                        json.putOpt(option.getJsonKey(), option.value);
                    }
                }
            } catch (Exception e) {
                InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
            }

            return json;
        }
    }

    /**
     * Two boolean options, both false by default; the debugger option uses a different JSON key
     * from its map key.
     */
    public static class Anr extends OptionGroup {
        private final OptionEntry<Boolean> mHandleAnr = new OptionEntry<>("HandleAnr", Boolean.FALSE);
        private final OptionEntry<Boolean> mIgnoreDebugger = new OptionEntry<>("AnrIgnoreDebugger", "IgnoreDebugger", Boolean.FALSE);

        Anr(HashMap<String, Object> setOptions) {
            super(setOptions);

            OptionEntry<?>[] options = new OptionEntry<?>[] { mHandleAnr, mIgnoreDebugger };

            Collections.addAll(mAllOptions, options);
        }

        public boolean isHandleAnr() {
            return mHandleAnr.value;
        }

        public boolean isIgnoreDebugger() {
            return mIgnoreDebugger.value;
        }

        /**
         * Every setter in the groups follows this pattern: update the entry, then record the value
         * under its map key, which is what makes toJsonObject include it.
         */
        public void setHandleAnr(boolean handleAnr) {
            mHandleAnr.value = handleAnr;
            mSetOptions.put(mHandleAnr.key, handleAnr);
        }

        public void setIgnoreDebugger(boolean ignoreDebugger) {
            mIgnoreDebugger.value = ignoreDebugger;
            mSetOptions.put(mIgnoreDebugger.key, ignoreDebugger);
        }
    }

    /**
     * Free-form options with no typed entries. Each value lives in a private map and is also put
     * into the shared set map, so custom entries reach LaunchOptions.toMap even though this class
     * has no fillMap.
     */
    public static class Custom {
        private final HashMap<String, Object> mCustomOptions = new HashMap<>();
        private final HashMap<String, Object> mSetOptions;

        public Custom(HashMap<String, Object> setOptions) {
            mSetOptions = setOptions;
        }

        /**
         * Checks only custom entries; a built-in key set through a typed setter is not found here.
         */
        public boolean containsKey(Object key) {
            return mCustomOptions.containsKey(key);
        }

        /**
         * Puts every converted pair, overwriting custom keys with the same names and keeping the
         * others. A failure in JsonConverter.toMap is logged and adds nothing.
         */
        void fillFromJsonObject(JSONObject jsonObject) {
            try {
                Map<String, Object> map = JsonConverter.toMap(jsonObject);

                for (Map.Entry<String, Object> optionPair : map.entrySet()) {
                    this.put(optionPair.getKey(), optionPair.getValue());
                }
            }
            catch (Exception e) {
                InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), e);
            }
        }

        public Object get(String key) {
            return mCustomOptions.get(key);
        }

        /**
         * A later put replaces an earlier one with the same key in both maps; a null value is
         * stored as a mapping to null.
         */
        public void put(String key, Object value) {
            mSetOptions.put(key, value);
            mCustomOptions.put(key, value);
        }

       /**
        * Returns null when conversion fails, and LaunchOptions.toJsonObject then omits the
        * category through putOpt.
        */
       JSONObject toJsonObject() {
            try {
                return JsonConverter.toJsonObject(mCustomOptions);
            } catch (Exception e) {
                InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
            }

            return null;
        }
    }

    /**
     * HTTP monitoring options: monitoring is on by default and the body size default comes from
     * NetworkDefaults. The size entry's key, bodySizeLimit, serves as both its map key and its
     * JSON key.
     */
    public static class Network extends OptionGroup {
        private final OptionEntry<Boolean> mRecordHttpBodyWithoutType = new OptionEntry<>("RecordHttpBodyWithoutType", Boolean.FALSE);

        private final OptionEntry<Boolean> mMonitorNetwork = new OptionEntry<>("MonitorNetwork", Boolean.TRUE);

        private final OptionEntry<Integer> mMaxNetworkBodySize = new OptionEntry<>("bodySizeLimit", NetworkDefaults.DEFAULT_BODY_SIZE_LIMIT);

        Network(HashMap<String, Object> setOptions) {
            super(setOptions);

            OptionEntry<?>[] options = new OptionEntry<?>[] {mRecordHttpBodyWithoutType, mMonitorNetwork, mMaxNetworkBodySize};

            Collections.addAll(mAllOptions, options);
        }

        public int getMaxNetworkBodySize() {
            return mMaxNetworkBodySize.value;
        }

        public boolean isMonitorNetwork() {
            return mMonitorNetwork.value;
        }

        public boolean isRecordHttpBodyWithoutType() {
            return mRecordHttpBodyWithoutType.value;
        }

        public void setMaxNetworkBodySize(int maxNetworkBodySize) {
            // Clamps negatives to zero: -10 is stored as 0, and 4096 stays 4096.
            int newValue = Math.max(0, maxNetworkBodySize);
            mMaxNetworkBodySize.value = newValue;
            mSetOptions.put(mMaxNetworkBodySize.key, newValue);
        }

        public void setMonitorNetwork(boolean monitorNetwork) {
            mMonitorNetwork.value = monitorNetwork;
            mSetOptions.put(mMonitorNetwork.key, monitorNetwork);
        }

        public void setRecordHttpBodyWithoutType(boolean recordHttpBodyWithoutType) {
            mRecordHttpBodyWithoutType.value = recordHttpBodyWithoutType;
            mSetOptions.put(mRecordHttpBodyWithoutType.key, recordHttpBodyWithoutType);
        }
    }

    /**
     * Reporting, logging and upload options. isNdkCrashReport and setNdkCrashReport are
     * package-private, unlike the other accessors.
     */
    public static class General extends OptionGroup {
        private final OptionEntry<Boolean> mShakeToTrigger = new OptionEntry<>("ShakeToReport", Boolean.TRUE);
        private final OptionEntry<Boolean> mNotificationBarTrigger = new OptionEntry<>("NotificationBarTrigger", Boolean.TRUE);
        private final OptionEntry<Boolean> mCrashReport = new OptionEntry<>("CrashReport", Boolean.TRUE);
        private final OptionEntry<Boolean> mNdkCrashReport = new OptionEntry<>("NdkCrashReport", Boolean.FALSE);
        private final OptionEntry<JalvibexLogLevel> mLogLevel = new OptionEntry<>("LogLevel", JalvibexLogLevel.Verbose);
        private final OptionEntry<Boolean> mCaptureLogs = new OptionEntry<>("CaptureLogs", Boolean.TRUE);
        private final OptionEntry<Boolean> mServiceMode = new OptionEntry<>("ServiceMode", Boolean.FALSE);

        /**
         * Default 50; setMaxDataSize keeps values set through it at 3 or more.
         */
        private final OptionEntry<Integer> mMaxDataSize = new OptionEntry<>("MaxDataSize", 50);

        private final OptionEntry<Boolean> mWifiOnlyUpload = new OptionEntry<>("WifiOnlyUpload", Boolean.FALSE);
        private final OptionEntry<Boolean> mReportPrioritySelector = new OptionEntry<>("JalvibexReportPrioritySelector", Boolean.FALSE);
        private final OptionEntry<IssueSeverity> mDefaultCrashPriority = new OptionEntry<>("JalvibexDefaultCrashPriority", IssueSeverity.Blocker);
        private final OptionEntry<IssueSeverity> mDefaultBugPriority = new OptionEntry<>("JalvibexDefaultBugPriority", IssueSeverity.High);
        private OptionEntry<Boolean> mCaptureDeviceAndNetworkNames = new OptionEntry<>("CaptureDeviceAndNetworkNames", Boolean.TRUE);
        private final OptionEntry<Boolean> mViewHierarchyEnabled = new OptionEntry<>("ViewHierarchyEnabled", Boolean.TRUE);

        private final OptionEntry<Boolean> mReportSummaryRequired = new OptionEntry<>("ReportSummaryRequired", Boolean.FALSE);
        private final OptionEntry<Boolean> mReportDescriptionRequired = new OptionEntry<>("ReportDescriptionRequired", Boolean.FALSE);
        private final OptionEntry<Boolean> mReportEmailRequired = new OptionEntry<>("ReportEmailRequired", Boolean.FALSE);
        /**
         * Key ReportLabelsEnabled backs the ReportLabelsFieldEnabled accessors.
         */
        private final OptionEntry<Boolean> mReportShowLabels = new OptionEntry<>("ReportLabelsEnabled", Boolean.FALSE);
        private final OptionEntry<Boolean> mReportLabelsRequired = new OptionEntry<>("ReportLabelsRequired", Boolean.FALSE);

        General(HashMap<String, Object> setOptions) {
            super(setOptions);

            OptionEntry<?>[] options = new OptionEntry<?>[] {
                    mShakeToTrigger, mNotificationBarTrigger, mCrashReport, mNdkCrashReport, mLogLevel, mCaptureLogs, mServiceMode,
                    mMaxDataSize, mWifiOnlyUpload, mReportPrioritySelector, mDefaultCrashPriority, mDefaultBugPriority,
                    mCaptureDeviceAndNetworkNames, mViewHierarchyEnabled,
                    mReportSummaryRequired, mReportDescriptionRequired, mReportEmailRequired,
                    mReportShowLabels, mReportLabelsRequired
            };

            Collections.addAll(mAllOptions, options);
        }

        public IssueSeverity getDefaultBugPriority() {
            return mDefaultBugPriority.value;
        }

        public IssueSeverity getDefaultCrashPriority() {
            return mDefaultCrashPriority.value;
        }

        public JalvibexLogLevel getLogLevel() {
            return mLogLevel.value;
        }

        public int getMaxDataSize() {
            return mMaxDataSize.value;
        }

        public boolean isCaptureDeviceAndNetworkNames() {
            return mCaptureDeviceAndNetworkNames.value;
        }

        public boolean isCaptureLogs() {
            return mCaptureLogs.value;
        }

        public boolean isCrashReport() {
            return mCrashReport.value;
        }

        boolean isNdkCrashReport() {
            return mNdkCrashReport.value;
        }

        public boolean isNotificationBarTrigger() {
            return mNotificationBarTrigger.value;
        }

        public boolean isReportDescriptionRequired() {
            return mReportDescriptionRequired.value;
        }

        public boolean isReportEmailRequired() {
            return mReportEmailRequired.value;
        }

        public boolean isReportLabelsFieldEnabled() {
            return mReportShowLabels.value;
        }

        public boolean isReportLabelsRequired() {
            return mReportLabelsRequired.value;
        }

        public boolean isReportPrioritySelector() {
            return mReportPrioritySelector.value;
        }

        public boolean isReportSummaryRequired() {
            return mReportSummaryRequired.value;
        }

        public boolean isServiceMode() {
            return mServiceMode.value;
        }

        public boolean isShakeToTrigger() {
            return mShakeToTrigger.value;
        }

        public boolean isViewHierarchyEnabled() {
            return mViewHierarchyEnabled.value;
        }

        public boolean isWifiOnlyUpload() {
            return mWifiOnlyUpload.value;
        }

        /**
         * Always returns false and has no backing entry, so nothing about it is stored or
         * serialized.
         */
        @Deprecated
        public boolean isUseSdCard() {
            return false;
        }

        public void setCaptureDeviceAndNetworkNames(boolean captureDeviceAndNetworkNames) {
            mCaptureDeviceAndNetworkNames.value = captureDeviceAndNetworkNames;
            mSetOptions.put(mCaptureDeviceAndNetworkNames.key, captureDeviceAndNetworkNames);
        }

        public void setCaptureLogs(boolean captureLogs) {
            mCaptureLogs.value = captureLogs;
            mSetOptions.put(mCaptureLogs.key, captureLogs);
        }

        public void setCrashReport(boolean crashReport) {
            mCrashReport.value = crashReport;
            mSetOptions.put(mCrashReport.key, crashReport);
        }

        public void setDefaultBugPriority(IssueSeverity severity) {
            mDefaultBugPriority.value = severity;
            mSetOptions.put(mDefaultBugPriority.key, severity);
        }

        public void setDefaultCrashPriority(IssueSeverity severity) {
            mDefaultCrashPriority.value = severity;
            mSetOptions.put(mDefaultCrashPriority.key, severity);
        }

        public void setLogLevel(JalvibexLogLevel logLevel) {
            mLogLevel.value = logLevel;
            mSetOptions.put(mLogLevel.key, logLevel);
        }

        public void setMaxDataSize(int maxDataSize) {
            // Raises values below 3 to 3: 1 and 0 become 3, and 100 stays 100.
            maxDataSize = Math.max(3, maxDataSize);
            mMaxDataSize.value = maxDataSize;
            mSetOptions.put(mMaxDataSize.key, maxDataSize);
        }

        void setNdkCrashReport(boolean ndkCrashReport) {
            mNdkCrashReport.value = ndkCrashReport;
            mSetOptions.put(mNdkCrashReport.key, ndkCrashReport);
        }

        public void setNotificationBarTrigger(boolean notificationBarTrigger) {
            mNotificationBarTrigger.value = notificationBarTrigger;

            mSetOptions.put(mNotificationBarTrigger.key, notificationBarTrigger);
        }

        public void setReportDescriptionRequired(boolean reportDescriptionRequired) {
            mReportDescriptionRequired.value = reportDescriptionRequired;
            mSetOptions.put(mReportDescriptionRequired.key, reportDescriptionRequired);
        }

        public void setReportEmailRequired(boolean reportEmailRequired) {
            mReportEmailRequired.value = reportEmailRequired;
            mSetOptions.put(mReportEmailRequired.key, reportEmailRequired);
        }

        public void setReportLabelsFieldEnabled(boolean reportLabelsFieldEnabled) {
            mReportShowLabels.value = reportLabelsFieldEnabled;
            mSetOptions.put(mReportShowLabels.key, reportLabelsFieldEnabled);
        }

        public void setReportLabelsRequired(boolean reportLabelsRequired) {
            mReportLabelsRequired.value = reportLabelsRequired;
            mSetOptions.put(mReportLabelsRequired.key, reportLabelsRequired);
        }

        public void setReportPrioritySelector(boolean reportPrioritySelector) {
            mReportPrioritySelector.value = reportPrioritySelector;
            mSetOptions.put(mReportPrioritySelector.key, reportPrioritySelector);
        }

        public void setReportSummaryRequired(boolean reportSummaryRequired) {
            mReportSummaryRequired.value = reportSummaryRequired;
            mSetOptions.put(mReportSummaryRequired.key, reportSummaryRequired);
        }

        public void setServiceMode(boolean serviceModeEnabled) {
            mServiceMode.value = serviceModeEnabled;
            mSetOptions.put(mServiceMode.key, serviceModeEnabled);
        }

        public void setShakeToTrigger(boolean shakeToTrigger) {
            mShakeToTrigger.value = shakeToTrigger;
            mSetOptions.put(mShakeToTrigger.key, shakeToTrigger);
        }

        public void setViewHierarchyEnabled(boolean viewHierarchyEnabled) {
            mViewHierarchyEnabled.value = viewHierarchyEnabled;
            mSetOptions.put(mViewHierarchyEnabled.key, viewHierarchyEnabled);
        }

        public void setWifiOnlyUpload(boolean wifiOnlyUpload) {
            mWifiOnlyUpload.value = wifiOnlyUpload;
            mSetOptions.put(mWifiOnlyUpload.key, wifiOnlyUpload);
        }

        /**
         * Does nothing; the argument is ignored and no key is marked set.
         */
        @Deprecated
        public void setUseSdCard(boolean useSdCard) { }
    }

    /**
     * Screen recording options. ScreenshotEnabled starts as null so its getter can fall back to
     * the video mode until a value is set.
     */
    public static class Video extends OptionGroup {
        private final OptionEntry<VideoMode> mVideoMode = new OptionEntry<>("VideoMode", VideoMode.V1);
        private final OptionEntry<VideoMode> mFallbackVideoMode = new OptionEntry<>("FallbackVideoMode", VideoMode.V1);
        private final OptionEntry<Integer> mMaxRecordingTime = new OptionEntry<>("MaxRecordingTime", 60);

        private final OptionEntry<Float> mVideoScale = new OptionEntry<>("VideoScale", 1.0f);
        private final OptionEntry<FrameRate> mFrameRate = new OptionEntry<>("FrameRate", FrameRate.High);
        /**
         * A null default means not chosen. Because fillMap copies values as they are, toMap holds
         * null under this key until it is set.
         */
        private final OptionEntry<Boolean> mScreenshotEnabled = new OptionEntry<>("ScreenshotEnabled", null);

        Video(HashMap<String, Object> setOptions) {
            super(setOptions);

            OptionEntry<?>[] options = new OptionEntry<?>[] {
                    mVideoMode, mFallbackVideoMode, mMaxRecordingTime,
                    mVideoScale, mFrameRate, mScreenshotEnabled
            };
            Collections.addAll(mAllOptions, options);
        }

        public VideoMode getFallbackVideoMode() {
            return mFallbackVideoMode.value;
        }

        public FrameRate getFrameRate() {
            return mFrameRate.value;
        }

        public int getMaxRecordingTime() {
            return mMaxRecordingTime.value;
        }

        public VideoMode getVideoMode() {
            return mVideoMode.value;
        }

        public float getVideoScale() {
            return mVideoScale.value;
        }

        /**
         * An explicit value wins; otherwise screenshots follow the recording mode. With the
         * default V1 this returns true, and after setVideoMode(VideoMode.None) it returns false.
         */
        public boolean isScreenshotEnabled() {
            if (mScreenshotEnabled.value != null) {
                return mScreenshotEnabled.value;
            } else {
                return mVideoMode.value != VideoMode.None;
            }
        }

        public void setFallbackVideoMode(VideoMode videoMode) {
            mFallbackVideoMode.value = videoMode;
            mSetOptions.put(mFallbackVideoMode.key, videoMode);
        }

        public void setFrameRate(FrameRate frameRate) {
            mFrameRate.value = frameRate;
            mSetOptions.put(mFrameRate.key, frameRate);
        }

        public void setMaxRecordingTime(int maxRecordingTime) {
            // At least one: 0 or -5 becomes 1, and 60 stays 60.
            maxRecordingTime = Math.max(1, maxRecordingTime);
            mMaxRecordingTime.value = maxRecordingTime;
            mSetOptions.put(mMaxRecordingTime.key, maxRecordingTime);
        }

        /**
         * Once called, the video mode no longer affects isScreenshotEnabled, and no method here
         * restores the null fallback.
         */
        public void setScreenshotEnabled(boolean screenshotEnabled) {
            mScreenshotEnabled.value = screenshotEnabled;
            mSetOptions.put(mScreenshotEnabled.key, screenshotEnabled);
        }

        public void setVideoMode(VideoMode videoMode) {
            mVideoMode.value = videoMode;
            mSetOptions.put(mVideoMode.key, videoMode);
        }

        public void setVideoScale(float videoScale) {
            // Floor of 0.05 with no upper bound: 0.01f becomes 0.05f, and 1.0f stays 1.0f.
            videoScale = Math.max(0.05f, videoScale);
            mVideoScale.value = videoScale;
            mSetOptions.put(mVideoScale.key, videoScale);
        }
    }
}
