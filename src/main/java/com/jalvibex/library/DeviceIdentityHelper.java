/*
 * Manages a stored app id and a stored device-identity snapshot in LibraryPreferences.
 * refreshDeviceIdentity makes an id only when none is stored and saves the current identity
 * alongside it. resetDeviceIdentity clears the id first, so a fresh one is made. isIdentityChanged
 * compares the live identity from the device-info provider with the saved snapshot. It reports no
 * change while no id exists, and it saves a first snapshot when none is stored yet.
 */
package com.jalvibex.library;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jalvibex.library.data.DeviceIdentity;
import com.jalvibex.library.resourcestore.LibraryPreferences;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.StringUtils;

import java.util.UUID;

class DeviceIdentityHelper
{
    private static final String TAG = "b";

    private DeviceIdentityHelper()
    {
    }

    static boolean isIdentityChanged(JalvibexCore core)
    {
        // Without an app id there is no baseline to compare against, so the answer is always
        // false.
        if (isSessionMissing(core.getStorage()))
        {
            return false;
        }

        DeviceIdentity existingIdentity = core.getStorage().getDeviceIdentity();
        if (existingIdentity == null)
        {
            // An id with no snapshot makes the current identity the baseline, so this call reports
            // no change.
            storeDeviceIdentity(core);
            return false;
        }

        DeviceIdentity currentIdentity = core.getDeviceInfoProvider().getDeviceIdentity(core.getApplication());
        return !ObjectUtils.equals(currentIdentity, existingIdentity);
    }

    static void resetDeviceIdentity(JalvibexCore core)
    {
        // Clearing the id is what lets refreshDeviceIdentity pass its guard and generate a new
        // one.
        core.getStorage().setAppId(null);
        refreshDeviceIdentity(core);
    }

    static void refreshDeviceIdentity(JalvibexCore core)
    {
        // An existing id is kept unchanged; only a missing id triggers generation.
        if (!isSessionMissing(core.getStorage()))
        {
            return;
        }

        core.getStorage().setAppId(generateDeviceId(core.getApplication()));
        storeDeviceIdentity(core);
    }

    private static void storeDeviceIdentity(JalvibexCore core)
    {
        DeviceIdentity currentIdentity = core.getDeviceInfoProvider().getDeviceIdentity(core.getApplication());
        core.getStorage().setDeviceIdentity(currentIdentity);
    }

    static boolean isSessionMissing(LibraryPreferences libraryPrefs)
    {
        return (libraryPrefs.getAppId() == null);
    }

    /**
     * Returns the same UUID for the same model and Android ID, because nameUUIDFromBytes hashes
     * the string into a fixed name-based UUID. A random UUID is used when either part is unusable,
     * so that id is new on each generation.
     */
    private static String generateDeviceId(Context context)
    {
        String androidDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Known placeholder Android IDs are not unique, so they are not used
        boolean useAndroidID = ((androidDeviceId != null) && (!StringUtils.isNullOrEmpty(androidDeviceId))
                && !("9774d56d682e549c".equals(androidDeviceId))
                && !("0000000000000000".equals(androidDeviceId)));

        // An empty model also forces the random path, even when the Android ID is usable.
        boolean isModelExists = !StringUtils.isNullOrEmpty(Build.MODEL);
        UUID deviceUuid = ((useAndroidID && isModelExists)
                ? UUID.nameUUIDFromBytes((Build.MODEL + "_" + androidDeviceId).getBytes())
                : UUID.randomUUID());

        return deviceUuid.toString();
    }
}
