/*
 * Starts an Amazon Pay charge for the URL passed as APayURL, then waits across resumes for a
 * result string stored under the APayRes key. The key is cleared on create. Once onResume finds it
 * non-empty, the activity finishes with RESULT_OK and the value parsed as the intent data, or with
 * RESULT_CANCELED when the stored text is "null". Without APayURL it cancels at once.
 */
package com.galtatia.ponchopayments.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.amazon.apay.hardened.external.model.APayRequestContext;
import com.galtatia.ponchopayments.utils.CommonUtils;

public class ProxyActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first means a value left from an earlier charge is not read as this one's
        // result.
        CommonUtils.setValue(this, "APayRes", "");
        if (getIntent().hasExtra("APayURL")) {

            String actionUrl = getIntent().getStringExtra("APayURL");
            CustomTabsIntent customTabsIntent =
                    new CustomTabsIntent.Builder()
                            .setToolbarColor(Color.BLACK)
                            .build();

            // Completion and cancel are routed to CompletionActivity and CancelActivity through
            // pending intents, and the custom tab gets a black toolbar.
            APayRequestContext context = APayRequestContext.create(
                    this,
                    "MERCHANT_ID",
                    PendingIntent.getActivity(this, 0, new Intent(this, CompletionActivity.class), PendingIntent.FLAG_MUTABLE),
                    PendingIntent.getActivity(this, 0, new Intent(this, CancelActivity.class), PendingIntent.FLAG_MUTABLE),
                    customTabsIntent
            );

            if (actionUrl == null) {
                onBackPressed();
                return;
            }

            AmazonPayManager.charge(context, actionUrl);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String apayRes =  CommonUtils.getValue(ProxyActivity.this,"APayRes", "");
        // An empty value means no outcome yet, so the activity keeps waiting; this also covers the
        // first resume right after onCreate cleared the key.
        if (!apayRes.isEmpty()) {

            if (!apayRes.equals("null")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(apayRes));
                setIntent(intent);
                // Cleared again so a later resume cannot reuse this result.
                CommonUtils.setValue(this,"APayRes", "");
                setResult(RESULT_OK, getIntent());
            }
            else
                setResult(RESULT_CANCELED);
            finish();
        }
    }
}
