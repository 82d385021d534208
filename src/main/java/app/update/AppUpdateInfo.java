/*
 * Immutable snapshot of one update check, plus a mutable consumed flag. Its four PendingIntents
 * decide which update types can start. For the requested type, getIntentFor picks the ready
 * intent. When that is null, it picks the matching start intent if the options allow asset pack
 * deletion and the byte bounds are in order. AppUpdateManagerImpl.startUpdate checks
 * isUpdateAllowed and isConsumed, then marks the info consumed, so through startUpdate one
 * snapshot launches at most one flow.
 */
package app.update;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public class AppUpdateInfo {
    public final String packageName;
    public final int availableVersionCode;
    public final int updateAvailability;
    public final int installStatus;
    /**
     * Boxed Integer, so it may be null; getClientVersionStalenessDaysValue returns it as is, null
     * included.
     */
    public final Integer clientVersionStalenessDays;
    public final int updatePriority;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final long minBytesForUpdate;
    public final long maxBytesForUpdate;
    public final PendingIntent immediateIntent;
    public final PendingIntent flexibleIntent;
    public final PendingIntent immediateStartIntent;
    public final PendingIntent flexibleStartIntent;

    /**
     * Neither final nor synchronized; markConsumed sets it, and no method in this class sets it
     * back to false.
     */
    public boolean consumed = false;

    public AppUpdateInfo(
            String packageName,
            int availableVersionCode,
            int updateAvailability,
            int installStatus,
            Integer stalenessDays,
            int updatePriority,
            long bytesDownloaded,
            long totalBytesToDownload,
            long minBytesForUpdate,
            long maxBytesForUpdate,
            PendingIntent immediateIntent,
            PendingIntent flexibleIntent,
            PendingIntent immediateStartIntent,
            PendingIntent flexibleStartIntent
    ) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.clientVersionStalenessDays = stalenessDays;
        this.updatePriority = updatePriority;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.minBytesForUpdate = minBytesForUpdate;
        this.maxBytesForUpdate = maxBytesForUpdate;
        this.immediateIntent = immediateIntent;
        this.flexibleIntent = flexibleIntent;
        this.immediateStartIntent = immediateStartIntent;
        this.flexibleStartIntent = flexibleStartIntent;
    }

    public static AppUpdateInfo create(
            String packageName,
            int availableVersionCode,
            int updateAvailability,
            int installStatus,
            Integer stalenessDays,
            int updatePriority,
            long bytesDownloaded,
            long totalBytesToDownload,
            long minBytesForUpdate,
            long maxBytesForUpdate,
            PendingIntent immediateIntent,
            PendingIntent flexibleIntent,
            PendingIntent immediateStartIntent,
            PendingIntent flexibleStartIntent
    ) {
        return new AppUpdateInfo(
                packageName,
                availableVersionCode,
                updateAvailability,
                installStatus,
                stalenessDays,
                updatePriority,
                bytesDownloaded,
                totalBytesToDownload,
                minBytesForUpdate,
                maxBytesForUpdate,
                immediateIntent,
                flexibleIntent,
                immediateStartIntent,
                flexibleStartIntent
        );
    }

    public Integer getClientVersionStalenessDaysValue() {
        return clientVersionStalenessDays;
    }

    /**
     * Builds default options for the type, so the answer depends on whatever
     * allowAssetPackDeletion value defaultOptions carries.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        AppUpdateOptions options = AppUpdateOptions.defaultOptions(updateType);
        return getIntentFor(options) != null;
    }

    public boolean isUpdateAllowed(AppUpdateOptions appUpdateOptions) {
        return getIntentFor(appUpdateOptions) != null;
    }

    public int getUpdateAvailability() {
        return updateAvailability;
    }

    /**
     * Type 0 uses the flexible intents and type 1 the immediate ones; any other type returns null.
     * Example: type 1 with immediateIntent null, deletion allowed, min 10 and max 50 returns
     * immediateStartIntent, while min 60 returns null.
     */
    public final PendingIntent getIntentFor(AppUpdateOptions options) {
        if (options.appUpdateType() == 0) {
            if (flexibleIntent != null) {
                return flexibleIntent;
            }
            if (isImmediateAllowed(options)) return flexibleStartIntent;
        } else if (options.appUpdateType() == 1) {
            if (immediateIntent != null) {
                return immediateIntent;
            }
            if (isImmediateAllowed(options)) return immediateStartIntent;
        }
        return null;
    }

    /**
     * Gates the start intents of both update types. It needs allowAssetPackDeletion true and
     * minBytesForUpdate no greater than maxBytesForUpdate, so equal bounds such as 0 and 0 pass.
     */
    public final boolean isImmediateAllowed(AppUpdateOptions options) {
        if (options.allowAssetPackDeletion() && minBytesForUpdate <= maxBytesForUpdate) {
            return true;
        }
        return false;
    }

    /**
     * startUpdate calls this before launching, so the info stays consumed even if the launch then
     * throws.
     */
    public final void markConsumed() {
        this.consumed = true;
    }

    public final boolean isConsumed() {
        return consumed;
    }
}
