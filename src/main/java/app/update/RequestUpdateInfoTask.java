/*
 * Remote work that asks the service for update info. execute gets the RemoteUpdateService from
 * installManager's connection, builds the base and package bundles, and registers an
 * InstallRequestCallback for the reply. The task given to RemoteTask and the callback are separate
 * objects, and the reply goes to callback.
 */
package app.update;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.tasks.i;

import playcore.RemoteTask;
import playcore.RemoteUpdateService;

public final class RequestUpdateInfoTask extends RemoteTask {
    public RequestUpdateInfoTask(AppUpdateService installManager, i task, String packageName, i callback) {
        super(task);
        this.installManager = installManager;
        this.packageName = packageName;
        this.callback = callback;
    }

    public final AppUpdateService installManager;
    public final String packageName;
    public final i callback;

    @Override
    public final void execute() {
        try {
            RemoteUpdateService service = (RemoteUpdateService) installManager.connection.getService();

            Bundle baseBundle   = AppUpdateService.getBaseBundle(installManager);
            Bundle extraBundle  = AppUpdateService.getPackageBundle(installManager, packageName);

            service.requestUpdateInfo(baseBundle,
                    extraBundle,
                    new InstallRequestCallback(
                            installManager,
                            callback,
                            packageName));

        } catch (RemoteException exception) {
            // A RemoteException from getService or the call is logged with the package name, then
            // wrapped in a RuntimeException for callback.d.
            AppUpdateService.getLogger().error(exception, "requestUpdateInfo(%s)", packageName);
            callback.d(new RuntimeException(exception));
        }
    }
}
