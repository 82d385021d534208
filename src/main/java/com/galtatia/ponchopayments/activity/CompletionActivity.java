package com.galtatia.ponchopayments.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galtatia.ponchopayments.utils.CommonUtils;

/**
 * Opened by the Amazon Pay SDK (through the completion intent that ProxyActivity hands it) when a
 * charge page finishes. It records the result URI as the outcome, which ProxyActivity returns on
 * resume; with no URI it records "null", a cancelled charge.
 */
public class CompletionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getData() != null ? getIntent().getData().toString() : "null";
        CommonUtils.setValue(this, "APayRes", result);
        finish();
    }
}
