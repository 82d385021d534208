package in.dortarix.godel.ui.helper;

import java.util.WeakHashMap;

import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * The browser fragment's dialogs: none may outlive its view, so cleanup closes the reload dialog
 * that the fragment keeps across instances.
 */
public class DialogHelper {

    private static final WeakHashMap<DortarixBrowserFragment, DialogHelper> helpers =
            new WeakHashMap<DortarixBrowserFragment, DialogHelper>();

    private DialogHelper() {
    }

    public static synchronized void init(DortarixBrowserFragment fragment) {
        helpers.put(fragment, new DialogHelper());
    }

    public static synchronized DialogHelper forFragment(DortarixBrowserFragment fragment) {
        DialogHelper helper = helpers.get(fragment);
        if (helper == null) {
            helper = new DialogHelper();
            helpers.put(fragment, helper);
        }
        return helper;
    }

    /** A new session starts with no reload dialog from the last one. */
    public void reset() {
        DortarixBrowserFragment.dismissReloadDialog();
    }

    public void cleanup() {
        DortarixBrowserFragment.dismissReloadDialog();
    }
}
