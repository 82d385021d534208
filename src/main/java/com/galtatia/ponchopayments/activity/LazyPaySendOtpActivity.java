/*
 * Shows the LazyPay amount, phone and email from the shared payment request, and on the validate
 * tap posts an initiate-linking call with request code 4501. The reply arrives through
 * onTaskComplete and is parsed with Gson into a UnipayResponseModel. It then either opens
 * LazyPayPaymentActivity with the returned account transaction id or shows an error toast. The
 * PaymentViewModel supplies the payment request, which must be present before sendOtp runs;
 * without one the screen backs out on create. The progress overlay is shown before the call and
 * hidden again on error or when there is no network.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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


public class LazyPaySendOtpActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {

    public TextView titleText, amountText, mobileText, emailText;
    public Button validateButton;
    /**
     * Scoped to this activity through ViewModelProvider; its live payment request keeps
     * paymentRequest current.
     */
    public PaymentViewModel viewModel;
    public PaymentRequest paymentRequest;
    public RelativeLayout progressLayout;
    public LinearLayout backButton;
    public Toolbar toolbar;
    public IndeterminateCircularProgress progress;
    public ConnectionRetryView noNetworkHandler;
    public ScrollView scrollView;

    private void onValidateClicked(View view) {
        sendOtp();
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setupToolbar();
        titleText = CommonUtils.genericView(toolbar.getRootView(), R.id.text_title);
        backButton = CommonUtils.genericView(toolbar.getRootView(), R.id.button_back);
        amountText = CommonUtils.genericView(this, R.id.text_amount_due);
        mobileText = CommonUtils.genericView(this, R.id.text_mobile_number);
        emailText = CommonUtils.genericView(this, R.id.text_email);
        validateButton = CommonUtils.genericView(this, R.id.button_validate_otp);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        scrollView = CommonUtils.genericView(this, R.id.scroll_view);
        progress = CommonUtils.genericView(this, R.id.circular_progress);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        validateButton.setOnClickListener(this::onValidateClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }
    /**
     * Shows the progress overlay, then sends the device info from the launching intent as
     * DeviceInfo, along with the request's auth token. Request code 4501 is what handleResponse
     * and noAvailableInternetConnection match on, so it must stay in step with them. A null
     * paymentRequest here throws, since getAuthToken is called on it.
     */
    public final void sendOtp() {
        progressLayout.setVisibility(View.VISIBLE);
        Map<String, Object> requestObjectMap = new HashMap<>();
        requestObjectMap.put("DeviceInfo", getIntent().getStringExtra("device_info"));
        PaymentAPIs.initiateLinking(this, this, paymentRequest.getAuthToken(), 4501, "sdk", "initiate_linking", requestObjectMap);
    }


    public final void setupToolbar() {
        toolbar = CommonUtils.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    public final void applyTheme() {
        validateButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        validateButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));
        progress.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        progress.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }

    /**
     * Reads the current value first so populateViews, which runs later in onCreate, has data; the
     * observer then replaces paymentRequest on later changes while this activity is alive.
     */
    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        this.paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }


    @Override
    public void noAvailableInternetConnection(String url, int requestType) {
        progressLayout.setVisibility(View.GONE);
        noNetworkHandler.setVisible(true);
        scrollView.setVisibility(View.GONE);
        titleText.setText(getString(R.string.title_data_services));
        if (requestType == 4501) {
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazypay_send_otp);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Order matters: the view model supplies paymentRequest before populateViews reads it, and
        // views must be found before applyTheme and setupViews touch them.
        initViewModel();
        initializeViews();
        applyTheme();
        populateViews();
        setupViews();
        noNetworkHandler = new ConnectionRetryView(findViewById(R.id.layout_nonetwork), "true", this::showContent);
        // Without a payment request nothing can be shown or sent, so the screen closes;
        // populateViews has already returned early in that case.
        if (paymentRequest == null) {
            onBackPressed();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
    }

    @Override
    public void populateViews() {
        super.populateViews();
        titleText.setText(getString(R.string.title_lazy_pay));
        // With no request only the title is set, and the detail fields keep whatever text the
        // layout gives them.
        if (paymentRequest == null) {
            return;
        }
        String amount = getString(R.string.amount_to_be_paid, paymentRequest.getAmount());
        amountText.setText(amount);
        String mobile = getString(R.string.text_phone_no, paymentRequest.getPhoneNo());
        mobileText.setText(mobile);
        String email = getString(R.string.text_email_id, paymentRequest.getEmail());
        emailText.setText(email);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // networking code and response parsing  below //

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String res, int requestCode, String url) {
        handleResponse(res, requestCode);
    }

    /**
     * A parse failure has already shown an error toast inside parseResponse, so a null model just
     * ends here. Only request code 4501 is handled; any other code is ignored after a successful
     * parse.
     */
    public final void handleResponse(String res, int requestCode) {
        UnipayResponseModel initiateLinkingResponseModel = parseResponse(res);
        if (initiateLinkingResponseModel == null) {
            return;
        }

        switch (requestCode) {
            case 4501:
                handleSuccess(initiateLinkingResponseModel);
                break;
        }
    }



    public final void handleSuccess(UnipayResponseModel responseModel) {
        // Success needs all of: success true (a null Boolean counts as not successful), non-null
        // data and a non-empty account transaction id. Any miss falls through to showError with
        // the response's meta.
        if (responseModel.getSuccess() != null && responseModel.getSuccess() && responseModel.getData() != null
                && responseModel.getData().getAccount_transaction_id() != null && !responseModel.getData().getAccount_transaction_id().isEmpty()) {
            Toast toast = new Toast(this);
            CommonUtils.intentCreateToast(this, toast, responseModel.getMessage(), Toast.LENGTH_SHORT);
            // Passes on the device info, payable date and request code from this screen's intent,
            // plus the new transaction id, to the payment screen.
            Intent intent = new Intent(this, LazyPayPaymentActivity.class);
            intent.putExtra("device_info", getIntent().getStringExtra("device_info"));
            intent.putExtra("payableDate", getIntent().getStringExtra("payableDate"));
            intent.putExtra("lazypay_account_transaction_id", responseModel.getData().getAccount_transaction_id());
            // -1 is forwarded when the launching intent carried no REQUEST_CODE_KEY.
            intent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", -1));
            // With FORWARD_RESULT, the result LazyPayPaymentActivity sets goes to whoever started
            // this activity, which is why this screen can finish right after launching it.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        } else {
            showError(responseModel, responseModel.getMeta());
        }
    }

    /**
     * Message choice: meta's message if meta exists and that message is non-empty; otherwise the
     * response's message when meta is null; otherwise the generic error string. For example, meta
     * present with an empty message gives the generic string even if the response carries its own
     * message.
     */
    public final void showError(UnipayResponseModel responseModel, Meta meta) {
        String errorMessage;
        if (meta == null) {
            if (responseModel != null && responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                errorMessage = responseModel.getMessage();
            } else
                errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        } else {
            if (meta.getMessage() != null && !meta.getMessage().isEmpty()) {
                errorMessage = meta.getMessage();
            } else {
                errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            }
        }

        // Both are null only when parseResponse could not build a model; this fixed text then
        // overrides the generic string chosen above.
        if (meta == null && responseModel == null) {
            errorMessage = "Oops! That is unexpected";
        }
        progressLayout.setVisibility(View.GONE);
        Toast toast = new Toast(LazyPaySendOtpActivity.this);
        CommonUtils.intentCreateToast(LazyPaySendOtpActivity.this, toast, errorMessage, Toast.LENGTH_SHORT);
    }

    public final UnipayResponseModel parseResponse(String res) {
        Gson gson = new Gson();
        UnipayResponseModel unipayResponseModel = null;
        try {
            // Any Gson exception is caught and logged, leaving the model null; a null or empty
            // body also yields null from fromJson, so both cases reach the error path below.
            unipayResponseModel = gson.fromJson(res, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unipayResponseModel == null) {
            showError(null, null);
            return null;
        }
        return unipayResponseModel;
    }

    //View helpers;
    private void showContent() {
        noNetworkHandler.setVisible(false);
        scrollView.setVisibility(View.VISIBLE);
    }

}
