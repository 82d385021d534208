/*
 * Shows a payment page in a WebView and hands its outcome back to the calling activity as a
 * result. onCreate reads either a JSON map of payment parameters or a forwarded response object
 * from the intent, then loads the target page by GET or by POST. When a finished page's URL
 * contains the success or failure URL, the page client injects script that passes the result
 * element's inner HTML to the JavaScript bridge, and the bridge callback calls returnResult.
 * returnResult sets the result extras and posts a back press that closes the screen. The payment
 * request comes from an activity-scoped view model and is kept current by an observer.
 */
package com.galtatia.ponchopayments;

import com.galtatia.util.LogUtils;
import com.galtatia.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.ponchopayments.activity.GaltatiaProjectActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentParamKey;
import com.galtatia.ponchopayments.utils.UIConstants;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.lang.reflect.Type;
import java.util.HashMap;


public class GeneralizedWebViewActivity extends GaltatiaProjectActivity {

    public PaymentViewModel paymentViewModel;
    public static final String logTag = LogUtils.makeLogTag(GeneralizedWebViewActivity.class.getSimpleName());
    public PaymentRequest paymentRequest;
    public WebView webView;
    public RelativeLayout progressLayout;
    public UnipayResponseModel unipayResponse;

    /**
     * This and the other static accessors only forward to the given instance's field or method.
     */
    public static void returnResult(GeneralizedWebViewActivity generalizedWebViewActivity, String response) {
        generalizedWebViewActivity.returnResult(response);
    }

    public static String getLogTag() {
        return logTag;
    }

    public static String getDivId(GeneralizedWebViewActivity generalizedWebViewActivity) {
        return generalizedWebViewActivity.divId;
    }

    /**
     * Runs before onCreate checks paymentRequest: it takes the value the activity-scoped view
     * model already holds, then the observer replaces it each time the live data changes.
     */
    public final void observeViewModel() {
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentRequest = paymentViewModel.getPaymentRequestValue();
        paymentViewModel.getPaymentRequest().observe(this, paymentRequest -> setPaymentRequest(paymentRequest));

    }

    @Override
    public void onBackPressed() {
        // An exception from the back press is printed and dropped, and in that case the closing
        // animation is skipped.
        try{
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This slide-in pair mirrors the slide-out pair used on back press.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_generalized_web_view);
        setupProgressView();
        observeViewModel();
        String redirectUrl = null;
        String postData = null;
        unipayResponse = null;

        // Only one of three sources is used: the JSON parameter map, a forwarded response with its
        // own URLs and div id, or neither, in which case an empty result is returned and the
        // activity finishes at once.
        if (getIntent().hasExtra("web_values")) {
            // The anonymous TypeToken subclass keeps the full generic type
            // HashMap<PaymentParamKey, String> at runtime, so Gson builds that map type rather
            // than a raw map.
            Type type = new TypeToken<HashMap<PaymentParamKey, String>>() {
            }.getType();
            webValues = new Gson().fromJson(getIntent().getStringExtra("web_values"), type);
        } else if(getIntent().hasExtra("UNIPAY_RESPONSE_FORWARDED")){
            unipayResponse = getIntent().getParcelableExtra("UNIPAY_RESPONSE_FORWARDED");
            successUrl = getIntent().getStringExtra("success_url");
            failureUrl = getIntent().getStringExtra("failure_url");
            divId =  getIntent().getStringExtra("div_id");
        }
        else {
            this.returnResult("");
            this.finish();
            return;
        }

        String optionCode;
        // webValues is null on the forwarded-response path, so there the URLs and div id read from
        // the intent are kept.
        if (webValues != null) {
            redirectUrl = webValues.get(PaymentParamKey.REDIRECT_URL);
            failureUrl = webValues.get(PaymentParamKey.FAILURE_URL);
            successUrl = webValues.get(PaymentParamKey.SUCCESS_URL);
            returnUrl = webValues.get(PaymentParamKey.RETURN_URL);
            divId = webValues.get(PaymentParamKey.DIV_ID);
            optionCode = webValues.get(PaymentParamKey.PAYMENT_OPTION_CODE);
            postData = webValues.get(PaymentParamKey.POST_DATA);
        }

        // A missing payment request starts a back press, but the setup below still runs; otherwise
        // the option code is taken from the request.
        if (paymentRequest == null) {
            onBackPressed();
        }
        else
            optionCode = paymentRequest.getPaymentOption().getCode();

        this.webView = CommonUtils.genericView(this, R.id.webview1);
        progressLayout = CommonUtils.genericView(this, R.id.relative_progress);

        webView.setWebViewClient(new PaymentWebViewClient());
        // JavaScript must be on both for the script injected in onPageFinished and for the bridge
        // registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // With no POST body, the forwarded response's URL takes precedence over redirectUrl; with
        // a body, the page is posted to redirectUrl, and the bytes use the platform default
        // charset.
        if (postData == null || postData.isEmpty()) {
            if (unipayResponse != null)
                webView.loadUrl(unipayResponse.getData().getUrl());
            else
                webView.loadUrl(redirectUrl);
        } else{
            webView.postUrl(redirectUrl, postData.getBytes());
        }
        // Pages see this object as window.GeneralizedPayment; the script injected in
        // onPageFinished calls onPaymentDone on it.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPaymentDone(String html) {
                // Trimming drops whitespace around the element's inner HTML before it becomes the
                // result string.
                html = html.trim();
                returnResult( html);
            }

            @JavascriptInterface
            public void processHTML(String html) {
                LogUtils.debug("result : ", html);
            }
        }, "GeneralizedPayment");
        // Created here on the main thread, so work posted to it runs there even when returnResult
        // is called from the bridge's own thread.
        handler = new Handler();
    }

    public static RelativeLayout getProgressLayout(GeneralizedWebViewActivity generalizedWebViewActivity) {
        return generalizedWebViewActivity.progressLayout;
    }

    public static String getReturnUrl(GeneralizedWebViewActivity generalizedWebViewActivity) {
        return generalizedWebViewActivity.returnUrl;
    }

    public final void setupProgressView() {
        IndeterminateCircularProgress circularProgress = CommonUtils.genericView(this, R.id.circular_progress);
        // The loader's colour and icon come from UIConstants, so the loader matches the configured
        // button colour.
        circularProgress.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        circularProgress.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }

    /**
     * Hides the progress overlay when a page finishes or fails, and checks each finished URL for
     * the success or failure page.
     */
    public class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.verbose(logTag, "onPageFinished() : " + url);
            progressLayout.setVisibility(View.GONE);
            // The empty defaults mean an absent URL never matches, because each check below first
            // requires a non-empty string.
            String sUrl = "";
            String fUrl = "";
            String rUrl = "";
            // Matching is a case-insensitive substring test on decoded URLs: a success URL stored
            // as %2Fpaid decodes to /paid, and a finished page ending in /Paid?ref=1 lowercases to
            // contain it, so the script is injected.
            try {
                if (successUrl != null)
                    sUrl = java.net.URLDecoder.decode(successUrl, "UTF-8");
                if (failureUrl != null)
                    fUrl = java.net.URLDecoder.decode(failureUrl, "UTF-8");
                if (returnUrl != null)
                    rUrl = java.net.URLDecoder.decode(returnUrl, "UTF-8");
                String urlLowerCase = url.toLowerCase();
                sUrl = sUrl.toLowerCase();
                fUrl = fUrl.toLowerCase();
                rUrl = rUrl.toLowerCase();
                // On the success or failure page, hand the result element's HTML back through the JS bridge
                if ((!sUrl.isEmpty() && urlLowerCase.contains(sUrl)) || (!fUrl.isEmpty() && urlLowerCase.contains(fUrl)))
                    view.loadUrl("javascript:window." + "GeneralizedPayment" + ".onPaymentDone(document.getElementById('"+divId+"').innerHTML);");
            } catch (Exception e) {
                // Decoding and script errors are only printed; the page then stays open and no
                // result is returned.
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtils.verbose(logTag, "onPageStarted() : " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Without this, the overlay would stay over the page after a load error.
            progressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate check fails, so such a
            // payment page is never shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    public String successUrl;
    public String failureUrl;
    public String returnUrl;
    public String divId;
    public HashMap<PaymentParamKey, String> webValues;

    public static String getSuccessUrl(GeneralizedWebViewActivity generalizedWebViewActivity) {
        return generalizedWebViewActivity.successUrl;
    }

    public static String getFailureUrl(GeneralizedWebViewActivity generalizedWebViewActivity) {
        return generalizedWebViewActivity.failureUrl;
    }

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    /**
     * Called from the bridge callback, or with an empty string when the intent carries no input.
     * The caller receives the response text, the forwarded response object (null on the JSON path)
     * and the request code copied from the intent, which defaults to 0.
     */
    public final void returnResult(String response) {
        LogUtils.info(logTag, "Response: " + response);
        Intent intent = new Intent();
        intent.putExtra("web_payment_response", response);
        intent.putExtra("web_payment_unipay_response_model", unipayResponse);
        intent.putExtra("REQUEST_CODE_KEY", getIntent().getIntExtra("REQUEST_CODE_KEY", 0));
        setResult(Activity.RESULT_OK, intent);
        // handler is normally set at the end of onCreate; this covers calls made before that, as
        // on the early-return path in onCreate.
        if (handler == null) {
            handler = new Handler();
        }
        // The back press is posted rather than called directly, so it runs on the handler's thread
        // after the current call returns; with the result already set, it closes the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            onBackPressed();
            }
        }, 1);
    }

    public Handler handler;
}
