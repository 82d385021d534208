/*
 * Extends WebView so callers can choose which soft keyboard type appears for the page. Each show
 * method stores the input type, stamps the time, restarts input and asks for the keyboard. The
 * restart lets the input method framework call onCreateInputConnection again, where the stored
 * type is applied only within a short time window. Every inputType that includes the
 * TYPE_CLASS_TEXT bit also gets the web password variation added. Each show call logs a
 * "keyboard_shown" analytics event naming the type.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsEvent.EventSource;
import in.dortarix.godel.util.ErrorLogger;

public class DortarixWebView extends WebView {

    private static final String TAG = DortarixWebView.class.getName();

    /**
     * Null until a show method runs. It is never cleared, so the time check alone decides whether
     * it still applies.
     */
    private Integer keyboardInputType = null;
    private long lastShowTime = 0;
    /**
     * Width in milliseconds of the window after a show call in which a new input connection takes
     * the stored type.
     */
    private int inputTimeoutMillis = 300;

    public DortarixWebView(Context context) {
        super(context);
    }

    private void logKeyboardEvent(String keyboardEvent) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setLabel("keyboard_shown");
        analyticsEvent.setValue(keyboardEvent);
        analyticsEvent.setSource(EventSource.UI);
        Analytics.getInstance().log(analyticsEvent);
    }

    /**
     * Public, so callers can restart the window without choosing a new type.
     */
    public void recordShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    public void showNumericKeyboard() {
        keyboardInputType = InputType.TYPE_CLASS_NUMBER;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Stamped before restartInput, so the connection created by the restart falls inside the
        // window.
        recordShowTime();
        imm.restartInput(this);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        logKeyboardEvent("numeric");
    }

    public void showPhoneKeyboard() {
        keyboardInputType = InputType.TYPE_CLASS_PHONE;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        recordShowTime();
        imm.restartInput(this);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        logKeyboardEvent("phone");
    }

    public void showAlphanumericKeyboard() {
        // Text class with the web password variation, so the keyboard offers full alphanumeric
        // input.
        keyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        recordShowTime();
        imm.restartInput(this);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        logKeyboardEvent("alphanumeric");
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttricbutes) {
        ErrorLogger.debug(TAG, "Creating input connection");
        // The WebView's own connection is created first and fills outAttricbutes; the overrides
        // below change only the reported inputType.
        InputConnection inputConnection = super.onCreateInputConnection(outAttricbutes);
        // Apply the requested keyboard type only if it was requested just before this connection
        if (keyboardInputType != null && (System.currentTimeMillis() - lastShowTime <= inputTimeoutMillis)) {
            // Example: a show call at time T and a connection at T+120 ms gives 120 ≤ 300, so this
            // type is used; a connection at T+400 ms keeps the value the WebView set.
            outAttricbutes.inputType = keyboardInputType;
        }
        int inputType = outAttricbutes.inputType;
        // A bit test rather than an equality test, so any inputType whose class bits include
        // TYPE_CLASS_TEXT gets the web password variation OR'd in.
        if ((inputType & InputType.TYPE_CLASS_TEXT) == InputType.TYPE_CLASS_TEXT) {
            outAttricbutes.inputType = inputType | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        return inputConnection;
    }

    public DortarixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DortarixWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
