package com.galtatia.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.galtatia.Host;
import com.galtatia.analytics.Events;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An app event recorded through Events to the Firebase Analytics SDK, with the common fields. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsTest {
	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void genericEventReachesFirebaseWithCommonFields() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<Bundle> seen = new CopyOnWriteArrayList<>();
		AppMeasurementSdk.getInstance(context).registerOnMeasurementEventListener((origin, name, params, time) -> {
			if (name.equals("menu_opened")) seen.add(params);
		});
		Events.genericEvent(context, "menu_opened", Collections.singletonMap("outlet_id", 2));
		for (int i = 0; i < 400 && seen.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(1, seen.size());
		assertEquals("2", seen.get(0).getString("outlet_id"));
		assertEquals(13L, seen.get(0).getLong("brand_id"));
	}
}
