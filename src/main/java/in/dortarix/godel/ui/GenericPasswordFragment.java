/*
 * Shows a password in a text field with a show/hide button, and logs analytics for button and
 * field touches. onAttach takes the parent browser fragment and its controller, onCreateView
 * inflates and colors the layout, and onViewCreated highlights the button from config and installs
 * the touch listeners. The passwordVisible flag is shared by the toggle and setPasswordText: the
 * toggle flips it and then re-applies the current text, so the field switches between masked and
 * plain input.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsEvent.EventLevel;
import in.dortarix.godel.analytics.AnalyticsEvent.EventSource;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.util.ConfigHelper;

/**
 * Shows a password in a text field, with a button that switches it between masked and plain
 * display. It must be a child of a DortarixBrowserFragment.
 */
public class GenericPasswordFragment extends GodelFragment {

    /**
     * Cast from the parent in onAttach; only used there to get the controller.
     */
    private DortarixBrowserFragment browserFragment;

    private DortarixWebViewClient controller;
    private TextView passwordText;
    private Button showPasswordButton;
    /**
     * Starts false, so text set before any toggle is masked.
     */
    private boolean passwordVisible = false;

    private void setupShowPasswordToggle() {
        // A touch listener rather than a click listener: it acts only on ACTION_UP and returns
        // true for every event, which consumes them.
        showPasswordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The label names the next action: while visible the button offers "Show
                    // Password", while masked it offers "Hide Password".
                    if (passwordVisible) {
                        showPasswordButton.setText("Show Password");
                        showPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dortarix_eye_show, 0, 0, 0);
                        passwordVisible = false;
                    } else {
                        showPasswordButton.setText("Hide Password");
                        showPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dortarix_eye_hide, 0, 0, 0);
                        passwordVisible = true;
                    }

                    // The logged value is the new state: "show" once the flag is true, "hide" once
                    // it is false.
                    String toggledText = "show";
                    if (!passwordVisible) {
                        toggledText = "hide";
                    }
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                    analyticsEvent.setSource(EventSource.GODEL);
                    analyticsEvent.setLevel(EventLevel.CLICK);
                    analyticsEvent.setValue(toggledText);
                    analyticsEvent.setLabel("password_generic_fragment");
                    Analytics.getInstance().log(analyticsEvent);
                    // Re-sets the current text so the new input type for the flipped flag takes
                    // effect.
                    setPasswordText(getPasswordText());
                }
                return true;
            }
        });
    }

    private void highlightButton() {
        showPasswordButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
    }

    /**
     * Null-safe: before onCreateView runs, the call does nothing. The field is cleared, its input
     * type switched, then the given text set.
     */
    public void setPasswordText(String passwordText) {
        if (this.passwordText != null) {
            if (passwordVisible) {
                this.passwordText.setText("");
                this.passwordText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                this.passwordText.setText("");
                // TYPE_CLASS_TEXT with the password variation masks the characters.
                this.passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                // Restores the default typeface after the password input type is set, so masked
                // text does not switch to a monospace font.
                this.passwordText.setTypeface(Typeface.DEFAULT);
            }
            this.passwordText.setText(passwordText);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Null when the parent's helper returned null; the notice is then skipped.
        if (controller != null) {
            controller.onFragmentCreated(GenericPasswordFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the parent fragment is missing or is not a DortarixBrowserFragment.
        browserFragment = (DortarixBrowserFragment)getParentFragment();
        controller = browserFragment.getWebViewClientHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dortarix_password_generic_fragment, container, false);
        // Colors the root view from the "pass_fragment_color" config entry.
        ConfigHelper.applyColor("pass_fragment_color", rootView);
        passwordText = (TextView) rootView.findViewById(R.id.generic_password_text);
        showPasswordButton = (Button) rootView.findViewById(R.id.generic_show_password_button);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Either config flag turns on the highlight. Only the exact string "true" counts: "TRUE",
        // "1" or a missing key leave the button as laid out.
        boolean highlighted = false;
        String highlightShowPassword = ConfigHelper.getConfig("highlight_show_password_always");
        if (highlightShowPassword != null && highlightShowPassword.equals("true")) {
            highlighted = true;
        }

        String highlightNavigation = ConfigHelper.getConfig("highlight_navigation_buttons_always");
        if (highlightNavigation != null && highlightNavigation.equals("true")) {
            highlighted = true;
        }

        if (highlighted) {
            highlightButton();
        }

        // Installed after the highlight, so the toggle works whether or not the button was
        // restyled.
        setupShowPasswordToggle();
        // Returning true consumes each touch on the field, so its own touch handling does not run;
        // the touch is only logged.
        passwordText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AnalyticsEvent clickAnalytics = new AnalyticsEvent();
                clickAnalytics.setSource(EventSource.UI);
                clickAnalytics.setLevel(EventLevel.CLICK);
                clickAnalytics.setValue("touched");
                clickAnalytics.setLabel("password_show_area");
                Analytics.getInstance().log(clickAnalytics);
                return true;
            }
        });
    }

    /**
     * Returns "" before onCreateView has found the field.
     */
    protected String getPasswordText() {
        if (passwordText != null) {
            return passwordText.getText().toString();
        } else {
            return "";
        }
    }
}
