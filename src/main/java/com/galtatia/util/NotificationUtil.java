package com.galtatia.util;

import android.content.Context;
import android.text.TextUtils;

import com.fr.settings.AppSettings;
import com.galtatia.models.box8Notification.Box8Notification;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Push messages kept on the device for the notifications screen, newest last, for a week.
 */
public class NotificationUtil {

    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private NotificationUtil() {
    }

    public static ArrayList<Box8Notification> readNotifications(Context context) {
        if (context == null) return new ArrayList<>();
        String saved = AppSettings.getValue(context, AppSettings.PREF_NOTIFICATION_LIST, "");
        if (TextUtils.isEmpty(saved)) return new ArrayList<>();
        try {
            ArrayList<Box8Notification> list = new Gson().fromJson(saved, new TypeToken<ArrayList<Box8Notification>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static synchronized void writeNotification(Box8Notification notification, Context context) {
        if (notification == null || context == null) return;
        ArrayList<Box8Notification> list = readNotifications(context);
        list.add(notification);
        AppSettings.setValue(context, AppSettings.PREF_NOTIFICATION_LIST, new Gson().toJson(list));
    }

    /**
     * Drops messages older than a week (by their time, which a push message gives in seconds).
     */
    public static synchronized void removeOlderNotifications(Context context) {
        if (context == null) return;
        ArrayList<Box8Notification> list = readNotifications(context);
        long oldest = System.currentTimeMillis() - KEEP_MILLIS;
        Iterator<Box8Notification> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTime() * 1000 < oldest) iterator.remove();
        }
        AppSettings.setValue(context, AppSettings.PREF_NOTIFICATION_LIST, new Gson().toJson(list));
    }
}
