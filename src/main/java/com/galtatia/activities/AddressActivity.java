/*
 * Lets the user confirm a delivery address from an address fragment and sends it to the cart API.
 * onCreate reads the outlet delivery flag before building views. When delivery is allowed, a tab
 * listener switches the done-button label and styles tab text; otherwise the tabs are hidden and
 * the label follows take-away or dine-in. Tapping done locks the button, shows a progress overlay,
 * takes the selected address list from the fragment, adds a zero-contact flag and calls
 * ApiManager.putCart. onTaskComplete, the OkHttpTaskListener callback, refreshes the token and
 * restarts the task, refills the CartViewModel from a cart reply, or redirects to login or toasts
 * the server message. isNavigationUsed stops onPause from flagging home for refresh.
 */
package com.galtatia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.fr.settings.AppSettings;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.galtatia.R;
import com.galtatia.cart.CartViewModel;
import com.galtatia.fragments.CustomerAddressFragment;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.getCart.GetCart;
import com.galtatia.models.pass.UpgradedPass;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements OkHttpTaskListener for network callbacks and View.OnClickListener for the back, add
 * and done buttons, which setEventForViews registers after initializeViews has found them.
 */
@AndroidEntryPoint
public class AddressActivity extends Hilt_AddressActivity implements OkHttpTaskListener, View.OnClickListener {
    /**
     * isCustomerSelected starts true and only the tab listener changes it: true when tab.getPosition()
     * returns 0, false otherwise. isPickUp is never assigned in this class, so it stays false
     * unless set from outside.
     */
    public boolean isCustomerSelected = true, isPickUp;
    /**
     * Set true on back press and on the login redirect; while it stays false, every onPause sets
     * the home refresh flag.
     */
    public boolean isNavigationUsed = false;
    /**
     * Passed as the previous-screen value to each analytics call here; this class never reassigns
     * it.
     */
    public String previousScreen = Constants.PREVIOUS_SCREEN;
    public TextView text_title;
    private Button button_add, button_back, button_done;
    /**
     * The pager's only page: onClick reads the selected address from it and forwards the
     * add-button action to it.
     */
    private CustomerAddressFragment customerAddressFragment;
    private MaterialCheckBox zeroContactCheckBox;
    private RelativeLayout relative_progress;
    private TextView text_delivery_not_allowed;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Chooses between the tab bar with its label-switching listener and hidden tabs with a
     * take-away or dine-in label.
     */
    private boolean isDeliveryServiceAllowed;
    private Toast toast;
    private CartViewModel cartViewModel;
    private List<String> walletCodes;
    private boolean isPostpaidEnabled = false;
    private boolean isHavingSufficientAmount = false;
    private HashMap<String, Boolean> walletUpdates = new HashMap<>();

    private void setUpToolBar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8.0F);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Registers a single page, so the tab layout linked in initializeViews gets one tab titled
     * with the personal address string.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(customerAddressFragment, getString(R.string.title_personal_address));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills in the same order,
     * so index i of each describes the same page; positions at or past getCount throw
     * IndexOutOfBoundsException.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        // Back, add and title views are looked up inside the toolbar; the rest come from the
        // activity layout.
        button_back = (Button) Util.genericView(toolbar, R.id.button_back);
        button_add = (Button) Util.genericView(toolbar, R.id.button_add);
        // Starts hidden; showHideAddAddress toggles it later.
        button_add.setVisibility(View.GONE);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        zeroContactCheckBox = (MaterialCheckBox) Util.genericView(this, R.id.zero_contact_checkbox);
        button_done = (Button) Util.genericView(this, R.id.button_done);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        text_delivery_not_allowed = (TextView) Util.genericView(this, R.id.text_delivery_not_allowed);
        // Reuse an address fragment restored by the fragment manager, if any
        if (customerAddressFragment == null) {
            // If more than one restored fragment matches, the last one in the list is kept.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CustomerAddressFragment) {
                    customerAddressFragment = (CustomerAddressFragment) fragment;
                }
            }
        }

        // Runs on a fresh start, when the search above found no restored fragment.
        if (customerAddressFragment == null) {
            customerAddressFragment = new CustomerAddressFragment();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds tabs from the adapter's page titles, so the adapter must
        // already be set on the pager.
        tabLayout.setupWithViewPager(viewPager);

        text_title.setText(getString(R.string.title_choose_address));

        if (isDeliveryServiceAllowed) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // When tab.getText() reads "corporate" in any case, the label is "DELIVER HERE" even
                    // if isPickUp is set.
                    if (tab.getText().toString().equalsIgnoreCase("corporate")) {
                        getDoneButton(AddressActivity.this).setText("DELIVER HERE");
                    } else if (isPickUp) {
                        getDoneButton(AddressActivity.this).setText("I'LL PICK UP");
                    } else {
                        getDoneButton(AddressActivity.this).setText("DELIVER HERE");
                    }

                    // Rebuilds the label as bold text in the title color; onTabUnselected strips
                    // this styling again.
                    SpannableStringBuilder str = new SpannableStringBuilder(tab.getText());
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, tab.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, tab.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(str);
                    // Position 0 is logged with the personal address title and any other position
                    // with the corporate title; the label argument reads deliver later when
                    // Constants.preorder_time is set, deliver now otherwise.
                    if (tab.getPosition() == 0) {
                        isCustomerSelected = true;
                        Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.title_personal_address), getString(R.string.title_choose_address), Constants.preorder_time != null ? getString(R.string.button_text_deliver_later) : getString(R.string.button_text_deliver_now), -1, new WeakReference<Context>(AddressActivity.this));
                    } else {
                        isCustomerSelected = false;
                        Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.title_corporate_address), getString(R.string.title_choose_address), Constants.preorder_time != null ? getString(R.string.button_text_deliver_later) : getString(R.string.button_text_deliver_now), -1, new WeakReference<Context>(AddressActivity.this));
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Appending "" turns the CharSequence into a plain String, which drops the
                    // bold and color spans before the normal style and unselected color are
                    // applied.
                    SpannableStringBuilder str = new SpannableStringBuilder(tab.getText() + "");
                    str.setSpan(new StyleSpan(Typeface.NORMAL), 0, tab.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_tab_unselected)), 0, tab.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(str);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselecting reapplies the selected styling only; the button label,
                    // isCustomerSelected and analytics stay unchanged.
                    SpannableStringBuilder str = new SpannableStringBuilder(tab.getText());
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, tab.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, tab.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(str);
                }
            });
        } else {
            // Take-away is checked first; if neither mode is set, the layout's default label
            // stays.
            tabLayout.setVisibility(View.GONE);
            if (OutletUtils.isIsTakeAway()) {
                button_done.setText("Take Away");
            } else if (OutletUtils.isIsDineIn()) {
                button_done.setText("Dine In");
            }
        }
        Util.setTouchDeligate(button_back, button_back.getRootView(), 30, 50, 20, 10);
    }

    /**
     * The anonymous tab listener reaches the done button through this accessor.
     */
    public static Button getDoneButton(AddressActivity activity) {
        return activity.button_done;
    }

    @Override
    public void noAvailableInternetConnection(String tag, int taskCode) {
        // Undoes the button lock and progress overlay that onClick set, so the user can try again.
        relative_progress.setVisibility(View.GONE);
        button_done.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marking navigation keeps the following onPause from setting the home refresh flag.
        isNavigationUsed = true;
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add:
                customerAddressFragment.addAddressActions(previousScreen, "Icon");
                break;
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_done:

                // Locking the button first prevents repeat taps while a request is pending; a null
                // address list below undoes both steps because nothing is sent.
                button_done.setClickable(false);
                relative_progress.setVisibility(View.VISIBLE);
                String event_category;
                ArrayList<HashMap<String, String>> delivery_address;

                event_category = getString(R.string.title_personal_address);
                delivery_address = customerAddressFragment.sendSelectedAddressAPI();

                if (delivery_address == null) {
                    button_done.setClickable(true);
                    relative_progress.setVisibility(View.GONE);
                } else {
                    // Only the first map gets zero_contact_delivery, as the string "true" or
                    // "false"; an empty list is still sent without it.
                    if (delivery_address.size() > 0 && delivery_address.get(0) != null) {
                        delivery_address.get(0).put("zero_contact_delivery", zeroContactCheckBox.isChecked() ? "true" : "false");
                    }
                    ApiManager.putCart(AddressActivity.this, delivery_address);
                    Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, event_category, getString(R.string.button_deliver), Constants.preorder_time != null ? getString(R.string.button_text_deliver_later) : getString(R.string.button_text_deliver_now), -1, new WeakReference<Context>(view.getContext()));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Enters sliding from the right; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The ViewModel is scoped to this activity; the empty observer keeps its LiveData active
        // while the activity is started.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        cartViewModel.getCartItemsLiveData().observe(this, cartItems -> {});
        // This must be set before initializeViews, which uses it for whether tabs show.
        isDeliveryServiceAllowed = OutletUtils.isIsDelivery();
        initializeViews();
        setEventForViews();
    }

    @Override
    public void onPause() {
        // Leaving by any route other than back or the login redirect, including going to the
        // background, marks home for refresh.
        if (!isNavigationUsed) {
            OutletUtils.setShouldRefreshHome(true);
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fonts are applied here because the views are found only during onCreate.
        FontUtils.setCustomFont(this, button_done, "Regular");
        FontUtils.setCustomFont(this, text_title, "Bold");
        FontUtils.setCustomFont(this, text_delivery_not_allowed, "Bold");
        FontUtils.setCustomFont(this, zeroContactCheckBox, "Italic");
        try {

            // Styles the first two tabs by index. A missing tab at either index throws
            // NullPointerException. The catch passes it to FirebaseCrashlytics.getInstance().recordException(e) and keeps any styling
            // already applied, so with one page only the first tab is styled.
            String title = String.valueOf(tabLayout.getTabAt(0).getText());
            SpannableStringBuilder str = new SpannableStringBuilder(title);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tabLayout.getTabAt(0).setText(str);

            String title2 = String.valueOf(tabLayout.getTabAt(1).getText());
            SpannableStringBuilder str2 = new SpannableStringBuilder(title2);
            str2.setSpan(new StyleSpan(Typeface.NORMAL), 0, title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.address_title_color)), 0, title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tabLayout.getTabAt(1).setText(str2);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, previousScreen, getString(R.string.title_choose_address));
        // Re-enabling on each resume lets the user submit again after returning to this screen.
        button_done.setClickable(true);
    }

    @Override
    public void onTaskComplete(OkHttpTask myAsyncTask, String responseString, int responseCode, String responseHeader) {
        switch (responseCode) {
            case 498:
                // Token expired: refresh it and retry the request
                Thread tempThread = new Thread(() -> {
                    // Both calls run in order on one worker thread, so restartTask reads the
                    // headers only after getRefreshAuthToken returns.
                    SessionUtil.getRefreshAuthToken(AddressActivity.this);
                    myAsyncTask.restartTask(SessionUtil.getHeaders(this));
                });

                tempThread.start();
                break;
            case 1030:
                // If parsing fails, the catch resets the button and overlay and cartObject stays
                // null, so neither branch below runs.
                relative_progress.setVisibility(View.VISIBLE);
                GetCart cartObject = null;
                try {
                    cartObject = new Gson().fromJson(responseString, GetCart.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    button_done.setClickable(true);
                    FirebaseCrashlytics.getInstance().log("E/TAG :: Error in Validate coupon, JSON response || " + responseString);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    relative_progress.setVisibility(View.GONE);
                }

                // A reply with meta and no error clears the local cart and then refills it on a
                // worker thread; only a non-empty item list updates the ViewModel, runs
                // putCartActions and hides the overlay.
                if (cartObject != null && cartObject.getMeta() != null && !cartObject.getMeta().isError()) {
                    cartViewModel.clearCart();
                    Cart cartDetails = cartObject.getCart();
                    Thread cartThread = new Thread(() -> {
                        if (cartDetails.getItems() != null && cartDetails.getItems().size() > 0) {
                            cartViewModel.updateCartProductsFromApi(cartDetails);
                            putCartActions(cartDetails.getUpgrade_subscription_savings(), cartDetails.getSubscription_message());
                            // Toast and preference work go back to the main thread; the
                            // cart-updated toast shows only for a logged-in user whose reply has
                            // cart_updated set.
                            runOnUiThread(()->{
                                if (SessionUtil.isUserLoggedIn(this)&&cartDetails.isCart_updated()){
                                    Toast.makeText(this, "Cart updated from another device", Toast.LENGTH_LONG).show();
                                    AppSettings.setValue(this,"PREF_SHOWMSG_CARTUPDATE","false");
                                }
                                relative_progress.setVisibility(View.GONE);
                            });
                        }
                    });
                    cartThread.start();
                } else if (cartObject != null && cartObject.getMeta() != null) {
                    button_done.setClickable(true);
                    // Meta codes 403 and 498 send the user to login and close this screen, with
                    // isNavigationUsed set so onPause skips the home refresh flag.
                    if (cartObject.getMeta().getCode() == 403 || cartObject.getMeta().getCode() == 498) {
                        isNavigationUsed = true;
                        Navigator.loginActivity(AddressActivity.this);
                        relative_progress.setVisibility(View.GONE);
                        finish();
                    } else {
                        String statusMessage = cartObject.getMeta().getMessage();
                        relative_progress.setVisibility(View.GONE);
                        button_done.setClickable(true);
                        // The message is held back only when the user is logged out and it reads
                        // "unauthorized" in any case; otherwise it is toasted.
                        if (!(!SessionUtil.isUserLoggedIn(AddressActivity.this) && statusMessage != null && statusMessage.equalsIgnoreCase("unauthorized")))
                            runOnUiThread(() -> Toast.makeText(AddressActivity.this, statusMessage, Toast.LENGTH_LONG).show());
                    }
                }
                break;
        }
    }

    public void putCartActions(ArrayList<UpgradedPass> upgraded_pass, String subscription_warning) {
        // Overwrites the shared Constants.UPGRADED_PASS on each call, null included.
        Constants.UPGRADED_PASS = upgraded_pass;
        // subscription_warning is read whenever upgraded_pass is null. A null or empty warning
        // shows nothing.
        if (upgraded_pass == null && subscription_warning != null && !subscription_warning.isEmpty()) {
            Util.intentCreateToast(this, toast, subscription_warning, Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void setEventForViews() {
        button_back.setOnClickListener(this);
        button_done.setOnClickListener(this);
        button_add.setOnClickListener(this);
    }

    /**
     * Uses the view found in initializeViews, so this can only be called after onCreate has run.
     */
    public void setText_delivery_not_allowedVisibilty(boolean flag) {
        if (flag) {
            text_delivery_not_allowed.setVisibility(View.VISIBLE);
        } else {
            text_delivery_not_allowed.setVisibility(View.GONE);
        }
    }


    /**
     * The add button becomes visible only through this method; onClick forwards its taps to the
     * fragment's addAddressActions with "Icon".
     */
    public void showHideAddAddress(boolean addAddress) {
        if (addAddress) {
            button_add.setVisibility(View.VISIBLE);
        } else {
            button_add.setVisibility(View.GONE);
        }
    }

    /**
     * Only forwards to the superclass implementation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
