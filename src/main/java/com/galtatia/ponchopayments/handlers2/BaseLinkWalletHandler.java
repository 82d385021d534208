/*
 * Base class for wallet-linking handlers: it holds the request, the two callbacks and a context,
 * and reports results and errors back to callers. `init` stores these and registers the request
 * with `PaymentApi`. Every error path sends the outcome to the `PaymentCallback` listener when one
 * is set. Otherwise it goes to the `LinkWalletCallback`, as a `Status` wrapped in a
 * `LinkWalletResponse` and tagged with the payment code. `parseResponse` turns server JSON into a
 * model and reports failures through `notifyErrorWithFlag`. Every notify method catches and prints
 * its own exceptions, so a reporting failure never reaches the caller.
 */
package com.galtatia.ponchopayments.handlers2;

import android.content.Context;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.CardOptions;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;

public abstract class BaseLinkWalletHandler {
    /**
     * Held weakly so the handler does not keep the Context alive; if `get()` returns null, string
     * lookups throw inside the notify methods and are caught and printed there.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Checked first in every error path, so when both callbacks are set, `callback` receives no
     * errors.
     */
    protected PaymentCallback listener;
    protected LinkWalletCallback callback;
    protected PaymentRequest paymentRequest;

    private String getPaymentCode() {
        // A `CardOptions` request reports "card" without reading the payment option; any other
        // request takes the code from its payment option.
        String code = this.paymentRequest instanceof CardOptions ? "card" : this.paymentRequest.getPaymentOption().getCode();
        return code;
    }

    /**
     * Reports a ready-made code and message; unlike the other error paths, it needs no Context
     * lookup.
     */
    protected void notifyError(int errorCode, String errorMessage) {
        try {
            String errorType;
            if (this.listener != null)
                this.listener.onError(errorCode, errorMessage);
            else if (this.callback != null) {
                errorType = this.getPaymentCode();
                Status status = new Status(errorCode, errorMessage);
                LinkWalletResponse response = new LinkWalletResponse(status);
                this.callback.onWalletLinking(errorType, response);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void notifyErrorFromResponse(UnipayResponseModel responseModel, Meta meta) {
        try {
            String errorType;
            int errorCode;
            String errorMessage;
            // Neither a model nor meta means the body could not be read, so the parsing-error
            // string is formatted with the payment option's label.
            if (responseModel == null && meta == null) {
                errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                errorMessage = this.contextRef.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), new Object[]{this.paymentRequest.getPaymentOption().getLabel()});
            } else {
                // Meta takes precedence: its code and message are used when present, otherwise the
                // generic code and the model's message. A blank message falls back to the generic
                // string resource; for example, meta with code 401 and an empty message yields 401
                // plus the generic text.
                if (meta == null)
                    errorCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                else
                    errorCode = meta.getCode();
                boolean messageEmpty;
                if (meta == null) {
                    messageEmpty = responseModel.getMessage() == null || responseModel.getMessage().isEmpty();
                    if (!messageEmpty)
                        errorMessage = responseModel.getMessage();
                    else
                        errorMessage = this.contextRef.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                } else {
                    messageEmpty = meta.getMessage() == null || meta.getMessage().isEmpty();
                    if (!messageEmpty)
                        errorMessage = meta.getMessage();
                    else
                        errorMessage = this.contextRef.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                }
            }
            if (this.listener != null)
                this.listener.onError(errorCode, errorMessage);
            else if (this.callback != null) {
                errorType = this.getPaymentCode();
                Status status = new Status(errorCode, errorMessage);
                LinkWalletResponse response = new LinkWalletResponse(status);
                this.callback.onWalletLinking(errorType, response);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Success responses go only to `callback`; a handler with only `listener` set gets nothing
     * here.
     */
    protected void notifyResponse(LinkWalletResponse response) {
        try {
            if (this.callback != null) {
                String paymentCode = this.getPaymentCode();
                this.callback.onWalletLinking(paymentCode, response);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Must run before any notify method, since they all read these fields;
     * `PaymentApi.setPaymentRequest` is a static call, so it shares the request outside this
     * instance.
     */
    protected void init(PaymentRequest paymentRequest, LinkWalletCallback callback, PaymentCallback listener, Context context) {
        this.paymentRequest = paymentRequest;
        this.callback = callback;
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
        PaymentApi.setPaymentRequest(this.paymentRequest);
    }

    /**
     * The message comes from the enum's string resource, so `contextRef` must still hold a live
     * Context.
     */
    protected void notifyStatusError(StatusEnum statusEnum) {
        try {
            Status status;
            if (this.listener != null)
                this.listener.onError(statusEnum.getCode(), this.contextRef.get().getString(statusEnum.getResourceId()));
            else if (this.callback != null) {
                String errorType = this.getPaymentCode();
                status = new Status(statusEnum.getCode(), this.contextRef.get().getString(statusEnum.getResourceId()));
                LinkWalletResponse response = new LinkWalletResponse(status);
                this.callback.onWalletLinking(errorType, response);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Delivered only to `listener`; `callback` has no success path in this method.
     */
    protected void notifySuccess(String successData) {
        try {
            if (this.listener != null)
                this.listener.onSuccess(successData);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resolves the code and message exactly as `notifyErrorFromResponse` does, but the callback
     * response also carries a type string and the flag itself.
     */
    protected void notifyErrorWithFlag(UnipayResponseModel responseModel, Meta meta, boolean fromDeviceNumber) {
        try {
            String errorType;
            int errorCode;
            String errorMessage;
            if (responseModel == null && meta == null) {
                errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                errorMessage = this.contextRef.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), new Object[]{this.paymentRequest.getPaymentOption().getLabel()});
            } else {
                if (meta == null)
                    errorCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                else
                    errorCode = meta.getCode();
                boolean messageEmpty;
                if (meta == null) {
                    messageEmpty = responseModel.getMessage() == null || responseModel.getMessage().isEmpty();
                    if (!messageEmpty)
                        errorMessage = responseModel.getMessage();
                    else
                        errorMessage = this.contextRef.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                } else {
                    messageEmpty = meta.getMessage() == null || meta.getMessage().isEmpty();
                    if (!messageEmpty)
                        errorMessage = meta.getMessage();
                    else
                        errorMessage = this.contextRef.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                }
            }
            if (this.listener != null)
                this.listener.onError(errorCode, errorMessage);
            else if (this.callback != null) {
                // With `fromDeviceNumber` true, the response type is "-999"; with false, it is an
                // empty string. The listener path ignores the flag.
                if (fromDeviceNumber)
                    errorType = "-999";
                else
                    errorType = "";
                this.callback.onWalletLinking(this.getPaymentCode(),
                        new LinkWalletResponse(new Status(errorCode, errorMessage), errorType, fromDeviceNumber));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Gson returns null for null or empty input, and a parse exception also leaves the model null.
     * Both cases are reported as a parsing error with the flag set.
     */
    protected UnipayResponseModel parseResponse(String responseJson) {
        UnipayResponseModel responseModel = null;
        try {
            responseModel = new Gson().fromJson(responseJson, UnipayResponseModel.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Any non-null meta is treated as an error and reported, yet the model is still returned;
        // callers must check `getMeta()` themselves before treating the result as success.
        if (responseModel == null)
            this.notifyErrorWithFlag(null, null, true);
        else if (responseModel.getMeta() != null)
            this.notifyErrorWithFlag(null, responseModel.getMeta(), true);
        return responseModel;
    }
}
