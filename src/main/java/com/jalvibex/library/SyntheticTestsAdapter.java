package com.jalvibex.library;

import com.jalvibex.library.data.JalvibexEnvironmentTestSettings;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.DeviceInfoProvider;

/**
 * This class provides direct access to methods used by Jalvibex internal tests only,
 * please do not use it in your code.
 */
public class SyntheticTestsAdapter
{
    /**
     * Not instantiable. Every member is a static pass-through to the Jalvibex or JalvibexCore
     * singletons, so calls change global library state for the whole process.
     */
    private SyntheticTestsAdapter()
    {
    }

    public static void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider)
    {
        JalvibexCore.getInstance().setDeviceInfoProvider(deviceInfoProvider);
    }

    public static void removeCurrentGeneration()
    {
        Jalvibex.updateGeneration(false, null);
    }

    public static void setJalvibexEnvironmentTestSettings(JalvibexEnvironmentTestSettings testSettings)
    {
        JalvibexCore.getInstance().setTestSettings(testSettings);
    }

    public static void setJalvibexEnvironmentListener(JalvibexCore.StartupCallback listener)
    {
        JalvibexCore.getInstance().setStartupCallback(listener);
    }

    public static void logWarn(String tag, String msg)
    {
        InternalLogger.logWarning(tag, msg);
    }
}
