/*
 * Abstract base for the app's activities. onCreate sets up analytics handles, a view model whose
 * active-ticket data decides whether a chat bubble is shown, a remote-config fetch and the session
 * singleton. Subclasses supply the views and the bubble through empty hooks. The static
 * isLocationDialogBeingDisplayed flag is shared with LocationClientV2, which sets it; this class
 * clears it. When Constants.FIREBASE_OPEN is set, onStop finishes the task once the app's process
 * is no longer in the foreground.
 */
package com.galtatia;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fr.settings.AppSettings;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galtatia.analytics.Events;
import com.galtatia.analytics.FacebookAnalytics;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.models.chatbot.ActiveTicketsApiResponse;
import com.galtatia.models.faq.Faq;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.SessionSingletonData;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.views.skeletonview.ISkeletonView;
import com.galtatia.views.skeletonview.SkeletonViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class ProjectActivity extends AppCompatActivity implements ISkeletonView {

    private static final String TAG = "ProjectActivity";
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * One hour minimum between remote-config fetches; fetch() inside that window can return cached
     * values.
     */
    private long REMOTE_CONFIG_MIN_FETCH_INTERVAL_IN_SEC = 3600;
    private ProjectActivityViewModel viewModel;
    private SkeletonViewUtil skeletonViewUtil;
    public FirebaseAnalytics firebaseAnalytics;
    public Tracker gaTracker;
    public com.facebook.appevents.AppEventsLogger appEventsLogger;

    /**
     * Static, so one flag covers every activity. LocationClientV2 sets it, and onActivityResult or
     * onDestroy here clears it.
     */
    public static boolean isLocationDialogBeingDisplayed = false;

    /**
     * Empty hooks for subclasses; this class never calls them.
     */
    public void initializeViews() {

    }

    public void defaultConfigurations() {

    }

    public void setEventForViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Close the app if it is gone to background
        if (Constants.FIREBASE_OPEN) {
            LogUtils.verbose(TAG, "FirebaseOpen");
            boolean is_app_in_background = isAppIsInBackground(this);
            if (is_app_in_background) {
                LogUtils.verbose(TAG, "App close");
                setResult(RESULT_CANCELED);
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        }
    }

    /**
     * Check if App is in background
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts true and flips only when a foreground process lists this package. Any exception,
        // such as a null process list, leaves it true, so onStop then closes the app.
        boolean isInBackground = true;

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            LogUtils.verbose(TAG, "KITKAT");
                            isInBackground = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return isInBackground;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3001 is the request code LocationClientV2 uses for the settings dialog. Clearing the
        // flag on OK or CANCELED lets the next failure show the dialog again.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                isLocationDialogBeingDisplayed = false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gaTracker = ((ProjectApplication) getApplication())
                .getGoogleAnalyticsTracker();
        appEventsLogger = FacebookAnalytics.getInstance(this);

        firebaseAnalytics = FirebaseAnalyticsEvents.getInstance(this);

        // The view model is scoped to this activity and survives configuration changes.
        viewModel = new ViewModelProvider(this).get(ProjectActivityViewModel.class);
        // Must come after the view model is created, since attachObservers reads it.
        attachObservers();
        remoteConfigSettings();
        singletonInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissChatBubble();
        // Any activity being destroyed resets the shared flag, even if another activity opened the
        // dialog.
        isLocationDialogBeingDisplayed = false;
    }

    private void attachObservers() {
        // Observing with this activity as lifecycle owner delivers updates only while it is
        // started and removes the observer on destroy.
        viewModel.getActiveTicketsLiveData().observe(this, (response) -> handleActiveTicketsResponse(response));
    }

    private void handleActiveTicketsResponse(ActiveTicketsApiResponse response) {
        // The bubble needs a non-null response with meta code 200 and the bubble flag set;
        // anything else dismisses it. Only the first ticket is checked.
        if (response != null && response.getMeta().getCode() == 200 && response.isBubbleToShow()) {
            if (response.getTickets() != null && !response.getTickets().isEmpty()) {
                //Check if a valid faq is present for the ticket
                String trackingId = response.getTickets().get(0).getTracking_id();
                int faqId = response.getTickets().get(0).getFaq_id();
                Faq faq = Util.getValidFaq(new WeakReference<>(this), faqId);
                // Shown only when a matching FAQ exists and the user is logged in. Otherwise an
                // event records which condition failed.
                if (faq != null && SessionUtil.isUserLoggedIn(ProjectActivity.this)) {
                    setEventIfChatBubbleIsToBeShown(trackingId);
                    showChatBubble(trackingId, faqId, faq.getQuestion(), faq.getContext());
                } else {
                    setEventForChatBubbleNotShowing(trackingId, SessionUtil.isUserLoggedIn(ProjectActivity.this), faqId, faq == null);
                }
            } else {
                dismissChatBubble();
            }
        } else {
            dismissChatBubble();
        }
    }

    /**
     * No-op in the base class; subclasses that host a bubble override this and dismissChatBubble.
     */
    public void showChatBubble(String ticketId, int faqId, String faqQuestion, String faqContext) {

    }

    public void dismissChatBubble() {

    }

    public void clearChatBubbleData() {
        viewModel.setShowChatBubbleLiveData(false);
    }

    private void handleRemoteConfigFetch(Task<?> task) {
        if (task.isSuccessful()) {
            // activate makes fetched values visible to reads. A failed fetch leaves earlier or
            // default values in effect.
            mFirebaseRemoteConfig.activate();
        }
    }

    private void remoteConfigSettings() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_MIN_FETCH_INTERVAL_IN_SEC)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults from the XML resource answer reads until a fetch is activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults); //Default Android values
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(task -> handleRemoteConfigFetch(task));
    }

    private void singletonInit() {
        SessionSingletonData sessionSingletonData = SessionSingletonData.getInstance();
        // Fills the session singleton once per process, while its token is empty; later activities
        // reuse the stored values.
        if (sessionSingletonData.getAuthToken().isEmpty()) {
            sessionSingletonData.setAuthToken(SessionUtil.getAuthToken(ProjectActivity.this));
            sessionSingletonData.setUserLoggedIn(SessionUtil.isUserLoggedIn(ProjectActivity.this));
            sessionSingletonData.setDeviceToken(AppSettings.getValue(ProjectActivity.this, "PREF_GCM_REGISTRATION_ID", ""));
            sessionSingletonData.setDeviceId(Util.uniqueDeviceID(ProjectActivity.this));
        }
    }

    private void setEventIfChatBubbleIsToBeShown(String trackingId) {

        HashMap<String, String> jointMapValues = new HashMap<>();
        jointMapValues.put("tracking_id", trackingId);
        Events.genericEvent(this, "show_chat_bubble", jointMapValues);
    }

    private void setEventForChatBubbleNotShowing(String trackingId, Boolean isLoggedIn, int faqId, Boolean isFaqNotFound) {
        HashMap<String, String> jointMapValues = new HashMap<>();
        jointMapValues.put("tracking_id", trackingId);
        jointMapValues.put("is_logged_in", String.valueOf(isLoggedIn));
        // The parameter is inverted, so is_faq_found is "true" when a FAQ was found.
        jointMapValues.put("is_faq_found", String.valueOf(!isFaqNotFound));
        jointMapValues.put("faq_id", String.valueOf(faqId));
        Events.genericEvent(this, "chat_bubble_not_showing_in_case_of_active_chats", jointMapValues);
    }

    @Override
    public void showSkeletonScreen(final int skeletonRootViewId, final View skeletonTargetView) {
        if (skeletonTargetView == null) {
            return;
        }
        // Created lazily on first use and reused afterwards.
        if (skeletonViewUtil == null) {
            skeletonViewUtil = SkeletonViewUtil.of(this);
        }
        skeletonViewUtil.show(skeletonRootViewId, skeletonTargetView);
    }

    @Override
    public void hideSkeletonScreen() {
        if (skeletonViewUtil != null) {
            skeletonViewUtil.remove();
        } else {
            // Calling hide before any show only logs an error.
            LogUtils.error(TAG, "No skeleton screen initialized.");
        }
    }
}
