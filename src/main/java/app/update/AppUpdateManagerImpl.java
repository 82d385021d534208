/*
 * Implements AppUpdateManager on top of AppUpdateService. requestUpdateInfo asks the service about
 * the app's own package. startUpdateFlow wraps the caller's Activity in an ActivityStarter and
 * hands off to startUpdate, which launches the PendingIntent chosen by AppUpdateInfo.getIntentFor.
 * Instances come from AppUpdateManagerProvider.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.Task;

import com.google.android.play.core.common.IntentSenderForResultStarter;

public final class AppUpdateManagerImpl implements AppUpdateManager {
    public final AppUpdateService installManager;
    public final InstallHelper installHelper;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final boolean startUpdateFlow(
            AppUpdateInfo appUpdateInfo,
            int appUpdateType,
            Activity activity,
            int requestCode)
            throws IntentSender.SendIntentException {

        AppUpdateOptions options = AppUpdateOptions.defaultOptions(appUpdateType);
        // A null activity returns false before startUpdate runs, leaving the info unconsumed.
        if (activity == null) return false;

        return startUpdate(
                appUpdateInfo,
                new ActivityStarter(this, activity),
                options,
                requestCode);
    }

    public final boolean startUpdate(
            AppUpdateInfo appUpdateInfo,
            IntentSenderForResultStarter activityStarter,
            AppUpdateOptions options,
            int requestCode)
            throws IntentSender.SendIntentException {

        // Any null argument, a disallowed type or an already consumed info returns false. Checking
        // isUpdateAllowed first guarantees that the getIntentFor call below returns non-null.
        if (appUpdateInfo == null
                || activityStarter == null
                || options == null
                || !appUpdateInfo.isUpdateAllowed(options)
                || appUpdateInfo.isConsumed()) {
            return false;
        }

        // Marked before launching, so a second call with the same info returns false, even if the
        // launch below throws SendIntentException.
        appUpdateInfo.markConsumed();

        activityStarter.startIntentSenderForResult(
                appUpdateInfo.getIntentFor(options).getIntentSender(),
                requestCode,
                /* fillInIntent= */ null,
                /* flagsMask= */ 0,
                /* flagsValues= */ 0,
                /* extraFlags= */ 0,
                /* options= */ null);

        return true;
    }

    public AppUpdateManagerImpl(AppUpdateService installManager, InstallHelper installHelper, Context context) {
        this.installManager = installManager;
        this.installHelper = installHelper;
        this.context = context;
    }

    @Override
    public final Task<AppUpdateInfo> requestUpdateInfo() {
        // Queries the package of the context given at construction, which arrives through
        // AppContextHolder and ContextProvider.
        return installManager.requestUpdateInfo(context.getPackageName());
    }
}
