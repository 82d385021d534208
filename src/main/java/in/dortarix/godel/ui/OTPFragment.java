/*
 * Moves an OTP screen through three states: a spinner with a detect countdown, a wait-more,
 * regenerate and enter-manually panel when that countdown ends, and a filled-in OTP that either
 * auto-submits after a short countdown or waits for the user to approve it. An OTP reaches
 * populateOtp through checkExistingSms, handleOtpSms and onOtpReceived, which switches to the UI
 * thread. checkExistingSms is called once from onViewCreated and, when polling is on, repeatedly
 * from a java.util.Timer thread. Layout, animation and navigation go to the parent browser
 * fragment set in onAttach, and submission goes to its web view client helper. Timings and texts
 * come from ConfigHelper into static fields, and a persistent count of cancelled auto-submits in
 * PrefsStore turns auto-submit off once it reaches three.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.AnimationType;
import in.dortarix.godel.core.FeatureFlags;
import in.dortarix.godel.core.OtpAction;
import in.dortarix.godel.core.ReceivedOtp;
import in.dortarix.godel.core.WaitTime;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.util.FontManager;
import in.dortarix.godel.util.PrefsStore;
import in.dortarix.godel.util.ConfigHelper;
import in.dortarix.godel.util.SmsInbox;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the OTP wait, countdown, auto-submit and manual-approve states inside the parent
 * DortarixBrowserFragment, which it takes from getParentFragment in onAttach. It also reads OTPs
 * from the SMS inbox, once when the view is created and then by optional polling.
 */
public class OTPFragment extends GodelFragment {

    private static final String logTag = OTPFragment.class.getName();
    //It is written in milliseconds
    private static int otpDelay = 10000;
    //It is written in milliseconds
    private static int otpCounterDelay = 10000;
    //It is written in milliseconds
    private static int autoSubmitTime = 5000;
    //It is written in milliseconds
    private static int waitMoreTime = 30000;
    //time has been written in milliseconds (default value = one year)
    private static long autoSubmitLife = 31536000000L;
    /**
     * Default for the sms_back_read_session_time config value, which onCreateView parses and
     * passes to browserFragment.setSessionStartTime.
     */
    private static long smsBackReadSessionTime = 0L;
    //time has been written in milliseconds (default value = 90 seconds)
    private static long readSmsSessionWindow = 90000;
    private TextView waitingMessageText;
    private TextView submitCounterText;
    private TextView otpReceivedText;
    private TextView otpValueText;
    private TextView doNotCloseText;
    private TextView otpCounterText;
    private TextView enterManuallyText;
    private TextView otpMessageText;
    public Button approveButton;
    public Button regenerateButton;
    public Button waitMoreButton;
    private Button stopAutoSubmitButton;
    public String otpValue;
    public DortarixBrowserFragment browserFragment;
    private View rootView;
    public DortarixWebViewClient otpListener;
    public boolean autoSubmitEnabled = true;
    private Timer pollingTimer;
    /**
     * Earliest SMS time this fragment wants read, computed once in onCreateView as the later of
     * the session-based start and now minus readSmsSessionWindow.
     */
    private Long readSmsStartTime;
    /**
     * Counts down to the OTP timeout while waiting; it is replaced on each startDetectTimer call
     * and set to null by cancelTimers.
     */
    private CountDownTimer otpDetectTimer;
    /**
     * Runs either the auto-submit countdown or a detect-style countdown, depending on the WaitTime
     * passed to startAutoSubmitTimer; cancelTimers clears it.
     */
    private CountDownTimer autoSubmitTimer;
    /**
     * OTP last put on screen by populateOtp. checkExistingSms ignores an inbox OTP whose text
     * equals this one, and resetView clears it so the same code can be shown again.
     */
    private ReceivedOtp lastOtpSms = null;
    /**
     * SMS behind the current otpValue, set by handleOtpSms and marked consumed when the user taps
     * approve.
     */
    private ReceivedOtp currentOtpSms;
    /**
     * Created in onAttach from the parent's host activity; it holds the otp_auto_submit marker and
     * the cancel_auto_submit count across sessions.
     */
    private PrefsStore settingsStore;
    /**
     * Static, so every instance shares it; onViewCreated starts polling only when it is true, and
     * onDestroy sets it back to false.
     */
    public static boolean otpPollingEnabled = false;
    private String[] waitMessages;
    /**
     * Overwritten in onCreateView from the auto_submit_otp_enabled feature flag when FeatureFlags
     * has an instance; otherwise it stays true.
     */
    private boolean autoSubmitOtpEnabled = true;

    /**
     * Returns true only when settingsStore exists, getLong for otp_auto_submit returns non-null,
     * and the stored cancel_auto_submit count is at least 3. For example, a count of 2 gives false
     * and a count of 3 gives true. onCreateView and resetView use the result to replace the
     * sub-message with the do-not-minimize note.
     */
    private boolean shouldSkipAutoSubmit() {
        boolean foundLong = settingsStore != null && settingsStore.getLong("otp_auto_submit", autoSubmitLife) != null;
        boolean foundInt = foundLong;

        if (foundInt) {
            int cancelled = settingsStore.getInt("cancel_auto_submit", 0);
            boolean isLowerTopThreshold = false;

            // Three is the same limit that populateOtp uses when it decides whether to
            // auto-submit.
            if (cancelled >= 3) {
                isLowerTopThreshold = true;
            }

            return isLowerTopThreshold;
        }

        return false;
    }

    /**
     * Looks up a format string by key, falling back to dflt, fills its %s with arg and renders the
     * HTML. Any exception, such as a config string with more placeholders than the one argument,
     * is logged and null is returned. For that reason every caller sets text only when the result
     * is non-null.
     */
    private Spanned getSpannedMessage(String key, String dflt, Object arg) {
        Spanned spanned = null;
        try {
            spanned = Html.fromHtml(
                String.format(
                    ConfigHelper.getConfigOrDefault(key, dflt),
                    arg
                )
            );
        } catch (Exception e) {
            ErrorLogger.error(logTag, "Exception while getting spanned", e);
        }
        return spanned;
    }

    /**
     * Reads timing values and screen texts from config, falling back to the current values. The
     * timings are static, so a value loaded here stays for every later instance in the process.
     * Each timing must be a numeric string, because parseInt and parseLong throw
     * NumberFormatException otherwise. Text defaults come from the views themselves, so the
     * layout's text is kept when no config key exists, which means this must run after the views
     * are bound.
     */
    private void applyRemoteTexts() {
        otpDelay = Integer.parseInt(
            ConfigHelper.getConfigOrDefault("otp_delay", String.valueOf(otpDelay))
        );
        otpCounterDelay = Integer.parseInt(
            ConfigHelper.getConfigOrDefault("otp_counter_delay", String.valueOf(otpCounterDelay))
        );
        autoSubmitTime = Integer.parseInt(
            ConfigHelper.getConfigOrDefault("otp_auto_submit_time", String.valueOf(autoSubmitTime))
        );
        waitMoreTime = Integer.parseInt(
            ConfigHelper.getConfigOrDefault("otp_wait_more_time", String.valueOf(waitMoreTime))
        );
        autoSubmitLife = Long.parseLong(
            ConfigHelper.getConfigOrDefault("auto_submit_otp_life", String.valueOf(autoSubmitLife))
        );
        doNotCloseText.setText(
            ConfigHelper.getConfigOrDefault("otp_do_not_close", doNotCloseText.getText().toString())
        );
        waitingMessageText.setText(
            ConfigHelper.getConfigOrDefault("otp_heading_text", waitingMessageText.getText().toString())
        );
        otpMessageText.setText(
            ConfigHelper.getConfigOrDefault("otp_sub_message", otpMessageText.getText().toString())
        );
        // The manual-entry label is HTML, underlined by default, so it goes through Html.fromHtml
        // rather than being set as plain text.
        String enterManually = ConfigHelper.getConfigOrDefault("otp_enter_manually", "<u>Enter Manually</u>");
        enterManuallyText.setText(Html.fromHtml(enterManually));
        otpReceivedText.setText(
            ConfigHelper.getConfigOrDefault("otp_received_message", otpReceivedText.getText().toString())
        );
    }

    /**
     * Spins the wait image around its centre from 0 to 350 degrees every 2.1 seconds at a constant
     * speed, repeating forever. resetView calls this again, and startAnimation replaces any
     * animation already running on the image.
     */
    private void startWaitAnimation() {
        ImageView rotateImage = (ImageView) rootView.findViewById(R.id.wait_animation);
        RotateAnimation rotate = new RotateAnimation(
            0,
            350,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        );
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2100L);
        rotateImage.startAnimation(rotate);
        // Layer types exist only from API 11, so the version check guards switching the whole root
        // view to software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Fills three wait messages, taking each from the config keys otp_text_0 to otp_text_2 when
     * set, and otherwise from the same index of the otpWaitMessages string array. That array
     * therefore needs at least three entries, and the host activity must be attached when this
     * runs.
     */
    private void loadWaitMessages() {
        waitMessages = new String[3];
        for (int i = 0; i < 3; i++) {
            String override = ConfigHelper.getConfig("otp_text_" + i);

            if (override != null) {
                waitMessages[i] = override;
            } else {
                waitMessages[i] = getHostActivity().getResources().getStringArray(
                    R.array.otpWaitMessages
                )[i];
            }
        }
    }

    /**
     * Called when a countdown ends. It does nothing once this fragment has no host activity;
     * otherwise it shows the wait-more panel on the parent activity's UI thread.
     */
    private void onCounterExpired() {
        if (getHostActivity() != null) {
            browserFragment.getHostActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        showWaitMoreLayout();
                    }
                }
            );
        }
    }

    /**
     * Swaps the spinner for the after-timer panel and labels the wait-more button. The regenerate
     * button is enabled only when the parent allows it, and this method never disables it.
     */
    private void showWaitMoreLayout() {
        if (rootView != null) {
            View otpLoadingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpAfterTimerLayout = rootView.findViewById(R.id.after_timer_layout);
            otpLoadingLayout.setVisibility(View.GONE);
            otpAfterTimerLayout.setVisibility(View.VISIBLE);
            // The seconds come from integer division, so the default waitMoreTime of 30000 ms
            // gives Wait for 30s more.
            Spanned waitingMsg = getSpannedMessage(
                "otp_wait_more_button",
                "Wait for %ss more",
                waitMoreTime / 1000
            );
            if (waitingMsg != null) {
                waitMoreButton.setText(waitingMsg);
            }
            if (browserFragment.getRegenerateEnabled()) {
                regenerateButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs when the user taps wait more: it brings the spinner back and hides the after-timer
     * panel, while the parent is told separately through onOtpTimeoutAction.
     */
    private void showWaitingLayout() {
        if (rootView != null) {
            View otpLoadingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpAfterTimerLayout = rootView.findViewById(R.id.after_timer_layout);
            otpLoadingLayout.setVisibility(View.VISIBLE);
            otpAfterTimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the screen to the OTP state, then either starts the auto-submit countdown or shows
     * the approve button. The guard needs rootView and skips the work when the displayed text
     * already equals otpValue.
     */
    private void populateOtp() {
        if (rootView != null && !otpValueText.getText().equals(otpValue)) {
            View otpLoadingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpLayout = rootView.findViewById(R.id.otp_layout);
            View otpAfterTimerLayout = rootView.findViewById(R.id.after_timer_layout);
            otpAfterTimerLayout.setVisibility(View.GONE);
            enterManuallyText.setVisibility(View.GONE);
            otpMessageText.setVisibility(View.GONE);
            otpLoadingLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            otpValueText.setText(otpValue);

            // When the hide_press_and_hold_button flag is on, the stop button is hidden, so the
            // long-press cancel is unavailable for this OTP; the choice is logged either way.
            if (FeatureFlags.getInstance() != null
                && FeatureFlags.getInstance().isEnabled("hide_press_and_hold_button")) {
                ErrorLogger.logFlag(logTag, "is_stop_auto_submit_button_visible", "false");
                stopAutoSubmitButton.setVisibility(View.GONE);
            } else {
                ErrorLogger.logFlag(logTag, "is_stop_auto_submit_button_visible", "true");
            }

            browserFragment.getUiHelper().applyLayout(rootView);

            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.ASYNC);
            event.setEvent("otp_populated");
            Analytics.getInstance().log(event);
            // Records this SMS as shown, so later inbox scans skip an SMS carrying the same OTP.
            lastOtpSms = currentOtpSms;

            // The web view height is reset only when empty_view exists and is hidden.
            if (rootView.findViewById(R.id.empty_view) != null
                && rootView.findViewById(R.id.empty_view).getVisibility() == View.GONE) {
                browserFragment.resetWebViewHeight();
            }

            // maximize the fragment again if it is hidden
            if (browserFragment.getAssistantFragment() != null && !(browserFragment.getAssistantFragment().isVisible())) {
                ErrorLogger.info(logTag, "OTP received, maximizing OTP Fragment again");
                browserFragment.showAssistantFragment();
            }

            browserFragment.hideKeyboard("acs");
            // Stops the detect countdown, since an OTP has arrived, along with any earlier
            // auto-submit countdown, before a new one can start.
            cancelTimers();

            // When getLong for otp_auto_submit returns null, the marker is written and the cancel
            // count is reset to zero, so the three-cancel limit counts from that point.
            if (settingsStore != null
                && settingsStore.getLong("otp_auto_submit", autoSubmitLife) == null) {
                settingsStore.putBoolean("otp_auto_submit", true);
                settingsStore.putInt("cancel_auto_submit", 0);
            }


            // Auto-submit needs all four conditions: the feature flag, a positive autoSubmitTime,
            // the parent's isAutoSubmitEnabled, and fewer than three stored cancellations. For
            // example, with autoSubmitTime 5000 and two cancellations it auto-submits; after a
            // third long press on the stop button, later OTPs wait for approve.
            boolean shouldAutoSubmit = autoSubmitOtpEnabled;

            shouldAutoSubmit = shouldAutoSubmit
                && autoSubmitTime > 0;

            shouldAutoSubmit = shouldAutoSubmit
                && browserFragment.isAutoSubmitEnabled();

            shouldAutoSubmit = shouldAutoSubmit
                && settingsStore.getInt("cancel_auto_submit", 0) < 3;

            if (shouldAutoSubmit) {

                ErrorLogger.logFlag(logTag, "is_auto_submitting_otp", "true");
                // requireSeconds is 0, so every tick shows the submit countdown in whole seconds
                // rounded down (4999 ms reads 4s), and onFinish submits otpValue.
                browserFragment.onWaitTimeSet(WaitTime.WAITING_5_SECONDS);
                startAutoSubmitTimer(autoSubmitTime, 0, WaitTime.WAITING_5_SECONDS);
            } else {
                ErrorLogger.logFlag(logTag, "is_auto_submitting_otp", "false");
                showManualEntry();
            }
        } else {
            // Only logs why nothing changed, including whether the displayed text already equals
            // otpValue.
            Analytics.getInstance();
            Analytics.logDebug(
                "not populating otp",
                "view == null? " + (rootView == null)
                + " Otp Text == otp?" + otpValueText.getText().equals(otpValue)
            );
        }
    }

    /**
     * Starts the waiting countdown for counter milliseconds, first going back from the wait-more
     * panel to the spinner if that panel is showing. Ticks arrive each second, and the counter
     * line stays hidden until otpCounterDelay has passed. On the first tick after that, the
     * heading and sub-message shrink to zero while the counter and the manual-entry link grow into
     * their heights; later ticks only update the seconds left.
     */
    public void startDetectTimer(final int counter) {
        if (rootView != null) {
            View otpLoadingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpAfterTimerLayout = rootView.findViewById(R.id.after_timer_layout);
            // The manual link and the counter are hidden here, and the texts they stood in for get
            // those heights back, so the next swap animation starts from the collapsed state.
            if (otpLoadingLayout.getVisibility() == View.GONE
                && otpAfterTimerLayout.getVisibility() == View.VISIBLE
            ) {
                if (enterManuallyText.getVisibility() == View.VISIBLE) {
                    enterManuallyText.setVisibility(View.GONE);
                    otpMessageText.getLayoutParams().height = enterManuallyText.getHeight();
                }
                if (otpCounterText.getVisibility() == View.VISIBLE) {
                    otpCounterText.setVisibility(View.GONE);
                    waitingMessageText.getLayoutParams().height = otpCounterText.getHeight();
                }
                otpLoadingLayout.setVisibility(View.VISIBLE);
                otpAfterTimerLayout.setVisibility(View.GONE);
            }
        }
        // Only one detect countdown runs at a time, so the previous one is cancelled before it is
        // replaced.
        if (otpDetectTimer != null) {
            otpDetectTimer.cancel();
        }
        otpDetectTimer = new CountDownTimer(counter, 1000) {

            // Remaining time at which the counter appears. For counter 30000 and otpCounterDelay
            // 10000 this is 20000, so the counter shows after about ten seconds and reads Waiting
            // 20s to detect OTP.
            int threshold = counter - otpCounterDelay;

            public void onTick(long millisUntilFinished) {
                try {
                    if (millisUntilFinished <= threshold && otpCounterDelay < counter) {
                        // The swap animation runs only while otpCounterText is GONE; resetView and
                        // the wait-more exit set it to GONE again.
                        if (otpCounterText.getVisibility() == View.GONE) {
                            browserFragment.prepareExpand(enterManuallyText);
                            browserFragment.prepareExpand(otpCounterText);
                            browserFragment.animateView(
                                enterManuallyText,
                                550,
                                enterManuallyText.getHeight(),
                                otpMessageText.getHeight(),
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(otpMessageText,
                                550,
                                otpMessageText.getHeight(), 0,
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(
                                otpCounterText,
                                550,
                                otpCounterText.getHeight(),
                                waitingMessageText.getHeight(),
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(
                                waitingMessageText,
                                550,
                                waitingMessageText.getHeight(),
                                0,
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                        }
                        Spanned waitingMessage = OTPFragment.this.getSpannedMessage(
                            "otp_waiting_to_detect",
                            "Waiting <b>%ss</b> to detect OTP",
                            millisUntilFinished / 1000
                        );
                        if (waitingMessage != null) {
                            otpCounterText.setText(waitingMessage);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in a tick are logged rather than thrown, so the countdown goes on
                    // ticking.
                    ErrorLogger.error(
                        logTag,
                        "Exception in starting OTP Counter",
                        e
                    );
                }
            }

            public void onFinish() {
                ErrorLogger.info(logTag, "OTP Timer Expired!");
                try {
                    onCounterExpired();
                } catch (Exception e) {
                    ErrorLogger.error(logTag, "Exception while finishing OTP Counter", e);
                }
            }
        };
        ErrorLogger.info(logTag, "Starting timer " + otpDetectTimer + " for " + counter + " milliseconds");
        // When counter is not above otpCounterDelay, the timer is built and kept in otpDetectTimer
        // but never started, so neither the counter nor the wait-more panel appears. Counter 8000
        // with a delay of 10000 is such a case.
        if (otpCounterDelay < counter) {
            otpDetectTimer.start();
        }
    }

    /**
     * Stops both countdowns and sets their fields to null, so nothing is left running for
     * resetView or later calls; it does nothing when neither exists.
     */
    public void cancelTimers() {
        if (otpDetectTimer != null) {
            ErrorLogger.info(logTag, "Cancelling timer " + otpDetectTimer);
            otpDetectTimer.cancel();
            otpDetectTimer = null;
        }
        if (autoSubmitTimer != null) {
            ErrorLogger.info(logTag, "Cancelling time " + autoSubmitTimer);
            autoSubmitTimer.cancel();
            autoSubmitTimer = null;
        }
    }

    /**
     * Returns the wait-more duration in milliseconds, which applyRemoteTexts may have replaced
     * from config.
     */
    public int getWaitMoreTime() {
        return waitMoreTime;
    }

    /**
     * Cancels the polling timer but leaves the cancelled Timer in the field. A cancelled
     * java.util.Timer cannot be scheduled again, so startSmsPolling always creates a new one.
     */
    public void stopPolling() {
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
    }

    /**
     * Checks the inbox on a background java.util.Timer, by default every 10 seconds starting
     * without delay. Non-null values from the parent's getNumPages and getOtpLength take
     * precedence over the sms_polling_interval and sms_polling_start_time config keys. A
     * NumberFormatException keeps whatever was set before it. scheduleAtFixedRate throws
     * IllegalArgumentException for a negative start or an interval that is not positive.
     */
    public void startSmsPolling() {
        int pollingInterval = 10 * 1000;
        int pollingStartTime = 0;
        String otpPollingInterval = ConfigHelper.getConfig("sms_polling_interval");
        String otpPollingStart = ConfigHelper.getConfig("sms_polling_start_time");

        try {
            if (browserFragment.getNumPages() != null) {
                pollingInterval = browserFragment.getNumPages();
            } else if (otpPollingInterval != null) {
                pollingInterval = Integer.parseInt(otpPollingInterval);
            }
            if (browserFragment.getOtpLength() != null) {
                pollingStartTime = browserFragment.getOtpLength();
            } else if (otpPollingStart != null) {
                pollingStartTime = Integer.parseInt(otpPollingStart);
            }
        } catch (NumberFormatException e) {
            ErrorLogger.error(logTag, "Corrupt Polling values ", e);
        }

        // The earlier polling timer is cancelled first, so only the newest timer keeps scheduling
        // scans.
        stopPolling();
        pollingTimer = new Timer();
        pollingTimer.scheduleAtFixedRate(
            new TimerTask() {
                @Override
                public void run() {
                    // Each run reads SMS newer than the parent's read time and then moves that
                    // time to 100 ms before now, so consecutive runs overlap slightly. An OTP seen
                    // again through that overlap is dropped by the lastOtpSms check.
                    checkExistingSms(browserFragment.getSmsReadTime());
                    browserFragment.setSmsReadTime(System.currentTimeMillis() - 100);
                }
            },
            pollingStartTime,
            pollingInterval
        );
    }

    /**
     * Counts down inFuture milliseconds and shows text only once requireSeconds milliseconds have
     * passed, since the threshold is startFrom minus requireSeconds. With WAITING_30_SECONDS it
     * works like the detect countdown and ends in the wait-more panel; with WAITING_5_SECONDS it
     * shows the submit countdown and submits otpValue at the end. It overwrites autoSubmitTimer
     * without cancelling the old one, so callers run cancelTimers first, as populateOtp does.
     */
    public void startAutoSubmitTimer(int inFuture, final int requireSeconds, final WaitTime waitTime) {
        final int startFrom = inFuture;
        autoSubmitTimer = new CountDownTimer(inFuture, 1000) {

            int threshold = startFrom - requireSeconds;

            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= threshold && requireSeconds < startFrom) {
                    // Repeats the detect countdown's swap, but checks the counter and the manual
                    // link separately, animating each one only while it is GONE.
                    if (waitTime == WaitTime.WAITING_30_SECONDS) {
                        if (otpCounterText.getVisibility() == View.GONE) {
                            browserFragment.prepareExpand(otpCounterText);
                            browserFragment.animateView(
                                otpCounterText,
                                550,
                                otpCounterText.getHeight(),
                                waitingMessageText.getHeight(),
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(
                                waitingMessageText,
                                550,
                                waitingMessageText.getHeight(),
                                0,
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                        }
                        if (enterManuallyText.getVisibility() == View.GONE) {
                            browserFragment.prepareExpand(enterManuallyText);
                            browserFragment.animateView(
                                enterManuallyText,
                                550,
                                enterManuallyText.getHeight(),
                                otpMessageText.getHeight(),
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(
                                otpMessageText,
                                550,
                                otpMessageText.getHeight(),
                                0,
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                        }
                        Spanned waitingMessage = OTPFragment.this.getSpannedMessage(
                            "otp_waiting_to_detect",
                            "Waiting <b>%ss</b> to detect OTP",
                            millisUntilFinished / 1000
                        );
                        if (waitingMessage != null) {
                            otpCounterText.setText(waitingMessage);
                        }
                    }
                    // Shows seconds rounded down, so 3600 ms remaining reads Submitting OTP in 3s.
                    if (waitTime == WaitTime.WAITING_5_SECONDS) {
                        Spanned autoSubmitMsg = OTPFragment.this.getSpannedMessage(
                            "otp_submitting_x_seconds",
                            "Submitting OTP in <b>%ss</b>",
                            millisUntilFinished / 1000
                        );
                        if (autoSubmitMsg != null) {
                            submitCounterText.setText(autoSubmitMsg);
                        }
                    }
                }
            }

            public void onFinish() {
                if (waitTime == WaitTime.WAITING_30_SECONDS) {
                    onCounterExpired();
                }
                if (waitTime == WaitTime.WAITING_5_SECONDS) {
                    ErrorLogger.logFlag(logTag, "is_auto_submitted", "true");
                    submitOtp(otpValue);
                }
            }
        };
        // When requireSeconds is not below inFuture, the timer is stored but never started, so
        // nothing is submitted.
        if (requireSeconds < startFrom) {
            autoSubmitTimer.start();
        }
    }

    /**
     * Returns the screen to its first waiting state for another OTP. It clears the shown OTP and
     * lastOtpSms so the same code is accepted again, and undoes the fixed heights left by the
     * swap. It then stops the timers, starts a fresh detect countdown over the parent's full OTP
     * timeout and restarts the spinner. It does nothing before the view exists.
     */
    public void resetView() {
        if (rootView != null) {
            otpValueText.setText("");
            lastOtpSms = null;
            View otpLoadingLayout = rootView.findViewById(R.id.otp_waiting_layout);
            View otpLayout = rootView.findViewById(R.id.otp_layout);
            View otpAfterTimerLayout = rootView.findViewById(R.id.after_timer_layout);
            otpLoadingLayout.setVisibility(View.VISIBLE);
            otpLayout.setVisibility(View.GONE);
            otpAfterTimerLayout.setVisibility(View.GONE);
            enterManuallyText.setVisibility(View.GONE);
            otpCounterText.setVisibility(View.GONE);
            otpMessageText.setVisibility(View.VISIBLE);
            waitingMessageText.setVisibility(View.VISIBLE);
            // startDetectTimer and the swap animations can leave fixed heights, including zero, on
            // these texts; WRAP_CONTENT lets them size to their text again.
            otpMessageText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            waitingMessageText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // When auto-submit is off or has been cancelled three times, the sub-message becomes
            // the do-not-minimize note.
            if (autoSubmitOtpEnabled == false || shouldSkipAutoSubmit()) {
                otpMessageText.setText(
                    ConfigHelper.getConfigOrDefault("otp_do_not_minimize", "Note: Please do not minimize app")
                );
            }
            cancelTimers();
            startDetectTimer(browserFragment.getOtpTimeout());
            browserFragment.getUiHelper().applyLayout(rootView);

            if (rootView.findViewById(R.id.empty_view) != null
                && rootView.findViewById(R.id.empty_view).getVisibility() == View.GONE
            ) {
                browserFragment.resetWebViewHeight();
            }

            startWaitAnimation();
        }
    }

    /**
     * onOtpReceived sets otpValue immediately and runs populateOtp on the UI thread; currentOtpSms
     * is stored only after it returns.
     */
    public void handleOtpSms(ReceivedOtp smsOtp) {
        onOtpReceived(smsOtp.getOtp());
        this.currentOtpSms = smsOtp;
    }

    /**
     * Final state when auto-submit is not used: the submit countdown and the stop button
     * disappear, and the approve button is shown and enabled, with the do-not-minimize note as the
     * sub-message.
     */
    public void showManualEntry() {
        submitCounterText.setVisibility(View.GONE);
        otpReceivedText.setVisibility(View.VISIBLE);
        otpReceivedText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stopAutoSubmitButton.setVisibility(View.GONE);
        approveButton.setVisibility(View.VISIBLE);
        approveButton.setEnabled(true);
        otpMessageText.setText(ConfigHelper.getConfigOrDefault(
            "otp_do_not_minimize",
            "Note: Please do not minimize app"
        ));
    }

    /**
     * Restarts the detect countdown from remainingTime milliseconds; a null value throws
     * NullPointerException when it is unboxed for startDetectTimer.
     */
    public void restartDetectTimer(Integer remainingTime) {
        cancelTimers();
        startDetectTimer(remainingTime);
    }

    /**
     * Looks for an OTP SMS newer than sinceTime from the parent's sender filter, and does nothing
     * when the parent or the filter is null. A found OTP is handled unless its text equals the
     * last OTP shown. This runs on the UI thread from onViewCreated and on the timer thread while
     * polling.
     */
    public void checkExistingSms(Long sinceTime) {
        String smsSender = null;
        SmsInbox smsInbox = null;
        ReceivedOtp messageInbox = null;
        if (browserFragment != null) {
            smsSender = browserFragment.getPaymentDetails().getSenderFilter();
        }
        if (smsSender != null) {
            smsInbox = new SmsInbox(browserFragment.getHostActivity());
            messageInbox = smsInbox.findOtp(smsSender, sinceTime);
            if (messageInbox != null
                && (lastOtpSms == null || !lastOtpSms.getOtp().equals(messageInbox.getOtp()))
            ) {
                ErrorLogger.info(logTag, "Found existing Sms");
                AnalyticsEvent event = new AnalyticsEvent();
                event.setSource(AnalyticsEvent.EventSource.GODEL);
                event.setLevel(AnalyticsEvent.EventLevel.INFO);
                event.setEvent("found existing sms having OTP");
                Analytics.getInstance().log(event);
                // Errors from handling are logged here, so they do not escape into the polling
                // TimerTask, where an uncaught exception would end the whole Timer.
                try {
                    handleOtpSms(messageInbox);
                } catch (Exception e) {
                    ErrorLogger.error(
                        logTag,
                        "Exception while handling onOtpReceive - ",
                        e
                    );
                }
            }
        }
    }

    /**
     * Tells the web view client helper that this fragment exists, using its simple class name.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (otpListener != null) {
            otpListener.onFragmentCreated(OTPFragment.class.getSimpleName());
        }
    }

    /**
     * The parent must be a DortarixBrowserFragment, or the cast throws ClassCastException. The
     * parent, its web view client helper and settingsStore are set here and used without null
     * checks later, for example in submitOtp and the cancellation check in populateOtp.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        browserFragment = (DortarixBrowserFragment) getParentFragment();
        otpListener = browserFragment.getWebViewClientHelper();
        settingsStore = new PrefsStore(browserFragment.getHostActivity());
    }

    /**
     * Inflates the layout, works out the earliest SMS time to read, binds the views, loads config
     * texts and flags, and wires the buttons. Any NullPointerException during this makes it return
     * null instead of a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        try {
            rootView = inflater.inflate(R.layout.dortarix_otp_fragment, container, false);
            approveButton = (Button) rootView.findViewById(R.id.otp_approve_button);
            regenerateButton = (Button) rootView.findViewById(R.id.Regenerate_otp);
            waitMoreButton = (Button) rootView.findViewById(R.id.wait_30s);
            stopAutoSubmitButton = (Button) rootView.findViewById(R.id.stop_auto_submit_button);
            submitCounterText = (TextView) rootView.findViewById(R.id.submit_otp_counter);
            browserFragment.setSessionStartTime(
                Long.parseLong(
                    ConfigHelper.getConfigOrDefault("sms_back_read_session_time", String.valueOf(smsBackReadSessionTime))
                )
            );
            // Picks the later of the two starts. For example, if the session-based start is 30
            // seconds ago it is used, but if it is 5 minutes ago the start becomes now minus 90000
            // ms.
            if (browserFragment.getSessionStartMillis() - browserFragment.getSessionStartTime()
                    > System.currentTimeMillis() - readSmsSessionWindow) {
                ErrorLogger.logFlag(logTag, "read_sms_from_session_start_time: ", "true");
                readSmsStartTime = (
                        browserFragment.getSessionStartMillis() - browserFragment.getSessionStartTime()
                    );
            } else {
                ErrorLogger.logFlag(logTag, "read_sms_from_session_start_time: ", "false");
                readSmsStartTime = (System.currentTimeMillis() - readSmsSessionWindow);
            }

            // The parent's read time only moves forward here, so messages already read past are
            // not read again.
            if (browserFragment.getSmsReadTime() < readSmsStartTime) {
                browserFragment.setSmsReadTime(readSmsStartTime);
            }

            waitingMessageText = (TextView) rootView.findViewById(R.id.otp_waiting_message);
            waitingMessageText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
            otpReceivedText = (TextView) rootView.findViewById(R.id.otp_received_message);
            otpValueText = (TextView) rootView.findViewById(R.id.otp_value);
            doNotCloseText = (TextView) rootView.findViewById(R.id.do_not_close_text);
            otpMessageText = (TextView) rootView.findViewById(R.id.otp_message);
            otpCounterText = (TextView) rootView.findViewById(R.id.otp_counter);
            enterManuallyText = (TextView) rootView.findViewById(R.id.otp_enter_manually);
            waitingMessageText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
            otpReceivedText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
            otpValueText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
            doNotCloseText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
            startWaitAnimation();
            // Approve stays disabled until showManualEntry or the stop-auto-submit long press
            // enables it.
            approveButton.setEnabled(false);

            enterManuallyText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        browserFragment.onOtpTimeoutAction(OtpAction.ENTER_MANUALLY);
                    }
                }
            );
            regenerateButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        browserFragment.onOtpTimeoutAction(OtpAction.REGENERATE_OTP);
                    }
                }
            );
            // The spinner is shown here before the parent handles WAIT_MORE.
            waitMoreButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showWaitingLayout();
                        browserFragment.onOtpTimeoutAction(OtpAction.WAIT_MORE);
                    }
                }
            );
            // Each long press adds one cancellation to the persistent settings, even after the
            // panel has already switched. Once the count reaches three, populateOtp stops
            // auto-submitting later OTPs.
            stopAutoSubmitButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ErrorLogger.warn(logTag, "cancelling_auto_submit_otp");
                        settingsStore.putInt(
                            "cancel_auto_submit",
                            settingsStore.getInt("cancel_auto_submit", 0) + 1
                        );
                        // Only the first switch cancels the running auto-submit countdown and
                        // slides the received-OTP text into the submit counter's space. It then
                        // swaps the stop button for an enabled approve button.
                        if (otpReceivedText.getVisibility() == View.GONE) {
                            cancelTimers();
                            browserFragment.prepareExpand(otpReceivedText);
                            browserFragment.animateView(
                                otpReceivedText,
                                550,
                                otpReceivedText.getHeight(),
                                submitCounterText.getHeight(),
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            browserFragment.animateView(
                                submitCounterText,
                                550,
                                submitCounterText.getHeight(),
                                0,
                                AnimationType.ANIMATION_TYPE_HEIGHT
                            );
                            if (approveButton.getVisibility() == View.GONE) {
                                approveButton.setVisibility(View.VISIBLE);
                                stopAutoSubmitButton.setVisibility(View.GONE);
                                approveButton.setEnabled(true);
                            }
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                }
            );
            // Polling stops and the button is disabled before submitting, so a second tap does
            // nothing and no further inbox scans run. The SMS behind otpValue is then marked
            // consumed.
            approveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopPolling();
                        approveButton.setText("Processing...");
                        approveButton.setEnabled(false);
                        submitOtp(otpValue);
                        SmsInbox smsInbox = new SmsInbox(browserFragment.getHostActivity());
                        smsInbox.markConsumed(currentOtpSms);
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.setSource(AnalyticsEvent.EventSource.UI);
                        event.setLevel(AnalyticsEvent.EventLevel.CLICK);
                        event.setEvent("approve_otp");
                        event.setFragment("otp_fragment");
                        Analytics.getInstance().log(event);
                        browserFragment.resetWebViewHeight();
                    }
                }
            );
            // Config texts are applied only after every text view is bound and before the notes
            // below, which may replace the sub-message set there.
            applyRemoteTexts();
            if (shouldSkipAutoSubmit()) {
                otpMessageText.setText(ConfigHelper.getConfigOrDefault(
                    "otp_do_not_minimize",
                    "Note: Please do not minimize app"
                ));
            }
            // Without a FeatureFlags instance, autoSubmitOtpEnabled keeps its earlier value.
            if (FeatureFlags.getInstance() != null) {
                autoSubmitOtpEnabled = FeatureFlags
                                            .getInstance()
                                            .isEnabled("auto_submit_otp_enabled");
                if (autoSubmitOtpEnabled == false) {
                    otpMessageText.setText(ConfigHelper.getConfigOrDefault(
                        "otp_do_not_minimize",
                        "Note: Please do not minimize app"
                    ));
                }
            }
            loadWaitMessages();
            return rootView;
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping both countdowns and the polling timer ends callbacks that would otherwise reach
        // this fragment's views. Clearing the static flag means a new instance polls only if it is
        // set again.
        cancelTimers();
        stopPolling();
        otpPollingEnabled = false;
    }

    /**
     * Runs after onCreateView. The parent prepares the view, the inbox is scanned once from the
     * read time set in onCreateView, polling starts if enabled, and the detect countdown starts
     * only when no OTP is known yet.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        browserFragment.setupOverlay(view);
        browserFragment.attachGestureDetector(view);
        browserFragment.getUiHelper().applyLayout(view);
        checkExistingSms(browserFragment.getSmsReadTime());
        if (otpPollingEnabled) {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setSource(AnalyticsEvent.EventSource.GODEL);
            event.setLevel(AnalyticsEvent.EventLevel.FALLBACK);
            event.setEvent("polling_start");
            event.setFragment("Polling Started");
            Analytics.getInstance().log(event);
            startSmsPolling();
        }
        // onOtpReceived assigns otpValue synchronously, so an OTP found by the scan above skips
        // the countdown.
        if (otpValue == null) {
            startDetectTimer(browserFragment.getOtpTimeout());
        }
    }

    public String getOtpValue() {
        return this.otpValue;
    }

    public boolean getAutoSubmitEnabled() {
        return this.autoSubmitEnabled;
    }

    /**
     * Hands the code to the web view client helper, then updates the parent. It sets page matched
     * to false when FeatureFlags exists and remove_otp_fragment_after_first_submission is off. In
     * every other case, including when there is no FeatureFlags instance, it puts the parent in
     * the background.
     */
    private void submitOtp(String otp) {
        otpListener.onOtpSubmitted(otp);
        if (FeatureFlags.getInstance() != null
                && !FeatureFlags.getInstance().isEnabled("remove_otp_fragment_after_first_submission")) {
            browserFragment.setPageMatched(false);
        } else {
            browserFragment.setInBackground(true);
        }
    }

    //Stores the otp and displays it to the user on the UI thread
    private void onOtpReceived(final String otp) {
        // Assigned on the caller's thread, which may be the polling thread, before populateOtp
        // runs; runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise.
        otpValue = otp;
        browserFragment.getHostActivity().runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    populateOtp();
                }
            }
        );
    }
}
