package com.galtatia.ponchopayments.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

/**
 * <p>Utility Functions For Callback</p>
 */
public class CallbackUtils {

    /**
     * @param errorInterfaceCB Receives the status when the fragment is a payment fragment
     * @param shouldResetUI   User wants to retry
     *
     *                        <p> This method is use for dispatching status and response code </p>
     *                        <p> As every fragment may have different implementation , we have kept this method to handle general callback response</p>
     *                        <p>Response code <b>213</b> for Retry</p>
     *                        <p> Response code <b>212</b> for Not want to retry  </p>
     */
    public static void dispatchStatusCallback(Fragment fragment, Context context, String walletCode, LinkWalletCallback linkWalletCB, PaymentCallback errorInterfaceCB,
                                              boolean shouldResetUI) {
        // Any exception here, such as a null context or a null callback for the matching fragment
        // type, is printed and swallowed, so no callback fires.
        try {
            int code;
            String description;
            // false maps to 212 (CHANGED_MIND) and true to 213 (KEEP_LOADER); the message text is
            // resolved from the string resource before the fragment type is checked.
            if (!shouldResetUI) {
                code = StatusEnum.CHANGED_MIND.getCode();
                description = context.getString(StatusEnum.CHANGED_MIND.getResourceId());
            } else {
                code = StatusEnum.KEEP_LOADER.getCode();
                description = context.getString(StatusEnum.KEEP_LOADER.getResourceId());
            }

            // Only the callback matching the fragment type is used, so the other may be null; any
            // other kind of fragment gets no callback at all.
            if (fragment instanceof PaymentFragment) {
                errorInterfaceCB.onError(code, description);
            } else if (fragment instanceof LinkFragment) {
                Status status = new Status(code, description);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                linkWalletCB.onWalletLinking(walletCode, linkWalletResponse);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
