package in.dortarix.godel.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import in.dortarix.godel.browser.DortarixWebViewClient;

/**
 * The "Gatekeeper" JS interface of the payment page: the engine's inspection script reports the
 * page's HTML and the user's typing here. Calls arrive on the web view's JS thread and are handed
 * to the UI thread.
 */
public class BrowserJsBridge {

    private final DortarixBrowserFragment browserFragment;

    public BrowserJsBridge(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @JavascriptInterface
    public void onPageHtml(final String html) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                DortarixWebViewClient client = browserFragment.getWebViewClientHelper();
                if (client != null) {
                    client.getEngine().onPageHtml(html);
                }
            }
        });
    }

    @JavascriptInterface
    public void onInput(final String name, final String value) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                DortarixWebViewClient client = browserFragment.getWebViewClientHelper();
                if (client != null) {
                    client.getEngine().onInput(name, value);
                }
            }
        });
    }

    private void runOnUi(Runnable task) {
        Activity activity = browserFragment.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
