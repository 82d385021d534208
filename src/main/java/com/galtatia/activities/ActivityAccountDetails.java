/*
 * Lets a customer edit their name and email and save them to the profile. defaultConfigurations
 * rebuilds the customer from the JSON stored under "PREF_USER_DATA". submitDetails checks both
 * fields and starts the profile request through ApiManager, showing a progress overlay.
 * onTaskComplete handles the profile-update code 1019 by storing the returned customer and calling
 * getCartDetails, which picks the next screen from the intent flags or the cart total. Code 498
 * refreshes the auth token on a background thread and restarts the same task.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fr.settings.AppSettings;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtatia.R;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.util.ApiManager;
import com.galtatia.util.CartUtils;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the toolbar back and save views, and as the listener for
 * network task results.
 */
@SuppressWarnings({ "unchecked", "ConstantConditions" })
public class ActivityAccountDetails  extends Hilt_ActivityAccountDetails implements View.OnClickListener, OkHttpTaskListener ,LinkWalletCallback
{
    private static final String TAG = LogUtils.makeLogTag(ActivityAccountDetails.class.getSimpleName());
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout button_back;
    private TextView text_title, text_submit, text_error_name, text_error_email;
    private RelativeLayout relative_progress;
    private EditText edit_email, edit_name;
    private View view_email, view_name;
    private Toolbar toolbar;
    private Customer customer;
    // Read from the intent only when isFromCorporate is set, and returned unchanged as the
    // "ButtonId" result after a successful save.
    private int offerButtonId = 0;
    // These two intent flags decide, in getCartDetails, whether a successful save returns a
    // result, simply finishes, or moves on to address selection.
    private boolean isFromCorporate = false;
    private boolean isPayOnDelivery = false;
    // Passed to ChatBubbleFragment so the chat knows which screen opened it.
    private String screenName = "Account Details Screen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        // Slides in from the right; onBackPressed plays the reverse slide when leaving.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        isFromCorporate = getIntent().getBooleanExtra("isFromCorporate", false);
        isPayOnDelivery = getIntent().getBooleanExtra("isPayOnDelivery", false);
        if(isFromCorporate)
            offerButtonId = getIntent().getIntExtra("ButtonId", 0);

        //initialized binded view
        initializeViews();

        //on click events
        setEventForViews();

        // Must run after initializeViews, because it dereferences the edit, error and title views
        // that initializeViews looks up.
        defaultConfigurations();
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();

        // The stored customer supplies the phone number sent with the update and the id in the
        // chat payload. It is replaced after a successful update.
        customer = new Gson().fromJson(AppSettings.getValue(this, "PREF_USER_DATA", ""), Customer.class);

        FontUtils.setCustomFont(this, edit_email, "Regular");
        FontUtils.setCustomFont(this, edit_name, "Regular");
        FontUtils.setCustomFont(this, text_error_email, "Light");
        FontUtils.setCustomFont(this, text_error_name, "Light");
        FontUtils.setDefaultFont(this, text_title);

        edit_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        text_title.setText(R.string.title_account_details);

        // The thin view under each field turns blue while the field has focus and grey when it
        // loses focus.
        edit_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) view_email.setBackgroundResource(R.color.blue_login_hint);
                else view_email.setBackgroundResource(R.color.grey4);
            }
        });
        edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged runs on every edit, so the email error disappears as soon as
                // the user starts correcting the field.
                text_error_email.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) view_name.setBackgroundResource(R.color.blue_login_hint);
                else view_name.setBackgroundResource(R.color.grey4);
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same as the email field: any edit to the name hides its error message.
                text_error_name.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        // Also removes the chat fragment added by showChatBubble, which is found by its tag.
        dismissChatBubbleFragment();
    }

    private void dismissChatBubbleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ChatBubbleFragment.TAG);
        // Nothing is done when no chat bubble is currently shown.
        if(fragment!=null)
        {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        // The toolbar has to be found first, since the back, title and save views below are looked
        // up inside it.
        setUpToolBar();

        button_back = Util.genericView(toolbar, R.id.button_back);
        text_title = Util.genericView(toolbar, R.id.text_title);
        text_submit = Util.genericView(toolbar, R.id.text_save);
        text_error_name = Util.genericView(this, R.id.text_error_name);
        text_error_email = Util.genericView(this, R.id.text_error_email);
        edit_email = Util.genericView(this, R.id.edit_email);
        edit_name = Util.genericView(this, R.id.edit_name);
        view_email = Util.genericView(this, R.id.view_email);
        view_name = Util.genericView(this, R.id.view_name);
        relative_progress = Util.genericView(this, R.id.relative_progress);
        coordinatorLayout = Util.genericView(this, R.id.coordinate_layout);
    }

    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The built-in title is hidden and custom views are shown, so text_title inside the
        // toolbar is the only visible title.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        text_submit.setOnClickListener(this);
        button_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the slide-out animation applies to the activity that is
        // closing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back: {
                onBackPressed();
                break;
            }
            case R.id.text_save : {
                submitDetails();
                break;
            }
            default: break;
        }
    }

    private void submitDetails()
    {
        // Checks run in a fixed order, name then email, and stop at the first failure without any
        // network call. For example, an empty name and a bad email show only the name error.
        if(edit_name.getText().toString().trim().isEmpty()) {
            text_error_name.setVisibility(View.VISIBLE);
            edit_name.requestFocus();
            return;
        } else if(!Util.isValidEmail(edit_email.getText().toString().trim())) {
            text_error_email.setVisibility(View.VISIBLE);
            // Moves the caret to the end of the email text before focusing it, so the user can
            // edit straight away.
            edit_email.setSelection(edit_email.getText().length());
            edit_email.requestFocus();
            return;
        } else {
            relative_progress.setVisibility(View.VISIBLE);
            // The trimmed values are used only for the checks; the raw field text is sent. The
            // phone number comes from the stored customer, not from the form.
            ApiManager.putProfileDetails(this, ""+edit_name.getText().toString(), ""+customer.getPhone_no(), ""+edit_email.getText().toString());
        }
    }

    @Override
    public void noAvailableInternetConnection(String taskName, int mTaskCode)
    {
        // Hiding the overlay lets the user press save again once the connection is back.
        relative_progress.setVisibility(View.GONE);
    }

    @Override
    public void onTaskComplete(final OkHttpTask task, String output, int taskCode, String message)
    {
        // The overlay is hidden for every task code, including 498, so it stays hidden while the
        // request is retried.
        relative_progress.setVisibility(View.GONE);
        switch (taskCode) {
            // profile update
            case 1019: {
                try {
                    JSONObject outputJson = new JSONObject(output);
                    Meta meta = new Gson().fromJson(outputJson.getJSONObject("meta").toString(), Meta.class);
                    // An error meta shows the server message. A null meta shows nothing.
                    if(meta!=null && !meta.isError())
                    {
                        LogUtils.verbose(TAG, " Got customer data " + outputJson.getJSONObject("customer").toString());
                        // Saving the raw customer JSON means the next defaultConfigurations reads
                        // the updated profile.
                        AppSettings.setValue(this, "PREF_USER_DATA", outputJson.getJSONObject("customer").toString());

                        customer = new Gson().fromJson(outputJson.getJSONObject("customer").toString(), Customer.class);
                        // Despite its name, this call decides where to go after a successful save.
                        getCartDetails();
                    } else if(meta!=null)
                        Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            }
            // auth token expired: refresh it and retry the task
            case 498: {
                // The refresh and the restart run in order on one background thread, so the task
                // restarts only after the new token is in place and uses the fresh headers.
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(ActivityAccountDetails.this);
                    task.restartTask(SessionUtil.getHeaders(ActivityAccountDetails.this));
                }).start();
                break;
            }
            default: break;
        }
    }

    private void getCartDetails() {
        // Routes in priority order: corporate, then pay-on-delivery, then a cart with a positive
        // gross total, and otherwise the address list. For example, a normal flow with a gross
        // total of 0 opens customerChooseAddressListActivity with false.
        if(isFromCorporate) {
            Intent intent = new Intent();
            intent.putExtra("ButtonId", offerButtonId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if(isPayOnDelivery){
            finish();
        } else
        if(CartUtils.getCartPayables(this)!=null && CartUtils.getCartPayables(this).getGross_total()>0)
        {
            relative_progress.setVisibility(View.VISIBLE);
            LogUtils.verbose(TAG, " Calling getCartDetails after login");
            // Util.getCart runs off the main thread. Its result is posted back with runOnUiThread
            // because the overlay, navigation and Snackbar need the UI thread.
            new Thread(() -> {
                boolean successful = Util.getCart(ActivityAccountDetails.this);
                runOnUiThread(() -> {
                    relative_progress.setVisibility(View.GONE);
                    if(successful) {
                        Navigator.addressActivity(ActivityAccountDetails.this);
                        finish();
                    } else Snackbar.make(coordinatorLayout, "Oops. Something went wrong!", Snackbar.LENGTH_LONG).show();
                });
            }).start();
        } else {
            Navigator.customerChooseAddressListActivity(ActivityAccountDetails.this, false);
            finish();
        }
    }

    @Override
    public void showChatBubble(String contactNo, int customerId, String customerLevel, String customerName) {
        super.showChatBubble(contactNo, customerId, customerLevel, customerName);
        // Builds "$" + stored customer id + "$" + contactNo + "$" + customerId + "$". For example,
        // 42, "9000" and 7 give "$42$9000$7$".
        String cx_payload = "$"+customer.getCustomer_id()+"$"+contactNo+"$"+customerId+"$";
        // The bubble is added only if the layout contains a chat_bubble container.
        if(findViewById(R.id.chat_bubble)!=null) {
            Fragment chatBubbleFragment = ChatBubbleFragment.newInstance(contactNo, customerId, customerLevel, customerName, cx_payload, screenName);
            // Uses commitAllowingStateLoss so the call does not throw if it arrives after the
            // activity state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onWalletLinking(String token, LinkWalletResponse response) {

    }
}
