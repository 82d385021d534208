/*
 * Lists notifications with a title, a message and an optional coupon code, and lets the user copy
 * that code by tapping its row. The adapter stores the parent's Context in onCreateViewHolder. The
 * view holder's font setup and the click handler both read that field, so no holder can be built
 * before a parent supplies it. Tapping the code puts it on the clipboard, shows a toast and logs
 * an analytics event through MainActivity.
 */
package com.galtatia.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotificationRecycleAdapter extends RecyclerView.Adapter<NotificationRecycleAdapter.ViewHolder>
{
    /**
     * Set only in onCreateViewHolder; it stays null until the first holder is created.
     */
    private Context context;
    private static  final  String TAG = LogUtils.makeLogTag(NotificationRecycleAdapter.class);
    private ArrayList<Box8Notification> notifications;

    public NotificationRecycleAdapter(ArrayList<Box8Notification> notifications)
    {
        this.notifications = notifications;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Box8Notification notification = notifications.get(position);
        holder.text_title.setText(notification.getTitle());
        holder.text_code_name.setText(notification.getCouponcode());
        holder.text_message.setText(notification.getMessage());
        // The coupon code rides on the view's tag, so the click listener reads the code of
        // whichever notification this recycled view currently shows.
        holder.layout_code.setTag(notification.getCouponcode());
        // Both views are hidden first and shown again only for a non-null, non-empty code, so a
        // recycled row never keeps an earlier notification's code area.
        holder.separator.setVisibility(View.GONE);
        holder.layout_code.setVisibility(View.GONE);
        if ((notification.getCouponcode() != null) && (!notification.getCouponcode().equals(""))){
            holder.separator.setVisibility(View.VISIBLE);
            holder.layout_code.setVisibility(View.VISIBLE);
        }
        holder.layout_code.setTag(notification.getCouponcode());

        holder.layout_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String couponcode = (String) v.getTag();
                LogUtils.verbose(TAG," Coupon code " +couponcode);
                // Copies the code as plain text labelled "couponcode", replacing whatever the
                // clipboard held.
                ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("couponcode", couponcode);
                    clipboard.setPrimaryClip(clip);
                Toast.makeText(context, " Coupon code copied to clipboard", Toast.LENGTH_SHORT).show();
                // The cast needs the RecyclerView to sit in MainActivity, since its
                // firebaseAnalytics field is read; any other host throws ClassCastException here.
                Util.customClickEventsAnalytics(((MainActivity) context).firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, Constants.PREVIOUS_SCREEN, Constants.CURRENT_SCREEN, couponcode, "Notification copy code", -1, new WeakReference<Context>(context));

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return notifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView text_title;
        TextView text_message;
        TextView text_code_name;
        TextView text_code;
        TextView text_tap_to_copy;
        RelativeLayout layout_code;
        View separator;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.text_title = (TextView) Util.genericView(itemView, R.id.text_title);
            this.text_message = (TextView) Util.genericView(itemView, R.id.text_type);
            this.text_code_name = (TextView) Util.genericView(itemView, R.id.text_code_name);
            this.text_code = (TextView) Util.genericView(itemView, R.id.text_code);
            this.text_tap_to_copy = (TextView) Util.genericView(itemView, R.id.text_taptocopy);
            this.layout_code = (RelativeLayout) Util.genericView(itemView, R.id.layout_code);
            this.separator = (View) Util.genericView(itemView, R.id.seprator);

            // Reads the adapter's context field, which onCreateViewHolder assigns just before it
            // builds this holder.
            FontUtils.setCustomFont(context, this.text_title, "Regular");
            FontUtils.setCustomFont(context, this.text_message, "Light");
            FontUtils.setCustomFont(context, this.text_code_name, "Regular");
            FontUtils.setCustomFont(context, this.text_tap_to_copy, "Regular");
            FontUtils.setCustomFont(context, this.text_code, "Regular");
        }


    }

    @Override
    public NotificationRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Must run before the holder is built, because its constructor and later the click
        // listener use this field.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.listitem_notification, parent, false);
        NotificationRecycleAdapter.ViewHolder viewHolder = new NotificationRecycleAdapter.ViewHolder(contactView);
        return viewHolder;
    }
}
