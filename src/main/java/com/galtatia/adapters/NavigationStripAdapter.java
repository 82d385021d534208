/*
 * Shows a list of status strips such as cart, order progress, feedback, cancellation, take-away
 * and pre-order, each with header, description, button text and a Lottie icon chosen by its strip
 * type. The adapter holds the caller's list itself, so removals made here change that list. A tap
 * on a strip is routed to one NavigationStripListener method by the button's text. A tap on the
 * cross removes the strip and then calls onCancelClick.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.models.NavigationStrip;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public final class NavigationStripAdapter extends RecyclerView.Adapter<NavigationStripAdapter.NavigationStripViewHolder> {

    private final Context context;
    /**
     * The same list object the constructor received, not a copy; the cross handler removes from
     * it.
     */
    private final ArrayList<NavigationStrip> stripList;
    private final NavigationStripListener listener;

    public NavigationStripAdapter(Context context, ArrayList<NavigationStrip> stripList, NavigationStripListener listener) {
        super();
        this.context = context;
        this.stripList = stripList;
        this.listener = listener;
    }

    public final class NavigationStripViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout stripLayout;
        private final CustomTextView header;
        private final CustomTextView description;
        private final CustomTextView button;
        private final LottieAnimationView animatedIcon;
        private final ImageView cross_icon;

        public NavigationStripViewHolder(final View itemView) {
            super(itemView);
            this.stripLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_strip);
            this.header = (CustomTextView) itemView.findViewById(R.id.strip_header);
            this.description = (CustomTextView) itemView.findViewById(R.id.strip_description);
            this.button = (CustomTextView) itemView.findViewById(R.id.strip_button);
            this.animatedIcon = (LottieAnimationView) itemView.findViewById(R.id.strip_icon);
            this.cross_icon = (ImageView) itemView.findViewById(R.id.image_cross);
        }

        public final LottieAnimationView getAnimatedIcon() {
            return this.animatedIcon;
        }

        public final CustomTextView getButton() {
            return this.button;
        }

        public final ImageView getCross_icon() {
            return this.cross_icon;
        }

        public final CustomTextView getDescription() {
            return this.description;
        }

        public final CustomTextView getHeader() {
            return this.header;
        }

        public final ConstraintLayout getStripLayout() {
            return this.stripLayout;
        }
    }

    /**
     * Callbacks for strip taps; which one fires depends on the button label rather than the strip
     * type, except that a pre-order strip with the details label goes to tracking.
     */
    public interface NavigationStripListener {
        void onCancelClick();

        void onOrderDetailsViewClick();

        void onRateOrderClick();

        void onTrackOrderClick();

        void onViewCartClick();
    }

    @Override
    public NavigationStripViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new NavigationStripViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_strip, parent, false));
    }

    @Override
    public void onBindViewHolder(final NavigationStripViewHolder holder, final int position) {
        holder.getHeader().setText(this.stripList.get(position).getHeader());
        holder.getDescription().setText(this.stripList.get(position).getDescription());
        holder.getButton().setText(this.stripList.get(position).getButton());
        // Strip types are matched partly against localized string resources and partly against
        // fixed lowercase literals, and each value must match exactly. A type matching none of
        // these branches sets neither the animation nor the cross visibility, leaving whatever the
        // recycled view last had.
        if (this.stripList.get(position).getStrip_type().equals(this.context.getString(R.string.title_cart_screen))) {
            holder.getAnimatedIcon().setAnimation(R.raw.cart_navigation_icon);
            // The cross, and with it removal, is shown only for delivered, feedback, cancelled and
            // take-away strips.
            holder.getCross_icon().setVisibility(View.GONE);
        } else if (this.stripList.get(position).getStrip_type().equals("delivered")) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_delivered);
            holder.getCross_icon().setVisibility(View.VISIBLE);
        } else if (this.stripList.get(position).getStrip_type().equals("dispatched")) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_dispatched);
            holder.getCross_icon().setVisibility(View.GONE);
        } else if (this.stripList.get(position).getStrip_type().equals("preparing")) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_preparing);
            holder.getCross_icon().setVisibility(View.GONE);
        } else if (this.stripList.get(position).getStrip_type().equals(this.context.getString(R.string.title_order_feedback))) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_feedback);
            holder.getCross_icon().setVisibility(View.VISIBLE);
        } else if (this.stripList.get(position).getStrip_type().equals(this.context.getString(R.string.msg_cancelled))) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_cancelled);
            holder.getCross_icon().setVisibility(View.VISIBLE);
        }
        else if (this.stripList.get(position).getStrip_type().equals(this.context.getString(R.string.msg_take_away))) {
            holder.getAnimatedIcon().setAnimation(R.raw.order_takeaway);
            holder.getCross_icon().setVisibility(View.VISIBLE);
        } else if (this.stripList.get(position).getStrip_type().equals("preordered")) {
            holder.getAnimatedIcon().setAnimation(R.raw.preorder_icon);
            holder.getCross_icon().setVisibility(View.GONE);
        }

        // Dispatch compares the button text shown in the row with string resources, so button
        // labels must equal those resources exactly; a label matching none of them does nothing on
        // tap.
        holder.getStripLayout().setOnClickListener((view) -> {
            if (holder.getButton().getText().equals(this.context.getString(R.string.view))) {
                this.listener.onViewCartClick();
            } else if (holder.getButton().getText().equals(this.context.getString(R.string.button_track).toUpperCase(Locale.ROOT))) {
                this.listener.onTrackOrderClick();
            } else if (holder.getButton().getText().equals(this.context.getString(R.string.details))) {
                // A pre-order strip showing the details label opens tracking rather than order
                // details.
                if (this.stripList.get(position).getStrip_type().equals("preordered")) {
                    this.listener.onTrackOrderClick();
                } else {
                    this.listener.onOrderDetailsViewClick();
                }
            } else if (holder.getButton().getText().equals(this.context.getString(R.string.rate))) {
                this.listener.onRateOrderClick();
            }
        });
        // The row's current adapter position is read when the cross is tapped.
        holder.getCross_icon().setOnClickListener((view) -> {
            // NO_POSITION comes back when the row is already being removed or the adapter is
            // mid-update; returning here keeps remove(-1) from throwing.
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            this.stripList.remove(current);
            notifyItemRemoved(current);
            // Rebinds rows from the removed index onward so their strip click handlers capture
            // their new positions; for example, removing index 0 of three strips leaves two, and
            // rows 0 and 1 are rebound.
            notifyItemRangeChanged(current, this.stripList.size());
            // The listener is called only after the list and adapter are updated, so it sees the
            // shorter list.
            this.listener.onCancelClick();
        });
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return this.stripList.size();
    }

    public final NavigationStripListener getListener() {
        return this.listener;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must also notify this
     * adapter.
     */
    public final ArrayList<NavigationStrip> getStripList() {
        return this.stripList;
    }
}
