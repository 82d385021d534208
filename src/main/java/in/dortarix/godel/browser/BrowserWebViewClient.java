package in.dortarix.godel.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.ErrorLogger;

/**
 * Client of the overlay ("uber") web view: its page is the library's own asset, so a link that
 * leaves it opens in the payment page instead.
 */
public class BrowserWebViewClient extends WebViewClient {

    private static final String TAG = BrowserWebViewClient.class.getName();
    private final DortarixBrowserFragment browserFragment;

    public BrowserWebViewClient(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            ErrorLogger.info(TAG, "Overlay link opens in the payment page: " + url);
            browserFragment.loadUrl(url);
            return true;
        }
        return false;
    }
}
