/*
 * Foreground service that reacts to two kinds of start intent. The plain intent opens the
 * library's permissions activity on top of the current activity. The pause intent pauses the
 * screen capture controller and leaves the foreground. Both paths first put the service in the
 * foreground with the library's notification. Destroying the service releases the shared capture
 * controller, and binding is not supported.
 */
package com.jalvibex.library.screencapture.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.RequestPermissionsActivity;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.util.InternalLogger;

public class MediaProjectionService extends Service {
    private static final String TAG = MediaProjectionService.class.getSimpleName();

    private static final String EXTRA_PAUSE = "JalvibexMediaProjectionService:pause";

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaProjectionService.class);
    }

    public static Intent createPauseIntent(Context context) {
        return new Intent(context, MediaProjectionService.class).putExtra(EXTRA_PAUSE, true);
    }

    //region Service methods

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Releasing the shared capture controller here ends capture whenever the system destroys
        // this service.
        ScreenCaptureManager.getInstance().getController().release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Puts this service in the foreground with the library's notification on every start
        // request, pause requests included.
        JalvibexCore.getInstance().getStartupState().startForegroundNotification(this);
        // A pause intent pauses capture and then drops foreground status, removing the
        // notification because of the true argument; the service itself keeps running.
        if (intent.getBooleanExtra(EXTRA_PAUSE, false)) {
            ScreenCaptureManager.getInstance().getController().pause();
            stopForeground(true);
        } else {
            Activity activity = JalvibexCore.getInstance().getRecordingState().getCurrentActivity();
            // Without a current activity there is nothing to launch the permissions screen from,
            // so the request is only logged.
            if (activity == null) {
                InternalLogger.logWarning(TAG, "topActivity is null in onStartCommand() method.");
            } else {
                activity.startActivity(RequestPermissionsActivity.getIntent(activity, true));
                // Passing zero for both animations suppresses the transition, so the permissions
                // screen appears without animating.
                activity.overridePendingTransition(0, 0);
            }
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    //endregion
}
