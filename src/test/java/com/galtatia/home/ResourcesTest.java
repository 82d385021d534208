package com.galtatia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.LoginActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.PlayWinRepeatActivity;
import com.galtatia.activities.SplashActivity;
import com.galtatia.util.SessionUtil;
import com.galtatia.views.CustomEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The app's own links open on the splash screen and reach their screens; home's category tiles and texts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResourcesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		SessionUtil.getNewAuthToken(app);
		AppSettings.setValue(app, AppSettings.PREF_USER_ADDRESS, "{\"id\":1,\"lat\":\"12.9352\",\"lon\":\"77.6245\",\"outlet_service_code\":\"Delivery\",\"address_line\":\"Koramangala\"}");
	}

	/** Opens the link as the device would: the activity its intent filter names, then the screen that one hands on to. */
	private MainActivity openLink(String link) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
		assertNotNull("no screen takes " + link, info);
		assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
		Activity splash = Host.run(view.setClassName(app, info.activityInfo.name));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Host.run(next);
	}

	@Test
	public void trackOrderLinkOpensTheOrdersInTheAccountTab() throws Exception {
		MainActivity home = openLink("galtatia://app/track-order");
		BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
		assertEquals(R.id.nav_graph_account, nav.getSelectedItemId());
	}

	@Test
	public void playAndWinLinkOpensTheContest() throws Exception {
		MainActivity home = openLink("galtatia://app/play-and-win");
		boolean opened = false;
		for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
			opened |= next.getComponent() != null && PlayWinRepeatActivity.class.getName().equals(next.getComponent().getClassName());
		}
		assertTrue("the contest did not open", opened);
	}
	@Test
	public void homeCategoryTilesShowTheirNamesAndImages() throws Exception {
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		ViewGroup tiles = home.findViewById(R.id.old_categories);
		View name = Host.find(tiles, "Veg Pizzas");
		assertNotNull("no tile names the first category", name);
		ViewGroup tile = (ViewGroup) name.getParent();
		assertEquals(0, tile.getTag());
		boolean image = false;
		for (int i = 0; i < tile.getChildCount(); i++) {
			image |= tile.getChildAt(i) instanceof SimpleDraweeView && ((SimpleDraweeView) tile.getChildAt(i)).getController() != null;
		}
		assertTrue("the tile has no image", image);
		assertNotNull(Host.find(tiles, "Beverages"));
	}
	@Test
	public void signInSaysWhatToDoAndWarnsOnlyOfAShortNumber() throws Exception {
		LoginActivity login = Host.run(new Intent(app, LoginActivity.class).putExtra("noRedirection", true));
		CustomEditText number = login.findViewById(R.id.edit_phone_number);
		TextView warning = CustomEditText.getErrorText(number);
		assertEquals(View.INVISIBLE, warning.getVisibility());
		Button next = login.findViewById(R.id.button_continue);
		assertEquals("Continue", next.getText().toString());

		number.setText("12345");
		next.performClick();
		Host.idle(1);
		assertEquals(View.VISIBLE, warning.getVisibility());
		assertEquals("Please enter a valid 10-digit phone number", warning.getText().toString());
	}
}
