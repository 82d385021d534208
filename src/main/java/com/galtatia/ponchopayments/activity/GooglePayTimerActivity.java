/*
 * Waits for the user to approve a UPI collect request: it counts down the time to live passed by
 * the collect screen and polls the server for the payment status. onCreate reads the time to live
 * and loads the shared PaymentRequest; populateViews then starts a CountDownTimer and schedules
 * the first poll, this object's run method, five seconds later. Each poll calls validatePayment
 * under API id 3902. A success reply sets RESULT_OK with the raw JSON and closes, a pending reply
 * schedules another poll five seconds on, and other replies set RESULT_CANCELED and close. The
 * countdown ending, the back action and the exit dialog also close the screen, and stopTimer halts
 * both loops.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.galtatia.ponchopayments.utils.UIConstants;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;


public class GooglePayTimerActivity extends GaltatiaProjectActivity implements OkHttpTaskListener, Runnable {

    public TextView titleText;
    /**
     * Seconds, read from the intent extra with 0 as the default.
     */
    public int timeToLive;
    public ConnectionRetryView noNetworkView;
    public TextView secondsLabel;
    public TextView timeText;
    public TextView actionButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public CountDownTimer countDownTimer;
    public ImageView backIcon;
    /**
     * Starts at timeToLive and drops by one per tick; only the progress bar uses it.
     */
    public int remainingSeconds;
    public Long minutes, seconds;

    public PaymentViewModel viewModel;

    public PaymentRequest paymentRequest;

    /**
     * Built with no explicit looper while the activity is constructed, so run and its polls
     * execute on that thread. A queued message 0 marks that polling was stopped.
     */
    public Handler handler = new Handler();

    @Override
    public void noAvailableInternetConnection(String requestTag, int requestApiId) {
        noNetworkView.setVisible(true);
        titleText.setText(getString(R.string.title_data_services));
    }

    @Override
    public void onBackPressed() {
        try {
            stopTimer();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay_collect_flow);

        timeToLive = getIntent().getIntExtra("google_pay_time_to_live", 0);
        remainingSeconds = timeToLive;

        initViewModel();
        bindViews();
        applyTheme();
        populateViews();
        setClickListeners();

        if (paymentRequest == null) onBackPressed();
    }

    @Override
    public void onDestroy() {
        try {
            stopTimer();
            super.onDestroy();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
        FontUtils.setCustomFont(this, actionButton, "Bold");
        FontUtils.setCustomFont(this, progressText, "Bold");
    }

    @Override
    public void setClickListeners() {
        actionButton.setOnClickListener(this::onCloseClicked);
        backIcon.setOnClickListener(this::onCancelClicked);
    }

    /**
     * The merchant order id comes from the extra the collect screen set, and 3902 is the id
     * handlePaymentResponse routes on.
     */
    public final void validatePayment() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("merchant_order_id", getIntent().getStringExtra("google_pay_merchant_id"));
        PaymentAPIs.validatePayment(this, this, paymentRequest.getAuthToken(), 3902,
                "s2s", "validate_payment", queryMap);
    }

    /**
     * Needs startCountdown to have run, since countDownTimer is null before it. Message 0 is
     * posted before pending polls are removed, and while it stays queued, handleValidation's
     * hasMessages(0) check holds back a new poll.
     */
    public final void stopTimer() {
        countDownTimer.cancel();
        handler.sendEmptyMessage(0);
        handler.removeCallbacks(this);
    }

    public final void applyTheme() {
        actionButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
    }

    /**
     * The listener given is onBackPressed, so the dialog's action leaves the screen.
     */
    public final void showExitDialog() {
        new AlertDialogBox.Builder()
                .setTitle(getString(R.string.msg_dialog_axis_popup))
                .setTextNegativeAction(getString(R.string.button_no))
                .setTextPositiveAction(getString(R.string.button_yes))
                .setAlertDialogSingleActionListener(this::onBackPressed)
                .setTitleTextFont("Regular")
                .setNegativeActionButtonFont("Bold")
                .setPositiveActionButtonFont("Bold")
                .buildDialog(this);
    }

    /**
     * Delays the first poll five seconds, then ticks once a second for timeToLive seconds.
     */
    public final void startCountdown() {
        handler.postDelayed(this, 5000);
        countDownTimer = new CountDownTimer(timeToLive * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is remainingSeconds as a percentage of timeToLive, taken before the
                // decrement. With 180 seconds the first tick shows 100 and the next 99 (179 × 100
                // / 180 in integer division).
                progressBar.setProgress((remainingSeconds * 100) / (timeToLive * 1000 / 1000));
                remainingSeconds--;
                minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // The seconds part of the remainder: for 125000 ms, minutes is 2 and seconds is
                // 125 − 120 = 5, shown as 02:05.
                seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                String timeMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String timeSeconds = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

                // Under one minute the text becomes 00:ss and the label switches to the seconds
                // string.
                if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) <= 0) {
                    String time = String.format("%s%s", "00:", timeSeconds);
                    timeText.setText(time);
                    secondsLabel.setText(getString(R.string.msg_secs));
                } else {
                    String time = String.format("%s:%s", timeMinutes, timeSeconds);
                    timeText.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // Running out of time closes the screen without setting a result here.
                onBackPressed();
            }
        }.start();
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.timeText = CommonUtils.genericView(this, R.id.text_view_time);
        this.actionButton = CommonUtils.genericView(this, R.id.button_add_money_wallet);
        this.progressBar = CommonUtils.genericView(this, R.id.progressBarCircle);
        this.secondsLabel = CommonUtils.genericView(this, R.id.text_view);
        this.titleText = CommonUtils.genericView(this, R.id.text_title);
        this.backIcon = CommonUtils.genericView(this, R.id.button_back_icon);
        this.progressText = CommonUtils.genericView(this, R.id.text_progress);

        // Hides the panel, drops any queued poll and posts one at once, so polling resumes without
        // the five-second wait.
        noNetworkView = new ConnectionRetryView(findViewById(R.id.layout_nonetwork), "true", () -> {
            noNetworkView.setVisible(false);
            titleText.setText(getString(R.string.title_google));
            handler.removeCallbacks(this);
            handler.post(this);
        });
    }

    @Override
    public void populateViews() {
        PaymentAPIs.initRequestCreator(paymentRequest);
        titleText.setText(getString(R.string.title_google));
        startCountdown();
    }

    private void onCloseClicked(View view) {
        showExitDialog();
    }

    /**
     * A null pair covers unparseable text, a null model and a reply with meta; each of these
     * cancels the screen through showError. Only API id 3902 is routed.
     */
    public final void handlePaymentResponse(String responseString, int apiId) {
        Pair<Boolean, UnipayResponseModel> responsePair = parseResponse(responseString);
        if (responsePair == null) {
            showError(null, null);
            return;
        }
        if (responsePair.first) {
            UnipayResponseModel responseModel = responsePair.second;
            if (apiId == 3902)
                handleValidation(responseModel, responseString);
        }
    }

    private void onCancelClicked(View view) {
        showExitDialog();
    }

    /**
     * Returns null for a parse failure, a null model or a meta block, and (true, model) otherwise;
     * the first part is never false.
     */
    public final Pair<Boolean, UnipayResponseModel> parseResponse(String spiceResponse) {
        UnipayResponseModel paytmResponse;
        try {
            paytmResponse = new Gson().fromJson(spiceResponse, UnipayResponseModel.class);
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            return null;
        }
        if (paytmResponse == null) return null;
        else if (paytmResponse.getMeta() != null) return null;
        return new Pair<>(true, paytmResponse);
    }

    /**
     * A true success flag cancels the countdown, returns the raw reply text as google_pay_data
     * with RESULT_OK and closes. False means the payment is still pending, and a missing flag ends
     * the screen through showError.
     */
    public final void handleValidation(UnipayResponseModel responseModel, String responseString) {
        if (responseModel.getSuccess() != null) {
            if (responseModel.getSuccess()) {
                countDownTimer.cancel();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("google_pay_data", responseString);
                setResult(RESULT_OK, resultIntent);
                onBackPressed();
            } else {
                // Poll again unless the timer was stopped or the activity is going away
                if (!handler.hasMessages(0) && !this.isFinishing() && !this.isDestroyed()) {
                    handler.postDelayed(this, 5000);
                }
            }
        } else showError(responseModel, responseModel.getMeta());
    }

    /**
     * Ignores both arguments: every error ends the screen with RESULT_CANCELED and no message.
     */
    public void showError(UnipayResponseModel unipayResponseModel, Meta meta) {
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
        onBackPressed();
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String taskResultResponse, int taskApiId, String taskAction) {
        handlePaymentResponse(taskResultResponse, taskApiId);
    }

    /**
     * Posted on handler by startCountdown, by handleValidation and by the retry action; each run
     * sends one poll.
     */
    @Override
    public void run() {
        validatePayment();
    }
}
