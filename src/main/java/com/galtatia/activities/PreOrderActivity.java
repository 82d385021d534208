/*
 * Lets the user pick a delivery time for a pre-order: either "deliver now" or a half-hour slot
 * between the opening and closing times that apply to the brands in the cart. When cart items
 * arrive from CartViewModel, their brand ids are merged into opening, closing and slot-interval
 * values, and setUpPreorderSlots turns these into slot lists built by calculateStartDateSlot and
 * calculateEndDateSlot. Those two methods share the now, startDateTime and endDateTime calendars,
 * and they set the yearFinal, monthFinal and dateFinal fields that onTimeChoose later reads. A
 * picked slot is written to the static Constants.preorder_time and deliver now clears it; the save
 * button closes the screen only once one of the two is chosen. A separate observer on the
 * post-cart status shows messages or routes to the address, account details or login screen.
 */
package com.galtatia.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.view.widget.NoInternetView;
import com.galtatia.R;
import com.galtatia.adapters.PreorderTimeRecycleAdapter;
import com.galtatia.cart.CartOperationStatus;
import com.galtatia.cart.CartViewModel;
import com.galtatia.cart.Failure;
import com.galtatia.cart.Result;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.outletTimings.OutletTimingValues;
import com.galtatia.outletTimings.OutletTimingsRepository;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PreOrderActivity extends Hilt_PreOrderActivity implements PreorderTimeRecycleAdapter.PreorderTimeRecycleAdapterListener, View.OnClickListener, OkHttpTaskListener, LinkWalletCallback {
    private static final String TAG = LogUtils.makeLogTag(PreOrderActivity.class.getSimpleName());
    private Button button_deliver;
    private TextView text_title, text_date_start, text_date_end;
    private LinearLayout linear_date_start;
    private Button button_checkbox;
    private Toast toast;
    private LinearLayout linear_deliver_now;
    private RecyclerView list_views_start, list_views_end;
    private RelativeLayout relative_progress;
    private PreorderTimeRecycleAdapter adapter;
    private LinearLayout button_back, layout_deliver_now, layout_date_start, layout_date_end;
    private Toolbar toolbar;
    private String deliverNowMessage;
    private TextView text_title_deliver_now, text_deliver_now;
    private View view_separator_start_time;
    private NestedScrollView cart_scroll_view;
    /**
     * Date of the slot list built last; onTimeChoose combines it with the picked hour and minute,
     * except for the 0:00 slot.
     */
    private int yearFinal, monthFinal, dateFinal, hourOfDay, minute;
    /**
     * now is the current time plus slotInterval plus 15 minutes, the earliest time a slot may
     * start; today is the calendar that onTimeChoose fills and publishes.
     */
    private Calendar now, today;
    /**
     * Merged opening and closing times as "yyyy-MM-dd HH:mm:ss" strings, parsed in
     * setUpPreorderSlots.
     */
    private String sob_time, cob_time;
    private int slotInterval;
    private ImageView image_end_arrow, image_start_arrow;
    private boolean isUserLogin = false;
    /**
     * Index of the picked slot in the current adapter, or -1 when none is picked; rebuilding
     * either list or choosing deliver now resets it.
     */
    private int position_adapter_selected = -1;
    private NoInternetView noInternetView;
    /**
     * Set by onBackPressed so that onPause knows the screen is being left through back navigation
     * and skips the home refresh flag.
     */
    private boolean isNavigationUsed = false;
    private Calendar startDateTime, endDateTime;
    private SOutlet outlet;
    /**
     * Once true, new cart item values no longer rebuild the slot lists.
     */
    private boolean isPostCartCalled = false;
    private CartViewModel cartViewModel;
    private String previousScreen = "New Cart Screen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preorder);
        // Slides the screen in downward; onBackPressed plays the matching upward pair on exit.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        outlet = Util.getSavedOutlet(this);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        deliverNowMessage = getIntent().getStringExtra("deliver_now_message");
        initializeViews();
        // Observers are attached after the views are looked up, because the cart observer fills
        // the slot lists and their labels and needs those views in place.
        attachCartObservers();
        defaultConfigurations();
        setEventForViews();
        // The retry callback undoes what noAvailableInternetConnection changes: it restores the
        // slots title and hides the offline view.
        noInternetView = new NoInternetView((LinearLayout)findViewById(R.id.layout_nonetwork), "true", ()->{
            text_title.setText(getString(R.string.title_preorder_slots));
            noInternetView.setVisibility(false);
        });


    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, button_deliver, "Regular");
        FontUtils.setCustomFont(this, text_title_deliver_now, "Bold");
        FontUtils.setCustomFont(this, text_date_start, "Bold");
        FontUtils.setCustomFont(this, text_date_end, "Bold");
        FontUtils.setCustomFont(this, text_deliver_now, "Regular");


    }

    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN,
                getString(R.string.title_preorder_slots));
    }

    @Override
    public void defaultConfigurations() {
        // Nested scrolling is turned off so both lists scroll as part of cart_scroll_view instead
        // of on their own.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(list_views_start, false);
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(list_views_end, false);
        // A null outlet falls to the else branch, so deliver now stays visible but unchecked.
        if (outlet != null && !outlet.isOpen()) {//outlet is closed
            layout_deliver_now.setVisibility(View.GONE);

        } else
            ((RadioButton) button_checkbox).setChecked(false);
        if (deliverNowMessage != null)
            text_deliver_now.setText(deliverNowMessage);

    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        button_back = (LinearLayout) Util.genericView(toolbar, R.id.button_back);
        text_title = (TextView) Util.genericView(toolbar, R.id.text_title);
        text_title.setText(getString(R.string.title_preorder_slots));
        button_checkbox = (Button) Util.genericView(this, R.id.button_checkbox);
        button_deliver = (Button) Util.genericView(this, R.id.button_deliver);
        linear_date_start = (LinearLayout) Util.genericView(this, R.id.linear_date_start);
        list_views_start = (RecyclerView) Util.genericView(this, R.id.list_views_start);
        list_views_end = (RecyclerView) Util.genericView(this, R.id.list_views_end);
        text_date_start = (TextView) Util.genericView(this, R.id.text_date_start);
        text_date_end = (TextView) Util.genericView(this, R.id.text_date_end);
        text_title_deliver_now = (TextView) Util.genericView(this, R.id.text_title_deliver_now);
        text_deliver_now = (TextView) Util.genericView(this, R.id.text_deliver_now);
        cart_scroll_view = (NestedScrollView) Util.genericView(this, R.id.cart_scroll_view);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        view_separator_start_time = Util.genericView(this, R.id.view_separator_start_time);
        linear_deliver_now = (LinearLayout) Util.genericView(this, R.id.linear_deliver_now);
        layout_deliver_now = (LinearLayout) Util.genericView(this, R.id.layout_deliver_now);
        layout_date_start = (LinearLayout) Util.genericView(this, R.id.layout_date_start);
        layout_date_end = (LinearLayout) Util.genericView(this, R.id.layout_date_end);
        image_start_arrow = (ImageView) Util.genericView(this, R.id.image_start_arrow);
        image_end_arrow = (ImageView) Util.genericView(this, R.id.image_end_arrow);

        // Tint for the deliver-now radio button: dark gray when unchecked, the red colour when
        // checked; in ColorStateList the negative attribute in the first state set means "not
        // checked".
        final int[] colors_text = new int[]{Color.DKGRAY, ContextCompat.getColor(this, R.color.color_red_new)};
        final int[][] states_text = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        ColorStateList myList_text = new ColorStateList(states_text, colors_text);
        ((AppCompatRadioButton) button_checkbox).setSupportButtonTintList(myList_text);

    }



    @Override
    public void onTaskComplete(OkHttpTask task, String response, int statusCode, String error) {
        relative_progress.setVisibility(View.GONE);
        // session expired: refresh the token and retry the request
        if (statusCode == 498) {
            // The refresh and the restart run in that order on one background thread, so the
            // retried request gets the headers produced after the refresh; other status codes only
            // hide the progress overlay.
            new Thread(() -> {
                SessionUtil.getRefreshAuthToken(this);
                task.restartTask(SessionUtil.getHeaders(this));
            }).start();
        }
    }

    @Override
    public void noAvailableInternetConnection(String url, final int request_code) {
        // Hides the progress overlay, shows the offline view and makes the deliver button
        // clickable again.
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        button_deliver.setClickable(true);
        text_title.setText(getString(R.string.title_data_services));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_date_start:
                calculateStartDateSlot();
                break;
            case R.id.layout_date_end:
                calculateEndDateSlot();
                break;
            case R.id.linear_deliver_now:
                ((RadioButton) button_checkbox).setChecked(true);
                // Choosing deliver now clears any stored slot time and unticks the adapter's
                // highlighted row, so only one choice is active at a time.
                Constants.preorder_time = null;
                if(adapter!=null && position_adapter_selected!=-1) {
                    adapter.button_selection.set(position_adapter_selected, false);
                    adapter.notifyDataSetChanged();
                }
                position_adapter_selected = -1;
                break;
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_deliver:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                        getString(R.string.save_slot_timing), getString(R.string.save_slot_button), -1,new WeakReference<>(v.getContext()));
                // Saving needs either a picked slot or deliver now checked; otherwise a toast is
                // shown and the screen stays open. When the check passes, the choice is already in
                // Constants.preorder_time and the screen just closes.
                if(this.position_adapter_selected == -1 && !((RadioButton) button_checkbox).isChecked()){
                    Util.intentCreateToast(this, toast, getString(R.string.msg_no_preorder_slot), 0);
                    break;
                }
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen any way other than onBackPressed, for example with the home button,
        // marks the home screen for a refresh.
        if (!isNavigationUsed) {
            OutletUtils.setShouldRefreshHome(true);
        }
        super.onPause();

    }

    /**
     * This is an overriding method that sets an event for views
     */

    @Override
    public void setEventForViews() {
        layout_date_start.setOnClickListener(this);
        layout_date_end.setOnClickListener(this);
        linear_deliver_now.setOnClickListener(this);
        button_back.setOnClickListener(this);
        button_deliver.setOnClickListener(this);
    }

    /**
     * this function will work as calculate end slot
     */
    private void calculateEndDateSlot() {

        // Builds the closing-day slot list into list_views_end and clears the start list, so only
        // one list shows rows at a time. It needs setUpPreorderSlots to have set now,
        // startDateTime and endDateTime first.
        list_views_start.setAdapter(null);
        image_end_arrow.setImageResource(R.drawable.ic_arrow_downside_white);
        image_start_arrow.setImageResource(R.drawable.ic_arrow_upside_white);
        view_separator_start_time.setVisibility(View.VISIBLE);
        yearFinal = endDateTime.get(Calendar.YEAR);
        monthFinal = endDateTime.get(Calendar.MONTH);
        dateFinal = endDateTime.get(Calendar.DAY_OF_MONTH);
        hourOfDay = now.get(Calendar.HOUR_OF_DAY); //current hour add one
        hourOfDay += 1;

        minute = now.get(Calendar.MINUTE); //current minute
        // Rounds the minute up to the next half hour; together with the hour steps, this makes the
        // earliest slot at least an hour after now. For example, 14:17 gives 15:30, 14:30 gives
        // 15:30 and 14:45 gives 16:00.
        if (minute != 0 && minute != 30) {
            minute = (minute / 30) * 30;
            minute += 30;
            minute %= 60;
        }

        if (now.get(Calendar.MINUTE) > 30)
            hourOfDay++;
        int firstSlotStartHour = 0;
        int firstSlotStartMin = 0;

        if (startDateTime.get(Calendar.DAY_OF_MONTH) == endDateTime.get(Calendar.DAY_OF_MONTH) || now.get(Calendar.DAY_OF_MONTH) == endDateTime.get(Calendar.DAY_OF_MONTH)) { // todays start date
            firstSlotStartHour = startDateTime.get(Calendar.HOUR_OF_DAY);
            firstSlotStartMin = startDateTime.get(Calendar.MINUTE);
            // The opening time is moved one hour later and rounded up the same way, so opening at
            // 10:40 gives 12:00; slots start at the later of this and the now-based time.
            firstSlotStartHour += 1;

            if (firstSlotStartMin > 30) {
                firstSlotStartHour++;
            }
            if (firstSlotStartMin != 0 && firstSlotStartMin != 30) {
                firstSlotStartMin = (firstSlotStartMin / 30) * 30;
                firstSlotStartMin += 30;
                firstSlotStartMin %= 60;
            }

            // On an equal hour the later of the two minutes is kept.
            if (hourOfDay < firstSlotStartHour || (hourOfDay == firstSlotStartHour && minute < firstSlotStartMin)) {
                hourOfDay = firstSlotStartHour;
                minute = firstSlotStartMin;
            }
        } else { // next day
            // On the following day the list starts at 0:30, or at 1:00 when now is 23:30 or later.
            if (now.get(Calendar.HOUR_OF_DAY) != 23 || now.get(Calendar.MINUTE) < 30) { // not midnight
                hourOfDay = 0;
                minute = 30;
            } else {
                hourOfDay = 1;
                minute = 0;
            }
        }

        final ArrayList<Integer> slot_start = new ArrayList<>();
        final ArrayList<Integer> slot_end = new ArrayList<>();
        // Emits half-hour slots up to the closing hour, then the closing hour at :00, and also at
        // :30 when closing is at :30 or later. A start of 15:30 with closing at 17:45 gives 15:30,
        // 16:00, 16:30, 17:00, 17:30; a start hour past the closing hour gives an empty list.
        while (hourOfDay < endDateTime.get(Calendar.HOUR_OF_DAY)) {
            slot_start.add(hourOfDay);
            slot_end.add(minute);
            if (minute == 30) {
                hourOfDay += 1;
            }
            minute = minute + 30;
            minute %= 60;
        }
        if (hourOfDay == endDateTime.get(Calendar.HOUR_OF_DAY)) {
            slot_start.add(hourOfDay);
            slot_end.add(0);
            if (endDateTime.get(Calendar.MINUTE) >= 30) {
                slot_start.add(hourOfDay);
                slot_end.add(30);
            }
        }
        // slot_start holds the hours and slot_end the matching minutes at the same index; the
        // adapter reports picks back through onTimeChoose.
        adapter = new PreorderTimeRecycleAdapter(slot_start, slot_end, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_views_end.setLayoutManager(mLayoutManager);
        list_views_end.setItemAnimator(new DefaultItemAnimator());
        list_views_end.setAdapter(adapter);
        cart_scroll_view.smoothScrollTo(0, 0);
        // A newly built list invalidates any earlier pick.
        Constants.preorder_time = null;
        position_adapter_selected = -1;

    }

    /**
     * Shows the progress overlay and sets isPostCartCalled so that later cart updates no longer
     * rebuild the slots; the post-cart status observer hides the overlay again.
     */
    private void postCartApi(){

        relative_progress.setVisibility(View.VISIBLE);
        isPostCartCalled = true;
    }

    private void setUpToolBar(){
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    /**
     * @return return String
     */

    private String monthName(int month) {
        // Maps a zero-based Calendar.MONTH value to its English name; any value outside 0 to 11
        // gives an empty string.
        String monthString;
        switch (month) {

            case 0:
                monthString = "January";
                break;

            case 1:
                monthString = "February";
                break;

            case 2:
                monthString = "March";
                break;

            case 3:
                monthString = "April";
                break;

            case 4:
                monthString = "May";
                break;

            case 5:
                monthString = "June";
                break;

            case 6:
                monthString = "July";
                break;

            case 7:
                monthString = "August";
                break;

            case 8:
                monthString = "September";
                break;

            case 9:
                monthString = "October";
                break;

            case 10:
                monthString = "November";
                break;

            case 11:
                monthString = "December";
                break;

            default:
                monthString = "";
                break;
        }
        return monthString;
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday, to its English day
     * name; any other value gives an empty string.
     */
    private String weekName(int week_name) {

        switch (week_name) {

            case 1:
                return "Sunday";

            case 2:
                return "Monday";

            case 3:
                return "Tuesday";

            case 4:
                return "Wednesday";

            case 5:
                return "Thursday";

            case 6:
                return "Friday";

            case 7:
                return "Saturday";
            default:
                return "";
        }

    }

    /**
     * this function will work as calculate start slot
     */
    private void calculateStartDateSlot() {
        // Builds the opening-day slot list into list_views_start and empties the end list; it also
        // sets the date that onTimeChoose will use.
        view_separator_start_time.setVisibility(View.GONE);
        image_start_arrow.setImageResource(R.drawable.ic_arrow_downside_white);
        image_end_arrow.setImageResource(R.drawable.ic_arrow_upside_white);
        yearFinal = startDateTime.get(Calendar.YEAR);
        monthFinal = startDateTime.get(Calendar.MONTH);
        dateFinal = startDateTime.get(Calendar.DAY_OF_MONTH);
        // Unlike the closing-day list, the now-based start keeps the current hour and is only
        // rounded up to the next half hour: 21:10 gives 21:30 and 21:45 gives 22:00.
        hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        if (minute != 0 && minute != 30) {
            minute = (minute / 30) * 30;
            minute += 30;
            minute %= 60;
        }

        if (now.get(Calendar.MINUTE) > 30)
            hourOfDay++;

        // The opening-based start is one hour after opening, rounded up: opening at 18:00 gives
        // 19:00 and opening at 18:20 gives 19:30.
        int endSlot = startDateTime.get(Calendar.HOUR_OF_DAY) + 1;

        int endSlotMinute = startDateTime.get(Calendar.MINUTE);
        if (endSlotMinute > 30) {
            endSlot++;
        }
        if (endSlotMinute != 0 && endSlotMinute != 30) {
            endSlotMinute = (endSlotMinute / 30) * 30;
            endSlotMinute += 30;
            endSlotMinute %= 60;
        }

        // The now-based time wins when it is later than the opening-based time.
        if (hourOfDay > endSlot || (hourOfDay == endSlot && minute > endSlotMinute)) {
            endSlot = hourOfDay;
            endSlotMinute = minute;
        }

        final ArrayList<Integer> slot_start = new ArrayList<>();
        final ArrayList<Integer> slot_end = new ArrayList<>();
        // Steps by 30 minutes through 23:30, so a 21:30 start gives 21:30, 22:00, 22:30, 23:00 and
        // 23:30. When rounding has already pushed the start hour to 24, only the midnight entry
        // below remains.
        while (endSlot <= 23) {
            slot_start.add(endSlot);
            slot_end.add(endSlotMinute);
            if (endSlotMinute == 30) {
                endSlot += 1;
            }
            endSlotMinute = endSlotMinute + 30;
            endSlotMinute %= 60;
        }

        // The trailing 0:00 entry stands for midnight at the end of the day; onTimeChoose gives it
        // the closing day's date.
        slot_start.add(0);
        slot_end.add(0);


        adapter = new PreorderTimeRecycleAdapter(slot_start, slot_end, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list_views_start.setLayoutManager(mLayoutManager);
        list_views_start.setItemAnimator(new DefaultItemAnimator());
        list_views_start.setAdapter(adapter);
        list_views_end.setAdapter(null);
        cart_scroll_view.smoothScrollTo(0, 0);
        Constants.preorder_time = null;
        position_adapter_selected = -1;

    }

    /**
     * @param hour     Time in hour
     * @param minute   Time in minute
     * @param time     Time in String
     * @param position Position of the selected slot
     */
    @Override
    public void onTimeChoose(int hour, int minute, String time, int position) {
        // Uses the date of the list built last, except for 0:00, which takes endDateTime's date.
        // today.set changes only the date, hour and minute, so seconds and milliseconds keep the
        // values they had when setUpPreorderSlots created today.
        int year = yearFinal, month = monthFinal, date = dateFinal;
        if (hour == 0 && minute == 0) {//next day 0
            year = endDateTime.get(Calendar.YEAR);
            month = endDateTime.get(Calendar.MONTH);
            date = endDateTime.get(Calendar.DAY_OF_MONTH);
        }
        today.set(year, month, date, hour, minute);
        Constants.preorder_time = today;

        ((RadioButton) button_checkbox).setChecked(false);
        position_adapter_selected = position;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super.onBackPressed so that onPause, which follows the finish,
        // skips the home refresh.
        isNavigationUsed = true;
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void attachCartObservers(){

        // A non-null item list rebuilds the slots from the merged timings of its distinct brand
        // ids, unless postCartApi has already run.
        cartViewModel.getCartItemsLiveData().observe(this, sProductList -> {
            if(sProductList!=null) {
               if(!isPostCartCalled) {
                   List<Integer> brandsInCart = getListOfBrandsInCart(sProductList);
                   OutletTimingValues outletTimingValues = OutletTimingsRepository.getMergedOutletTimings(brandsInCart);
                   sob_time = outletTimingValues.getStartOfBusiness();
                   cob_time = outletTimingValues.getEndOfBusiness();
                   slotInterval = OutletTimingsRepository.getMergedSlotInterval(brandsInCart);
                   setUpPreorderSlots();
               }
            }
        });

        cartViewModel.getCartItemCount().observe(this, integer -> {

        });

        cartViewModel.getCartPrice().observe(this, integer -> {

        });

        // The status is reset to null at the end so a stored result is not acted on again, for
        // example when a new observer receives the LiveData's last value; the null check skips
        // that reset value.
        cartViewModel.getPostCartApiStatus().observe(this, cartOperationStatus -> {
            relative_progress.setVisibility(View.GONE);
            if(cartOperationStatus == null) return;
            if(cartOperationStatus instanceof Result){
                Result result = (Result) cartOperationStatus;
                if(result.getMessage()!=null)
                    showAlertDialog(result.getMessage());
                else{
                    Customer customer = Util.getCustomer(PreOrderActivity.this);
                    // A successful post with no message sends a logged-in customer who has an
                    // email to the address screen and closes this one. A logged-in customer
                    // without an email goes to account details, and anyone else goes to login,
                    // with this screen left open underneath.
                    if (customer!=null && SessionUtil.isUserLoggedIn(PreOrderActivity.this)) {
                        String email = customer.getEmail();
                        if (email!=null && !email.isEmpty()) {
                            Navigator.addressActivity(PreOrderActivity.this);
                            finish();
                        } else
                            Navigator.accountDetailsActivity(PreOrderActivity.this);
                    }else Navigator.loginActivity(PreOrderActivity.this);
                }
            }else if(cartOperationStatus instanceof Failure){
                Failure failure = (Failure) cartOperationStatus;
                // The failure's mode decides how it is shown: "Toast" gives a toast, and any other
                // mode gives an alert dialog.
                if(failure.getMode().equals("Toast"))
                    Util.intentCreateToast(PreOrderActivity.this, toast, failure.getMessage(), 0);
                else
                    showAlertDialog(failure.getMessage());
            }
            cartViewModel.getPostCartApiStatus().setValue(null);
        });
    }

    /**
     * Shows the text as the dialog title, with a single OK button.
     */
    private void showAlertDialog(String alert){
        new AlertDialogBox.Builder()
                .setTitle(alert)
                .setTextPositiveAction(getString(R.string.ok_button))
                .setTitleTextFont("Regular")
                .setPositiveActionButtonFont("Bold")
                .buildDialog(this);
    }

    private void setUpPreorderSlots(){
        today = Calendar.getInstance();
        now = Calendar.getInstance();
        // With a 30-minute interval at 20:50, now becomes 21:35, which the start list then rounds
        // up to 22:00.
        now.add(Calendar.MINUTE, slotInterval + 15);

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            startDateTime = Calendar.getInstance();
            endDateTime = Calendar.getInstance();

            startDateTime.setTime(Objects.requireNonNull(formatter.parse(sob_time)));
            endDateTime.setTime(Objects.requireNonNull(formatter.parse(cob_time)));

            // Only the closing-day list is built, and the start section hidden, when opening and
            // closing share a day of month, when now already lies on the closing day, or when now
            // lies on the opening day during hour 23. Otherwise the opening-day list is built and
            // labelled, and the closing-day list waits for a tap on its header.
            if (startDateTime.get(Calendar.DAY_OF_MONTH) == endDateTime.get(Calendar.DAY_OF_MONTH) || now.get(Calendar.DAY_OF_MONTH) == endDateTime.get(Calendar.DAY_OF_MONTH) ||
                    (now.get(Calendar.DAY_OF_MONTH) == startDateTime.get(Calendar.DAY_OF_MONTH) && now.get(Calendar.HOUR_OF_DAY) == 23)) {// only slots of the closing day
                linear_date_start.setVisibility(View.GONE);
                calculateEndDateSlot();
            } else {
                calculateStartDateSlot();

                // The start label uses the opening date, formatted as day, month name, weekday.
                String date_start = startDateTime.get(Calendar.DAY_OF_MONTH) + " " + monthName(startDateTime.get(Calendar.MONTH))
                        + ", " + weekName(startDateTime.get(Calendar.DAY_OF_WEEK));

                LogUtils.verbose(TAG, "Day of week start: " + now.get(Calendar.DAY_OF_WEEK));
                text_date_start.setText("Deliver on " + date_start);
            }
            // Both branches set the closing-day label in the same form: day, month name and
            // weekday.
            String date_end = endDateTime.get(Calendar.DAY_OF_MONTH) + " " + monthName(endDateTime.get(Calendar.MONTH))
                    + ", " + weekName(endDateTime.get(Calendar.DAY_OF_WEEK));

            LogUtils.verbose(TAG, "Day of week end: " + endDateTime.get(Calendar.DAY_OF_WEEK));
            text_date_end.setText("Deliver on " + date_end);

        } catch (ParseException e) {
            // An unparsable time leaves both lists unbuilt and the labels unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Collects distinct brand ids in no fixed order; if the view model's current item value is
     * null, the result is empty even when productsInCart is not.
     */
    private List<Integer> getListOfBrandsInCart(List<SProduct> productsInCart){
        Set<Integer> brandsSet = new HashSet<>();
        if(cartViewModel.getCartItemsLiveData().getValue()!=null){
            for(SProduct sProduct: productsInCart)
                brandsSet.add(sProduct.getBrand_id());
        }
        return new ArrayList<>(brandsSet);
    }

    @Override
    public void onWalletLinking(String message, LinkWalletResponse data) {

    }
}
