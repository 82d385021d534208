/*
 * Reply handler for the remote requestUpdateInfo call. On a reply bundle it first lets the base
 * class remove the task and log. It then passes task.d an InstallException for a nonzero error
 * code, or passes task.e an AppUpdateInfo built from the bundle.
 */
package app.update;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.tasks.i;

import com.google.android.play.core.install.InstallException;
import playcore.PlayCoreLogger;

public final class InstallRequestCallback extends InstallStatusCallback {
    public final String packageName;
    public final AppUpdateService appUpdateService;

    public InstallRequestCallback(AppUpdateService installManager, i task, String packageName) {
        super(installManager, new PlayCoreLogger("OnRequestInstallCallback"), task);
        this.appUpdateService = installManager;
        this.packageName = packageName;
    }

    @Override
    public final void b(Bundle bundle) throws RemoteException {
        super.b(bundle);

        // Returning after the error keeps createUpdateInfo from running on a failed bundle.
        if (AppUpdateService.getErrorCode(bundle) != 0) {
            task.d(new InstallException(AppUpdateService.getErrorCode(bundle)));
            return;
        }

        AppUpdateInfo appUpdateInfo = AppUpdateService.createUpdateInfo(appUpdateService, bundle, packageName);
        task.e(appUpdateInfo);
    }
}
