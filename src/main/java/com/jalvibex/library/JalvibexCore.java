/*
 * Holds the library's process-wide state in one lazily created instance: startup options,
 * persistent stores, derived settings, video setup, disk-space level and capture state. init
 * copies the startup option map, builds the core settings from it, and opens the preferences and
 * resource store. It then derives the video configuration and the reason video is or is not
 * recorded, so init must run before any method that reads coreConfig, storage or the no-video
 * reason. There are two separate attribute sets. The startup map is read by the typed
 * get...Attribute helpers under a lock on the map, while the user attributes are kept as JSON in
 * storage and handled by getAttribute and setAttribute.
 */
package com.jalvibex.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.core.StateTracker;
import com.jalvibex.library.core.network.NetworkMonitor;
import com.jalvibex.library.crashes.CrashTracker;
import com.jalvibex.library.data.JalvibexAppearance;
import com.jalvibex.library.data.JalvibexEnvironmentTestSettings;
import com.jalvibex.library.data.JalvibexState;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.FrameRate;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.data.PersistentCompositeVideoInfo;
import com.jalvibex.library.data.VideoMode;
import com.jalvibex.library.events.AttributeListener;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.events.EventSink;
import com.jalvibex.library.events.EventListener;
import com.jalvibex.library.events.tracking.EventTracker;
import com.jalvibex.library.feedback.FeedbackManager;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.lifecycle.LifecycleEventsManager;
import com.jalvibex.library.network.NetworkDefaults;
import com.jalvibex.library.resourcestore.LibraryPreferences;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.screencapture.StreamType;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.serverapi.data.Environment;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.serverapi.data.network.NetworkStatus;
import com.jalvibex.library.util.AppBuildConfig;
import com.jalvibex.library.util.ActivityUtils;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CompareUtils;
import com.jalvibex.library.util.DeviceInfoProvider;
import com.jalvibex.library.util.Holder;
import com.jalvibex.library.util.Size;
import com.jalvibex.library.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class JalvibexCore {
    public interface StartupCallback {
        void onStartup();
    }

    /**
     * Four of the library's own activity classes, wrapped so callers cannot add or remove entries.
     */
    public static final List<Class<? extends Activity>> excludedActivities =
            Collections.unmodifiableList(Arrays.asList(
                    SendBundleActivity.class,
                    EditScreenshotActivity.class,
                    RequestPermissionsActivity.class,
                    FeedbackActivity.class));

    /**
     * Assigned only by getInstance; the constructor is private, so getInstance is the one way to
     * obtain an object.
     */
    private static JalvibexCore instance;

    public static int maxStackDepth = 24;

    private static final String TAG = JalvibexCore.class.getSimpleName();

    // General state
    public final JalvibexState state = new JalvibexState();
    /**
     * Startup options passed to init. Every read and write synchronizes on the map itself, and
     * init clears it before copying the new options in, so a second init call replaces the old
     * options rather than merging with them.
     */
    private final HashMap<String, Object> attributes = new HashMap<>();
    /**
     * Handed out only through getResourceLock. The attribute methods here do not take it; they
     * guard the map with synchronized blocks on the map instead.
     */
    private final ReentrantLock attributesLock = new ReentrantLock();
    /**
     * The session id given to init; addSessionFilter stores it in the preference list, and
     * containsFilter looks for it there.
     */
    private volatile String sessionFilter;
    /**
     * True when the session id was found in the stored list during init, or after addSessionFilter
     * has added it.
     */
    private volatile boolean screenshotFromList;
    private volatile boolean feedbackEnabled;
    private volatile boolean feedbackOnly;
    private volatile boolean serviceMode;
    private volatile LaunchOptions launchOptions;
    private volatile DiskMemoryLevel diskMemoryLevel;
    private volatile NoVideoReason noVideoReason;
    private volatile boolean activityPaused;
    /**
     * Written both by setCustomBuildUuid (as given) and by setUuid (derived), so whichever call
     * runs last decides the value.
     */
    private volatile String uuid = null;
    private volatile String networkType;
    private volatile boolean notified = false;
    private StartupCallback startupCallback;
    /**
     * Null until the first getWrapperType call. Afterwards it holds that result, even a null one,
     * so the startup map is not read again for it.
     */
    private Holder<String> cachedWrapperType;

    // Helpers
    @SuppressWarnings("FieldCanBeLocal")
    private final EventTracker eventTracker = new EventTracker();
    @SuppressWarnings("FieldCanBeLocal")
    private final CrashTracker crashTracker = new CrashTracker();
    /**
     * Shares the public state object, so updates the tracker makes are visible through the state
     * field.
     */
    private final StateTracker stateTracker = new StateTracker(state);
    private final NetworkMonitor networkMonitor = new NetworkMonitor();
    private EventSink eventSink;
    private volatile EventListener eventListener;
    private final JalvibexAppearance appearance = new JalvibexAppearance();
    private final FeedbackManager feedbackManager = new FeedbackManager();
    private final NotificationHelper notificationHelper = new NotificationHelper();
    /**
     * Keeps networkType in step with changes to the "network" attribute, and getNetworkStatus maps
     * that stored text. The value must be a String or null, or the cast throws ClassCastException.
     */
    private final AttributeListener attributeListener =
            new AttributeListener() {
                @Override
                public void onAttributeChanged(String name, Object value) {
                   if ("network".equals(name)) {
                        networkType = (String) value;
                    }
                }
            };

    // Providers
    private volatile ResourceStore resourceStore;
    private volatile LibraryPreferences storage;
    private volatile JalvibexSettings coreConfig;
    private volatile DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
    private volatile PersistentCompositeVideoInfo videoInfo;
    private volatile VideoConfig videoConfig;
    private volatile ActivityTracker activityTracker;
    /**
     * Held weakly so the library does not keep the Application alive; getApplication returns null
     * before init or after the Application is collected.
     */
    private volatile WeakReference<Application> applicationRef;

    @SuppressWarnings("FieldCanBeLocal")
    private volatile JalvibexEnvironmentTestSettings testSettings;

    // Executors
    private final ScheduledThreadPoolExecutor primaryExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Each executor has a single thread, so tasks submitted to the same executor run one at a time
     * in submission order.
     */
    private final ScheduledThreadPoolExecutor secondaryExecutor = new ScheduledThreadPoolExecutor(1);

    private JalvibexCore() {
    }

    /**
     * Builds the settings from the startup map, using the given default whenever a key is missing
     * or holds the wrong type. The notification and shake flags depend on serviceMode, which is
     * why init sets serviceMode before calling this. ScreenshotEnabled defaults to null, so that
     * setting stays unset unless the option is a Boolean.
     */
    private void buildCoreConfig() {
        coreConfig = new JalvibexSettings.Builder().
                setMaxWidth(100).
                setMaxHeight(10).
                setFlagI(60).
                setRecordingActive(shouldShakeToReport(serviceMode)).
                setPaused(shouldShowNotification(serviceMode)).
                setFlagC(getBooleanAttribute("CrashReport", true)).
                setFlagD(getBooleanAttribute("NdkCrashReport", false)).
                setLogLevel(getLogLevelAttribute("LogLevel", JalvibexLogLevel.Verbose)).
                setFlagF(getBooleanAttribute("MonitorNetwork", true)).
                setFlagG(getIntAttribute("bodySizeLimit", NetworkDefaults.DEFAULT_BODY_SIZE_LIMIT)).
                setFlagH(getIntegerAttribute("MaxDataSize", 50)).
                setFlagJ(getBooleanObjectAttribute("WifiOnlyUpload", false)).
                setFlagM(getBooleanObjectAttribute("JalvibexReportPrioritySelector", false)).
                setLowSeverity(getSeverityAttribute("JalvibexDefaultBugPriority", IssueSeverity.High)).
                setHighSeverity(getSeverityAttribute("JalvibexDefaultCrashPriority", IssueSeverity.Blocker)).
                setFlagN(getBooleanObjectAttribute("CaptureLogs", true)).
                setOverrideFlag(getBooleanObjectAttribute("ScreenshotEnabled", null)).
                setFlagP(getBooleanObjectAttribute("ViewHierarchyEnabled", true)).
                setFlagQ(getBooleanAttribute("RecordHttpBodyWithoutType", false)).
                setFlagR(getBooleanAttribute("CaptureDeviceAndNetworkNames", true)).
                setFlagS(getBooleanAttribute("HandleAnr", false)).
                setFlagT(getBooleanAttribute("AnrIgnoreDebugger", false)).
                setFlagU(getBooleanObjectAttribute("RememberUserDecisionForScreenCapture", false)).
                setFlagV(getBooleanObjectAttribute("ReportSummaryRequired", false)).
                setFlagW(getBooleanObjectAttribute("ReportDescriptionRequired", false)).
                setFlagX(getBooleanObjectAttribute("ReportEmailRequired", false)).
                setFlagY(getBooleanObjectAttribute("ReportLabelsEnabled", false)).
                setFlagZ(getBooleanObjectAttribute("ReportLabelsRequired", false)).
                build();
    }

    /**
     * Derives the video settings from the startup options, then the no-video reason. It needs the
     * Application from init for the frame size, screen offset and crop offset lookups.
     */
    private void initVideoConfig() {
        int maxRecordingTime = getIntAttribute("MaxRecordingTime", 60);
        // Zero or negative values fall back to 60 seconds, and the result is then bounded to
        // 1..600. For example, -5 becomes 60 and 900 becomes 600.
        maxRecordingTime = maxRecordingTime > 0 ? maxRecordingTime : 60;
        maxRecordingTime = CompareUtils.clamp(maxRecordingTime, 1, 10 * 60);

        InternalVideoMode internalVideoMode;
        Boolean enableExtendedMode = getBooleanObjectAttribute("ExtendedVideoMode", null);
        Boolean isVideoEnabled = getBooleanObjectAttribute("VideoEnabled", null);
        VideoMode videoMode = getVideoModeAttribute("VideoMode", null);

        // Resolution order: VideoEnabled set to false forces None. Otherwise, an absent VideoMode
        // together with ExtendedVideoMode true picks V2. Otherwise, the mapped VideoMode is kept.
        internalVideoMode = InternalVideoMode.getByVideoMode(videoMode);
        if (isVideoEnabled != null && !isVideoEnabled) {
            internalVideoMode = InternalVideoMode.None;
        } else if (videoMode == null && enableExtendedMode != null && enableExtendedMode) {
            internalVideoMode = InternalVideoMode.V2;
        }

        // Any case where the mapping gives null ends up as V1.
        if (internalVideoMode == null) {
            internalVideoMode = InternalVideoMode.V1;
        }

        videoConfig = new VideoConfig.Builder().
                setFormat("jalvibexVideo").
                setFrameRate(30).
                setFrameRateMode(getFrameRateAttribute("FrameRate", FrameRate.High)).
                setGopSize(10).
                setMaxWidth(10).
                setMaxHeight(maxRecordingTime).
                setBitrate(1000).
                setCodec(VideoConfig.CodecType.H264).
                setProfile(EncodingMode.Mixed).
                setMode(internalVideoMode).
                setSecondaryMode(InternalVideoMode.getByVideoMode(getVideoModeAttribute("FallbackVideoMode", VideoMode.V1))).
                setQuality(getFloatAttribute("VideoScale", 1f)).
                build();

        // Must run after videoConfig is assigned, because isVideoEnabled also consults the chosen
        // mode once a config exists.
        updateNoVideoReason();

        Size screenSize = deviceInfoProvider.getVideoFrameSize(getApplication());

        videoConfig.updateFrameSize(screenSize, deviceInfoProvider.getScreenOffset(getApplication()),
                deviceInfoProvider.getVideoCropOffset(getApplication()));
    }

    /**
     * Service mode turns this off whatever the NotificationBarTrigger option says;
     * shouldShakeToReport below follows the same rule.
     */
    private boolean shouldShowNotification(boolean serviceMode) {
        return !serviceMode && getBooleanAttribute("NotificationBarTrigger", true);
    }

    private boolean shouldShakeToReport(boolean serviceMode) {
        return !serviceMode && getBooleanAttribute("ShakeToReport", true);
    }

    /**
     * Before videoConfig exists, only the VideoEnabled option counts. Afterwards the resolved mode
     * must also carry video, so a mode of None gives false even when the option is true.
     */
    private boolean isVideoEnabled() {
        boolean videoEnabled = getBooleanAttribute("VideoEnabled", true);
        return videoConfig == null ? videoEnabled : (videoEnabled && videoConfig.getMode().hasVideo());
    }

    /**
     * The checks run in priority order. An OS below Lollipop reports UnsupportedOs even if video
     * is also disabled or the app runs in service mode.
     */
    private void updateNoVideoReason() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setNoVideoReason(NoVideoReason.UnsupportedOs);
        } else if (!isVideoEnabled()) {
            setNoVideoReason(NoVideoReason.SdkDisabled);
        } else if (serviceMode) {
            setNoVideoReason(NoVideoReason.LaunchedFromService);
        } else {
            setNoVideoReason(NoVideoReason.RecordingNotStarted);
        }
    }

    /**
     * Returns false when storage holds no list. It dereferences storage, so init calls it only
     * after storage has been created.
     */
    private boolean containsFilter(String filter) {
        List<String> filters = storage.getKillSdkList();
        return filters != null && filters.contains(filter);
    }

    private Map getWrapperInfo() {
        Object wrapperInfo;
        synchronized (attributes) {
            wrapperInfo = attributes.get("wrapper_info");
        }
        if (wrapperInfo instanceof Map) {
            return (Map) wrapperInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns the "type" entry of the wrapper_info map only when the entry is a Map and its type
     * is a String; any other shape gives null.
     */
    private String readWrapperType() {
        Object wrapperInfo;
        synchronized (attributes) {
            if (!attributes.containsKey("wrapper_info")) {
                return null;
            }
            wrapperInfo = attributes.get("wrapper_info");
        }
        if (wrapperInfo instanceof Map) {
            Object type = ((Map) wrapperInfo).get("type");
            if (type instanceof String) {
                return (String) type;
            }
        }
        return null;
    }

    public ResourceStore getResourceStore() {
        return resourceStore;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public LibraryPreferences getStorage() {
        return storage;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public PersistentCompositeVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public EventTracker getLogger() {
        return eventTracker;
    }

    public CrashTracker getCrashTracker() {
        return crashTracker;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public boolean isFeedbackOnly() {
        return feedbackOnly;
    }

    public JalvibexSettings getCoreConfig() {
        return coreConfig;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Reads the CustomBuildUuid startup option, not the uuid field set by setCustomBuildUuid.
     */
    String getCustomBuildUuid() {
        return getStringAttribute("CustomBuildUuid", null);
    }

    /**
     * Leaves the decision to the settings object, passing whether video is enabled both by option
     * and by resolved mode.
     */
    public boolean canReportWithVideo() {
        return coreConfig.resolveFlag(isVideoEnabled());
    }

    /**
     * Returns None when there is no config or disk space is not at the normal level. A UnityOpenGl
     * mode drops to V1 unless isWrapperType confirms the wrapper named in the check. The result is
     * then merged with the recording type tied to the current no-video reason and with the
     * fallback mode, so init must already have set that reason.
     */
    public InternalVideoMode getEffectiveVideoMode() {
        if (videoConfig == null) {
            return InternalVideoMode.None;
        }
        if (!DiskMemoryLevel.isNormal(diskMemoryLevel)) {
            return InternalVideoMode.None;
        }
        InternalVideoMode videoMode = videoConfig.getMode();
        if (videoMode == InternalVideoMode.UnityOpenGl && !isWrapperType("unity")) {
            videoMode = InternalVideoMode.V1;
        }
        return InternalVideoMode.merge(getNoVideoReason().getVideoRecordingType(), videoMode, videoConfig.getSecondaryMode());
    }

    public NoVideoReason getNoVideoReason() {
        return noVideoReason;
    }

    /**
     * Returns null when storage says no screenshot exists, when disk space is not normal, or when
     * the screenshot belongs to a video stream while video reporting is not allowed.
     */
    public Bitmap getScreenshot() {
        if (!getStorage().hasScreenshot() || !DiskMemoryLevel.isNormal(getDiskMemoryLevel())) {
            return null;
        }

        final StreamType type = (getStorage().isScreenshotIndependent()) ?
                StreamType.SingleFrame : StreamType.Video;
        if (type == StreamType.Video && !canReportWithVideo()) {
            return null;
        }

        Bitmap result;
        try {
            // The capture manager's latest frame takes precedence. The stored initial screenshot
            // is loaded only when no frame is held in memory, and a missing file is just logged.
            result = ScreenCaptureManager.getInstance().getLastScreenshot();
            if (result != null) {
                return result;
            }
            result = getResourceStore().loadInitialScreenshot();
            if (result == null) {
                InternalLogger.logWarning(TAG, "Screenshot file does not exist and HaveScreenshot " +
                        "preference is true");
            }
        } catch (OutOfMemoryError ex) {
            // Running out of memory while fetching the bitmap is treated as having no screenshot,
            // so the caller gets null instead of a crash.
            return null;
        }
        return result;
    }

    /**
     * Returns the stored reporter email; setSessionId writes the same preference.
     */
    public String getSessionId() {
        return getStorage().getReporterEmail();
    }

    /**
     * Clears only the user attributes in storage; the startup map is left as it is.
     */
    public void clearStorage() {
        getStorage().clearUserAttributes();
    }

    public AttributeListener getEventListener() {
        return attributeListener;
    }

    public NetworkStatus getNetworkStatus() {
        return NetworkStatus.get(networkType);
    }

    public String getWrapperType() {
        if (cachedWrapperType == null) {
            cachedWrapperType = new Holder<>(readWrapperType());
        }
        return cachedWrapperType.value;
    }

    /**
     * The copy is made under the map lock, so later changes to the options do not show up in the
     * returned map.
     */
    HashMap<String, Object> copyAttributes() {
        synchronized (attributes) {
            return new HashMap<>(attributes);
        }
    }

    /**
     * True only when storage exists and its special session error code equals the fixed value
     * checked here.
     */
    public boolean isStorageReady() {
        return storage != null &&
                storage.getSpecialSessionErrorCode() == 99098;
    }

    public boolean isNotified() {
        return notified;
    }

    public NotificationHelper getStartupState() {
        return notificationHelper;
    }

    public boolean isStorageAvailable() {
        return resourceStore != null && storage != null;
    }

    /**
     * Returns the settings' flagG value, which buildCoreConfig fills from the bodySizeLimit
     * option. Before the settings are built, it returns the default body size limit.
     */
    public int getMaxRecordingTime() {
        return coreConfig == null ? NetworkDefaults.DEFAULT_BODY_SIZE_LIMIT : coreConfig.getFlagG();
    }

    String getSessionUuid() {
        return sessionFilter;
    }

    public JalvibexAppearance getAppearance() {
        return appearance;
    }

    public boolean isScreenshotFromList() {
        return screenshotFromList;
    }

    /**
     * Appends the session id to the stored list at most once and saves the list. It does nothing
     * before init or when there is no session id. Afterwards isScreenshotFromList reports true,
     * which matches what containsFilter will find on the next init.
     */
    public void addSessionFilter() {
        if (storage != null && sessionFilter != null) {
            List<String> killFilter = storage.getKillSdkList();
            if (killFilter == null) {
                killFilter = new ArrayList<>();
            }
            if (!killFilter.contains(sessionFilter)) {
                killFilter.add(sessionFilter);
            }
            storage.setKillSdkList(killFilter);
            screenshotFromList = true;
        }
    }

    public FeedbackManager getFeedbackManager() {
        return feedbackManager;
    }

    public DiskMemoryLevel getDiskMemoryLevel() {
        return diskMemoryLevel;
    }

    public boolean isServiceMode() {
        return serviceMode;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public EventSink getEventSink() {
        return eventSink;
    }

    public EventListener getEventListenerRef() {
        return eventListener;
    }

    public StateTracker getEventTrackerRef() {
        return stateTracker;
    }

    public ReentrantLock getResourceLock() {
        return attributesLock;
    }

    /**
     * True while the activity is marked paused or the tracked activity is in multi-window mode;
     * without a tracker, only the paused flag counts.
     */
    public boolean isRecordingActive() {
        return activityPaused || (activityTracker != null && activityTracker.isInMultiWindow());
    }

    /**
     * Unlike isRecordingActive, this returns false whenever no tracker is set, even while paused.
     * It also counts a paused capture manager.
     */
    public boolean isCapturing() {
        if (activityTracker == null) {
            return false;
        }
        return activityPaused ||
                activityTracker.isInMultiWindow() ||
                ScreenCaptureManager.getInstance().isPaused();
    }

    public boolean isActivityPaused() {
        return activityPaused;
    }

    /**
     * Records a capture trace stamped with the current time.
     */
    public void updateCaptureState() {
        recordCaptureState(null);
    }

    public ActivityTracker getRecordingState() {
        return activityTracker;
    }

    public Application getApplication() {
        return applicationRef == null ? null : applicationRef.get();
    }

    public ScheduledThreadPoolExecutor getPrimaryExecutor() {
        return primaryExecutor;
    }

    public ScheduledThreadPoolExecutor getSecondaryExecutor() {
        return secondaryExecutor;
    }

    /**
     * Creates the single instance on the first call. The whole check runs inside a lock on the
     * class, so concurrent first calls still create only one object.
     */
    public static JalvibexCore getInstance() {
        synchronized (JalvibexCore.class) {
            if (instance == null) {
                synchronized (JalvibexCore.class) {
                    if (instance == null) {
                        instance = new JalvibexCore();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Does nothing when the mode is unchanged. Entering service mode replaces the no-video reason
     * with LaunchedFromService, unless the current reason reports itself stable. Leaving service
     * mode restores RecordingNotStarted only if the service reason is still in place. init must
     * have run first, because this reads the current reason and updates coreConfig.
     */
    public void setServiceMode(boolean running) {
        if (serviceMode == running) {
            return;
        }
        if (running && !getNoVideoReason().isStable()) {
            setNoVideoReason(NoVideoReason.LaunchedFromService);
        } else if (!running && getNoVideoReason() == NoVideoReason.LaunchedFromService) {
            setNoVideoReason(NoVideoReason.RecordingNotStarted);
        }
        serviceMode = running;
        // Re-derives both flags to match the new mode; in service mode both become false.
        coreConfig.setPaused(shouldShowNotification(serviceMode));
        coreConfig.setRecordingActive(shouldShakeToReport(serviceMode));
    }

    /**
     * A capture trace is recorded on every call, but a Paused or Resumed lifecycle event fires
     * only when the value actually changes.
     */
    public void setActivityPaused(boolean activityPaused) {
        boolean changed = this.activityPaused != activityPaused;
        this.activityPaused = activityPaused;
        updateCaptureState();
        if (changed) {
            if (activityPaused) {
                LifecycleEventsManager.getInstance().onLifecycleEvent(LifecycleEventTypes.Paused);
            } else {
                LifecycleEventsManager.getInstance().onLifecycleEvent(LifecycleEventTypes.Resumed);
            }
        }
    }

    public void setSessionId(String email) {
        getStorage().setReporterEmail(email);
    }

    void setNotified(boolean notified) {
        this.notified = notified;
    }

    /**
     * Reads from the persisted user attributes JSON, not from the startup map. An empty name, a
     * missing key or a JSON read error all give null.
     */
    public Object getAttribute(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }

        JSONObject attributes = getStorage().getUserAttributes();
        if (attributes == null) {
            attributes = new JSONObject();
        }

        if (!attributes.has(name)) {
            return null;
        }

        try {
            return attributes.get(name);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Matches the "type" entry of wrapper_info ignoring case, and returns false when that entry is
     * missing or not a String. Unlike getWrapperType, it reads the map on every call.
     */
    public boolean isWrapperType(String wrapperType) {
        Map wrapperInfo = getWrapperInfo();
        if (wrapperInfo != null) {
            Object type = wrapperInfo.get("type");
            if (type instanceof String) {
                return wrapperType.equalsIgnoreCase((String) type);
            }
        }
        return false;
    }

    /**
     * The order of steps matters. serviceMode is read before buildCoreConfig, which uses it.
     * Storage is created before containsFilter and the resource store need it. initVideoConfig
     * runs after the Application reference is set. Storage and the resource store are created only
     * once, so later init calls reuse them, while the settings, video info and video config are
     * rebuilt every time.
     */
    public void init(Application applicationContext, HashMap<String, Object> attributeMap, String sessionId) {
        synchronized (attributes) {
            attributes.clear();
            if (attributeMap != null) {
                attributes.putAll(attributeMap);
            }
        }

        sessionFilter = sessionId;
        applicationRef = new WeakReference<>(applicationContext);
        serviceMode = getBooleanObjectAttribute("ServiceMode", false);
        // In service mode, the startup notification is marked as already shown.
        if (serviceMode) {
            setNotified(true);
        }

        VideoMode videoMode = getVideoModeAttribute("VideoMode", null);
        // Mode V4 takes its frame size from the adapter; any other mode clears a preset size left
        // over from an earlier init.
        if (videoMode == VideoMode.V4) {
            getDeviceInfoProvider()
                    .setPresetFrameSize(new Size(JalvibexUnityAdapter.getFrameWidth(), JalvibexUnityAdapter.getFrameHeight()));
        } else {
            getDeviceInfoProvider().setPresetFrameSize(null);
        }

        buildCoreConfig();

        if (storage == null) {
            storage = LibraryPreferences.create(applicationContext);
        }
        screenshotFromList = containsFilter(sessionId);
        if (resourceStore == null) {
            resourceStore = new ResourceStore(applicationContext, storage);
        }

        videoInfo = new PersistentCompositeVideoInfo(storage);

        getFeedbackManager().initialize(getResourceStore());

        initVideoConfig();

        InternalLogger.enabled = getBooleanObjectAttribute("debug", false);

        // Runs after every setup step, so the callback sees fully built settings, storage and
        // video config.
        StartupCallback callback = startupCallback;
        if (callback != null) {
            callback.onStartup();
        }
    }

    public void setCustomBuildUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLaunchOptions(LaunchOptions launchOptions) {
        this.launchOptions = launchOptions;
    }

    public void setFeedbackFlags(boolean enabled, boolean isFeedbackOnly) {
        feedbackEnabled = enabled;
        feedbackOnly = isFeedbackOnly;
    }

    /**
     * Computes the level on first use without logging, then adds it to the given map under
     * disk_memory_level. Nothing is added when no level can be determined.
     */
    public void addDiskMemoryTrace(HashMap<String, TraceEvent> traces) {
        if (diskMemoryLevel == null) {
            updateDiskMemoryLevel(false);
        }
        if (diskMemoryLevel != null) {
            TraceEvent diskMemEvent = new TraceEvent(System.currentTimeMillis());
            diskMemEvent.value = diskMemoryLevel.toString();
            traces.put("disk_memory_level", diskMemEvent);
        }
    }

    /**
     * Reads the current level, keeping the previous one if the read throws, and lets test settings
     * override it. Without logResult, a move from a non-normal level back to Normal is ignored, so
     * the level stays degraded until a call with logResult true accepts the recovery. A change of
     * level adds a trace event, and a warning is logged for Low and Critical.
     */
    public void updateDiskMemoryLevel(boolean logResult) {
        if (deviceInfoProvider == null) {
            return;
        }
        DiskMemoryLevel newDiskMemoryLevel;
        try {
            newDiskMemoryLevel = deviceInfoProvider.getDiskMemoryLevel();
        } catch (Exception ex) {
            newDiskMemoryLevel = diskMemoryLevel;
        }
        if (testSettings != null && testSettings.getDiskMemoryLevel() != null) {
            newDiskMemoryLevel = testSettings.getDiskMemoryLevel();
        }
        if (!logResult &&
                !DiskMemoryLevel.isNormal(diskMemoryLevel) &&
                newDiskMemoryLevel == DiskMemoryLevel.Normal) {
            return;
        }
        if (diskMemoryLevel != newDiskMemoryLevel) {
            TraceEvent diskMemEvent = new TraceEvent(System.currentTimeMillis());
            diskMemEvent.value = newDiskMemoryLevel.toString();
            getLogger().addTraceEvent("disk_memory_level", diskMemEvent);
            if (newDiskMemoryLevel == DiskMemoryLevel.Low) {
                Log.w(Jalvibex.TAG, "Running low on disk memory, disabling video and logs.");
            } else if (newDiskMemoryLevel == DiskMemoryLevel.Critical) {
                Log.w(Jalvibex.TAG, "We completely run out of disk space.");
            }
        }
        diskMemoryLevel = newDiskMemoryLevel;
    }

    void setEventSink(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Uses the given timestamp, or the current time when it is null. When isCapturing returns true
     * the trace value is Paused; otherwise it is Active.
     */
    public void recordCaptureState(Long timestamp) {
        final long ts = timestamp != null ? timestamp : System.currentTimeMillis();
        boolean isCapturing = isCapturing();
        TraceEvent traceEvent = new TraceEvent(ts).withValue(
                (isCapturing ? EventTracker.CaptureState.Paused : EventTracker.CaptureState.Active).toString());
        eventTracker.addTraceEvent("capture", traceEvent);
    }

    /**
     * Stores the tracker that isRecordingActive, isCapturing and getRecordingState read.
     */
    public void setStorage(ActivityTracker activityTracker) {
        this.activityTracker = activityTracker;
    }

    /**
     * Reads the settings through the singleton and the app id from storage, so init must have run
     * first. Fields that need broader access (external storage, battery, charging, network) are
     * skipped when the context has limited access. System memory is omitted when the total reads
     * as 0.
     */
    public Environment buildEnvironment(final Context context) {
        JalvibexSettings coreConfig = JalvibexCore.getInstance().getCoreConfig();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        String localeString = Locale.getDefault().toString();

        Environment environment = new Environment();

        environment.platform = new Environment.Platform();
        environment.platform.type = "android";
        environment.platform.version = String.valueOf(Build.VERSION.SDK_INT);
        environment.platform.release_name = Build.VERSION.RELEASE;
        environment.platform.disk_free = deviceInfoProvider.getRootFreeMb();
        environment.platform.disk_total = deviceInfoProvider.getRootTotalMb();
        if (!ActivityUtils.hasLimitedAccess(context)) {
            environment.platform.sd_card_free = deviceInfoProvider.getExternalFreeMb();
            environment.platform.sd_card_total = deviceInfoProvider.getExternalTotalMb();
        }
        environment.platform.supported_abis = DeviceInfoProvider.getAbis();
        environment.platform.mem = new Environment.Memory();

        int totalMb = deviceInfoProvider.getTotalMemoryMb(context);
        if (totalMb != 0) {
            environment.platform.mem.system_total = totalMb;
            environment.platform.mem.system_free = deviceInfoProvider.getAvailableMemoryMb(context);
        }
        environment.platform.mem.app_total = deviceInfoProvider.getMemoryClass(context);
        environment.platform.locale = localeString;
        // Per-category default locales exist only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            environment.platform.locale_extended_info = new Environment.LocaleExtendedInfo();
            environment.platform.locale_extended_info.chosen_locales =
                    DeviceInfoProvider.getLocales();
            environment.platform.locale_extended_info.display_locale =
                    Locale.getDefault(Locale.Category.DISPLAY).toString();
            environment.platform.locale_extended_info.format_locale =
                    Locale.getDefault(Locale.Category.FORMAT).toString();
        }

        environment.app = new Environment.App();
        environment.app.package_id = context.getApplicationContext().getPackageName();
        environment.app.version = deviceInfoProvider.getAppVersionName(context);
        environment.app.build = String.valueOf(deviceInfoProvider.getAppVersionCode(context));
        environment.app.installer =
                context.getPackageManager().getInstallerPackageName(context.getPackageName());
        environment.app.debuggable = (context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        environment.app.debugger_attached = android.os.Debug.isDebuggerConnected();
        environment.app.debug = AppBuildConfig.isDebug(context);
        environment.app.build_type =
                AppBuildConfig.getBuildType(context);
        environment.app.build_flavor =
                AppBuildConfig.getFlavor(context);
        environment.app.locale = localeString;
        environment.app.instant = ActivityUtils.isInstantApp(context);
        environment.app.mdm_config = DeviceInfoProvider.getWorkProfileRestriction(context);

        environment.hardware = new Environment.Hardware();
        environment.hardware.model = Build.MODEL;
        environment.hardware.manufacturer = Build.MANUFACTURER;
        if (!ActivityUtils.hasLimitedAccess(context)) {
            environment.hardware.battery = deviceInfoProvider.getBatteryLevel(context);
            environment.hardware.charging = deviceInfoProvider.isPluggedIn(context);
            environment.hardware.network = deviceInfoProvider.getGeneralNetworkInfo(context);
        }
        environment.hardware.carrier = deviceInfoProvider.getCellularNetworkInfo(context);
        // With CaptureDeviceAndNetworkNames off (flagR false), the carrier and network details are
        // redacted and the device name below is replaced.
        if (!coreConfig.isFlagR()) {
            com.jalvibex.library.core.PrivacyFilter.redact(environment.hardware.carrier);
            com.jalvibex.library.core.PrivacyFilter.redact(environment.hardware.network);
        }
        environment.hardware.android_id =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        environment.hardware.device_id = getStorage().getAppId();
        environment.hardware.screen = new Environment.Screen();
        environment.hardware.screen.width = deviceInfoProvider.getScreenSize(context).x;
        environment.hardware.screen.height = deviceInfoProvider.getScreenSize(context).y;
        environment.hardware.screen.scale = deviceInfoProvider.getRoundedDensity(context);
        environment.hardware.screen.density = displayMetrics.density;
        environment.hardware.screen.density_dpi = displayMetrics.densityDpi;
        environment.hardware.screen.xdpi = displayMetrics.xdpi;
        environment.hardware.screen.ydpi = displayMetrics.ydpi;
        environment.hardware.screen.density_dpi_name =
                DeviceInfoProvider.getDensityBucket(displayMetrics);
        environment.hardware.screen.scaled_density = displayMetrics.scaledDensity;
        if (coreConfig.isFlagR()) {
            environment.hardware.name = deviceInfoProvider.getBluetoothName(context);
        } else {
            environment.hardware.name = "<redacted>";
        }
        environment.hardware.gpu = deviceInfoProvider.getGpu();

        environment.sdk = new Environment.Sdk();
        environment.sdk.version = "1.19.0";
        environment.sdk.build = "0fe60775";
        // Explicit launch options take precedence; otherwise a copy of the startup map is sent,
        // with the CustomBuildUuid entry removed.
        if (launchOptions != null) {
            environment.sdk.options = launchOptions;
        } else {
            synchronized (attributes) {
                HashMap<String, Object> startOptions = new HashMap<>(attributes);
                startOptions.remove("CustomBuildUuid");
                environment.sdk.options = startOptions;
            }
        }

        return environment;
    }

    /**
     * Builds a name-based (MD5, version 3) UUID from "base|versionName|versionCode", so the same
     * base and app version always give the same id, and a new app version gives a new one. For
     * example, base "abc" with version "2.1" and code 21 hashes the text "abc|2.1|21", encoded
     * with the platform default charset.
     */
    public void setUuid(String baseUuid) {
        String uuidName = baseUuid + "|" + deviceInfoProvider.getAppVersionName(getApplication()) +
                "|" + deviceInfoProvider.getAppVersionCode(getApplication());
        this.uuid = UUID.nameUUIDFromBytes(uuidName.getBytes()).toString();
    }

    public void setNoVideoReason(NoVideoReason noVideoReason) {
        this.noVideoReason = noVideoReason;
    }

    /**
     * Applies two limits measured by JsonConverter.getSize: the single value may be at most 1024
     * and the whole object, new value included, at most 25600. Going over either limit logs a
     * warning and returns false.
     */
    private boolean isAttributeSizeValid(JSONObject object, String key, Object value) {
        if (JsonConverter.getSize(value) > 1024) {
            getLogger().log(
                    String.format(
                            Locale.US,
                            "Failed to set attribute \"%s\" because it exceeds the limit of %d bytes " +
                                    "per attribute. For large chunks of data, please consider using file attachments " +
                                    "instead",
                            key,
                            1024
                    ), JalvibexLogLevel.Warning);
            return false;
        }
        if (JsonConverter.getSize(object) > 25600) {
            getLogger().log(
                    String.format(
                            Locale.US,
                            "Failed to add attribute because the total size of all attributes exceeds " +
                                    "the limit of %d bytes. For large chunks of data, please consider using " +
                                    "file attachments instead",
                            25600
                    ), JalvibexLogLevel.Warning);
            return false;
        }
        return true;
    }

    /**
     * Writes to the persisted user attributes, and a null value removes the key. The new value is
     * put into the object before the size check so that the total includes it. If the check fails,
     * the method returns before saving, which leaves the stored attributes unchanged. A JSON error
     * is logged, and the object is still saved.
     */
    public void setAttribute(String name, Object attribute) {
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }

        JSONObject attrs = getStorage().getUserAttributes();
        if (attrs == null) {
            attrs = new JSONObject();
        }

        try {
            if (attribute == null) {
                attrs.remove(name);
            } else {
                Object wrappedObject = JsonConverter.wrap(attribute);
                attrs.put(name, wrappedObject);

                if (!isAttributeSizeValid(attrs, name, wrappedObject)) {
                    return;
                }
            }
        } catch (JSONException ex) {
            InternalLogger.logError(TAG, "Failed to update attributes json", ex);
        }

        getStorage().setUserAttributes(attrs);
    }

    void setStartupCallback(StartupCallback startupCallback) {
        this.startupCallback = startupCallback;
    }

    void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    void setTestSettings(JalvibexEnvironmentTestSettings testSettings) {
        this.testSettings = testSettings;
    }

    /**
     * Only Float or Double values count; any other type, Integer included, gives the default. So 1
     * stored as an Integer returns defaultValue, while 1.0 stored as a Double returns 1f.
     */
    public float getFloatAttribute(String name, float defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            if (attributes.get(name) instanceof Float) {
                return (float) attributes.get(name);
            } else if (attributes.get(name) instanceof Double) {
                return (float) ((double) attributes.get(name));
            }
            return defaultValue;
        }
    }

    /**
     * Accepts a FrameRate, or an Integer that fromIntValue recognizes; anything else gives the
     * default.
     */
    public FrameRate getFrameRateAttribute(String name, FrameRate defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            Object attr = attributes.get(name);
            if (attr instanceof FrameRate) {
                return (FrameRate) attr;
            } else if (attr instanceof Integer) {
                FrameRate val = FrameRate.fromIntValue((int) attr);
                if (val != null) {
                    return val;
                }
            }
            return defaultValue;
        }
    }

    /**
     * An Integer is used as an index into VideoMode.values(). Values from 0 to values().length - 1
     * pick that constant, and anything outside that range, or any other type, gives the default.
     */
    VideoMode getVideoModeAttribute(String name, VideoMode defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            Object attr = attributes.get(name);
            if (attr instanceof VideoMode) {
                return (VideoMode) attr;
            } else if (attr instanceof Integer) {
                int intVal = (int) attr;
                if (intVal >= 0 && intVal < VideoMode.values().length) {
                    return VideoMode.values()[intVal];
                }
            }
            return defaultValue;
        }
    }

    /**
     * The default is passed on boxed, so a missing or non-Boolean option yields defaultValue, and
     * the null check is only a guard.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Boolean booleanAttribute = getBooleanObjectAttribute(name, defaultValue);
        return booleanAttribute != null ? booleanAttribute : defaultValue;
    }

    /**
     * Accepts a JalvibexLogLevel, or an Integer that fromIntValue maps; unmapped numbers and other
     * types give the default.
     */
    public JalvibexLogLevel getLogLevelAttribute(String name, JalvibexLogLevel defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            Object attr = attributes.get(name);
            if (attr instanceof JalvibexLogLevel) {
                return (JalvibexLogLevel) attr;
            } else if (attr instanceof Integer) {
                JalvibexLogLevel val = JalvibexLogLevel.fromIntValue((int) attr);
                if (val != null) {
                    return val;
                }
            }
            return defaultValue;
        }
    }

    /**
     * Same rules as the log level reader: an IssueSeverity or a mappable Integer, otherwise the
     * default.
     */
    public IssueSeverity getSeverityAttribute(String name, IssueSeverity defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            Object attr = attributes.get(name);
            if (attr instanceof IssueSeverity) {
                return (IssueSeverity) attr;
            } else if (attr instanceof Integer) {
                IssueSeverity val = IssueSeverity.fromIntValue((Integer) attr);
                if (val != null) {
                    return val;
                }
            }
            return defaultValue;
        }
    }

    public Boolean getBooleanObjectAttribute(String name, Boolean defaultValue) {
        synchronized (attributes) {
            return getBooleanFromMap(attributes, name, defaultValue);
        }
    }

    /**
     * Static, so it can read any map. A null map, a missing key or a non-Boolean value gives the
     * default, which may itself be null.
     */
    public static Boolean getBooleanFromMap(Map<String, Object> map, String name, Boolean defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        if (!map.containsKey(name)) {
            return defaultValue;
        }
        return map.get(name) instanceof Boolean
                ? (Boolean) map.get(name)
                : defaultValue;
    }

    /**
     * Only String values count; a missing key or a value of another type gives the default.
     */
    public String getStringAttribute(String name, String defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            return attributes.get(name) instanceof String
                    ? (String) attributes.get(name)
                    : defaultValue;
        }
    }

    /**
     * Passes the default on boxed, so a missing or non-Integer option returns defaultValue.
     */
    public int getIntAttribute(String name, int defaultValue) {
        Integer intValue = getIntegerAttribute(name, defaultValue);
        return intValue != null
                ? intValue
                : defaultValue;
    }

    /**
     * Only Integer values count; a Long, Double or String stored under the key gives the default.
     */
    public Integer getIntegerAttribute(String name, Integer defaultValue) {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                return defaultValue;
            }
            return attributes.get(name) instanceof Integer
                    ? (Integer) attributes.get(name)
                    : defaultValue;
        }
    }
}
