package in.dortarix.godel.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.dortarix.godel.ui.DortarixBrowserFragment;

/** Chrome client of the payment page: keeps the load progress (read when a reload is offered). */
public class DortarixWebChromeClient extends WebChromeClient {

    private static volatile int progress = 0;
    private final DortarixBrowserFragment browserFragment;

    public DortarixWebChromeClient(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    /** Progress of the page load in percent (100 once loaded). */
    public static int getProgress() {
        return progress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progress = newProgress;
        super.onProgressChanged(view, newProgress);
    }
}
