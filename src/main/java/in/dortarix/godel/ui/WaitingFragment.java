package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galtatia.R;
import in.dortarix.godel.util.ConfigHelper;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.util.FontManager;

/**
 * Waiting screen with a spinner. It switches to an OTP layout or a rotating "connecting" message
 * when the "message" argument matches the configured texts.
 */
public class WaitingFragment extends GodelFragment {
    private static final String TAG = WaitingFragment.class.getName();
    private ImageView waitAnimationView;
    private LinearLayout defaultWaitLayout;
    private LinearLayout otpWaitLayout;
    private TextView messageText;
    private View rootView;
    private TextView noMinimizeText;
    private DortarixBrowserFragment browserFragment;
    private CountDownTimer waitTimer;
    private String[] waitMessages;
    boolean messageRotating = true;

    private void startSpinner() {
        // The spinner turns 0→350 degrees every 2100 ms. A repeat count of -1 makes it repeat
        // until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2100);
        waitAnimationView.startAnimation(rotate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // This affects the whole root view, not only the spinner.
            rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void showEmptyView() {
        String setOpaque = ConfigHelper.getConfig("waiting_fragment_opaque");
        // Only the exact string "false" swaps in the non-opaque empty view. A null or any other
        // value keeps the opaque one.
        if (setOpaque != null && setOpaque.equals("false")) {
            View emptyView = rootView.findViewById(R.id.empty_view);
            View emptyViewOpaque = rootView.findViewById(R.id.empty_view_opaque);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewOpaque.setVisibility(View.GONE);
            browserFragment.setupOverlay(rootView);
        }
    }

    private void setupMessage() {
        // With no arguments at all, the message text keeps the layout's text. With arguments but
        // no "message", the text comes from the "waiting_text_default" config.
        if (getArguments() != null) {
            String waitMessage = getArguments().getString("message");
            if (waitMessage != null) {
                String otpWaitMessage = ConfigHelper.getConfig("waiting_text_otp");
                String connectingWaitMessage = ConfigHelper.getConfig("waiting_text_connect");
                // The received message is still set on messageText in every branch, including when
                // it matched a configured text.
                if(otpWaitMessage != null && waitMessage.equals(otpWaitMessage)) {
                    showOtpWait();
                } else if(connectingWaitMessage != null && waitMessage.equals(connectingWaitMessage)) {
                    startConnectingTimer();
                }
                messageText.setText(waitMessage);
            } else {
                ConfigHelper.setTextFromConfig("waiting_text_default", messageText);
            }
        }
    }

    private void showOtpWait() {
        defaultWaitLayout.setVisibility(View.GONE);
        otpWaitLayout.setVisibility(View.VISIBLE);
        // This retargets waitAnimationView to the OTP spinner. The startSpinner call in
        // onCreateView then runs on this view a second time.
        waitAnimationView = (ImageView) rootView.findViewById(R.id.wait_otp_animation);
        startSpinner();
        TextView otpWatingMessage = (TextView) rootView.findViewById(R.id.otp_waiting_message);
        TextView dontCloseText = (TextView) rootView.findViewById(R.id.do_not_close_text);
        otpWatingMessage.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        dontCloseText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());

        // The config value is used if present; otherwise the text from the layout is kept.
        dontCloseText.setText(ConfigHelper.getConfigOrDefault("waiting_do_not_close", dontCloseText.getText().toString()));
    }

    private void startConnectingTimer() {
        stopTimer();
        waitMessages = getHostActivity().getResources().getStringArray(R.array.connectingWaitMessages);
        // The timer runs for 40000 ms in total and ticks every 10000 ms.
        waitTimer = new CountDownTimer(40000, 10000) {
            int messageIndex = 0;
            @Override
            public void onTick(long l) {
                // Clearing messageRotating or a null rootView stops the text changes without
                // cancelling the timer.
                if(messageRotating && rootView != null) {
                    // after the first pass keep cycling through the later messages
                    if (messageIndex > 3) {
                        messageIndex = 2;
                    }
                    // The index runs 0, 1, 2, 3, then 2, 3, 2, and so on. So
                    // connectingWaitMessages must hold at least four entries.
                    messageText.setText(waitMessages[messageIndex++]);
                }
            }
            @Override
            public void onFinish() {
                messageRotating = false;
            }
        };
        ErrorLogger.info(TAG, "Starting waiting frag timer for " + 40000 + "with interval of " + 10000);
        waitTimer.start();
    }

    /**
     * This can be called more than once; after the first call, waitTimer is null and nothing
     * happens.
     */
    private void stopTimer() {
        if (waitTimer != null) {
            ErrorLogger.info(TAG, "Cancelling timer " + waitTimer);
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onAttach having set browserFragment; a null parent fails here.
        if(browserFragment.getWebViewClientHelper() != null) {
            browserFragment.getWebViewClientHelper().onFragmentCreated(WaitingFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.browserFragment = (DortarixBrowserFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dortarix_waiting_fragment, container, false);
        waitAnimationView = (ImageView) rootView.findViewById(R.id.wait_animation);
        defaultWaitLayout = (LinearLayout) rootView.findViewById(R.id.default_wait);
        otpWaitLayout = (LinearLayout) rootView.findViewById(R.id.otp_wait);
        messageText = (TextView) rootView.findViewById(R.id.waitingMessage);
        TextView pleaseWaitText = (TextView) rootView.findViewById(R.id.please_wait_text);
        pleaseWaitText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        messageText.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        noMinimizeText = (TextView) rootView.findViewById(R.id.otp_message);
        noMinimizeText.setText(
                ConfigHelper.getConfigOrDefault("waiting_do_not_minimize", "Note: Please do not minimize app"));
        // setupMessage must run before startSpinner, because it may replace waitAnimationView with
        // the OTP spinner.
        setupMessage();
        startSpinner();
        showEmptyView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Apart from being replaced by a new timer, the timer is cancelled when the fragment is
        // destroyed, not when its view is destroyed.
        stopTimer();
    }
}
