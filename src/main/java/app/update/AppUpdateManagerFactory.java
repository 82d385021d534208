/*
 * Returns the update manager from the component that AppUpdateSingleton builds once.
 */
package app.update;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return AppUpdateSingleton.getInstance(context).getAppUpdateManager();
    }
}
