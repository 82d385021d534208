/*
 * Shows one ongoing notification under a fixed id; tapping it opens the report-sending screen. It
 * can also make a service run in the foreground with that notification. showNotification and
 * startForegroundNotification both go through buildNotification. That method returns null when
 * ActivityUtils reports the context disabled, registers the low-importance channel once on Android
 * O and later, and reuses a cached builder. The builder, channel, notification manager, last title
 * and the logged-once flag are instance state, so one helper instance keeps them across calls.
 */
package com.jalvibex.library;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.galtatia.R;
import com.jalvibex.library.data.JalvibexAppearance;
import com.jalvibex.library.data.ReportType;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.util.ActivityUtils;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.StringUtils;

public class NotificationHelper
{
    private static final String TAG = "g";
    /**
     * notify, cancel and startForeground all use this id, so each call replaces or removes the
     * same single notification.
     */
    private static final int ID = 798952150;
    private NotificationManager notificationManager;
    /**
     * Held as Object; it is assigned only inside ensureNotificationChannel, which is reached only
     * on API 26 and later.
     */
    private Object notificationChannel;
    private String lastTitle;
    private Notification.Builder notificationBuilder;
    private boolean notFoundReported;

    @SuppressLint("NewApi")
    private Notification buildNotification(Context context)
    {
        // A null return tells both callers to stop: showNotification does nothing, and
        // startForegroundNotification stops the service.
        if (ActivityUtils.isDisabled(context))
        {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ensureNotificationChannel(context);
        }

        Notification.Builder builder = getNotificationBuilder(context);

        // builder.build() exists from API 16; older releases use the deprecated getNotification()
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            return builder.build();
        }
        else
        {
            return builder.getNotification();
        }
    }

    /**
     * Returns the cached builder unless it is missing or the resolved title differs from
     * lastTitle. For example, if the appearance title changes from the default string to a custom
     * one, the next call builds a new builder and a new content intent.
     */
    private Notification.Builder getNotificationBuilder(Context context)
    {
        String title = resolveTitle(context);

        // The builder is rebuilt only when the title has changed
        if ((notificationBuilder == null) || (!ObjectUtils.equals(title, lastTitle)))
        {
            notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.jalvibex_anteater_icon_white)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.jalvibex_notification_report_text))
                .setOngoing(true);

            // Only Huawei devices on API 21 through 23 get a large icon. The cast requires the
            // drawable to load as a BitmapDrawable, or a ClassCastException is thrown.
            if ((Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"))
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M))
            {
                notificationBuilder.setLargeIcon(
                    ((BitmapDrawable) context.getResources().getDrawable(R.drawable.jalvibex_anteater_red_icon_big)).getBitmap());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                notificationBuilder.setShowWhen(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Must equal the id registered in ensureNotificationChannel, or the notification
                // is not tied to the channel created there.
                notificationBuilder.setChannelId("JalvibexChannel_12345");
            }

            Intent intent = SendBundleActivity.getIntent(context, null,
                new CreateIssueRequest.Source(ReportType.Notification.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with FLAG_UPDATE_CURRENT means that rebuilding the builder updates
            // the extras of the existing PendingIntent rather than adding a second one.
            PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            // Recorded only after the builder is fully set up, so the next call compares against
            // the title this builder actually shows.
            lastTitle = title;
        }

        return notificationBuilder;
    }

    /**
     * Precedence is a non-empty appearance.NotificationTitle, then a non-zero
     * NotificationTitleResId, then the library's default string. A missing resource keeps the
     * default and is logged only once per helper instance.
     */
    private String resolveTitle(Context context)
    {
        String title = context.getString(R.string.jalvibex_notification_report_title);

        JalvibexAppearance appearance = JalvibexCore.getInstance().getAppearance();
        if (appearance != null)
        {
            if (!StringUtils.isNullOrEmpty(appearance.NotificationTitle))
            {
                title = appearance.NotificationTitle;
            }
            else if ((appearance.NotificationTitleResId != null) && (appearance.NotificationTitleResId != 0))
            {
                try
                {
                    title = context.getString(appearance.NotificationTitleResId);
                }
                catch (Resources.NotFoundException ex)
                {
                    if (!notFoundReported)
                    {
                        InternalLogger.logError(TAG, "Failed to find notification with id " +
                            appearance.NotificationTitleResId, ex);
                        notFoundReported = true;
                    }
                }
            }
        }

        return title;
    }

    /**
     * Looked up on first use from whatever context is passed first, then cached for all later
     * calls.
     */
    private NotificationManager getNotificationManager(Context context)
    {
        if (notificationManager == null)
        {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    private void ensureNotificationChannel(Context context)
    {
        // The channel is registered before it is cached, so if createNotificationChannel throws,
        // the next call tries again.
        if (notificationChannel == null)
        {
            NotificationChannel channel = new NotificationChannel("JalvibexChannel_12345",
                context.getString(R.string.jalvibex_lib_name),
                NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);

            getNotificationManager(context).createNotificationChannel(channel);
            notificationChannel = channel;
        }
    }

    @SuppressLint("NewApi")
    public void showNotification(Context context)
    {
        Notification notification = buildNotification(context);

        if (notification == null)
        {
            return;
        }

        getNotificationManager(context).notify(ID, notification);
    }

    /**
     * Uses the same disabled check as buildNotification, so nothing is cancelled while the helper
     * is disabled.
     */
    public void cancelNotification(Context context)
    {
        if (ActivityUtils.isDisabled(context))
        {
            return;
        }

        getNotificationManager(context).cancel(ID);
    }

    public void startForegroundNotification(Service service)
    {
        Notification notification = buildNotification(service);
        // With no notification available, the service stops itself instead of calling
        // startForeground without one.
        if (notification == null)
        {
            service.stopSelf();
            return;
        }

        service.startForeground(ID, notification);
    }
}
