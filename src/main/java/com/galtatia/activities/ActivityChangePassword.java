/*
 * Lets the user change their password. Three fields (current, new and confirmed password) are
 * checked on the device, and only when all of them pass is the change sent through ApiManager
 * while a progress overlay covers the screen. onCreate wires the screen in a fixed order: views
 * are looked up first, then click handlers are attached, then focus and text listeners, and
 * onPostCreate sets one font on the three input layouts. Each focus change recolours the underline
 * beneath its field, and any edit hides that field's error text. Replies reach onTaskComplete,
 * which hides the overlay and then closes the screen with a toast, shows a snackbar, or refreshes
 * the token on code 498 and reruns the same task.
 */
package com.galtatia.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler for the two buttons and as the network listener for the requests
 * it starts.
 */
public class ActivityChangePassword extends ProjectActivity implements
        View.OnClickListener, OkHttpTaskListener {

    /**
     * Used only for the verbose log written when a 1020 request finds no connection.
     */
    private static final String TAG = LogUtils.makeLogTag(ActivityChangePassword.class);
    private Toolbar toolbar;

    private LinearLayout button_back;
    /**
     * The three error labels are shown by validateUpdate and hidden again as soon as their field
     * is edited. text_submit is the toolbar save label, which is hidden at start-up.
     */
    private TextView
            text_title,
            text_submit,
            text_error_confirm,
            text_error_new,
            text_error_current;

    private EditText
            edit_new_password,
            edit_confirm_password,
            edit_current_password;

    /**
     * Thin underline views whose background switches to blue_login_hint while their field has
     * focus and back to grey4 when it loses focus.
     */
    private View
            view_current_pass,
            view_new_pass,
            view_confirm_pass;

    private Button button_submit_bottom;
    /**
     * Overlay shown just before the change request is sent and hidden in both network callbacks.
     */
    private RelativeLayout relative_progress;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate on the main thread and used only to delay the first keyboard request.
     */
    private Handler mHandler;
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The slide-in-from-right entry is undone by the slide-in-left exit used in onBackPressed
        // and after a successful change.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mHandler = new Handler();
        // The lookups must come first, because setEventForViews and defaultConfigurations
        // dereference the fields that initializeViews assigns.
        initializeViews();
        setEventForViews();
        defaultConfigurations();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // One typeface is loaded from assets and shared by all three input layouts, which are
        // found by id after the content view is set.
        Typeface typeface = Typeface.createFromAsset(getAssets(), FontUtils.getFontPath("Regular"));

        TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.text_input_confirm_pw);
        textInputLayout.setTypeface(typeface);

        TextInputLayout textInputLayoutNewPWD = (TextInputLayout) findViewById(R.id.text_input_existing_pw);
        textInputLayoutNewPWD.setTypeface(typeface);

        TextInputLayout textInputLayoutConfirmPWD = (TextInputLayout) findViewById(R.id.text_input_new_pw);
        textInputLayoutConfirmPWD.setTypeface(typeface);
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        // The toolbar must be assigned before the next three lookups, which search inside it; if
        // it were not, they would run against a null toolbar.
        setUpToolBar();
        button_back = (LinearLayout)Util.genericView(toolbar, R.id.button_back);
        text_title = (TextView)Util.genericView(toolbar, R.id.text_title);
        text_submit = (TextView)Util.genericView(toolbar, R.id.text_save);
        edit_current_password = (EditText)Util.genericView(this, R.id.edit_current_password);
        edit_confirm_password = (EditText)Util.genericView(this, R.id.edit_confirm_password);
        edit_new_password = (EditText)Util.genericView(this, R.id.edit_new_password);
        text_error_confirm = (TextView)Util.genericView(this, R.id.text_error_confirm);
        text_error_current = (TextView)Util.genericView(this, R.id.text_error_current);
        text_error_new = (TextView)Util.genericView(this, R.id.text_error_new);
        view_confirm_pass = Util.genericView(this, R.id.view_confirm_pass);
        view_current_pass = Util.genericView(this, R.id.view_current_pass);
        view_new_pass = Util.genericView(this, R.id.view_new_pass);
        button_submit_bottom = (Button)Util.genericView(this, R.id.button_submit_bottom);
        relative_progress = (RelativeLayout)Util.genericView(this, R.id.relative_progress);
        coordinatorLayout = (CoordinatorLayout)Util.genericView(this, R.id.coordinate_layout);

        // Hides the toolbar save label, so the bottom button is the only way to submit.
        text_submit.setVisibility(View.GONE);

        // Records a screen event labelled with the change-password title.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_change_password));
    }

    private void setUpToolBar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        // The default title is hidden because text_title inside the toolbar shows it instead.
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        text_title.setText(R.string.title_change_password);

        edit_current_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getViewCurrentPass(ActivityChangePassword.this).setBackgroundResource(R.color.blue_login_hint);

                } else {
                    getViewCurrentPass(ActivityChangePassword.this).setBackgroundResource(R.color.grey4);
                }
            }
        });

        // beforeTextChanged fires before every keystroke, deletion or paste. The error therefore
        // vanishes on the first edit, even if the new text is still invalid, until the next
        // validateUpdate shows it again.
        edit_current_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getTextErrorCurrent(ActivityChangePassword.this).setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getViewNewPass(ActivityChangePassword.this).setBackgroundResource(R.color.blue_login_hint);

                } else {
                    getViewNewPass(ActivityChangePassword.this).setBackgroundResource(R.color.grey4);
                }
            }
        });

        edit_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getTextErrorNew(ActivityChangePassword.this).setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_confirm_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getViewConfirmPass(ActivityChangePassword.this).setBackgroundResource(R.color.blue_login_hint);

                } else {
                    getViewConfirmPass(ActivityChangePassword.this).setBackgroundResource(R.color.grey4);
                }
            }
        });

        edit_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getTextErrorConfirm(ActivityChangePassword.this).setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // After 200 ms the keyboard is requested for the current-password field, so the screen
        // opens ready to type.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(getEditCurrentPassword(ActivityChangePassword.this));
            }
        },200);
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_submit_bottom.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back and bottom-submit ids are handled; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;

            case R.id.button_submit_bottom:
                validateUpdate();
                break;
        }
    }

    public void showSoftInput(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftInput(View view){
        // Does nothing when the view is null or not attached to a window, since hiding the
        // keyboard needs the window token.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks all three fields in one pass so that every error is shown at once, but moves focus
     * and the keyboard only to the first field that fails. For example, with the current password
     * empty and a new password of "abc", both errors appear and focus lands on the current
     * password. The request is sent only if nothing failed.
     */
    public void validateUpdate() {

        boolean isValidated = true;

        // The current password is only checked for being non-empty; no length rule applies to it.
        if (edit_current_password.getText().toString().isEmpty()) {
            edit_current_password.requestFocus();
            showSoftInput(edit_current_password);

            text_error_current.setVisibility(View.VISIBLE);
            isValidated = false;

        }

        // Empty and too-short new passwords get different messages. "abcde" (5 characters) fails
        // the length check, while "abcdef" passes.
        if (edit_new_password.getText().toString().isEmpty()) {

            // isValidated is still true only if no earlier field failed, so this field takes focus
            // only as the first failure.
            if (isValidated) {
                edit_new_password.requestFocus();
                showSoftInput(edit_new_password);
            }

            text_error_new.setText(R.string.msg_enter_new_password);
            text_error_new.setVisibility(View.VISIBLE);
            isValidated = false;
        } else if (edit_new_password.getText().toString().length() < 6) {

            if (isValidated) {
                edit_new_password.requestFocus();
                showSoftInput(edit_new_password);
            }

            text_error_new.setText(R.string.msg_warning_password_validation);
            text_error_new.setVisibility(View.VISIBLE);
            isValidated = false;
        }

        // The confirmation is compared with an exact, case-sensitive equals, even when the new
        // password itself failed. For example, new "abc" and confirm "abd" show both a length
        // error and a mismatch error, with focus on the new field.
        if (edit_confirm_password.getText().toString().isEmpty()) {
            if (isValidated) {
                edit_confirm_password.requestFocus();
                showSoftInput(edit_confirm_password);
            }

            text_error_confirm.setText(R.string.msg_reenter_new_password);
            text_error_confirm.setVisibility(View.VISIBLE);
            isValidated = false;
        } else if (!edit_confirm_password.getText().toString()
                .equals(edit_new_password.getText().toString())) {
            if (isValidated) {
                edit_confirm_password.requestFocus();
                showSoftInput(edit_confirm_password);
            }

            text_error_confirm.setText(R.string.msg_password_not_matched);
            text_error_confirm.setVisibility(View.VISIBLE);
            isValidated = false;
        }

        // On success the keyboard is hidden through the confirm field's window and the overlay
        // shown. All three strings, including the confirmation, go to ApiManager.
        if (isValidated) {
            hideSoftInput(edit_confirm_password);
            relative_progress.setVisibility(View.VISIBLE);
            ApiManager.putPasswordChange(this, edit_current_password.getText().toString(),
                    edit_new_password.getText().toString(),
                    edit_confirm_password.getText().toString());
        }
    }

    /**
     * These static getters return fields of the given activity, and the anonymous listeners in
     * defaultConfigurations reach the views through them.
     */
    public static TextView getTextErrorConfirm(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.text_error_confirm;
    }

    public static TextView getTextErrorCurrent(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.text_error_current;
    }

    public static TextView getTextErrorNew(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.text_error_new;
    }

    public static View getViewCurrentPass(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.view_current_pass;
    }

    public static View getViewNewPass(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.view_new_pass;
    }

    public static View getViewConfirmPass(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.view_confirm_pass;
    }

    public static EditText getEditCurrentPassword(ActivityChangePassword activityChangePassword) {
        return activityChangePassword.edit_current_password;
    }

    @Override
    public void onTaskComplete(final OkHttpTask task, String response, int requestCode, String error) {
        // The overlay is hidden first for every request code. A 498 retry therefore runs with the
        // overlay already gone.
        relative_progress.setVisibility(View.GONE);
        switch (requestCode) {
            // The meta block is read as a string and parsed with Gson. Code 200 is tested first,
            // so a meta with code 200 counts as success even if it also reports an error.
            case 1020:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Meta meta = new Gson().fromJson(jsonObject.getString("meta"),
                            Meta.class);
                    if (meta != null && meta.getCode() == 200) {
                        Util.intentCreateToast(ActivityChangePassword.this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                        // Finishes the screen, then plays the slide-right exit so that it matches
                        // the back navigation.
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    } else if (meta != null && meta.isError()) {
                        // Shows the server's own message when meta reports an error.
                        Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(coordinatorLayout, "Oops. Something went wrong!", Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no "meta" key. A generic snackbar
                    // is shown and the exception is recorded in Crashlytics.
                    Snackbar.make(coordinatorLayout, "Oops. Something went wrong!", Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 498:
                // Expired auth token: refresh it off the main thread, then retry the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(ActivityChangePassword.this);
                    task.restartTask(SessionUtil.getHeaders(ActivityChangePassword.this));
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        // The overlay is hidden for any code, but for 1020 the message is only logged and nothing
        // is shown to the user.
        relative_progress.setVisibility(View.GONE);

        switch (requestCode) {
            case 1020:
                LogUtils.verbose(TAG, message);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide used on entry.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
