package in.dortarix.godel.ui.helper;

/**
 * Dialogs that a merchant hands to the browser fragment to show in place of its own; the fragment
 * keeps none unless one is given (DortarixBrowserFragment.getDialogManager()).
 */
public class DialogManager {
}
