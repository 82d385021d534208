package com.galtatia.ponchopayments.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galtatia.ponchopayments.utils.CommonUtils;

/**
 * Opened by the Amazon Pay SDK (through the cancel intent that ProxyActivity hands it) when the
 * user leaves the charge page. It records "null" as the outcome, which ProxyActivity reads on
 * resume as a cancelled charge.
 */
public class CancelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setValue(this, "APayRes", "null");
        finish();
    }
}
