package in.dortarix.godel.ui.helper;

import android.app.Activity;
import android.view.WindowManager;

import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * The host window's state that the browser fragment changes (it keeps the screen on while a
 * payment page is open); cleanup gives it back.
 */
public class ScreenHelper {

    private final DortarixBrowserFragment fragment;

    private ScreenHelper(DortarixBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public static ScreenHelper forFragment(DortarixBrowserFragment fragment) {
        return new ScreenHelper(fragment);
    }

    public void reset() {
        cleanup();
    }

    public void cleanup() {
        Activity activity = fragment.getHostActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
