/*
 * Shows the coupons and bank offers available for the current cart, validates a chosen or typed
 * code with the server, and tells other screens the outcome through a local broadcast before
 * closing. onCreate turns the address JSON from the intent into an Address, binds the views, asks
 * for the coupon list and wires the input events. Server replies all arrive in onTaskComplete:
 * task code 1021 carries the coupon and bank-offer lists, and 1022 carries the cart returned by
 * validation. The fields couponCode, coupon_type, payment_code and appliedCouponPosition hold the
 * current attempt between the request and its reply. Login is started with request code 3, and
 * onActivityResult reloads the lists when it succeeds.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.R;
import com.galtatia.adapters.BankOfferAdapter;
import com.galtatia.adapters.CouponAdapter;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.analytics.FunnelAnalytics;
import com.galtatia.cart.CartViewModel;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.fragments.EatclubBottomSheetFragment;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.coupon.BankOffer;
import com.galtatia.models.coupon.Coupon;
import com.galtatia.models.customer.Address;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.getCart.GetCart;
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
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class ActivityCoupon extends Hilt_ActivityCoupon implements View.OnClickListener, OkHttpTaskListener, CouponAdapter.CouponListener, BankOfferAdapter.BankOfferListener, EatclubBottomSheetFragment.ApplyPassListener {
    private final String TAG = LogUtils.makeLogTag(ActivityCoupon.class.getSimpleName());

    /**
     * Intent extra holding an Address as a Gson JSON string, read once in onCreate and sent with
     * every validation request.
     */
    public static final String ADDRESS = "address";
    /**
     * These keys name the extras of the ACTION_NOTIFY_COUPON broadcast this screen sends;
     * HANDLE_COUPON also goes out on ACTION_ADDRESS_FILTER when a validation reply can't be read.
     */
    public static final String HANDLE_COUPON = "handle_coupon";
    public static final String COUPON_MESSAGE = "coupon_message";
    public static final String COUPON_CODE = "coupon_code";
    public static final String IS_BANK = "is_bank";
    public static final String PAYMENT_CODE = "payment_code";
    public static final String HANDLE_COUPON_FOR_SUBSCRIPTION = "HANDLE_COUPON_FOR_SUBSCRIPTION";
    public static final String COUPON_DISCOUNT = "coupon_discount";

    /**
     * Maps each kind of code to the lowercase string the coupon adapter passes to onApply; only
     * SUBSCRIPTION is compared in this class.
     */
    public enum CouponCodeType {
        SUBSCRIPTION("subscription"),
        COUPON("coupon"),
        PAYMENT("payment");
        private String codeType;

        private CouponCodeType(String val) {
            codeType = val;
        }

        /**
         * Returns the string for a constant, e.g. getCodeType(SUBSCRIPTION) gives "subscription",
         * which onApply compares with equals.
         */
        public static String getCodeType(CouponCodeType val) {
            return val.codeType;
        }
    }

    private View coupon_separator;
    private LinearLayout button_back, linear_available_coupon, linear_bank_offers, layout_invalid_coupon;
    private RelativeLayout relative_progress, layout_enter_coupon_code;
    private ImageView clear_edit_coupon;
    private EditText edit_coupon;
    private TextView text_available, text_bank, text_apply, invalid_coupon_message, text_no_coupons;

    private RecyclerView recycle_coupons, recycle_banks;

    private Toolbar toolbar;
    private TextView text_title;
    private CouponAdapter couponAdapter;

    private Toast toast;
    private Address selectedAddress;
    private BankOfferAdapter bankOfferAdapter;
    /**
     * couponCode is the code in flight and is read again when the reply arrives to fill broadcast
     * extras and analytics; coupon_type is the kind the adapter reported, cleared to "" for typed
     * codes.
     */
    private String couponCode, coupon_type = "";
    private GetCart getCart;
    private CartViewModel cartViewModel;
    /**
     * Filled from the coupon-list reply and stays false if the key is absent; it decides whether a
     * subscription coupon is validated or opens the bottom sheet.
     */
    private boolean eatclub_member;
    /**
     * Tracks whether Apply is styled as enabled, so the text watcher restyles it only on the
     * change from empty to non-empty text.
     */
    private boolean isApplyClicakble = false;
    /**
     * Non-empty only after selectBankWithCoupon; onApply resets it to "". A successful reply then
     * sends the bank variant of the broadcast.
     */
    private String payment_code = "";
    /**
     * -1 means the code was typed into the field; any other value is the adapter row that picked
     * it, used to show an invalid-code message on that row.
     */
    private int appliedCouponPosition = -1;
    private NoInternetView noInternetView;
    /**
     * Analytics labels for the screen this one was opened from and for this screen.
     */
    private String previousScreen = "New Cart Screen";
    private String screenName = "Apply Coupon Screen";

    /**
     * Removes the chat bubble fragment found by its tag; does nothing when none is attached.
     */
    private void dismissChatBubbleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ChatBubbleFragment.TAG);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    /**
     * Must run before the button_back and text_title lookups, because those views are searched for
     * inside the toolbar it assigns.
     */
    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Shows the progress overlay and sends the request; the overlay is hidden again at the top of
     * onTaskComplete. Outlet and menu ids fall back to "" when the preferences were never stored.
     */
    private void validateCoupon(String code) {
        relative_progress.setVisibility(View.VISIBLE);
        String outletId = AppSettings.getValue(ActivityCoupon.this, "PREF_OUTLET_ID", "");
        String menuId = AppSettings.getValue(ActivityCoupon.this, "PREF_MENU_ID", "");
        ApiManager.validateCoupon(this, selectedAddress, menuId, outletId, code);
    }

    /**
     * Runs at creation, on no-internet retry and after a successful login, so each run refetches
     * the lists and resets Apply and the entry field to their default look.
     */
    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.getCoupons(this);
        text_title.setText(getString(R.string.title_coupon));
        recycle_banks.setNestedScrollingEnabled(false);
        recycle_coupons.setNestedScrollingEnabled(false);
        // Apply starts dimmed and grey; the text watcher gives it the enabled look once text is
        // typed.
        text_apply.setAlpha(0.5f);
        text_apply.setTextColor(getResources().getColor(R.color.grey4));
        setDefaultEnterCouponViews();
    }

    /**
     * Binds every view this class touches; the toolbar is set up first because two views live
     * inside it.
     */
    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        button_back = Util.genericView(toolbar, R.id.button_back);
        text_title = Util.genericView(toolbar, R.id.text_title);
        edit_coupon = Util.genericView(this, R.id.edit_coupon);
        text_apply = Util.genericView(this, R.id.text_apply);
        text_available = Util.genericView(this, R.id.text_available);
        text_bank = Util.genericView(this, R.id.text_bank);
        recycle_coupons = Util.genericView(this, R.id.recycle_coupons);
        recycle_banks = Util.genericView(this, R.id.recycle_banks);
        relative_progress = Util.genericView(this, R.id.relative_progress);
        linear_available_coupon = Util.genericView(this, R.id.linear_available_coupon);
        linear_bank_offers = Util.genericView(this, R.id.linear_bank_offers);
        coupon_separator = Util.genericView(this, R.id.coupon_separator);
        text_no_coupons = Util.genericView(this, R.id.no_coupons_text);
        layout_invalid_coupon = Util.genericView(this, R.id.layout_invalid_coupon);
        invalid_coupon_message = Util.genericView(this, R.id.invalid_coupon_message);
        clear_edit_coupon = Util.genericView(this, R.id.clear_edit_coupon_text);
        layout_enter_coupon_code = Util.genericView(this, R.id.layout_enter_coupon_code);
    }

    /**
     * Wires clicks, the text watcher and an upper-case filter; it runs after defaultConfigurations
     * in onCreate.
     */
    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_back.setOnClickListener(this);
        text_apply.setOnClickListener(this);
        clear_edit_coupon.setOnClickListener(this);
        // Apply stays unclickable until the watcher sees text, which keeps empty codes from being
        // sent.
        text_apply.setClickable(false);
        edit_coupon.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Empty text always disables Apply; non-empty text enables it only if it was
                // disabled, so each keystroke after the first leaves the styling alone.
                if (edit_coupon.getText().toString().isEmpty()) {
                    isApplyClicakble = false;
                    text_apply.setAlpha(0.5f);
                    text_apply.setTextColor(getResources().getColor(R.color.grey4));
                    text_apply.setClickable(false);
                } else if (!isApplyClicakble) {
                    isApplyClicakble = true;
                    text_apply.setAlpha(1.0f);
                    text_apply.setTextColor(getResources().getColor(R.color.color_coupon_apply_green));
                    text_apply.setClickable(true);
                }
                // Any edit after an invalid-code message returns the field to its normal look and
                // shows Apply again.
                if(layout_invalid_coupon.getVisibility() == View.VISIBLE) {
                    setDefaultEnterCouponViews();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Appends AllCaps to the filters already on the field instead of replacing them, so limits
        // set elsewhere still apply; with one existing filter the new array has two, AllCaps last.
        InputFilter[] filters = edit_coupon.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        edit_coupon.setFilters(newFilters);
    }

    /**
     * Hides the progress overlay and shows the no-internet view; the retry callback set in
     * onCreate restores the title and reloads.
     */
    @Override
    public void noAvailableInternetConnection(String message, int errorCode) {
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        text_title.setText(getString(R.string.title_data_services));
        text_apply.setClickable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the login screen started from Apply or from a 401 reply; on success
        // the coupon list is fetched again for the now signed-in user.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            defaultConfigurations();
        }
    }

    /**
     * Called by the coupon adapter. For a non-member, a code of type "subscription" opens the
     * bottom sheet instead of going to the server; any other case is validated at once.
     */
    @Override
    public void onApply(String code, String couponType, int couponPosition) {
        couponCode = code;
        coupon_type = couponType;
        appliedCouponPosition = couponPosition;
        if (!eatclub_member && couponType.equals(CouponCodeType.getCodeType(CouponCodeType.SUBSCRIPTION))) {
            openEatclubBottomSheet();
        } else {
            validateCoupon(code);
        }
        // Clears any bank choice so the reply is treated as a plain coupon.
        payment_code = "";
    }

    /**
     * Shows the bottom sheet with this activity as its listener, so onApplyPass receives the pass
     * discount.
     */
    private void openEatclubBottomSheet() {
        EatclubBottomSheetFragment bottonSheet = EatclubBottomSheetFragment.Companion.newInstance();
        bottonSheet.setApplyPassListener(this);
        bottonSheet.show(getSupportFragmentManager(), EatclubBottomSheetFragment.TAG);
    }

    /**
     * Sends the pass as code "EATCLUB" with HANDLE_COUPON false, the subscription flag true and
     * the given discount, without asking the server to validate it, then closes the screen.
     */
    @Override
    public void onApplyPass(float eatclubDiscount) {
        Intent couponIntent = new Intent("ACTION_NOTIFY_COUPON");
        couponIntent.putExtra(HANDLE_COUPON, false);
        couponIntent.putExtra(COUPON_MESSAGE, "");
        couponIntent.putExtra(COUPON_CODE, "EATCLUB");
        couponIntent.putExtra(COUPON_DISCOUNT, eatclubDiscount);
        couponIntent.putExtra(HANDLE_COUPON_FOR_SUBSCRIPTION, true);
        logCouponValidationAnalytics(couponCode, true, eatclubDiscount);
        LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
        onBackPressed();
        onBackPressed();
    }

    /**
     * Every path that finishes with a result ends here: it hides the keyboard, finishes, and
     * slides out to the right.
     */
    @Override
    public void onBackPressed() {
        hideSoftInput(edit_coupon);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Reports the chosen payment code on ACTION_NOTIFY_COUPON with IS_BANK set, then closes; no
     * coupon is validated on this path.
     */
    @Override
    public void onBankOfferApply(String paymentCode) {
        Intent couponIntent = new Intent("ACTION_NOTIFY_COUPON");
        couponIntent.putExtra(IS_BANK, true);
        couponIntent.putExtra(PAYMENT_CODE, paymentCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_back) {
            onBackPressed();
        } else if (id == R.id.text_apply) {
            // Validation needs either a stored customer or a logged-in session; otherwise login is
            // started for result 3.
            if (Util.getCustomer(view.getContext()) != null || SessionUtil.isUserLoggedIn(view.getContext())) {
                if (!edit_coupon.getText().toString().isEmpty()) {
                    text_apply.setClickable(false);
                    // A typed code has no adapter type. With appliedCouponPosition set to -1
                    // below, a 422 reply shows its message under the field and not on a list row.
                    coupon_type = "";
                    validateCoupon(edit_coupon.getText().toString());
                    hideSoftInput(edit_coupon);
                    couponCode = edit_coupon.getText().toString();
                    // Two analytics events: a button click carrying the raw code, and a custom
                    // click labelled like "Apply (CODE) coupon".
                    Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, edit_coupon.getText().toString(), "Coupon", -1, new WeakReference<Context>(view.getContext()));
                    Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, this.getString(R.string.apply) + " (" + edit_coupon.getText().toString() + ") " + this.getString(R.string.coupon), this.getString(R.string.apply_coupon_manually), -1, new WeakReference<Context>(view.getContext()));
                } else {
                    Util.intentCreateToast(this, toast, "Please enter a coupon code", 0);
                }
                // Reset on both branches, so a typed attempt never points at a list row.
                appliedCouponPosition = -1;
            } else {
                Intent loginIntent = new Intent(view.getContext(), LoginActivity.class);
                loginIntent.putExtra("isforresult", true);
                startActivityForResult(loginIntent, 3);
            }
        } else if (id == R.id.clear_edit_coupon_text) {
            // Clearing the field also fires the text watcher, which disables Apply again.
            edit_coupon.getText().clear();
            setDefaultEnterCouponViews();
        }
    }

    /**
     * Order matters: the address must be parsed before defaultConfigurations, and the views bound
     * before anything sets their state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        String address = getIntent().getStringExtra(ADDRESS);
        // The address string is passed unchanged to Gson; selectedAddress is then sent with each
        // validate request.
        selectedAddress = new Gson().fromJson(address, Address.class);
        initializeViews();
        defaultConfigurations();
        setEventForViews();
        // The retry callback undoes what noAvailableInternetConnection did to the title and view,
        // then reloads the lists.
        noInternetView = new NoInternetView(findViewById(R.id.layout_nonetwork), "true", new NoInternetView.INoInternetView() {
            @Override
            public void onRetryTapped() {
                text_title.setText(getString(R.string.title_coupon));
                noInternetView.setVisibility(false);
                defaultConfigurations();
            }
        });
    }

    /**
     * Applies the bold font after the views are created and bound.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, text_available, "Bold");
        FontUtils.setCustomFont(this, text_bank, "Bold");
        FontUtils.setCustomFont(this, text_apply, "Bold");
    }

    /**
     * Logs a screen view each time the screen comes to the front, including after returning from
     * login.
     */
    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, previousScreen, getString(R.string.title_coupon));
    }

    /**
     * Hides the progress overlay first, whatever the task code, then branches on the code.
     */
    @Override
    public void onTaskComplete(OkHttpTask currentTask, final String msg, final int TASK_CODE, String errorMsg) {
        relative_progress.setVisibility(View.GONE);
        switch (TASK_CODE) {
            // Coupon-list reply: a meta object is read first; only when it reports no error are
            // coupons, the member flag and bank offers read.
            case 1021:
                Meta couponsMeta;
                try {
                    JSONObject couponsMainObj = new JSONObject(msg);
                    couponsMeta = new Gson().fromJson(couponsMainObj.getJSONObject("meta").toString(), Meta.class);
                    if (couponsMeta != null && !couponsMeta.isError()) {
                        ArrayList<Coupon> couponArrayList = new Gson().fromJson(couponsMainObj.getJSONArray("coupons").toString(), new TypeToken<List<Coupon>>() {
                        }.getType());
                        // The member flag is overwritten only if the key is present, so a reply
                        // without it keeps the earlier value, false at first.
                        if (couponsMainObj.has("eatclub_member")) {
                            this.eatclub_member = couponsMainObj.getBoolean("eatclub_member");
                        }
                        // An empty or missing coupon list hides both the section and its
                        // separator; otherwise a new adapter and layout manager replace any
                        // earlier ones.
                        if (couponArrayList != null && couponArrayList.size() > 0) {
                            linear_available_coupon.setVisibility(View.VISIBLE);
                            coupon_separator.setVisibility(View.VISIBLE);
                            couponAdapter = new CouponAdapter(this, couponArrayList, this);
                            LinearLayoutManager llmCart = new LinearLayoutManager(this);
                            recycle_coupons.setLayoutManager(llmCart);
                            recycle_coupons.setItemAnimator(new DefaultItemAnimator());
                            recycle_coupons.setAdapter(couponAdapter);
                        } else {
                            linear_available_coupon.setVisibility(View.GONE);
                            coupon_separator.setVisibility(View.GONE);
                        }
                        // getJSONArray throws JSONException when "bank_offers" is missing, which
                        // sends control to the catch block and hides every section.
                        ArrayList<BankOffer> bankOfferArrayList = new Gson().fromJson(couponsMainObj.getJSONArray("bank_offers").toString(), new TypeToken<List<BankOffer>>() {
                        }.getType());
                        if (bankOfferArrayList != null && bankOfferArrayList.size() > 0) {
                            // Builds one empty string per offer, so the text list the adapter gets
                            // has the same size as the offer list.
                            ArrayList<String> textList = new ArrayList<>();
                            for (BankOffer obj : bankOfferArrayList) {
                                textList.add("");
                            }
                            linear_bank_offers.setVisibility(View.VISIBLE);
                            bankOfferAdapter = new BankOfferAdapter(this, bankOfferArrayList, textList, this);
                            LinearLayoutManager llmCart = new LinearLayoutManager(this);
                            recycle_banks.setLayoutManager(llmCart);
                            recycle_banks.setItemAnimator(new DefaultItemAnimator());
                            recycle_banks.setAdapter(bankOfferAdapter);
                        } else {
                            linear_bank_offers.setVisibility(View.GONE);
                        }

                    } else if (couponsMeta != null) {
                        Util.intentCreateToast(this, toast, couponsMeta.getMessage(), 0);
                    } else {
                        Util.intentCreateToast(this, toast, "Oops. Something went wrong!", 0);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    text_no_coupons.setVisibility(View.VISIBLE);
                    linear_available_coupon.setVisibility(View.GONE);
                    linear_bank_offers.setVisibility(View.GONE);
                    coupon_separator.setVisibility(View.GONE);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    break;
                }
            // Validation reply. If it can't be parsed, getCart is set to null after a toast, so
            // the last else branch below also runs.
            case 1022:
                try {
                    getCart = new Gson().fromJson(msg, GetCart.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    getCart = null;
                    FirebaseCrashlytics.getInstance().log("E/TAG :: Error in Validate coupon, JSON response || " + msg);
                    FirebaseAnalyticsEvents.eventApplyCoupon(this.firebaseAnalytics, couponCode, "JSON exception", "0", "0", true);
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", 0);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Success with a non-empty cart: on a new thread the cart view model is updated,
                // then the result is broadcast and the screen closes.
                if (getCart != null && getCart.getMeta() != null && !getCart.getMeta().isError()) {
                    Cart cart = getCart.getCart();
                    if (cart.getItems().size() > 0) {
                        Thread thread = new Thread(() -> {
                            cartViewModel.updateCartProductsFromApi(cart);
                            Intent couponIntent = new Intent("ACTION_NOTIFY_COUPON");
                            // An empty payment_code means a plain coupon, so the discount from the
                            // bill is sent and logged; otherwise the bank extras are sent instead.
                            if (payment_code.isEmpty()) {
                                couponIntent.putExtra(HANDLE_COUPON, true);
                                couponIntent.putExtra(COUPON_MESSAGE, getCart.getMeta().getMessage());
                                couponIntent.putExtra(COUPON_CODE, couponCode);
                                couponIntent.putExtra(COUPON_DISCOUNT, getCouponAmount(cart));
                                logCouponValidationAnalytics(couponCode, true, getCouponAmount(cart));
                            } else {
                                couponIntent.putExtra(HANDLE_COUPON, true);
                                couponIntent.putExtra(COUPON_MESSAGE, getCart.getMeta().getMessage());
                                couponIntent.putExtra(COUPON_CODE, couponCode);
                                couponIntent.putExtra(IS_BANK, true);
                                couponIntent.putExtra(PAYMENT_CODE, payment_code);
                            }
                            LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
                            onBackPressed();
                        });
                        thread.start();
                    }
                    // Success analytics are logged whether or not the cart had items.
                    FirebaseAnalyticsEvents.eventApplyCoupon(firebaseAnalytics, couponCode, "Success", String.valueOf(getCart.getCart().getDiscount()), String.valueOf(getCart.getCart().getAllowed_cashback()), true);
                } else if (getCart != null && getCart.getMeta() != null) {
                    // Code 405 is handled like success, but on the current thread, and only when
                    // the returned cart has items; otherwise nothing is sent.
                    if (getCart.getMeta().getCode() == 405) {
                        Cart cart = getCart.getCart();
                        if (cart != null) {
                            if (cart.getItems() != null && cart.getItems().size() > 0) {
                                cartViewModel.updateCartProductsFromApi(cart);
                                Intent couponIntent = new Intent("ACTION_NOTIFY_COUPON");
                                if (payment_code.isEmpty()) {
                                    couponIntent.putExtra(HANDLE_COUPON, true);
                                    couponIntent.putExtra(COUPON_MESSAGE, getCart.getMeta().getMessage());
                                    couponIntent.putExtra(COUPON_CODE, couponCode);
                                    couponIntent.putExtra(COUPON_DISCOUNT, getCouponAmount(cart));
                                    logCouponValidationAnalytics(couponCode, true, getCouponAmount(cart));
                                } else {
                                    couponIntent.putExtra(HANDLE_COUPON, true);
                                    couponIntent.putExtra(COUPON_MESSAGE, getCart.getMeta().getMessage());
                                    couponIntent.putExtra(COUPON_CODE, couponCode);
                                    couponIntent.putExtra(IS_BANK, true);
                                    couponIntent.putExtra(PAYMENT_CODE, payment_code);
                                }
                                LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
                                onBackPressed();
                                FirebaseAnalyticsEvents.eventApplyCoupon(firebaseAnalytics, couponCode, "Success", String.valueOf(getCart.getCart().getDiscount()), String.valueOf(getCart.getCart().getAllowed_cashback()), true);
                            }
                        }
                    } else if (getCart.getMeta().getCode() == 422) {
                        if (appliedCouponPosition == -1) {
                            displayInvalidMessage(getCart.getMeta().getMessage());
                        } else {
                            couponAdapter.displayInvalidMessage(getCart.getMeta().getMessage(), appliedCouponPosition);
                        }
                    } else if (getCart.getMeta().getCode() == 401) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.putExtra("isforresult", true);
                        startActivityForResult(loginIntent, 3);
                    } else {
                        logCouponValidationAnalytics(couponCode, false, 0);
                        FirebaseAnalyticsEvents.eventApplyCoupon(firebaseAnalytics, couponCode, "Failure", "0", "0", true);
                        AlertDialogBox.Builder alertBuilder = new AlertDialogBox.Builder();
                        alertBuilder.setTitle(getCart.getMeta().getMessage())
                                .setTextPositiveAction(getString(R.string.ok_button)).setAlertDialogSingleActionListener(() -> {
                                    Intent couponIntent = new Intent("ACTION_NOTIFY_COUPON");
                                    couponIntent.putExtra(HANDLE_COUPON, false);
                                    couponIntent.putExtra(COUPON_MESSAGE, getCart.getMeta().getMessage());
                                    couponIntent.putExtra(COUPON_CODE, "");
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
                                }).setTitleTextFont("Regular").setPositiveActionButtonFont("Bold");
                        if (!(this).isFinishing()) {
                            alertBuilder.buildDialog(this);
                        }
                        edit_coupon.setText("");

                    }
                } else {
                    Intent couponIntent = new Intent("ACTION_ADDRESS_FILTER");
                    couponIntent.putExtra(HANDLE_COUPON, false);
                    couponIntent.putExtra(COUPON_MESSAGE, "");
                    couponIntent.putExtra(COUPON_CODE, "");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
                    FirebaseCrashlytics.getInstance().log("E/TAG :: Validate Coupon || " + msg);
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", 0);
                    FirebaseAnalyticsEvents.eventApplyCoupon(this.firebaseAnalytics, couponCode, msg, "0", "0", true);
                    couponCode = "";
                    edit_coupon.setText("");
                }
                // Re-enables Apply after every validation outcome, because onClick disabled it
                // while the request ran.
                text_apply.setClickable(true);
                break;
            case 498:
                // Expired auth token: refresh it and rerun the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(this);
                    currentTask.restartTask(SessionUtil.getHeaders(this));
                }).start();
                break;
        }
    }

    /**
     * Does nothing when the view is null or not attached to a window, since there is then no token
     * to hide the keyboard for.
     */
    private void hideSoftInput(View v) {
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called for a bank offer that carries a coupon; payment_code is set after the request is sent
     * and is read only when the reply reaches onTaskComplete, which then sends the bank variant.
     */
    @Override
    public void selectBankWithCoupon(String paymentCode, String coupon) {
        couponCode = coupon;
        validateCoupon(coupon);
        payment_code = paymentCode;
    }

    /**
     * Normal field look: no error text, no clear icon, Apply visible, standard text colour and
     * grey border.
     */
    private void setDefaultEnterCouponViews(){
        layout_invalid_coupon.setVisibility(View.GONE);
        clear_edit_coupon.setVisibility(View.GONE);
        text_apply.setVisibility(View.VISIBLE);
        edit_coupon.setTextColor(getResources().getColor(R.color.color_text));
        layout_enter_coupon_code.setBackgroundResource(R.drawable.background_grey_thick);
    }

    /**
     * Error field look: shows the message, swaps Apply for the clear icon, and turns the text and
     * border red until the user edits or clears the field.
     */
    private void displayInvalidMessage(String invalidMessage) {
        invalid_coupon_message.setText(invalidMessage);
        layout_invalid_coupon.setVisibility(View.VISIBLE);
        clear_edit_coupon.setVisibility(View.VISIBLE);
        text_apply.setVisibility(View.GONE);
        edit_coupon.setTextColor(getResources().getColor(R.color.color_thick_red));
        layout_enter_coupon_code.setBackgroundResource(R.drawable.background_red_thick);
    }

    /**
     * Builds query params as "$customer$latitude$outlet$", e.g. customer 12, latitude "19.07" and
     * outlet 5 give "$12$19.07$5$"; the fragment is added only if the layout has a chat_bubble
     * container, and the commit allows state loss.
     */
    @Override
    public void showChatBubble(String latitude, int outletId, String orderId, String layoutName) {
        super.showChatBubble(latitude, outletId, orderId, layoutName);
        String queryParams = "$" + Util.getCustomer(this).getCustomer_id() + "$" + latitude + "$" + outletId + "$";
        if (findViewById(R.id.chat_bubble) != null) {
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(latitude, outletId, orderId, layoutName, queryParams, screenName);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Runs the parent's dismissal, then removes this screen's bubble fragment if one is attached.
     */
    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    /**
     * Sends one coupon-validation funnel event with the code, outcome and amount; failures pass an
     * amount of 0.
     */
    private void logCouponValidationAnalytics(String couponCode, boolean isSuccessful, float amount) {
        FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
        funnelAnalytics.eventCouponValidationAnalytics(new WeakReference<>(ActivityCoupon.this), FirebaseAnalytics.getInstance(ActivityCoupon.this), isSuccessful, couponCode, amount);
    }

    /**
     * Example: bill_details [Delivery, Coupon{sub: [Tax, Coupon 50]}] gives 50. A Coupon line with
     * no matching sub charge gives 0, and so does a bill with no Coupon or Subscription line.
     */
    private float getCouponAmount(Cart cart) {
        for(OutletServiceCharge outletServiceCharge : cart.getBill_details()) {
            // Only the first coupon/subscription charge is looked at; its amount comes from its sub charges
            if(outletServiceCharge.getType().equals("Coupon") || outletServiceCharge.getType().equals("Subscription")) {
                for(OutletServiceCharge subCharge : outletServiceCharge.getSub_charges()) {
                    if(subCharge.getType().equals("Coupon") || subCharge.getType().equals("Subscription")) {
                        return subCharge.getAmount();
                    }
                }
                return 0;
            }
        }
        return 0;
    }
}
