package in.dortarix.godel.browser;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;
import in.dortarix.godel.util.AppSession;
import in.dortarix.godel.util.ErrorLogger;

/**
 * Client of the payment page and controller of the helper screens: page events go to the engine
 * (EngineOnListener, or EngineOffListener while the assistant is off), and the helpers' buttons
 * come here and act on the page through the engine.
 */
public class DortarixWebViewClient extends WebViewClient {

    private static final String TAG = DortarixWebViewClient.class.getName();
    /** Reported to the merchant when the page could not be loaded and no reload was chosen. */
    public static final int ERROR_CODE = -6;
    public static final String ERROR_MESSAGE = "Could not load the bank's page";

    private final DortarixWebView webView;
    private final DortarixBrowserFragment browserFragment;
    private EngineOnListener engine;

    public DortarixWebViewClient(DortarixWebView webView, DortarixBrowserFragment browserFragment) {
        this.webView = webView;
        this.browserFragment = browserFragment;
        this.engine = new EngineOffListener(webView, browserFragment, this);
    }

    public void setEngine(EngineOnListener engine) {
        this.engine = engine;
    }

    public EngineOnListener getEngine() {
        return engine;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserFragment.setCurrentUrl(url);
        browserFragment.setLastUrl(url);
        engine.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browserFragment.setCurrentUrl(url);
        browserFragment.setLastUrl(url);
        engine.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            ErrorLogger.warn(TAG, "Page failed: " + request.getUrl() + " " + error.getDescription());
            browserFragment.setNetworkListening(!browserFragment.isNetworkConnected());
            browserFragment.showReloadDialog();
        }
    }

    public void reload() {
        webView.reload();
    }

    /** Hands the merchant's event to the page's function of that name, if the page has one. */
    public void invokeCallback(String name, String data) {
        if ("payment_status".equals(name)) {
            AppSession.getInstance().setPaymentStatusSent();
        }
        webView.loadUrl("javascript:(function(){if(typeof window[" + JSONObject.quote(name) + "]==='function'){window["
                + JSONObject.quote(name) + "](" + JSONObject.quote(String.valueOf(data)) + ");}})()");
    }

    /** Back pressed while the merchant leaves it to the library: back in the page, else cancel. */
    public void sendBackPress(String merchantHandlesBack) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            browserFragment.cancelTransaction("back_press");
        }
    }

    /** Tells the page that the app went to the background or came back ("minimized"/"maximized"). */
    public void sendAppState(String state) {
        webView.loadUrl("javascript:document.dispatchEvent(new CustomEvent('godel_app_state',{detail:"
                + JSONObject.quote(state) + "}))");
    }

    public void onFragmentCreated(String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.UI);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName("screen_shown");
        event.setValue(name);
        Analytics.getInstance().log(event);
    }

    public void onOtpOptionSelected() {
        engine.chooseOption("otp");
    }

    public void onPasswordOptionSelected() {
        engine.chooseOption("password");
    }

    /** The password goes into the page: a text keyboard comes up for it. */
    public void afterPasswordOptionSelected() {
        browserFragment.showTextKeyboard("acs");
    }

    public void onOtpSubmitted(String otp) {
        engine.submitOtp(otp);
    }

    public void onManualEntry() {
        browserFragment.showNumericKeyboard("acs");
    }

    public void onRegenerate() {
        engine.regenerate();
    }

    public void onCustomerIdNext() {
        browserFragment.saveCustomerId(engine.getCustomerId());
        engine.submit();
    }

    public void onNextClicked() {
        engine.submit();
    }

    public void submitPassword() {
        engine.submit();
    }
}
