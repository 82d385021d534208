// Stand-in for the app store's in-app update service (the store app itself is not served here):
// answers every update-info request with "no update available" for the installed version, and
// offers no install intents, so no update is ever started or installed.
package playcore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.internal.q;

public final class StoreUpdateServiceStandIn extends Binder implements RemoteUpdateService {
    public StoreUpdateServiceStandIn() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void requestUpdateInfo(Bundle baseBundle, Bundle packageBundle, q callback) throws RemoteException {
        Bundle reply = new Bundle();
        reply.putInt("error.code", 0);
        reply.putInt("version.code", packageBundle.getInt("app.version.code", 0));
        reply.putInt("update.availability", UpdateAvailability.UPDATE_NOT_AVAILABLE);
        reply.putInt("install.status", InstallStatus.UNKNOWN);
        callback.b(reply);
    }
}
