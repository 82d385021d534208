package in.dortarix.godel.browser;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;

/**
 * The engine while the assistant is off for the session: pages load as in a plain browser, none is
 * inspected and no helper is shown.
 */
public class EngineOffListener extends EngineOnListener {

    public EngineOffListener(DortarixWebView webView, DortarixBrowserFragment browserFragment, DortarixWebViewClient client) {
        super(webView, browserFragment, client);
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageHtml(String html) {
    }
}
