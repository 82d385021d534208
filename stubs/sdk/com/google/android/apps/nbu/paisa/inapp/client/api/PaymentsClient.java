package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Google Pay in-app SDK's PaymentsClient (the SDK is allow-listed, not served by
 * the registry here). Only the members the app calls. No Google Pay app is here, so it is never
 * ready to pay, and a payment it is asked for comes back cancelled: no money taken.
 */
public class PaymentsClient {

    PaymentsClient() {
    }

    /**
     * Whether Google Pay can take this payment on the device: always false here.
     */
    public Task<Boolean> isReadyToPay(Context context, String isReadyToPayRequestJson) {
        return Tasks.forResult(false);
    }

    /**
     * Opens the stand-in payment screen, which answers RESULT_CANCELED under the given request
     * code.
     */
    public void loadPaymentData(Fragment fragment, String paymentDataRequestJson, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), GooglePayPaymentActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
