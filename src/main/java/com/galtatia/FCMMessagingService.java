/*
 * Turns incoming push messages into notifications and in-app updates, and keeps the push token
 * current. onMessageReceived copies the data payload into a Bundle and hands CleverTap messages to
 * CleverTap. Other messages take one of three paths: chat-bot messages with an auth token,
 * "mp_message" promotions, or coded messages parsed into a Box8Notification and routed by code
 * through notifyMe. Coded order messages may update the shared Constants.RUNNING_ORDER and then
 * send a local broadcast, in that order. Every message outside CleverTap's path logs a
 * "campaign_details" analytics event, and the static FCM_TOKEN holds the latest token for the rest
 * of the process.
 */
package com.galtatia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.fr.async.AsyncTaskListener;
import com.fr.settings.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galtatia.activities.SplashActivity;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.order.OrderStatus;
import com.galtatia.models.order.RunningOrders;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.NotificationUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the AsyncTaskListener for the session-id request, so its callbacks act only on
 * results tagged with ASYNC_GET_SESSION_ID.
 */
public class FCMMessagingService extends FirebaseMessagingService implements AsyncTaskListener {

    private static final String TAG = FCMMessagingService.class.getSimpleName();
    /**
     * Tag that onTaskComplete and noAvailableInternetConnection match, so results for other tags
     * are ignored.
     */
    private static final int ASYNC_GET_SESSION_ID = 1001;
    /**
     * Static and mutable: onNewToken writes it, deleteFcmToken clears it, and any reader in the
     * process sees the last write.
     */
    public static String FCM_TOKEN = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Box8Notification box8Notification = null;

        try {
            // Only a non-empty data payload can come from CleverTap; an empty one skips straight
            // to the key checks below.
            if (remoteMessage.getData().size() > 0) {
                Bundle extras = new Bundle();
                // CleverTap's checks take a Bundle rather than a Map, so each data entry is copied
                // across as a string extra.
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }

                // CleverTap messages never reach the chat, promotional or coded paths below.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {

                    final CTFcmMessageHandler cleverTapMessageHandler = new CTFcmMessageHandler();

                    // The handler reports whether it built the notification; on false the
                    // Bundle-based CleverTap call gets a second try with the same extras.
                    if (!cleverTapMessageHandler.createNotification(getApplicationContext(), remoteMessage)) {
                        CleverTapAPI.createNotification(getApplicationContext(), extras);
                    }
                    // Ends processing so a CleverTap push is not shown a second time by the code
                    // below.
                    return;

                } else {
                    LogUtils.debug("Push Message : ", "Not from CleverTap");
                }

            }
            // A chat message is recognised by its token key alone; its title and body come from
            // the notification payload, not the data map.
            if (remoteMessage.getData().containsKey("ymAuthenticationToken")) {
                box8Notification = new Box8Notification();

                String ymAuthToken = remoteMessage.getData().get("ymAuthenticationToken");
                // CH-001 makes getChannelId pick the transactional channel for the chat
                // notification.
                box8Notification.setCode("CH-001");
                box8Notification.setMessage(remoteMessage.getNotification().getBody());
                box8Notification.setTitle(remoteMessage.getNotification().getTitle());
                // Milliseconds here, unlike the seconds used on the promotional path;
                // sendChatBotNotification never calls setWhen, so this value does not reach the
                // shown notification.
                box8Notification.setTime(System.currentTimeMillis());
                sendChatBotNotification(box8Notification, ymAuthToken);

                // The analytics content is the name when it is set and not empty, else the title;
                // on this path the name is never set, so the title is logged.
                fabricNotificationEvent(box8Notification.getName() == null || box8Notification.getName().isEmpty() ? box8Notification.getTitle() : box8Notification.getName(), box8Notification.getType(), box8Notification.getCode());

            } else if (remoteMessage.getData().containsKey("mp_message")) {
                // Promotional pushes carry their text under mp_ keys; photo_url is set to the
                // empty string so promotional() skips the image download.
                box8Notification = new Box8Notification();
                box8Notification.setMessage(remoteMessage.getData().get("mp_message"));
                box8Notification.setTitle(remoteMessage.getData().get("mp_title"));
                box8Notification.setPhoto_url("");
                // Seconds, because promotional() multiplies the time by 1000 before setWhen; 60
                // here becomes 60000 ms.
                box8Notification.setTime(System.currentTimeMillis() / 1000);
                fabricNotificationEvent(box8Notification.getName() == null || box8Notification.getName().isEmpty() ? box8Notification.getTitle() : box8Notification.getName(), box8Notification.getType(), box8Notification.getCode());
                // The code must be set before promotional(), because getChannelId switches on it
                // and a switch on a null String throws.
                box8Notification.setCode("PR-001");
                promotional(box8Notification);
            } else {
                // Any other payload is treated as a coded notification and is routed by its "code"
                // value.
                box8Notification = getNotificationFromRemoteMessage(remoteMessage);
                LogUtils.debug("Message Received : ", "" + new Gson().toJson(box8Notification));
                fabricNotificationEvent(box8Notification.getName() == null || box8Notification.getName().isEmpty() ? box8Notification.getTitle() : box8Notification.getName(), box8Notification.getType(), box8Notification.getCode());
                // The inner try keeps a failure while showing or persisting the notification from
                // reaching the outer catch; both catches only print the stack trace and record it
                // in Crashlytics.
                try {
                    notifyMe(box8Notification);
                    LogUtils.verbose(TAG, " Message Persistent " + box8Notification.isPersistent());
                    // Persistence happens only after notifyMe returns; if notifyMe throws, the
                    // notification is not written.
                    if (box8Notification.isPersistent()) {
                        NotificationUtil.writeNotification(box8Notification, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        } catch (Exception e) {
            // Catches failures from parsing, CleverTap and analytics; when one occurs, nothing
            // more is done for that message.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Kept before the registration call so that code running afterwards can read the new token
        // from FCM_TOKEN.
        FCM_TOKEN = s;
        // The device is registered here only while no user is logged in.
        if (!SessionUtil.isUserLoggedIn(this)) {
            Util.registerCustomerDevice(this);
        }
        // getDefaultInstance can return null, in which case CleverTap is not told of the new
        // token.
        final CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(this);
        if (cleverTap != null)
            cleverTap.pushFcmRegistrationId(s, true);

    }

    @Override
    public void onTaskComplete(String result, int MethodName) {

        // A result is only used when the response holds an "id"; without it the stored auth token
        // stays unchanged, and malformed JSON is recorded in Crashlytics.
        if (MethodName == ASYNC_GET_SESSION_ID) {
            String session_id = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("id")) {
                    session_id = jsonObject.getString("id");
                    SessionUtil.setAuthToken(this, session_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

    }

    @Override
    public void noAvailableInternetConnection(String TAG, int MethodName) {
        if (MethodName == ASYNC_GET_SESSION_ID) {
            // The TAG parameter hides the field, so this.TAG is the class log tag and the passed
            // TAG is logged as the message.
            LogUtils.verbose(this.TAG, TAG);
        }
    }

    /**
     * Started on a new Thread by the DR-001 case in notifyMe, after all preferences have been
     * cleared.
     */
    public void getSessionId() {
        SessionUtil.getNewAuthToken(FCMMessagingService.this);
    }

    /**
     * Called on logout: drops the token kept here and deletes it at Firebase, so the next
     * onNewToken brings a fresh one.
     */
    public static void deleteFcmToken() {
        // Because FCM_TOKEN is static, clearing it here affects every reader in the process.
        FCM_TOKEN = "";
        FirebaseMessaging.getInstance().deleteToken();
    }


    /**
     * Shows the chat notification; a tap opens SplashActivity with the ymAuthToken extra.
     */
    private void sendChatBotNotification(Box8Notification box8Notification, String ymAuthToken) {
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        notificationIntent.putExtra("ymAuthToken", ymAuthToken);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SplashActivity.class);
        // Chat uses its own request code, so its pending intent stays apart from the transactional
        // and promotional ones, which share request code 0. FLAG_UPDATE_CURRENT replaces the
        // extras only of a pending intent with the same request code.
        stackBuilder.addNextIntent(notificationIntent);

        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 15, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android keeps the importance set when a channel is first created, and a later create
            // call with the same id does not change it. This call shares its id with
            // transactional(), which asks for IMPORTANCE_HIGH, so whichever runs first sets the
            // channel's importance.
            NotificationChannel channel = new NotificationChannel(getChannelId(box8Notification.getCode()), getString(R.string.notification_transactional_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getChannelId(box8Notification.getCode()));
        builder.setContentTitle(box8Notification.getTitle())
                .setContentText(box8Notification.getMessage())
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_app_launcher))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(box8Notification.getMessage()))
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_MAX);
        // The same id 15 is used by transactional() for TR-004, so a chat notification and a
        // TR-004 notification replace each other in the shade.
        int notificationId = 15;
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * Copies known data keys onto a new Box8Notification; unknown keys are ignored and missing
     * ones keep the object's defaults.
     */
    private Box8Notification getNotificationFromRemoteMessage(RemoteMessage remoteMessage) {
        Box8Notification box8Notification = new Box8Notification();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            switch (entry.getKey()) {
                case "code":
                    box8Notification.setCode(entry.getValue());
                    break;
                case "persistent":
                    // parseBoolean returns true only for "true" in any letter case; any other
                    // value, such as "yes" or "1", gives false.
                    box8Notification.setPersistent(Boolean.parseBoolean(entry.getValue()));
                    break;
                case "name":
                    box8Notification.setName(entry.getValue());
                    break;
                case "title":
                    box8Notification.setTitle(entry.getValue());
                    break;
                case "message":
                    box8Notification.setMessage(entry.getValue());
                    break;
                case "photo_url":
                    box8Notification.setPhoto_url(entry.getValue());
                    break;
                case "image":
                    box8Notification.setImage(entry.getValue());
                    break;
                case "couponcode":
                    box8Notification.setCouponcode(entry.getValue());
                    break;
                case "tracking_id":
                    box8Notification.setTracking_id(entry.getValue());
                    break;
                case "brand_id":
                    // A non-numeric brand_id, time or duration throws NumberFormatException, which
                    // the outer catch in onMessageReceived records, and no notification is shown.
                    box8Notification.setBrand_id(Integer.parseInt(entry.getValue()));
                    break;
                case "type":
                    box8Notification.setType(entry.getValue());
                    break;
                case "category_id":
                    box8Notification.setCategory_id(entry.getValue());
                    break;
                case "category_code":
                    box8Notification.setCategory_code(entry.getValue());
                    break;
                case "collapse_key":
                    box8Notification.setCollapse_key(entry.getValue());
                    break;
                case "time":
                    // Expected in seconds, since transactional() and promotional() multiply it by
                    // 1000 for setWhen.
                    box8Notification.setTime(Long.parseLong(entry.getValue()));
                    break;
                case "duration":
                    box8Notification.setDuration(Long.parseLong(entry.getValue()));
                    break;
            }
        }
        return box8Notification;
    }

    /**
     * Routes a parsed notification by code: some codes show a notification, some only broadcast an
     * order update, and some do both.
     */
    private void notifyMe(Box8Notification box8Notification) {

        // A message with no "code" key leaves the code null, and this switch then throws; the
        // inner catch in onMessageReceived records it.
        switch (box8Notification.getCode()) {
            case "TR-001":
            case "TR-003":
            case "TR-004":
            case "TR-005":
                // transactional() runs activeOrderActions, so Constants.RUNNING_ORDER is already
                // updated when the broadcast in notifyActiveOrder reaches its receivers.
                transactional(box8Notification);
                notifyActiveOrder(box8Notification);
                break;
            case "TR-002":
            case "TR-0013":
                // These two codes send only the broadcast and post no notification.
                notifyActiveOrder(box8Notification);
                break;
            case "UP-001":
                // Do Nothing
                break;
            case "DR-001":
                LogUtils.verbose(TAG, " Clearing session ID");
                // All preferences are cleared first, so the new session id fetched next is stored
                // into cleared settings.
                AppSettings.clearAllPrefs(this);
                // The new auth token is fetched on its own thread.
                Thread thread = new Thread(this::getSessionId);
                thread.start();
                break;
            case "TR-011":
                // TR-011 shows a notification on the app-name channel and then broadcasts the
                // cancelled flag.
                promotional(box8Notification);
                notifyActiveOrder(box8Notification);
                break;
            default:
                // Unknown codes, including TR-006 and the PR codes, are shown as promotions.
                promotional(box8Notification);
                break;
        }
    }

    /**
     * Updates the status of the shared running order when the notification refers to that order;
     * called only from transactional().
     */
    private void activeOrderActions(Box8Notification box8Notification) {
        String trackingId = box8Notification.getTracking_id();
        LogUtils.verbose(TAG, "active order tracking id: " + trackingId);
        // A shared static, read here and written through its order below.
        RunningOrders runningOrder = Constants.RUNNING_ORDER;

        // Without a tracking id, fall back to the one enclosed in brackets in the message
        if (trackingId == null || trackingId.isEmpty()) {

            String message = box8Notification.getMessage();
            int first = message.indexOf("[");
            int last = message.indexOf("]");
            // For a message "Order [AB12] is on its way", first is 6 and last is 11, so the
            // tracking id becomes "AB12".
            if (first > -1 && last > -1) {
                trackingId = message.substring(first + 1, last);
            }
        }

        // The update happens only when there is a tracking id, a running order with an order, and
        // that order's tracking id equals this one, ignoring letter case.
        if (trackingId != null && !trackingId.isEmpty() && runningOrder != null && runningOrder.getOrder() != null &&
                runningOrder.getOrder().getOrder_details().getTracking_id().equalsIgnoreCase(trackingId)) {
            // Only these two codes change the status; the other transactional codes leave the
            // running order as it is.
            switch (box8Notification.getCode()) {
                case "TR-002":
                    OrderStatus orderStatus = new OrderStatus();
                    orderStatus.setStatus("prepared");
                    Constants.RUNNING_ORDER.getOrder().setOrder_status(orderStatus);
                    break;
                case "TR-003":
                    LogUtils.verbose(TAG, "inside active order dispatch");
                    orderStatus = new OrderStatus();
                    orderStatus.setStatus("dispatch");
                    Constants.RUNNING_ORDER.getOrder().setOrder_status(orderStatus);
                    break;
            }
        }
    }

    /**
     * Shows an order notification on the transactional channel, with a picture when one can be
     * fetched.
     */
    private void transactional(Box8Notification box8Notification) {
        LogUtils.verbose(TAG, " When " + box8Notification.getTime());
        String message = box8Notification.getMessage();
        String title = box8Notification.getTitle();
        String imageUrl = box8Notification.getPhoto_url();
        // A download is tried for any photo URL other than the empty string; if downloadBitmap
        // returns null, the big-text style is used below.
        boolean is_big_pic = !imageUrl.equalsIgnoreCase("");
        // Id 1 is shared by all transactional codes except TR-004, so each new one replaces the
        // last one shown.
        long notificationId = 1;

        Bitmap bitmap = null;

        if (is_big_pic) {
            bitmap = AirBopImageDownloader.downloadBitmap(imageUrl);
        }

        // Runs before the notification is built, so the running order is updated even if a later
        // step throws.
        activeOrderActions(box8Notification);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getChannelId(box8Notification.getCode()));
        builder.setTicker(" : " + message);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // getTime is in seconds; a time of 60 shows as 60000 ms.
        builder.setWhen(box8Notification.getTime() * 1000);
        builder.setSmallIcon(R.drawable.icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_app_launcher));

        // A TR-004 notification stays in the shade after a tap and takes id 15.
        if (box8Notification.getCode().equalsIgnoreCase("TR-004")) {
            builder.setAutoCancel(false);
            notificationId = 15;
        } else {
            builder.setAutoCancel(true);
        }

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        builder.setPriority(Notification.PRIORITY_MAX);

        if (bitmap == null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(getChannelId(box8Notification.getCode()));
        }

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("notification", box8Notification);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // PendingIntents are matched by target activity and request code, not extras. With
        // FLAG_UPDATE_CURRENT, tapping any shown transactional or promotional notification
        // therefore opens with the most recent Box8Notification extra.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(intent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getChannelId(box8Notification.getCode()), getString(R.string.notification_transactional_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Both calls create a channel with the same id, and only the first creation sets its
            // importance, so it ends up HIGH or MAX depending on which call runs first on a fresh
            // install.
            CleverTapAPI.createNotificationChannel(getApplicationContext(), getChannelId(box8Notification.getCode()), getString(R.string.notification_transactional_channel_name),
                    "This channel is to receive notification related to order status and app information", NotificationManager.IMPORTANCE_MAX, true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Without a NotificationManager, nothing is shown and no error is raised.
        if (notificationManager != null) {
            notificationManager.notify((int) notificationId, builder.build());
        }

    }

    /**
     * Shows a promotional notification on the channel getChannelId picks, using a picture when one
     * can be fetched and big text otherwise.
     */
    private void promotional(Box8Notification box8Notification) {
        String message = box8Notification.getMessage();
        String title = box8Notification.getTitle();
        String imageUrl = box8Notification.getPhoto_url();
        boolean is_big_pic = !imageUrl.equalsIgnoreCase("");
        // Every promotional notification uses id 2, so each new one replaces the one before it.
        long notificationId = 2;

        Bitmap bitmap = null;

        if (is_big_pic) {
            bitmap = AirBopImageDownloader.downloadBitmap(imageUrl);
        }

        // The two branches build the same notification and differ only in style: BigTextStyle
        // without a bitmap, BigPictureStyle with one.
        if (bitmap == null) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getChannelId(box8Notification.getCode()));
            builder.setTicker(" : " + message);
            builder.setContentTitle(title);
            builder.setContentText(message);
            // getTime is in seconds, so it is turned into milliseconds here; the mp_ path sets the
            // time in seconds for this reason.
            builder.setWhen(box8Notification.getTime() * 1000);
            builder.setSmallIcon(R.drawable.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_app_launcher));
            builder.setAutoCancel(true);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(getChannelId(box8Notification.getCode()));
            }

            Intent notificationIntent = new Intent(this, SplashActivity.class);
            notificationIntent.putExtra("notification", box8Notification);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(notificationIntent);

            // Request code 0 is shared with transactional(), so this call also updates the extras
            // of the pending intent behind an earlier transactional notification.
            PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(intent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel gets the promotional name even when the code maps to the
                // transactional id; TR-001 reaches here only on failure paths, since notifyMe
                // sends it to transactional().
                NotificationChannel channel = new NotificationChannel(getChannelId(box8Notification.getCode()), getString(R.string.notification_promotional_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                CleverTapAPI.createNotificationChannel(getApplicationContext(), getChannelId(box8Notification.getCode()), getString(R.string.notification_promotional_channel_name),
                        "This channel is to receive notification related to offers and campaigns", NotificationManager.IMPORTANCE_MAX, true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            if (notificationManager != null) {
                notificationManager.notify((int) notificationId, builder.build());
            }
        } else {

            // The picture branch repeats the setup above with BigPictureStyle, so changes to one
            // branch need the same change in the other.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getChannelId(box8Notification.getCode()));
            builder.setTicker(" : " + message);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setWhen(box8Notification.getTime() * 1000);
            builder.setSmallIcon(R.drawable.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_app_launcher));
            builder.setAutoCancel(true);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(getChannelId(box8Notification.getCode()));
            }

            Intent notificationIntent = new Intent(this, SplashActivity.class);
            notificationIntent.putExtra("notification", box8Notification);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(notificationIntent);

            PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(intent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(getChannelId(box8Notification.getCode()), getString(R.string.notification_promotional_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                CleverTapAPI.createNotificationChannel(getApplicationContext(), getChannelId(box8Notification.getCode()), getString(R.string.notification_promotional_channel_name),
                        "This channel is to receive notification related to offers and campaigns", NotificationManager.IMPORTANCE_MAX, true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            if (notificationManager != null) {
                notificationManager.notify((int) notificationId, builder.build());
            }
        }

    }

    /**
     * Tells in-app listeners about an order update through a local broadcast, which only receivers
     * in this app process get.
     */
    private void notifyActiveOrder(Box8Notification box8Notification) {
        Intent intent = new Intent("ACTION_UPDATE_ACTIVE_ORDER");
        // A cancellation carries only cancelled=true; other codes carry the code and the tracking
        // id, which may be null when the payload had no tracking_id.
        if (box8Notification.getCode().equalsIgnoreCase("TR-011")) {
            intent.putExtra("cancelled", true);
        } else {
            intent.putExtra("notification_code", box8Notification.getCode());
            intent.putExtra("tracking_id", box8Notification.getTracking_id());
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Logs one "campaign_details" event for each message: name or title as content, the type as
     * content type and the code as campaign; any of these may be null.
     */
    private void fabricNotificationEvent(String name, String content_type, String code) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
        params.putString(FirebaseAnalytics.Param.CAMPAIGN, code);
        FirebaseAnalytics.getInstance(FCMMessagingService.this).logEvent("campaign_details", params);
    }

    /**
     * Builds the channel id from a fixed prefix and a lowercased string resource. For example,
     * "TR-003" or "CH-001" gives the prefix plus the lowercased transactional channel name, while
     * "PR-002" gives the prefix plus the lowercased app name.
     */
    private String getChannelId(String code) {
        switch (code) {
            case "TR-001":
            case "TR-002":
            case "TR-003":
            case "TR-004":
            case "TR-005":
            case "CH-001":
                return "com.mojopizza." + getString(R.string.notification_transactional_channel_name).toLowerCase();
            case "TR-006":
            case "PR-001":
            case "PR-002":
            case "PR-003":
            // Any code not listed above, such as TR-011, uses the app-name channel; a null code
            // throws before this point is reached.
            default:
                return "com.mojopizza." + getString(R.string.app_name).toLowerCase();
        }
    }
}
