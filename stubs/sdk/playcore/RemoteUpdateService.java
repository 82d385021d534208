// Stand-in for Play Core's internal binder interface of the store's update service (minified in
// com.google.android.play:core, no public API). Only a binder in this process (queryLocalInterface)
// is understood: no marshalling proxy is written.
package playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.play.core.internal.q;

public interface RemoteUpdateService extends IInterface {
    String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";

    void requestUpdateInfo(Bundle baseBundle, Bundle packageBundle, q callback) throws RemoteException;

    static RemoteUpdateService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteUpdateService ? (RemoteUpdateService) local : null;
    }
}
