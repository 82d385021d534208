package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the PhonePe app's payment screen that the SDK's intent opens. No PhonePe app is
 * here to pay with, so it answers at once as a payment the user backed out of: RESULT_CANCELED,
 * no money taken.
 */
public class PhonePeTransactionActivity extends Activity {

    static final String EXTRA_URL = "phonepe_request_url";
    static final String EXTRA_DATA = "phonepe_request_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
