/*
 * Shows the amount due and repayment terms for a LazyPay payment and, when the user taps the
 * button, sends one debit request using the auth token of the PaymentRequest held in
 * PaymentViewModel. The network layer calls back into onTaskComplete, which parses the body with
 * Gson into a UnipayResponseModel and routes it by api code. A successful debit is handed back to
 * the calling activity through setResult before the screen closes, and any failure is shown as a
 * toast. A progress overlay covers the form while a request runs, and a retry panel replaces the
 * form when there is no connection.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class LazyPayCompletePaymentActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {
    public LinearLayout backButton;
    public TextView textTitle, textAmountDue, textPayAmount1, textPayAmount2;
    public Button validateButton;
    public Toolbar toolbar;
    public PaymentViewModel paymentViewModel;
    public ConnectionRetryView connectionRetryView;
    public ScrollView scrollView;
    public PaymentRequest paymentRequest;
    public IndeterminateCircularProgress progressBarView;
    public RelativeLayout layoutProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazypay_complete_payment);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        getIntent().getStringExtra("lazy_pay_txn_id");

        // The view model is read first because loadIntentData needs paymentRequest; views are
        // bound before theme colors and listeners, which dereference the view fields.
        initViewModels();
        bindViews();
        applyThemeColors();
        loadIntentData();
        setupListeners();

        LinearLayout layoutNoNetwork = findViewById(R.id.layout_nonetwork);
        // Retrying only swaps the no-network panel back for the form; it does not resend the
        // debit, so the user must tap the button again.
        connectionRetryView = new ConnectionRetryView(layoutNoNetwork, "true",
                new ConnectionRetryView.RetryCallback() {
                    @Override
                    public void onRetry() {
                        connectionRetryView.setVisible(false);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                });

        // With no request to pay, the screen closes at once; loadIntentData has already left the
        // amount fields unset in this case.
        if (paymentRequest == null) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void noAvailableInternetConnection(String errorMessage, int apiCode) {
        layoutProgress.setVisibility(View.GONE);
        connectionRetryView.setVisible(true);
        scrollView.setVisibility(View.GONE);
        textTitle.setText(getString(R.string.title_data_services));
    }

    /**
     * wrapper method to bind views.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        setupToolbar();
        // Title and back button are found under the toolbar's root view, so setupToolbar must run
        // first to set the toolbar field.
        textTitle = CommonUtils.genericView(toolbar.getRootView(), R.id.text_title);
        backButton = CommonUtils.genericView(toolbar.getRootView(), R.id.button_back);
        textAmountDue = CommonUtils.genericView(this, R.id.text_amount_due);
        textPayAmount1 = CommonUtils.genericView(this, R.id.text_pay_amount1);
        textPayAmount2 = CommonUtils.genericView(this, R.id.text_pay_amount2);
        validateButton = CommonUtils.genericView(this, R.id.button_validate_otp);
        layoutProgress = CommonUtils.genericView(this, R.id.relative_progress);
        scrollView = CommonUtils.genericView(this, R.id.scroll_view);
        progressBarView = CommonUtils.genericView(this, R.id.circular_progress);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        validateButton.setOnClickListener(this::onValidateClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    public final void requestDebit() {
        layoutProgress.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceInfo", getIntent().getStringExtra("device_info"));
        // 4503 comes back as apiCode in onTaskComplete, which is how handleApiResult picks
        // handleDebitResponse; paymentRequest must be non-null here because its auth token is
        // read.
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
        FontUtils.setCustomFont(this, textTitle, "Bold");
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        textTitle.setText(getString(R.string.title_lazy_pay));
        // Without a payment request there is nothing to show; onCreate closes the screen.
        if (paymentRequest == null) {
            return;
        }
        String amountDueText = getString(R.string.amount_to_be_paid, paymentRequest.getAmount());
        textAmountDue.setText(amountDueText);
        String payAmount1Text = getString(R.string.lazy_pay_terms, paymentRequest.getAmount());
        textPayAmount1.setText(payAmount1Text);
        // The payable date comes straight from the launching intent, not from the PaymentRequest.
        String payAmount2Text = getString(R.string.lazy_pay_by_date, getIntent().getStringExtra("payableDate"));
        textPayAmount2.setText(payAmount2Text);
    }

    private void onValidateClick(View view) {
        requestDebit();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public final void initViewModels() {
        // The current value is copied at once so onCreate can use it, and the observer keeps the
        // field in step with later LiveData updates while this activity is active.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }

    /**
     * method to handle back navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the call that closes the activity to change its
        // exit animation, here the reverse of the slide set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String data, int apiCode, String errorMessage) {
        // Routing uses only the response body and apiCode; success or failure is read from the
        // parsed body.
        handleApiResult(data, apiCode);
    }

    public final void applyThemeColors() {
        validateButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        validateButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));
        progressBarView.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        progressBarView.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }

    public final void handleApiResult(String data, int apiCode) {
        UnipayResponseModel response = parseResponse(data);
        // parseResponse has already shown the error toast for a body that did not parse.
        if (response == null) {
            return;
        }

        switch (apiCode) {
            case 4503:
                handleDebitResponse(response, data);
                break;
        }
    }

    public final void handleDebitResponse(UnipayResponseModel response, String rawData) {
        // getSuccess is a Boolean, so it is null-checked before unboxing; a missing flag counts as
        // failure.
        if (response.getSuccess() != null && response.getSuccess()) {
            finishWithResult(rawData, response);
        } else {
            showError(response, response.getMeta());
        }
    }

    public final void finishWithResult(String rawData, UnipayResponseModel response) {
        Intent data = new Intent();
        data.putExtra("payment_lazypay_s2s_response", rawData);
        // The launching intent's REQUEST_CODE_KEY is passed back unchanged, defaulting to 0 when
        // absent, so the caller can match the result.
        data.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
        data.putExtra("UNIPAY_RESPONSE_MODEL", response);
        setResult(Activity.RESULT_OK, data);
        // Closes through onBackPressed so the result set above is delivered with the reverse slide
        // animation.
        onBackPressed();
    }


    public final void showError(UnipayResponseModel response, Meta meta) {
        // Message precedence: a non-null meta wins with its own message, falling back to the
        // generic error string if that is null or empty; with no meta, the response message is
        // used the same way. For example, meta null and a response message of "" gives the generic
        // string.
        String message = meta == null ?
                (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) ?
                        response.getMessage() :
                        getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId())
                :
                (meta.getMessage() != null && !meta.getMessage().isEmpty()) ?
                        meta.getMessage() :
                        getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        // Only reached from parseResponse, where nothing parsed; this fixed text replaces the
        // generic one picked above.
        if (meta == null && response == null) {
            message = "Oops! That is unexpected";
        }

        // Hiding the overlay gives control back so the user can tap the button again.
        layoutProgress.setVisibility(View.GONE);
        CommonUtils.intentCreateToast(this, new Toast(LazyPayCompletePaymentActivity.this), message, Toast.LENGTH_SHORT);
    }

    public final UnipayResponseModel parseResponse(String data) {
        UnipayResponseModel response = null;
        try {
            // Gson returns null for null or empty input and throws on malformed JSON; both cases
            // end with response null.
            response = new Gson().fromJson(data, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null response is reported here; any other response is left to handleApiResult.
        if (response == null) {
            showError(response, null);
        }
        return response;
    }
}
