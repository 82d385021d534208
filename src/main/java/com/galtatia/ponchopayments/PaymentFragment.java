/*
 * Runs one payment as a headless fragment: it picks a handler for the option code, starts it, and
 * turns the results of launched activities into one success or failure report to the host
 * activity. The framework calls onCreate, which reads the code from the arguments, then
 * onCreateView, which gets the view model, then onActivityCreated, which either starts the payment
 * or replays a result Intent saved in the arguments. onActivityResult routes each request code to
 * the current handler cast to its concrete class, to a pending-status child fragment, or to JSON
 * parsing in onPaymentConfirmation. Reports leave through onSuccess and onError, which build a
 * PaymentResponse and hand it to the callback only while the fragment is attached.
 */
package com.galtatia.ponchopayments;

import com.galtatia.ponchopayments.utils.DebugLog;
import com.galtatia.R;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.meta.Meta;
import app.unipay.PaymentResultRouter;
import com.galtatia.ponchopayments.S2SPayment.AmazonWalletS2S;
import com.galtatia.ponchopayments.S2SPayment.CardPayment;
import com.galtatia.ponchopayments.S2SPayment.CredPayS2S;
import com.galtatia.ponchopayments.S2SPayment.GenericUpiS2S;
import com.galtatia.ponchopayments.S2SPayment.GooglePayUPIS2S;
import com.galtatia.ponchopayments.S2SPayment.PaytmWalletS2S;
import com.galtatia.ponchopayments.S2SPayment.PhonePeWalletS2S;
import com.galtatia.ponchopayments.SDKPayment.PhonePeSDK;
import com.galtatia.ponchopayments.SDKPayment.SimplBillPaymentSDK;
import com.galtatia.ponchopayments.WebPayment.MobikwikWeb;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.PaymentResponse;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackInterface;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentCallback so that handlers can report back through onSuccess and onError. The
 * host activity must implement PaymentCallbackInterface, because onAttach casts the context to it.
 */
@SuppressWarnings("ConstantConditions")
public class PaymentFragment extends Fragment implements PaymentCallback {

    public static final String PAYMENT_FRAGMENT_TAG = "paymentFragment";
    /**
     * Argument key for a result Intent that is handed back after the activity was recreated; when
     * it is present, onActivityCreated replays that result instead of starting a new payment.
     */
    public static final String DONT_KEEP_ACTIVITIES_INTENT_KEY = "DONT_KEEP_ACTIVITIES_INTENT_KEY";
    /**
     * Extra inside the replayed Intent that holds the original result code. It is read with a
     * default of 0, which equals RESULT_CANCELED.
     */
    public static final String DONT_KEEP_ACTIVITIES_RESULTCODE = "DONT_KEEP_ACTIVITIES_RESULTCODE";
    /**
     * Replaced by makePayment, dontKeepOnActivityResult and onRedirectionForTryAgain. The routing
     * code casts it to concrete handler classes, so a request code must arrive while the matching
     * handler type is set, or a ClassCastException follows.
     */
    private PaymentHandler paymentInterface;
    private String paymentOptionCode;
    private PaymentRequest paymentRequest;
    /**
     * Set in onAttach and cleared in onDetach. Reports made after detach are dropped by the null
     * checks in onError, onSuccess and processPaymentWithDontKeepActivities.
     */
    private PaymentCallbackInterface callback;
    private PaymentViewModel paymentViewModel;
    /**
     * Computed in onActivityCreated; when true, makePayment shows the settings dialog instead of
     * starting the handler.
     */
    private boolean dontKeepActivitiesNotSupported =
            false; // true means dont keep activity enabled and immediate payment not callable

    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment for the given payment option code.
     *
     * @param paymentCode    Payment option code to decide payment method
     * @param paymentRequest Payment details
     * @return A new instance of fragment PaymentFragment.
     */
    public static PaymentFragment newInstance(String paymentCode, PaymentRequest paymentRequest) {
        // Only the option code is stored, under "payment_code", which onCreate reads back.
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString("payment_code", paymentCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment like the two-argument overload and adds the result Intent under
     * DONT_KEEP_ACTIVITIES_INTENT_KEY so it is replayed on creation.
     */
    public static PaymentFragment newInstance(String paymentCode, PaymentRequest paymentRequest, List<PaymentOption> storeList, Intent data) {

        PaymentFragment paymentFragment = newInstance(paymentCode, paymentRequest);
        // The first overload always sets arguments; the fallback Bundle only guards against null.
        Bundle args = paymentFragment.getArguments() != null ? paymentFragment.getArguments() : new Bundle();
        args.putParcelable(DONT_KEEP_ACTIVITIES_INTENT_KEY, data);
        paymentFragment.setArguments(args);
        return paymentFragment;
    }

    @SuppressLint("FragmentLiveDataObserve")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // paymentViewModel must already exist here; it does because the framework calls
        // onCreateView before onActivityCreated. The observer then keeps the field in step with
        // later updates.
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, paymentRequestMutableLiveData -> {
            paymentRequest = paymentRequestMutableLiveData;
        });
        // Needs paymentOptionCode from onCreate and an attached context for the settings lookup.
        dontKeepActivitiesNotSupported = isDontKeepActivityNotSupported(paymentOptionCode);
        if (getArguments() != null && getArguments().getParcelable(DONT_KEEP_ACTIVITIES_INTENT_KEY) != null) {
            Intent data = getArguments().getParcelable(DONT_KEEP_ACTIVITIES_INTENT_KEY);
            dontKeepOnActivityResult(data);
        } else {
            makePayment();
        }
    }

    /**
     * Branches on the result code first. RESULT_OK (-1) sends each request code to the flow that
     * launched it, result code 1 (Activity.RESULT_FIRST_USER) covers two error flows, and
     * RESULT_CANCELED (0) reports a cancellation. Other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Passes the result to a new PaymentResultRouter, which gets the option code, a
                // weak reference to this fragment, the request and this callback.
                case 1004:
                    new PaymentResultRouter(paymentOptionCode, new WeakReference<Fragment>(this), paymentRequest, this).onActivityResult(requestCode, resultCode, data);
                    break;
                // Requires paymentInterface to be an AmazonWalletS2S, like the cast for 2003.
                case 2004:
                    ((AmazonWalletS2S) paymentInterface).handleRedirectResult(data);
                    break;
                // Both codes read the response from whichever extra handleFreechargeResult finds.
                case 2001:
                case 2002:
                    handleFreechargeResult(data);
                    break;
                case 1001:
                    ((MobikwikWeb) paymentInterface).handleResponse(data);
                    break;
                case 2009:
                    ((GooglePayUPIS2S) paymentInterface).onCollectResult(data);
                    break;
                case 1007:
                    // The second argument names the extra that holds the response JSON.
                    onPaymentConfirmation(data, "google_pay_data");
                    break;
                case 2000:
                    onPaymentConfirmation(data, "payment_paytm_upi_response");
                    break;
                case 2003:
                    ((AmazonWalletS2S) paymentInterface).handleAuthorizationResult(data);
                    break;
                // These request codes hand the Intent to openPaymentPending, which shows the
                // pending-status fragment.
                case 1002:
                case 1003:
                case 1005:
                case 1006:
                case 6001:
                    openPaymentPending(data);
                    break;
                case 6003:
                    ((CardPayment) paymentInterface).redirectionToPaymentMethodSuccess(data);
                    break;
                case 1008:
                    ((GenericUpiS2S) paymentInterface).handleIntentResponse(data);
                    break;
                // Codes not listed here go to handleUnipayResult; codes unknown there too are
                // ignored.
                default:
                    handleUnipayResult(requestCode, resultCode, data);
                    break;
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case 2009:
                    ((GooglePayUPIS2S) paymentInterface).handleTezError(data);
                    break;
                case 6003:
                    onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Default cancel status, overridden only in the 1005 case.
            int errorCode = StatusEnum.PAYMENT_CANCEL_CODE.getCode();
            String message = getString(StatusEnum.PAYMENT_CANCEL_CODE.getResourceId());

            switch (requestCode) {
                case 1006:
                case 2000:
                    paymentCancelDialog(data);
                    break;
                case 1005:
                    // For 1005, an isInternetView extra set to true turns the cancel into a
                    // status-fetch error; without the extra or with false it stays
                    // PAYMENT_CANCEL_CODE.
                    if (data != null && data.getBooleanExtra("isInternetView", false)) {
                        errorCode = StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getCode();
                        message = getString(StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getResourceId());
                    }
                    onError(errorCode, message);
                    break;
                default:
                    onError(errorCode, message);
                    break;
            }
        }
    }

    /**
     * When the no_response_received extra is true, shows a dialog about the unknown state; both
     * listener callbacks report CHANGED_MIND, so the outcome does not depend on the button.
     * Otherwise it reports a plain cancellation.
     */
    private void paymentCancelDialog(Intent data) {
        if (data != null && data.getBooleanExtra("no_response_received", false)) {
            AlertDialogBox.Builder builder = new AlertDialogBox.Builder()
                    .setTitle(getString(R.string.msg_unknown_payment_state))
                    .setTextPositiveAction(getString(R.string.ok_button))
                    .setTitleTextFont("Regular")
                    .setPositiveActionButtonFont("Bold")
                    .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                        @Override
                        public void onNegativeActionAlert() {
                            onError(StatusEnum.CHANGED_MIND.getCode(), getContext().getString(StatusEnum.CHANGED_MIND.getResourceId()));
                        }

                        @Override
                        public void onPositiveActionAlert() {
                            onError(StatusEnum.CHANGED_MIND.getCode(), getContext().getString(StatusEnum.CHANGED_MIND.getResourceId()));
                        }
                    });
            // An exception while building the dialog is printed, and no report is made.
            try {
                builder.buildDialog(requireContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onError(StatusEnum.PAYMENT_CANCEL_CODE.getCode(), getString(StatusEnum.PAYMENT_CANCEL_CODE.getResourceId()));
        }
    }

    /**
     * Creates a new router on each call, so it sees the current option code and request.
     */
    private void handleResultInOtherClass(int requestCode, int resultCode, Intent data) {
        PaymentResultRouter dontKeepActivityHandler = new PaymentResultRouter(paymentOptionCode, new WeakReference<Fragment>(this), paymentRequest, this);
        dontKeepActivityHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * data must not be null. The freecharge extra is checked before the web one; when neither is
     * present, nothing is reported.
     */
    private void handleFreechargeResult(Intent data) {

        if (data.hasExtra("freecharge_response")) {
            onPaymentConfirmation(data, "freecharge_response");
        } else if (data.hasExtra("web_payment_response")) {
            onPaymentConfirmation(data, "web_payment_response");
        }
    }

    /**
     * Handles the unipay and web payment request codes not handled in onActivityResult.
     */
    private void handleUnipayResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // An absent or empty web_payment_response means the Paytm handler takes the SDK
            // result; otherwise the pending screen is opened.
            case 3008:
                String unipayResponse = data.getStringExtra("web_payment_response");
                if (unipayResponse == null || unipayResponse.isEmpty()) {
                    ((PaytmWalletS2S) paymentInterface).handleSdkResult(data);
                } else {
                    openPaymentPending(data);
                }
                break;
            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 5007:
            case 5008:
            case 5009:
            case 5010:
            case 5012:
                openPaymentPending(data);
                break;
            // Needs paymentInterface to be a SimplBillPaymentSDK.
            case 5011:
                ((SimplBillPaymentSDK) paymentInterface).handleWebResponse(data, "web_payment_response");
                break;
            case 5014:
            case 6002:
                onPaymentConfirmation(data, "generic_custom_upi");
                break;
            // Starts the PhonePe debit flow without using the returned Intent.
            case 5106:
                ((PhonePeWalletS2S) paymentInterface).startDebitFlow();
                break;
            case 6001:
                openPaymentPending(data);
                break;
            // Hands the Intent to the CredPay handler to start polling.
            case 5013:
                ((CredPayS2S)paymentInterface).startPolling(data);
                break;

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callback = (PaymentCallbackInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paymentOptionCode = getArguments().getString("payment_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment. Returning null leaves the fragment without a
        // view, so it only coordinates results.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        return null;
    }

    @Override
    public void onDestroyView() {
        // Stops the Google Pay timeout timer before the view is torn down.
        if (paymentInterface instanceof GooglePayUPIS2S) ((GooglePayUPIS2S) paymentInterface).cancelTimeoutTimer();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * A null handler means the code is unknown and is reported as INVALID_PAYMENT_OPTION_CODE.
     */
    private void makePayment() {
        paymentInterface = Instance.createPaymentHandler(paymentOptionCode);
        if (paymentInterface == null) {
            onError(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(), getString(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getResourceId()));
            return;
        }
        if (!dontKeepActivitiesNotSupported) {
            paymentInterface.startPayment(this, this, getContext(), paymentRequest);
        } else {
            showDontKeepActivityDialog();
        }
    }

    /**
     * Returns true only when the system setting that finishes every activity on leave is on (value
     * 1) and the code is "GPAY" or "GENERIC_UPI_CODE". Every other case returns false; for
     * example, "UPI101" maps to index 6, which returns false.
     */
    private boolean isDontKeepActivityNotSupported(String paymentOptionCode) {
        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            int index = -1;
            // Switching on a null String throws NullPointerException, so paymentOptionCode must be
            // non-null when the setting is on.
            switch (paymentOptionCode) {
                case "GPAY": {
                    index = 0;
                    break;
                }
                case "GENERIC_UPI_CODE": {
                    index = 1;
                    break;
                }
                case "card": {
                    index = 2;
                    break;
                }
                case "paytm_card": {
                    index = 3;
                    break;
                }
                case "NETBANK": {
                    index = 4;
                    break;
                }
                case "UPI102": {
                    index = 5;
                    break;
                }
                case "UPI101": {
                    index = 6;
                    break;
                }


            }
            switch (index) {
                case 0:
                    //gpay
                    return true;
                case 1:
                    //generic upi
                    return true;
                case 2:
                    //card
                    return false;
                case 3:
                    // paytm card
                    return false;
                case 4:
                    // netbanking
                    return false;
                case 5:
                    return false;
                case 6:
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * The negative action reports DONT_KEEP_ACTIVITY_ENABLED. The positive action opens developer
     * settings with request code 0; its result returns through onActivityResult, where only the
     * cancel branch acts on code 0 and reports a cancellation.
     */
    private void showDontKeepActivityDialog() {
        new AlertDialogBox.Builder()
                .setTitle(getString(R.string.dont_keep_activity_msg))
                .setTextNegativeAction(getString(R.string.cancel))
                .setTextPositiveAction(getString(R.string.text_system_settings))
                .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                    @Override
                    public void onNegativeActionAlert() {
                        onError(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getCode(), getString(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getResourceId()));
                    }

                    @Override
                    public void onPositiveActionAlert() {
                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
                    }
                })
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .setNegativeActionButtonFont("Bold")
                .buildDialog(getContext());
    }

    /**
     * Parses the meta/data JSON format used for cash and online_on_delivery. A missing meta, data,
     * msg or transaction_successful key throws JSONException and is reported as a parsing error.
     */
    private void previousPaymentConfirmation(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            String message = jsonObject.getJSONObject("data").getString("msg");
            boolean success = jsonObject.getJSONObject("data").getBoolean("transaction_successful");

            if (meta == null) {
                onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            } else if (meta.isError() || !success) {
                if (message.isEmpty()) {
                    message = meta.getMessage();
                }
                onError(meta.getCode(), message);
            } else {
                // merchantTxnId is read only on success; if it is missing, the catch reports a
                // parsing error.
                String merchantTxnId = jsonObject.getJSONObject("data").getString("merchantTxnId");
                onSuccess(merchantTxnId);
            }
        } catch (JSONException e) {
            onError(StatusEnum.PARSING_ERROR_CODE.getCode(), getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
            e.printStackTrace();
        }
    }

    /**
     * Parses with Gson, and a parse exception leaves the model null. A null model is reported as a
     * parsing error. A model with meta is reported with the meta code and either its message or
     * the generic text. The model is returned in both reported and unreported cases, so callers
     * must check meta before reporting again.
     */
    private UnipayResponseModel getUnipayResponseModel(String response) {
        UnipayResponseModel unipayResponseModel = null;

        try {
            unipayResponseModel = new Gson().fromJson(response, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (unipayResponseModel == null) {
            onError(StatusEnum.PARSING_ERROR_CODE.getCode(), getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
        } else if (unipayResponseModel.getMeta() != null) {
            String message = "";
            if (unipayResponseModel.getMeta().getMessage() != null && !unipayResponseModel.getMeta().getMessage().isEmpty()) {
                message = unipayResponseModel.getMeta().getMessage();
            } else {
                message = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            }

            onError(unipayResponseModel.getMeta().getCode(), message);
        }
        return unipayResponseModel;
    }

    /**
     * The second argument becomes the message text of the Status; callers pass user-facing
     * strings.
     */
    @Override
    public void onError(int code, String orderId) {
        Status status = new Status(code, orderId);
        PaymentResponse paymentResponse = new PaymentResponse(status);
        if (callback != null) {
            callback.onPaymentFailure(paymentResponse, paymentOptionCode);
        }
    }

    /**
     * The extra named by orderIDKey must hold a response string; if it is absent, a generic error
     * is reported. paymentRequest and its payment option must be non-null.
     */
    public void onPaymentConfirmation(Intent data, String orderIDKey) {
        String response = data.getStringExtra(orderIDKey);

        if (response == null) {
            onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), getContext().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            return;
        }

        // Cash and online_on_delivery use the meta/data format; every other code is parsed as a
        // unipay model.
        if (paymentRequest.getPaymentOption().getCode().equals("cash") || paymentRequest.getPaymentOption().getCode().equals("online_on_delivery")) {
            previousPaymentConfirmation(response);
        } else {
            UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
            // A model with meta has been reported as a failure by getUnipayResponseModel already.
            if (unipayResponseModel != null && unipayResponseModel.getMeta() == null) {
                DebugLog.log(PaymentFragment.PAYMENT_FRAGMENT_TAG, "unipay response model");
                unipayPaymentConfirmation(unipayResponseModel);
            } else if (unipayResponseModel == null) {
                onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), getContext().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            }
        }
    }

    public void onPendingPaymentSuccess(String referenceId) {

    }

    public void onPendingPaymentError(PaymentInterruptedData paymentInterruptedData, Fragment fragment) {
        onError(StatusEnum.HIDE_TOAST.getCode(), getContext().getString(StatusEnum.HIDE_TOAST.getResourceId()));
    }

    /**
     * The option label is passed as a format argument of the error string.
     */
    public void onPendingPaymentException() {
        onError(StatusEnum.PAYMENT_PENDING_ILLEGAL_STATE_EXCEPTION_CODE.getCode(), getContext().getString(StatusEnum.PAYMENT_PENDING_ILLEGAL_STATE_EXCEPTION_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
    }

    /**
     * Builds a handler from the request's own option code, which may differ from
     * paymentOptionCode. Reports still carry the field's code, and an unknown code starts nothing.
     */
    public void onRedirectionForTryAgain(PaymentRequest request) {
        paymentInterface = Instance.createPaymentHandler(request.getPaymentOption().getCode());
        if (paymentInterface != null) paymentInterface.startPayment(this, this, getContext(), request);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSuccess(String referenceId) {

        DebugLog.log(PaymentFragment.PAYMENT_FRAGMENT_TAG, "before payment request");
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        DebugLog.log(PaymentFragment.PAYMENT_FRAGMENT_TAG, String.valueOf(paymentRequest));
        // Fallback text in case the resource lookup throws, for example when getString is called
        // while the fragment is not attached.
        Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), "Success");
        try {
            status = new Status(StatusEnum.SUCCESS_CODE.getCode(), getString(StatusEnum.SUCCESS_CODE.getResourceId()));
        } catch (Exception ignored) {
        }
        DebugLog.log(PaymentFragment.PAYMENT_FRAGMENT_TAG, String.valueOf(status));
        // The request amount is passed in both amount positions of the response.
        PaymentResponse paymentResponse = new PaymentResponse(paymentRequest.getAmount(), referenceId, paymentRequest.getAmount(), status);
        if (callback != null) {
            callback.onPaymentSuccess(paymentResponse, paymentOptionCode);
        }
    }

    /**
     * Skips the launch when there is no activity or it is finishing. Stores the request code in
     * the Intent so it can be read back from a result that carries the same extra.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        intent.putExtra("REQUEST_CODE_KEY", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A replayed cancellation takes the normal onActivityResult path.
     */
    private void cancelPaymentWithDontKeepActivities(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Option codes are split into three groups: ordinary routing through onActivityResult, the
     * PaymentResultRouter, or an immediate DONT_KEEP_ACTIVITY_ENABLED failure. Codes in none of
     * the groups report nothing.
     */
    private void processPaymentWithDontKeepActivities(int requestCode, int resultCode, Intent data) {
        switch (paymentOptionCode) {
            case "card":
            case "NETBANK":
            case "paytm_card":
            case "cash":
            case "WAL101":
            case "WAL102":
            case "WAL104":
            case "WAL105":
            case "PAYL101":
            case "PAYL104":
            case "Ola::PostPaid":
            case "UPI102":
            case "ICICI_UPI":
            case "PLUXEE":
            case "UPI103":
                onActivityResult(requestCode, resultCode, data);
                break;
            case "UPI101":
            case "PAYL106":
                handleResultInOtherClass(requestCode, resultCode, data);
                break;
            case "GPAY":
            case "GENERIC_UPI_CODE":
            case "WAL106":
                Status status = new Status(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getCode(), getString(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getResourceId()));
                PaymentResponse paymentResponse = new PaymentResponse(status);
                if (callback != null) {
                    callback.onPaymentFailure(paymentResponse, paymentOptionCode);
                }
                break;
        }
    }

    /**
     * The handler is recreated first so the casts in the routing find the right type. A missing
     * result code reads as 0, which is RESULT_CANCELED, so the result is replayed as a
     * cancellation; a missing request code also reads as 0.
     */
    private void dontKeepOnActivityResult(Intent data) {
        paymentInterface = Instance.createPaymentHandler(paymentOptionCode);
        int dontKeepActivityResultCode = data.getIntExtra(DONT_KEEP_ACTIVITIES_RESULTCODE, 0);
        int dontKeepActivityRequestCode = data.getIntExtra("REQUEST_CODE_KEY", 0);
        if (dontKeepActivityResultCode == 1) {
            handleResultInOtherClass(dontKeepActivityRequestCode, dontKeepActivityResultCode, data);
        } else if (dontKeepActivityResultCode == RESULT_CANCELED) {
            cancelPaymentWithDontKeepActivities(dontKeepActivityRequestCode, dontKeepActivityResultCode, data);
        } else if (dontKeepActivityResultCode == RESULT_OK) {
            processPaymentWithDontKeepActivities(dontKeepActivityRequestCode, dontKeepActivityResultCode, data);
        }
    }

    /**
     * The paymentOptionCode parameter shadows the field. Any code containing "web" reads
     * web_payment_response; other codes are routed by request code, and unknown request codes are
     * ignored.
     */
    public void paymentMethodsSuccessRedirection(int requestCode, Intent data, String paymentOptionCode) {
        if (paymentOptionCode.contains("web")) {
            onPaymentConfirmation(data, "web_payment_response");
        } else {
            switch (requestCode) {
                // Requires paymentInterface to be a PhonePeSDK; each case below likewise needs the
                // handler type it casts to.
                case 3600:
                    ((PhonePeSDK) paymentInterface).redirectionToPaymentMethodSuccess(data);
                    break;
                case 3900:
                    ((GooglePayUPIS2S) paymentInterface).redirectionToPaymentMethodSuccess(data);
                    break;
                case 5001:
                    handleFreechargeResult(data);
                    break;
                case 4900:
                    ((PaytmWalletS2S) paymentInterface).redirectionToPaymentMethodSuccess(data);
                    break;
                // GenericUpiS2S and CredPayS2S receive only the payment_pending_success_parameter
                // string, not the Intent.
                case 4600:
                    ((GenericUpiS2S) paymentInterface).sendPaymentConfirmation(data.getStringExtra("payment_pending_success_parameter"));
                    break;
                case 5900:
                    ((CredPayS2S)paymentInterface).unipayResponseForwarding(data.getStringExtra("payment_pending_success_parameter"));
                    break;
                case 1005:
                    onPaymentConfirmation(data, "payment_lazypay_s2s_response");
                    break;
                case 1006:
                    onPaymentConfirmation(data, "payment_axis_upi_response");
                    break;
                case 6001:
                    onPaymentConfirmation(data, "generic_custom_upi");
                    break;
            }
        }
    }

    /**
     * Reads the request code from the Intent itself. The codes 6001 and 1005 make the pending
     * screen non-cancellable and take the model from UNIPAY_RESPONSE_MODEL; every other code is
     * cancellable and reads web_payment_unipay_response_model.
     */
    public void openPaymentPending(Intent data) {
        try {
            boolean cancelInitiatableRequestCode = true;
            int requestCode = data.getIntExtra("REQUEST_CODE_KEY", 0);
            data.putExtra("payment_pending_success_parameter", "");
            UnipayResponseModel unipayResponseModel;
            switch (requestCode) {
                case 6001:
                case 1005:
                    cancelInitiatableRequestCode = false;
                    unipayResponseModel = data.getParcelableExtra("UNIPAY_RESPONSE_MODEL");
                    break;
                default:
                    unipayResponseModel = data.getParcelableExtra("web_payment_unipay_response_model");
                    break;
            }
            PaymentPendingFragment paymentPendingFragment = new PaymentPendingFragment();
            paymentPendingFragment.setPaymentData(unipayResponseModel,paymentRequest,getContext(),cancelInitiatableRequestCode,requestCode,data,PaymentFragment.this);
            // The child fragment is added without a container, and it reports back through the
            // PaymentFragment passed to setPaymentData. Any exception is printed and nothing is
            // reported.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(paymentPendingFragment,paymentPendingFragment.getTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the message first. A null top-level message falls back to a non-empty meta message or
     * "Something went wrong"; a non-empty one is used as is; an empty one stays empty. For
     * example, null message, null meta and success false report the generic code with "Something
     * went wrong".
     */
    public void unipayPaymentConfirmation(UnipayResponseModel unipayResponseModel) {
        String message = "Something went wrong";
        if (unipayResponseModel.getMessage() == null) {
            if (unipayResponseModel.getMeta() != null && unipayResponseModel.getMeta().getMessage() != null && !unipayResponseModel.getMeta().getMessage().isEmpty()) {
                message = unipayResponseModel.getMeta().getMessage();
            }
        } else if (!unipayResponseModel.getMessage().isEmpty()) {
            message = unipayResponseModel.getMessage();
        } else {
            message = "";
        }
        // Meta takes precedence over the success flag. A null success flag reports the generic
        // resource text, not the chosen message.
        if (unipayResponseModel.getMeta() != null) {
            onError(unipayResponseModel.getMeta().getCode(), message);
        } else {
            if (unipayResponseModel.getSuccess() != null) {
                if (unipayResponseModel.getSuccess()) {
                    DebugLog.log(PaymentFragment.PAYMENT_FRAGMENT_TAG, "unipay success");
                    onSuccess(unipayResponseModel.getMerchant_order_id());
                } else {
                    onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), message);
                }
            } else {
                onError(StatusEnum.GENERIC_ERROR_CODE.getCode(), getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            }
        }
    }
}
