/*
 * Base reply handler for remote update calls. Both b and c first remove the pending task from
 * installManager's connection, then log a fixed message through the logger given at construction.
 * InstallRequestCallback calls super.b before its own handling.
 */
package app.update;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.internal.p;
import com.google.android.play.core.tasks.i;

import playcore.PlayCoreLogger;

public class InstallStatusCallback extends p {
    public final AppUpdateService installManager;
    public final PlayCoreLogger logger;
    public final i task;

    @Override
    public void b(Bundle bundle) throws RemoteException {
        installManager.connection.removeTask(task);
        logger.info("onRequestInfo");
    }

    @Override
    public void c(Bundle bundle) throws RemoteException {
        installManager.connection.removeTask(task);
        logger.info("onCompleteUpdate");
    }

    public InstallStatusCallback(AppUpdateService installManager,
                          PlayCoreLogger logger,
                          i task
    ) {
        super();
        this.installManager = installManager;
        this.logger = logger;
        this.task = task;
    }
}
