package com.galtatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtatia.activities.MainActivity;
import com.galtatia.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The program's start: the manifest's Application, then the launcher screen, which hands on to home. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void splashHandsOnToHome() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ProjectApplication);
		Intent launcher = Launcher.launcherIntent();
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

		Activity splash = Host.run(launcher);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash screen opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity home = Host.run(next);
		assertNotNull(home.findViewById(R.id.bottom_navigation));
		assertTrue(home.findViewById(R.id.layout_nolocation).isShown());
		// no outlet yet: no categories heading over an empty grid
		assertFalse(home.findViewById(R.id.category_text).isShown());
	}
}
