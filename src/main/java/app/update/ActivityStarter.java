/*
 * Moves the update flow's IntentSender launch onto an Activity:
 * AppUpdateManagerImpl.startUpdateFlow wraps the caller's activity in this starter and passes it
 * to startUpdate, which calls startIntentSenderForResult here.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.play.core.common.IntentSenderForResultStarter;

/**
 * Adapts an Activity to IntentSenderForResultStarter, so the flow's result returns to that activity with
 * the given requestCode.
 */
public final class ActivityStarter implements IntentSenderForResultStarter {
    public final Activity activity;

    public ActivityStarter(AppUpdateManagerImpl appUpdateManager, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        // Forwards every argument unchanged, so the result comes back to the activity's
        // onActivityResult under requestCode.
        this.activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
