/*
 * Lets the user switch mail, SMS and push promotion subscriptions on or off and save them to the
 * server. The customer is read from the JSON stored under PREF_USER_DATA, and the three switches
 * start from its subscription flags. Save sends the switch states through ApiManager, and the
 * reply arrives in onTaskComplete. On success the same switch states are written back into the
 * stored customer, the profile is pushed to CleverTap, and the screen closes. onCreate must find
 * the views before configuring them or attaching listeners.
 */
package com.galtatia.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fr.settings.AppSettings;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.customer.Subscription;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the click listener for the toolbar back button and save, and the callback
 * target for the network task started in subscribe.
 */
public class ActivityPromotionSubscribe extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {

    private static final String TAG = LogUtils.makeLogTag(ActivityPromotionSubscribe.class.getSimpleName());

    private LinearLayout button_back;
    private RelativeLayout relative_progress;
    private Button button_save;
    private TextView text_title, text_mail, text_sms, text_push, text_message;
    private SwitchCompat switch_mail, switch_sms, switch_push;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Loaded in defaultConfigurations and changed in place on a successful save. The whole object
     * is then serialized back, so fields other than the subscription keep their stored values.
     */
    private Customer customer;
    private Toast toast;

    private Toolbar toolbar;

    /**
     * Passes the application context inside a WeakReference, so the analytics call does not hold
     * on to this activity after it finishes.
     */
    private void setCleverTapForManagingPush(Customer customer){
        new CleverTapAnalyticsEvents().cleverTapPushProfile(new WeakReference<Context>(getApplicationContext()), customer);
    }

    /**
     * The toolbar becomes the support action bar with its default title hidden; the title is shown
     * in the toolbar's own text_title view instead. The elevation value is in pixels.
     */
    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The three booleans are read from the switches at call time, so the request carries whatever
     * the user has toggled. The result comes back later through onTaskComplete or
     * noAvailableInternetConnection, and both hide the progress overlay.
     */
    private void subscribe() {
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.userPromotionSubscribe(this, switch_sms.isChecked(), switch_mail.isChecked(), switch_push.isChecked());
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();

        text_title.setText(R.string.msg_promotion_subscription);

        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.msg_subscribe));
        StyleSpan fontStyleBold1 = new StyleSpan(Typeface.BOLD);
        StyleSpan fontStyle = new StyleSpan(Typeface.NORMAL);
        StyleSpan fontStyleBold2 = new StyleSpan(Typeface.BOLD);
        // The offsets are fixed character positions in the msg_subscribe string. The whole span
        // 0..149 is set to normal weight, then 88..96 and 112..118 are made bold on top of it.
        spannable.setSpan(fontStyle, 0, 149, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(fontStyleBold1, 88, 96, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(fontStyleBold2, 112, 118, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text_message.setText(spannable);

        // The stored customer is deserialized again each time the screen is configured, so it
        // reflects the last value saved under PREF_USER_DATA.
        customer = (new Gson()).fromJson(AppSettings.getValue(this, "PREF_USER_DATA", ""), Customer.class);

        // Save stays hidden unless a customer with a subscription was loaded. Save is the only
        // control here that calls subscribe, so onTaskComplete can use customer without a null
        // check.
        button_save.setVisibility(View.GONE);
        if (customer != null && customer.getSubscription() != null) {
            switch_mail.setChecked(customer.getSubscription().isAllow_mail());
            switch_push.setChecked(customer.getSubscription().isAllow_push());
            switch_sms.setChecked(customer.getSubscription().isAllow_sms());
            button_save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initializeViews() {
        super.initializeViews();

        setUpToolBar();
        button_back = Util.genericView(toolbar, R.id.button_back);
        text_title = Util.genericView(toolbar, R.id.text_title);
        text_mail = Util.genericView(this, R.id.text_mail);
        text_sms = Util.genericView(this, R.id.text_sms);
        text_push = Util.genericView(this, R.id.text_push);
        text_message = Util.genericView(this, R.id.text_message);
        switch_push = Util.genericView(this, R.id.switch_push);
        switch_sms = Util.genericView(this, R.id.switch_sms);
        switch_mail = Util.genericView(this, R.id.switch_mail);
        button_save = Util.genericView(this, R.id.button_save);
        coordinatorLayout = Util.genericView(this, R.id.coordinate_layout);
        relative_progress = Util.genericView(this, R.id.relative_progress);

        // Logs a screen view, with this screen's title, under the app's custom screen event.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_promotion_subscription));
    }

    @Override
    public void noAvailableInternetConnection(String message, int responseCode) {
        // The overlay must be hidden here too, or the spinner set by subscribe would stay on
        // screen after a connectivity failure.
        relative_progress.setVisibility(View.GONE);
        Snackbar.make(coordinatorLayout, R.string.msg_citrus_internet_error, Snackbar.LENGTH_LONG).show();
        switch (responseCode) {
            case 1027:
                LogUtils.verbose(TAG, message);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_save:
                // subscribe sets the same overlay visible again, so this line only makes it appear
                // before the request call.
                relative_progress.setVisibility(View.VISIBLE);
                subscribe();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_subscribe);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The order matters: defaultConfigurations and setEventForViews both use fields that
        // initializeViews assigns.
        initializeViews();
        defaultConfigurations();
        setEventForViews();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Fonts are applied after creation has finished, onto views that initializeViews already
        // found.
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, text_mail, "Regular");
        FontUtils.setCustomFont(this, text_sms, "Regular");
        FontUtils.setCustomFont(this, text_push, "Regular");
        FontUtils.setCustomFont(this, button_save, "Regular");
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int responseCode, String message) {
        // The overlay is hidden first for every response code, including codes that no case below
        // handles.
        relative_progress.setVisibility(View.GONE);
        switch (responseCode) {
            case 1027:
                try {
                    // The reply must be JSON with a meta object. A missing key or bad JSON throws
                    // JSONException and falls through to the generic snackbar.
                    JSONObject jsonObject = new JSONObject(result);
                    Meta meta = (new Gson()).fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    // Success needs a meta that exists and reports no error. Anything else keeps
                    // the screen open and shows the server message, or a fallback text if meta is
                    // null.
                    if (meta != null && !meta.isError()) {
                        Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                        // A new Subscription is built from the current switch states rather than
                        // from the server reply, so the stored flags match what was sent.
                        Subscription subscription = new Subscription();
                        subscription.setAllow_mail((switch_mail.isChecked()));
                        subscription.setAllow_push((switch_push.isChecked()));
                        subscription.setAllow_sms((switch_sms.isChecked()));
                        customer.setSubscription(subscription);
                        // The stored JSON is overwritten before the CleverTap update and finish,
                        // so the next read of PREF_USER_DATA sees the new flags.
                        AppSettings.setValue(this, "PREF_USER_DATA", (new Gson()).toJson(customer).toString());
                        setCleverTapForManagingPush(customer);
                        // The slide animations mirror onBackPressed, so closing after a save looks
                        // the same as going back.
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    } else {
                        if (meta != null)
                            Snackbar.make(coordinatorLayout, meta.getMessage(), Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(coordinatorLayout, "Oops! Something is beyond our control!", Snackbar.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception is shown to the user, printed, and also reported to
                    // Crashlytics.
                    Snackbar.make(coordinatorLayout, "Oops. Something went wrong!", Snackbar.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;

            case 498:
                // refresh the auth token off the main thread, then retry the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(ActivityPromotionSubscribe.this);
                    // The same task is restarted with headers that are read after the refresh call
                    // returns. The lambda captures the task passed to this callback.
                    okHttpTask.restartTask(SessionUtil.getHeaders(ActivityPromotionSubscribe.this));
                }).start();
                break;
        }
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        // Only these two views get listeners, and they match the only two ids that onClick
        // handles.
        button_back.setOnClickListener(this);
        button_save.setOnClickListener(this);
    }
}
