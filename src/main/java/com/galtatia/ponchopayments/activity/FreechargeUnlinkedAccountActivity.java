/*
 * Drives a wallet link-then-pay screen. The user submits an OTP against an id from the launching
 * intent, and a successful check reveals the wallet balance; the main button then either debits
 * the wallet or starts a redirect payment. Each network call goes through PaymentAPIs with this
 * activity as listener and a numeric task id, and onTaskComplete hands every response to
 * dispatchResponse, which parses it and routes it by id to one handler. The payment request comes
 * from the activity's PaymentViewModel and must exist before any view is built, or the screen
 * closes at once. Fields such as otpId, amount and the displayed balance text carry state from one
 * call to the next.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.UIConstants;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.util.HashMap;
import java.util.Map;


/**
 * Implements OkHttpTaskListener so that every PaymentAPIs call started here reports back to
 * onTaskComplete or noAvailableInternetConnection on this same object.
 */
public class FreechargeUnlinkedAccountActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {

    private PaymentViewModel viewModel;
    private PaymentRequest paymentRequest;
    /**
     * Saved-state key under which otpValidationPending survives activity recreation.
     */
    private static final String BUNDLE_OTP_VALIDATION = "BUNDLE_FREECHARGE_OTP_VALIDATION";
    /**
     * Becomes true only after a validate call reports success, so a recreated screen re-queries
     * the linking status instead of asking for the OTP again.
     */
    private boolean otpValidationPending;

    private Toolbar toolbar;
    private LinearLayout backButton;
    private LinearLayout paytmBalanceLayout;
    private LinearLayout otpLayout;
    private TextView titleText;
    private TextView freechargeBalanceText;
    private TextView currentBalanceText;
    private TextView paytmAccountBalanceText;
    private TextView cartValueText;
    private TextView addMoneyErrorText;
    private TextView validateOtpErrorText;
    private EditText otpEditText;
    private Button addMoneyButton;
    private Button validateOtpButton;
    private Button resendOtpButton;
    private RelativeLayout progressLayout;
    private RelativeLayout enterAmountLayout;
    private Toast toast;
    private ConnectionRetryView noNetworkView;
    private IndeterminateCircularProgress progressView;
    /**
     * The request amount as a string. The pay click and handleBalanceResponse both run it through
     * Float.parseFloat, so it must hold a numeric form.
     */
    private String amount;
    private ImageView logoImage;
    /**
     * Starts as the intent extra and is replaced by each successful resend; submitOtp sends it as
     * the "token" parameter.
     */
    private String otpId;
    /**
     * Written by initiatePayment and read by handleTransactionResponse for the web-view intent, so
     * it only holds a value after a payment has been initiated.
     */
    private String linkingMode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_and_add_money);
        // Must run before the null check below, because it fills paymentRequest synchronously from
        // the view model.
        observePaymentRequest();
        // Without a request no call can carry an auth token. The screen closes before any view
        // lookup, and the return keeps the later steps from touching fields that were never set.
        if(paymentRequest == null ) {
            onBackPressed();
            return;
        }
        initializeViews();
        applyThemeColors();
        // Relies on the views found by initializeViews and on the non-null paymentRequest checked
        // above.
        initializeData();
        setClickListeners();
        // initializeData leaves the progress overlay visible, so hiding it afterwards here means
        // the screen opens without the spinner.
        progressLayout.setVisibility(View.GONE);
        enterAmountLayout.setVisibility(View.GONE);
        if(paymentRequest == null ) {
            onBackPressed();
        }
    }

    @Override
    public void initializeData() {
        // Initial OTP id for the first validation; a resend overwrites it in handleOtpResponse.
        otpId = getIntent().getStringExtra("UNIPAY_FREECHARGE_RESPONSE_DATA");
        // Hands the request to PaymentAPIs before any call from this screen is issued.
        PaymentAPIs.initRequestCreator(paymentRequest);
        amount = String.valueOf(paymentRequest.getAmount());
        otpEditText.setHint("Enter the OTP received");
        // The balance views stay hidden until handleBalanceResponse receives a linked result with
        // a balance.
        currentBalanceText.setVisibility(View.GONE);
        currentBalanceText.setText(getString(R.string.title_freecharge));
        paytmBalanceLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initializeViews() {
        setupToolbar();

        // These lookups search inside the toolbar, so setupToolbar must have assigned it first.
        backButton = CommonUtils.genericView(toolbar, R.id.button_back);
        titleText = CommonUtils.genericView(toolbar, R.id.text_title);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        currentBalanceText = CommonUtils.genericView(this, R.id.text_current_balance);
        paytmBalanceLayout = CommonUtils.genericView(this, R.id.layout_paytm_balance);
        paytmAccountBalanceText = CommonUtils.genericView(this, R.id.text_paytm_account_balance);
        cartValueText = CommonUtils.genericView(this, R.id.text_cart_value);
        addMoneyErrorText = CommonUtils.genericView(this, R.id.text_add_money_error);
        EditText editAmountToAdd = CommonUtils.genericView(this, R.id.edit_amount_to_add);
        addMoneyButton = CommonUtils.genericView(this, R.id.button_add_money_wallet);
        enterAmountLayout = CommonUtils.genericView(this, R.id.relative_enter_amount);
        CommonUtils.genericView(this, R.id.view_cart_separator);
        otpEditText = CommonUtils.genericView(this, R.id.edit_validate_otp);
        validateOtpButton = CommonUtils.genericView(this, R.id.button_validate_otp);
        resendOtpButton = CommonUtils.genericView(this, R.id.button_resend_otp);
        validateOtpErrorText = CommonUtils.genericView(this, R.id.text_validate_otp_error);
        otpLayout = CommonUtils.genericView(this, R.id.layout_paytm_otp);
        logoImage = CommonUtils.genericView(this, R.id.image_paytm);
        freechargeBalanceText = CommonUtils.genericView(this, R.id.text_freecharge);
        progressView = CommonUtils.genericView(this, R.id.circular_progress);

        titleText.setText(getString(R.string.title_freecharge));
        freechargeBalanceText.setText(getString(R.string.text_freecharge_balance));
        logoImage.setImageResource(R.drawable.ic_freecharge);

        // onRetry only hides the retry view and changes the title. It sends no request, so the
        // user has to trigger the action again.
        noNetworkView = new ConnectionRetryView(findViewById(R.id.layout_nonetwork), "true", new ConnectionRetryView.RetryCallback() {
            @Override
            public void onRetry() {
                noNetworkView.setVisible(false);
                titleText.setText(getString(R.string.title_payment_method));
            }
        });
    }



    private void setupToolbar() {
        toolbar = CommonUtils.genericView(this, R.id.toolBar);
        // setSupportActionBar must come first, or getSupportActionBar below has nothing to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0f);
        // The default title is hidden and custom display enabled, so the toolbar's own text_title
        // is what the user sees.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has assigned the text views, so the fonts apply to views that
        // already exist.
        FontUtils.setCustomFont(this , titleText, "Bold");
        FontUtils.setCustomFont(this , currentBalanceText, "Regular");
        FontUtils.setCustomFont(this , paytmAccountBalanceText, "Regular");
        FontUtils.setCustomFont(this , cartValueText, "Regular");
        FontUtils.setCustomFont(this , addMoneyErrorText, "Regular");
        FontUtils.setCustomFont(this , validateOtpErrorText, "Regular");
    }

    private void applyThemeColors() {
        // Both action buttons get the filled style, while the resend button only takes the hollow
        // text colour.
        addMoneyButton.setTextColor(getResources().getColor(UIConstants.getButtonColorFilled()));
        addMoneyButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableFilled()));
        validateOtpButton.setTextColor(getResources().getColor(UIConstants.getButtonColorFilled()));
        validateOtpButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableFilled()));
        resendOtpButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        progressView.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        progressView.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }

    @Override
    public void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideKeyboard(getCurrentFocus());
                onBackPressed();
            }
        });
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                progressLayout.setVisibility(View.VISIBLE);
                // Branches on the shown balance, which handleBalanceResponse writes after a linked
                // check. With amount "500.0", a balance of "650.0" debits the wallet directly,
                // while "200.0" starts initiatePayment instead. Both texts must parse as floats.
                if(Float.parseFloat(paytmAccountBalanceText.getText().toString()) >= Float.parseFloat(amount)){
                    debitWallet();
                }else{
                    initiatePayment();
                }
            }
        });
        validateOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only emptiness is checked on the device; any non-empty text is sent as the OTP.
                if(otpEditText.getText().toString().isEmpty() ) {
                    validateOtpErrorText.setText("Please enter valid OTP");
                }else {
                    hideKeyboard(getCurrentFocus());
                    progressLayout.setVisibility(View.VISIBLE);
                    // Clears any earlier error message before the new validation request goes out.
                    validateOtpErrorText.setText("");
                    submitOtp();
                }
            }
        });
        // A resend answers under task 3421, and handleOtpResponse then replaces otpId with the new
        // id.
        resendOtpButton.setOnClickListener((v) -> {
            initiateLinking(v);

        });
    }

    /**
     * The result carries no extras, so the caller gets RESULT_OK without payment data. It is used
     * when the payment-initiation response cannot be parsed.
     */
    private void returnToCaller() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    private void debitWallet() {
        progressLayout.setVisibility(View.VISIBLE);
        Map<String , Object> params;
        params = new HashMap<>();
        params.put("TXN_AMOUNT" , paymentRequest.getAmount());
        // Task id 3425 routes the reply to handleDebitResponse, which passes the raw response back
        // to the caller on success.
        PaymentAPIs.debitPayment(this , this , paymentRequest.getAuthToken() , 3425 , "redirection" , "debit", params);
    }

    private void checkLinkingStatus() {
        progressLayout.setVisibility(View.VISIBLE);
        // Task id 3420 routes the reply to handleBalanceResponse.
        PaymentAPIs.checkLinking(this , this , paymentRequest.getAuthToken() , 3420 , "s2s" , "check_linking", null, paymentRequest);
    }

    private void initiateLinking(View view) {
        progressLayout.setVisibility(View.VISIBLE);
        // Linking goes out as "s2s", as the wallet flow's first OTP request and submitOtp do.
        PaymentAPIs.initiateLinking(view.getContext(), this, paymentRequest.getAuthToken(), 3421, "s2s", "initiate_linking", null);
    }

    private void initiatePayment() {
        Map<String , Object> params;
        // Kept in a field so handleTransactionResponse passes the same mode to the web-view
        // builder.
        linkingMode = "redirection";
        params = new HashMap<>();
        params.put("TXN_AMOUNT" , paymentRequest.getAmount());
        // Task id 3424 routes the reply to handleTransactionResponse.
        PaymentAPIs.initiatePayment(this , this ,paymentRequest.getAuthToken() ,  3424 , linkingMode, "initiate_payment" , params);
    }

    private void submitOtp() {
        Map<String , Object> params;
        params = new HashMap<>();
        params.put("token" , otpId);
        params.put("otp" , otpEditText.getText().toString());
        // Task id 3422 routes the reply to handleLinkingResponse, which starts the balance check
        // on success.
        PaymentAPIs.validateLinking(this , this ,paymentRequest.getAuthToken() ,  3422 , "s2s",  "validate_linking" , params);
    }

    /**
     * Dispatches the Response to the appropriate method.
     *
     * @param response the Task response
     * @param taskId   the TaskID
     */
    private void dispatchResponse(final String response , final int taskId) {
        // On a parse failure, parseResponse has already shown a toast and hidden the overlay
        // through showError, so nothing more happens here.
        Pair<Boolean , UnipayResponseModel> result = parseResponse(response, taskId);
        boolean success = result.first;
        if(success ) {
            UnipayResponseModel responseModel = result.second;
            // Hidden before routing. handleLinkingResponse then starts its follow-up check without
            // showing the overlay again.
            progressLayout.setVisibility(View.GONE);
            // Each id matches its call: 3420 check linking, 3421 initiate linking, 3422 validate,
            // 3424 initiate payment, 3425 debit. Any other id is ignored.
            switch (taskId) {
                case 3420:
                    handleBalanceResponse(responseModel);
                    break;
                case 3421:
                    handleOtpResponse(responseModel);
                    break;
                case 3422:
                    handleLinkingResponse(responseModel);
                    break;
                case 3424:
                    handleTransactionResponse(responseModel);
                    break;
                case 3425:
                    handleDebitResponse(responseModel , response);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * first is false when deserialisation throws or yields no model. A parse failure of the payment-initiation
     * call (3424) also closes the screen with RESULT_OK.
     */
    private Pair<Boolean , UnipayResponseModel> parseResponse(final String response , final int taskId) {
        UnipayResponseModel responseModel = null;
        boolean parsingFailed = false;
        try {
            // Malformed JSON makes Gson throw, and the catch below turns that into a failed
            // result.
            Gson gson = new Gson();
            responseModel = gson.fromJson(response, UnipayResponseModel.class);
        } catch (Exception e) {
            parsingFailed = true;
            e.printStackTrace();
            if(taskId == 3424){
                returnToCaller();
            }
        }

        // Also reached after a thrown parse, since responseModel is still null; showError(null,
        // null) then shows the fixed "Oops" text.
        if(responseModel == null ) {
            showError(null , null);
        }else if(responseModel.getMeta() != null) {
            showError(responseModel.getMeta() , null );
        }
        // first is true only when Gson returned a model without throwing.
        return new Pair<>(!parsingFailed && responseModel != null , responseModel);
    }

    private void handleBalanceResponse(UnipayResponseModel responseModel) {
        // getLinked is checked for null before the if below unboxes it.
        if(responseModel.getLinked() != null ) {
            if(responseModel.getLinked() ) {
                if(responseModel.getData() != null ) {
                    if(responseModel.getData().getBalance() != null ) {
                        paytmAccountBalanceText.setText(String.valueOf(responseModel.getData().getBalance()));
                        cartValueText.setText(amount);
                        otpLayout.setVisibility(View.GONE);
                        currentBalanceText.setVisibility(View.VISIBLE);
                        paytmBalanceLayout.setVisibility(View.VISIBLE);
                        // The label changes only when the balance covers the amount. With amount
                        // "500.0", a balance of 650 gives -150, which is not above zero, so the
                        // button reads "Pay securely"; a balance of 200 gives 300 and leaves the
                        // label unchanged.
                        if(!(Float.parseFloat(amount)- responseModel.getData().getBalance() > 0)) {
                            addMoneyButton.setText("Pay securely");
                        }
                        // Stores the balance as a string under the linked-wallet preference key.
                        CommonUtils.setValue(this, "PREF_USER_FREECHARGE_WALLET_LINKED", String.valueOf(responseModel.getData().getBalance()));
                    }else{
                        showError(responseModel.getMeta(),responseModel);
                    }
                }else{
                    showError(responseModel.getMeta(), responseModel);
                }
            }else{
                // An unlinked result shows its message in the OTP error text and reopens the
                // keyboard so the user can try again.
                validateOtpErrorText.setText(responseModel.getMessage());
                showKeyboard(otpEditText);
                CommonUtils.intentCreateToast(this, toast, responseModel.getMessage(), Toast.LENGTH_SHORT);
            }

        }else{
            showError(responseModel.getMeta(),responseModel);
        }
    }

    private void handleLinkingResponse(final UnipayResponseModel responseModel) {
        if(responseModel.getSuccess() != null ) {
            if (responseModel.getSuccess()) {
                // Set before the check goes out, so a recreation during the check still restores
                // into the validated state.
                otpValidationPending = true;
                // Calls PaymentAPIs directly rather than checkLinkingStatus, so the overlay that
                // dispatchResponse just hid stays hidden during this check.
                PaymentAPIs.checkLinking(this, this, paymentRequest.getAuthToken(), 3420, "s2s", "check_linking", null, paymentRequest);
            } else {
                showError(responseModel.getMeta() , responseModel);
            }
        }else{
            showError(responseModel.getMeta() , responseModel);
        }
    }

    private void returnResponse(final String stringResponseModel) {
        Intent data = new Intent();
        // The caller gets the unparsed JSON string and must parse it itself.
        data.putExtra("freecharge_response", stringResponseModel);
        // Echoes the request code from the launching intent, defaulting to 0 when the extra is
        // absent.
        data.putExtra("REQUEST_CODE_KEY",getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
        setResult(RESULT_OK, data);
        // The result is set first, so closing through onBackPressed delivers it.
        onBackPressed();
    }

    private void handleDebitResponse(UnipayResponseModel response , String stringResponse) {
        if(response.getSuccess() != null ) {
            if(response.getSuccess()) {
                // Passes the original response text, not the parsed model, so the caller sees
                // every field the server sent.
                returnResponse(stringResponse);
            }else{
                showError(response.getMeta(), response);
            }
        }else{
            showError(response.getMeta(), response);
        }
    }



    private void handleTransactionResponse(final UnipayResponseModel responseModel) {
        if(responseModel.getSuccess() != null ) {
            if(responseModel.getSuccess()) {
                Intent transactionWebViewIntent;
                // Builds the web-view intent from the response, the request and the "redirection"
                // mode stored by initiatePayment.
                transactionWebViewIntent = PaymentUtils.buildWebViewIntent(this , responseModel ,paymentRequest ,linkingMode );

                // setFlags replaces any flags the builder set. The web view's result goes to this
                // screen's caller, and finish removes this screen once the web view starts.
                transactionWebViewIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(transactionWebViewIntent);
                // Closing here relies on the forwarded result: whatever the web view returns
                // reaches this screen's caller directly.
                finish();
            }else{
                showError(responseModel.getMeta(), responseModel);
            }
        }else{
            showError(responseModel.getMeta(), responseModel);
        }
    }

    private void handleOtpResponse(final UnipayResponseModel responseModel) {
        if(responseModel.getSuccess() != null) {
            // Success alone is not enough; the data must also hold a non-empty OTP id, otherwise
            // the old otpId is kept and an error is shown.
            if (responseModel.getSuccess() && responseModel.getData() != null && responseModel.getData().getOtpId() != null && !responseModel.getData().getOtpId().isEmpty()) {
                otpId = responseModel.getData().getOtpId();
                CommonUtils.intentCreateToast(this, toast, responseModel.getMessage(), Toast.LENGTH_SHORT);
                showKeyboard(otpEditText);
            } else {
                showError(responseModel.getMeta(), responseModel);
            }
        }else{
            showError(responseModel.getMeta(), responseModel);
        }
    }

    /**
     * Message order: a non-empty meta message wins; a meta with no message gives the generic
     * resource text. Without meta, the data's non-empty message is used, else the generic text.
     * Example: meta present with an empty message yields the generic text.
     */
    private void showError(final Meta error , UnipayResponseModel data) {
        String errorMessage;
        if(error == null ) {
            if(data != null && data.getMessage() != null && !data.getMessage().isEmpty() ) {
                errorMessage = data.getMessage();
            }else{
                errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            }
        }else if(error.getMessage() == null || error.getMessage().isEmpty()) {
            errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        }else {
            errorMessage = error.getMessage();
        }

        // Only parseResponse's null-model path calls this with both arguments null; there the
        // fixed text overrides the generic one.
        if(error == null && data == null) {
            errorMessage = "Oops! That is unexpected";
        }

        // Every error path ends here, so the spinner is always dismissed together with the toast.
        progressLayout.setVisibility(View.GONE);
        CommonUtils.intentCreateToast(this, toast, errorMessage, Toast.LENGTH_SHORT);
    }

    private void hideKeyboard(View view) {
        // getCurrentFocus can return null, and a view that is not attached has no window token to
        // hide against.
        if(view == null || view.getWindowToken() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only asks for the keyboard; the system may decline to show it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onBackPressed() {
        // The back button, the early close in onCreate and both result paths come through here and
        // get the slide animation; the finish after launching the web view does not.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void noAvailableInternetConnection(String url, int id) {
        // Stops the spinner and shows the retry view in place of the response that never arrived.
        progressLayout.setVisibility(View.GONE);
        noNetworkView.setVisible(true);
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int id, String source) {
        // Every response, whatever its id, goes through dispatchResponse for parsing and routing.
        dispatchResponse(response , id);
    }



    private void observePaymentRequest() {
        // ViewModelProvider(this) scopes the view model to this activity.
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // A synchronous read lets onCreate check for null at once; the observer below picks up
        // later emissions.
        paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this , paymentRequest -> {
            setPaymentRequest(paymentRequest);
        });
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this only when a saved bundle exists, and after onCreate, so the
        // views and request are already set up.
        otpValidationPending = savedInstanceState.getBoolean(BUNDLE_OTP_VALIDATION);
        if(otpValidationPending ) {
            // Re-queries linking so the balance views are rebuilt instead of asking for the OTP
            // again.
            checkLinkingStatus();
        }else{
            // Clears any OTP text the EditText restored from saved state.
            otpEditText.setText("");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // With a null outState, the flag is written into a fresh bundle that is not kept.
        Bundle bundle = outState != null ? outState : new Bundle();
        bundle.putBoolean(BUNDLE_OTP_VALIDATION , otpValidationPending);
    }

    private void setPaymentRequest(final PaymentRequest paymentRequest) {
        // Target of the LiveData observer; it replaces the request that later calls read for the
        // auth token and amount.
        this.paymentRequest = paymentRequest;
    }

}
