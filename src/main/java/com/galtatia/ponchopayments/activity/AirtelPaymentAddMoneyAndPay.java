/*
 * Shows the stored wallet balance against the amount due, then submits a wallet debit and returns
 * the outcome to the calling activity. onCreate reads PaymentRequest from PaymentViewModel, binds
 * the toolbar and views, and applies the theme. defaultConfigurations then computes the balance,
 * the amount due and any shortfall. A button tap runs submitPayment, whose reply arrives in
 * onTaskComplete under request code 3303. If that reply carries an add-money link, a web view
 * opens under request code 3001, and onActivityResult passes the web view's response straight to
 * finishWithResult. Otherwise the debit response itself is returned.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.AirtelPayment.AirtelDebitResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.R;
import com.galtatia.ponchopayments.RetryBanner;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.ThemeResources;
import com.galtatia.ponchopayments.utils.WebViewKeys;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Pay-from-wallet screen that may require topping up the wallet first; it receives server replies
 * as an OkHttpTaskListener.
 */
public class AirtelPaymentAddMoneyAndPay extends GaltatiaProjectActivity implements OkHttpTaskListener {

    private TextView amountPaidText;
    private TextView addAmountLabel;
    private TextView addAmountView;
    private Button addMoneyButton;
    private PaymentRequest paymentRequest;
    private PaymentViewModel paymentViewModel;
    private TextView availableBalanceText;
    private Toast toast;
    private Toolbar toolbar;
    private RelativeLayout progressLayout;
    private String airtelMobileNumber;
    private LinearLayout backButtonLayout;
    private TextView titleText;
    private RetryBanner noNetworkHandler;
    /**
     * Posts the delayed back navigation in finishWithResult; it is created in initializeViews,
     * before defaultConfigurations can call finishWithResult.
     */
    private Handler handler;
    private IndeterminateCircularProgress progressIndicator;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so titleText is already bound when the bold font is applied.
        FontUtils.setCustomFont(this,titleText,"Bold");
    }

    /**
     * get payment request instance for further use
     */
    private void observePaymentRequest()
    {
        paymentViewModel =new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, new Observer<PaymentRequest>() {
            @Override
            public void onChanged(PaymentRequest request) {
                paymentRequest = request;
            }
        });

    }

    private void hideKeyboard(View view){
        // getCurrentFocus can return null, and a view that is not attached has no window token; in
        // either case nothing is hidden.
        if(view != null && view.getWindowToken() != null ){
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * When activity completes gracefully return back to previous
     * activity with data
     */
    private void finishWithResult(String response)
    {
        Intent intent = new Intent();
        // The caller receives the response string together with its own REQUEST_CODE_KEY, which
        // defaults to 0 when absent.
        intent.putExtra("airtel_add_money_and_pay",response);
        intent.putExtra("REQUEST_CODE_KEY",getIntent().getIntExtra("REQUEST_CODE_KEY",0));
        setResult(android.app.Activity.RESULT_OK, intent);
        // Posting with a 1 ms delay runs onBackPressed after the current callback finishes.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1);
    }

    /**
     * Just create intent with appropriate data after which
     * generalized web view
     * sets necessary data to activity to navigate to web page
     */
    private Intent createWebViewIntent(String redirectUrl)
    {
        // Unlike the registration flow, no payment option code or REQUEST_CODE_KEY is added, so
        // this web view is matched only by request code 3001.
        Map<String, String> webActivityValues = new HashMap<>();
        webActivityValues.put(WebViewKeys.REDIRECT_URL, redirectUrl);
        webActivityValues.put(WebViewKeys.FAILURE_URL,"");
        webActivityValues.put(WebViewKeys.SUCCESS_URL,"");
        webActivityValues.put(WebViewKeys.POST_DATA,"");
        webActivityValues.put(WebViewKeys.RETURN_URL,"");
        webActivityValues.put(WebViewKeys.DIV_ID,"airtel_add_money_response");
        Intent webViewIntent = new Intent(this,GeneralizedWebViewActivity.class);
        webViewIntent.putExtra("web_values",new Gson().toJson(webActivityValues));
        return webViewIntent;
    }

    /**
     * Enable toolbar for the screen
     */
    private void setupToolbar() {
        // The toolbar has to be found before initializeViews looks for the back button inside it.
        toolbar = CommonUtils.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        // Display options of 0 clear the action bar's title, home and logo flags; the toolbar
        // layout supplies its own title and back button.
        getSupportActionBar().setDisplayOptions(0);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /**
     * Customize theme for the screen
     */
    private void applyTheme()
    {
        addMoneyButton.setTextColor(getResources().getColor(ThemeResources.getButtonTextColor()));
        addMoneyButton.setBackground(getResources().getDrawable(ThemeResources.getButtonBackground()));
        progressIndicator.setOuterColor(getResources().getColor(ThemeResources.getProgressColor()));
        progressIndicator.setImgRes(getResources().getDrawable(ThemeResources.getProgressImage()));
    }

    /**
     * Submit payment for requested AMOUNT
     */
    private void submitPayment()
    {
        progressLayout.setVisibility(View.VISIBLE);
        // The address id is sent as a string that stays empty unless the id is positive: id 57
        // gives "57", and 0 gives "".
        String addressId = "";
        if(paymentRequest.getAddress().getId()>0){
            addressId = addressId + paymentRequest.getAddress().getId();
        }
        // Every argument is converted to a string, including the option id and the
        // currency-redeemed flag, for example "true".
        PaymentApi.debitAirtelWallet(AirtelPaymentAddMoneyAndPay.this, paymentRequest.getAuthToken(),
                addressId,
                String.valueOf(paymentRequest.getPaymentOption().getId()),
                paymentRequest.getOutletServiceType(),
                paymentRequest.getRemarks(),
                String.valueOf(paymentRequest.isCurrencyReedemed()),
                paymentRequest.getOrderTime(),
                paymentRequest.getCashOrderId());

    }


    /**
     * Show wallet balance and payable amount, and set the button label accordingly
     */
    @Override
    public void defaultConfigurations() {
        // Without a payment request nothing is shown, and onCreate then leaves the screen.
        if(paymentRequest == null)
        {
            return;
        }
        // The balance comes from the preference written by the phone number screen after OTP
        // validation; it defaults to "0.00" if that was never stored.
        String savedBalanceString = CommonUtils.getValue(AirtelPaymentAddMoneyAndPay.this, "PREF_AIRTEL_WALLET_BALANCE", "0.00");
        DecimalFormat df = new DecimalFormat("0.00");
        String savedBalanceFormatted = savedBalanceString;
        String currentAmountToBePaid="";
        // Both values are formatted to two decimals. If either parse fails, the raw strings are
        // shown instead, including the balance even when it alone parsed.
        try{
            savedBalanceFormatted = df.format(Double.parseDouble(savedBalanceString));
            currentAmountToBePaid = df.format(Double.parseDouble(paymentRequest.getPayableAmount()));
        }
        catch(NumberFormatException e)
        {
            currentAmountToBePaid = paymentRequest.getPayableAmount();
            savedBalanceFormatted = savedBalanceString;
        }
        availableBalanceText.setText(getResources().getString(R.string.amount_to_be_paid,savedBalanceFormatted));
        amountPaidText.setText(getResources().getString(R.string.amount_to_be_paid,currentAmountToBePaid));
        try {
            // If the balance covers the amount, the shortfall row is hidden and the button offers
            // direct payment. Otherwise the shortfall is payable minus balance: 250 due with 120.5
            // stored gives "129.50".
            if (Float.parseFloat(savedBalanceString) >= Float.parseFloat(paymentRequest.getPayableAmount())) {
                addAmountView.setVisibility(View.GONE);
                addAmountLabel.setVisibility(View.GONE);
                addMoneyButton.setText(getResources().getString(R.string.button_pay_securely));
            } else {
                addAmountView.setVisibility(View.VISIBLE);
                addAmountLabel.setVisibility(View.VISIBLE);
                savedBalanceString = df.format(Double.parseDouble(currentAmountToBePaid) - Double.parseDouble(savedBalanceFormatted));
                addAmountLabel.setText(getResources().getString(R.string.amount_to_be_paid,savedBalanceString));
                addMoneyButton.setText(getResources().getString(R.string.button_add_money_and_pay));
            }
        }catch(NumberFormatException |NullPointerException e)
        {
            finishWithResult(getString(R.string.something_wrong));

        }
    }

    /**
     * Add view references to all views of activity layout
     */
    @Override
    public void initializeViews() {
        // setupToolbar must run first because backButtonLayout is looked up inside the toolbar.
        setupToolbar();
        addAmountView = CommonUtils.genericView(this, R.id.airtel_add_amount);
        availableBalanceText = CommonUtils.genericView(this, R.id.airtel_available_balance_txt);
        amountPaidText = CommonUtils.genericView(this, R.id.airtel_amount_paid_txt);
        addAmountLabel = CommonUtils.genericView(this, R.id.airtel_add_amount_txt);
        addMoneyButton = CommonUtils.genericView(this, R.id.button_add_money_wallet);
        progressLayout = CommonUtils.genericView(this,R.id.relative_progress);
        backButtonLayout = CommonUtils.genericView(toolbar,R.id.button_back);
        titleText = CommonUtils.genericView(this,R.id.text_title);
        progressIndicator = CommonUtils.genericView(this,R.id.circular_progress);
        // Retry only restores the title and button; the user must tap the button again to resend
        // the debit.
        noNetworkHandler = new RetryBanner(findViewById(R.id.layout_nonetwork), "true", new RetryBanner.RetryListener() {
            @Override
            public void onRetryTapped() {
                noNetworkHandler.setVisible(false);
                titleText.setText(getString(R.string.msg_airtel_wallet));
                addMoneyButton.setVisibility(View.VISIBLE);

            }
        });
        handler = new Handler();
        titleText.setText(getString(R.string.msg_airtel_wallet));
    }

    /**
     * Notifies no internet connection
     */
    @Override
    public void noAvailableInternetConnection(String message, int cancelable) {
        progressLayout.setVisibility(View.GONE);
        noNetworkHandler.setVisible(true);
        // Hiding the button stops new debit attempts while offline.
        addMoneyButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent requestIntent) {
        super.onActivityResult(requestCode, resultCode, requestIntent);
        // Only request code 3001 is handled. An OK result passes the web view's response string to
        // the caller unchanged, while a cancel shows a toast and keeps the screen open.
        if(requestCode == 3001){ // Result of adding money through the web view
            if(resultCode == Activity.RESULT_OK && requestIntent != null){
                String response = requestIntent.getStringExtra("web_payment_response");
                finishWithResult(response);
            }else{
                CommonUtils.intentCreateToast(AirtelPaymentAddMoneyAndPay.this,toast,getString(R.string.msg_transaction_cancelled_by_user),Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observePaymentRequest();
        // The mobile number is read from the launching intent before the layout is set.
        airtelMobileNumber = getIntent().getStringExtra("airtelMobileNumber");
        setContentView(R.layout.activity_airtel_payment_add_money_and_pay);
        // Slides this screen in from the right as it opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        initializeViews();
        applyTheme();
        defaultConfigurations();
        setEventForViews();
        if(paymentRequest == null)
        {
            onBackPressed();
        }
    }

    /**
     * Handles all tasks with respect to all server requests
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String requestIntentData) {
        switch(requestCode) {
            // The whole body is parsed with Gson. A non-empty add-money link takes priority over
            // the meta code and opens the web view. Otherwise codes 200, 400 and 422 return the
            // re-serialised response to the caller, and any other code shows a toast and keeps the
            // screen open.
            case 3303:
                progressLayout.setVisibility(View.GONE);
                try {
                    AirtelDebitResponse airtelDebitResponse = new Gson().fromJson(response, AirtelDebitResponse.class);
                    Meta meta = airtelDebitResponse.getMeta();
                    String url = airtelDebitResponse.getAdd_money_link();
                    if (meta != null ) {
                        if(CommonUtils.isValidString(url)){
                            //Means money has to be added to the wallet first
                            Intent webViewIntent = createWebViewIntent(airtelDebitResponse.getAdd_money_link());
                            startActivityForResult(webViewIntent,3001);
                        }else{
                            if ( meta.getCode() == 200) {
                                String data = new Gson().toJson(airtelDebitResponse);
                                finishWithResult(data);
                            } else if(meta.getCode() == 400){
                                String data = new Gson().toJson(airtelDebitResponse);
                                finishWithResult(data);
                            }else if(meta.getCode() == 422){
                                String data = new Gson().toJson(airtelDebitResponse);
                                finishWithResult(data);
                            }else{
                                CommonUtils.intentCreateToast(AirtelPaymentAddMoneyAndPay.this, toast, getString(R.string.something_wrong), Toast.LENGTH_LONG);
                            }
                        }
                    }else{
                        CommonUtils.intentCreateToast(AirtelPaymentAddMoneyAndPay.this, toast, getString(R.string.something_wrong), Toast.LENGTH_LONG);
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                // Other request codes only hide the progress overlay.
                progressLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Add onclicklisteners to request respective server calls
     */
    @Override
    public void setEventForViews() {
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new debit request using the current payment request.
                submitPayment();
            }
        });
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                hideKeyboard(getCurrentFocus());
                onBackPressed();
            }
        });
    }
}
