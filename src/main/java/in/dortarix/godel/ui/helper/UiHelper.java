package in.dortarix.godel.ui.helper;

import android.view.View;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.ConfigHelper;

/**
 * Look and placement of the assistant screens that a DortarixBrowserFragment shows under its page.
 */
public class UiHelper {

    private final DortarixBrowserFragment browserFragment;

    public UiHelper(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    /** The browser fragment's helper (made when the fragment has none yet). */
    public static UiHelper getHelper(DortarixBrowserFragment browserFragment) {
        UiHelper helper = browserFragment.getUiHelper();
        return helper != null ? helper : new UiHelper(browserFragment);
    }

    /** Gives an assistant view the configured background ("assistant_color") and swipe handling. */
    public void applyLayout(View view) {
        ConfigHelper.applyColor("assistant_color", view);
        if (view.findViewById(com.galtatia.R.id.fragment_content) != null) {
            browserFragment.attachGestureDetector(view);
        }
    }

    /** A tap on the assistant's logo: the assistant steps aside so that the whole page shows. */
    public void onNextClicked() {
        browserFragment.hideAssistantFragment();
    }
}
