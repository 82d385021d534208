/*
 * Collects a bulk-order request (name, email, mobile, event date, count, company, venue) and posts
 * it through ApiManager. onCreate finds the views, prefills them from the stored customer and
 * wires the listeners, in that order. Tapping submit hides the keyboard and runs checkForm, which
 * checks the fields one at a time and calls submit only when every required one passes. submit
 * shows a progress overlay that the network callbacks hide again. For request code 1032 the
 * reply's meta message is shown in a dialog, and on success its OK button returns RESULT_OK to the
 * caller; code 498 refreshes the session and retries on a background thread.
 */
package com.galtatia.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkOrderFormActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {

    private TextView text_title;
    private TextInputEditText edit_name;
    private TextInputEditText edit_email;
    private TextView edit_date;
    private TextInputEditText edit_mobile;
    private TextInputEditText edit_company;
    private TextInputEditText edit_venue;
    private TextInputEditText edit_count;
    private Button button_submit;

    private TextInputLayout layout_edit_name;
    private TextInputLayout layout_edit_email;
    private TextInputLayout layout_edit_date;
    private TextInputLayout layout_edit_mobile;
    private TextInputLayout layout_edit_company;
    private TextInputLayout layout_edit_venue;
    private TextInputLayout layout_edit_count;

    private RelativeLayout relative_progress;

    private LinearLayout button_back;
    private ImageView button_back_icon;
    private Toolbar toolbar;
    private Toast toast;

    /**
     * Static, so every instance of this activity shares it; onStart sets it and onStop clears it,
     * and onTaskComplete reads it so dialogs are built only while the screen is started.
     */
    private static boolean isActivityRunning;

    /**
     * Fields are checked in the order name, email, mobile, date, count, venue, and checking stops
     * at the first failure, which gets an error and focus. For example, a filled name with a bad
     * email marks the email field, and mobile is not looked at. Company is never checked, so it is
     * optional.
     */
    private void checkForm() {
        // Any text of length one or more passes, including a single space.
        if (edit_name.getText().length() < 1) {
            layout_edit_name.setError(getResources().getString(R.string.msg_warning_bulk_form_name));
            edit_name.requestFocus();
        } else {
            layout_edit_name.setError(null);

            if (!Util.isValidEmail(edit_email.getText().toString())) {
                layout_edit_email.setError(getResources().getString(R.string.msg_warning_email_id));
                edit_email.requestFocus();
            } else {
                layout_edit_email.setError(null);
                // Asks for a new layout pass after the error text is cleared, so the field is
                // measured again without it.
                layout_edit_email.requestLayout();

                if (!Util.isValidPhoneNumber(edit_mobile.getText().toString())) {
                    layout_edit_mobile.setError(getResources().getString(R.string.msg_warning_phone_number));
                    edit_mobile.requestFocus();
                } else {
                    layout_edit_mobile.setError(null);
                    layout_edit_mobile.requestLayout();

                    // The date field cannot be typed into, so empty here means no date was picked
                    // in the dialog.
                    if (edit_date.getText().toString().isEmpty()) {
                        layout_edit_date.setError(getResources().getString(R.string.msg_warning_bulk_form_date));
                        edit_date.requestFocus();
                    } else {
                        layout_edit_date.setError(null);
                        layout_edit_date.requestLayout();

                        if (edit_count.getText().toString().isEmpty()) {
                            layout_edit_count.setError(getResources().getString(R.string.msg_warning_bulk_form_count));
                            edit_count.requestFocus();
                        } else {
                            layout_edit_count.setError(null);
                            layout_edit_count.requestLayout();

                            if (edit_venue.getText().toString().isEmpty()) {
                                layout_edit_venue.setError(getResources().getString(R.string.msg_warning_bulk_form_add));
                                edit_venue.requestFocus();
                            } else {
                                layout_edit_venue.setError(null);
                                layout_edit_venue.requestLayout();
                                submit();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null view, or one with no window token because it is not attached, is skipped so the input
     * method manager is never called without a token.
     */
    private void hideSoftInput(View editText) {
        if(editText != null){
            if (editText.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void setUpToolBar() {
        setSupportActionBar(toolbar = Util.genericView(this, R.id.toolBar));
        // requireNonNull throws at once if no action bar was installed; the two calls after it
        // rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setElevation(8f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void submit() {
        // The overlay stays visible until onTaskComplete or noAvailableInternetConnection hides
        // it.
        relative_progress.setVisibility(View.VISIBLE);
        String name_edit =  edit_name.getText().toString();
        // Only the mobile number goes through Util.validMobileNumber before it is sent; every
        // other field is sent as typed.
        String mobile = Util.validMobileNumber(edit_mobile.getText().toString());
        String email = edit_email.getText().toString();
        String date = edit_date.getText().toString();
        String count = edit_count.getText().toString();
        String company = edit_company.getText().toString();
        String address = edit_venue.getText().toString();
        ApiManager.postBulkOrder(this, name_edit, mobile, email, date, count, company, address);
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        text_title.setText(getResources().getString(R.string.button_bulk));
        // Swaps in a close icon, matching the way this screen slides in and out vertically.
        button_back_icon.setBackgroundResource(R.drawable.ic_close_white);
        Customer customer = Util.getCustomer(this);
        // With no stored customer all fields start empty; each field is filled only when its value
        // is non-null, and setSelection puts the cursor after the text.
        if (customer != null) {
            if (customer.getName()!= null) {
                edit_name.setText(customer.getName());
                edit_name.setSelection(Objects.requireNonNull(edit_name.getText()).length());
            }
            if (customer.getEmail()!= null) {
                edit_email.setText(customer.getEmail());
                edit_email.setSelection(Objects.requireNonNull(edit_email.getText()).length());
            }
            if (customer.getPhone_no()!= null) {
                edit_mobile.setText(customer.getPhone_no());
                edit_mobile.setSelection(Objects.requireNonNull(edit_mobile.getText()).length());
            }
        }

    }

    @Override
    public void initializeViews() {
        super.initializeViews();

        setUpToolBar();

        button_back = Util.genericView(toolbar, R.id.button_back);
        button_back_icon = Util.genericView(toolbar, R.id.button_back_icon);
        text_title = Util.genericView(toolbar, R.id.text_title);

        edit_name = Util.genericView(this, R.id.edit_name);
        edit_email = Util.genericView(this, R.id.edit_email);
        edit_date = Util.genericView(this, R.id.edit_date);
        edit_mobile = Util.genericView(this, R.id.edit_mobile);
        edit_company = Util.genericView(this, R.id.edit_company);
        edit_venue = Util.genericView(this, R.id.edit_venue);
        edit_count = Util.genericView(this, R.id.edit_count);

        layout_edit_name = Util.genericView(this, R.id.layout_edit_name);
        layout_edit_email = Util.genericView(this, R.id.layout_edit_email);
        layout_edit_date = Util.genericView(this, R.id.layout_edit_date);
        layout_edit_mobile = Util.genericView(this, R.id.layout_edit_mobile);
        layout_edit_company = Util.genericView(this, R.id.layout_edit_company);
        layout_edit_venue = Util.genericView(this, R.id.layout_edit_venue);
        layout_edit_count = Util.genericView(this, R.id.layout_edit_count);

        button_submit = Util.genericView(this, com.galtatia.R.id.button_submit);

        relative_progress = Util.genericView(this, R.id.relative_progress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The click is taken on the surrounding layout; setEventForViews makes the date text
            // itself non-editable.
            case R.id.layout_edit_date:
                final Calendar calendar = Calendar.getInstance();
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, mYear, mMonth, mDay) -> {
                    // Compares year, then month, then day against today, so only earlier dates are
                    // refused and today is accepted. For example, with today in month index 4, a
                    // pick in the same year with month index 3 fails the second test whatever the
                    // day.
                    if (year > mYear) {
                        Util.intentCreateToast(BulkOrderFormActivity.this, toast, "Date selected is earlier than today", Toast.LENGTH_SHORT);
                        edit_date.requestFocus();
                    } else if (year == mYear && month > mMonth) {
                        Util.intentCreateToast(BulkOrderFormActivity.this, toast, "Date selected is earlier than today", Toast.LENGTH_SHORT);
                        edit_date.requestFocus();
                    } else if (year == mYear && month == mMonth && day > mDay) {
                        Util.intentCreateToast(BulkOrderFormActivity.this, toast, "Date selected is earlier than today", Toast.LENGTH_SHORT);
                        edit_date.requestFocus();
                    } else {
                        // Picker months count from zero, hence the +1; there is no zero padding,
                        // so day 7 of month index 0 prints as "7/1/" followed by the year.
                        edit_date.setText(String.format(Locale.getDefault(), "%d/%d/%d", mDay, (mMonth + 1), mYear));
                        // Moves focus on to the count field once a valid date is set.
                        edit_count.requestFocus();
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.button_back:
                onBackPressed();
                break;
            case com.galtatia.R.id.button_submit:
                // The keyboard is hidden through the venue field's window before validation, which
                // may move focus to another field.
                hideSoftInput(edit_venue);
                checkForm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_order_form);
        // Slides in downward; onBackPressed and the success dialog leave with the upward slide.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        initializeViews();
        defaultConfigurations();
        setEventForViews();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, edit_name, "Regular");
        FontUtils.setCustomFont(this, edit_email, "Regular");
        FontUtils.setCustomFont(this, edit_date, "Regular");
        FontUtils.setCustomFont(this, edit_mobile, "Regular");
        FontUtils.setCustomFont(this, edit_company, "Regular");
        FontUtils.setCustomFont(this, edit_venue, "Regular");
        FontUtils.setCustomFont(this, edit_count, "Regular");
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.button_bulk) + " Form");
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityRunning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityRunning = false;
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        // With no key listener or movement method the date cannot be typed, so only the picker
        // callback sets it.
        edit_date.setMovementMethod(null);
        edit_date.setKeyListener(null);
        layout_edit_date.setOnClickListener(this);
        button_back.setOnClickListener(this);
        button_submit.setOnClickListener(this);
    }


    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        // Only hides the progress overlay; no message is shown here.
        relative_progress.setVisibility(View.GONE);
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String requestData) {
        // The overlay is hidden for every request code, before the switch.
        relative_progress.setVisibility(View.GONE);
        switch (requestCode) {
            case 1032:
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject throws if "meta" is missing, which leads to the toast in the
                    // catch; Gson then maps the object onto Meta.
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (!meta.isError()) {
                        // If the screen is not started, no dialog is shown and the activity stays
                        // open.
                        if (isActivityRunning) {
                            new AlertDialogBox.Builder()
                                    .setTitle(meta.getMessage())
                                    .setTextPositiveAction(getString(R.string.ok_button))
                                    .setAlertDialogSingleActionListener(() -> {
                                        // Returns RESULT_OK to the activity that started this
                                        // form, then closes with the upward slide.
                                        setResult(Activity.RESULT_OK, new Intent());
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                                    })
                                    .setTitleTextFont("Regular")
                                    .setPositiveActionButtonFont("Bold")
                                    .buildDialog(this);
                        }

                    } else {
                        // An error reply only shows its message; with no listener set, the form
                        // stays open for correction.
                        if (isActivityRunning) {
                            new AlertDialogBox.Builder()
                                    .setTitle(meta.getMessage())
                                    .setTextPositiveAction(getString(R.string.ok_button))
                                    .setTitleTextFont("Regular")
                                    .setPositiveActionButtonFont("Bold")
                                    .buildDialog(this);
                        }
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    // A JSON failure is recorded to Crashlytics and the user is told the order
                    // status is unknown.
                    Util.intentCreateToast(BulkOrderFormActivity.this, toast, "Unable to confirm the order status. Please try again later.", Toast.LENGTH_LONG);
                }
                break;
            case 498:
                // refresh the auth token off the main thread, then retry the request
                new Thread(() -> {
                    // Runs off the main thread; the headers passed to restartTask are read only
                    // after getRefreshAuthToken returns, so the retry uses the session state that
                    // call leaves.
                    SessionUtil.getRefreshAuthToken(BulkOrderFormActivity.this);
                    task.restartTask(SessionUtil.getHeaders(BulkOrderFormActivity.this));
                }).start();
                break;
        }
    }
}
