package com.galtatia.ordertracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.util.OutletStatusHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The outlet-open alarm: scheduled as the home screen schedules it, it notifies once and asks for a refresh. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OutletOpenAlarmTest {
	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void alarmNotifiesOnceThenOnlyRefreshes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AtomicInteger refreshes = new AtomicInteger();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refreshes.incrementAndGet();
			}
		}, new IntentFilter("ACTION_AUTO_REFRESH"));
		AppSettings.setValue(app, "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "true");
		new OutletStatusHandler(app).scheduleOutletClosedNotification(Arrays.asList("closed", "23:59-23:59", "00:01-02:00"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		alarm.operation.send();
		Host.idle(1);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("", AppSettings.getValue(app, "PREF_SHOW_OUTLET_OPEN_NOTIFICATION", "x"));

		nm.cancelAll();
		alarm.operation.send();
		Host.idle(1);
		assertEquals(0, shadowOf(nm).size());
		assertEquals(2, refreshes.get());
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
	}
}
