/*
 * Drives the one-time-password screen: it shows where the code was sent, accepts a typed or
 * auto-detected code, submits it, and offers SMS or WhatsApp resends once a countdown ends. State
 * lives in the activity-scoped AccountsViewModel. Two LiveData streams feed the screen: one sets
 * the countdown text and resend buttons, the other fills the code field and may submit it. A local
 * broadcast receiver from the same ViewModel is registered only between onStart and onStop. Taps
 * are routed through onClick to sign-in, navigation or resend calls on the ViewModel.
 */
package com.galtatia.fragments.Authentication;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fr.view.widget.OtpEditText;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.AccountsViewModel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OTPVerifyFragment extends Fragment implements View.OnClickListener {

    private Button submitButton;
    private OtpEditText otpEditText;
    private AccountsViewModel accountsViewModel;
    private CustomTextView otpSentToMobileText;
    private TextView navigationText;
    private ImageView backButton;
    /**
     * Shows the countdown. It becomes a tap target for an SMS resend only when
     * setResendOtpTimerText reaches zero, and onResendOtpClick clears that listener again.
     */
    private TextView resendOtpTimer;
    private ConstraintLayout smsOtpButton;
    private ConstraintLayout whatsappOtpButton;

    public OTPVerifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the phone number, timer and progress flag are shared with the
        // other authentication fragments.
        accountsViewModel = new ViewModelProvider(requireActivity()).get(AccountsViewModel.class);
        // The observers are added before initializeViews binds the views. This works because
        // LiveData dispatches only once the view lifecycle is at least STARTED, which comes after
        // onViewCreated returns.
        accountsViewModel.getOtpTimerLiveData().observe(getViewLifecycleOwner(), this::setResendOtpTimerText);
        accountsViewModel.getOtpLiveData().observe(getViewLifecycleOwner(), this::handleOTP);
        initializeViews(view);
        setEventForViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for auto-retrieved codes only while the fragment is started. The receiver is
        // expected to feed getOtpLiveData, which ends in handleOTP.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(accountsViewModel.getSmsRetrieverListener(), new IntentFilter("ACTION_OTP_RETRIEVED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering matches only if getSmsRetrieverListener returns the same receiver object
        // that onStart registered.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(accountsViewModel.getSmsRetrieverListener());
    }

    /**
     * To add the mobile number into the SpannableString with a highlight color applied to it
     *
     * @return Spannable Message with mobile number and style applied to it.
     */
    private SpannableString getSubHeader(boolean isSms) {
        String message = getString(R.string.msg_otp_sent);
        SpannableString spannableString = null;
        if (isSms)
            spannableString = new SpannableString(message + " " + accountsViewModel.getPhone_no());
        else spannableString = new SpannableString(message + " " + accountsViewModel.getPhone_no() + " " + getString(R.string.via_WhatsApp));
        // The span starts one past the message, skipping the joining space, so only the phone
        // number and any WhatsApp suffix are coloured. For an 11-character message it covers index
        // 12 to the end.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.snackbar_bg)), message.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * To populate the auto detected otp
     */

    private void handleOTP(String otp) {
        otpEditText.setText(otp);
        // Auto-submits only when the progress flag is known and false. A null flag, or a request
        // already in progress, leaves the code filled in for a manual submit.
        if (accountsViewModel.progress().getValue() != null && !accountsViewModel.progress().getValue()) {
            submitButton.performClick();
        }
    }

    /**
     * method to bind views from xml
     * set the navigation text based on the text id provided
     * and mobile number in the sub-header
     *
     * @param view is the root view which has been inflated the xml
     */

    private void initializeViews(View view) {
        otpEditText = (OtpEditText) Util.genericView(view, R.id.edit_otp);
        submitButton = (Button) Util.genericView(view, com.galtatia.R.id.button_submit);
        smsOtpButton = (ConstraintLayout) Util.genericView(view, R.id.layout_sms_otp_button);
        whatsappOtpButton = (ConstraintLayout) Util.genericView(view, R.id.layout_whatsapp_otp_button);
        navigationText = (TextView) Util.genericView(view, R.id.text_navigation);
        resendOtpTimer = (TextView) Util.genericView(view, R.id.otp_timer);
        backButton = (ImageView) Util.genericView(view, R.id.back_button);
        otpSentToMobileText = (CustomTextView) Util.genericView(view, R.id.otp_sent_text);
        // -1 means no navigation label was set, so the link is hidden rather than given an invalid
        // string id.
        if (accountsViewModel.getOtpScreenTextId() != -1) {
            navigationText.setText(getString(accountsViewModel.getOtpScreenTextId()));
        } else {
            navigationText.setVisibility(View.GONE);
        }
        otpSentToMobileText.setText(getSubHeader(true));
    }

    /**
     * resend the otp via sms or WhatsApp and restart the resend timer
     */
    private void onResendOtpClick(boolean isSms) {
        // With no stored phone number, nothing is sent and the sub-header and timer stay
        // unchanged.
        if (!accountsViewModel.getPhone_no().isEmpty()) {
            // Removes the tap target at once so repeated taps cannot send several codes before the
            // timer restarts.
            resendOtpTimer.setOnClickListener(null);
            accountsViewModel.generateOTP(isSms);
        } else {
            return;
        }
        otpSentToMobileText.setText(getSubHeader(isSms));
        // Restarting the timer pushes new values to setResendOtpTimerText, which hides both resend
        // buttons again while the count is above zero.
        accountsViewModel.restartResendOTPTimer();
        return;
    }

    private void setEventForViews() {
        submitButton.setOnClickListener(this);
        navigationText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        smsOtpButton.setOnClickListener(this);
        whatsappOtpButton.setOnClickListener(this);
    }

    /**
     * handle countdown text
     *
     * @param secsRemaining seconds till resend otp is enabled
     */
    private void setResendOtpTimerText(Integer secsRemaining) {
        // Pads the count to two digits, so 7 becomes "07" while 12 stays "12".
        String countdown = (secsRemaining >= 10 ? String.valueOf(secsRemaining) : ("0" + secsRemaining));
        if (secsRemaining > 0) {
            SpannableString spannableString = new SpannableString(getString(R.string.resend_otp_in_00) + countdown);
            // Colours from fixed index 10 to the end, which takes in the appended countdown. It
            // therefore depends on the prefix length of the resource text.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.snackbar_bg)), 10, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            smsOtpButton.setVisibility(View.GONE);
            whatsappOtpButton.setVisibility(View.GONE);
            resendOtpTimer.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(getString(R.string.resend_otp_via));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#707786")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            resendOtpTimer.setText(spannableString);
            smsOtpButton.setVisibility(View.VISIBLE);
            whatsappOtpButton.setVisibility(View.VISIBLE);
            // Re-enables the timer text as an SMS resend trigger, handled by the otp_timer case in
            // onClick.
            resendOtpTimer.setOnClickListener(OTPVerifyFragment.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id comes from com.galtatia.R, as does the lookup in initializeViews. Both must
            // refer to the same class.
            case com.galtatia.R.id.button_submit:
                accountsViewModel.showProgress(true);
                // A null Editable is sent as an empty string, leaving validation to signInWithOTP.
                String otp_text = otpEditText.getText() != null ? otpEditText.getText().toString() : "";
                accountsViewModel.signInWithOTP(otp_text);
                break;
            case R.id.text_navigation:
                accountsViewModel.handleNavigation(1);
                break;
            case R.id.back_button:
                requireActivity().onBackPressed();
                break;
            case R.id.otp_timer:
                // A tap on the timer text and the SMS button both resend by SMS.
                onResendOtpClick(true);
                break;
            case R.id.layout_sms_otp_button:
                onResendOtpClick(true);
                break;
            case R.id.layout_whatsapp_otp_button:
                // Only the WhatsApp path raises the progress flag here before calling
                // onResendOtpClick(false).
                accountsViewModel.showProgress(true);
                onResendOtpClick(false);
        }
    }
}
