/*
 * Collects a mobile number, has the server send a one-time password (OTP) to it, validates the OTP
 * and hands the outcome back to the calling activity. onCreate reads the shared PaymentRequest
 * from PaymentViewModel, binds views, applies the theme and attaches listeners, then leaves if no
 * request exists. One button drives both steps: its label picks generateOtp or validateOtp, and
 * showOtpInput changes that label once the number is accepted. Server replies arrive in
 * onTaskComplete, keyed by request code. One reply can open a registration web view under request
 * code 3001, whose result returns through onActivityResult and handleWalletResponse. mobileNumber
 * is saved by generateOtp and reused by resendOtp, validateOtp and the OTP prompt.
 */
package com.galtatia.ponchopayments.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for linking a wallet by phone number and OTP; it receives server replies as an
 * OkHttpTaskListener.
 */
public class AirtelEnterPhoneNumberActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {

    /**
     * Source of the auth token sent with every server call here; onCreate leaves the screen when
     * it is null.
     */
    private PaymentRequest paymentRequest;
    private PaymentViewModel paymentViewModel;
    private EditText phoneNumberInput;
    private Button generateOtpButton;
    private RelativeLayout progressLayout;
    private LinearLayout resendOtpLayout;
    private TextView mobileNumberText;
    private TextView titleText;
    private TextView enterOtpText;
    private TextView resendOtpText;
    /**
     * Offline banner; noAvailableInternetConnection shows it and its retry callback hides it
     * again.
     */
    private RetryBanner noNetworkHandler;
    private Toast toast;
    /**
     * Posts the delayed back navigation in finishWithResult; it is created in initializeViews, so
     * finishWithResult needs initializeViews to have run.
     */
    private Handler handler;
    /**
     * Saved by generateOtp before validation, then reused by resendOtp, validateOtp and the "Enter
     * OTP Received on" prompt.
     */
    private String mobileNumber;
    private ImageView backIcon;
    private IndeterminateCircularProgress progressIndicator;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * get payment request instance for further use
     */
    private void observePaymentRequest()
    {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        paymentViewModel =new ViewModelProvider(this).get(PaymentViewModel.class);
        // Reads the current value right away so the null check at the end of onCreate sees it; the
        // observer below only keeps the field in step with later changes.
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, new Observer<PaymentRequest>() {
            @Override
            public void onChanged(PaymentRequest request) {
                paymentRequest = request;
            }
        });

    }

    /**
     * After wallet registration in the web view, request an OTP if it succeeded,
     * otherwise show the returned message
     */
    private void handleWalletResponse(Intent requestIntent)
    {
        // The web view returns its JSON reply as a string extra, which Gson maps onto the debit
        // response model.
        String response = requestIntent.getStringExtra("web_payment_response");
        AirtelDebitResponse airtelDebitResponse = new Gson().fromJson(response, AirtelDebitResponse.class);
        // A meta code of 200 means registration succeeded, so an OTP is requested for the number
        // saved earlier; any other code shows the server's message and the screen stays open.
        if(airtelDebitResponse.getMeta().getCode() == 200 ){
        resendOtp();
        }
        else
        {
            CommonUtils.intentCreateToast(AirtelEnterPhoneNumberActivity.this,toast,airtelDebitResponse.getMeta().getMessage(), Toast.LENGTH_SHORT);

        }
    }

    /**
     * When activity completes gracefully return back to previous
     * activity with data
     */
    private void finishWithResult(String walletStatus)
    {
        // The caller gets the status string, and the REQUEST_CODE_KEY it sent echoed back; that
        // value is 0 when the launching intent had none.
        Intent intent = new Intent();
        intent.putExtra("airtelData",walletStatus);
        intent.putExtra("REQUEST_CODE_KEY",getIntent().getIntExtra("REQUEST_CODE_KEY",0));
        setResult(android.app.Activity.RESULT_OK, intent);
        // A 1 ms delay posts onBackPressed to the message queue, so it runs after the current
        // callback returns rather than inside it.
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
     * generalized web view sets necessary data to activity to navigate to web page
     */
    private Intent createWebViewIntent(String redirectUrl)
    {
        // Every entry is packed into one JSON string under "web_values". Only the redirect URL,
        // the div id and the fixed payment option code carry values; the others are empty strings.
        Map<String, String> webActivityValues = new HashMap<>();
        webActivityValues.put(WebViewKeys.REDIRECT_URL, redirectUrl);
        webActivityValues.put(WebViewKeys.FAILURE_URL,"");
        webActivityValues.put(WebViewKeys.SUCCESS_URL,"");
        webActivityValues.put(WebViewKeys.POST_DATA,"");
        webActivityValues.put(WebViewKeys.RETURN_URL,"");
        webActivityValues.put(WebViewKeys.DIV_ID,"airtel_registration_response");
        webActivityValues.put(WebViewKeys.PAYMENT_OPTION_CODE, "WAL107");
        Intent webViewIntent = new Intent(this,GeneralizedWebViewActivity.class);
        webViewIntent.putExtra("web_values",new Gson().toJson(webActivityValues));
        // The caller's REQUEST_CODE_KEY is forwarded, which lets the second branch of
        // onActivityResult recognise the reply by that extra.
        webViewIntent.putExtra("REQUEST_CODE_KEY",getIntent().getIntExtra("REQUEST_CODE_KEY",0));
        return webViewIntent;
    }

    /**
     * Customize screen wrt to user's theme
     */
    private void applyTheme()
    {
        // ThemeResources supplies resource ids, so the colours and drawables are resolved through
        // this activity's resources.
        generateOtpButton.setTextColor(getResources().getColor(ThemeResources.getButtonTextColor()));
        generateOtpButton.setBackground(getResources().getDrawable(ThemeResources.getButtonBackground()));
        progressIndicator.setOuterColor(getResources().getColor(ThemeResources.getProgressColor()));
        progressIndicator.setImgRes(getResources().getDrawable(ThemeResources.getProgressImage()));
    }

    /**
     * Request an OTP for the entered mobile number
     */
    private void resendOtp()
    {
        // The progress overlay stays up until onTaskComplete hides it when a reply arrives.
        progressLayout.setVisibility(View.VISIBLE);
        PaymentApi.sendAirtelOtp(AirtelEnterPhoneNumberActivity.this,
                paymentRequest.getAuthToken(),mobileNumber);
    }

    /**
     * Validate OTP for desired phone number
     */
    private void validateOtp()
    {
        // In OTP mode the phone number field is reused for the OTP; showOtpInput cleared it before
        // the switch.
        String otp = phoneNumberInput.getText().toString();
        // Empty or invalid input only marks the field with an error, and no request is sent.
        if(!CommonUtils.isValidString(phoneNumberInput.getText().toString())){
            phoneNumberInput.setError(getResources().getString(R.string.msg_warning_otp));
        }else{
            progressLayout.setVisibility(View.VISIBLE);
            PaymentApi.validateAirtelOtp(AirtelEnterPhoneNumberActivity.this,
                    paymentRequest.getAuthToken(), otp,mobileNumber);
        }
    }

    /**
     * Submit the entered mobile number associated with the airtel wallet
     */
    private void generateOtp() {
        // The number is stored even when validation fails below; only a valid value leads to a
        // request.
        mobileNumber = phoneNumberInput.getText().toString();
        if (!CommonUtils.isValidString(phoneNumberInput.getText().toString())) {
            phoneNumberInput.setError(getResources().getString(R.string.msg_warning_phone_number));
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            PaymentApi.submitAirtelPhoneNumber(AirtelEnterPhoneNumberActivity.this, paymentRequest.getAuthToken(), phoneNumberInput.getText().toString());
        }
    }

    /**
     * Enable OTP view after successfully validating a mobile number
     */
    private void showOtpInput()
    {
        // Changing the button label to "Validate" means it no longer matches the generate-OTP
        // string, so the click listener sends later taps to validateOtp.
        enterOtpText.setText("Enter OTP");
        resendOtpLayout.setVisibility(View.VISIBLE);
        generateOtpButton.setText("Validate");
        mobileNumberText.setText("Enter OTP Received on "+mobileNumber);
        // Clearing the field lets the same EditText take the OTP.
        phoneNumberInput.setText("");
    }

    public void showKeyboard(EditText phoneNumberInput) {
        InputMethodManager mgr =((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
        // SHOW_IMPLICIT asks for the soft keyboard without forcing it; the system may ignore the
        // request.
        mgr.showSoftInput(phoneNumberInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Initial default configurations
     */
    @Override
    public void defaultConfigurations() {
        // Called from onCreate after initializeViews, so phoneNumberInput is already bound.
        showKeyboard(phoneNumberInput);

    }

    /**
     * Add view references to all views in activity layout
     */
    @Override
    public void initializeViews() {
        super.initializeViews();
        phoneNumberInput = CommonUtils.genericView(this, R.id.edit_phone_number);
        generateOtpButton = CommonUtils.genericView(this, R.id.button_generate_otp);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        resendOtpLayout = CommonUtils.genericView(this,R.id.linear_resend_otp);
        titleText = CommonUtils.genericView(this,R.id.text_title);
        mobileNumberText = CommonUtils.genericView(this,R.id.text_mobile_number_linked);
        resendOtpText = CommonUtils.genericView(this,R.id.text_resend_otp);
        enterOtpText = CommonUtils.genericView(this,R.id.text_enter_otp);
        backIcon = CommonUtils.genericView(this,R.id.button_back_icon);
        progressIndicator = CommonUtils.genericView(this,R.id.circular_progress);
        // Retry only hides the banner and restores the title and button; it resends nothing, so
        // the user has to tap the button again.
        noNetworkHandler = new RetryBanner(findViewById(R.id.layout_nonetwork), "true", new RetryBanner.RetryListener() {
            @Override
            public void onRetryTapped() {
                noNetworkHandler.setVisible(false);
                titleText.setText(getString(R.string.text_link_wallet));
                generateOtpButton.setVisibility(View.VISIBLE);
            }
        });
        // The no-argument Handler binds to the looper of the thread that creates it, which is the
        // main thread in onCreate.
        handler = new Handler();
        titleText.setText(getString(R.string.text_link_wallet));
    }

    /**
     * Notifies no internet connection
     */
    @Override
    public void noAvailableInternetConnection(String message, int cancelable) {
        progressLayout.setVisibility(View.GONE);
        noNetworkHandler.setVisible(true);
        // Hiding the button stops new requests while the offline banner is showing.
        generateOtpButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent requestIntent) {
        super.onActivityResult(requestCode, resultCode, requestIntent);

        // Two paths reach handleWalletResponse: request code 3001 with RESULT_OK and data, or any
        // other request code whose OK result carries REQUEST_CODE_KEY 3001. For example, request
        // code 5 with that extra set to 3001 is handled as a wallet reply, while a cancel always
        // shows the cancelled toast.
        if(requestCode == 3001){ // This means the user wants to link their wallet using webview
            if(resultCode == Activity.RESULT_OK && requestIntent != null){
                handleWalletResponse(requestIntent);
            }else{
                CommonUtils.intentCreateToast(AirtelEnterPhoneNumberActivity.this,toast,getString(R.string.msg_transaction_cancelled_by_user),Toast.LENGTH_SHORT);
            }
        }else if(requestIntent != null && resultCode == Activity.RESULT_OK && requestIntent.getIntExtra("REQUEST_CODE_KEY",0)  == 3001){
            handleWalletResponse(requestIntent);
        }else{
            CommonUtils.intentCreateToast(AirtelEnterPhoneNumberActivity.this,toast,getString(R.string.msg_transaction_cancelled_by_user),Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews looks up views; observePaymentRequest runs
        // first so the null check below can use paymentRequest.
        setContentView(R.layout.activity_airtel_enter_phone_number);
        observePaymentRequest();
        initializeViews();
        applyTheme();
        defaultConfigurations();
        setEventForViews();
        // With no payment request the screen leaves right away, after the views have already been
        // set up.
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
        // Each case hides the progress overlay and reads the "meta" object; when "meta" is missing
        // or not an object, a JSONException returns a generic failure string to the caller.
        switch(requestCode) {
            case 3300:
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    // Code 200 switches the screen to OTP entry; any other code is returned to the
                    // caller as meta re-serialised to JSON, and the activity finishes at once.
                    if (meta != null && meta.getCode() == 200) {
                        showOtpInput();
                    }else{
                        String data = new Gson().toJson(meta);
                        finishWithResult(data);
                        finish();
                    }
                }catch(JSONException e)
                {
                    e.printStackTrace();
                    finishWithResult("Something went wrong");
                }
                break;
            case 3301 :
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null) {
                        if (meta.getCode() == 200) {
                            // On success the balance string from "data" is saved to preferences,
                            // where the add-money screen reads it, and meta goes back to the
                            // caller.
                            String statusString = jsonObject.getJSONObject("data").getString("balance");
                            CommonUtils.setValue(AirtelEnterPhoneNumberActivity.this,"PREF_AIRTEL_WALLET_BALANCE",statusString);
                            String data = new Gson().toJson(meta);
                            finishWithResult(data);
                        }
                        else
                        {
                            // A failed validation only shows the server message, so the user can
                            // re-enter or resend the OTP.
                            Toast.makeText(AirtelEnterPhoneNumberActivity.this,meta.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }else
                    {
                        finishWithResult("Something went wrong");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishWithResult("Something went wrong");
                }
                break;
            case 3306:
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && meta.getCode() == 200) {
                        // A status of "unregistered" in any letter case opens the registration URL
                        // from "data" under request code 3001; any other status requests an OTP
                        // right away.
                        if(jsonObject.getJSONObject("data").getString("status").equalsIgnoreCase("unregistered")){
                            //Means the customer has not activated his wallet yet
                            Intent intent = createWebViewIntent(jsonObject.getJSONObject("data").getString("registrationUrl"));
                            startActivityForResult(intent,3001);
                        }else {
                            resendOtp();
                        }
                    }else
                    {
                        String data = new Gson().toJson(meta);
                        finishWithResult(data);
                        finish();
                    }
                }catch(JSONException e)
                {
                    e.printStackTrace();
                    finishWithResult("Something went wrong");
                }
                break;
        }

    }

    /**
     * Add onclicklisteners to request respective server calls
     */
    @Override
    public void setEventForViews() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Resend uses the stored mobileNumber rather than the current field contents.
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });

        generateOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is chosen by comparing the button's text, ignoring case, with the
                // generate-OTP string resource.
                if(generateOtpButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_generate_otp))){
                    generateOtp();
                }else{
                    validateOtp();
                }
            }
        });
    }
}
