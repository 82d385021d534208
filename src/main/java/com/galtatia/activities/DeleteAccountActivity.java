/*
 * Shows an account-deletion screen with a toolbar, a bulleted list of considerations built from a
 * string array, and delete and cancel actions. Tapping delete opens a confirmation bottom sheet
 * that gets this activity as its listener and the customer read from stored preferences, and
 * callDeleteCustomerApi shows a progress overlay and sends the delete request. onTaskComplete
 * handles the reply for request code 1057. On success it stores the returned token, logs an
 * analytics event, logs the user out, clears stored user data, cuts the current address down to
 * its locality and moves to the confirmation screen; otherwise it shows a toast.
 */
package com.galtatia.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import androidx.activity.OnBackPressedCallback;

import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.analytics.Events;
import com.galtatia.fragments.DeleteAccountConfirmationFragment;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.text.HtmlCompat;

public final class DeleteAccountActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener, DeleteAccountConfirmationFragment.DeleteAccountListener {
    private LinearLayout backButton;
    private TextView textHeader, cancelButton;
    private Toolbar toolbar;
    private NoInternetView noInternetView;
    private Toast toast;
    private LinearLayout textBody;
    private Button deleteAccountButton;
    private RelativeLayout relativeProgress;
    private Customer customer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The retry action hides the offline view and rebuilds the views and listeners; this
        // relies on noAvailableInternetConnection having emptied the considerations container,
        // because setUpTextBody only appends rows.
        noInternetView = new NoInternetView(findViewById(R.id.layout_nonetwork), "true", () -> {
            NoInternetView noInternetView = this.noInternetView;
            if (noInternetView != null) noInternetView.setVisibility(false);
            initializeViews();
            setEventForViews();
        });

        // The callback disables itself before dispatching again, so the dispatcher falls through
        // to the default back handling instead of calling this callback again, and then the
        // reverse slide animation is played.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        initializeViews();
        setEventForViews();

        // Read after the views are set up; this customer is handed to the confirmation sheet and
        // supplies the phone number for the delete request and the phone and email for the
        // deletion event.
        customer = new Gson().fromJson(AppSettings.getValue(this, "PREF_USER_DATA", ""), Customer.class);
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolbar();
        textBody = (LinearLayout) Util.genericView(this, R.id.considerations);
        deleteAccountButton = (Button) Util.genericView(this, R.id.button_delete_account);
        cancelButton = (TextView) Util.genericView(this, R.id.cancel_cta);
        relativeProgress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);

        // These lookups search inside the toolbar, so setUpToolbar must run before them.
        backButton = (LinearLayout) Util.genericView(toolbar, R.id.button_back);
        textHeader = (TextView) Util.genericView(toolbar, R.id.text_title);

        Util.setTouchDeligate(backButton, backButton.getRootView(), 30, 50, 20, 10);
        textHeader.setText(getResources().getString(R.string.title_delete_account));
        relativeProgress.setVisibility(View.GONE);

        setUpTextBody();
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar abar = getSupportActionBar();
        abar.setElevation(8f);
        abar.setDisplayShowTitleEnabled(false);
    }

    private void setUpTextBody() {
        // Each string becomes one horizontal row, a bullet followed by the item text, appended to
        // the container without clearing it; two calls give every item twice.
        String[] items = getResources().getStringArray(R.array.account_delete_considerations);
        for (String item : items) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView bulletTextView = new TextView(this);
            bulletTextView.setText("\u2022");
            bulletTextView.setTextSize(24);
            bulletTextView.setPadding(0, 0, 20, 0);
            ViewGroup.MarginLayoutParams bulletParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bulletParams.setMargins(0, 10, 0, 0);
            bulletTextView.setLayoutParams(bulletParams);

            CustomTextView textView = new CustomTextView(this);
            // Items are parsed as HTML, so the string resources can carry inline markup.
            textView.setText(HtmlCompat.fromHtml(item, 0));
            FontUtils.setCustomFont(this, textView, "Regular");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.FILL);
            textView.setPadding(0, 0, 0, 80);

            linearLayout.addView(bulletTextView);
            linearLayout.addView(textView);
            textBody.addView(linearLayout);
        }
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
    }

    @Override
    public void noAvailableInternetConnection(String taskString, int networkRequestCode) {
        // Clearing the rows here keeps the retry's rebuild from duplicating the list, and the
        // header switches to the data-services title while offline.
        textBody.removeAllViews();
        hideSkeletonScreen();
        noInternetView.setVisibility(true);
        textHeader.setText(getString(R.string.title_data_services));
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which matches no branch, so the click is ignored; back and
        // cancel both go through the dispatcher so the back callback's animation runs.
        Integer id = view != null ? view.getId() : null;

        if (id == null || id != R.id.button_back) {
            if (id == null || id != R.id.button_delete_account) {
                if (id != null && id == R.id.cancel_cta) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            } else {
                openBottomSheetForDeleteAccountConfirmation();
            }
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    private void openBottomSheetForDeleteAccountConfirmation() {
        DeleteAccountConfirmationFragment bottomSheetDialogFragment;
        // The sheet receives this activity as its DeleteAccountListener together with the
        // customer.
        bottomSheetDialogFragment = new DeleteAccountConfirmationFragment(this, customer);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onTaskComplete(OkHttpTask httpTask, String result, int networkRequestCode, String taskString) {
        // Only request code 1057 is handled; any other code just hides the skeleton screen.
        Meta meta = null;
        String unsignedAuthToken = "";

        hideSkeletonScreen();

        // Account deletion response
        if (networkRequestCode == 1057) {
            try {
                // String.valueOf turns a null result into "null", which JSONObject rejects with a
                // JSONException, so a missing body ends in the error toast. Since meta is assigned
                // before the token is read, a reply with a meta but no token still reaches the
                // success branch with an empty token.
                JSONObject resultObject = new JSONObject(String.valueOf(result));
                meta = new Gson().fromJson(resultObject.getJSONObject("meta").toString(), Meta.class);
                unsignedAuthToken = resultObject.getString("unsigned_auth_token");
            } catch (JSONException e) {
                e.printStackTrace();
                Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                unsignedAuthToken = "";
            }

            if (meta != null && !meta.isError()) {
                // The token is stored first and the event is logged while the in-memory customer
                // is still there; only then are the login flag and stored preferences cleared and
                // the device deregistered.
                SessionUtil.setAuthToken(this, unsignedAuthToken);

                WeakReference weakReference = new WeakReference<>(DeleteAccountActivity.this);
                String deletedAccountScreenName = getString(R.string.account_deleted);
                String phone = customer.getPhone_no();
                Events.accountDeletionEvent(weakReference, deletedAccountScreenName, phone, customer.getEmail());
                SessionUtil.setUserLoggedIn(this, false);
                resetPreferences();
                clearChatBubbleData();
                Util.deRegisterCustomerDevice();
                saveAddressDetails();
                // The overlay is hidden before navigating, and is also hidden in the failure
                // branch.
                relativeProgress.setVisibility(View.GONE);
                Navigator.accountDeletionConfirmed(this);
            } else {
                relativeProgress.setVisibility(View.GONE);
                if (meta != null) {
                    Util.intentCreateToast(this, toast, meta.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Blanks the customer token, user data, saved addresses, the local cart flag, the FAQ list and
     * the push registration id, and resets the purchased-pass list and the pass-in-cart id. After
     * this the customer field holds the only copy of the user data.
     */
    private void resetPreferences() {
        AppSettings.setValue(this, "PREF_USER_CUSTOMER_TOKEN", "");
        AppSettings.setValue(this, "PREF_USER_DATA", "");
        AppSettings.setValue(this, "PREF_SAVED_ADDRESSES", "");
        AppSettings.setValue(this, "PREF_CART_UPDATED_LOCALLY", "");
        AppSettings.setValue(this, "PREF_FAQS_LIST", "");
        AppSettings.setValue(this, "PREF_GCM_REGISTRATION_ID", "");
        SharedPrefs.setPurchasedPassList(this, "PREF_PURCHASED_PASS", null);
        SharedPrefs.setPassId(this, "PREF_PASS_IN_CART_ID", 0);
    }

    /**
     * A full current address is replaced by one holding just its coordinates and formatted
     * locality, with the locality also used as the address line and the address flagged
     * locality-only. A null or already locality-only address is left as it is.
     */
    private void saveAddressDetails() {
        if (AddressUtil.getAddress() != null && !AddressUtil.getAddress().isOnlyLocality()) {
            Address address = new Address();
            address.setLat(AddressUtil.getAddress().getLat());
            address.setLon(AddressUtil.getAddress().getLon());
            address.setAddress_line(AddressUtil.getAddress().getFormatted_locality());
            address.setFormatted_locality(AddressUtil.getAddress().getFormatted_locality());
            address.setOnlyLocality(true);
            AddressUtil.setAddress(address);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen event on every resume, so returning from the sheet or from the
        // background logs it again.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.delete_account_text));
    }

    @Override
    public void callDeleteCustomerApi() {
        // The overlay shown here stays up until onTaskComplete handles code 1057.
        relativeProgress.setVisibility(View.VISIBLE);
        ApiManager.deleteCustomer(this, customer.getPhone_no());
    }
}
