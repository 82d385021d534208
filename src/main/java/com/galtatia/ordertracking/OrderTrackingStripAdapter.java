/*
 * Lists strips in a RecyclerView, showing each strip's sub-text and an icon chosen from its type
 * code. onBindViewHolder reads the entry from stripList and hands the icon view to
 * setIconForFulfillmentStrip, which maps the code to a drawable.
 */
package com.galtatia.ordertracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.OrderTrackingStrip;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;

public final class OrderTrackingStripAdapter extends RecyclerView.Adapter<OrderTrackingStripAdapter.OrderTrackingStripViewHolder> {


    private final Context context;
    /**
     * The caller's list is kept by reference, so RecyclerView only shows changes to it after the
     * adapter is notified.
     */
    private final ArrayList<OrderTrackingStrip> stripList;

    public OrderTrackingStripAdapter(Context context, ArrayList<OrderTrackingStrip> stripList) {
        this.context = context;
        this.stripList = stripList;
    }

    /**
     * Codes are matched as exact strings, and 4 and 5 share one drawable. A code outside 1 to 7
     * matches no case and sets no image. A null strip_type makes the switch throw
     * NullPointerException.
     */
    private void setIconForFulfillmentStrip(ImageView mStripIcon, String strip_type) {
        switch (strip_type) {
            case "4":
            case "5":
            {
                mStripIcon.setImageResource(R.drawable.early_delivery_icon);
                return;
            }
            case "6": {
                mStripIcon.setImageResource(R.drawable.late_delivery_icon);
                return;
            }
            case "3": {
                mStripIcon.setImageResource(R.drawable.rain_delay_icon);
                return;
            }

            case "2":
            {
                mStripIcon.setImageResource(R.drawable.outlet_rush_icon);
                return;
            }

            case "1": {
                mStripIcon.setImageResource(R.drawable.discount_icon);
                return;
            }
            case "7": {
                mStripIcon.setImageResource(R.drawable.ec_savings_icon);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(OrderTrackingStripViewHolder holder, int position) {
        // Text and icon come from the same entry at position, which RecyclerView keeps between 0
        // and getItemCount()-1.
        holder.getStripHeader().setText(stripList.get(position).getSubText());
        setIconForFulfillmentStrip(holder.getStripIcon(),stripList.get(position).getStrip_type());

    }

    @Override
    public OrderTrackingStripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // provides the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_tracking_strip, parent, false);
        return new OrderTrackingStripViewHolder(view);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return stripList.size();
    }

    public final ArrayList<OrderTrackingStrip> getStripList() {
        return stripList;
    }

    public final class OrderTrackingStripViewHolder extends RecyclerView.ViewHolder {
        private final ImageView stripIcon;
        private final CustomTextView stripHeader;

        public OrderTrackingStripViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and kept, so binding never searches the row
            // layout again.
            stripIcon = (ImageView) itemView.findViewById(R.id.strip_icon);

            stripHeader = (CustomTextView) itemView.findViewById(R.id.strip_text);
        }

        public final CustomTextView getStripHeader() {
            return stripHeader;
        }

        public final ImageView getStripIcon() {
            return stripIcon;
        }
    }
}
