/*
 * Shows nearby outlets as selectable rows and lets the user pick one serviceable outlet. Each bind
 * fills the name, type label, offer image and radio-button state from the NearbyOutlet, then
 * styles the row as open or closed by its serviceable flag. A tap on a serviceable row rewrites
 * the selected flag of every outlet in the shared list, reports the outlet to the listener and
 * rebinds all rows. Only the three-argument constructor sets the context, list and listener that
 * inflation, binding and clicks read.
 */
package com.galtatia.dineIn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.NearbyOutlet;
import com.galtatia.util.CustomTextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public final class OutletAdapter extends RecyclerView.Adapter<OutletAdapter.AdapterViewHolder> {

    /**
     * Used for inflating rows, resource strings and colours; stays null when the no-argument
     * constructor is used.
     */
    private Context context;
    /**
     * Holds the caller's list object, so the selected flags that clicks set on its items are
     * visible to the caller as well.
     */
    private ArrayList<NearbyOutlet> outlets;
    private SelectOutletInterface listener;

    public OutletAdapter() {
    }

    public OutletAdapter(Context context, ArrayList<NearbyOutlet> outlets, SelectOutletInterface listener) {
        this.context = context;
        this.outlets = outlets;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.outlet_item, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {

        NearbyOutlet outlet = outlets.get(position);
        // Content and checked state are set first, then the open/closed styling, which decides the
        // radio button's visibility and the colours.
        initializeView(holder,outlet);
        updateViewProps(holder,outlet);
    }

    @SuppressLint("RestrictedApi")
    private void initializeView(AdapterViewHolder holder,NearbyOutlet outlet){
        // Delivery outlets read "Inside <name>" and every other service type reads "At <name>",
        // found by matching the type against a string resource.
        if(outlet.getService_type().equals(context.getString(R.string.msg_delivery))){
            holder.getOutletName().setText("Inside " + outlet.getOutlet_name());
        }else {
            holder.getOutletName().setText("At " + outlet.getOutlet_name());
        }
        holder.getOutletType().setText(outlet.getType_label());
        // INVISIBLE rather than GONE keeps the image's space, so rows without an offer keep the
        // same layout.
        if(outlet.isOa()) holder.getOutletOfferImage().setVisibility(View.VISIBLE);
        else holder.getOutletOfferImage().setVisibility(View.INVISIBLE);
        // Set on every bind because a recycled holder would otherwise show the previous outlet's
        // selection.
        holder.getCheckboxView().setChecked(outlet.isSelected());
        int[][]  states = new int[][] {
                new int[] { -android.R.attr.state_checked},
                new int[] { android.R.attr.state_checked}
        };
        // The unchecked and checked states map to the same colour, so the button tint does not
        // change with its state.
        int[] color = new int[]{
                ContextCompat.getColor(context, R.color.color0c0d0d),
                ContextCompat.getColor(context, R.color.color0c0d0d)
        };
        ColorStateList checkState = new ColorStateList(states, color);
        holder.getCheckboxView().setSupportButtonTintList(checkState);
    }

    /**
     * The two-argument getColorStateList call exists from API 23 on, so updateViewProps calls this
     * only at that level; below it the label and image keep the layout's colours.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateColorProps(AdapterViewHolder holder,NearbyOutlet outlet){
        // Both branches set the text colour and the tint, so a recycled row loses the colours of
        // the other state.
        if(outlet.isServiceable()) {
            holder.getOutletType().setTextColor(context.getResources().getColorStateList(R.color.color0c0d0d,null));
            holder.getOutletOfferImage().setBackgroundTintList(context.getResources().getColorStateList(R.color.color1daaaa,null));
        }
        else{
            holder.getOutletType().setTextColor(context.getResources().getColorStateList(R.color.color707786,null));
            holder.getOutletOfferImage().setBackgroundTintList(context.getResources().getColorStateList(R.color.colora4a9b2,null));
        }
    }

    private void updateViewProps(AdapterViewHolder holder, NearbyOutlet outlet){
        // Closed outlets show the closed tag, hide the radio button and take another background;
        // INVISIBLE keeps the row's size fixed.
        if(outlet.isServiceable()) {
            holder.getClosedTag().setVisibility(View.INVISIBLE);
            holder.getCheckboxView().setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.rounded_border_cbced5);
        }
        else {
            holder.getClosedTag().setVisibility(View.VISIBLE);
            holder.getCheckboxView().setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.solid_border_cbced5);
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            updateColorProps(holder,outlet);
        }
    }

    @Override
    public int getItemCount() {
        return outlets.size();
    }


    public final class AdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CustomTextView outletName;
        private final ImageView outletOfferImage;
        private final CustomTextView outletType;
        private final CustomTextView closedTag;
        private final AppCompatRadioButton checkboxView;


        public AdapterViewHolder(View view) {
            super(view);
            this.outletName = (CustomTextView) view.findViewById(R.id.outletName);
            this.outletOfferImage = (ImageView) view.findViewById(R.id.outletOfferImage);
            this.outletType = (CustomTextView) view.findViewById(R.id.outletServiceType);
            this.closedTag = (CustomTextView) view.findViewById(R.id.closedTag);
            this.checkboxView = (AppCompatRadioButton) view.findViewById(com.galtatia.R.id.checkboxView);
            view.setOnClickListener(this);
        }

        public final AppCompatRadioButton getCheckboxView() {
            return this.checkboxView;
        }

        public final CustomTextView getClosedTag() {
            return this.closedTag;
        }

        public final CustomTextView getOutletName() {
            return this.outletName;
        }

        public final ImageView getOutletOfferImage() {
            return this.outletOfferImage;
        }

        public final CustomTextView getOutletType() {
            return this.outletType;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is no longer bound to an adapter item, for example while
            // it is being removed, so the tap is dropped.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            NearbyOutlet outlet = outlets.get(position);
            // Taps on closed outlets change nothing and never reach the listener.
            if (outlet.isServiceable()) {
                // Only the clicked outlet stays selected
                int i = 0;
                for (NearbyOutlet item : OutletAdapter.this.outlets) {
                    // i follows the list index, so only the tapped item ends true: tapping the
                    // third of four rows leaves flags false, false, true, false.
                    item.setSelected(i == getBindingAdapterPosition());
                    i++;
                }
                listener.selectedOutlet(outlet);
                // A full rebind is needed because the row that was checked before may be anywhere
                // in the list and must lose its check.
                notifyDataSetChanged();
            }
        }
    }

    public interface SelectOutletInterface {
        void selectedOutlet(NearbyOutlet outlet);
    }
}
