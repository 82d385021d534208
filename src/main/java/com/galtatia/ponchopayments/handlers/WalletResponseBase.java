/*
 * Shared reply handling for wallet handlers, turning a lost connection or a status-only server
 * reply into a LinkWalletResponse or a payment error. The internet-error path is chosen by the
 * fragment's type, and the status path by the meta code. Link-screen results are passed to
 * notifyResponse, while payment-screen internet errors go straight to the payment callback.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentErrorListener;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.vouchers.BaseWalletFragment;

import org.json.JSONObject;

public abstract class WalletResponseBase extends BaseWalletFragment implements OkHttpTaskListener, PaymentErrorListener
        , PaymentInterface {
    /**
     * Written by parseStatusResponse and left set afterwards, so subclasses in the package can
     * read the last status.
     */
    int statusCode;
    String statusMessage;

    /**
     * A fragment that is neither a link nor a payment fragment gets no report. The payment branch
     * needs a non-null payment callback.
     */
    void handleInternetError(LinkWalletCallback walletCallback, PaymentCallback paymentCallback,
                             Fragment fragment, Context context) {
        if (fragment instanceof LinkFragment) {
            com.galtatia.ponchopayments.models.Status status = new com.galtatia.ponchopayments.models.Status(StatusEnum
                    .INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE
                    .getResourceId()));
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
            notifyResponse(linkWalletResponse);
        } else if (fragment instanceof PaymentFragment) {
            paymentCallback.onError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum
                    .INTERNET_ERROR_CODE.getResourceId()));
        }
    }

    /**
     * Only meta code 200 counts as success; its message falls back to the success string when the
     * server sends none. The response always carries the balance value "-999" plus the success
     * flag. Malformed JSON or a missing "meta" object gives a parsing-error status instead.
     */
    void parseStatusResponse(String response, Context context, LinkWalletCallback walletCallback,
                             String code) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            Meta meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            boolean isSuccess = false;
            if (meta != null && meta.getCode() == 200) {
                statusCode = StatusEnum.SUCCESS_CODE.getCode();
                statusMessage = meta.getMessage() == null ? context.getString(StatusEnum.SUCCESS_CODE
                        .getResourceId()) : meta.getMessage();
                isSuccess = true;
            } else {
                // With no meta the generic error code and string are used; otherwise the server's
                // code and message are passed through as they are.
                statusCode = meta != null ? meta.getCode() : StatusEnum.GENERIC_ERROR_CODE.getCode();
                statusMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE
                        .getResourceId()) : meta.getMessage();
            }
            com.galtatia.ponchopayments.models.Status status = new com.galtatia.ponchopayments.models
                    .Status(statusCode, statusMessage);
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, "-999", isSuccess);
            notifyResponse(linkWalletResponse);
        } catch (org.json.JSONException e) {
            com.galtatia.ponchopayments.models.Status status = new com.galtatia.ponchopayments.models.Status(StatusEnum
                    .PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE
                    .getResourceId()));
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
            notifyResponse(linkWalletResponse);
        }
    }
}
