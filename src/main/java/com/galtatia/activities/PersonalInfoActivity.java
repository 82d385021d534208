/*
 * Shows the customer profile that is stored as JSON in app settings. Name, mobile, email and
 * birthday all start locked, and an edit button unlocks one of them and swaps the delete-account
 * row for save controls. Saving runs validate, which sets the change flags and calls editProfile;
 * that builds customer_put and passes it to ApiManager along with this activity, an
 * OkHttpTaskListener. onTaskComplete then merges customer_put into customer, writes customer back
 * to settings and reloads the screen through defaultConfigration. With no connection,
 * NoInternetView is shown, and its retry repeats the same three setup calls that onCreate makes.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.analytics.Events;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.customer.CustomerInfo;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {
    private static final String TAG = LogUtils.makeLogTag(PersonalInfoActivity.class.getSimpleName());

    private Button btn_save;
    private Button btn_edit_name;
    private Button btn_edit_email;
    private Button button_edit_birthday;
    
    /**
     * Set to true only in validate, and only when the field text differs from the stored value;
     * editProfile reads isBirthdayChanged and onActivityResult reads all three.
     */
    private boolean isEmailChanged;
    private boolean isBirthdayChanged;

    private LinearLayout button_back;
    private LinearLayout button_delete_account;

    private EditText edt_name;
    private EditText edt_email;
    private EditText edt_mobile;
    private EditText edit_birthday;

    private TextView text_save;
    private TextView text_email;
    private TextView text_name;
    private TextView text_mobile;
    private TextView text_title;

    private Toolbar toolbar;

    private Toast toast;
    /**
     * customer is the stored profile parsed in defaultConfigration; customer_put holds the values
     * last sent, which onTaskComplete copies onto customer once the server accepts them.
     */
    private Customer customer;
    private Customer customer_put;

    /**
     * Progress overlay that editProfile shows and that every response or a no-connection callback
     * hides again.
     */
    private RelativeLayout relative_progress;
    private boolean isNameChanged;

    private NoInternetView noInternetView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The retry runs the same sequence as onCreate, so views and listeners are looked up and
        // bound again and the stored profile is reloaded.
        noInternetView = new NoInternetView((LinearLayout) findViewById(R.id.layout_nonetwork), "true", () -> {
            noInternetView.setVisibility(false);
            initializeViews();
            setEventForViews();
            defaultConfigration();
        });
        initializeViews();
        setEventForViews();
        defaultConfigration();
    }

    private void defaultConfigration() {
        customer = new Gson().fromJson(AppSettings.getValue(this, "PREF_USER_DATA", ""), Customer.class);
        // Every reload returns the screen to view mode: save controls hidden and the
        // delete-account row shown.
        text_save.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
        button_delete_account.setVisibility(View.VISIBLE);

        if (customer != null) {
            if (customer.getName() != null) {
                edt_name.setText(customer.getName());
            }
            edt_mobile.setText(customer.getPhone_no());
            if (customer.getEmail() != null) {
                edt_email.setText(customer.getEmail());
            }
            if (customer.getCustomer_info() != null && customer.getCustomer_info().getBirthday() != null) {
                edit_birthday.setText(customer.getCustomer_info().getBirthday());
            }

            // Fields are locked after filling; only name and email have edit buttons that
            // re-enable them, so mobile stays read-only here.
            edt_email.setEnabled(false);
            edt_mobile.setEnabled(false);
            edt_name.setEnabled(false);
            edit_birthday.setEnabled(false);
        }
    }

    /**
     * Builds a fresh Customer from the field text. On success its fields are copied onto the
     * stored profile, so the rest of the profile is kept.
     */
    private void editProfile() {
        hideSoftInput();
        relative_progress.setVisibility(View.VISIBLE);

        customer_put = new Customer();
        customer_put.setEmail(edt_email.getText().toString());
        customer_put.setName(edt_name.getText().toString());
        customer_put.setPhone_no(edt_mobile.getText().toString());
        // This is true when the mobile text still equals the stored phone; onTaskComplete repeats
        // the same comparison before it overwrites the phone.
        boolean isVerified = customer.getPhone_no().equals(edt_mobile.getText().toString());
        customer_put.setVerified_phone(isVerified);
        // customer_info is attached only for a changed birthday, so on success onTaskComplete
        // leaves the stored birthday untouched otherwise.
        if(isBirthdayChanged){
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setBirthday(edit_birthday.getText().toString());
            customer_put.setCustomer_info(customerInfo);
        }

        ApiManager.putCustomerBirthday(this, customer_put);
    }

    private void hideSoftInput() {
        // With no focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setUpToolBar() {
        // The toolbar must be installed before initializeViews looks up the back button, title and
        // save text inside it.
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8.0F);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Checks run in order: name not empty, then a valid email, then a birthday that is empty or a
     * valid date. The first failure shows a toast and stops. Only when all checks pass are the
     * change flags set and the request sent, even if nothing changed.
     */
    private void validate() {
        if (edt_name.getText().toString().isEmpty()) {
            Util.intentCreateToast(this, toast, getString(R.string.msg_warning_name), Toast.LENGTH_LONG);
        }
        else if (!Util.isValidEmail(edt_email.getText().toString())) {
            Util.intentCreateToast(this, toast, getString(R.string.msg_warning_email_id), Toast.LENGTH_SHORT);
        }
        else if (!edit_birthday.getText().toString().isEmpty() && !Util.isValidDate(edit_birthday.getText().toString())) {
            Util.intentCreateToast(this, toast, "Enter a valid Birthday", Toast.LENGTH_SHORT);
        }else {
            if (customer.getName() != null && !customer.getName().equals(edt_name.getText().toString())) {
                isNameChanged = true;
            }

            if (customer.getEmail() != null && !customer.getEmail().equals(edt_email.getText().toString())) {
                isEmailChanged = true;
            } else if (customer.getEmail()==null && !edt_email.getText().toString().isEmpty()){
                isEmailChanged = true;
            }
            // The birthday counts as changed when a stored birthday differs from the field,
            // ignoring case, or when there is no customer_info and the field is not empty. For
            // example, stored "1990-05-01" against "1990-05-02" sets the flag.
            if ((customer.getCustomer_info() != null && customer.getCustomer_info().getBirthday() != null && !customer.getCustomer_info().getBirthday().equalsIgnoreCase(edit_birthday.getText().toString())) ||
                    (customer.getCustomer_info() == null && !edit_birthday.getText().toString().isEmpty())) {
                isBirthdayChanged = true;
            }

            editProfile();
        }
    }

    @Override
    public void initializeViews() {
        setUpToolBar();
        button_back = (LinearLayout) Util.genericView(toolbar, R.id.button_back);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        text_save = (TextView) Util.genericView(toolbar, R.id.text_save);
        text_name = (TextView) Util.genericView(this, R.id.text_name);
        text_email = (TextView) Util.genericView(this, R.id.text_email);
        text_mobile = (TextView) Util.genericView(this, R.id.text_mobile);
        edt_name = (EditText) Util.genericView(this, R.id.edit_name);
        edt_email = (EditText) Util.genericView(this, R.id.edit_email);
        edt_mobile = (EditText) Util.genericView(this, R.id.edit_mobile);
        btn_save = (Button) Util.genericView(this, R.id.button_save);
        edit_birthday = (EditText) Util.genericView(this, R.id.edit_birthday);
        button_edit_birthday = (Button) Util.genericView(this, R.id.button_edit_birthday);
        btn_edit_name = (Button) Util.genericView(this, R.id.button_edit_name);
        btn_edit_email = (Button) Util.genericView(this, R.id.button_edit_email);
        button_delete_account = (LinearLayout) Util.genericView(this, R.id.delete_account_button);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        text_title.setText(getString(R.string.title_personal_information));

        // Widens the back button's touch area; the four numbers are passed through as given.
        Util.setTouchDeligate(button_back, button_back.getRootView(), 30, 50, 20, 10);

        // Each field's label above it is hidden while the field is empty and shown once it has
        // text; the email and mobile watchers below do the same.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    getTextName(PersonalInfoActivity.this).setVisibility(View.GONE);

                } else {
                    getTextName(PersonalInfoActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    getTextMobile(PersonalInfoActivity.this).setVisibility(View.GONE);
                } else {
                    getTextMobile(PersonalInfoActivity.this).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    getTextEmail(PersonalInfoActivity.this).setVisibility(View.GONE);
                } else {
                    getTextEmail(PersonalInfoActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Static accessors through which the anonymous watchers reach the label views of a given
     * activity.
     */
    public static TextView getTextEmail(PersonalInfoActivity context) {
        return context.text_email;
    }

    public static TextView getTextMobile(PersonalInfoActivity context) {
        return context.text_mobile;
    }

    public static TextView getTextName(PersonalInfoActivity context) {
        return context.text_name;
    }

    /**
     * Hides the progress overlay, shows the offline view and swaps the title; only request 1041
     * also logs the message.
     */
    @Override
    public void noAvailableInternetConnection(String message, int requestID) {
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        text_title.setText(getString(R.string.title_data_services));
        if (requestID == 1041) {
            LogUtils.verbose(TAG, message);
        }
    }

    /**
     * On RESULT_OK with a pending change, editProfile resends, rebuilding customer_put from the
     * current field text. Any other result reloads the stored profile and drops unsaved edits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(isNameChanged || isEmailChanged || isBirthdayChanged)
                editProfile();
            else defaultConfigration();
        } else {
            defaultConfigration();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide is applied after super so that the closing transition mirrors the
        // opening one set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            // The toolbar text and the save button both trigger the same validation.
            case R.id.text_save:
            case R.id.button_save:
                validate();
                break;
            case R.id.button_edit_birthday:{
                // The picker opens on 2000-01-01 when the field is empty or cannot be parsed;
                // month is 0-based, as in Calendar and DatePickerDialog.
                int year = 2000;
                int month = 0;
                int day = 1;
                if(!edit_birthday.getText().toString().isEmpty()) {
                    // The existing "yyyy-MM-dd" text seeds the picker; on a ParseException the
                    // defaults above stay.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date date = format.parse((edit_birthday.getText().toString()));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(Objects.requireNonNull(date));
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                DatePickerDialog diag = new DatePickerDialog(this,R.style.DatePickerStyle, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                    // The picked date is formatted as zero-padded yyyy-MM-dd, adding 1 to the
                    // 0-based month; year 1999, month 2, day 7 gives "1999-03-07".
                    String text = datePicker.getYear() + "-" + ((datePicker.getMonth()+1)>9?(datePicker.getMonth()+1): ("0"+(datePicker.getMonth()+1)) ) + "-" + (datePicker.getDayOfMonth()>9?datePicker.getDayOfMonth(): ("0"+datePicker.getDayOfMonth()) );
                    edit_birthday.setText(text);
                },year, month,day);

                // The latest selectable date is today's month and day three years back.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)-3);
                diag.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                diag.show();
                // Save controls appear as soon as the dialog opens, before any date is picked.
                text_save.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                button_delete_account.setVisibility(View.GONE);
            } break;
            // Unlocks the name field, puts the caret at the end of the text and opens the
            // keyboard; the email case below does the same for email.
            case R.id.button_edit_name:
                text_save.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                button_delete_account.setVisibility(View.GONE);
                edt_name.setEnabled(true);
                edt_name.requestFocus();
                edt_name.setSelection(edt_name.getText().length());
                showSoftInput(edt_name);
                break;
            case R.id.button_edit_email:
                text_save.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                button_delete_account.setVisibility(View.GONE);
                edt_email.setEnabled(true);
                edt_email.requestFocus();
                edt_email.setSelection(edt_email.getText().length());
                showSoftInput(edt_email);
                break;
            case R.id.delete_account_button:
                // The analytics event needs a loaded profile for its phone and email, but
                // navigation to deletion happens either way.
                if (customer != null) {
                    Events.accountDeletionEvent(new WeakReference<>(this), getString(R.string.initiate_account_deletion), customer.getPhone_no(), customer.getEmail());
                }
                Navigator.deleteAccountActivity(this);
                break;
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String results, int responseCode, String message) {
        // The overlay is hidden for every response code, including ones that no branch below
        // handles.
        relative_progress.setVisibility(View.GONE);
        switch (responseCode) {
            case 498:
                // A new thread fetches a fresh auth token and then restarts the same task with the
                // new headers, so the request is retried without going back through validate.
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(this);
                    task.restartTask(SessionUtil.getHeaders(PersonalInfoActivity.this));
                }).start();
                break;
            case 1041:
                try {
                    // The response must carry a "meta" object; if it is missing or the JSON is
                    // malformed, JSONException leads to the generic toast.
                    JSONObject object = new JSONObject(results);
                    Meta meta = new Gson().fromJson(object.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {
                        // Compared before setPhone_no overwrites the stored phone; otherwise the
                        // two would always match.
                        boolean isVerified = customer.getPhone_no().equals(customer_put.getPhone_no());
                        customer.setName(customer_put.getName());
                        customer.setEmail(customer_put.getEmail());
                        customer.setPhone_no(customer_put.getPhone_no());
                        customer.setVerified_phone(isVerified);
                        // A new birthday is written into the existing customer_info so its other
                        // fields survive; the sent object is adopted only when none is stored.
                        if (customer_put.getCustomer_info() != null) {
                            if (customer.getCustomer_info() != null) {
                                customer.getCustomer_info().setBirthday(customer_put.getCustomer_info().getBirthday());
                            } else {
                                customer.setCustomer_info(customer_put.getCustomer_info());
                            }
                        }
                        // The merged profile is saved first, because defaultConfigration re-reads
                        // PREF_USER_DATA and locks the fields again.
                        AppSettings.setValue(this, "PREF_USER_DATA", new Gson().toJson(customer));
                        defaultConfigration();
                        Util.intentCreateToast(this, toast, getString(R.string.msg_saved_successfully), Toast.LENGTH_SHORT);
                    } else if (meta != null) {
                        // A server-side error message from meta is shown as is.
                        Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event on each resume through firebaseAnalytics, a field the parent class
        // declares.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_personal_information));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fonts are applied in onPostCreate, after onCreate has bound the views.
        FontUtils.setCustomFont(this, btn_save, "Regular");
        FontUtils.setCustomFont(this, edt_name, "Regular");
        FontUtils.setCustomFont(this, edt_mobile, "Regular");
        FontUtils.setCustomFont(this, edt_email, "Regular");
        FontUtils.setCustomFont(this, edit_birthday, "Regular");
    }

    @Override
    public void setEventForViews() {
        // Every click is routed to onClick, which dispatches on the view id.
        button_back.setOnClickListener(this);
        btn_edit_name.setOnClickListener(this);
        text_save.setOnClickListener(this);
        edt_email.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_edit_email.setOnClickListener(this);
        button_edit_birthday.setOnClickListener(this);
        button_delete_account.setOnClickListener(this);
    }

    public void showSoftInput(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; nothing happens if the
            // service is unavailable.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
