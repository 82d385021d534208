package com.galtatia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galtatia.activities.MainActivity;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity;
import com.galtatia.home.HomeExtrasTest;
import com.galtatia.menu.PreOrderTest;
import com.galtatia.models.customer.Address;
import com.galtatia.util.AddressUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.TimeZone;

/** Home from the program's start at a closed outlet: the curtain that says so leaves the tiles to the customer's touch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// touches land where the views are drawn, with text measured as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAtClosedOutletTest {
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void tileTouchedWhileTheCurtainShowsOpensItsMenu() throws Exception {
		// the device's clock at about ten at night, when Whitefield (open 11:00-15:00) is closed
		TimeZone.setDefault(PreOrderTest.zoneWhereItIs(22));
		Host.startSignedIn("9800000033");
		// the saved address is now in Whitefield, and the app starts again from the launcher
		AddressUtil.setAddress(new Gson().fromJson("{\"lat\":\"12.9698\",\"lon\":\"77.7500\",\"outlet_service_code\":\"Delivery\",\"address_line\":\"Whitefield\",\"address_type\":\"home\"}", Address.class));
		MainActivity home = Host.run(shadowOf((Activity) Host.run(Launcher.launcherIntent())).getNextStartedActivity());
		View curtain = home.findViewById(R.id.layout_outlet_status_curtain);
		assertTrue(curtain.isShown());

		Host.tap(Host.find(home.findViewById(R.id.old_categories), "Sides"));
		Host.idle(1);
		assertTrue(curtain.isShown());
		HomeExtrasTest.started(home, CategoryNavigatorActivity.class);
	}
}
