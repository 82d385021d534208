/*
 * Binds a list of customer orders into a RecyclerView and picks one of two row layouts for each
 * order from its running flag. Running rows show status, address, ETA and a button that either
 * cancels or pays; past rows show the order time, the rating and a button that either reorders or
 * pays. onCreateViewHolder inflates the layout for the view type and also stores the parent's
 * context and a FirebaseAnalytics instance, which later binds and onFailedToRecycleView use.
 * onBindViewHolder fills the holder for the order at that position and sets its click handlers
 * again on every bind. Each handler sets the account fragment's fetch flag, then passes the order
 * and its current layout position to the OrderListener.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.fragments.BottomNavAccountFragment;
import com.galtatia.kpi.KeyPerformanceIndicatorEvents;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.util.ArrayList;

import org.json.JSONException;

/**
 *   Class to populate orders of user in a recycler view
 *   Item Types:
 *      1. TYPE_RUNNING: Used to show list of currently running orders
 *      2. TYPE_PAST: Used to show list of past orders
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed in, with no copy made here, so the adapter reads whatever the caller's list
     * holds at bind time; it may be null, which getItemCount treats as empty.
     */
    private ArrayList<CustomerOrder> orders;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; onCreateViewHolder inflates the past-order layout for any type other than
     * TYPE_RUNNING.
     */
    private final int TYPE_RUNNING=0;
    private final int TYPE_PAST=1;
    /**
     * Set by the constructor, then replaced with the parent view's context each time
     * onCreateViewHolder runs; strings, colours, drawables and fonts are all read through it.
     */
    private Context context;
    private OrderListener listener;
    /**
     * Null until the first onCreateViewHolder call assigns it, so it is set before any holder can
     * fail to recycle.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Told when each bind starts and when it ends, with the tag orderAdapter.
     */
    private KeyPerformanceIndicatorEvents kpiEvents = new KeyPerformanceIndicatorEvents();

    /**
     * Constructor for this class
     * @param context context passed from activity
     * @param orders  list of orders to be shown by this recycler view
     * @param listener  transfers click events to calling activity
     */
    public OrderAdapter(Context context, ArrayList<CustomerOrder> orders, OrderListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing, and then getItemViewType and
        // onBindViewHolder are never called.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the order's running flag, not from its status text, so a
        // running order whose status reads delivered or cancelled still gets the running layout.
        if (orders.get(position).getOrder_details().isRunning_order()) {
            return TYPE_RUNNING;
        } else {
            return TYPE_PAST;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Called with true here and with false after the switch, so the pair brackets the whole
        // bind, including the case where the order at this position is null.
        kpiEvents.eventRecyclerAdapterBindViewTime(true,"orderAdapter");
        CustomerOrder order = orders.get(position);
        // A null entry binds nothing, so a reused holder keeps the views it last showed.
        if (order != null) {
            // Built once and used by both layouts, e.g. tracking id 1042 gives "# 1042".
            String tracking_id = "# " + order.getOrder_details().getTracking_id();
            // The type is recomputed from the same running flag that chose the layout in
            // onCreateViewHolder, which is why the holder casts below match the inflated layout.
            switch (getItemViewType(position)) {
                case TYPE_RUNNING:
                    RunningViewHolder runningViewHolder = (RunningViewHolder) holder;
                    runningViewHolder.text_tracking_id.setText(tracking_id);
                    runningViewHolder.text_ongoing.setText(order.getOrder_status().getHeader().getText());
                    // Any status containing "cancel", in any case, gets the red background.
                    if(order.getOrder_status().getStatus().toLowerCase().contains("cancel")){
                        runningViewHolder.text_ongoing.setBackgroundResource(R.drawable.triangle_red);
                    }else{
                        runningViewHolder.text_ongoing.setBackgroundResource(R.drawable.triangle);
                    }
                    // Visibility is set in both branches of every check because holders are
                    // reused; setting it in only one branch would carry the previous order's state
                    // into this row.
                    if (order.getCustomer_address()!=null) {
                        runningViewHolder.layout_address.setVisibility(View.VISIBLE);
                        // Joins the address line, then a space and the landmark if present, then
                        // the locality appended directly; a null landmark or locality is dropped,
                        // e.g. "12 Park St", " Near Mall" and "Sector 4" join into "12 Park St
                        // Near MallSector 4".
                        String address = order.getCustomer_address().getAddress_line() +
                                (order.getCustomer_address().getFormatted_landmark()!=null?" "+ order.getCustomer_address().getFormatted_landmark():"")+(order.getCustomer_address().getFormatted_locality()!=null?order.getCustomer_address().getFormatted_locality():"");
                        runningViewHolder.text_delivery.setText(address);
                    } else {
                        runningViewHolder.layout_address.setVisibility(View.GONE);
                    }
                    // The ETA line shows only for a positive ETA, and the unit is singular only
                    // when the value is not above 1, e.g. 1 gives "ETA: 1 min" and 5 gives "ETA: 5
                    // mins".
                    if (order.getOrder_status().getFulfillment()!=null && order.getOrder_status().getFulfillment().getEta()>0) {
                        runningViewHolder.text_eta_detail.setVisibility(View.VISIBLE);
                        if(order.getOrder_status().getFulfillment().getEta()>1) {
                            runningViewHolder.text_eta_detail.setText("ETA: " + order.getOrder_status().getFulfillment().getEta() + " mins");
                        }else{
                            runningViewHolder.text_eta_detail.setText("ETA: " + order.getOrder_status().getFulfillment().getEta() + " min");
                        }
                    }else{
                        runningViewHolder.text_eta_detail.setVisibility(View.GONE);
                    }
                    // Shows the first item's name and a count of the rest: 3 items give " + 2 more
                    // items", 2 give " + 1 more item", a single item shows "View Details", and a
                    // null or empty list hides both views.
                    if(order.getOrder_details().getItems()!=null && order.getOrder_details().getItems().size()>0){
                        runningViewHolder.text_item_name.setVisibility(View.VISIBLE);
                        runningViewHolder.text_more.setVisibility(View.VISIBLE);
                        runningViewHolder.text_item_name.setText(order.getOrder_details().getItems().get(0).getName());
                        if(order.getOrder_details().getItems().size()>1){
                            String eta_value = " + " +(order.getOrder_details().getItems().size()-1)
                                    +(order.getOrder_details().getItems().size()==2?" more item":" more items");

                            runningViewHolder.text_more.setText(eta_value);
                        }else{
                            runningViewHolder.text_more.setText("View Details");
                        }
                    }else{
                        runningViewHolder.text_item_name.setVisibility(View.GONE);
                        runningViewHolder.text_more.setVisibility(View.GONE);
                    }
                    // The total payable follows the rupee string and a space.
                    String price = context.getString(R.string.rupee )+" " + order.getOrder_details().getTotal_payable();
                    runningViewHolder.text_price.setText(price);
                    // A zero saving hides the line; a negative saving is shown by its absolute
                    // value, e.g. -40 gives "You saved " followed by the rupee string and 40.
                    if (order.getOrder_details().getTotal_saving_amount() != 0) {
                        runningViewHolder.text_discount.setVisibility(View.VISIBLE);
                        SpannableString str = new SpannableString("You saved " +
                                context.getString(R.string.rupee)  +
                                Math.abs(order.getOrder_details().getTotal_saving_amount()));
                        // Index 9 is the space after "saved", so the dark colour covers that
                        // space, the rupee string and the amount, while "You saved" keeps the
                        // view's own colour.
                        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_dark)), 9,
                                str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        runningViewHolder.text_discount.setText(str);
                    }else{
                        runningViewHolder.text_discount.setVisibility(View.GONE);
                    }
                    // One button plays two roles. It becomes a green Pay Now button when money is
                    // due, the cancel time has run out and the status is not "cancelled".
                    // Otherwise it returns to a plain Cancel label, and every style is reset here
                    // because the reused holder may last have shown Pay Now.
                    if (order.getOrder_details().getTotal_due() > 0
                            && order.getOrder_details().getTime_to_cancel() <= 0
                            && !order.getOrder_status().getStatus().equalsIgnoreCase("cancelled")) {
                        runningViewHolder.text_cancel_order.setVisibility(View.VISIBLE);
                        runningViewHolder.text_cancel_order.setText(R.string.button_text_pay_now);
                        runningViewHolder.text_cancel_order.setTextColor(context.getResources().getColor(R.color.app_white));
                        runningViewHolder.text_cancel_order.setBackground(context.getResources().getDrawable(R.drawable.background_green));
                        runningViewHolder.text_cancel_order.setPadding(20, 15, 20, 15);
                    } else {
                        runningViewHolder.text_cancel_order.setText(R.string.button_text_cancel);
                        runningViewHolder.text_cancel_order.setBackground(null);
                        runningViewHolder.text_cancel_order.setTextColor(context.getResources().getColor(R.color.color_text_dark));
                        // The Cancel label is visible only while time_to_cancel is positive and
                        // the whole status, ignoring case, is not "cancelled"; this compares the
                        // full status, unlike the substring test used for the status background
                        // above.
                        if (order.getOrder_details().getTime_to_cancel() > 0
                                && !order.getOrder_status().getStatus().equalsIgnoreCase("cancelled")) {
                            runningViewHolder.text_cancel_order.setVisibility(View.VISIBLE);
                        } else {
                            runningViewHolder.text_cancel_order.setVisibility(View.GONE);
                        }
                    }
                    // The default drawable was stored when the holder was created, so a reused
                    // holder that last showed a delivered order gets its first icon back.
                    if (order.getOrder_status().getStatus().equalsIgnoreCase("delivered")) {
                        runningViewHolder.image_type_order.setImageResource(R.drawable.ic_order_successful);
                    } else {
                        runningViewHolder.image_type_order.setImageDrawable(runningViewHolder.default_type_order);
                    }
                    // A delivered order greys the track text and disables both it and the status
                    // area, so the tracking click handlers set below do not fire for it.
                    if (order.getOrder_status().getStatus().equalsIgnoreCase("delivered")) {
                        runningViewHolder.text_track_order.setTextColor(context.getResources().getColor(R.color.button_disabled));
                        runningViewHolder.text_track_order.setEnabled(false);
                        runningViewHolder.linear_status.setEnabled(false);
                    } else {
                        runningViewHolder.text_track_order.setTextColor(context.getResources().getColor(R.color.color_text_dark));
                        runningViewHolder.text_track_order.setEnabled(true);
                        runningViewHolder.linear_status.setEnabled(true);
                    }

                    // Picks the address icon, ignoring case: home, work and corporate each get
                    // their own icon, while "others", any other value and a missing address or
                    // type all get the place marker.
                    String addressType = null;
                    if(order.getCustomer_address()!=null){
                        addressType = order.getCustomer_address().getAddress_type();
                    }
                    if(addressType != null){
                        if(addressType.equalsIgnoreCase("home")){
                            runningViewHolder.image_address_type.setImageResource(R.drawable.ic_home_0c0d0d);
                        }else if(addressType.equalsIgnoreCase("work")){
                            runningViewHolder.image_address_type.setImageResource(R.drawable.ic_work_0c0d0d);
                        }else if(addressType.equalsIgnoreCase("others")){
                            runningViewHolder.image_address_type.setImageResource(R.drawable.ic_place_marker);
                        }else if(addressType.equalsIgnoreCase("corporate")){
                            runningViewHolder.image_address_type.setImageResource(R.drawable.ic_work_white_48dp);
                        }else{
                            runningViewHolder.image_address_type.setImageResource(R.drawable.ic_place_marker);
                        }
                    }else{
                        runningViewHolder.image_address_type.setImageResource(R.drawable.ic_place_marker);
                    }

                    // Runs after the address icon is chosen and replaces it when the service type
                    // equals the take-away string resource, ignoring case.
                    if(order.getOrder_details().getOrder_service_type().equalsIgnoreCase(context.getString(R.string.msg_take_away))){
                        runningViewHolder.image_address_type.setImageResource(R.drawable.take_away);
                    }
                    // The status area and the track text both ask for tracking of the order at the
                    // holder's layout position, read at click time, so a row that has moved since
                    // binding reports where it is now.
                    runningViewHolder.linear_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each handler sets the fetch flag before calling the listener: true
                            // for the running row's cancel/pay button and for rating, false for
                            // tracking, row clicks and the past row's reorder/pay button.
                            BottomNavAccountFragment.Companion.setFetch(false);
                            listener.onTrackOrder(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                        }
                    });
                    // Decides between cancel and pay again at click time and does nothing unless
                    // the bound order is still flagged running. With cancel time left, read from
                    // the order at the current position, and a status other than "cancelled", it
                    // cancels, passing the tracking id and the total payable as a string.
                    // Otherwise it sends the order to payment with reorder set to false.
                    runningViewHolder.text_cancel_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomNavAccountFragment.Companion.setFetch(true);
                            if (order.getOrder_details().isRunning_order()) {
                                // the same button either cancels the order or pays the due amount
                                if (orders.get(holder.getLayoutPosition()).getOrder_details().getTime_to_cancel() > 0
                                        && !order.getOrder_status().getStatus().equalsIgnoreCase("cancelled")) {
                                    listener.onCancelOrder(order.getOrder_details().getTracking_id(),
                                            "" + order.getOrder_details().getTotal_payable());
                                } else {
                                    listener.onPostPayment(orders.get(holder.getLayoutPosition()), false, holder.getLayoutPosition());
                                }
                            }
                        }
                    });
                    runningViewHolder.text_track_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomNavAccountFragment.Companion.setFetch(false);
                            listener.onTrackOrder(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                        }
                    });
                    break;
                case TYPE_PAST:
                    // The past layout has no address, ETA or status area; it adds the order time,
                    // the early-delivery badge and the rating instead.
                    PastViewHolder pastViewHolder = (PastViewHolder) holder;
                    pastViewHolder.text_tracking_id.setText(tracking_id);
                    if(order.getOrder_details().getItems()!=null && order.getOrder_details().getItems().size()>0){
                        pastViewHolder.text_item_name.setVisibility(View.VISIBLE);
                        pastViewHolder.text_more.setVisibility(View.VISIBLE);
                        pastViewHolder.text_item_name.setText(order.getOrder_details().getItems().get(0).getName());
                        if(order.getOrder_details().getItems().size()>1){
                            String eta_value = " + " + (order.getOrder_details().getItems().size() - 1)
                                    + (order.getOrder_details().getItems().size() == 2 ? " more item" : " more items");

                            pastViewHolder.text_more.setText(eta_value);
                        }else{
                            pastViewHolder.text_more.setText("View Details");
                        }
                    }else{
                        pastViewHolder.text_item_name.setVisibility(View.GONE);
                        pastViewHolder.text_more.setVisibility(View.GONE);
                    }
                    // Pay Now appears on a past order only when money is due and the whole status
                    // is neither "cancelled" nor "delivered", ignoring case; otherwise the button
                    // is reset to Reorder and enabled only when the order allows repeating.
                    if(order.getOrder_details().getTotal_due()>0 && !order.getOrder_status().getStatus().equalsIgnoreCase("cancelled") && !order.getOrder_status().getStatus().equalsIgnoreCase("delivered")){
                        pastViewHolder.text_reorder.setEnabled(true);
                        pastViewHolder.text_reorder.setText(R.string.button_text_pay_now);
                        pastViewHolder.text_reorder.setTextColor(context.getResources().getColor(R.color.app_white));
                        pastViewHolder.text_reorder.setBackground(context.getResources().getDrawable(R.drawable.background_green));
                        pastViewHolder.text_reorder.setPadding(20, 15, 20, 15);
                    }else{
                        pastViewHolder.text_reorder.setText(R.string.button_text_reorder);
                        pastViewHolder.text_reorder.setBackground(null);
                        if (order.isAllowed_to_repeat()) {
                            pastViewHolder.text_reorder.setTextColor(context.getResources().getColor(R.color.color_text_dark));
                            pastViewHolder.text_reorder.setEnabled(true);
                        } else {
                            pastViewHolder.text_reorder.setTextColor(context.getResources().getColor(R.color.button_disabled));
                            pastViewHolder.text_reorder.setEnabled(false);
                        }
                    }
                    // The early-delivery badge shows for any positive early delivery time and is
                    // hidden otherwise.
                    if(order.getOrder_details().getEarly_delivery_time()>0) {
                        pastViewHolder.image_early_delivery.setVisibility(View.VISIBLE);
                    }else{
                        pastViewHolder.image_early_delivery.setVisibility(View.GONE);
                    }
                    String order_time;
                    if (order.getOrder_status().getStatus().toLowerCase().contains("cancel")) {
                        // updated_at has to be an integer string here: Integer.valueOf throws on
                        // null or on a non-numeric value. Any status without the substring
                        // "cancel", in any case, is labelled as delivered, using delivery_time.
                        order_time = "Cancelled on " + Util.getDateTimeFromTimestamp(Integer.valueOf(order.getOrder_status().getUpdated_at()));
                    }else {
                        order_time = "Delivered on " + Util.getDateTimeFromTimestamp(order.getOrder_details().getDelivery_time());
                    }
                    pastViewHolder.text_order_time.setText(order_time);
                    // The same rupee-and-space format as the running row's price.
                    String total_balance = context.getString(R.string.rupee) + " " + order.getOrder_details().getTotal_payable();
                    pastViewHolder.text_price.setText(total_balance);
                    if(order.getOrder_details().getTotal_saving_amount()!=0) {
                        pastViewHolder.text_discount.setVisibility(View.VISIBLE);
                        SpannableString str=new SpannableString("You saved "+context.getString(R.string.rupee)+
                                Math.abs(order.getOrder_details().getTotal_saving_amount()));
                        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_dark)), 9,
                                str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        pastViewHolder.text_discount.setText(str);
                    }else{
                        pastViewHolder.text_discount.setVisibility(View.GONE);
                    }
                    // This check lower-cases the status first, so "Cancelled" matches here, as it
                    // does on the time label above. A cancelled order shows
                    // neither the rating nor the rate button.
                    if (order.getOrder_status().getStatus().toLowerCase().contains("cancel")) {
                        pastViewHolder.linear_rate_value.setVisibility(View.GONE);
                        pastViewHolder.text_rate.setVisibility(View.GONE);
                    } else if(order.getFeedback_details()!=null && order.getFeedback_details().getFood_rating()!=null &&
                            !order.getFeedback_details().getFood_rating().isEmpty() &&!order.getFeedback_details().getFood_rating().equalsIgnoreCase("0")){
                        // A rating string that is non-empty and not "0" is shown in place of the
                        // rate button; a null, empty or "0" rating shows the rate button instead.
                        pastViewHolder.linear_rate_value.setVisibility(View.VISIBLE);
                        pastViewHolder.text_rate.setVisibility(View.GONE);
                        pastViewHolder.text_rate_order.setText(order.getFeedback_details().getFood_rating());
                    } else {
                        pastViewHolder.linear_rate_value.setVisibility(View.GONE);
                        pastViewHolder.text_rate.setVisibility(View.VISIBLE);
                    }

                    // The same substring test as above picks the cancelled icon; every other
                    // status gets the successful icon.
                    if (order.getOrder_status().getStatus().toLowerCase().contains("cancel")) {
                        pastViewHolder.image_type_order.setImageResource(R.drawable.ic_order_cancelled);
                    }else{
                        pastViewHolder.image_type_order.setImageResource(R.drawable.ic_order_successful);
                    }
                    // Rating passes the tracking id of the order at the holder's layout position
                    // when tapped.
                    pastViewHolder.text_rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomNavAccountFragment.Companion.setFetch(true);
                            listener.onRateOrder(orders.get(holder.getLayoutPosition()).getOrder_details().getTracking_id(),holder.getLayoutPosition());
                        }
                    });
                    pastViewHolder.text_reorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BottomNavAccountFragment.Companion.setFetch(false);
                            // Checks the Pay Now test again at click time, with the due amount
                            // read from the order at the current position and the status from the
                            // bound order. If it passes, the order goes to payment with reorder
                            // set to true; otherwise it becomes a reorder request, and any
                            // JSONException from that is only printed.
                            if(orders.get(holder.getLayoutPosition()).getOrder_details().getTotal_due()>0 && !order.getOrder_status().getStatus().equalsIgnoreCase("cancelled") && !order.getOrder_status().getStatus().equalsIgnoreCase("delivered")){
                                listener.onPostPayment(orders.get(holder.getLayoutPosition()),true,holder.getLayoutPosition());
                            }else{
                                try {
                                    listener.onReorder(orders.get(holder.getLayoutPosition()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
            }
        }
        kpiEvents.eventRecyclerAdapterBindViewTime(false,"orderAdapter");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is replaced with the parent's before any holder is built, because the holder
        // constructors read it to set fonts.
        context = parent.getContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Any view type other than TYPE_RUNNING gets the past-order layout and holder.
        if (viewType == TYPE_RUNNING) {
            view = inflater.inflate(R.layout.list_item_orders, parent, false);
            holder = new RunningViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.list_item_past_order, parent, false);
            holder = new PastViewHolder(view);
        }
        return holder;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Logs the failure under Accounts and orderAdapter, then leaves the recycle decision to
        // the default behaviour.
        FirebaseAnalyticsEvents.recyclerViewHolderFailure(firebaseAnalytics,"Accounts","orderAdapter");
        return super.onFailedToRecycleView(holder);
    }

    /**
     *  Callback interface for transferring particular item click event back to calling activity
     * */
    public interface OrderListener {
        /**
         * amount_paid receives the order's total payable as a string from the running row's
         * button.
         */
        void onCancelOrder(String orderId,String amount_paid);
        /**
         * is_past_order is false from running rows and true from past rows.
         */
        void onItemClick(CustomerOrder cart, boolean is_past_order, int position);
        /**
         * reorder is false when paying from a running row and true when paying from a past row.
         */
        void onPostPayment(CustomerOrder customerOrder, boolean reorder, int position);
        void onRateOrder(String tracking_id,int position);
        void onReorder(CustomerOrder order) throws JSONException;
        void onTrackOrder(CustomerOrder order, int position);
    }

    /**
     * Holds the running-order row's views; as an inner class it reads the adapter's context,
     * listener and orders.
     */
    public class RunningViewHolder extends RecyclerView.ViewHolder {
        private TextView text_tracking_id;
        private TextView text_ongoing;
        private TextView text_delivery;
        private TextView text_eta_detail;
        private TextView text_item_name;
        private TextView text_more;
        private TextView text_price;
        private TextView text_discount;
        private TextView text_cancel_order;
        private TextView text_track_order;
        private ImageView image_type_order;
        private ImageView image_address_type;
        /**
         * The image the layout gave image_type_order when the holder was built, used to undo the
         * delivered icon when the holder is reused.
         */
        private Drawable default_type_order;
        private RelativeLayout relative_order_detail;
        private LinearLayout linear_status;
        private RelativeLayout layout_address;

        public RunningViewHolder(View view) {
            super(view);
            image_address_type = Util.genericView(view, R.id.image_address_type);
            image_type_order = Util.genericView(view, R.id.image_type_order);
            // Must come after image_type_order is looked up and before any bind changes its image,
            // or the stored default would be wrong.
            default_type_order = image_type_order.getDrawable();
            text_tracking_id = Util.genericView(view, R.id.text_tracking_id);
            text_ongoing = Util.genericView(view, R.id.text_ongoing);
            text_delivery = Util.genericView(view, R.id.text_delivery);
            text_item_name = Util.genericView(view,R.id.text_item_name);
            text_more = Util.genericView(view,R.id.text_more);
            text_price = Util.genericView(view, R.id.text_price);
            text_track_order = Util.genericView(view, R.id.text_track_order);
            text_cancel_order = Util.genericView(view, R.id.text_cancel_order);
            text_discount = Util.genericView(view, R.id.text_discount);
            layout_address=Util.genericView(view,R.id.layout_address);
            relative_order_detail = Util.genericView(view,R.id.relative_order_detail);
            text_eta_detail = Util.genericView(view,R.id.text_eta_detail);
            linear_status = Util.genericView(view, R.id.linear_status);

            // Fonts are applied once per holder, using the context that onCreateViewHolder set
            // just before building it.
            FontUtils.setCustomFont(context, text_cancel_order,"Bold");
            FontUtils.setCustomFont(context, text_track_order,"Bold");
            FontUtils.setCustomFont(context, text_delivery,"Regular");
            FontUtils.setCustomFont(context, text_tracking_id,"Bold");
            FontUtils.setCustomFont(context, text_price,"Bold");
            FontUtils.setCustomFont(context, text_item_name,"Regular");
            FontUtils.setCustomFont(context, text_more,"Regular");

            // Set once here rather than on each bind; it reads the layout position at click time,
            // so it stays correct after rebinding or moves.
            relative_order_detail.setOnClickListener((View v) -> {
                BottomNavAccountFragment.Companion.setFetch(false);
                listener.onItemClick(orders.get(getLayoutPosition()), false,getLayoutPosition());
            });
        }
    }
    /**
     * Holds the past-order row's views, with the same inner-class access to the adapter's fields
     * as RunningViewHolder.
     */
    public class PastViewHolder extends RecyclerView.ViewHolder {
        private TextView text_tracking_id;
        private TextView text_order_time;
        private RelativeLayout relative_order_detail;
        private TextView text_price;
        private TextView text_rate, text_rate_order;
        private TextView text_reorder;
        private TextView text_item_name;
        private TextView text_more;
        private LinearLayout linear_rate_value;
        private ImageView image_type_order;
        private ImageView image_early_delivery;
        private TextView text_discount;

        public PastViewHolder(View view) {
            super(view);
            image_early_delivery = Util.genericView(view, R.id.image_early_delivery);
            image_type_order = Util.genericView(view, R.id.image_type_order);
            text_tracking_id = Util.genericView(view, R.id.text_tracking_id);
            text_order_time = Util.genericView(view, R.id.text_order_time);
            linear_rate_value = Util.genericView(view, R.id.linear_rate_value);
            text_item_name = Util.genericView(view,R.id.text_item_name);
            text_more = Util.genericView(view,R.id.text_more);
            text_price = Util.genericView(view, R.id.text_price);
            text_rate = Util.genericView(view, R.id.text_rate);
            text_rate_order = Util.genericView(view, R.id.text_rate_order);
            text_discount = Util.genericView(view, R.id.text_discount);
            text_reorder = Util.genericView(view, R.id.text_reorder);
            relative_order_detail = Util.genericView(view,R.id.relative_order_detail);

            // As in the running holder, fonts are set once per holder with the context from
            // onCreateViewHolder.
            FontUtils.setCustomFont(context, text_rate_order,"Bold");
            FontUtils.setCustomFont(context, text_rate,"Bold");
            FontUtils.setCustomFont(context, text_reorder,"Bold");
            FontUtils.setCustomFont(context, text_tracking_id,"Bold");
            FontUtils.setCustomFont(context, text_order_time,"Regular");
            FontUtils.setCustomFont(context, text_price,"Bold");
            FontUtils.setCustomFont(context, text_item_name,"Regular");
            FontUtils.setCustomFont(context, text_more,"Regular");

            // A whole-row click reports the order as past, using the position read at click time.
            relative_order_detail.setOnClickListener((View v) -> {
                BottomNavAccountFragment.Companion.setFetch(false);
                listener.onItemClick(orders.get(getLayoutPosition()), true,getLayoutPosition());
            });
        }
    }
}
