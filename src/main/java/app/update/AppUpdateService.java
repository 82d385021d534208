package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.i;

import playcore.PlayCoreLogger;
import playcore.RemoteServiceConnection;
import playcore.RemoteUpdateService;

/**
 * Talks to the app store's update service: each request is queued on the connection, sent by
 * RequestUpdateInfoTask, and its reply turned into an AppUpdateInfo by InstallRequestCallback.
 */
public final class AppUpdateService {
    private static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");
    private static final Intent bindIntent =
            new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending");
    /** The Play Core version that this code follows (1.9.0). */
    private static final int PLAY_CORE_VERSION_CODE = 10900;

    public final RemoteServiceConnection connection;
    public final Context context;
    public final AssetPackStorage assetPackStorage;

    public AppUpdateService(Context context, AssetPackStorage assetPackStorage) {
        this.context = context;
        this.assetPackStorage = assetPackStorage;
        this.connection = new RemoteServiceConnection(
                context, logger, "AppUpdateService", bindIntent, RemoteUpdateService::asInterface);
    }

    public final Task<AppUpdateInfo> requestUpdateInfo(String packageName) {
        logger.info("requestUpdateInfo(%s)", packageName);
        i<AppUpdateInfo> task = new i<>();
        connection.execute(new RequestUpdateInfoTask(this, task, packageName, task));
        return task.c();
    }

    public static PlayCoreLogger getLogger() {
        return logger;
    }

    public static int getErrorCode(Bundle bundle) {
        return bundle.getInt("error.code", -2);
    }

    public static Bundle getBaseBundle(AppUpdateService service) {
        Bundle bundle = new Bundle();
        bundle.putInt("playcore.version.code", PLAY_CORE_VERSION_CODE);
        return bundle;
    }

    public static Bundle getPackageBundle(AppUpdateService service, String packageName) {
        Bundle bundle = getBaseBundle(service);
        try {
            bundle.putInt("app.version.code",
                    service.context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e, "The current version of the app could not be retrieved");
        }
        return bundle;
    }

    public static AppUpdateInfo createUpdateInfo(AppUpdateService service, Bundle bundle, String packageName) {
        int staleness = bundle.getInt("client.version.staleness", -1);
        return AppUpdateInfo.create(
                packageName,
                bundle.getInt("version.code", -1),
                bundle.getInt("update.availability"),
                bundle.getInt("install.status", 0),
                staleness == -1 ? null : staleness,
                bundle.getInt("in.app.update.priority", 0),
                bundle.getLong("bytes.downloaded"),
                bundle.getLong("total.bytes.to.download"),
                bundle.getLong("additional.size.required"),
                service.assetPackStorage.getAssetPacksSize(),
                (PendingIntent) bundle.getParcelable("blocking.intent"),
                (PendingIntent) bundle.getParcelable("nonblocking.intent"),
                (PendingIntent) bundle.getParcelable("blocking.destructive.intent"),
                (PendingIntent) bundle.getParcelable("nonblocking.destructive.intent"));
    }
}
