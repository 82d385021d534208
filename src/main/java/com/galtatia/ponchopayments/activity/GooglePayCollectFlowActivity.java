/*
 * Collects a phone number for a UPI collect payment, sends it to the payment server and, on a
 * successful reply, hands off to GooglePayTimerActivity. onCreate reads the shared PaymentRequest
 * from PaymentViewModel, binds and themes the views, fills them in and wires the clicks; with no
 * request it backs out. The pay button posts the number under API id 3901. The reply comes back
 * through onTaskComplete, is parsed by parseResponse and acted on by handleResponse, and showError
 * hides the spinner and shows a toast on failure. The contact icon runs a READ_CONTACTS permission
 * request (code 4002) and then a contact picker (code 4001), whose result fills the number field.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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


public class GooglePayCollectFlowActivity extends GaltatiaProjectActivity implements OkHttpTaskListener {

    public TextView amountText;
    public EditText phoneNumberInput;
    public Button addMoneyWalletButton;
    public RelativeLayout progressLayout;
    public TextView titleText;
    public ImageView contactIcon;
    public ImageView backIcon;
    public IndeterminateCircularProgress circularProgress;
    /**
     * Passed to CommonUtils.intentCreateToast for each message; nothing in this class assigns it.
     */
    public Toast toast;
    /**
     * Set from the view model in initViewModel and replaced each time its LiveData emits; onCreate
     * backs out while it is still null, and initiatePayment and showError read it.
     */
    public PaymentRequest paymentRequest;
    public ConnectionRetryView noNetworkView;

    /**
     * Run by the retry view's action: hides the no-network panel and restores the payment-method
     * title that noAvailableInternetConnection replaced.
     */
    private void resetToPaymentMethod() {
        noNetworkView.setVisible(false);
        titleText.setText(getString(R.string.title_payment_method));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.amountText = CommonUtils.genericView(this, R.id.amount_to_be_paid);
        this.phoneNumberInput = CommonUtils.genericView(this, R.id.edit_validate_otp);
        this.addMoneyWalletButton = CommonUtils.genericView(this, R.id.button_add_money_wallet);
        this.progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        this.titleText = CommonUtils.genericView(this, R.id.text_title);
        this.contactIcon = CommonUtils.genericView(this, R.id.image_contact);
        this.backIcon = CommonUtils.genericView(this, R.id.button_back_icon);
        this.circularProgress = CommonUtils.genericView(this, R.id.circular_progress);

        // The retry callback only resets the screen; it does not resend the payment request, so
        // the user taps pay again.
        noNetworkView = new ConnectionRetryView(findViewById(R.id.layout_nonetwork), "true", () -> {
            resetToPaymentMethod();
        });
    }

    @Override
    public void setClickListeners() {
        addMoneyWalletButton.setOnClickListener(this::onPayClicked);
        contactIcon.setOnClickListener(this::onContactClicked);
        backIcon.setOnClickListener(this::onBackClicked);
    }

    /**
     * Shows the spinner first; it stays up until showError hides it or a success starts the timer
     * screen and finishes this one. The typed number is sent as it stands, with no length check,
     * and 3901 is the id that handlePaymentResponse matches to route the reply.
     */
    public final void initiatePayment() {
        progressLayout.setVisibility(View.VISIBLE);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("upi_flow_type", "collect");
        queryMap.put("client_phone_number", phoneNumberInput.getText().toString());
        PaymentAPIs.initiatePayment(this, this, paymentRequest.getAuthToken(), 3901,
                "s2s", "initiate_payment", queryMap);
    }

    /**
     * Dereferences the bound views, so it must run after bindViews.
     */
    public final void applyTheme() {
        addMoneyWalletButton.setTextColor(getResources().getColor(UIConstants.getButtonColorHollow()));
        addMoneyWalletButton.setBackground(getResources().getDrawable(UIConstants.getBgDrawableHollow()));
        circularProgress.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        circularProgress.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }

    /**
     * Reads the current request synchronously so onCreate can test it at once, then observes later
     * changes, which setPaymentRequest stores, for as long as this activity's lifecycle allows.
     */
    public final void initViewModel() {
        PaymentViewModel paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void noAvailableInternetConnection(String requestTag, int requestApiId) {
        progressLayout.setVisibility(View.GONE);
        noNetworkView.setVisible(true);
        titleText.setText(getString(R.string.title_data_services));
    }

    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result: reads the chosen contact's id and phone flag, then queries that
            // contact's phone rows by id.
            case 4001:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    assert contactData != null;
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as text and parsed; a value of 0 skips the
                        // phone query and leaves the field unchanged.
                        if (Integer.parseInt(hasPhone) == 1) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            assert phones != null;
                            // The numbers of the contact are processed in turn until a valid one
                            // is found, which is kept. A short number before it blanks the field
                            // to a single space and shows a toast.
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phoneNumber = CommonUtils.validMobileNumber(phoneNumber);
                                phoneNumber = phoneNumber.replaceAll(" ", "");
                                // Spaces are removed before the length test so they do not count.
                                // Only the last ten characters are kept, so "+911234567890" (13
                                // characters) becomes "1234567890".
                                if (phoneNumber.length() >= 10) {
                                    phoneNumberInput.setText(phoneNumber.substring(phoneNumber.length() - 10));
                                    phoneNumberInput.setSelection(phoneNumberInput.getText().length());
                                    break;
                                } else {
                                    phoneNumberInput.setText(" ");
                                    CommonUtils.intentCreateToast(this, toast, "Invalid Phone Number", Toast.LENGTH_LONG);
                                }
                            }
                            phones.close();
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;

            // On RESULT_OK under the permission code, opens the same picker that
            // onRequestPermissionsResult opens, under code 4001.
            case 4002:
                if (resultCode == RESULT_OK) {
                    Intent contactsIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactsIntent, 4001);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay_verify);

        initViewModel();
        bindViews();
        applyTheme();
        if (paymentRequest != null) populateViews();
        setClickListeners();

        if (paymentRequest == null) onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
    }

    @Override
    public void populateViews() {
        showKeyboard(phoneNumberInput);
        PaymentAPIs.initRequestCreator(paymentRequest);
        titleText.setText(getString(R.string.title_google));
        phoneNumberInput.setText(paymentRequest.getPhoneNo());
        String amount = getString(R.string.amount_to_be_paid, paymentRequest.getAmount());
        amountText.setText(amount);
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    private void onPayClicked(View view) {
        initiatePayment();
    }

    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * With READ_CONTACTS granted, the picker opens at once. Otherwise the permission is requested
     * under 4002, and onRequestPermissionsResult opens the picker if it is granted.
     */
    private void onContactClicked(View view) {
        if (ContextCompat.checkSelfPermission(GooglePayCollectFlowActivity.this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GooglePayCollectFlowActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    4002);
        } else {
            Intent contactsIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactsIntent, 4001);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission is requested; a denial or an
        // empty result does nothing.
        if (requestCode == 4002 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent contactsIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactsIntent, 4001);
        }
    }


    /**
     * Acts only when parsing succeeded and gave a model; parseResponse has already shown any error
     * toast for the other cases. Only API id 3901 is routed further.
     */
    public final void handlePaymentResponse(String responseString, int apiId) {
        Pair<Boolean, UnipayResponseModel> responsePair = parseResponse(responseString);
        if (responsePair.first && responsePair.second != null) {
            UnipayResponseModel responseModel = responsePair.second;
            if (apiId == 3901) handleResponse(responseModel);
        }
    }

    /**
     * On success, starts the timer screen with the merchant order id and a time to live in
     * seconds, which defaults to 180 when the server sends none. FLAG_ACTIVITY_FORWARD_RESULT
     * passes the timer screen's result to whoever started this activity, which then finishes. A
     * false or missing success flag goes to showError.
     */
    public final void handleResponse(UnipayResponseModel responseModel) {
        if (responseModel.getSuccess() != null && responseModel.getSuccess()) {
            int timeToLive = 180;

            if (responseModel.getData() != null && responseModel.getData().getTtl() != null) {
                timeToLive = responseModel.getData().getTtl();
            }

            Intent googlePayActivity = new Intent(this, GooglePayTimerActivity.class);
            googlePayActivity.putExtra("google_pay_merchant_id", responseModel.getMerchant_order_id());
            googlePayActivity.putExtra("google_pay_time_to_live", timeToLive);
            googlePayActivity.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(googlePayActivity);
            finish();
        } else showError(responseModel, responseModel.getMeta());
    }

    /**
     * Returns (true, model) when Gson parses the text and (false, null) when it throws. A null
     * model gets the parse-error toast, and a model carrying a meta block gets that meta's
     * message. The pair is returned in every case, so callers check both parts.
     */
    public final Pair<Boolean, UnipayResponseModel> parseResponse(String spiceResponse) {
        boolean isJSONValid = true;
        UnipayResponseModel paytmResponse = null;
        try {
            paytmResponse = new Gson().fromJson(spiceResponse, UnipayResponseModel.class);
        } catch (Exception jsonException) {
            isJSONValid = false;
            jsonException.printStackTrace();
        }
        if (paytmResponse == null) showError(null, null);
        else if (paytmResponse.getMeta() != null) showError(null, paytmResponse.getMeta());
        return new Pair<>(isJSONValid, paytmResponse);
    }

    /**
     * Picks the message in order. No model and no meta gives the parse-error text with the payment
     * option's label. With meta, its non-empty message is used, else the generic text. With a
     * model but no meta, the model's non-empty message is used, else the generic text. Hiding the
     * spinner lets the user try again.
     */
    public void showError(UnipayResponseModel unipayResponseModel, Meta meta) {
        String errorMessage;
        if (unipayResponseModel == null && meta == null) {
            //ERROR CODE FOR JSON PARSE EXCEPTION
            errorMessage = getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(),
                    paymentRequest.getPaymentOption().getLabel());
        } else {
            if (meta == null) {
                if (unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty())
                    errorMessage = unipayResponseModel.getMessage();
                else errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            } else {
                if (meta.getMessage() != null && !meta.getMessage().isEmpty()) errorMessage = meta.getMessage();
                else errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            }
        }
        progressLayout.setVisibility(View.GONE);
        CommonUtils.intentCreateToast(this, toast, errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Network callback for each request this activity sends; the action string is ignored and
     * replies are routed by API id.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String taskResultResponse, int taskApiId, String taskAction) {
        handlePaymentResponse(taskResultResponse, taskApiId);
    }
}
