package com.galtatia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.FCMMessagingService;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.SplashActivity;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.util.Util;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNotificationManager;

import backend.BackendServer;

/** The messaging SDK's delivery of a push to the app's service, and what the user then sees. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FCMMessagingServiceTest {
	private FCMMessagingService service;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		service = Robolectric.buildService(FCMMessagingService.class).create().get();
		notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void deliver(String... keysAndValues) {
		Bundle data = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		service.onMessageReceived(new RemoteMessage(data));
	}

	private Intent opened(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void orderPushShowsNotificationThatOpensSplashWithIt() {
		deliver("code", "TR-001", "title", "Order placed", "message", "Order [AB12] placed",
				"photo_url", "", "time", "90", "persistent", "false");
		Notification shown = notifications.getNotification(1);
		assertEquals("Order placed", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Order [AB12] placed", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(90000, shown.when);
		Intent intent = opened(shown);
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		Box8Notification carried = intent.getParcelableExtra("notification");
		assertEquals("TR-001", carried.getCode());
	}

	@Test
	public void chatAndPromotionalPushesHaveTheirOwnIdsAndBadNumbersShowNothing() {
		Bundle chat = new Bundle();
		chat.putString("ymAuthenticationToken", "ym-token");
		chat.putString("gcm.n.e", "1");
		chat.putString("gcm.n.title", "Support");
		chat.putString("gcm.n.body", "We replied");
		service.onMessageReceived(new RemoteMessage(chat));
		assertEquals("ym-token", opened(notifications.getNotification(15)).getStringExtra("ymAuthToken"));

		deliver("code", "PR-001", "title", "Offer", "message", "20% off", "photo_url", "");
		assertEquals("Offer", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));

		deliver("code", "TR-003", "title", "Dispatched", "message", "On its way", "photo_url", "", "time", "soon");
		assertNull(notifications.getNotification(1));
	}

	@Test
	public void mixpanelPushIsShownAsPromotion() {
		deliver("mp_message", "20% off today", "mp_title", "Offer");
		Notification shown = notifications.getNotification(2);
		assertNotNull("mp_message push not shown", shown);
		assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("20% off today", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	/** Promotions kept for the notifications screen: a start keeps this week's and drops older ones, and a tap lists them. */
	@Test
	public void promotionsOfThisWeekAreListedOnTheNotificationsScreen() throws Exception {
		// the app was opened once since it was installed
		Host.run(new Intent(service, SplashActivity.class));
		long now = System.currentTimeMillis() / 1000;
		for (long daysAgo : new long[] {8, 2, 0}) {
			deliver("code", "PR-002", "title", "Offer " + daysAgo, "message", "20% off", "photo_url", "",
					"time", String.valueOf(now - daysAgo * 86400), "persistent", "true");
		}
		Activity splash = Host.run(opened(notifications.getNotification(2)));
		MainActivity home = Host.run(shadowOf(splash).getNextStartedActivity());
		RecyclerView list = home.findViewById(R.id.list_notifications);
		assertNotNull("no notifications listed", list.getAdapter());
		assertEquals(2, list.getAdapter().getItemCount());
	}

	@Test
	public void newTokenIsRegisteredForThisDeviceWhileSignedOut() {
		Util.registerDevice(service.getApplication());
		service.onNewToken("fcm-token-2");
		Host.idle(3);
		assertEquals("fcm-token-2", BackendServer.running().deviceToken(Util.uniqueDeviceID(service)));
	}
}
