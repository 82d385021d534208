/*
 * Collects the OTP for linking a LazyPay account and then pays. The verify button sends the OTP
 * with the account transaction id (api code 4502), a successful validation triggers the debit
 * (4503), and a successful debit is returned to the caller through setResult before the screen
 * closes. The resend link asks for a new OTP (4501) and, on success, replaces the stored account
 * transaction id and restarts the 60-second countdown. All three calls report back through
 * onTaskComplete, where the body is parsed with Gson and dispatched by api code; otpTimer,
 * isTimerPending and accountTransactionId are the state these steps share.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.ConnectionRetryView;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.UIConstants;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.util.HashMap;
import java.util.Map;

public class LazyPayPaymentActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {

    public EditText otpInput;
    public TextView titleText, resendText, timerText, payAmountText1, payAmountText2, termsText;
    public Button verifyButton;
    public LinearLayout backButton, resendLayout;
    public CountDownTimer otpTimer;
    public Toolbar toolbar;
    public PaymentRequest paymentRequest;
    public PaymentViewModel paymentViewModel;
    public ConnectionRetryView connectionRetryView;
    public ScrollView scrollView;
    public String accountTransactionId;
    public RelativeLayout progressLayout;
    /**
     * True means the next startOtpTimer call restarts the countdown; startOtpTimer clears it and a
     * successful resend sets it again.
     */
    public boolean isTimerPending = true;
    public IndeterminateCircularProgress progressBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazypay);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // setupListeners must come before loadIntentData: it creates otpTimer, which
        // startOtpTimer, called from loadIntentData, cancels and restarts, so swapping them would
        // dereference a null timer.
        initViewModels();
        bindViews();
        applyThemeColors();
        setupListeners();
        loadIntentData();

        LinearLayout layoutNoNetwork = findViewById(R.id.layout_nonetwork);
        // Retry only restores the form; no request is repeated.
        connectionRetryView = new ConnectionRetryView(layoutNoNetwork, "true",
                new ConnectionRetryView.RetryCallback() {
                    @Override
                    public void onRetry() {
                        connectionRetryView.setVisible(false);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                });

        // Closes at once when there is no request; setupListeners has already run with a null
        // amount.
        if (paymentRequest == null) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so they no longer update views after the activity is gone.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void noAvailableInternetConnection(String errorMessage, int apiCode) {
        progressLayout.setVisibility(View.GONE);
        connectionRetryView.setVisible(true);
        scrollView.setVisibility(View.GONE);
        titleText.setText(getString(R.string.title_data_services));
    }

    /**
     * wrapper method to bind views.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        setupToolbar();
        titleText = CommonUtils.genericView(toolbar.getRootView(), R.id.text_title);
        backButton = CommonUtils.genericView(toolbar.getRootView(), R.id.button_back);
        otpInput = CommonUtils.genericView(this, R.id.edit_text_otp);
        resendText = CommonUtils.genericView(this, R.id.text_resend);
        termsText = CommonUtils.genericView(this, R.id.terms_and_condition_middle);
        payAmountText1 = CommonUtils.genericView(this, R.id.text_pay_amount1);
        payAmountText2 = CommonUtils.genericView(this, R.id.text_pay_amount2);
        timerText=CommonUtils.genericView(this, R.id.text_otp_timer);
        verifyButton=CommonUtils.genericView(this, R.id.button_verify_pay);
        progressLayout=CommonUtils.genericView(this, R.id.relative_progress);
        resendLayout = CommonUtils.genericView(this, R.id.layout_resend_otp);
        scrollView = CommonUtils.genericView(this, R.id.scroll_view);
        progressBarView = CommonUtils.genericView(this, R.id.circular_progress);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        titleText.setText(getString(R.string.title_lazy_pay));
        // paymentRequest may still be null here; a null amount is formatted rather than
        // dereferenced, and onCreate then closes the screen.
        String disclaimerText1 = getString(R.string.lazy_pay_terms, paymentRequest == null ? null : paymentRequest.getAmount());
        payAmountText1.setText(disclaimerText1);
        String disclaimerText2 = getString(R.string.lazy_pay_by_date, getIntent().getStringExtra("payableDate"));
        payAmountText2.setText(disclaimerText2);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateOtp();
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiateLinking();
            }
        });



        // Counts 60 s in 1 s steps; the timer is started here and then restarted in full by
        // startOtpTimer during loadIntentData.
        otpTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // When the countdown ends the resend link replaces the timer.
                resendLayout.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String timeCount = getString(R.string.msg_text_remaining);
                // Whole seconds left, padded to two digits: 42000 ms shows 42, 7000 ms shows 07.
                long number = millisUntilFinished / 1000;
                if (number > 9) {
                    timeCount += number;
                } else {
                    timeCount += ("0" + number);
                }
                timerText.setText(timeCount);
            }
        };
        otpTimer.start();

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public final void initiateLinking() {
        progressLayout.setVisibility(View.VISIBLE);
        resendLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the timer's space in the layout while the request runs;
        // handleLinkingResponse later shows either the timer or the resend link.
        timerText.setVisibility(View.INVISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceInfo", getIntent().getStringExtra("device_info"));
        // 4501 routes the reply to handleLinkingResponse; the auth token requires a non-null
        // paymentRequest.
        PaymentAPIs.initiateLinking(this, this, paymentRequest.getAuthToken(), 4501, "sdk", "initiate_linking", params);
    }

    public final void validateOtp() {
        // Only an empty field is rejected; any other text is sent exactly as typed.
        if (otpInput == null || otpInput.getText().toString().isEmpty()) {
            CommonUtils.intentCreateToast(this, new Toast(LazyPayPaymentActivity.this), "Please enter a valid OTP", Toast.LENGTH_LONG);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            Map<String, Object> params = new HashMap<>();
            params.put("DeviceInfo", getIntent().getStringExtra("device_info"));
            // This is the id from the launching intent until a successful resend replaces it.
            params.put("account_transaction_id", accountTransactionId);
            params.put("otp", otpInput.getText().toString());
            PaymentAPIs.validateLinking(this, this, paymentRequest.getAuthToken(), 4502, "sdk", "validate_linking", params);
        }
    }

    public final void requestDebit() {
        // No overlay is shown here because its caller, handleValidateResponse, has already shown
        // it.
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceInfo", getIntent().getStringExtra("device_info"));
        PaymentAPIs.debitPayment(this, this, paymentRequest.getAuthToken(), 4503, "sdk", "debit", params);
    }

    public final void setupToolbar() {
        toolbar = CommonUtils.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the activity starts closing; hideKeyboard does nothing if
        // the view has lost its window token.
        hideKeyboard(otpInput.getRootView());
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        // May be null if the extra is missing; a successful resend overwrites it.
        accountTransactionId = getIntent().getStringExtra("lazypay_account_transaction_id");
        // The first call sees isTimerPending true, so the countdown restarts in full here.
        startOtpTimer();
    }

    public final void applyThemeColors() {
        resendText.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        termsText.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        verifyButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        verifyButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));
        progressBarView.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        progressBarView.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));

    }

    public final void initViewModels() {
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }

    public final void startOtpTimer() {
        // When pending, restart the full 60 s and hide the resend link. Otherwise, if the
        // countdown is still showing, only make sure the resend link stays hidden; if it has
        // finished, the resend link is left as onFinish set it.
        if (isTimerPending) {
            resendLayout.setVisibility(View.GONE);
            otpTimer.cancel();
            otpTimer.start();
            timerText.setVisibility(View.VISIBLE);
            isTimerPending = false;
        } else if (timerText.getVisibility() == View.VISIBLE) {
            resendLayout.setVisibility(View.GONE);
        }
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    public final void hideKeyboard(View view) {
        // A detached view has no window token, and there is then no window to hide the keyboard
        // from.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String data, int apiCode, String errorMessage) {
        handleApiResult(data, apiCode);
    }

    public final void handleApiResult(String data, int apiCode) {
        UnipayResponseModel response = parseResponse(data);
        if (response == null) {
            return;
        }

        // Codes match those passed by initiateLinking, validateOtp and requestDebit.
        switch (apiCode) {
            case 4501:
                handleLinkingResponse(response);
                break;
            case 4502:
                handleValidateResponse(response);
                break;
            case 4503:
                handleDebitResponse(response, data);
                break;
        }
    }

    public final void handleLinkingResponse(UnipayResponseModel response) {
        // A resend only counts as successful with success true and a non-empty new id; otherwise
        // the old id is kept.
        if (response.getSuccess() != null && response.getSuccess() &&
                response.getData() != null && response.getData().getAccount_transaction_id() != null &&
                !response.getData().getAccount_transaction_id().isEmpty()) {
            accountTransactionId = response.getData().getAccount_transaction_id();
            progressLayout.setVisibility(View.GONE);
            // Setting the flag first makes startOtpTimer restart the full countdown for the new
            // OTP.
            isTimerPending = true;
            startOtpTimer();
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // On failure the resend link is offered again at once instead of waiting for a
            // countdown.
            resendLayout.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
            showError(response, response.getMeta());
        }
    }

    public final void handleValidateResponse(UnipayResponseModel response) {
        if (response.getSuccess() != null && response.getSuccess()) {
            // Validation successful, proceed to debit
            progressLayout.setVisibility(View.VISIBLE);
            requestDebit();
        } else {
            progressLayout.setVisibility(View.GONE);
            showError(response, response.getMeta());
        }
    }

    public final void handleDebitResponse(UnipayResponseModel response, String rawData) {
        if (response.getSuccess() != null && response.getSuccess()) {
            Intent data = new Intent();
            // A fixed 1005 is returned as the request code, not a value from the launching intent.
            data.putExtra("REQUEST_CODE_KEY", 1005);
            data.putExtra("payment_lazypay_s2s_response", rawData);
            data.putExtra("UNIPAY_RESPONSE_MODEL", response);
            setResult(Activity.RESULT_OK, data);
            onBackPressed();
        } else {
            showError(response, response.getMeta());
        }
    }

    public final void showError(UnipayResponseModel response, Meta meta) {
        // Meta's message wins when meta is present, else the response message is used; either
        // falls back to the generic error string when null or empty.
        String message = meta == null ?
                (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) ?
                        response.getMessage() :
                        getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId())
                :
                (meta.getMessage() != null && !meta.getMessage().isEmpty()) ?
                        meta.getMessage() :
                        getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        // Both are null only when parsing produced nothing.
        if (meta == null && response == null) {
            message = "Oops! That is unexpected";
        }

        progressLayout.setVisibility(View.GONE);
        CommonUtils.intentCreateToast(this, new Toast(LazyPayPaymentActivity.this), message, Toast.LENGTH_SHORT);
    }

    public final UnipayResponseModel parseResponse(String data) {
        UnipayResponseModel response = null;
        try {
            // Gson yields null for null or empty input; a malformed body throws and is caught,
            // also leaving null.
            response = new Gson().fromJson(data, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every body carrying meta is toasted here, success or not, before its api-code handler
        // runs; that handler may toast again, and showError also hides the overlay.
        if (response == null) {
            showError(response, null);
        } else if (response.getMeta() != null) {
            showError(null, response.getMeta());
        }
        return response;
    }

}
