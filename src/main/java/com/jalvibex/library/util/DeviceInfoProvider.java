/*
 * Gathers device, display, battery, memory, storage, network and app facts for the library, and
 * caches most platform handles and lookups in instance fields after their first use. Screen
 * geometry is computed lazily by updateScreenInfo: the first getter that needs it derives the dp
 * screen size, the video frame size, scale factor, crop offsets and preview size. These values
 * stay until resetScreenInfo or setPresetFrameSize clear screenSize. Battery data comes from a
 * sticky broadcast registered on the first battery query and replaced by its receiver on later
 * updates, while storage figures read StatFs objects made by initStatFs and refreshed by
 * refreshStorageStats. Network queries build fresh info objects on each call, except
 * getCellularNetworks, which refills one static list.
 */
package com.jalvibex.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.StatFs;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.jalvibex.library.ActivityTracker;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.EncodingMode;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.data.DeviceIdentity;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.encode.mediacodec.VideoEncoder;
import com.jalvibex.library.screencapture.StreamType;
import com.jalvibex.library.serverapi.data.Environment;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.serverapi.data.network.CellularNetworkInfo;
import com.jalvibex.library.serverapi.data.network.GeneralNetworkInfo;
import com.jalvibex.library.serverapi.data.network.NetworkStatus;
import com.jalvibex.library.serverapi.data.network.PhoneType;
import com.jalvibex.library.serverapi.data.network.WifiNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceInfoProvider {

    private static final String tag = DeviceInfoProvider.class.getSimpleName();

    /**
     * Returns TRUE only when the user restriction named "WORK_PROFILE_RESTRICTION" is set; below
     * Lollipop, with no UserManager, or without that restriction it returns null, never false, so
     * callers must treat null as "not restricted or unknown".
     */
    public static Boolean getWorkProfileRestriction(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (um != null) {
            if (um.hasUserRestriction("WORK_PROFILE_RESTRICTION")) {
                return true;
            }
        }

        return null;
    }

    /**
     * Each charge state carries a fixed numeric code from 1 to 3, exposed through getValue;
     * getChargeState picks one from the battery broadcast.
     */
    public enum ChargeState {
        Unplugged(1), Charging(2), Full(3);

        private final int value;

        ChargeState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constant pairs the lowercase name that toString returns with a numeric code; codes 10
     * to 13 match BluetoothAdapter's STATE_OFF, STATE_TURNING_ON, STATE_ON and STATE_TURNING_OFF,
     * and 0 to 3 match the profile connection states.
     */
    public enum BluetoothState {
        Connecting("connecting", 1), Connected("connected", 2),
        Disconnecting("disconnecting", 3), Disconnected("disconnected", 0),
        Off("off", 10), On("on", 12),
        TurningOn("turning_on", 11), TurningOff("turning_off", 13),
        Unknown("unknown", -1);

        private final String stateName;
        private final int value;

        BluetoothState(String stateName, int value) {
            this.stateName = stateName;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the constants; a code with no matching constant gives null rather than
         * Unknown, so getBluetoothState can also return null.
         */
        public static BluetoothState fromValue(int value) {
            for (int i = 0; i < BluetoothState.values().length; i++) {
                if (BluetoothState.values()[i].getValue() == value) {
                    return BluetoothState.values()[i];
                }
            }

            return null;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    /**
     * Cached by getDefaultDisplay on first use and reused for every later context.
     */
    private Display defaultDisplay;
    /**
     * Raw display density stored by updateScreenInfo; it stays null until the first geometry
     * computation, which hasDensityChanged uses to answer false.
     */
    private Float density;
    private ActivityManager activityManager;
    /**
     * Screen pixels per video frame pixel along the longer side, so multiplying a frame coordinate
     * by it gives a screen coordinate.
     */
    private float scaleFactor;
    /**
     * Tri-state cache: null means the manifest has not been scanned yet.
     */
    private Boolean hasBluetoothPermission;

    /**
     * Frame and preview geometry written by updateScreenInfo; volatile makes these writes visible
     * to callers on other threads.
     */
    private volatile Size frameSize;
    private volatile int cropOffset;
    private volatile Size previewSize;
    private volatile int previewCropOffset;
    /**
     * Together with lastRotationTime, throttles display rotation reads on the main thread in
     * getDisplayRotationDegrees.
     */
    private volatile int lastRotation;

    /**
     * Latest battery broadcast; null until registerBatteryReceiver has registered, after which the
     * receiver overwrites it on every change.
     */
    private volatile Intent batteryIntent;
    private volatile Boolean hasWifiPermission;
    private volatile StatFs rootStats;
    private volatile StatFs externalStats;
    private volatile StatFs dataStats;

    /**
     * Set once loadGpuInfo has run, whether or not it found GPU data, so detection is attempted
     * only once.
     */
    private volatile boolean gpuChecked;
    private volatile Environment.Gpu gpu;
    /**
     * When both sides are nonzero, computeFrameSize returns this size instead of deriving one.
     */
    private volatile Size presetFrameSize;
    private volatile long lastRotationTime;
    private PointF screenSize;

    private ActivityManager.MemoryInfo memoryInfo;
    private int maxDimension;
    /**
     * One shared instance that getDisplayMetrics refills in place and hands out to callers.
     */
    private final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Rotation in degrees at the last refresh of displayMetrics; null forces the next
     * getDisplayMetrics call to reread.
     */
    private Integer cachedRotation;
    private PackageInfo packageInfo;

    /**
     * Computes the screen, frame and preview geometry once; a null screenSize means "not yet
     * computed", so resetScreenInfo and setPresetFrameSize clear it to force a rebuild. Example:
     * 1080x1920 at density 3 gives screenSize 360x640 dp, a 640x640 Mixed frame, scaleFactor
     * 1920/640 = 3.0, frameMin 360, cropOffset (640-360)/2 = 140.
     */
    private void updateScreenInfo(Context context) {
        if (screenSize == null) {
            Display display = getDefaultDisplay(context);
            DisplayMetrics displayMetrics = getDisplayMetricsOf(display);
            EncodingMode encodingMode = JalvibexCore.getInstance().getVideoConfig().getProfile();

            // Keeps the raw density, while computeScreenSize divides by the rounded density from
            // getRoundedDensity.
            density = displayMetrics.density;

            int rotation = display.getRotation();
            // The dp size is rounded to whole numbers and used as the input size for frame
            // selection.
            screenSize = computeScreenSize(context, displayMetrics, rotation);
            Size videoSize = new Size(
                    Math.round(screenSize.x),
                    Math.round(screenSize.y));
            frameSize = computeFrameSize(videoSize, encodingMode);
            // The longer physical side fixes the scale: the frame's longer side must cover it, and
            // the shorter screen side is then scaled by the same factor.
            maxDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int screenMin = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            scaleFactor = maxDimension / (float) Math.max(frameSize.getWidth(), frameSize.getHeight());
            int frameMin = Math.round(screenMin / scaleFactor);
            // Half the unused space on the frame's short side, so the screen image sits centred in
            // the frame.
            cropOffset = (Math.min(frameSize.getWidth(), frameSize.getHeight()) - frameMin) / 2;

            // preview side is capped at 850 pixels
            int previewDimension;
            // Large low-density screens halve the long side; others convert it to dp. Example:
            // 800x1280 at density 1.0 gives min(850, 640) = 640. maxDimension / 2 is integer
            // division, so an odd side loses its half pixel before the round.
            if (maxDimension >= 800 && displayMetrics.density < 1.5) {
                previewDimension = Math.min(850, Math.round(maxDimension / 2));
            } else {
                previewDimension = Math.min(850, Math.round(maxDimension / displayMetrics.density));
            }

            // Preview frames are always square, so later max/min of its sides are equal.
            previewSize = new Size(previewDimension, previewDimension);
            // Screen short side scaled by the same ratio as the long side. Example: 1080x1920 at
            // density 3 gives preview 640, ratio 1920/640 = 3, previewMin 360 and
            // previewCropOffset (640-360)/2 = 140.
            int previewMin = Math.round(screenMin / (maxDimension / (float) previewDimension));
            previewCropOffset = (Math.max(previewSize.getWidth(), previewSize.getHeight()) - previewMin)
                    / 2;
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current battery intent at
     * once and batteryIntent holds data before any broadcast arrives. In a test environment
     * nothing is registered and batteryIntent stays null. Registration happens only while
     * batteryIntent is null.
     */
    private void registerBatteryReceiver(Context context) {
        if (batteryIntent == null && !ActivityUtils.isTestEnvironment(context)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);

            BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // Store the new intent before reading the level, because getBatteryLevel
                        // reads from batteryIntent.
                        batteryIntent = intent;
                        TraceEvent traceEvent = new TraceEvent();
                        traceEvent.value = getBatteryLevel(context);
                        JalvibexCore.getInstance().getLogger().logEvent("battery", traceEvent);
                    }
                }
            };

            batteryIntent = context.registerReceiver(batteryInfoReceiver, filter);
        }
    }

    /**
     * Checked once per instance; a permission granted or revoked later is not seen.
     */
    private boolean hasWifiPermission(Context context) {
        if (hasWifiPermission == null) {
            hasWifiPermission =
                    context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        }

        return hasWifiPermission;
    }

    /**
     * Lazily fetches the ActivityManager and one reusable MemoryInfo that each memory query
     * refills before reading.
     */
    private void initMemoryTools(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        if (memoryInfo == null) {
            memoryInfo = new ActivityManager.MemoryInfo();
        }
    }

    /**
     * On NameNotFoundException packageInfo stays null, so the version getters return null or -1
     * and the lookup is retried on their next call.
     */
    private void initPackageInfo(Context context) {
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                InternalLogger.logError(tag, "Failed to initialize mPackageInfo.", e);
            }
        }
    }

    private BluetoothAdapter getBluetoothAdapter(Context context) {
        // Before Android M check that the permission is declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Marshmallow on, the runtime permission state is checked on every call instead
            // of the cached manifest scan.
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        } else {
            boolean hasBluetoothPermission = hasBluetoothPermission(context);
            if (!hasBluetoothPermission) {
                return null;
            }
        }

        // Reached only with permission; getDefaultAdapter itself returns null on devices without
        // Bluetooth.
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Caches false before the lookup, so any exception, which is swallowed, leaves the answer
     * false; the manifest is scanned only once per instance.
     */
    private Boolean hasBluetoothPermission(Context context) {
        if (hasBluetoothPermission == null) {
            hasBluetoothPermission = false;

            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String p : info.requestedPermissions) {
                        if (p.equals(Manifest.permission.BLUETOOTH)) {
                            hasBluetoothPermission = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) { }
        }

        return hasBluetoothPermission;
    }

    private Display getDefaultDisplay(Context context) {
        if (defaultDisplay == null) {
            WindowManager wm =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            defaultDisplay = wm.getDefaultDisplay();
        }
        return defaultDisplay;
    }

    /**
     * Null when permission is missing or no adapter exists.
     */
    public String getBluetoothName(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter == null) {
            return null;
        }

        return adapter.getName();
    }

    /**
     * Unknown when no adapter is available; otherwise the adapter's state code is mapped, which
     * may give null for an unlisted code.
     */
    public BluetoothState getBluetoothState(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter == null) {
            return BluetoothState.Unknown;
        }

        return BluetoothState.fromValue(adapter.getState());
    }

    public Environment.Gpu getGpu() {
        // Report nothing until GPU detection has finished.
        if (!gpuChecked)  {
            return null;
        }

        // Can still be null after the check when the OpenGL module was absent or its answer failed
        // to parse.
        return gpu;
    }

    public PointF getScreenSize(Context context) {
        updateScreenInfo(context);
        return screenSize;
    }

    public float getDensity(Context context) {
        updateScreenInfo(context);
        return density;
    }

    public Size getVideoFrameSize(final Context context) {
        return getFrameSizeFor(context, StreamType.Video);
    }

    /**
     * Forces the geometry to be computed, but the returned offset is always 0.
     */
    public int getScreenOffset(final Context context) {
        updateScreenInfo(context);
        return 0;
    }

    public int getVideoCropOffset(final Context context) {
        return getCropOffset(context, StreamType.Video);
    }

    /**
     * Builds a new identity on each call from the secure ANDROID_ID setting and the Build model
     * and serial fields.
     */
    @SuppressLint("HardwareIds")
    public DeviceIdentity getDeviceIdentity(Context context) {
        DeviceIdentity id = new DeviceIdentity();
        id.AndroidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        id.DeviceModel = Build.MODEL;
        id.DeviceSerial = Build.SERIAL;

        return id;
    }

    /**
     * Rounds density to the nearest half step: a fraction of 0.75 or more rounds up, 0.25 or more
     * becomes .5, less rounds down. Examples: 2.625 gives 2.5, 2.75 gives 3, 1.3 gives 1.5, 3.2
     * gives 3.
     */
    public float getRoundedDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = (float) Math.floor(metrics.density);
        double fraction = metrics.density - scale;

        scale = fraction >= 0.75 ? scale + 1 : (fraction >= 0.25 ? (float)(scale + 0.5) : scale);

        return scale;
    }

    /**
     * True when the frame width equals the smallest preset side, 480.
     */
    public boolean isStandardFrame(Context context) {
        updateScreenInfo(context);
        return frameSize.getWidth() == presetSizes[0];
    }

    public void resetScreenInfo(Context context) {
        screenSize = null;

        // reset cachedRotation to force a metrics update
        cachedRotation = null;
        // Recompute now so callers see valid geometry immediately rather than on the next getter.
        updateScreenInfo(context);
    }

    /**
     * Compares freshly read real metrics with the density stored by updateScreenInfo, using exact
     * float equality; before the first computation it reports no change.
     */
    public boolean hasDensityChanged(Context context) {
        if (density == null) {
            return false;
        }

        DisplayMetrics displayMetrics = getDisplayMetricsOf(getDefaultDisplay(context));
        return displayMetrics.density != density;
    }

    public boolean isPluggedIn(Context context) {
        registerBatteryReceiver(context);
        // EXTRA_PLUGGED is 0 on battery and nonzero for any power source.
        int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return plugged != 0;
    }

    /**
     * Full needs power plugged and a level that rounds to 100 or more. Example: 99.6% rounds to
     * 100 and gives Full, 99.4% gives Charging.
     */
    public ChargeState getChargeState(Context context) {
        if (!isPluggedIn(context)) {
            return ChargeState.Unplugged;
        }

        float batteryLevel = getBatteryLevel(context);
        if (Math.round(batteryLevel) >= 100) {
            return ChargeState.Full;
        }

        return ChargeState.Charging;
    }

    /**
     * Percentage is level / scale * 100. Example: level 3 with scale 5 gives 60.0. If either extra
     * is missing, the result is 0.
     */
    public float getBatteryLevel(Context context)  {
        registerBatteryReceiver(context);
        int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (batteryLevel != -1 && batteryScale != -1) {
            return (((float)batteryLevel / (float)batteryScale) * 100.0f);
        }
        return 0;
    }

    /**
     * totalMem exists only from Jelly Bean on, so older systems report 0; the shared MemoryInfo is
     * refilled on each call.
     */
    public int getTotalMemoryMb(Context context) {
        initMemoryTools(context);
        int result = 0;
        activityManager.getMemoryInfo(memoryInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            result = bytesToMegabytes(memoryInfo.totalMem);
        }
        return result;
    }

    /**
     * Refreshes the shared MemoryInfo and reports availMem in whole megabytes, truncated.
     */
    public int getAvailableMemoryMb(Context context) {
        initMemoryTools(context);
        activityManager.getMemoryInfo(memoryInfo);
        return bytesToMegabytes(memoryInfo.availMem);
    }

    /**
     * Per-app heap limit in megabytes as reported by ActivityManager.
     */
    public int getMemoryClass(Context context) {
        initMemoryTools(context);
        return activityManager.getMemoryClass();
    }

    public String getAppVersionName(Context context) {
        initPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : null;
    }

    public int getAppVersionCode(Context context) {
        initPackageInfo(context);
        // -1 signals that the package info lookup failed.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    /**
     * Maps the display's Surface rotation to degrees, with any unknown value giving 0. On the main
     * thread, while the tracked activity is not resumed, the rotation is reread at most once per
     * 100 ms and the cached value is reused in between. The first call always reads, because
     * lastRotationTime starts at 0.
     */
    public int getDisplayRotationDegrees(Context context) {
        long thisTime = System.currentTimeMillis();
        ActivityTracker tracker = JalvibexCore.getInstance().getRecordingState();
        boolean isActivityResumed = tracker != null && tracker.isResumed();

        if (!MainThreadUtils.isMainThread()  // we are on background thread
                || isActivityResumed // or activity is resumed
                || thisTime - lastRotationTime > 100) // or we are on UI thread and 100 ms passed after last accessed
        {
            // we get new rotation
            lastRotation = getDefaultDisplay(context).getRotation();
            lastRotationTime = thisTime;
        }

        int degrees;
        switch (lastRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            case Surface.ROTATION_0:
            default:
                degrees = 0;
                break;
        }

        return degrees;
    }

    /**
     * Equal width and height count as square; otherwise the resource configuration decides.
     * getDisplayMetrics may refresh the shared metrics as a side effect.
     */
    public int getOrientation(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm.widthPixels == dm.heightPixels) {
            return Configuration.ORIENTATION_SQUARE;
        }

        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Maps the type of the active, connected network through NetworkStatus.get; no active network
     * or a disconnected one gives NotReachable.
     */
    public NetworkStatus getNetworkStatus(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return NetworkStatus.get(activeNetwork.getType());
        } else {
            return NetworkStatus.NotReachable;
        }
    }

    /**
     * Returns the first entry, or a Mobile entry with status "no_sim" when isEmptyList reports no
     * entries.
     */
    public CellularNetworkInfo getCellularNetworkInfo(Context context) {
        List<CellularNetworkInfo> networks = getCellularNetworks(context);
        if (CollectionUtils.isEmptyList(networks)) {
            return new CellularNetworkInfo(NetworkStatus.Mobile, "no_sim");
        }

        return networks.get(0);
    }

    /**
     * One static list shared by all instances; each getCellularNetworks call clears and refills it
     * and returns this same object, so a later call changes what earlier callers hold.
     */
    private static final ArrayList<CellularNetworkInfo> cellularNetworks = new ArrayList<>();

    /**
     * Yields at most one entry, built without extended link details. The status comes from the
     * active network even if it is disconnected. Returns null when no ConnectivityManager is
     * available.
     */
    public List<CellularNetworkInfo> getCellularNetworks(Context context) {
        cellularNetworks.clear();

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        NetworkStatus status = activeNetwork == null ? NetworkStatus.NotReachable :
                NetworkStatus.get(activeNetwork.getType());

        CellularNetworkInfo info = createCellularInfo(context, cm, activeNetwork, status, false);
        if (info != null) {
            cellularNetworks.add(info);
        }

        return cellularNetworks;
    }

    public GeneralNetworkInfo getGeneralNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return new GeneralNetworkInfo(NetworkStatus.NotReachable);
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return new GeneralNetworkInfo(NetworkStatus.NotReachable);
        }

        NetworkStatus status = NetworkStatus.get(activeNetwork.getType());
        // Signal, SSID and BSSID are filled only with Wi-Fi state permission and outside tests;
        // otherwise wifiInfo stays null, and fillBandwidth then falls back to network capabilities
        // instead of link speed.
        if (status == NetworkStatus.Wifi) {
            WifiNetworkInfo info = new WifiNetworkInfo(status);
            WifiInfo wifiInfo = null;

            if (hasWifiPermission(context) && !ActivityUtils.isTestEnvironment(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();

                // Buckets the RSSI into 11 levels, 0 to 10.
                info.Rssi = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 11);
                info.Ssid = wifiInfo.getSSID();
                // Strips the quotes WifiInfo places around UTF-8 SSIDs. Example: "\"Home\""
                // becomes Home. A bare pair of quotes, length 2, is left as is.
                if (info.Ssid != null
                        && info.Ssid.length() > 2
                        && info.Ssid.startsWith("\"")
                        && info.Ssid.endsWith("\"")) {
                    info.Ssid = info.Ssid.substring(1, info.Ssid.length() - 1);
                }

                info.Bssid = wifiInfo.getBSSID();
            }

            fillGeneralInfo(cm, activeNetwork, wifiInfo, info);
            return info;
        } else if (status != null && status.isMobile()) {
            // Mobile networks get operator data plus subtype, state, roaming and bandwidth.
            return createCellularInfo(context, cm, activeNetwork, status, true);
        } else {
            GeneralNetworkInfo info = new GeneralNetworkInfo(status);
            fillGeneralInfo(cm, activeNetwork, null, info);
            return info;
        }
    }

    /**
     * Clearing screenSize makes the next geometry getter recompute with the preset; cachedRotation
     * is left as is.
     */
    public void setPresetFrameSize(Size presetFrameSize) {
        this.presetFrameSize = presetFrameSize;
        screenSize = null;
    }

    public int getExternalFreeMb() {
        return bytesToMegabytes(getExternalFreeBytes());
    }

    public int getExternalTotalMb() {
        initStatFs();
        // Total bytes are block count times block size in long arithmetic, then truncated to whole
        // megabytes.
        return bytesToMegabytes(getTotalBlocks(externalStats) * getBlockSize(externalStats));
    }

    public int getRootTotalMb() {
        initStatFs();
        return bytesToMegabytes(getTotalBlocks(rootStats) * getBlockSize(rootStats));
    }

    /**
     * Ascending square sides; the selection loops take the first entry that fits, the last entry
     * is the default for larger screens, and the first is the standard frame that isStandardFrame
     * checks.
     */
    private final static int[] presetSizes = new int[] {
            480,
            640,
    };

    /**
     * Candidate sides used when the quality setting is below 1; only those the encoder supports
     * are considered.
     */
    private final static int[] fallbackSizes = new int[] {
            128,
            240,
            320,
            480,
    };

    private final static List<Size> presetFrameSizes = new ArrayList<>();
    private final static List<Size> fallbackFrameSizes = new ArrayList<>();

    static {
        // keep in mind: we use only square sizes
        for (int v : presetSizes) {
            presetFrameSizes.add(new Size(v, v));
        }

        for (int v : fallbackSizes) {
            fallbackFrameSizes.add(new Size(v, v));
        }
    }

    /**
     * True only in the V2 effective video mode on a Samsung device running exactly API 23.
     */
    private static boolean isSamsungV2Mode() {
        if (JalvibexCore.getInstance().getEffectiveVideoMode() != InternalVideoMode.V2) {
            return false;
        }

        // applies to Samsung devices on Android 6 only
        return isSamsung()
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    private long getExternalFreeBytes() {
        initStatFs();
        return getAvailableBlocks(externalStats) * getBlockSize(externalStats);
    }

    public int getMaxDimension(Context context) {
        updateScreenInfo(context);
        return maxDimension;
    }

    /**
     * Video streams use the frame scale factor; any other stream type gets the current display
     * density.
     */
    public float getScaleFactor(Context context, StreamType streamType) {
        updateScreenInfo(context);
        if (streamType == StreamType.Video) {
            return scaleFactor;
        } else {
            return getDisplayMetrics(context).density;
        }
    }

    public int getRootFreeMb() {
        initStatFs();
        return bytesToMegabytes(getAvailableBlocks(rootStats) * getBlockSize(rootStats));
    }

    /**
     * Reads free bytes on the data partition and maps them to a level; any failure is logged and
     * reported as Normal.
     */
    public DiskMemoryLevel getDiskMemoryLevel() {
        long freeDiskMemorySize;
        try {
            freeDiskMemorySize = getDataFreeBytes();
        } catch (Exception e) {
            InternalLogger.logError(tag, "Failed to get number of free bytes on external storage.", e);
            return DiskMemoryLevel.Normal;
        }

        return DiskMemoryLevel.getByFreeDiskMemorySize(freeDiskMemorySize);
    }

    /**
     * Lists default locales in the system's preference order, each as Locale.toString, for example
     * en_US.
     */
    public static ArrayList<String> getLocales() {
        LocaleList localeList = LocaleList.getDefault();
        ArrayList<String> localesList = new ArrayList<>();

        for (int i = 0; i < localeList.size(); i++) {
            Locale locale = localeList.get(i);
            localesList.add(locale.toString());
        }

        return localesList;
    }

    /**
     * initStatFs runs first so the objects exist; restat then rereads each path in place. External
     * storage is skipped when its object was never created.
     */
    public void refreshStorageStats() {
        initStatFs();
        rootStats.restat(android.os.Environment.getRootDirectory().getAbsolutePath());
        if (externalStats != null) {
            externalStats.restat(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        dataStats.restat("/data");
    }

    /**
     * From Lollipop on, returns SUPPORTED_ABIS in preference order as a fixed-size list view;
     * older systems give the primary ABI, then the secondary, skipping nulls.
     */
    public static List<String> getAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS == null ? null : Arrays.asList(Build.SUPPORTED_ABIS);
        } else {
            List<String> abis = new ArrayList<>();
            if (Build.CPU_ABI != null) {
                abis.add(Build.CPU_ABI);
            }

            if (Build.CPU_ABI2 != null) {
                abis.add(Build.CPU_ABI2);
            }

            return abis;
        }
    }

    private long getDataFreeBytes() {
        initStatFs();
        return getAvailableBlocks(dataStats) * getBlockSize(dataStats);
    }

    /**
     * Each StatFs is created only once; in a test environment externalStats is not created and
     * stays null.
     */
    private void initStatFs() {
        if (rootStats == null) {
            rootStats = new StatFs(android.os.Environment.getRootDirectory().getAbsolutePath());
        }

        if (!ActivityUtils.isTestEnvironment(JalvibexCore.getInstance().getApplication())
                && externalStats == null) {
            externalStats = new StatFs(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        if (dataStats == null) {
            dataStats = new StatFs("/data");
        }
    }

    // loads GPU info from the optional OpenGL module, if it is present
    public void loadGpuInfo() {
        // Detection runs once; gpuChecked guards repeat calls.
        if (gpuChecked) {
            return;
        }

        try {
            Class clazz = Class.forName("com.jalvibex.opengl.VideoFrameProducer");
            // Invokes the module's static getGpuInfo by reflection; the receiver argument is
            // ignored for a static method. It returns JSON parsed into a Gpu.
            String json = (String) clazz.getMethod("getGpuInfo").invoke(clazz);
            gpu = JsonConverter.fromJson(json, Environment.Gpu.FROM_JSON_CREATOR);
        } catch (Exception e) {
            // A missing module class or method is expected and stays silent; other failures are
            // logged. Either way gpuChecked becomes true, so there is no retry.
            if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException)) {
                InternalLogger.logError(tag, "Failed to get GPU info.", e);
            }
        }

        gpuChecked = true;
    }

    /**
     * Video streams get the frame crop offset; any other type gets the preview offset.
     */
    public int getCropOffset(final Context context, final StreamType streamType) {
        updateScreenInfo(context);
        if (streamType == StreamType.Video) {
            return cropOffset;
        } else {
            return previewCropOffset;
        }
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The long getters exist from JB MR2 on; older systems fall back to the int versions, widened
     * to long.
     */
    private long getAvailableBlocks(StatFs stats) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getAvailableBlocksLong();
        } else {
            return stats.getAvailableBlocks();
        }
    }

    private long getBlockSize(StatFs stats) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getBlockSizeLong();
        } else {
            return stats.getBlockSize();
        }
    }

    // pay attention that this return value may be changed inside, so don't take it long term
    public DisplayMetrics getDisplayMetrics(Context context) {
        // Reading the rotation first lets a changed rotation invalidate the shared metrics.
        int degrees = getDisplayRotationDegrees(context);
        // refresh when not on the UI thread or when the rotation has changed
        if (!MainThreadUtils.isMainThread()
                || cachedRotation == null
                || cachedRotation != degrees) {
            WindowManager wm =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Real metrics cover the full physical display, including system decorations;
                // getMetrics on older systems excludes them.
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            cachedRotation = degrees;
        }

        return displayMetrics;
    }

    /**
     * Any stream type other than Video gets the square preview size.
     */
    public Size getFrameSizeFor(Context context, StreamType type) {
        updateScreenInfo(context);
        return type == StreamType.Video ? frameSize : previewSize;
    }

    /**
     * Uses a fresh instance, unlike getDisplayMetrics, so values captured by updateScreenInfo are
     * not overwritten by later shared refreshes.
     */
    private DisplayMetrics getDisplayMetricsOf(Display display) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Divides pixels by the rounded density and swaps axes at 90 or 270 degrees, so the result is
     * in the natural orientation. Example: 1920x1080 at rotation 90 with density 3 gives 360x640.
     */
    private PointF computeScreenSize(Context context, DisplayMetrics displayMetrics, int rotation) {
        float density = getRoundedDensity(context);
        float heightDp = displayMetrics.heightPixels / density;
        float widthDp = displayMetrics.widthPixels / density;

        return rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270 ? new PointF(heightDp, widthDp) : new PointF(widthDp, heightDp);
    }

    /**
     * Order of choice: a usable preset size wins, then a fallback when quality is below 1, then
     * the preset loop. The loop takes the first preset that covers maxSide or matches the
     * encoder's smallest supported width. Examples: maxSide 360 gives 480; maxSide 600 gives 640,
     * or 480 if the encoder's minimum is 480; maxSide 1000 gives 640.
     */
    private Size computeFrameSize(Size screenFrameSize, EncodingMode encodingMode) {
        if (presetFrameSize != null) {
            if (presetFrameSize.getWidth() != 0 && presetFrameSize.getHeight() != 0) {
                InternalLogger.logInfo(tag, "Use preset frame size: " + presetFrameSize, true);
                return presetFrameSize;
            }
        }

        float scaleLimit = JalvibexCore.getInstance().getVideoConfig().getQuality();

        // a scale limit below 1 selects the nearest supported fallback size
        if (scaleLimit < 1.0) {
            Size fallback = findFallbackSize(screenFrameSize, scaleLimit);
            if (fallback != null) {
                return fallback;
            }
        }

        Size minSupportedSize = VideoEncoder.findSupportedSize(presetFrameSizes);
        int maxSide = Math.max(screenFrameSize.getWidth(), screenFrameSize.getHeight());
        int selectedSize = presetSizes[presetSizes.length - 1];

        for (int i = 0; i < presetSizes.length; i++) {
            if (maxSide <= presetSizes[i]
                    || minSupportedSize != null && minSupportedSize.getWidth() == presetSizes[i]) {
                selectedSize = presetSizes[i];
                break;
            }
        }

        if (encodingMode != EncodingMode.Mixed) {
            return buildFrameSize(screenFrameSize, encodingMode, selectedSize, maxSide);
        }

        // Samsung devices on Android 6 in V2 mode use the smallest preset size
        if (isSamsungV2Mode()) {
            selectedSize = presetSizes[0];
        }

        return new Size(selectedSize, selectedSize);
    }

    /**
     * Chooses a preset by maxSide alone, scales it by the quality, then takes the supported
     * fallback with the nearest width; on a tie the earlier entry stays. Example: maxSide 640 and
     * quality 0.5 give 320; with only 240 and 480 supported, the deltas 80 and 160 pick 240.
     * Returns null when no fallback is supported.
     */
    private Size findFallbackSize(final Size screenFrameSize, final float scaleLimit) {
        int maxSide = Math.max(screenFrameSize.getWidth(), screenFrameSize.getHeight());
        int selectedSize = presetSizes[presetSizes.length - 1];

        for (int i = 0; i < presetSizes.length; i++) {
            if (maxSide > presetSizes[i]) {
                continue;
            }

            selectedSize = presetSizes[i];
            break;
        }

        selectedSize = Math.round(selectedSize * scaleLimit);
        List<Size> fallbacks = VideoEncoder.filterSupportedSizes(fallbackFrameSizes);
        if (fallbacks.size() == 0) {
            return null;
        }

        int nearestIndex = 0;
        for (int i = 1; i < fallbacks.size(); i++) {
            int currentDelta = Math.abs(fallbacks.get(nearestIndex).getWidth() - selectedSize);
            int evaluatedDelta = Math.abs(fallbacks.get(i).getWidth() - selectedSize);
            if (currentDelta > evaluatedDelta) {
                nearestIndex = i;
            }
        }

        return fallbacks.get(nearestIndex);
    }

    /**
     * The short side keeps the screen aspect ratio. Example: screen 360x640 with selected 640
     * gives 640 * 0.5625 = 360, rounded up to 368; Landscape becomes 640x368, Portrait 368x640.
     * Any other mode yields null.
     */
    private Size buildFrameSize(final Size screenFrameSize, final EncodingMode encodingMode, final int selectedSize, final int maxSide) {
        int minSide = Math.round(selectedSize * ((float)Math.min(screenFrameSize.getWidth(), screenFrameSize.getHeight()) / (float)maxSide));

        if (encodingMode != EncodingMode.Mixed) {
            // round up to a multiple of 16
            if (minSide % 16 != 0) {
                minSide += 16 - (minSide % 16);
            }
        }

        Size frameSize = null;
        switch (encodingMode) {
            case Landscape:
                frameSize = new Size(selectedSize, minSide);
                break;
            case Portrait:
                frameSize = new Size(minSide, selectedSize);
                break;
        }

        return frameSize;
    }

    private long getTotalBlocks(StatFs stats) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getBlockCountLong();
        } else {
            return stats.getBlockCount();
        }
    }

    /**
     * Integer division truncates; for example 1,572,864 bytes gives 1 MB.
     */
    private int bytesToMegabytes(long bytes) {
        return (int) (bytes / (1024 * 1024));
    }

    /**
     * Status defaults to "no_internet" and the network status to Mobile when the active one isn't
     * mobile. Subtype, state, roaming and bandwidth are filled only when requested and the active
     * network is mobile. A missing TelephonyManager or empty SIM data turns the status into
     * "no_sim"; fillCellularInfo may set it to "connected".
     */
    private static CellularNetworkInfo createCellularInfo(Context context,
                                                          ConnectivityManager cm,
                                                          NetworkInfo activeNetwork,
                                                          NetworkStatus status,
                                                          boolean tryGetExtended) {
        NetworkStatus cellularStatus = status != null && status.isMobile() ? status : NetworkStatus.Mobile;

        CellularNetworkInfo info = new CellularNetworkInfo(cellularStatus, "no_internet");
        if (tryGetExtended && status != null && status.isMobile()) {
            fillGeneralInfo(cm, activeNetwork, null, info);
            info.IsRoaming = activeNetwork.isRoaming();
        }

        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            info.Status = "no_sim";
        } else if (!fillCellularInfo(tm, info)) {
            info.Status = "no_sim";
        }

        return info;
    }

    /**
     * After emptyToNull, operator name and both country codes absent counts as no SIM and returns
     * false, leaving the other fields unset. Otherwise it sets "connected" only when mobile data
     * is connected, parses the operator codes and records the phone type.
     */
    private static boolean fillCellularInfo(TelephonyManager tm, CellularNetworkInfo info) {
        info.NetworkOperatorName = StringUtils.emptyToNull(tm.getNetworkOperatorName());
        info.NetworkCountryCode = StringUtils.emptyToNull(tm.getNetworkCountryIso());
        info.SimCountryCode = StringUtils.emptyToNull(tm.getSimCountryIso());

        if (info.NetworkOperatorName == null
                && info.NetworkCountryCode == null
                && info.SimCountryCode == null) {
            return false;
        }

        if (tm.getDataState() == TelephonyManager.DATA_CONNECTED) {
            info.Status = "connected";
        }

        parseOperatorCodes(tm.getNetworkOperator(), info);

        info.PhoneTypeValue = PhoneType.get(tm.getPhoneType());

        return true;
    }

    /**
     * The first three characters become the mobile country code and the rest the network code.
     * Example: "310260" gives 310 and 260; a three-character string sets only the country code,
     * and shorter strings set nothing.
     */
    private static void parseOperatorCodes(String networkOperator, CellularNetworkInfo info) {
        if (StringUtils.isNullOrEmpty(networkOperator) || networkOperator.length() < 3) {
            return;
        }

        info.MobileCountryCode = networkOperator.substring(0, 3);

        if (networkOperator.length() < 4) {
            return;
        }

        info.MobileNetworkCode = networkOperator.substring(3);
    }

    /**
     * Requires a non-null activeNetwork; fills subtype and detailed state names, then bandwidth.
     */
    private static void fillGeneralInfo(ConnectivityManager cm, NetworkInfo activeNetwork, WifiInfo wifiInfo, GeneralNetworkInfo info) {
        info.Subtype = StringUtils.emptyToNull(activeNetwork.getSubtypeName());
        NetworkInfo.DetailedState state = activeNetwork.getDetailedState();
        if (state != null) {
            info.DetailedState = state.toString();
        }

        fillBandwidth(cm, wifiInfo, info);
    }

    /**
     * From Marshmallow on, without wifiInfo, uses the capability estimates of the active network.
     * If downstream is still unset and wifiInfo exists, the Wi-Fi link speed in Mbps times 1024
     * fills both directions; for example 72 Mbps gives 73728.
     */
    private static void fillBandwidth(ConnectivityManager cm, WifiInfo wifiInfo, GeneralNetworkInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && wifiInfo == null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                if (caps != null) {
                    info.LinkUpstreamBandwidthKbps = caps.getLinkUpstreamBandwidthKbps();
                    info.LinkDownstreamBandwidthKbps = caps.getLinkDownstreamBandwidthKbps();
                }
            }
        }

        if (info.LinkDownstreamBandwidthKbps == null && wifiInfo != null) {
            info.LinkUpstreamBandwidthKbps = info.LinkDownstreamBandwidthKbps = wifiInfo.getLinkSpeed() * 1024;
        }
    }

    /**
     * Maps exact densityDpi constants to bucket labels; any other dpi value gives an empty string.
     */
    public static String getDensityBucket(DisplayMetrics displayMetrics) {
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tvdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_280:
                return "280dpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_360:
                return "360dpi";
            case DisplayMetrics.DENSITY_400:
                return "400dpi";
            case DisplayMetrics.DENSITY_420:
                return "420dpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxdpi";
            case DisplayMetrics.DENSITY_560:
                return "560dpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxdpi";
            default:
                return "";
        }
    }
}
