/*
 * Lets the user pay by UPI in one of two ways: typing a VPA that is checked and then sent as a
 * collect request, or picking an installed app from a grid that opens the payment URI. Requests go
 * through either PaymentApi or, when the request is in unipay flow, PaymentAPIs, and every reply
 * returns to onTaskComplete, which routes it by code. A placed collect request opens
 * AxisPopupActivity with the transaction id and timeout, and this activity finishes. A UPI app's
 * result comes back in onActivityResult, which opens PaymentValidationDialog; its onValidated and
 * onDismissed callbacks set this activity's result and close it. paymentRequest, merchantTxnId,
 * timeoutSeconds, savedVpas and selectedPackage are the state shared across these steps.
 */
package com.galtatia.ponchopayments.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.R;
import com.galtatia.ponchopayments.RetryBanner;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.adapters.AppChooserAdapter;
import com.galtatia.ponchopayments.dialogs.PaymentValidationDialog;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.ThemeResources;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.ponchopayments.views.ExpandableHeightGridView;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity acts as network listener, app-grid listener and validation-dialog callback, so
 * replies, taps and dialog outcomes all change the same fields.
 */
public class AxisUpiActivtiy extends GaltatiaProjectActivity implements OkHttpTaskListener, AppChooserAdapter.AppChooserListener, PaymentValidationDialog.PaymentCallback {
    /**
     * Intent extra keys: DATA_KEY holds the PaymentRequest as JSON, URI_KEY the URI handed to UPI
     * apps, TIMER_KEY the timeout in seconds, and MERCHANT_TXN_ID_KEY is also used when starting
     * AxisPopupActivity.
     */
    public static String DATA_KEY = "axis_data";
    public static String URI_KEY = "axis_uri";
    public static String TIMER_KEY = "axis_timer";
    public static String MERCHANT_TXN_ID_KEY = "axis_merchant_txn_id";
    private PaymentRequest paymentRequest;
    private String[] validApps;
    private AutoCompleteTextView vpaInput;
    private Button verifyButton;
    private ExpandableHeightGridView gridView;
    private Uri uri;
    private AppChooserAdapter adapter;
    private List<ResolveInfo> resolvedApps;
    /**
     * Empty until an app is launched; onAppSelected starts an app only while it is still empty, so
     * later taps do nothing.
     */
    private String selectedPackage = "";
    /**
     * Starts from the merchant_txn_id extra, is overwritten by launchPopup, and is passed to the
     * validation dialog in onActivityResult.
     */
    private String merchantTxnId;
    private RetryBanner retryBanner;
    private TextView titleText, infoText, infoAppText;
    private RelativeLayout progressLayout;
    private LinearLayout vpaLayout;
    private RelativeLayout walletLayout;
    private ImageView backIcon;
    private IndeterminateCircularProgress circularProgress;
    /**
     * 180 is the fallback when neither the TIMER_KEY extra nor a response ttl supplies a value.
     */
    private int timeoutSeconds = 180;
    private Pattern vpaPattern;
    private PaymentViewModel viewModel;
    public Toast toast;
    private RelativeLayout infoVpaLayout, infoAppLayout;
    private ImageView vpaToggleIcon, walletToggleIcon;

    /**
     * vpaExpanded is true while the VPA section shows; walletExpanded has the opposite sense,
     * false while the app grid shows and true once it is collapsed.
     */
    private Boolean vpaExpanded = false, walletExpanded = false;
    /**
     * Null until a saved-VPA reply is handled; toggleVpaList uses null to decide whether a fetch
     * is still needed.
     */
    private List<String> savedVpas;

    /**
     * Without a window token the view is not attached, so there is nothing to hide.
     */
    private void hideKeyboard(View view) {
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns null instead of throwing on a body Gson cannot map; handleResponse treats null as
     * the cue for manual parsing.
     */
    private UnipayResponseModel parseModel(String json) {
        UnipayResponseModel res = null;
        try {
            res = new Gson().fromJson(json, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Only an explicit true passes, so a null flag goes to the error path; eligibility chains
     * straight into initiatePayment, whose unipay reply is tagged 4001.
     */
    private void handleEligibility(UnipayResponseModel model) {
        if (model.getEligible() != null && model.getEligible()) {
            progressLayout.setVisibility(View.VISIBLE);
            initiatePayment();
        } else showError(model, model.getMeta());
    }

    /**
     * The list stays empty unless success is true and saved_vpas is present, so the dropdown
     * adapter always gets a non-null list.
     */
    private void handleSavedVpas(UnipayResponseModel model) {
        progressLayout.setVisibility(View.GONE);
        savedVpas = new ArrayList<>();
        if (model.getSuccess() != null && model.getSuccess() && model.getSaved_vpas() != null)
            savedVpas = model.getSaved_vpas();
        populateVpaSuggestions();
    }

    /**
     * Message order: with neither model nor meta, the parsing-error string formatted with the
     * payment option label; otherwise meta's message, then the model's, falling back to the
     * generic-error string when the chosen one is null or empty.
     */
    private void showError(UnipayResponseModel model, Meta meta) {
        progressLayout.setVisibility(View.GONE);
        String errorMessage = "";

        if (model == null && meta == null) {
            int code = StatusEnum.PARSING_ERROR_CODE.getCode();
            errorMessage = getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
        } else {
            int code = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            if (meta == null) {
                errorMessage = model.getMessage() == null || model.getMessage().isEmpty() ? getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : model.getMessage();
            } else {
                errorMessage = meta.getMessage() == null || meta.getMessage().isEmpty() ? getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
            }
        }
        CommonUtils.intentCreateToast(this, toast, errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Needs success plus a non-empty merchant order id; anything else is shown as an error.
     */
    private void launchPopup(UnipayResponseModel model) {
        hideKeyboard(vpaInput);
        if (model.getSuccess() != null && model.getSuccess() && model.getMerchant_order_id() != null && !model.getMerchant_order_id().isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent(AxisUpiActivtiy.this, AxisPopupActivity.class);
            intent.putExtra(AxisUpiActivtiy.MERCHANT_TXN_ID_KEY, merchantTxnId = model.getMerchant_order_id());
            // The ttl from data wins; if data or ttl is null the timeout becomes 180, and the same
            // value later reaches the validation dialog.
            timeoutSeconds = model.getData() != null && model.getData().getTtl() != null ? model.getData().getTtl() : 180;
            intent.putExtra(AxisUpiActivtiy.TIMER_KEY, timeoutSeconds);
            // Forwards the caller's request code (0 if absent) so the final result can be matched
            // by the caller.
            intent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
            // With FLAG_ACTIVITY_FORWARD_RESULT the popup's result goes to whoever started this
            // activity, which is why finish() can follow at once.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        } else {
            showError(model, model.getMeta());
        }
    }

    /**
     * Handles the codes onTaskComplete does not match itself. A meta object in a parsed model is
     * always shown as an error, whatever the code; codes other than the three below are ignored.
     */
    private void handleResponse(String response, int code) {
        UnipayResponseModel model = parseModel(response);
        if (model != null) {
            if (model.getMeta() != null) showError(model, model.getMeta());
            else {
                switch (code) {
                    // linking check
                    case 4002:
                        handleEligibility(model);
                        break;
                    // payment initiation
                    case 4001:
                        launchPopup(model);
                        break;
                    // saved VPAs
                    case 4004:
                        handleSavedVpas(model);
                        break;
                }
            }
        } else {
            // When Gson cannot map the body, only the saved-VPA reply gets a second, manual parse;
            // other codes end with no feedback.
            if (code == 4004) handleSavedVpasResponse(response);
        }
    }

    private void showDropDown(View view) {
        vpaInput.showDropDown();
    }

    /**
     * Rotation 90 marks the open state and 0 the closed, the same as toggleVpaList.
     */
    private void toggleWallet(View view) {
        if (walletExpanded) {
            walletExpanded = false;
            walletLayout.setVisibility(View.VISIBLE);
            walletToggleIcon.setRotation(90f);
        } else {
            walletExpanded = true;
            walletLayout.setVisibility(View.GONE);
            walletToggleIcon.setRotation(0f);
        }
    }

    /**
     * Manual parse for saved-VPA replies. A meta object that decodes is shown as an error and
     * stops here; a missing meta makes getJSONObject throw, and the empty inner catch lets
     * processing continue.
     */
    private void handleSavedVpasResponse(String response) {
        progressLayout.setVisibility(View.GONE);
        savedVpas = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(response);
            try {
                Meta meta = new Gson().fromJson(dataObj.getJSONObject("meta").toString(), Meta.class);
                if (meta != null) {
                    showError(null, meta);
                    return;
                }
            } catch (Exception e) {
            }
            // A missing or mistyped success or saved_vpas key throws, and the outer catch only
            // logs: progress is hidden, savedVpas is empty, but the dropdown keeps its old
            // adapter.
            if (dataObj.getBoolean("success")) {
                // The list is read as JSON text and decoded again by Gson as a list of strings.
                String vpas = dataObj.getString("saved_vpas");
                savedVpas = new Gson().fromJson(vpas, new TypeToken<List<String>>() {

                }.getType());
                populateVpaSuggestions();
            } else {
                UnipayResponseModel model = new UnipayResponseModel();
                model.setSuccess(false);
                // A single space counts as non-empty in showError, so that space is shown instead
                // of the generic string.
                model.setMessage(" ");
                showError(model, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved VPAs are fetched lazily on the first expand, only for the ICICI_UPI option code and
     * only while savedVpas is still null; collapsing never fetches.
     */
    private void toggleVpaList(View view) {
        if (vpaExpanded) {
            vpaExpanded = false;
            vpaLayout.setVisibility(View.GONE);
            vpaToggleIcon.setRotation(0f);
        } else {
            vpaExpanded = true;
            vpaLayout.setVisibility(View.VISIBLE);
            vpaToggleIcon.setRotation(90f);
            if (savedVpas == null) {
                if (paymentRequest.getPaymentOption().getCode().equalsIgnoreCase("ICICI_UPI")) {
                    requestSavedVpas();
                }
            }
        }
    }

    /**
     * The reply comes back through onTaskComplete with code 4004 and reaches handleSavedVpas or
     * handleSavedVpasResponse.
     */
    private void requestSavedVpas() {
        progressLayout.setVisibility(View.VISIBLE);
        PaymentApi.fetchUnipayData(this, this, paymentRequest.getAuthToken(), 4004, null, "saved_vpa");
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Rebuilt on each call; because setEventForViews sets the threshold to 0, the list can drop
     * down on tap even with empty input.
     */
    private void populateVpaSuggestions() {
        ArrayAdapter<String> adapter = new
                ArrayAdapter<>
                (this, android.R.layout.select_dialog_item, savedVpas);

        vpaInput.setAdapter(adapter);
    }

    /**
     * The pattern needs one or more letters, digits, dots or hyphens on each side of a single @:
     * "name.1@bank" passes, while "name@" and "a@b@c" fail.
     */
    private void onVerifyClick(View view) {
        hideKeyboard(vpaInput);
        if (vpaPattern.matcher(vpaInput.getText().toString()).matches()) submitVpa();
        else {
            CommonUtils.intentCreateToast(this, toast,
                    getString(R.string.invalid_VPA), Toast.LENGTH_LONG);
        }
    }

    /**
     * Replaces paymentRequest with the view model's current value and keeps it in step through the
     * observer while this activity lives.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this, new Observer<PaymentRequest>() {
            @Override
            public void onChanged(PaymentRequest updatedPaymentRequest) {
                paymentRequest = updatedPaymentRequest;
            }
        });
    }

    /**
     * Only looks up views and builds helpers; listeners and starting visibility come later in
     * setEventForViews, so onCreate calls this first.
     */
    @Override
    public void initializeViews() {
        super.initializeViews();
        this.gridView = CommonUtils.genericView(this, R.id.share_items_gridview);
        this.vpaInput = CommonUtils.genericView(this, R.id.edit_text_otp);
        this.backIcon = CommonUtils.genericView(this, R.id.button_back_icon);
        this.verifyButton = CommonUtils.genericView(this, R.id.button_verify_pay);
        this.progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        this.walletLayout = CommonUtils.genericView(this, R.id.relative_wallet);
        this.infoAppText = CommonUtils.genericView(this, R.id.text_info_app);
        this.vpaLayout = CommonUtils.genericView(this, R.id.text_vpa);
        this.titleText = CommonUtils.genericView(this, R.id.text_title);
        this.infoText = CommonUtils.genericView(this, R.id.text_info);
        this.infoVpaLayout = CommonUtils.genericView(this, R.id.relative_info_vpa);
        this.infoAppLayout = CommonUtils.genericView(this, R.id.relative_info_app);
        this.vpaToggleIcon = CommonUtils.genericView(this, R.id.image_toggle1);
        this.walletToggleIcon = CommonUtils.genericView(this, R.id.image_toggle2);
        titleText.setText(getString(R.string.axis_title));
        circularProgress = CommonUtils.genericView(this, R.id.circular_progress);
        vpaPattern = Pattern.compile("^([\\.A-Za-z0-9-])+@([\\.A-Za-z0-9-])+$");
        // Tapping retry only hides the banner; no request is sent again.
        this.retryBanner = new RetryBanner(
                findViewById(R.id.layout_nonetwork), "true",
                new RetryBanner.RetryListener() {
                    @Override
                    public void onRetryTapped() {
                        retryBanner.setVisible(false);
                    }
                });
    }

    /**
     * Must run after initializeViews, since it styles verifyButton and circularProgress found
     * there.
     */
    private void applyTheme() {
        verifyButton.setTextColor(getResources().getColor(ThemeResources.getButtonTextColor()));
        verifyButton.setBackground(getResources().getDrawable(ThemeResources.getButtonBackground()));
        circularProgress.setOuterColor(getResources().getColor(ThemeResources.getProgressColor()));
        circularProgress.setImgRes(getResources().getDrawable(ThemeResources.getProgressImage()));
    }

    @Override
    public void noAvailableInternetConnection(String message, int code) {
        // Hides the progress so the retry banner can be seen, and swaps the title to the
        // data-services text.
        progressLayout.setVisibility(View.GONE);
        retryBanner.setVisible(true);
        this.titleText.setText(getString(R.string.title_data_services));
    }

    /**
     * Opens the validation dialog for any returning activity; the app's response extra is used
     * only for RESULT_OK with request code 3005, otherwise an empty string is passed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        String txnResponse = "";
        if (intent != null && intent.hasExtra("response") && resultCode == RESULT_OK && requestCode == 3005) {
            txnResponse = intent.getStringExtra("response");
        }
        // This activity is given as the dialog's callback.
        new PaymentValidationDialog(new WeakReference<>(this), merchantTxnId, this, timeoutSeconds, PaymentValidationDialog.Gateway.AXIS, txnResponse, paymentRequest);
    }

    /**
     * The explicit component targets the tapped app directly, and request code 3005 ties its
     * result to onActivityResult.
     */
    @Override
    public void onAppSelected(ResolveInfo appInfo) {
        hideKeyboard(vpaInput);
        // Holds only while no app has been launched yet, since selectedPackage must still be
        // empty.
        if (!this.selectedPackage.equals(appInfo.activityInfo.packageName) && this.selectedPackage.equals("")) {
            Intent intent = new Intent("android.intent.action.VIEW", this.uri);
            intent.addFlags(524288);
            intent.setComponent(new ComponentName(appInfo.activityInfo.packageName, appInfo.activityInfo.name));
            this.selectedPackage = appInfo.activityInfo.packageName;
            startActivityForResult(intent, 3005);
        }
    }

    /**
     * setResult runs before onBackPressed so the cancelled result, with the no_response_received
     * flag, is in place when the activity closes.
     */
    @Override
    public void onDismissed(Boolean noResponseReceived) {
        Intent intent = new Intent();
        intent.putExtra("no_response_received", noResponseReceived);
        setResult(RESULT_CANCELED, intent);
        onBackPressed();
    }

    /**
     * Returns the validated response as RESULT_OK together with the caller's request code, like
     * the extras launchPopup forwards.
     */
    @Override
    public void onValidated(String response) {
        Intent intent = new Intent();
        intent.putExtra("payment_axis_upi_response", response);
        intent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Every close path, including onDismissed and onValidated, goes through here and gets the
     * slide-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        hideKeyboard(vpaInput);
    }

    /**
     * Order matters: paymentRequest is parsed from DATA_KEY, then initViewModel overwrites it;
     * views must exist before theming and listeners. The null check runs last, after
     * setEventForViews has already read the URI and timer extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_intent_flow);
        this.paymentRequest = new Gson().fromJson(getIntent().getStringExtra(DATA_KEY), PaymentRequest.class);
        this.validApps = getIntent().getStringArrayExtra("valid_apps");
        this.merchantTxnId = getIntent().getStringExtra("merchant_txn_id");
        initViewModel();
        initializeViews();
        applyTheme();
        setEventForViews();
        if (this.paymentRequest == null) onBackPressed();
    }

    /**
     * Sends the collect request with the typed VPA; the unipay call tags its reply with 4001,
     * which handleResponse routes to launchPopup.
     */
    public void initiatePayment() {
        progressLayout.setVisibility(View.VISIBLE);
        if (!paymentRequest.isUnipayFlow())
            PaymentApi.initiateAxisCollect(this, paymentRequest.getAuthToken(),
                    paymentRequest.getCashOrderId(), String.valueOf(paymentRequest.getAddress().getId()),
                    String.valueOf(paymentRequest.isCurrencyReedemed()), String.valueOf(paymentRequest.getPaymentOption().getId()),
                    paymentRequest.getOrderTime(), paymentRequest.getOutletServiceType(),
                    vpaInput.getText().toString());
        else {
            Map<String, Object> dataMap = new HashMap();
            dataMap.put("upi_flow_type", "collect");
            dataMap.put("customer_vpa", vpaInput.getText().toString());
            PaymentAPIs.initiatePayment(this, this, paymentRequest.getAuthToken(), 4001, "s2s", "initiate_payment", dataMap);
        }
    }

    /**
     * onVerifyClick calls this only after the pattern matched, so the text is non-empty there. In
     * unipay flow the linking check replies with 4002, then handleEligibility goes on to
     * initiatePayment.
     */
    public void submitVpa() {
        progressLayout.setVisibility(View.VISIBLE);
        if (vpaInput != null && !vpaInput.getText().toString().isEmpty()) {
            if (!paymentRequest.isUnipayFlow())
                PaymentApi.verifyAxisVpa(this, paymentRequest.getAuthToken(),
                        vpaInput.getText().toString());
            else {
                Map<String, Object> dataMap = new HashMap();
                dataMap.put("customer_vpa", vpaInput.getText().toString());
                PaymentAPIs.checkLinking(this, this, paymentRequest.getAuthToken(), 4002, "s2s", "check_linking", dataMap, paymentRequest);
            }
        }
    }

    /**
     * Every request's reply arrives here: 2401 and 2402 are parsed from raw JSON in place, 498 is
     * dropped, and all other codes go to handleResponse.
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int code, String errorMessage) {
        switch (code) {
            // VPA verified, proceed to payment
            case 2401:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body without a meta object throws JSONException, which hides the
                    // progress and shows a generic message.
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    // A non-error meta chains into initiatePayment, so checking and payment run
                    // back to back with the progress kept visible.
                    if (meta != null && !meta.isError()) {
                        progressLayout.setVisibility(View.VISIBLE);
                        initiatePayment();
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        CommonUtils.intentCreateToast(this, toast,
                                meta.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    progressLayout.setVisibility(View.GONE);
                    CommonUtils.intentCreateToast(this, toast, getString(R.string.something_wrong), Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
                break;
            // collect request placed, wait for approval
            case 2402:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {
                        progressLayout.setVisibility(View.VISIBLE);
                        hideKeyboard(vpaInput);
                        Intent returnIntent = new Intent(AxisUpiActivtiy.this, AxisPopupActivity.class);
                        // The transaction id is read from data.merchantTxnId and the timer from
                        // top-level time_to_live; a missing one throws JSONException, caught
                        // below.
                        returnIntent.putExtra(AxisUpiActivtiy.MERCHANT_TXN_ID_KEY, jsonObject.getJSONObject("data").getString("merchantTxnId"));
                        returnIntent.putExtra(AxisUpiActivtiy.TIMER_KEY, jsonObject.getInt("time_to_live"));
                        returnIntent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(returnIntent);
                        finish();
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        CommonUtils.intentCreateToast(this, toast,
                                meta.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // Unlike the 2401 branch, this catch leaves the progress layer as it was.
                    CommonUtils.intentCreateToast(this, toast, getString(R.string.something_wrong), Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
                break;
            // ignored
            case 498:
                break;
            default:
                handleResponse(response, code);
                break;
        }
    }

    /**
     * Wires listeners, sets the starting state and fills the app grid with installed apps for the
     * URI, filtered by the valid_apps extra. With no matching app the app section and its texts
     * are hidden and the VPA section is shown open instead.
     */
    @Override
    public void setEventForViews() {
        super.setEventForViews();
        this.backIcon.setOnClickListener(view -> onBackClick(view));
        this.verifyButton.setOnClickListener(view -> onVerifyClick(view));
        this.infoVpaLayout.setOnClickListener(view -> toggleVpaList(view));
        this.infoAppLayout.setOnClickListener(view -> toggleWallet(view));
        this.vpaInput.setOnClickListener(view -> showDropDown(view));
        this.vpaInput.setThreshold(0);
        this.walletToggleIcon.setRotation(90f);
        this.vpaLayout.setVisibility(View.GONE);
        this.walletLayout.setVisibility(View.VISIBLE);
        this.uri = Uri.parse(getIntent().getStringExtra(URI_KEY));
        // The TIMER_KEY extra replaces the field default, again 180 when absent.
        this.timeoutSeconds = getIntent().getIntExtra(TIMER_KEY, 180);
        resolvedApps = CommonUtils.getWhitelistedApps(this, validApps, uri);
        if (resolvedApps.size() >= 1) {
            this.adapter = new AppChooserAdapter(this, resolvedApps, this);
            this.gridView.setAdapter(this.adapter);
            this.gridView.setExpanded(true);
            // Shows the apps four per row.
            this.gridView.setNumColumns(4);
        } else {
            this.walletLayout.setVisibility(View.GONE);
            this.infoText.setVisibility(View.GONE);
            this.infoAppText.setVisibility(View.GONE);
            this.infoAppLayout.setVisibility(View.GONE);
            this.vpaLayout.setVisibility(View.VISIBLE);
            this.vpaToggleIcon.setRotation(90f);
        }
    }
}
