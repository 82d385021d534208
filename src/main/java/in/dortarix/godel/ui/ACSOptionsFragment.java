/*
 * Builds the screen where the user picks password or OTP for the ACS step and forwards that choice
 * to the parent browser fragment and its web view client. onAttach takes the parent and its
 * controller. onCreateView inflates the layout, applies fonts and config styling, wires both
 * buttons, disables options from the arguments and renames the password label for some banks.
 * onViewCreated then hands the finished view to the parent for layout, overlay and gesture
 * handling. Each button click sets the parent's ACS type, calls the controller and logs a click
 * analytics event.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsEvent.EventLevel;
import in.dortarix.godel.analytics.AnalyticsEvent.EventSource;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.core.Bank;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.util.FontManager;
import in.dortarix.godel.util.PrefsStore;
import in.dortarix.godel.util.ConfigHelper;

/**
 * Screen for choosing between password and OTP on the ACS page. It must be a child of a
 * DortarixBrowserFragment, because onAttach casts the parent fragment and also takes the controller
 * from it.
 */
public class ACSOptionsFragment extends GodelFragment{
    /**
     * Kept so the click listeners and onViewCreated can reach the inflated layout.
     */
    private View rootView;
    private static final String TAG = ACSOptionsFragment.class.getName();
    /**
     * Both buttons stay null until onCreateView finds them in the layout.
     */
    private ImageButton passwordButton;
    private ImageButton otpButton;
    /**
     * Package-private, taken once from the parent in onAttach; the click handlers use this
     * reference.
     */
    DortarixWebViewClient controller;
    DortarixBrowserFragment browserFragment;

    /**
     * Applies the style stored under the config key "acs_text"; only the title goes through it.
     */
    private void styleText(TextView textView) {
        ConfigHelper.applyTextStyle("acs_text", textView);
    }

    /**
     * Called from onCreateView once the buttons exist; the null check lets a call made before the
     * view is built do nothing.
     */
    public void disableOtpOption() {
        ErrorLogger.debug(TAG, "Disabling otp option");
        if (otpButton != null) {
            otpButton.setEnabled(false);
        }
    }

    public void disablePasswordOption() {
        ErrorLogger.debug(TAG, "Disabling password option");
        if (passwordButton != null) {
            passwordButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Null when the parent returned no web view client helper; the created notice is then
        // skipped.
        if (controller != null) {
            controller.onFragmentCreated(ACSOptionsFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parent that is not a DortarixBrowserFragment fails the cast. With no parent at all, the
        // next line fails instead.
        browserFragment = (DortarixBrowserFragment)getParentFragment();
        controller = browserFragment.getWebViewClientHelper();
        new PrefsStore(browserFragment.getHostActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dortarix_acs_options_fragment, container, false);
        TextView acsTypeTitleTextView = (TextView) rootView.findViewById(R.id.acs_options_title);
        TextView passwordTypeLabelTextView = (TextView) rootView.findViewById(R.id.password_label);
        TextView otpTypeLabelTextView = (TextView) rootView.findViewById(R.id.smsOTP_label);
        // All three labels get the same FontManager typeface for the current activity.
        acsTypeTitleTextView.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        passwordTypeLabelTextView.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        otpTypeLabelTextView.setTypeface(FontManager.getInstance(getActivity()).getTypeface());
        otpButton = (ImageButton) rootView.findViewById(R.id.otp_option);
        passwordButton = (ImageButton) rootView.findViewById(R.id.vbv_password_option);
        styleText(acsTypeTitleTextView);
        otpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserFragment.setAcsType("otp");
                // Only the OTP path records a click time on the parent.
                browserFragment.setOtpOptionClickTime(System.currentTimeMillis());
                controller.onOtpOptionSelected();
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.setSource(EventSource.GODEL);
                analyticsEvent.setLevel(EventLevel.CLICK);
                analyticsEvent.setLabel("otp_option");
                Analytics.getInstance().log(analyticsEvent);
            }
        });

        passwordButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                browserFragment.setAcsType("pass");
                // On the password path the controller gets two calls in this order: the selection,
                // then the follow-up.
                controller.onPasswordOptionSelected();
                controller.afterPasswordOptionSelected();
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.setSource(EventSource.GODEL);
                analyticsEvent.setLevel(EventLevel.CLICK);
                analyticsEvent.setLabel("password_option");
                Analytics.getInstance().log(analyticsEvent);
            }

        });

        // getArguments() must be non-null here. Bundle.getBoolean returns false for a missing key,
        // so arguments without "otp_enabled" leave OTP disabled.
        if(!getArguments().getBoolean("otp_enabled")) {
            disableOtpOption();
        }

        if(!getArguments().getBoolean("passwd_enabled")) {
            disablePasswordOption();
        }

        // Compared with enum constant names. A null or unknown bank matches no branch and keeps
        // the label from the layout.
        final String bank = browserFragment.getPaymentDetails().getBank();

        // Some banks call the ACS password by a different name
        if(Bank.CITI.name().equals(bank)) {
            // Looks up the same view as passwordTypeLabelTextView, so the font already applied to
            // it stays.
            TextView pwdLabel = (TextView) rootView.findViewById(R.id.password_label);
            pwdLabel.setText("IPIN");
        }else if(Bank.ICICIDC.name().equals(bank) || Bank.ICICICC.name().equals(bank)) {
            TextView pwdLabel = (TextView) rootView.findViewById(R.id.password_label);
            pwdLabel.setText("PIN");
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the buttons exist and show their final enabled state when
        // logged below.
        browserFragment.getUiHelper().applyLayout(view);
        browserFragment.setupOverlay(view);
        browserFragment.attachGestureDetector(view);
        ErrorLogger.debug(TAG, "ACS Fragment - Password enabled - " + passwordButton.isEnabled() + ", OTP enabled - " + otpButton.isEnabled());
    }
}
