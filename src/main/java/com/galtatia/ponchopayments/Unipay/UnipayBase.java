/*
 * Defines the shared base for the Unipay payment and wallet-linking flows. Subclasses implement
 * the flow steps through the four abstract methods and report every outcome through the
 * giveControlBackToClient overloads. unipaySetProperties must run first, because parsing, error
 * messages and callback routing all read the request, callbacks and context it stores. Outcomes go
 * to the payment callback when one is set, otherwise to the wallet-linking callback, so a client
 * receives exactly one of them. getUnipayResponseModel turns a raw response string into a model
 * and reports parse failures and server errors itself before returning.
 */
package com.galtatia.ponchopayments.Unipay;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;

/**
 * Base class which holds the paymentRequest and the client callbacks
 * <p>
 * Parses Unipay responses and passes results and errors back to the client
 */

public abstract class UnipayBase {
    /**
     * Supplies the payment option whose code, label and gateway appear in every wallet callback
     * and parsing-error message.
     */
    public PaymentRequest paymentRequest;
    /**
     * Notified only when paymentCallback is null, so setting both sends every result to the
     * payment callback alone.
     */
    public LinkWalletCallback linkWalletCallback;
    public PaymentCallback paymentCallback;
    /**
     * Held weakly so this object does not keep the Context alive; once it is collected, get()
     * returns null and message lookups fail.
     */
    public WeakReference<Context> context;

    public abstract void startUnipayPaymentFlow();

    public abstract void redirectionToPaymentMethodSuccess(Intent intent);

    public abstract void unipayResponseHandling(String url, int unipayResponseType);

    public abstract void checkPaymentPending(UnipayResponseModel unipayResponseModel, String orderId);

    /**
     * Parses the given string as JSON into a UnipayResponseModel. The model is returned even after
     * its meta has been reported to the client, so callers can tell success from a server error
     * only by checking getMeta().
     */
    public UnipayResponseModel getUnipayResponseModel(String url) {

        UnipayResponseModel responseModel = null;
        // Gson throws on malformed JSON; catching it leaves responseModel null, which the next
        // check reports as a parsing error.
        try {
            responseModel = new Gson().fromJson(url, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseModel == null) {
            // With both arguments null, the three-argument overload takes its parsing-error
            // branch, which names the payment option's label in the message.
            giveControlBackToClient(null, null, true);
        } else if (responseModel.getMeta() != null) {
            giveControlBackToClient(null, responseModel.getMeta(), true);
        }
        return responseModel;
    }


    /**
     * Picks the error code from meta, else the generic code, and the message from meta, else the
     * model's message, else the generic string resource. For example, meta with code 400 and an
     * empty message yields 400 plus the generic text, and two null arguments yield the
     * parsing-error code.
     */
    public void giveControlBackToClient(UnipayResponseModel unipayResponseModel, Meta meta, boolean isPaymentFlow) {
        try {
            int errorCode;
            String errorString;
            if (unipayResponseModel != null || meta != null) {
                if (meta == null) {
                    errorCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                } else {
                    errorCode = meta.getCode();
                }
                if (meta == null) {
                    if (unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty()) {
                        errorString = unipayResponseModel.getMessage();
                    } else {
                        errorString = context.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                    }
                } else {
                    if (meta.getMessage() != null && !meta.getMessage().isEmpty()) {
                        errorString = meta.getMessage();
                    } else {
                        errorString = context.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                    }
                }
            } else {
                errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                // The option label is substituted into the parsing-error string resource as a
                // format argument.
                errorString = context.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
            }

            if (paymentCallback != null) {
                paymentCallback.onError(errorCode, errorString);
            } else if (linkWalletCallback != null) {
                Status status = new Status(errorCode, errorString);
                // In a payment flow the wallet response carries the UNLINKED_BALANCE marker;
                // otherwise that field is an empty string.
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, isPaymentFlow ? PaymentConstants.UNLINKED_BALANCE : "", isPaymentFlow);
                linkWalletCallback.onWalletLinking(getPaymentOptionCode(), linkWalletResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same code and message selection as the overload above, but sends the wallet
     * callback a response that carries only the status.
     */
    public void giveControlBackToClient(UnipayResponseModel unipayResponseModel, Meta meta) {
        try {
            int errorCode;
            String errorString;
            if (unipayResponseModel != null || meta != null) {
                if (meta == null) {
                    errorCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                } else {
                    errorCode = meta.getCode();
                }
                if (meta == null) {
                    if (unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty()) {
                        errorString = unipayResponseModel.getMessage();
                    } else {
                        errorString = context.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                    }
                } else {
                    if (meta.getMessage() != null && !meta.getMessage().isEmpty()) {
                        errorString = meta.getMessage();
                    } else {
                        errorString = context.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                    }
                }
            } else {
                errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                errorString = context.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
            }

            if (paymentCallback != null) {
                paymentCallback.onError(errorCode, errorString);
            } else if (linkWalletCallback != null) {
                Status status = new Status(errorCode, errorString);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                linkWalletCallback.onWalletLinking(getPaymentOptionCode(), linkWalletResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a StatusEnum into its numeric code and its string resource resolved through the stored
     * context.
     */
    public void giveControlBackToClient(StatusEnum error) {
        try {
            if (paymentCallback != null) {
                paymentCallback.onError(error.getCode(), context.get().getString(error.getResourceId()));
            } else if (linkWalletCallback != null) {
                Status status = new Status(error.getCode(), context.get().getString(error.getResourceId()));
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                linkWalletCallback.onWalletLinking(getPaymentOptionCode(), linkWalletResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the caller's code and message through unchanged, without touching any resources.
     */
    public void giveControlBackToClient(int errorCode, String message) {
        try {
            if (paymentCallback != null) {
                paymentCallback.onError(errorCode, message);
            } else if (linkWalletCallback != null) {
                Status status = new Status(errorCode, message);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                linkWalletCallback.onWalletLinking(getPaymentOptionCode(), linkWalletResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Delivers a ready-made wallet result; a payment callback, even when set, is not called here.
     */
    public void giveControlBackToClient(LinkWalletResponse linkWalletResponse) {
        try {
            if (linkWalletCallback != null) {
                linkWalletCallback.onWalletLinking(getPaymentOptionCode(), linkWalletResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The success path reaches only the payment callback; wallet linking reports success through
     * the LinkWalletResponse overload.
     */
    public void giveControlBackToClient(String orderId) {
        try {
            if (paymentCallback != null) {
                paymentCallback.onSuccess(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs paymentRequest and its payment option to be non-null, so unipaySetProperties must have
     * run before any wallet callback is fired.
     */
    private String getPaymentOptionCode() {
        return paymentRequest.getPaymentOption().getCode();
    }

    /**
     * Stores the request, both callbacks and a weak reference to the context, then hands the same
     * request to PaymentAPIs.initRequestCreator. Call this before any other method in this class.
     */
    public void unipaySetProperties(PaymentRequest paymentRequest, LinkWalletCallback walletCallback, PaymentCallback paymentCallback, Context context) {
        this.paymentRequest = paymentRequest;
        this.linkWalletCallback = walletCallback;
        this.paymentCallback = paymentCallback;
        this.context = new WeakReference<>(context);
        PaymentAPIs.initRequestCreator(this.paymentRequest);
    }


}
