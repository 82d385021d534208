/*
 * Contract for update managers: fetch update info asynchronously as a Task, and start an update
 * flow from an Activity under a request code.
 */
package app.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {

    public boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException;

    public Task<AppUpdateInfo> requestUpdateInfo();
}
