/*
 * Runs the screen-capture permission step for ScreenCaptureManager. Started through getIntent with
 * a video flag, it either launches the MediaProjectionManager capture prompt or reports at once
 * that no capture is available, then finishes. A granted result is handed to handleResult on the
 * main thread straight away. A cancelled or empty result is stored and delivered in onStop,
 * together with a flag that says whether any activity is still started. Every close goes through
 * the finish override, which removes the exit animation. Static helpers also check runtime
 * permissions.
 */
package com.jalvibex.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.MainThreadUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RequestPermissionsActivity extends Activity
{
    private static final boolean sIsVerbose = false;
    private static final String sLogTag = RequestPermissionsActivity.class.getSimpleName();

    /**
     * Intent extra read in onCreate; a missing extra counts as false.
     */
    private static final String EXTRA_VIDEO_RECORDING = "jalvibex:requestVideoRecording";
    private static final int REQUEST_CODE = 100;

    /**
     * mResultCode and mResultIntent hold a refused or empty capture result between
     * onActivityResult and onStop; a null mResultCode means no result is pending.
     */
    private boolean mRequestVideoRecording;
    private MediaProjectionManager mProjectionManager;
    private Integer mResultCode;
    private Intent mResultIntent;

    /**
     * Reports a fixed result code with no data to ScreenCaptureManager. Any failure is logged and
     * not rethrown, so callers can finish right afterwards.
     */
    private void informListenerWithoutScreenCapture()
    {
        try
        {
            ScreenCaptureManager.getInstance().handleResult(1, null, false);
        }
        catch (Exception ex)
        {
            InternalLogger.logError(sLogTag, "ScreenCapture.informListenerWithoutScreenCapture() method failed", ex);
        }
    }

    public static Intent getIntent(Activity activity, boolean requestVideoRecording)
    {
        Intent intent = new Intent(activity, RequestPermissionsActivity.class);
        intent.putExtra(EXTRA_VIDEO_RECORDING, requestVideoRecording);

        return intent;
    }

    /**
     * Returns false when no activity can handle the capture intent; the caller records that case
     * as MediaProjectionUnsupported.
     */
    private boolean safeStartScreenCaptureActivity()
    {
        try
        {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            return true;
        }
        catch (ActivityNotFoundException ex)
        {
            return false;
        }
    }

    private void startScreenCaptureActivityOrFinish()
    {
        // On API 29 and later, a missing FOREGROUND_SERVICE grant ends the flow before any prompt,
        // and no NoVideoReason is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isPermissionGranted(Manifest.permission.FOREGROUND_SERVICE))
        {
            informListenerWithoutScreenCapture();
            finish();
            return;
        }

        NoVideoReason reason = null;
        JalvibexCore core = JalvibexCore.getInstance();

        // With flagU on and a refusal already saved in storage, the prompt is skipped and
        // UserDisabled is recorded. Otherwise the prompt is launched, and only a launch failure
        // sets a reason.
        if ((core.getCoreConfig().isFlagU()) && (!core.getStorage().isScreenCapturePermissionGranted()))
        {
            reason = NoVideoReason.UserDisabled;
        }
        else if (!safeStartScreenCaptureActivity())
        {
            reason = NoVideoReason.MediaProjectionUnsupported;
        }

        // A null reason means the prompt is showing, so the activity stays open and waits for
        // onActivityResult.
        if (reason != null)
        {
            core.setNoVideoReason(reason);

            informListenerWithoutScreenCapture();
            finish();
        }
    }

    /**
     * Every close path in this class goes through this override, so each one happens with no exit
     * animation.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if (requestCode == REQUEST_CODE)
        {
            if ((resultCode != RESULT_CANCELED) && (data != null))
            {
                // The handoff is posted to run after onActivityResult returns. OutOfMemoryError is
                // caught as well, so a failure there is only logged.
                MainThreadUtils.postToMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            ScreenCaptureManager.getInstance().handleResult(resultCode, data, false);
                        }
                        catch (Exception | OutOfMemoryError ex)
                        {
                            InternalLogger.logError(sLogTag, "Failed to notify ScreenCapture.", ex);
                        }
                    }
                });
            }
            else
            {
                // Kept here instead of sent now; onStop sends it once the activity stops, together
                // with the started-activity check.
                mResultCode = resultCode;
                mResultIntent = data;

                JalvibexCore core = JalvibexCore.getInstance();
                // A cancelled prompt under flagU is saved, which makes the next
                // startScreenCaptureActivityOrFinish skip the prompt with UserDisabled.
                if ((core.getCoreConfig().isFlagU()) && (resultCode == RESULT_CANCELED))
                {
                    core.getStorage().setScreenCapturePermissionGranted(false);
                }
            }
        }

        // Finishes for any request code, including codes other than REQUEST_CODE.
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            ActivityTracker tracker = JalvibexCore.getInstance().getRecordingState();
            // With no tracker, or with this class excluded, the activity closes without informing
            // the listener.
            if ((tracker == null) || (tracker.isActivityExcluded(RequestPermissionsActivity.class)))
            {
                if (tracker == null)
                {
                    InternalLogger.logWarning(
                        sLogTag,
                        "JalvibexEnvironment is not initialized: " + JalvibexCore.getInstance().isStorageAvailable());
                }

                finish();
            }
            else
            {
                mRequestVideoRecording = getIntent().getBooleanExtra(EXTRA_VIDEO_RECORDING, false);
                mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                // A recreated activity already has its request in flight, so the request is not
                // sent a second time. When no video was requested, the listener is told and the
                // activity closes.
                if (savedInstanceState == null)
                {
                    if (mRequestVideoRecording)
                    {
                        startScreenCaptureActivityOrFinish();
                    }
                    else
                    {
                        informListenerWithoutScreenCapture();
                        finish();
                    }
                }
            }
        }
        catch (Exception | OutOfMemoryError ex)
        {
            InternalLogger.logError(sLogTag, "ScreenCapture.onCreate() method failed", ex);
            informListenerWithoutScreenCapture();
            finish();
        }
    }

    /**
     * Reads only the first entry of grantResults and permissions; an empty array throws inside the
     * try, and the catch then reports no capture. The result is stored as the storage-permission
     * grant before the capture flow continues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try
        {
            boolean isPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

            if (isPermissionGranted)
            {
                InternalLogger.logDebug(sLogTag, "Permission: " + permissions[0] + " was " + grantResults[0]);
            }
            else
            {
                InternalLogger.logWarning(sLogTag, "User didn't grant WRITE_EXTERNAL_STORAGE permission.");
            }

            Jalvibex.getInstance().setStoragePermissionGranted(isPermissionGranted);

            if (mRequestVideoRecording)
            {
                startScreenCaptureActivityOrFinish();
            }
            else
            {
                informListenerWithoutScreenCapture();
                finish();
            }
        }
        catch (Exception | OutOfMemoryError ex)
        {
            InternalLogger.logError(sLogTag, "ScreenCapture.onRequestPermissionsResult() method failed", ex);
            informListenerWithoutScreenCapture();
            finish();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        try
        {
            // Runs only when onActivityResult stored a refused or empty result.
            if (mResultCode != null)
            {
                ActivityTracker tracker = JalvibexCore.getInstance().getRecordingState();
                // True when the tracker counts zero started activities at this point. A null
                // tracker makes this line throw, and the catch then reports no capture instead.
                boolean userDidntWait = (tracker.getStartedActivityCount() == 0);

                ScreenCaptureManager.getInstance().handleResult(mResultCode, mResultIntent, userDidntWait);
            }
        }
        catch (Exception | OutOfMemoryError ex)
        {
            informListenerWithoutScreenCapture();
            InternalLogger.logError(sLogTag, "ScreenCapture.onStop() method failed", ex);
        }

        // Cleared after every stop, whether or not handleResult succeeded, so a later stop cannot
        // deliver the same result twice.
        mResultCode = null;
        mResultIntent = null;
    }

    public static boolean isPermissionGranted(String permission)
    {
        return isPermissionGranted(JalvibexCore.getInstance().getApplication(), permission);
    }

    /**
     * Before API 23 there are no runtime permissions, so true is returned. From API 23 on, a null
     * context returns false instead of throwing.
     */
    public static boolean isPermissionGranted(Context context, String permission)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (context == null)
            {
                return false;
            }

            return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        else
        {
            return true;
        }
    }
}
