/*
 * Runs the waiting screen for a UPI payment. It reads a merchant order id and a countdown length
 * from the launching intent, takes the PaymentRequest from a PaymentViewModel, shows the amount,
 * and counts down while polling the payment status. Each poll posts the activity itself as a
 * Runnable on its Handler and sends a validate_payment request. The reply flows through
 * onTaskComplete, parseResponse and handleResponse, which either schedules the next poll or
 * returns the reply with RESULT_OK. Leaving is gated by canExit, and every exit path sets it
 * before calling onBackPressed.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.galtatia.dialogbox.AlertDialogBox;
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
import java.util.concurrent.TimeUnit;


/**
 * Implements Runnable so that posting this on handler performs one status poll, and
 * handler.removeCallbacks(this) cancels any poll still queued.
 */
public class AxisPopupActivity extends GaltatiaProjectActivity implements OkHttpTaskListener, Runnable {

    public TextView amountText;
    public Button cancelButton;
    public PaymentRequest paymentRequest;

    public LinearLayout backButton;

    public PaymentViewModel viewModel;

    public IndeterminateCircularProgress circularProgress;

    /**
     * Read from the axis_merchant_txn_id extra and sent as merchant_order_id in every status poll.
     */
    public String merchantOrderId;

    /**
     * Called with a request code when no connection is available: the spinner is hidden and the
     * retry view takes over, and its callback is hideNoInternetLayout.
     */
    @Override
    public void noAvailableInternetConnection(String failure, int requestCode) {
        progressLayout.setVisibility(View.GONE);
        noNetworkHandler.setVisible(true);
        titleText.setText(getString(R.string.title_data_services));
    }

    public TextView titleText;

    public CountDownTimer countDownTimer;

    /**
     * Seconds left on the countdown. It starts from the axis_timer extra, which is 0 when absent,
     * and is rewritten on each tick so that a saved state resumes with the remaining time rather
     * than the full length.
     */
    public int timerSeconds;
    /**
     * While false, back presses only open the exit dialog; the timer end, a missing request, the
     * dialog's positive action and a final result each set it to true just before calling
     * onBackPressed.
     */
    public boolean canExit = false;

    /**
     * Created with the activity, so it uses the main thread's looper and queued polls run on that
     * thread.
     */
    public Handler handler = new Handler();

    public TextView timerText;
    /**
     * Minute and leftover-second values from the latest countdown tick, used only to build the
     * timer text.
     */
    public Long minutes;

    public Long seconds;
    public Toast toast;

    public RelativeLayout progressLayout;
    public ConnectionRetryView noNetworkHandler;

    /**
     * With canExit set, this stops the countdown and pending polls before the default back
     * handling closes the activity. Any exception still ends the activity through finish().
     */
    @Override
    public void onBackPressed() {
        try {
            if (canExit) {
                stopTimer();
                super.onBackPressed();

                progressLayout.setVisibility(View.GONE);

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                showExitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The order matters here. The view model supplies paymentRequest, views must be bound before
     * applyTheme and setupListeners use them, and startTimer runs last because it reads both the
     * request and amountText.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_axis_upi);

        merchantOrderId = getIntent().getStringExtra("axis_merchant_txn_id");
        timerSeconds = getIntent().getIntExtra("axis_timer", 0);

        setupViewModel();
        bindViews();
        applyTheme();
        setupListeners();
        startTimer();
    }

    /**
     * Stopping first keeps the countdown and queued polls from calling into a destroyed activity.
     */
    @Override
    public void onDestroy() {
        try {
            stopTimer();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
    }

    /**
     * The countdown restarts from the saved remaining seconds; stopTimer first cancels the timer
     * and the poll that onCreate already started.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        timerSeconds = savedInstanceState.getInt("axis_uri");
        stopTimer();
        startTimer();
    }

    /**
     * Saves the remaining seconds under the same axis_uri key that onRestoreInstanceState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("axis_uri", timerSeconds);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        cancelButton.setOnClickListener(this::onCancelClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * The retry view's callback is hideNoInternetLayout, so tapping retry resumes polling.
     */
    @Override
    public void bindViews() {
        cancelButton = findViewById(R.id.button_cancel);
        timerText = findViewById(R.id.text_otp_timer);
        titleText = CommonUtils.genericView(this, R.id.text_title);
        backButton = CommonUtils.genericView(this, R.id.button_back);
        amountText = CommonUtils.genericView(this, R.id.text_amount);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        titleText.setText(getString(R.string.axis_title));
        circularProgress = CommonUtils.genericView(this, R.id.circular_progress);
        noNetworkHandler = new ConnectionRetryView(findViewById(R.id.layout_nonetwork), "true", () -> hideNoInternetLayout());
    }

    public final void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this, this::onPaymentRequestChanged);
    }

    /**
     * For the Credpay payment option, compared ignoring case, the title and the three instruction
     * lines switch to their cred texts; any other option keeps the layout's defaults.
     */
    public final void applyTheme() {
        cancelButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        cancelButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));
        circularProgress.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        circularProgress.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));

        if (getIntent().hasExtra("payment_option_id") &&
                getIntent().getStringExtra("payment_option_id").equalsIgnoreCase("Credpay")) {
            titleText.setText(R.string.payment);
            TextView stringAcceptRequest = findViewById(R.id.string_accept_request);
            TextView stringOpenApp = findViewById(R.id.string_open_app);
            TextView stringCompletePayment = findViewById(R.id.string_complete_payment);

            stringAcceptRequest.setText(R.string.text_info_upi2_cred);
            stringOpenApp.setText(R.string.axis_pay_features_1_cred);
            stringCompletePayment.setText(R.string.axis_pay_features_3_cred);
        }
    }

    /**
     * Keeps paymentRequest in step with the view model, so later polls use the current auth token.
     */
    private void onPaymentRequestChanged(PaymentRequest request) {
        this.paymentRequest = request;
    }

    /**
     * Removing queued callbacks before posting leaves a single poll scheduled, and the post runs
     * it at once instead of after 5 seconds.
     */
    private void hideNoInternetLayout() {
        noNetworkHandler.setVisible(false);
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * Only the positive action gets a listener (forceExit), so the negative action leaves canExit
     * false and the countdown and polling keep running.
     */
    public final void showExitDialog() {
        new AlertDialogBox.Builder()
                .setTitle(getString(R.string.msg_dialog_axis_popup))
                .setTextNegativeAction(getString(R.string.button_no))
                .setTextPositiveAction(getString(R.string.button_yes))
                .setAlertDialogSingleActionListener(this::forceExit)
                .setTitleTextFont("Regular")
                .setNegativeActionButtonFont("Bold")
                .setPositiveActionButtonFont("Bold")
                .buildDialog(this);
    }

    private void forceExit() {
        canExit = true;
        onBackPressed();
    }

    private void onCancelClicked(View view) {
        onBackPressed();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Without a payment request the activity exits at once and nothing is scheduled.
     */
    @Override
    public void startTimer() {
        super.startTimer();

        if (paymentRequest == null) {
            canExit = true;
            onBackPressed();
            return;
        }

        String text = getString(R.string.amount_to_be_paid, paymentRequest.getAmount());
        amountText.setText(text);
        // Runs timerSeconds*1000 ms with one-second ticks. At 125000 ms left, minutes is 2 and
        // seconds is 125 - 120 = 5, which shows as 02:05. At 45000 ms, minutes is 0, so the 00:
        // branch shows 00:45.
        countDownTimer = new CountDownTimer(timerSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                String mins = (minutes < 10 ? "0" : "") + minutes;
                String secs = (seconds < 10 ? "0" : "") + seconds;
                if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) <= 0) {
                    timerText.setText(String.format("%s%s", "00:", secs));
                } else {
                    timerText.setText(String.format("%s:%s", mins, secs));
                }
            }

            @Override
            public void onFinish() {
                canExit = true;
                onBackPressed();
            }
        }.start();

        // Poll the payment status every 5 seconds
        handler.postDelayed(this, 5000);
    }

    /**
     * A null success flag is shown as an error toast and schedules no further poll. A true flag,
     * or any reply arriving while the activity is finishing or destroyed, ends with the result. A
     * false flag with status PENDING or INITIATED, in any case, polls again after 5 seconds. Any
     * other false status also ends with the result, so failed payments are returned to the caller
     * as well.
     */
    public final void handleResponse(UnipayResponseModel unipayResponseModel, String response) {
        if (unipayResponseModel.getSuccess() != null) {
            if ((unipayResponseModel.getSuccess() || isFinishing() || isDestroyed())) {
                finishWithResult(response);
            } else if (unipayResponseModel.getStatus() != null && (unipayResponseModel.getStatus().equalsIgnoreCase("PENDING") ||
                    unipayResponseModel.getStatus().equalsIgnoreCase("INITIATED"))) {
                handler.postDelayed(this, 5000);
            } else {
                finishWithResult(response);
            }
        } else {
            showError(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    /**
     * Only request id 4003, the id validatePayment sends, is handled. When parsing fails,
     * handleResponse is skipped and no next poll is queued, so polling stops until a retry or
     * restart posts one.
     */
    public final void onValidationResult(String response, int requestId) {
        Pair<Boolean, UnipayResponseModel> responseModelPair = parseResponse(response);
        boolean isSuccessful = responseModelPair.first;
        UnipayResponseModel unipayResponseModel = responseModelPair.second;

        if (isSuccessful) {
            switch (requestId) {
                case 4003:
                    handleResponse(unipayResponseModel, response);
                    break;
            }
        }
    }

    /**
     * The reply comes back through onTaskComplete with request id 4003, and the call carries the
     * auth token of the current paymentRequest.
     */
    public void validatePayment() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchant_order_id", merchantOrderId);

        PaymentAPIs.validatePayment(this, this, paymentRequest.getAuthToken(), 4003,
                "s2s", "validate_payment", params);
    }

    /**
     * Can be called repeatedly and before any countdown exists; the null check covers the latter
     * case.
     */
    public final void stopTimer() {
        handler.removeCallbacks(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Returns the reply to the caller: the parsed model, the raw JSON and request code 6002 go
     * into the result intent with RESULT_OK, and then the gated back path closes the activity.
     */
    public final void finishWithResult(String response) {
        countDownTimer.cancel();
        progressLayout.setVisibility(View.GONE);

        Intent intent = new Intent();
        Gson gson = new Gson();
        UnipayResponseModel unipayResponseModel = gson.fromJson(response, UnipayResponseModel.class);
        intent.putExtra("UNIPAY_RESPONSE_MODEL", unipayResponseModel);

        intent.putExtra("generic_custom_upi", response);
        intent.putExtra("REQUEST_CODE_KEY", 6002);

        setResult(Activity.RESULT_OK, intent);

        canExit = true;
        onBackPressed();
    }

    /**
     * A toast appears whenever the parsed body carries meta, whatever its success flag. A body
     * that parses to null shows the parsing-error message. The flag is false when Gson throws or
     * the body parses to null.
     */
    public final Pair<Boolean, UnipayResponseModel> parseResponse(String response) {
        boolean isSuccessful = true;
        UnipayResponseModel unipayResponseModel = null;
        try {
            Gson gson = new Gson();
            unipayResponseModel = gson.fromJson(response, UnipayResponseModel.class);
        } catch (Exception e) {
            isSuccessful = false;
            e.printStackTrace();
        }

        if (unipayResponseModel == null) {
            isSuccessful = false;
            showError(null, null);
        } else if (unipayResponseModel.getMeta() != null) {
            showError(null, unipayResponseModel.getMeta());
        }

        return new Pair<>(isSuccessful, unipayResponseModel);
    }

    /**
     * Picks the toast message. With neither a model nor meta, it uses the parsing-error text
     * filled with the payment option's label. With meta, it uses meta's message, falling back to
     * the generic error text when that is null or empty. Otherwise it uses the model's own message
     * with the same fallback.
     */
    public final void showError(UnipayResponseModel unipayResponseModel, Meta meta) {
        progressLayout.setVisibility(View.GONE);

        String message = null;
        if (unipayResponseModel == null && meta == null) {
            StatusEnum.PARSING_ERROR_CODE.getCode();
            message = getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(),
                    paymentRequest.getPaymentOption().getLabel());
        } else if (meta != null) {
            meta.getCode();
            message = meta.getMessage() == null || meta.getMessage().isEmpty() ?
                    getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
        } else {
            StatusEnum.GENERIC_ERROR_CODE.getCode();
            message = unipayResponseModel.getMessage() == null || unipayResponseModel.getMessage().isEmpty() ?
                    getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : unipayResponseModel.getMessage();
        }

        CommonUtils.intentCreateToast(this, toast, message, Toast.LENGTH_SHORT);
    }

    /**
     * Every completed request is passed to onValidationResult together with its request id.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestId, String tag) {
        onValidationResult(response, requestId);
    }

    /**
     * Each run makes one poll; the next one is queued by handleResponse only while the status
     * stays PENDING or INITIATED.
     */
    @Override
    public void run() {
        validatePayment();
    }

}
