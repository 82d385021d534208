/*
 * Lists delivery time slots as selectable rows, each with a radio button and a start-to-end time
 * label. The hour and minute lists run in parallel and give each slot's end time. The start is
 * derived as half an hour earlier, and both times are written in 12-hour form. button_selection
 * holds one checked flag per row. A tap clears all flags, sets the tapped one, rebinds the
 * affected rows, logs an analytics click and passes the slot's hour, minute, label text and
 * position to the listener.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PreorderTimeRecycleAdapter extends RecyclerView.Adapter<PreorderTimeRecycleAdapter.ViewHolder> {

    /**
     * Parallel to minute_slot: index i holds the end hour of slot i.
     */
    private ArrayList<Integer> hour_slot;
    private ArrayList<Integer> minute_slot;
    private Context context;
    private String previousScreen = "New Cart Screen";
    private PreorderTimeRecycleAdapterListener listener;
    /**
     * One flag per row, with at most one true after a tap; binding reads it to check or uncheck
     * the radio button.
     */
    public ArrayList<Boolean> button_selection;

    public interface PreorderTimeRecycleAdapterListener {

        void onTimeChoose(int hour_slot, int minute_slot, String selected_time, int selected_pos);
    }

    public PreorderTimeRecycleAdapter(ArrayList<Integer> hour_slot,ArrayList<Integer> minute_slot,PreorderTimeRecycleAdapterListener listener) {
        this.hour_slot = hour_slot;
        this.minute_slot = minute_slot;
        this.listener = listener;
        button_selection = new ArrayList<>();
        // hour_slot.size() is read here, so the constructor needs a non-null hour_slot; every row
        // starts unchecked.
        for(int i=0;i<hour_slot.size();i++){
            button_selection.add(i,false);
        }
    }
    @Override
    public int getItemCount() {

        return hour_slot == null ? 0 : hour_slot.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int hour_start = 0;
        int minute_start = 0;
        // minute_slot must have at least as many entries as hour_slot, since it is read at the
        // same position.
        int hour = hour_slot.get(position);
        int minute = minute_slot.get(position);
        // A slot starts half an hour before its end time
        if(minute == 0){
            // An end on the hour puts the start in the previous hour, wrapping at midnight: an end
            // of 0:00 gives hour 23, and with minute_start |0 - 30| = 30 a start of 23:30.
            if(hour == 0){
                hour_start = 23;
            }else {
                hour_start = hour - 1;
            }
        }else {
            hour_start = hour;
        }
        // For an end at 14:30 the hour stays 14 and |30 - 30| gives 0, so the slot starts at
        // 14:00.
        minute_start = Math.abs(minute - 30);

        StringBuilder stringBuilder = new StringBuilder();
        // Hours from 13 up lose 12 and single digits get a leading zero, while 12 stays 12 and 0
        // shows as 00, so 14:00 becomes "02 : 00 P.M." and 23:30 becomes "11 : 30 P.M.".
        stringBuilder.append(hour_start>=12?(hour_start==12?"12":hour_start -12>9?hour_start - 12:("0"+(hour_start - 12))):hour_start>9?hour_start:("0"+hour_start));
        stringBuilder.append(" : ");
        stringBuilder.append(minute_start>9?minute_start:("0"+minute_start));
        stringBuilder.append(hour_start>=12?" P.M.":" A.M.");
        String time_slot_start = stringBuilder.toString();

        stringBuilder = new StringBuilder();
        stringBuilder.append(hour>=12?(hour==12?"12":hour -12>9?hour - 12:("0"+(hour - 12))):hour>9?hour:("0"+hour));
        stringBuilder.append(" : ");
        stringBuilder.append(minute>9?minute:("0"+minute));
        stringBuilder.append(hour>=12?" P.M.":" A.M.");
        String time_slot_end = stringBuilder.toString();

        holder.getTextTime().setText(time_slot_start+"  -  "+time_slot_end);
        // Set both ways because a recycled holder may still carry the checked state of another
        // row.
        if(!button_selection.get(position)){
            ((RadioButton)holder.getButtonCheckbox()).setChecked(false);
        }else{
            ((RadioButton)holder.getButtonCheckbox()).setChecked(true);
        }
        // INVISIBLE rather than GONE keeps the last row's height the same as the others.
        if(position == hour_slot.size() -1 ){
            holder.getViewSeparator().setVisibility(View.INVISIBLE);
        }else{
            holder.getViewSeparator().setVisibility(View.VISIBLE);
        }

        // position is captured from this bind, and each rebind installs a new listener with the
        // current position.
        holder.getLinearDetails().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows that were checked are notified, so they rebind and uncheck; every flag
                // is cleared before the tapped one is set.
                for(int i = 0;i< getHourSlot().size();i++){
                    if(button_selection.get(i)){
                        notifyItemChanged(i);
                    }
                    button_selection.set(i,false);
                }
                button_selection.set(position,true);
                notifyItemChanged(position);
                String time_slot_start = holder.getTextTime().getText().toString();
                Util.customClickEventsAnalytics(FirebaseAnalytics.getInstance(getContext()),
                        Constants.CUSTOM_CLICK_EVENT, getPreviousScreen(), Constants.CURRENT_SCREEN,
                        "("+time_slot_start+") "+getContext().getString(R.string.slot), getContext().getString(
                                R.string.delivery_time_slot), -1, new WeakReference<>(getContext()));
                // selected_time receives the whole displayed range, start and end, not only the
                // start.
                getListener().onTimeChoose(getHourSlot().get(position),getMinuteSlot().get(position),time_slot_start,position);
            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored before the holder is built because the ViewHolder constructor reads it through
        // getContext() for fonts and colours.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_preorder_time, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_time;
        private Button button_checkbox;
        private LinearLayout linear_details;
        private View view_separator;

        public ViewHolder(View itemView) {
            super(itemView);
            text_time = Util.genericView(itemView, R.id.text_time);
            button_checkbox = Util.genericView(itemView, R.id.button_checkbox);
            linear_details = Util.genericView(itemView, R.id.linear_details);
            view_separator = Util.genericView(itemView,R.id.view_separator);
            FontUtils.setCustomFont(getContext(),text_time,"Regular");
            // Unchecked radio buttons are tinted dark gray and checked ones color_red_new, with
            // the state arrays paired by index with the colors.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };
            int[] colors = new int[]{
                    Color.DKGRAY,
                    ContextCompat.getColor(getContext(), R.color.color_red_new)
            };
            ((AppCompatRadioButton)button_checkbox).setSupportButtonTintList(new ColorStateList(states, colors));
        }

        public Button getButtonCheckbox() {
            return button_checkbox;
        }

        public LinearLayout getLinearDetails() {
            return linear_details;
        }

        public TextView getTextTime() {
            return text_time;
        }

        public View getViewSeparator() {
            return view_separator;
        }
    }

    /**
     * Null until the first onCreateViewHolder call.
     */
    private Context getContext() {
        return context;
    }

    private ArrayList<Integer> getHourSlot() {
        return hour_slot;
    }

    private ArrayList<Integer> getMinuteSlot() {
        return minute_slot;
    }

    private PreorderTimeRecycleAdapterListener getListener() {
        return listener;
    }

    private String getPreviousScreen() {
        return previousScreen;
    }
}
