package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Google Pay payment sheet. It takes no money: it returns at once as a payment
 * the user cancelled.
 */
public class GooglePayPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
