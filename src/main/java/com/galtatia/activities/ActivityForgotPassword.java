/*
 * Runs a two-step password reset screen: the user enters an email or mobile number to ask for a
 * verification code, then enters the code and a new password twice. One toolbar submit button
 * drives both steps and picks the step by whether the email layout is visible. A successful reply
 * with task id 1024 hides that layout and shows the code and password fields, and a successful
 * reply with task id 1023 closes the screen. The identifier kept in emailOrMobile after the first
 * step is sent again with the second request. For mobile numbers, a non-exported broadcast
 * receiver fills in the code from an SMS and cancels the pending runnable that hides the code
 * spinner.
 */
package com.galtatia.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.fr.view.widget.NoInternetView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.util.Arrays;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar buttons and its own network listener, so every
 * request reply for this screen arrives in onTaskComplete.
 */
public class ActivityForgotPassword extends ProjectActivity implements
        View.OnClickListener, OkHttpTaskListener {

    private static final String TAG = LogUtils.makeLogTag(ActivityForgotPassword.class);
    private TextView text_title, text_submit, text_msg, text_msg1, text_error_email, text_error_verify, text_error_new_pass, text_error_re_new_pass;
    private LinearLayout button_back, layout_email, layout_fields;
    private EditText edit_email, edit_verificationcode, edit_confirmpass, edit_newpass;
    private ProgressBar progress_code;
    private RelativeLayout relative_progress;
    private NoInternetView noInternetView;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private Toast toast;
    /**
     * Stays null until the first mobile-number request, which lets onDestroy tell whether there is
     * anything to unregister.
     */
    private BroadcastReceiver mIntentReceiver;
    /**
     * Once set, later SMS messages are ignored for the life of this screen, because nothing in
     * this class resets it.
     */
    private boolean isSMSRecieved = false;
    /**
     * Created on each successful code request; the SMS receiver uses it to cancel the delayed
     * spinner hide.
     */
    private Handler handler;
    private Runnable resend_runnable;
    /**
     * Shared by both steps: filled from the intent extra, replaced by the trimmed or normalized
     * input in requestVerificationCode, then sent again by requestChangePassword.
     */
    private String emailOrMobile = "";
    /**
     * Underline views below each input, recoloured by the focus listeners set in
     * defaultConfigurations.
     */
    private View view_email, view_verify, view_new_pass, view_re_new_pass;

    /**
     * A view with no window token is not attached to a window, so it is skipped and the keyboard
     * is left as it is.
     */
    private void hideSoftInput(View view) {
        if (view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Listens for the action "SmsMessage.intent.MAIN" and reads the SMS text from the "getMessage"
     * extra; a null extra is ignored.
     */
    private void initBroadcastReceiver() {
        LogUtils.debug(TAG, "Receiver : Start");
        IntentFilter filter = new IntentFilter("SmsMessage.intent.MAIN");
        mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("getMessage");
                if (message != null) {
                    // The last number of at least six digits in the SMS is taken as the verification code
                    message = message.replaceAll("[^-?0-9]+", " ");
                    // A message with no digits trims to an empty string, which splits into one
                    // empty token, so the size check passes and the length check below rejects it.
                    List<String> myList = Arrays.asList(message.trim().split(" "));
                    if (myList.size() > 0) {
                        // Only the last token is tried; for "Code 482913 valid 10 min" the cleaned
                        // text is "482913 10", the last token "10" is too short, and no code is
                        // filled.
                        String code = myList.get(myList.size() - 1);
                        if (code.length() > 5) {
                            LogUtils.debug(TAG, "Receiver : FIRED");
                            if (!isSMSRecieved) {
                                isSMSRecieved = true;
                                edit_verificationcode.setText(code);
                                progress_code.setVisibility(View.GONE);
                                if (handler != null) {
                                    // The spinner is already hidden here, so the delayed runnable
                                    // that would hide it is dropped.
                                    handler.removeCallbacks(resend_runnable);
                                }
                            }
                        }
                    }
                }
            }
        };
        // Not exported, so broadcasts sent by other apps are not delivered to this receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, mIntentReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        LogUtils.debug(TAG, "Receiver : Register");
    }

    /**
     * Every check runs even after one fails, so several errors can show at once, and focus ends on
     * the last failing field in check order: confirm, new, code. With an empty new password and an
     * empty code, both errors show and the code field keeps focus.
     */
    private void requestChangePassword() {
        boolean isValid = true;
        if (edit_confirmpass.getText().toString().equals("")) {
            isValid = false;
            edit_confirmpass.requestFocus();
            text_error_re_new_pass.setText(R.string.msg_reenter_new_password);
            text_error_re_new_pass.setVisibility(View.VISIBLE);
        } else if (!edit_confirmpass.getText().toString().equals(edit_newpass.getText().toString())) {
            isValid = false;
            edit_confirmpass.requestFocus();
            text_error_re_new_pass.setText(R.string.msg_password_not_matched);
            text_error_re_new_pass.setVisibility(View.VISIBLE);

        }

        if (edit_newpass.getText().toString().equals("")) {
            isValid = false;
            edit_newpass.requestFocus();
            text_error_new_pass.setText(R.string.msg_warning_password);
            text_error_new_pass.setVisibility(View.VISIBLE);
        } else if (edit_newpass.getText().toString().length() < 6) {
            isValid = false;
            edit_newpass.requestFocus();
            text_error_new_pass.setText(R.string.msg_warning_password_validation);
            text_error_new_pass.setVisibility(View.VISIBLE);
        }

        // Only the emptiness check trims; the untrimmed code is what gets sent below.
        if (edit_verificationcode.getText().toString().trim().equals("")) {
            isValid = false;
            edit_verificationcode.requestFocus();
            text_error_verify.setVisibility(View.VISIBLE);
        }

        if (isValid) {
            hideSoftInput(edit_confirmpass);
            // The overlay stays up until onTaskComplete or noAvailableInternetConnection hides it.
            relative_progress.setVisibility(View.VISIBLE);
            // Sends the identifier kept from the first step, not the current email field text.
            ApiManager.putRequestPasswordChange(ActivityForgotPassword.this, edit_verificationcode.getText().toString(), edit_newpass.getText().toString(), edit_confirmpass.getText().toString(), emailOrMobile);
        }
    }

    private void requestVerificationCode() {
        boolean isValid;
        // The input passes if it is either a valid email (checked trimmed) or a valid phone
        // number.
        if (Util.isValidEmail(edit_email.getText().toString().trim()) || Util.isValidPhoneNumber(edit_email.getText().toString())) {
            isValid = true;
        } else {
            isValid = false;
            edit_email.requestFocus();
            text_error_email.setVisibility(View.VISIBLE);
        }
        if (isValid) {
            if (Util.isValidPhoneNumber(edit_email.getText().toString())) {
                // The SMS receiver is registered only for phone input, and at most once even if
                // the code is requested again.
                if (mIntentReceiver == null) {
                    initBroadcastReceiver();
                }
                // The guide text tells the user where the code was sent, chosen by the same phone
                // check.
                text_msg1.setText(getString(R.string.msg_guide_forgot_password_mobile_verification));
            } else {
                text_msg1.setText(getString(R.string.msg_guide_forgot_password_email_verification));
            }
            hideSoftInput(edit_email);
            emailOrMobile = edit_email.getText().toString().trim();
            if (Util.isValidPhoneNumber(edit_email.getText().toString())) {
                // Phone input is replaced by the normalized form from Util.validMobileNumber, and
                // that form is what both requests send.
                String mobile = Util.validMobileNumber(edit_email.getText().toString());
                emailOrMobile = mobile;
            }
            relative_progress.setVisibility(View.VISIBLE);
            ApiManager.postRequestVerificationCode(ActivityForgotPassword.this, emailOrMobile);
        }
    }

    /**
     * Must run before the other toolbar lookups in initializeViews, because they search inside the
     * toolbar field set here.
     */
    private void setUpToolBar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        // The built-in title is hidden because text_title inside the toolbar shows the screen
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void defaultConfigurations() {
        // Runs after initializeViews in onCreate, so every view field used here is already set.
        super.defaultConfigurations();
        text_title.setText(R.string.forgot_password_title);
        text_submit.setText(R.string.button_text_submit);
        // Pre-fills the identifier passed through the "email" intent extra.
        edit_email.setText(emailOrMobile);
        // Puts the cursor after the pre-filled text.
        edit_email.setSelection(edit_email.getText().toString().length());
        // Each input's focus listener tints its underline view blue while focused and grey
        // otherwise.
        edit_confirmpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_re_new_pass.setBackgroundResource(R.color.blue_login_hint);
                } else {
                    view_re_new_pass.setBackgroundResource(R.color.grey4);
                }
            }
        });
        edit_confirmpass.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Any edit clears this field's error; beforeTextChanged hides it as soon as typing
                // starts.
                text_error_re_new_pass.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        edit_newpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_new_pass.setBackgroundResource(R.color.blue_login_hint);
                } else {
                    view_new_pass.setBackgroundResource(R.color.grey4);
                }
            }
        });
        edit_newpass.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                text_error_new_pass.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        edit_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_email.setBackgroundResource(R.color.blue_login_hint);
                } else {
                    view_email.setBackgroundResource(R.color.grey4);
                }
            }
        });
        edit_email.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                text_error_email.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        edit_verificationcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_verify.setBackgroundResource(R.color.blue_login_hint);
                } else {
                    view_verify.setBackgroundResource(R.color.grey4);
                }
            }
        });
        edit_verificationcode.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                text_error_verify.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        // The screen opens at the email step; a successful code request reveals these fields.
        layout_fields.setVisibility(View.GONE);
    }

    @Override
    public void initializeViews() {
        // The toolbar is found first because the next three lookups search within it.
        setUpToolBar();
        button_back = (LinearLayout) Util.genericView(toolbar, R.id.button_back);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        text_submit = (TextView) Util.genericView(toolbar, R.id.text_save);
        layout_email = (LinearLayout) Util.genericView(this, R.id.layout_email);
        layout_fields = (LinearLayout) Util.genericView(this, R.id.layout_fields);
        edit_email = (EditText) Util.genericView(this, R.id.edit_email);
        edit_verificationcode = (EditText) Util.genericView(this, R.id.edit_verificationcode);
        edit_confirmpass = (EditText) Util.genericView(this, R.id.edit_confirm);
        edit_newpass = (EditText) Util.genericView(this, R.id.edit_newpass);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        text_msg = (TextView) Util.genericView(this, R.id.text_msg);
        text_msg1 = (TextView) Util.genericView(this, R.id.text_msg1);
        progress_code = (ProgressBar) Util.genericView(this, R.id.progress_code);
        coordinatorLayout = (CoordinatorLayout) Util.genericView(this, R.id.coordinate_layout);
        text_error_email = (TextView) Util.genericView(this, R.id.text_error_email);
        text_error_verify = (TextView) Util.genericView(this, R.id.text_error_verify);
        text_error_new_pass = (TextView) Util.genericView(this, R.id.text_error_new_pass);
        text_error_re_new_pass = (TextView) Util.genericView(this, R.id.text_error_re_new_pass);
        view_email = (View) Util.genericView(this, R.id.view_email);
        view_verify = (View) Util.genericView(this, R.id.view_verify);
        view_new_pass = (View) Util.genericView(this, R.id.view_new_pass);
        view_re_new_pass = (View) Util.genericView(this, R.id.view_re_new_pass);
        // The progress overlay and the code/password fields both start hidden.
        relative_progress.setVisibility(View.GONE);
        layout_fields.setVisibility(View.GONE);
        // The retry callback hides the no-network view again.
        noInternetView = new NoInternetView((LinearLayout) findViewById(R.id.layout_nonetwork), null,
                () -> noInternetView.setVisibility(false));
    }

    @Override
    public void noAvailableInternetConnection(final String endpoint, final int apiTag) {
        // Clears the progress overlay so the no-network view is not covered by it.
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        // The endpoint is logged only for the two task ids this screen handles replies for.
        if (apiTag == 1023 || apiTag == 1024) {
            LogUtils.verbose(TAG, endpoint);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide-up exit pairs with the slide-down entry set in onCreate.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both ids are the toolbar views wired in setEventForViews; text_save is the submit text
        // view.
        if (id == R.id.button_back) {
            onBackPressed();
        } else if (id == R.id.text_save) {
            // The visible step decides the action: the email layout is shown only until a code
            // request succeeds.
            if (layout_email.getVisibility() == View.VISIBLE) {
                requestVerificationCode();
            } else {
                requestChangePassword();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews looks up its views.
        setContentView(R.layout.activity_forgotpassword);
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        // May be null if the caller sent no "email" extra.
        emailOrMobile = getIntent().getStringExtra("email");
        initializeViews();
        // The order matters: views are found, then listeners attached, then defaults applied.
        setEventForViews();
        defaultConfigurations();

        String name = this.getString(R.string.forgot_password_title);
        // Logs a screen event with the localized screen title as its name.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the mobile flow registers the receiver, so the null check skips unregistering when
        // it never was.
        if (mIntentReceiver != null)
            unregisterReceiver(mIntentReceiver);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Fonts are applied here because the views were found during onCreate.
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, edit_email, "Regular");
        FontUtils.setCustomFont(this, edit_confirmpass, "Regular");
        FontUtils.setCustomFont(this, edit_newpass, "Regular");
        FontUtils.setCustomFont(this, edit_verificationcode, "Regular");
        FontUtils.setCustomFont(this, text_msg, "Italic");
        FontUtils.setCustomFont(this, text_msg1, "Italic");
        FontUtils.setCustomFont(this, text_error_email, "Light");
        FontUtils.setCustomFont(this, text_error_verify, "Light");
        FontUtils.setCustomFont(this, text_error_new_pass, "Light");
        FontUtils.setCustomFont(this, text_error_re_new_pass, "Light");
    }


    @Override
    public void onTaskComplete(final OkHttpTask task, final String result, final int taskId, String errorMessage) {
        // The overlay is hidden for every task id, including the one that restarts the request.
        relative_progress.setVisibility(View.GONE);
        Meta meta;
        switch (taskId) {
            case 498:
                // The token refresh runs off the main thread, then the same task is restarted with
                // the refreshed headers; its reply returns here again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SessionUtil.getRefreshAuthToken(ActivityForgotPassword.this);
                        task.restartTask(SessionUtil.getHeaders(ActivityForgotPassword.this));
                    }
                }).start();
                break;
            case 1023:
                meta = null;
                try {
                    JSONObject jsonMain = new JSONObject(result);
                    // Only the "meta" object of the reply is mapped to Meta; if parsing fails,
                    // meta stays null and the generic message branch below runs.
                    meta = new Gson().fromJson(jsonMain.getJSONObject("meta").toString(), Meta.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (meta != null && !meta.isError()) {
                    Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                    // A successful change shows the server message and closes the screen.
                    onBackPressed();
                } else if (meta != null) {
                    Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();
                }
                break;
            case 1024:
                meta = null;
                try {
                    JSONObject jsonMain = new JSONObject(result);
                    meta = new Gson().fromJson(jsonMain.getJSONObject("meta").toString(), Meta.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (meta != null && !meta.isError()) {
                    Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                    // A successful code request swaps the email step for the code and password
                    // fields and moves focus to the code.
                    layout_email.setVisibility(View.GONE);
                    layout_fields.setVisibility(View.VISIBLE);
                    edit_verificationcode.requestFocus();
                    handler = new Handler();
                    if (resend_runnable != null) {
                        handler.removeCallbacks(resend_runnable);
                    }
                    // A fresh runnable replaces the old one; the SMS receiver cancels it through
                    // the same handler.
                    resend_runnable = new Runnable() {
                        @Override
                        public void run() {
                            progress_code.setVisibility(View.GONE);
                        }
                    };
                    // After 10000 ms (10 seconds) the code spinner is hidden whether or not an SMS
                    // arrived.
                    handler.postDelayed(resend_runnable, 10000);
                } else if (meta != null) {
                    Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void setEventForViews() {
        // Only the back button and submit text get click handling; onClick tells them apart by
        // view id.
        button_back.setOnClickListener(this);
        text_submit.setOnClickListener(this);
    }

}
