package com.amazon.apay.hardened.external;

import android.app.PendingIntent;
import android.content.Intent;

import com.amazon.apay.hardened.external.model.APayAuthResponse;
import com.amazon.apay.hardened.external.model.APayRequestContext;

/**
 * Stand-in for the Amazon Pay hardened SDK's AmazonPayManager (the SDK is not served by the
 * registry here). Only the members the app calls. It links no account and takes no money: the
 * authorization comes back refused and a charge comes back cancelled.
 */
public final class AmazonPayManager {

    private AmazonPayManager() {
    }

    /**
     * An intent that opens the stand-in authorization screen, which answers at once that the user
     * refused the link (APayAuthResponse status DENIED).
     */
    public static Intent getAuthorizationIntent(APayRequestContext requestContext, String codeChallenge) {
        Intent intent = new Intent(requestContext.getActivity(), APayAuthorizationActivity.class);
        intent.putExtra(APayAuthResponse.EXTRA_STATUS, APayAuthResponse.Status.DENIED.name());
        return intent;
    }

    /**
     * Where the SDK would open the charge page in a custom tab, answers as a charge the user
     * cancelled: the request's cancel intent is sent.
     */
    public static void charge(APayRequestContext requestContext, String chargeUrl) {
        PendingIntent cancelIntent = requestContext.getCancelIntent();
        if (cancelIntent == null) {
            return;
        }
        try {
            cancelIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
