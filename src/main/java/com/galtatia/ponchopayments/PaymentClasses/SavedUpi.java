package com.galtatia.ponchopayments.PaymentClasses;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.activity.AxisPopupActivity;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;

/**
 * Class : SavedUpi
 * Use : This class is for Unipay Saved UPI Payment mode.
 This class manages the unlink and pay for saved VPAs.
 It displays the Axis popup activity for final payment of the order.
 */
public class SavedUpi extends UnipayBase implements PaymentHandler, PaymentCallbackHandler, OkHttpTaskListener {

    public Context context;
    public Fragment fragment;

    /**
     * Only the unlink request type is handled. Any other type ends at once with a generic error.
     */
    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback linkWalletCallback, String requestType,
                                            Fragment fragment, PaymentRequest paymentRequest) {

        //Initiating the class variables
        this.context = context;
        // Fields are set before unipaySetProperties and the API calls, because the response
        // handlers read context, fragment and paymentRequest later.
        this.fragment = fragment;
        this.linkWalletCallback = linkWalletCallback;
        this.paymentRequest = paymentRequest;

        //Initiating unipay variables
        unipaySetProperties(paymentRequest, linkWalletCallback, null, context);

        //If unlink wallet is called, go to unlink wallet else give failed callback and finish
        if (requestType.equals(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {

            //Calling unlink wallet API
            unlinkWallet();
        } else {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
        }
    }

    /**
     * This function handles unlink API response
     */
    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {
        //Unlink API is success, return a success link wallet response
        if (unipayResponseModel.getSuccess()!=null && unipayResponseModel.getSuccess()) {
            // This is the default message. The server message replaces it only when that message
            // is non-empty.
            String msg = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            if (unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty()) {
                msg = unipayResponseModel.getMessage();
            }
            Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), msg);
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true);
            giveControlBackToClient(linkWalletResponse);
        } else {
            //Unlinking wallet returns failed status
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
        }
    }

    /**
     * This function handles check linking API response
     */
    public final void handleCheckLinkingResponse(UnipayResponseModel unipayResponseModel) {
        //Customer is eligible, initiate collect for saved UPI
        if (unipayResponseModel.getEligible()!=null && unipayResponseModel.getEligible()) {
            // Eligibility decides the next step. Eligible customers get a collect request;
            // everyone else gets an ACCOUNT_NOT_ELIGIBLE failure naming "this UPI ID".
            initiateCollectPayment();
        } else {
            //Customer not eligible, return failed callback
            giveControlBackToClient(StatusEnum.ACCOUNT_NOT_ELIGIBLE.getCode(),
                    context.getResources().getString(StatusEnum.ACCOUNT_NOT_ELIGIBLE.getResourceId(), "this UPI ID"));
        }
    }

    /**
     * This function handles Initiate Payment API response
     */
    public final void handleInitiatePaymentResponse(UnipayResponseModel unipayResponseModel) {

        //Check merchant id of response to open Axis UI
        if (unipayResponseModel.getSuccess()!=null && unipayResponseModel.getSuccess() &&
                unipayResponseModel.getMerchant_order_id() != null && !unipayResponseModel.getMerchant_order_id().isEmpty()) {
            // Timer value passed to AxisPopupActivity when the response carries no ttl.
            int ttl = 180;
            if (unipayResponseModel.getData() != null && unipayResponseModel.getData().getTtl() != null) {
                ttl = unipayResponseModel.getData().getTtl().intValue();
            }

            // Reached only when success is true and merchant_order_id is non-empty. The popup's
            // result comes back to the fragment under 6002, the same number used for the
            // initiate-payment API call.
            Intent intent = new Intent(context, AxisPopupActivity.class);
            intent.putExtra("axis_merchant_txn_id", unipayResponseModel.getMerchant_order_id());
            intent.putExtra("axis_timer", ttl);
            fragment.startActivityForResult(intent,
                    6002);
        } else {
            //Payment failed or merchant_order_id is absent in response, return failed callback
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    // Handles check pending response(not used in this mode)
    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String jsonResponse) {
        //Do Nothing
    }

    // Handles response after redirecting to payment method(not used in this mode)
    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
        //Do Nothing
    }

    /**
     * Handles the network error
     */
    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {

        StatusEnum statusEnum = StatusEnum.INTERNET_ERROR_CODE;
        int code = statusEnum.getCode();
        String msg = context.getString(statusEnum.getResourceId());

        // The link-wallet screen expects a LinkWalletResponse, while payment flows get the plain
        // code and message.
        if (fragment instanceof LinkFragment) {
            //Return Link wallet response
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(new Status(code, msg));
            giveControlBackToClient(linkWalletResponse);
        } else {
            giveControlBackToClient(code, msg);
        }
    }

    /**
     * Responsible for how of Unipay response will be handled for the request code
     */
    @Override
    public void unipayResponseHandling(String response, int what) {
        // If no model comes back, nothing is dispatched and no callback reaches the client.
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {
            // Handling other actions by request code
            switch (what) {
                // Request codes are 6000 for unlink, 6001 for check linking and 6002 for initiate
                // payment. Any other code is ignored.
                case 6000:
                    //Unipay unlink response
                    handleUnlinkResponse(unipayResponseModel);
                    break;
                case 6001:
                    //Unipay Check linking response
                    handleCheckLinkingResponse(unipayResponseModel);
                    break;
                case 6002:
                    //Unipay initiate payment response
                    handleInitiatePaymentResponse(unipayResponseModel);
                    break;
            }
        }
    }

    /**
     * This function unlinks the user wallet via making s2s query
     */

    public void unlinkWallet() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("upi_flow_type", "intent");
        parameters.put("channel", "android");
        // The saved VPA is carried in the payment option's label. The same value is sent as
        // customer_vpa by checkLinking and initiateCollectPayment.
        parameters.put("upi_id", paymentRequest.getPaymentOption().getLabel());

        //Making s2s call through Payment API's to do unlink of wallet
        PaymentAPIs.unlinkWallet(context, this, paymentRequest.getAuthToken(),
                6000, "s2s", "unlink",
                parameters, paymentRequest );

    }

    /**
     * This function check if user wallet is already linked via making s2s query
     */
    public final void checkLinking() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("customer_vpa", paymentRequest.getPaymentOption().getLabel());

        //Making s2s call through Payment API's to do check linking of wallet
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(),
                6001, "s2s", "check_linking",
                parameters, paymentRequest);
    }

    /**
     * This function initiates the collect request against already linked VPA
     */
    public final void initiateCollectPayment() {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("upi_flow_type", "collect");
        parameters.put("customer_vpa", paymentRequest.getPaymentOption().getLabel());
        //Making s2s call through Payment API's to do collect
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(),
                6002, "s2s",
                "initiate_payment", parameters);
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int what, String error) {
        // Every request made by this class returns here and is routed by the request code it was
        // sent with.
        unipayResponseHandling(result, what);
    }

    @Override
    public void startPayment(PaymentCallback paymentCallback,
                                     Fragment fragment, Context ctx, PaymentRequest paymentRequest) {
        //Initiating the class variables
        this.context = ctx;
        // Fields are assigned before unipaySetProperties and the flow start, since checkLinking
        // and the handlers depend on them.
        this.fragment = fragment;
        this.paymentCallback = paymentCallback;
        this.paymentRequest = paymentRequest;

        //Initiating unipay variables
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        //Starting the Unipay payment flow
        startUnipayPaymentFlow();

    }


    @Override
    public void startUnipayPaymentFlow() {
        // A saved-UPI payment always begins with the linking check. The collect request follows
        // only if that check reports eligible.
        checkLinking();
    }
}
