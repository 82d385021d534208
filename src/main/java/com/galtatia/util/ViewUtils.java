/*
 * Snackbar, soft-keyboard, outline and display-size helpers for activities and views. Both
 * snackbar methods build a coloured Snackbar, put the app's default font on its message text and
 * show it. The keyboard methods go through the system InputMethodManager, and the outline helper
 * returns a provider that shapes a view's outline from its background bounds.
 */
package com.galtatia.util;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.galtatia.R;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * Throws IllegalArgumentException for any view that is not a CoordinatorLayout and for an
     * empty message, before building anything. A null message throws NullPointerException at
     * isEmpty instead.
     */
    public static void showSnackBar(View view, String message) {
        if (!(view instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("Coordinator layout required");
        } else if (message.isEmpty()) {
            throw new IllegalArgumentException("No valid message");
        } else {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snackbar_bg));
            // snackbar_text is the material library's id for the Snackbar message view, so the
            // font change applies to the message itself.
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            FontUtils.setDefaultFont(view.getContext(), textView);
            snackbar.show();
        }
    }

    /**
     * Unlike showSnackBar, this accepts any view and rejects only an empty message. It stays on
     * screen for LENGTH_LONG on the app_green colour.
     */
    public static void showGreenLongSnackBar(View view, String message) {
        if (message.isEmpty()) {
            throw new IllegalArgumentException("No valid message");
        } else {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar
                .getView()
                .setBackgroundColor(
                    view.getContext()
                        .getResources()
                        .getColor(R.color.app_green)
                );
            TextView textView = snackbar.getView()
                .findViewById(R.id.snackbar_text);
            FontUtils.setDefaultFont(view.getContext(), textView);
            snackbar.show();
        }
    }

    /**
     * Does nothing when the input method service or the view is null. Showing first requests
     * focus, because soft input attaches to the focused view. Hiding is skipped while the view has
     * no window token, that is, while it is not attached to a window.
     */
    public static void showKeyboard(Activity context, View view, boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            if (isShow) {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else if (view.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // A fresh View stands in when nothing has focus, so that getWindowToken is never called on
        // null.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public static ViewOutlineProvider getViewOutline(float cornerRadius, float height, float width, int yOffSet) {
        return new ViewOutlineProvider() {

            // One Rect is kept per provider and reused on every getOutline call, instead of a new
            // one for each call.
            Rect rect = new Rect();

            @Override
            public void getOutline(View view, Outline outline) {
                // Copies the background drawable's bounds and shifts them down by yOffSet. For
                // example, bounds 0,0-100,50 with yOffSet 4 give a rounded outline at 0,4-100,54.
                // The view must have a background.
                view.getBackground().copyBounds(rect);
                rect.offset(0, yOffSet);
                outline.setRoundRect(rect, cornerRadius);

            }
        };

    }

    /**
     * Width of the whole display in pixels.
     */
    public static int getFullScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas taken by system decorations,
        // not just the app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
