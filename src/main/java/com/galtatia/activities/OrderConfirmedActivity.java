/*
 * Shows a looping "waiting" animation while it fetches confirmation for the order whose
 * transaction id is saved in preferences. It then plays a one-shot "confirmed" or "failed"
 * segment, and when that segment ends it may open order tracking and then finishes. onCreate reads
 * the post-payment flag and transaction id, and initializeViews starts the wait loop. onResume
 * schedules one request three seconds later unless a response has already arrived. onTaskComplete
 * retries on token expiry, or parses the confirmation, stores a running-order snapshot and,
 * outside post-payment, reports the purchase to several analytics services on a worker thread.
 * onPause drops the pending request and onDestroy clears the saved transaction id.
 */
package com.galtatia.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.analytics.BranchAnalyticsEvents;
import com.galtatia.analytics.CleverTapAnalyticsEvents;
import com.galtatia.analytics.FabricAnalytics;
import com.galtatia.analytics.FacebookAnalytics;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.getCart.Item;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.order.OrderDetails;
import com.galtatia.models.order.OrderStatus;
import com.galtatia.models.order.RunningOrders;
import com.galtatia.models.outlet.Product;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OrderConfirmedActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {
    public static final String CASH_PAYMENT = "cash_payment";
    private static final String TAG = LogUtils.makeLogTag(OrderConfirmedActivity.class);

    private LinearLayout button_back;
    private LinearLayout button_receipt;
    private LinearLayout button_schedule;
    private Toolbar toolbar;
    private TextView text_title;
    /**
     * Created anew on each initializeViews call, so onPause depends on initializeViews having run
     * first.
     */
    Handler mHandler;
    private TextView text_order_status;
    public Toast toast;
    private SOutlet outlet;
    private Customer customer;
    private NoInternetView noInternetView;
    /**
     * Stays null until a 1042 response without an error flag; the animation end listener reads
     * only its first element.
     */
    private List<CustomerOrder> orders;
    private String authToken;
    /**
     * Read from PREF_ORDER_TRANSACTION_ID in onCreate, defaulting to an empty string; onDestroy
     * resets that preference.
     */
    private String transactionId;
    private LottieAnimationView animationView;
    /**
     * From the "post_payment" extra, default false. When true, purchase analytics are skipped, the
     * receipt button is hidden, RESULT_OK is set and back navigation asks the main screen for
     * "trackorder".
     */
    private boolean isPostPayment;
    /**
     * Set by every onTaskComplete call whatever its status code, which stops onResume from
     * scheduling another request.
     */
    private boolean isOrderPlaced = false;
    /**
     * Sent to screen analytics in onResume as the previous screen name.
     */
    private String previousScreen = Constants.PREVIOUS_SCREEN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmed);
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        // Read before initializeViews so the flag is set before any response can use it.
        isPostPayment = getIntent().getBooleanExtra("post_payment", false);
        initializeViews();

        transactionId = AppSettings.getValue(OrderConfirmedActivity.this, "PREF_ORDER_TRANSACTION_ID", "");

        // The retry callback restores the title and rebuilds the views, which restarts the waiting
        // loop and adds a new Handler. It then requests at once rather than after the three-second
        // delay.
        noInternetView = new NoInternetView((LinearLayout) findViewById(R.id.layout_nonetwork), "true", () -> {
            text_title.setText(getString(R.string.title_order_confirmation));
            noInternetView.setVisibility(false);
            initializeViews();
            getOrderConfirmation(transactionId);
        });

        // Loads the outlet off the main thread; sendPurchaseDataToFirebase loads it again itself
        // if it is still null by then.
        new Thread(() -> outlet = Util.getSavedOutlet(this)).start();
        AppSettings.setValue(this, "PREF_CONTEST_INFO", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the delayed request so it cannot fire while paused; onResume posts a new one if
        // no response has come yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings.setValue(OrderConfirmedActivity.this, "PREF_ORDER_TRANSACTION_ID", "");
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        // Runs on every resume through defaultConfigurations, so the schedule button stays hidden.
        button_schedule.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        // These lookups search the toolbar, so setUpToolBar must assign it first.
        button_back = Util.genericView(toolbar, R.id.button_back);
        text_title = Util.genericView(toolbar, R.id.text_title);
        button_receipt = Util.genericView(toolbar, R.id.button_receipt);
        button_schedule = Util.genericView(toolbar, R.id.button_schedule);
        text_title.setText(getString(R.string.title_order_confirmation));


        text_order_status = Util.genericView(this, R.id.text_order_status);
        text_order_status.setText("Awaiting Order Status...");

        Util.setTouchDeligate(button_back, button_back.getRootView(), 30, 50, 20, 10);
        mHandler = new Handler();

        animationView = Util.genericView(this, R.id.layout_anim);
        animationView.setAnimation("order_confirm_anim.json");
        // Clearing listeners first keeps a repeated initializeViews call (the retry path) from
        // adding a second end listener that would navigate and finish twice.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the failure segment, orders is normally still null, so the activity just
                // finishes without opening tracking.
                if (orders != null && !orders.isEmpty()) {
                    Navigator.trackOrderActivity(OrderConfirmedActivity.this, orders.get(0).getOrder_details().getTracking_id(), true, isPostPayment);
                }
                // Reached only when a single-play segment ends, because the waiting loop repeats
                // without end.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // loop the waiting segment until the order status arrives
        animationView.setMinAndMaxFrame(0, 61);
        // An infinite repeat count loops without end, so onAnimationEnd cannot fire until the status
        // response switches to a segment that plays once.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        // Gson returns null for the empty default, leaving customer null;
        // sendPurchaseDataToFirebase then treats the purchase as a user acquisition.
        customer = new Gson().fromJson(AppSettings.getValue(OrderConfirmedActivity.this, "PREF_USER_DATA", ""), Customer.class);


        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        SpannableStringBuilder builder = new SpannableStringBuilder("CANCEL");
        builder.setSpan(italicSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    public void runHandler() {
        // Posts one request, not a repeating poll; each resume without a response posts exactly
        // one more.
        mHandler.postDelayed(() ->{
            getOrderConfirmation(transactionId);
        }, 3000);
    }

    @Override
    public void noAvailableInternetConnection(String caller, int id) {
        try {
            noInternetView.setVisibility(true);
            text_title.setText(getString(R.string.title_data_services));
            // Only calls for id 1042, the same code onTaskComplete treats as the confirmation
            // response, are logged.
            if (id == 1042) {
                LogUtils.verbose(TAG, caller);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.intentCreateToast(OrderConfirmedActivity.this, toast, "Oops! Something is beyond our control!", 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished before the main screen opens with a cleared stack; post-payment
        // flows ask it to show "trackorder".
        super.onBackPressed();
        if(isPostPayment){
            Navigator.opeMainActivityAndClearAllStackedActivity(OrderConfirmedActivity.this, "trackorder");
        } else {
            Navigator.opeMainActivityAndClearAllStackedActivity(OrderConfirmedActivity.this, null);
        }
        LogUtils.verbose(TAG, "onBackPressed");
        // The slide-up exit pairs with the slide-down entry set in onCreate.
        OrderConfirmedActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        defaultConfigurations();
        setEventForViews();
        // Once any response has arrived, no new confirmation request is made.
        if (!isOrderPlaced) {
            runHandler();
        }
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, previousScreen, getString(R.string.title_order_confirmation));
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int statusCode, String url) {
        // Set before the switch, so a 498 token-expiry reply also blocks later scheduled requests
        // from onResume.
        isOrderPlaced = true;
        switch (statusCode) {
            case 498://TOKEN expire
                // The token is refreshed first and the task restarted with the new headers after
                // it, in that order, on one worker thread.
                Thread thread = new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(OrderConfirmedActivity.this);
                    okHttpTask.restartTask(SessionUtil.getHeaders(this));
                });
                thread.start();
                break;
            case 1042:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A meta with the error flag plays the failure segment. A null meta only shows
                    // a toast, leaving the waiting animation looping.
                    Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {

                        try {
                            // If this parse throws, orders keeps whatever value it had before.
                            orders = Arrays.asList(new Gson().fromJson(jsonObject.getJSONArray("orders").toString(), CustomerOrder[].class));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // The snapshot is stored only for exactly one order; with two or more,
                        // Constants.RUNNING_ORDER is left as it was.
                        if (orders.size() == 1) {
                            createRunningOrdersFromOrder(orders.get(0));
                        }
                        if (!isPostPayment) {
                            sendPurchaseDataToFirebase(orders);
                        } else {
                            button_receipt.setVisibility(View.GONE);
                        }
                        // play the confirmed segment once
                        animationView.cancelAnimation();
                        // Frames 61 to 111 play once; their end fires onAnimationEnd, which opens
                        // tracking for the first order and finishes.
                        animationView.setMinAndMaxFrame(61, 111);
                        animationView.setRepeatCount(0);
                        animationView.playAnimation();
                        text_order_status.setText("Order Confirmed");
                        if (isPostPayment) {
                            // Returns the post-payment flag to the caller together with RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("post_payment", isPostPayment);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    } else if(meta != null){
                        // play the failure segment once
                        animationView.cancelAnimation();
                        // Frames 165 to 208 play once, and the activity then finishes.
                        animationView.setMinAndMaxFrame(165, 208);
                        animationView.setRepeatCount(0);
                        animationView.playAnimation();
                        text_order_status.setText(R.string.msg_order_not_placed);
                    } else {
                        Util.intentCreateToast(OrderConfirmedActivity.this, toast, "Oops! Something is beyond our control!", 0);
                    }

                    break;
                } catch (Exception e) {
                    // Any parse failure, including a missing "meta" or "orders" key, ends here
                    // with a toast while the waiting loop keeps playing.
                    e.printStackTrace();
                    Util.intentCreateToast(OrderConfirmedActivity.this, toast, "Oops! Something is beyond our control!", 0);
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_back.setOnClickListener(this);
        button_receipt.setOnClickListener(this);
    }

    private void getOrderConfirmation(String transactionId) {
        // Passes this activity, which implements OkHttpTaskListener, along with the id.
        ApiManager.getOrderConfirmation(OrderConfirmedActivity.this, transactionId);
    }

    private void setUpToolBar() {
        toolbar = Util.genericView(OrderConfirmedActivity.this, R.id.toolBar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just set the action bar, so this getter returns it.
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Builds a minimal running order holding the tracking id, order time, status and the current
     * address's service code. Status is "preordered" when the order time is non-empty, otherwise
     * "placed"; for example, an order time "18:30" gives "preordered". The OrderStatus instance is
     * the server order's own object, changed in place.
     */
    private void createRunningOrdersFromOrder(CustomerOrder customerOrder) {
        RunningOrders runningOrders = new RunningOrders();
        CustomerOrder customerOrder1 = new CustomerOrder();
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setTracking_id(customerOrder.getOrder_details().getTracking_id());
        orderDetails.setOrder_time(customerOrder.getOrder_details().getOrder_time());
        // Placeholder that is replaced by the outlet service code a few lines below.
        orderDetails.setOrder_service_type("");
        OrderStatus orderStatus = customerOrder.getOrder_status();
        if (customerOrder.getOrder_details().getOrder_time() != null && !customerOrder.getOrder_details().getOrder_time().equalsIgnoreCase("")) {
            orderStatus.setStatus("preordered");
        } else {
            orderStatus.setStatus("placed");
        }
        customerOrder1.setOrder_status(orderStatus);
        orderDetails.setOrder_service_type(AddressUtil.getAddress().getOutletServiceCode());
        customerOrder1.setOrder_details(orderDetails);
        runningOrders.setOrder(customerOrder1);
        Constants.RUNNING_ORDER = runningOrders;
    }

    private void sendPurchaseDataToFirebase(List<CustomerOrder> orders) {
        new Thread(() -> {
            try {
                // The outlet load started in onCreate may not have finished, so it is loaded here
                // on this worker thread.
                if (outlet == null || outlet.getProductSizeMap() == null) {
                    outlet = Util.getSavedOutlet(this);
                }
                for (CustomerOrder e : orders) {
                    // Sized to the number of item lines; item_count both fills it in order and
                    // ends equal to its length.
                    Product products[] = new Product[e.getOrder_details().getItems().size()];
                    int item_count = 0;
                    double total_charges = 0;
                    String coupon_code = "";
                    String b_name = getString(R.string.app_name);
                    ArrayList<Bundle> bundles_array = new ArrayList<>();
                    // Sums all service charges; for example, charges of 20 and 15.5 give 35.5.
                    for (OutletServiceCharge service_charge : e.getOrder_details().getOutlet_service_charges()) {
                        total_charges += service_charge.getAmount();
                    }
                    // Only the first discount entry's code is reported, and only when it is
                    // non-null.
                    if (e.getOrder_details().getDiscount_details() != null
                            && !e.getOrder_details().getDiscount_details().isEmpty()
                            && e.getOrder_details().getDiscount_details().get(0).getCode() != null) {
                        coupon_code = e.getOrder_details().getDiscount_details().get(0).getCode();
                    }
                    int item_qty = 0;
                    boolean hasS_Item = false;
                    for (Item item : e.getOrder_details().getItems()) {
                        if(outlet == null){
                            outlet = Util.getSavedOutlet(this);
                        }
                        SProductSize sProductSize = outlet.getProductSizeMap().get(item.getPricable_id());
                        // Latches true once any item's size is flagged; later items are not
                        // checked again.
                        if(sProductSize != null && !hasS_Item) {
                            hasS_Item = sProductSize.isS_item();
                        }
                        // Rounds to the nearest whole unit, so 149.5 becomes 150 and 149.4 becomes
                        // 149.
                        int price = (int) Math.round(item.getCost());
                        Bundle bundle = new Bundle();
                        bundle.putString("item_name", item.getName());
                        bundle.putLong("achievement_id", item.getPricable_id());
                        bundle.putString("item_id", String.valueOf(item.getPricable_id()));
                        bundle.putString("quantity", String.valueOf(item.getQuantity()));
                        bundle.putDouble("price", price);
                        bundle.putString("item_brand", getString(R.string.app_name) + " | " + item.getBrand_name());
                        bundles_array.add(bundle);
                        Product product = new Product();
                        product.setName(item.getName());
                        product.setId(item.getPricable_id());
                        product.setPrice(price);
                        products[item_count] = product;
                        item_qty += item.getQuantity();
                        // Starts as the app name and takes each item's brand when it differs
                        // ignoring case. It therefore ends as the last item's brand, or stays the
                        // app name if there are no items; brands "A" then "B" give "B".
                        if (!b_name.equalsIgnoreCase(item.getBrand_name())) {
                            b_name = item.getBrand_name();
                        }
                        ++item_count;
                    }
                    // The order's total payable is the purchase value reported to every service.
                    double total_coast = e.getOrder_details().getTotal_payable();
                    FirebaseAnalyticsEvents.eventPurchased(firebaseAnalytics, item_count, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                            total_charges, coupon_code, bundles_array, b_name);
                    BranchAnalyticsEvents branchAnalyticsEvents = new BranchAnalyticsEvents();
                    branchAnalyticsEvents.eventPurchased(OrderConfirmedActivity.this, item_count, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                            total_charges, coupon_code, bundles_array);
                    CleverTapAnalyticsEvents cleverTapAnalyticsEvents = new CleverTapAnalyticsEvents();
                    cleverTapAnalyticsEvents.eventPurchased(new WeakReference<>(OrderConfirmedActivity.this), total_coast, item_count, String.valueOf(e.getOrder_details().getTracking_id()), bundles_array, b_name, total_charges, coupon_code, outlet.getId());
                    // Acquisition events go out when there is no stored customer or the customer
                    // has no referral code.
                    if (customer == null || customer.getReferral_code() == null) {
                        FirebaseAnalyticsEvents.eventUserAcquisition(firebaseAnalytics, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                                total_charges, coupon_code, bundles_array);
                        branchAnalyticsEvents.eventUserAcquisition(OrderConfirmedActivity.this, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                                total_charges, coupon_code, bundles_array);
                        cleverTapAnalyticsEvents.eventUserAcquisition(new WeakReference<>(OrderConfirmedActivity.this), total_coast, item_count, String.valueOf(e.getOrder_details().getTracking_id()), bundles_array, b_name, total_charges, coupon_code);
                    }
                    // Pass purchase events go out when any item's size was flagged.
                    if(hasS_Item){
                        FirebaseAnalyticsEvents.eventPurchased8Pass(firebaseAnalytics, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                                total_charges, coupon_code, bundles_array, item_count, b_name);
                        branchAnalyticsEvents.eventPurchasedPass(OrderConfirmedActivity.this, total_coast, String.valueOf(e.getOrder_details().getTracking_id()),
                                total_charges, coupon_code, bundles_array);
                        cleverTapAnalyticsEvents.eventPurchasedPass(new WeakReference<>(OrderConfirmedActivity.this), total_coast, item_count, String.valueOf(e.getOrder_details().getTracking_id()), bundles_array, b_name, total_charges, coupon_code);
                    }
                    FabricAnalytics.eventTransactionSuccess(products);
                    // item_count counts lines while item_qty sums quantities; two lines with
                    // quantities 3 and 1 give 2 and 4.
                    String products_arr[] = new String[products.length];
                    for (int i = 0; i < products.length; ++i) {
                        products_arr[i] = String.valueOf(products[i].getId());
                    }
                    // The boolean is true only when some currency was redeemed on the order.
                    FacebookAnalytics.eventCheckout(OrderConfirmedActivity.this, appEventsLogger, item_qty, String.valueOf(e.getOrder_details().getTotal_payable()), "", e.getOrder_details().getCurrency_redeem() > 0, products_arr, coupon_code);
                }
            } catch (Exception e) {
                // The catch sits outside the loop, so an exception on one order skips analytics
                // for every order after it.
                e.printStackTrace();
            }
        }).start();
    }

}
