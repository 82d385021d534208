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
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.util.ConfigHelper;

/**
 * Helper screen for a password field inside a DortarixBrowserFragment. It offers a show/hide toggle,
 * and its next button submits the password through the parent's DortarixWebViewClient.
 */
public class PasswordHelperFragment extends GodelFragment {

    private DortarixBrowserFragment browserFragment;
    private DortarixWebViewClient controller;
    private TextView passwordText;
    private Button nextButton;
    private Button showPasswordButton;
    private boolean passwordVisible = false;

    private void setupShowPasswordToggle() {
        // A touch listener is used instead of a click listener. It toggles only on ACTION_UP and
        // returns true for every event, so the button's own touch handling never runs.
        showPasswordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Both branches reuse the variable name eventPwdShown. Only the action, "hide"
                    // or "show", tells them apart.
                    if (passwordVisible) {
                        showPasswordButton.setText("Show");
                        showPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dortarix_eye_show, 0, 0, 0);
                        passwordVisible = false;
                        AnalyticsEvent eventPwdShown = new AnalyticsEvent();
                        eventPwdShown.setSource(AnalyticsEvent.EventSource.GODEL);
                        eventPwdShown.setLevel(AnalyticsEvent.EventLevel.CLICK);
                        eventPwdShown.setAction("hide");
                        eventPwdShown.setComponent("password_display");
                        Analytics.getInstance().log(eventPwdShown);
                    } else {
                        showPasswordButton.setText("Hide");
                        showPasswordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dortarix_eye_hide, 0, 0, 0);
                        passwordVisible = true;
                        AnalyticsEvent eventPwdShown = new AnalyticsEvent();
                        eventPwdShown.setSource(AnalyticsEvent.EventSource.GODEL);
                        eventPwdShown.setLevel(AnalyticsEvent.EventLevel.CLICK);
                        eventPwdShown.setAction("show");
                        eventPwdShown.setComponent("password_display");
                        Analytics.getInstance().log(eventPwdShown);
                    }
                    // The current text is re-set so the new input type takes effect on what is
                    // already entered.
                    setPasswordText(getPassword());
                }
                return true;
            }
        });
    }

    /**
     * This does nothing until onCreateView has found the text view. The text is cleared before the
     * input type changes and then set again, so it is redrawn under the new type.
     */
    public void setPasswordText(String passwordText) {
        if (this.passwordText != null) {
            if (passwordVisible) {
                this.passwordText.setText("");
                this.passwordText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                this.passwordText.setText("");
                this.passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // A password input type switches the TextView to a monospace font. This puts the
                // default typeface back.
                this.passwordText.setTypeface(Typeface.DEFAULT);
            }
            this.passwordText.setText(passwordText);
        }
    }

    public void setButtonText(String text) {
        if (nextButton != null) {
            nextButton.setText(text);
        }
    }

    /**
     * There is no null check here, so this must only run after onCreateView has found both
     * buttons.
     */
    public void highlightButtons() {
        this.showPasswordButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
        this.nextButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(controller != null) {
            controller.onFragmentCreated(PasswordHelperFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This assumes the parent is a DortarixBrowserFragment. The controller is fetched here so it
        // is set before onActivityCreated.
        browserFragment = (DortarixBrowserFragment) getParentFragment();
        controller = browserFragment.getWebViewClientHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dortarix_password_helper_fragment, container, false);
        ConfigHelper.applyColor("pass_fragment_color", rootView);
        passwordText = (TextView) rootView.findViewById(R.id.password_text);
        nextButton = (Button) rootView.findViewById(R.id.next_action_button);
        showPasswordButton = (Button) rootView.findViewById(R.id.show_password_button);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two flags are independent, and each takes effect only on the exact string "true".
        String always = ConfigHelper.getConfig("highlight_navigation_buttons_always");
        String always1 = ConfigHelper.getConfig("highlight_show_password_always");
        if (always1 != null && always1.equals("true")) {
            highlightShowPassword();
        }
        if (always != null && always.equals("true")) {
            highlightButtons();
        }
        if (getArguments() != null) {
            String buttonText = getArguments().getString("buttonText");
            if (buttonText != null) {
                setButtonText(buttonText);
            }
        }
        // Listeners are attached here because the views exist only after onCreateView.
        setupShowPasswordToggle();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvent passwordHelperNextButtonClick = new AnalyticsEvent();
                passwordHelperNextButtonClick.setSource(AnalyticsEvent.EventSource.UI);
                passwordHelperNextButtonClick.setLevel(AnalyticsEvent.EventLevel.CLICK);
                passwordHelperNextButtonClick.setAction("password_helper");
                passwordHelperNextButtonClick.setComponent("next_action_button");
                Analytics.getInstance().log(passwordHelperNextButtonClick);
                PasswordHelperFragment.this.controller.submitPassword();
            }
        });
        // Returning true consumes every touch on the password field. The field therefore never
        // handles the touch itself; the touch is only logged.
        passwordText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AnalyticsEvent passwordEditTouched = new AnalyticsEvent();
                passwordEditTouched.setSource(AnalyticsEvent.EventSource.UI);
                passwordEditTouched.setLevel(AnalyticsEvent.EventLevel.CLICK);
                passwordEditTouched.setAction("touched");
                passwordEditTouched.setComponent("password_show_area");
                Analytics.getInstance().log(passwordEditTouched);
                return true;
            }
        });
    }

    public void highlightShowPassword() {
        if (showPasswordButton != null)
            showPasswordButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
    }

    /**
     * This returns an empty string before the view exists, so setPasswordText never receives null
     * from here.
     */
    protected String getPassword() {
        if (passwordText != null) {
            return passwordText.getText().toString();
        }
        return "";
    }
}
