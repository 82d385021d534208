/*
 * When its preference flag is the string "true", this receiver posts one high-priority
 * notification that opens SplashActivity, then clears the flag so the notification shows once.
 * Whether or not it notifies, it then sends the local broadcast ACTION_AUTO_REFRESH so in-app
 * listeners can reload.
 */
package com.galtatia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fr.settings.AppSettings;
import com.galtatia.activities.SplashActivity;
import com.galtatia.util.LogUtils;

public class OutletOpenAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = LogUtils.makeLogTag(OutletOpenAlarmReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        // Request code 0 with FLAG_IMMUTABLE; tapping the notification launches SplashActivity.
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        if (AppSettings.getValue(context, "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "").equals("true")) {
            // The channel id is built from the lowercased channel-name string, so it changes if
            // that string resource changes.
            final String channelId = "com.mojopizza." + context.getString(R.string.notification_transactional_channel_name).toLowerCase();
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.icon)
                    .setColor(context.getResources().getColor(R.color.splash_bg_color))

                    .setContentTitle(context.getString(R.string.outlet_open_title_msg))
                    .setContentText(context.getString(R.string.outlet_open_notif_msg));
            builder.setContentIntent(pi);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; recreating an existing channel with the same id
            // does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.notification_transactional_channel_name),
                        NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            if (notificationManager != null) {
                // Fixed id 1, so a later notification replaces an earlier one instead of stacking.
                notificationManager.notify(1, builder.build());
            }
            // Resetting to "" means later broadcasts skip the notification until something sets
            // the flag to "true" again.
            AppSettings.setValue(context, "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "");
        }
        // Runs on every broadcast, even when no notification was shown.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_AUTO_REFRESH"));
    }
}
