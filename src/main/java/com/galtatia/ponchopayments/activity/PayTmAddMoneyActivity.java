/*
 * Loads a wallet add-money page in a WebView by POSTing order fields from a JSON bill passed in
 * the launching intent, then watches for the bill's callback URL. When the callback page finishes
 * loading, injected JavaScript reads the response element's HTML and hands it to a JavaScript
 * bridge, which sets the activity result and closes the screen. A static counter shared by the
 * page callbacks tracks callback-URL loads, so a second arrival closes the screen instead of
 * reporting again.
 */
package com.galtatia.ponchopayments.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.galtatia.models.paytm.PayTmBill;
import com.galtatia.R;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.ThemeResources;
import com.galtatia.progressview.IndeterminateCircularProgress;

public class PayTmAddMoneyActivity extends GaltatiaProjectActivity {

    // Counts page loads of the callback URL; a second load closes the screen.
    private static int redirectCount;
    private WebView webView;
    private RelativeLayout progressLayout;
    private PayTmBill bill;
    private Handler handler;
    private String addMoneyData;

    /**
     * Closes the screen with whatever result returnResult set, if any, and plays a slide animation
     * that mirrors the one used on entry.
     */
    @Override
    public void onBackPressed() {

        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is static, so it is reset here to stop a count left by an earlier instance
        // of this screen from carrying over.
        redirectCount = 0;
        addMoneyData = getIntent().getStringExtra("paytm_add_money");
        // The raw JSON is also kept in addMoneyData so that returnResult can send it back
        // unchanged alongside the response.
        bill = new Gson().fromJson(addMoneyData, PayTmBill.class);
        setContentView(R.layout.activity_generalized_web_view);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        applyProgressTheme();
        webView = CommonUtils.genericView(this, R.id.webview1);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);
        webView.setWebViewClient(new PageWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The fields are joined as key=value pairs separated by '&', for example
        // REQUEST_TYPE=A&MID=B, with each value inserted exactly as its getter returns it. If a
        // getter throws, the catch leaves postData holding only the pairs built before it.
        String postData = "";
        try {
            postData = "REQUEST_TYPE=" + bill.getREQUEST_TYPE();
            postData = postData + "&MID=" + bill.getMID();
            postData = postData + "&ORDER_ID=" + bill.getORDER_ID();
            postData = postData + "&CUST_ID=" + bill.getCUST_ID();
            postData = postData + "&TXN_AMOUNT=" + bill.getTXN_AMOUNT();
            postData = postData + "&CHANNEL_ID=" + bill.getCHANNEL_ID();
            postData = postData + "&INDUSTRY_TYPE_ID=" + bill.getINDUSTRY_TYPE_ID();
            postData = postData + "&WEBSITE=" + bill.getWEBSITE();
            postData = postData + "&SSO_TOKEN=" + bill.getSSO_TOKEN();
            postData = postData + "&CALLBACK_URL=" + bill.getCALLBACK_URL();
            postData = postData + "&CHECKSUMHASH=" + bill.getCHECKSUMHASH();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        webView.postUrl(String.format(PaymentConstants.ENDPOINT_GET_PAYTM_EXPRESS_PAYMENT, bill.getORDER_ID()), postData.getBytes());
        // Page scripts see this bridge as window.PayTmAddMoney. onPaymentDone is the method the
        // injected callback script calls, and processHTML does nothing.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPaymentDone(final String responseJson) {
                returnResult(responseJson);
            }

            @JavascriptInterface
            public void processHTML(String html) {
            }
        }, "PayTmAddMoney");

        // The handler is created on the main thread, so the delayed onBackPressed in returnResult
        // runs there, even though bridge methods are invoked off the UI thread.
        handler = new Handler();
    }

    /**
     * Returns the page response, the original bill JSON and the caller's request code (0 if
     * absent) in a RESULT_OK intent, then closes the screen after a 1 ms post.
     */
    private void returnResult(String paytmAddMoneyResponse) {
        Intent intent = new Intent();
        intent.putExtra("paytm_add_money_response", paytmAddMoneyResponse);
        intent.putExtra("paytm_add_money", addMoneyData);
        intent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
        setResult(RESULT_OK, intent);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1);
    }

    private void applyProgressTheme() {
        IndeterminateCircularProgress progressView = CommonUtils.genericView(this, R.id.circular_progress);
        progressView.setOuterColor(getResources().getColor(ThemeResources.getProgressColor()));
        progressView.setImgRes(getResources().getDrawable(ThemeResources.getProgressDrawable()));
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Only the first callback-URL load is handled. At a count of 1 the response is pulled
            // from the page, and above 1 the screen is closed. The spinner is hidden in both
            // cases.
            if (redirectCount <= 1) {
                super.onPageFinished(view, url);
                if (url.equalsIgnoreCase(bill.getCALLBACK_URL())) {
                    // Reads the innerHTML of the element with id paytm_response and passes it to
                    // the bridge, which calls returnResult.
                    view.loadUrl("javascript:window.PayTmAddMoney.onPaymentDone" +
                            "(document.getElementById('paytm_response').innerHTML);");
                }
            } else {
                onBackPressed();
            }
            progressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The count is raised when a page starts, so onPageFinished for the same load already
            // sees the new value. For example, the first callback load makes it 1 and proceeds,
            // while a second makes it 2, resets it to 0 and closes the screen.
            if (url.equalsIgnoreCase(bill.getCALLBACK_URL()))
                redirectCount++;
            if (redirectCount <= 1) {
                super.onPageStarted(view, url, favicon);
            } else {
                redirectCount = 0;
                onBackPressed();
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hides the spinner so that a failed load does not leave it on screen.
            progressLayout.setVisibility(View.GONE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading at all.
            handler.cancel();
        }
    }
}
