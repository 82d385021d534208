package app.update;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.internal.zzq;
import com.google.android.play.core.tasks.zzi;

import playcore.PlayCoreLogger;

/**
 * Base for the remote replies: every reply removes task from the connection before logging.
 */
public class InstallStatusCallback extends zzq {
    public final AppUpdateService installManager;
    public final PlayCoreLogger callbackRunner;
    public final zzi task;

    @Override
    public void b(Bundle bundle) throws RemoteException {
        installManager.connection.removeTask(task);
        callbackRunner.info("onRequestInfo");
    }

    @Override
    public void c(Bundle bundle) throws RemoteException {
        installManager.connection.removeTask(task);
        callbackRunner.info("onCompleteUpdate");
    }

    public InstallStatusCallback(AppUpdateService installManager,
                          PlayCoreLogger callbackRunner,
                          zzi task
    ) {
        super();
        this.installManager = installManager;
        this.callbackRunner = callbackRunner;
        this.task = task;
    }
}
