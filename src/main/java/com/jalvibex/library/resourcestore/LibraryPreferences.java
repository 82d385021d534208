/*
 * Keeps the library's own state, such as the session, generation info, screenshot flags, feedback
 * data, crash signatures and settings, under fixed string keys in a file named after the app's
 * package, built on BasePreferences. create() builds the instance, runs PreferencesInitializer on
 * it, then stores the current file name and version 2, which isPreferencesRenamed() and
 * isPreferencesVersionOutdated() later compare against. KNOWN_KEYS is the whitelist that getAll()
 * and isEmpty() filter by, and clearableKeys, taken from it, is what clean() deletes. Most setters
 * write with Commit, and some use Apply.
 */
package com.jalvibex.library.resourcestore;

import android.content.Context;

import com.galtatia.R;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.crashes.CrashSignatureList;
import com.jalvibex.library.data.CompositeVideoInfo;
import com.jalvibex.library.data.DeviceIdentity;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.resourcestore.PreferencesInitializer;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.feedback.InitialMessage;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryPreferences extends BasePreferences {

    private static final String logTag = "a";

    /**
     * Keys owned by this class. Spelling, including the jalviBex: versus jalvibex: case, must match
     * the getters exactly, or getAll(), isEmpty() and clean() miss the key. The reporter email key
     * is not listed.
     */
    public static final Set<String> KNOWN_KEYS;

    static {
        KNOWN_KEYS = new HashSet<>();
        KNOWN_KEYS.add("jalviBex:session");
        KNOWN_KEYS.add("jalviBex:currentVideoInfo");
        KNOWN_KEYS.add("jalviBex:currentGeneration");
        KNOWN_KEYS.add("jalviBex:generationsToSend");
        KNOWN_KEYS.add("jalviBex:goToBackgroundTimestamp");
        KNOWN_KEYS.add("jalviBex:isSendBundleDialogShown");
        KNOWN_KEYS.add("jalviBex:appId");

        KNOWN_KEYS.add("jalvibex:deviceIdentity");
        KNOWN_KEYS.add("jalvibex:haveScreenshot");
        KNOWN_KEYS.add("jalvibex:screenshotIndependent");
        KNOWN_KEYS.add("jalvibex:screenshotOrientation");
        KNOWN_KEYS.add("jalvibex:touchCounter");
        KNOWN_KEYS.add("jalvibex:crashSignatureBlackList");
        KNOWN_KEYS.add("jalvibex:isAppInfoFileWritten");
        KNOWN_KEYS.add("jalvibex:isEmailForFeedbackRequested");
        KNOWN_KEYS.add("jalvibex:feedbackInitialMessages");
        KNOWN_KEYS.add("jalvibex:feedbackMessageIdsToMarkRead");
        KNOWN_KEYS.add("jalvibex:feedbackGreeting");
        KNOWN_KEYS.add("jalvibex:feedbackNoMessages");
        KNOWN_KEYS.add("jalvibex:lastAppToken");
        KNOWN_KEYS.add("jalviBex:userAttributes");
        KNOWN_KEYS.add("jalvibex:killSdkList");
        KNOWN_KEYS.add("jalvibex:lastVersion");
        KNOWN_KEYS.add("jalvibex:internalLogFileMap");
        KNOWN_KEYS.add("jalvibex:stopMethodCalled");
        KNOWN_KEYS.add("jalvibex:restartOnLaunch");
        KNOWN_KEYS.add("jalvibex:specialSessionErrorCode");
        KNOWN_KEYS.add("jalvibex:feedbackLastRequestTimestamp");
        KNOWN_KEYS.add("jalvibex:applicationCrashObserved");
        KNOWN_KEYS.add("jalvibex:screenCapturePermissionGranted");

        // Bookkeeping keys for create(): listed so getAll() returns them, but taken out of
        // clearableKeys below.
        KNOWN_KEYS.add("jalvibex:preferencesVersion");
        KNOWN_KEYS.add("jalvibex:preferencesName");

        // A copy, so the removals below leave KNOWN_KEYS itself intact.
        Set<String> foldedKnownKeys = new HashSet<>(KNOWN_KEYS);
        foldedKnownKeys.addAll(KNOWN_KEYS);

        // The preferences name and version are kept on clean.
        foldedKnownKeys.remove("jalvibex:preferencesName");
        foldedKnownKeys.remove("jalvibex:preferencesVersion");

        // An array because remove() takes varargs; the block may assign this static final before
        // its declaration because it only writes it.
        clearableKeys = foldedKnownKeys.toArray(new String[0]);
    }

    /**
     * Keys removed on {@link #clean()}: all known keys except the preferences name and version.
     */
    private static final String[] clearableKeys;

    /**
     * The application context, not the caller's, so an Activity passed in is not kept; it supplies
     * the package name and string resources.
     */
    private Context appContext;

    public static LibraryPreferences create(Context appContext) {
        // The file name depends only on the package name, so each call for the same app opens the
        // same file.
        LibraryPreferences preferences = new LibraryPreferences(appContext, buildPreferencesName(appContext));

        // The name and version are written only after this call, so it runs while the file still
        // holds whatever name and version were stored before.
        PreferencesInitializer.initialize(appContext, preferences, true);

        // Regardless of the preferences name chosen, update internal name
        preferences.setPreferencesName(buildPreferencesName(appContext));
        // Example: a file that holds version 1 reads as outdated until this write, and afterwards
        // isPreferencesVersionOutdated() gives false.
        preferences.setPreferencesVersion(2);

        return preferences;
    }

    /**
     * For package com.example.app this yields com.example.app_jalvibex_preferences.
     */
    public static String buildPreferencesName(Context appContext) {
        return appContext.getPackageName() + "_jalvibex_preferences";
    }

    /**
     * Protected so that outside code goes through create(), which also runs the initializer and
     * stores the name and version.
     */
    protected LibraryPreferences(Context context, String name) {
        super(context, name);
        this.appContext = context.getApplicationContext();
    }

    protected LibraryPreferences(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }


    // Getters and setters

    public CompositeVideoInfo getCurrentVideoInfo() {
        return CompositeVideoInfo.fromJsonString(getString("jalviBex:currentVideoInfo"));
    }

    public void setCurrentVideoInfo(CompositeVideoInfo currentVideoInfo) {
        putJsonConvertible("jalviBex:currentVideoInfo", currentVideoInfo);
    }

    /**
     * A missing, empty or unparsable value gives null; parse errors are not logged, unlike
     * getInternalLogFileMap().
     */
    public JSONObject getUserAttributes() {
        String json = getString("jalviBex:userAttributes");
        if (StringUtils.isNullOrEmpty(json)) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null removes the key instead of storing a JSON null, so the getter then returns null.
     */
    public void setUserAttributes(JSONObject val) {
        if (val == null) {
            remove("jalviBex:userAttributes");
        } else {
            putString("jalviBex:userAttributes", JsonConverter.toJsonString(val));
        }
    }

    public void clearUserAttributes() {
        remove("jalviBex:userAttributes");
    }

    public boolean isApplicationCrashObserved() {
        return getBoolean("jalvibex:applicationCrashObserved", false);
    }

    public void setApplicationCrashObserved(boolean applicationCrashObserved) {
        putBoolean("jalvibex:applicationCrashObserved", applicationCrashObserved);
    }

    public boolean isScreenCapturePermissionGranted() {
        // Defaults to true, so permission counts as granted until false is stored.
        return getBoolean("jalvibex:screenCapturePermissionGranted", true);
    }

    public void setScreenCapturePermissionGranted(boolean permissionGranted) {
        putBoolean("jalvibex:screenCapturePermissionGranted", permissionGranted);
    }

    public String getPreferencesName() {
        // A missing name reads as EMPTY_NAME, which isPreferencesNameEmpty() and
        // isPreferencesRenamed() rely on.
        String preferencesName = getString("jalvibex:preferencesName");
        return preferencesName != null ? preferencesName : EMPTY_NAME;
    }

    public void setPreferencesName(String preferencesName) {
        putString("jalvibex:preferencesName", preferencesName, WriteMode.Commit);
    }

    public int getPreferencesVersion()
    {
        return getInt("jalvibex:preferencesVersion");
    }

    public void setPreferencesVersion(int preferencesVersion) {
        putInt("jalvibex:preferencesVersion", preferencesVersion, WriteMode.Commit);
    }

    /**
     * Example: under package com.example.app, a stored com.example.app_jalvibex_preferences gives
     * false, while a missing name reads as EMPTY_NAME and gives true.
     */
    public boolean isPreferencesRenamed() {
        return !getPreferencesName().equals(buildPreferencesName(appContext));
    }

    public boolean isPreferencesVersionOutdated() {
        // Traces: nothing stored reads as 0 and gives false, a stored 1 gives true, and a stored 2
        // gives false.
        int version = getPreferencesVersion();

        // 0 means no version has been stored
        if (version == 0) {
            return false;
        }

        return version != 2;
    }

    public boolean isPreferencesNameEmpty() {
        return EMPTY_NAME.equals(getPreferencesName());
    }

    public boolean isRestartOnLaunch() {
        return getBoolean("jalvibex:restartOnLaunch", false);
    }

    public void setRestartOnLaunch(boolean restartOnLaunch) {
        putBoolean("jalvibex:restartOnLaunch", restartOnLaunch);
    }

    public boolean isStopMethodCalled() {
        return getBoolean("jalvibex:stopMethodCalled", false);
    }

    public void setStopMethodCalled(boolean stopMethodCalled) {
        putBoolean("jalvibex:stopMethodCalled", stopMethodCalled);
    }

    public Map<String,Integer> getInternalLogFileMap() {
        // Stored as one JSON object string of String to Integer entries.
        String internalLogFileMapString = getString("jalvibex:internalLogFileMap");
        if (internalLogFileMapString == null) {
            return null;
        }

        try {
            return JsonConverter.<Integer>toMap(new JSONObject(internalLogFileMapString));
        }
        catch (JSONException ex) {
            // Malformed JSON is logged here and falls through to null, the same result as a
            // missing key.
            InternalLogger.logError(logTag, "Failed to convert json to map: " + internalLogFileMapString, ex);
        }

        return null;
    }

    public void setInternalLogFileMap(Map<String, Integer> m) {
        // Null removes the key; if conversion fails, the error is logged and the previously stored
        // value stays.
        if (m == null) {
            remove("jalvibex:internalLogFileMap");
        } else {
            try {
                putString("jalvibex:internalLogFileMap", JsonConverter.toJsonObject(m).toString());
            }
            catch (JSONException ex) {
                InternalLogger.logError(logTag, "Failed to convert map to json. ", ex);
            }
        }
    }

    public String getLastVersion() {
        return getString("jalvibex:lastVersion");
    }

    public void setLastVersion(String val) {
        putString("jalvibex:lastVersion", val);
    }

    public boolean isFeedbackNoMessages() {
        return getBoolean("jalvibex:feedbackNoMessages", false);
    }

    public void setFeedbackNoMessages(boolean feedbackNoMessages) {
        putBoolean("jalvibex:feedbackNoMessages", feedbackNoMessages);
    }

    @Override
    protected Map<String, ?> getAll() {
        // Keeps only entries whose key is in KNOWN_KEYS, dropping foreign keys in the same file
        // and the reporter email key. The capacity is the smaller of the two sizes, because the
        // result can hold no more than either; e.g. 3 stored keys with 2 of them known give
        // capacity 3 and 2 entries.
        Map<String, ?> values = super.getAll();

        Map<String, Object> result = new HashMap<>(Math.min(KNOWN_KEYS.size(), values.size()));
        for (Map.Entry<String, ?> e: values.entrySet()) {
            if (KNOWN_KEYS.contains(e.getKey())) {
                result.put(e.getKey(), e.getValue());
            }
        }

        return result;
    }

    public List<String> getKillSdkList() {
        return getStringList("jalvibex:killSdkList");
    }

    public void setKillSdkList(List<String> val) {
        putStringList("jalvibex:killSdkList", val);
    }

    public String getLastAppToken() {
        return getString("jalvibex:lastAppToken");
    }

    public void setLastAppToken(String val) {
        putString("jalvibex:lastAppToken", val);
    }

    @Override
    public boolean isEmpty() {
        // Checks the unfiltered keys directly and returns false on the first known key found, so a
        // file holding only foreign keys or the reporter email counts as empty.
        Set<String> keys = super.getAll().keySet();
        for (String knownKey: KNOWN_KEYS) {
            if (keys.contains(knownKey)) {
                return false;
            }
        }
        return true;
    }

    public String getFeedbackGreeting() {
        return getString("jalvibex:feedbackGreeting");
    }

    public void setFeedbackGreeting(String val) {
        putString("jalvibex:feedbackGreeting", val);
    }

    public ArrayList<String> getFeedbackMessageIdsToMarkRead() {
        return getStringList("jalvibex:feedbackMessageIdsToMarkRead");
    }

    public void setFeedbackMessageIdsToMarkRead(ArrayList<String> val) {
        putStringList("jalvibex:feedbackMessageIdsToMarkRead", val);
    }

    public boolean isEmailForFeedbackRequested() {
        return getBoolean("jalvibex:isEmailForFeedbackRequested", false);
    }

    public void setEmailForFeedbackRequested(boolean isEmailForFeedbackRequested) {
        // Written with Apply: the in-memory value changes at once, while the disk write is
        // asynchronous unless a crash is being handled.
        putBoolean("jalvibex:isEmailForFeedbackRequested", isEmailForFeedbackRequested, WriteMode.Apply);
    }

    public CrashSignatureList getCrashSignatureBlackList() {
        return CrashSignatureList.fromJsonString(getString("jalvibex:crashSignatureBlackList"));
    }

    public void setCrashSignatureBlackList(CrashSignatureList val) {
        putJsonConvertible("jalvibex:crashSignatureBlackList", val);

    }

    public int getTouchCounter() {
        return getInt("jalvibex:touchCounter");
    }

    public void setTouchCounter(int val) {
        // Apply as well; a missing counter reads as 0 through getInt().
        putInt("jalvibex:touchCounter", val, WriteMode.Apply);
    }

    public int getScreenshotOrientation() {
        return getInt("jalvibex:screenshotOrientation");
    }

    public void setScreenshotOrientation(int val) {
        putInt("jalvibex:screenshotOrientation", val, WriteMode.Apply);
    }

    public boolean hasScreenshot() {
        return getBoolean("jalvibex:haveScreenshot", false);
    }

    public void setHaveScreenshot(boolean val) {
        putBoolean("jalvibex:haveScreenshot", val, WriteMode.Apply);
    }

    public boolean isScreenshotIndependent() {
        return getBoolean("jalvibex:screenshotIndependent", false);
    }

    public void setScreenshotIndependent(boolean val) {
        putBoolean("jalvibex:screenshotIndependent", val, WriteMode.Apply);
    }

    public DeviceIdentity getDeviceIdentity() {
        return DeviceIdentity.fromJsonString(getString("jalvibex:deviceIdentity"));
    }

    public void setDeviceIdentity(DeviceIdentity val) {
        putJsonConvertible("jalvibex:deviceIdentity", val);
    }

    @Override
    protected void removeAll() {
        // One commit removes every clearable key; the name, the version, the reporter email and
        // any foreign keys survive.
        super.remove(clearableKeys);
    }

    public String getAppId() {
        return getString("jalviBex:appId");
    }

    public void setAppId(String appId) {
        putString("jalviBex:appId", appId);
    }

    public String getReporterEmail() {
        // The key is read from a string resource on each call, so changing that resource changes
        // where the email is read and written.
        return getString(appContext.getString(R.string.jalvibex_reporter_email_key));
    }

    public void setReporterEmail(String val) {
        putString(appContext.getString(R.string.jalvibex_reporter_email_key), val, BasePreferences.WriteMode.Apply);
    }

    /***** Generation and session management *****/

    public void clearGoToBackgroundTimestamp() {
        remove("jalviBex:goToBackgroundTimestamp");
    }

    public Long getGoToBackgroundTimestamp() {
        // Null means no timestamp is stored, as after clearGoToBackgroundTimestamp() or clean(); a
        // stored 0 comes back as 0.
        return getNullableLong("jalviBex:goToBackgroundTimestamp");
    }

    public void setGoToBackgroundTimestamp(long val) {
        // putLong() commits synchronously even on the main thread, unlike the other setters that
        // go through save().
        putLong("jalviBex:goToBackgroundTimestamp", val);
    }

    public void setGenerationsToSend(ArrayList<GenerationInfo> val) {
        // A null list removes the key; otherwise the whole list is replaced by one JSON array.
        putJsonConvertibles("jalviBex:generationsToSend", val);
    }

    public ArrayList<GenerationInfo> getGenerationsToSend() {
        // Each array element is rebuilt through GenerationInfo.FROM_JSON_CREATOR.
        return getJsonConvertibles("jalviBex:generationsToSend", GenerationInfo.FROM_JSON_CREATOR);
    }

    public ArrayList<InitialMessage> getFeedbackInitialMessages() {
        return getJsonConvertibles("jalvibex:feedbackInitialMessages", InitialMessage.FROM_JSON_CREATOR);
    }

    public void setFeedbackInitialMessages(ArrayList<InitialMessage> val) {
        putJsonConvertibles("jalvibex:feedbackInitialMessages", val);
    }

    public int getCurrentGeneration() {
        return getInt("jalviBex:currentGeneration");
    }

    public void setCurrentGeneration(int val) {
        putInt("jalviBex:currentGeneration", val, WriteMode.Commit);
    }

    public CreateSessionResponse getSession() {
        return CreateSessionResponse.fromJsonString(getString("jalviBex:session"));
    }

    public void setSession(CreateSessionResponse val) {
        putJsonConvertible("jalviBex:session", val);
    }

    public int getSpecialSessionErrorCode() {
        return getInt("jalvibex:specialSessionErrorCode");
    }

    public void setSpecialSessionErrorCode(int val) {
        putInt("jalvibex:specialSessionErrorCode", val, WriteMode.Apply);
    }

    public long getFeedbackLastRequestTimestamp() {
        // A missing key reads as 0 here, unlike getGoToBackgroundTimestamp(), which returns null.
        return getLong("jalvibex:feedbackLastRequestTimestamp");
    }

    public void setFeedbackLastRequestTimestamp(long val) {
        putLong("jalvibex:feedbackLastRequestTimestamp", val);
    }

    /***** Miscellaneous data storage *****/

    public void setSendBundleDialogShown(boolean val) {
        putBoolean("jalviBex:isSendBundleDialogShown", val);
    }

    public boolean isSendBundleDialogShown(boolean default_val) {
        // The caller's default applies only while the key is missing, e.g. after clean() removed
        // it.
        return getBoolean("jalviBex:isSendBundleDialogShown", default_val);
    }
}
