package com.galtatia.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtatia.OutletOpenAlarmReceiver;
import com.galtatia.models.OutletStatusData;

import java.util.Calendar;
import java.util.List;

/**
 * The outlet status curtain shown over the landing and menu pages when the outlet is closed, and
 * the reminder for when it opens again.
 */
public class OutletStatusHandler {

    public interface OutletStatusStripClickListener {
        void onOutletStatusViewDismiss();
    }

    private final Context context;

    public OutletStatusHandler(Context context) {
        this.context = context;
    }

    /**
     * The curtain shows for an active outlet that is closed now and has a message to show.
     */
    public boolean shouldShowOutletStatusCurtain(OutletStatusData data) {
        return data != null && !data.isOpen() && !TextUtils.isEmpty(data.getMessage());
    }

    /**
     * The curtain: the back end's message and, when the outlet takes orders for later, a way to
     * close it.
     */
    public View getOutletStatusView(OutletStatusData data, OutletStatusStripClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = Util.dp2px(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        CustomTextView message = new CustomTextView(context);
        message.setText(data.getMessage());
        message.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(message);
        if (data.isPreorder_available() || data.isItemsInCart() || data.isRunningOrder()) {
            CustomTextView dismiss = new CustomTextView(context);
            dismiss.setText("\u2715");
            dismiss.setPadding(padding, 0, 0, 0);
            dismiss.setOnClickListener(v -> {
                if (listener != null) listener.onOutletStatusViewDismiss();
            });
            layout.addView(dismiss);
        }
        return layout;
    }

    /**
     * Sets an alarm for the next opening time among the outlet's timings ("HH:mm-HH:mm" or
     * "HH:mm" entries), which OutletOpenAlarmReceiver turns into a notification.
     */
    public void scheduleOutletClosedNotification(List<String> outletTimings) {
        if (outletTimings == null || outletTimings.isEmpty()) return;
        Calendar now = Calendar.getInstance();
        Calendar next = null;
        for (String timing : outletTimings) {
            if (timing == null) continue;
            String start = timing.split("-")[0].trim();
            String[] parts = start.split(":");
            try {
                Calendar candidate = Calendar.getInstance();
                candidate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
                candidate.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim().substring(0, 2)) : 0);
                candidate.set(Calendar.SECOND, 0);
                if (!candidate.after(now)) candidate.add(Calendar.DAY_OF_MONTH, 1);
                if (next == null || candidate.before(next)) next = candidate;
            } catch (RuntimeException ignored) {
                // not a time: skipped
            }
        }
        if (next == null) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent intent = new Intent(context, OutletOpenAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3002, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
    }
}
