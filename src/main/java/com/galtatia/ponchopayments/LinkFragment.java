/*
 * Runs one wallet operation for one payment code without a view of its own, then reports the
 * outcome to the host through LinkWalletCallback. On start it does one of two things: it
 * dispatches walletRequest to the handler that Instance creates for paymentCode, or, when its
 * arguments carry a stored result Intent, it replays that result. Results return through
 * onActivityResult. There, a granted Amazon Pay authorization goes to the handler, while cancels,
 * denials and errors become LinkWalletResponse statuses. When the system Don't keep activities
 * setting is on, some code and request pairs are refused with a dialog that links to developer
 * settings.
 */
package com.galtatia.ponchopayments;

import com.galtatia.R;
import app.unipay.PaymentResultRouter;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;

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
import androidx.lifecycle.ViewModelProvider;

import com.amazon.apay.hardened.external.model.APayAuthResponse;
import com.amazon.apay.hardened.external.model.APayError;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.ponchopayments.S2SPayment.AmazonWalletS2S;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;

import java.lang.ref.WeakReference;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

public class LinkFragment extends Fragment {
    public static final String LINK_FRAGMENT_TAG = "LinkFragment";

    /**
     * Argument key for an Intent that carries a stored activity result: its result code under
     * DONT_KEEP_ACTIVITIES_RESULTCODE and its request code under "REQUEST_CODE_KEY", both read
     * with a default of 0.
     */
    public static final String DONT_KEEP_ACTIVITIES_INTENT_KEY = "DONT_KEEP_ACTIVITIES_INTENT_KEY";
    public static final String DONT_KEEP_ACTIVITIES_RESULTCODE = "DONT_KEEP_ACTIVITIES_RESULTCODE";

    /**
     * Filled from the "wallet_code", "wallet_request" and "sessionId" arguments in onCreate, and
     * left null when there are no arguments.
     */
    private String paymentCode;
    private String walletRequest;

    /**
     * Created by Instance in both start paths before any result arrives; handleAmazonLink casts it
     * to AmazonWalletS2S.
     */
    private PaymentCallbackHandler linkWalletInterface;
    /**
     * The host context, set in onAttach and cleared in onDetach.
     */
    private LinkWalletCallback callback;

    /**
     * Created in onCreateView, which runs before onActivityCreated reads it.
     */
    private PaymentViewModel paymentViewModel;
    private PaymentRequest paymentRequest;
    private String sessionId;

    /**
     * walletRequest strings are compared case-insensitively with these names.
     */
    public enum WALLET_REQUEST{
        WALLET_LINK,
        WALLET_FETCH_BALANCE,
        WALLET_UNLINK,
        WALLET_ADD_MONEY,
        WALLET_FETCH_BIN_DETAILS,
        WALLET_FETCH_SAVED_CARDS
    }

    public LinkFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taking the current value first means paymentRequest is set even before the observer
        // delivers anything.
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        // LiveData updates reach paymentRequest while this fragment is started, and the observer
        // is removed when the fragment is destroyed.
        paymentViewModel.getPaymentRequest().observe(this, request -> paymentRequest = request);
        // A stored result Intent means a result is replayed instead of a new request being
        // started.
        if(getArguments()!=null && (getArguments().getParcelable(DONT_KEEP_ACTIVITIES_INTENT_KEY)!=null)){
            dontKeepOnActivityResult((Intent) getArguments().getParcelable(DONT_KEEP_ACTIVITIES_INTENT_KEY));
        } else {
            initiateWalletRequest();
        }
    }

    /**
     * initiateWalletRequest is skipped on this path, so the handler that later result code reads
     * is created here.
     */
    private void dontKeepOnActivityResult(Intent data) {
        linkWalletInterface = Instance.createPaymentCallbackHandler(paymentCode);
        int dontKeepActivityResultCode = data.getIntExtra(DONT_KEEP_ACTIVITIES_RESULTCODE,0);
        int requestCode = data.getIntExtra("REQUEST_CODE_KEY",0);

        // Result code 1 goes to PaymentResultRouter, 0 (RESULT_CANCELED) runs through
        // onActivityResult as a cancel, and RESULT_OK (-1) goes to
        // processWalletRequestWithDontKeepActivities; any other value does nothing.
        if(dontKeepActivityResultCode==1){
            handleResultInOtherClass(requestCode,dontKeepActivityResultCode,data);
        }else if(dontKeepActivityResultCode==0) {
            cancelWalletRequest(requestCode,dontKeepActivityResultCode,data);
        }else if(dontKeepActivityResultCode==RESULT_OK) {
            processWalletRequestWithDontKeepActivities(requestCode,dontKeepActivityResultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2003 with RESULT_OK reaches the Amazon handler; the cancel check below
        // runs for any request code.
        if(resultCode == RESULT_OK && requestCode == 2003){
            handleAmazonLink(data);
        }
        if(resultCode == RESULT_CANCELED){
            giveControlBackToClient(paymentCode,new LinkWalletResponse(new Status(StatusEnum.PAYMENT_CANCEL_CODE.getCode(), getString(StatusEnum.PAYMENT_CANCEL_CODE.getResourceId()))));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement LinkWalletCallback, or this cast throws ClassCastException.
        callback = (LinkWalletCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            paymentCode = getArguments().getString("wallet_code");
            walletRequest = getArguments().getString("wallet_request");
            sessionId = getArguments().getString("sessionId");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With callback null, giveControlBackToClient drops any later response.
        callback = null;
    }

    /**
     * Sends a replayed cancel (result code 0) through the normal onActivityResult path.
     */
    private void cancelWalletRequest(int requestCode,int dontKeepActivityResultCode, Intent data) {
        onActivityResult(requestCode,dontKeepActivityResultCode,data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Returning null leaves the fragment with no view; it only coordinates requests and
        // results.
        return null;
    }

    private void handleAmazonLink(Intent data) {

        // A non-null error takes precedence, and the authorization response is read only when
        // there is none.
        Throwable error = APayError.fromIntent(data);

        if(error==null) {

            APayAuthResponse authResponse = APayAuthResponse.fromIntent(data);

            // A missing response counts as denied; GRANTED goes to the handler, and any other
            // status reports nothing.
            if (authResponse == null || authResponse.getStatus() == APayAuthResponse.Status.DENIED) {
                String message = "Account not linked";
                // getString throws IllegalStateException when the fragment is not attached, and
                // the fixed text above is kept in that case.
                try {
                    message = getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId());
                } catch (Exception e) {
                }
                Status status = new Status(StatusEnum.ACCOUNT_NOT_LINKED.getCode(), message);
                LinkWalletResponse walletResponse = new LinkWalletResponse(status);
                giveControlBackToClient(paymentCode, walletResponse);
            } else if (authResponse.getStatus() == APayAuthResponse.Status.GRANTED) {
                ((AmazonWalletS2S)linkWalletInterface).handleAuthorizationResult(data);
            }
        } else {
            String errorMessage;
            try {
                errorMessage = getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            } catch (Exception e) {
                // Falls back to the error's own message when it is non-empty, otherwise to a fixed
                // text, so the status always has a message.
                errorMessage = error.getMessage() != null && !error.getMessage().isEmpty() ? error.getMessage() : "Something went wrong";
            }

            Status status = new Status(StatusEnum.GENERIC_ERROR_CODE.getCode(), errorMessage);
            LinkWalletResponse walletResponse = new LinkWalletResponse(status);
            giveControlBackToClient(paymentCode,walletResponse);
        }
    }

    private void handleResultInOtherClass(int requestCode,int dontKeepActivityResultCode, Intent data){
        // The WeakReference lets the router reach this fragment without keeping it from being
        // garbage collected.
        PaymentResultRouter resultRouter = new PaymentResultRouter(paymentCode, new WeakReference<Fragment>(this),paymentRequest,callback);
        resultRouter.onActivityResult(requestCode,dontKeepActivityResultCode,data);
    }

    private void initiateWalletRequest() {
        linkWalletInterface = Instance.createPaymentCallbackHandler(paymentCode);
        // No handler for paymentCode ends the request with INVALID_PAYMENT_OPTION_CODE before the
        // settings check runs.
        if(linkWalletInterface == null){
            Status status = new Status(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(),getString(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getResourceId()));
            LinkWalletResponse response = new LinkWalletResponse(status);
            giveControlBackToClient(paymentCode,response);
            return;
        }
        if(isValidConditionForWalletAPIs()) {
            linkWalletInterface.dispatchWalletRequest(getContext(), callback, walletRequest, this, paymentRequest);
        } else {
            showDontKeepActivityDialog();
        }
    }

    /*
     * Wallet APIs are not called when dont keep activity is not supported,
     * except for fetching balance, unlinking and fetching bin details.
     */
    private boolean isValidConditionForWalletAPIs() {
        // For example, with the setting on and paymentCode "WAL106", walletRequest "wallet_unlink"
        // passes, but "WALLET_LINK" leads to the dialog.
        return !isDontKeepActivityNotSupported(paymentCode) || (walletRequest.equalsIgnoreCase(WALLET_REQUEST.WALLET_FETCH_BALANCE.name()) || walletRequest.equalsIgnoreCase(WALLET_REQUEST.WALLET_UNLINK.name()) || walletRequest.equalsIgnoreCase(WALLET_REQUEST.WALLET_FETCH_BIN_DETAILS.name()));
    }

    private boolean isDontKeepActivityNotSupported(String paymentCode) {
        // ALWAYS_FINISH_ACTIVITIES is the global Don't keep activities developer setting; a
        // missing value is read as 0, meaning off.
        int alwaysFinishActivitiesInt = Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        if(alwaysFinishActivitiesInt!=1) {
            return false;
        }

        // With the setting on, WAL106 counts as unsupported for every request, WAL101 only for
        // WALLET_ADD_MONEY, and any other code never.
        if(paymentCode.equalsIgnoreCase("WAL106")){
            return true;
        }
        if(paymentCode.equalsIgnoreCase("WAL101") && walletRequest.equalsIgnoreCase(WALLET_REQUEST.WALLET_ADD_MONEY.name())){
            return true;
        }
        return false;
    }

    /**
     * For a replayed RESULT_OK, WAL106 reports DONT_KEEP_ACTIVITY_ENABLED without processing the
     * data. Other codes go to onActivityResult, where request code 2003 reaches the Amazon
     * handler.
     */
    private void processWalletRequestWithDontKeepActivities(int requestCode,int dontKeepActivityResultCode, Intent data) {
        switch (paymentCode){
            case "WAL106":

                LinkWalletResponse response = new LinkWalletResponse(new Status(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getCode(), getString(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getResourceId())));
                giveControlBackToClient(paymentCode, response);
                break;
            default:
                onActivityResult(requestCode,dontKeepActivityResultCode, data);
                break;
        }
    }


    /**
     * The negative action reports DONT_KEEP_ACTIVITY_ENABLED. The positive action opens developer
     * settings with request code 0, and a RESULT_CANCELED return from there reports a cancel
     * through onActivityResult.
     */
    private void showDontKeepActivityDialog(){
        new AlertDialogBox.Builder()
                .setTitle(getString(R.string.dont_keep_activity_msg))
                .setTextNegativeAction(getString(R.string.cancel))
                .setTextPositiveAction(getString(R.string.text_system_settings))
                .setAlertDialogDoubleActionListener(new AlertDialogBox.AlertDialogDoubleActionListener() {
                    @Override
                    public void onNegativeActionAlert() {
                        Status status = new Status(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getCode(), LinkFragment.this.getString(StatusEnum.DONT_KEEP_ACTIVITY_ENABLED.getResourceId()));
                        LinkWalletResponse walletResponse = new LinkWalletResponse(status);
                        giveControlBackToClient(paymentCode, walletResponse);
                    }
                    @Override
                    public void onPositiveActionAlert() {
                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS),0);
                    }
                })
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .setNegativeActionButtonFont("Bold")
                .buildDialog(getContext());
    }


    /**
     * Exceptions thrown by the host's callback are caught and printed so they do not escape into
     * lifecycle or result handling.
     */
    private void giveControlBackToClient(String paymentCode, LinkWalletResponse response){
        try {
            if (callback != null) {
                callback.onWalletLinking(paymentCode, response);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
