/*
 * Lists recent orders, limiting the rows to one when counter is 1 and to four otherwise. Each row
 * shows the tracking id, the total with a rupee sign, a status icon chosen from the lowercased
 * status text, up to three item lines and a time or status line. Taps on "view details" and "help"
 * go to RecentOrderListener with the order found at the holder's position when the tap happens.
 * onCreateViewHolder replaces the stored context with the parent's context, which binding then
 * uses for string lookups.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.getCart.Item;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.util.Util;

import java.util.ArrayList;

public class RecentOrderAdapter extends RecyclerView.Adapter<RecentOrderAdapter.RecentOrderViewHolder> {
    private final ArrayList<CustomerOrder> orders;
    private final RecentOrderListener listener;
    private Context context;
    /**
     * Read on every getItemCount call, so a change takes effect only after the adapter is
     * notified.
     */
    public int counter;

    @Override
    public int getItemCount() {
        if (orders == null) {
            return 0;
        } else {
            // Examples: counter 1 with 5 orders gives 1 row; counter 2 with 5 orders gives 4;
            // counter 2 with 2 orders gives 2. Rows therefore always index the start of the list.
            return this.counter == 1 ? Math.min(1, orders.size()) : Math.min(4, orders.size());
        }
    }

    public RecentOrderAdapter(Context context, ArrayList<CustomerOrder> orders, int counter
            , RecentOrderListener recentOrderlistener) {
        this.context = context;
        this.orders = orders;
        this.counter = counter;
        this.listener = recentOrderlistener;
    }

    @Override
    public void onBindViewHolder(RecentOrderViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        CustomerOrder order = orders.get(position);
        // A null order leaves the recycled row showing its previous content.
        if (order != null) {
            holder.tracking_id.setText("# " + order.getOrder_details().getTracking_id());

            holder.totalAmount.setText(context.getString(R.string.rupee) + " " + order.getOrder_details().getTotal_payable());
            // "preparing", "placed" and "cancel" are matched after lowercasing.
            if (order.getOrder_status().getStatus().toLowerCase().contains("preparing") || order.getOrder_status().getStatus().toLowerCase().contains("placed")) {
                // "preparing" and "placed" are tested before "cancel", so a status such as
                // "placed, cancelled" still gets the green circle.
                holder.imageTypeOrder.setImageResource(R.drawable.green_circle_border);
            } else if (order.getOrder_status().getStatus().toLowerCase().contains("cancel")) {
                holder.imageTypeOrder.setImageResource(R.drawable.ic_order_cancelled);
            } else {
                holder.imageTypeOrder.setImageResource(R.drawable.ic_order_delivered);
            }
            /**update texts with items*/
            holder.orderDetails1.setVisibility(View.GONE);
            // All three detail rows and show_more are hidden first, because a recycled holder may
            // still show rows from an order with more items.
            holder.orderDetails2.setVisibility(View.GONE);
            holder.orderDetails3.setVisibility(View.GONE);
            holder.show_more.setVisibility(View.GONE);
            // Lists with fewer than three items show one row per item, for example two items show
            // rows 1 and 2. A null item list leaves all detail rows hidden.
            if (order.getOrder_details().getItems() != null && order.getOrder_details().getItems().size() < 3) {
                holder.orderDetails1.setVisibility(View.VISIBLE);

                // Each list entry is cast to getCart.Item to read its name and quantity.
                holder.text_item_name.setText(((Item) order.getOrder_details().getItems().get(0)).getName());
                holder.text_quantity.setText("(X" + ((Item) order.getOrder_details().getItems().get(0)).getQuantity() + ")");
                if (order.getOrder_details().getItems().size() > 1) {
                    holder.orderDetails2.setVisibility(View.VISIBLE);
                    holder.text_item_name_second.setText(((Item) order.getOrder_details().getItems().get(1)).getName());
                    holder.text_quantity_second.setText("(X" + ((Item) order.getOrder_details().getItems().get(1)).getQuantity() + ")");
                    if (order.getOrder_details().getItems().size() > 2) {
                        holder.orderDetails3.setVisibility(View.VISIBLE);
                        holder.text_item_name_third.setText(((Item) order.getOrder_details().getItems().get(2)).getName());
                        holder.text_quantity_third.setText("(X" + ((Item) order.getOrder_details().getItems().get(2)).getQuantity() + ")");
                    }
                }
            } else if (order.getOrder_details().getItems() != null) {
                // Three or more items show only the first three, followed by "..."; for example,
                // five items give three rows plus the ellipsis.
                holder.orderDetails1.setVisibility(View.VISIBLE);
                holder.orderDetails2.setVisibility(View.VISIBLE);
                holder.orderDetails3.setVisibility(View.VISIBLE);
                holder.show_more.setVisibility(View.VISIBLE);
                holder.text_item_name.setText(((Item) order.getOrder_details().getItems().get(0)).getName());
                holder.text_quantity.setText("(X" + ((Item) order.getOrder_details().getItems().get(0)).getQuantity() + ")");
                holder.text_item_name_second.setText(((Item) order.getOrder_details().getItems().get(1)).getName());
                holder.text_quantity_second.setText("(X" + ((Item) order.getOrder_details().getItems().get(1)).getQuantity() + ")");
                holder.text_item_name_third.setText(((Item) order.getOrder_details().getItems().get(2)).getName());
                holder.text_quantity_third.setText("(X" + ((Item) order.getOrder_details().getItems().get(2)).getQuantity() + ")");
                holder.show_more.setText("...");
            }
            // Cancelled orders show "Cancelled on" with updated_at parsed as an Integer timestamp,
            // which throws if the text is not numeric. Running orders show the status header text,
            // and all other orders show "Delivered on" with the delivery time.
            String data = order.getOrder_status().getStatus().toLowerCase().contains("cancel") ? "Cancelled on " + Util.getDateTimeFromTimestamp(Integer.valueOf(order.getOrder_status().getUpdated_at())) : order.getOrder_details().isRunning_order() ? order.getOrder_status().getHeader().getText() : ("Delivered on " + Util.getDateTimeFromTimestamp(order.getOrder_details().getDelivery_time()));

            holder.order_time.setText(data);
        }
    }

    @Override
    public RecentOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The assignment inside the call replaces the context field with the parent's context
        // before inflating.
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.list_item_recentorders, parent, false);
        return new RecentOrderViewHolder(view);
    }

    /**
     * The holder is an inner class so its click handlers can reach the adapter's orders and
     * listener.
     */
    public class RecentOrderViewHolder extends RecyclerView.ViewHolder {

        ImageView imageTypeOrder;
        TextView tracking_id, totalAmount, order_time;
        TextView text_item_name, text_item_name_second, text_item_name_third;
        TextView text_quantity, text_quantity_second, text_quantity_third;
        RelativeLayout orderDetails1, orderDetails2, orderDetails3;
        TextView text_view_details, text_help;
        TextView show_more;

        public RecentOrderViewHolder(View itemView) {
            super(itemView);

            imageTypeOrder = (ImageView) Util.genericView(itemView, R.id.image_type_order);
            tracking_id = (TextView) Util.genericView(itemView, R.id.text_tracking_id);
            totalAmount = (TextView) Util.genericView(itemView, R.id.text_total_amount);
            order_time = (TextView) Util.genericView(itemView, R.id.text_order_time);
            text_item_name = (TextView) Util.genericView(itemView, R.id.text_item_name1);
            text_item_name_second = (TextView) Util.genericView(itemView, R.id.text_item_name2);
            text_item_name_third = (TextView) Util.genericView(itemView, R.id.text_item_name3);
            text_quantity = (TextView) Util.genericView(itemView, R.id.text_quantity1);
            text_quantity_second = (TextView) Util.genericView(itemView, R.id.text_quantity2);
            text_quantity_third = (TextView) Util.genericView(itemView, R.id.text_quantity3);
            text_view_details = (TextView) Util.genericView(itemView, R.id.text_view_details);
            text_help = (TextView) Util.genericView(itemView, R.id.text_help);
            orderDetails1 = (RelativeLayout) Util.genericView(itemView, R.id.relative_order_detail1);
            orderDetails2 = (RelativeLayout) Util.genericView(itemView, R.id.relative_order_detail2);
            orderDetails3 = (RelativeLayout) Util.genericView(itemView, R.id.relative_order_detail3);
            show_more = (TextView) Util.genericView(itemView, R.id.show_more_);


            // The order is looked up by getLayoutPosition when the tap happens, so a reused holder
            // reports its current row rather than the one it was created for.
            itemView.findViewById(R.id.text_view_details).setOnClickListener(v -> listener.onItemClick(orders.get(getLayoutPosition()), getLayoutPosition()));
            itemView.findViewById(R.id.text_help).setOnClickListener(v -> {
                CustomerOrder order = orders.get(getLayoutPosition());
                listener.onOrderSpecificFaqs(v,
                        order.getOrder_details().getTracking_id(),
                        order.getOrder_status().getStatus());
            });
        }
    }

    /**
     * Receives taps from order rows: the whole order for details, and the tracking id and status
     * for order-specific help.
     */
    public interface RecentOrderListener {
        void onItemClick(CustomerOrder order, int position);

        void onOrderSpecificFaqs(View view, String tracking_id, String status);
    }

}
