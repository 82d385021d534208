package com.amazon.apay.hardened.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.apay.hardened.external.model.APayAuthResponse;

/**
 * Stand-in for the Amazon Pay sign-in screen that the SDK's authorization intent opens. It signs
 * nobody in: it returns at once with the refusal that getAuthorizationIntent put in its extras.
 */
public class APayAuthorizationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(APayAuthResponse.EXTRA_STATUS, getIntent().getStringExtra(APayAuthResponse.EXTRA_STATUS));
        setResult(RESULT_OK, result);
        finish();
    }
}
