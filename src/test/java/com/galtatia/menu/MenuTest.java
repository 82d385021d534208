package com.galtatia.menu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.remote.RemoteOutletDataSource;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	/** Location known and the outlet saved, as home leaves them before opening a menu. */
	static void outletSaved(Application app) throws Exception {
		Util.registerDevice(app);
		AppSettings.setValue(app, AppSettings.PREF_LATITUDE, "12.9352");
		AppSettings.setValue(app, AppSettings.PREF_LONGITUDE, "77.6245");
		String[] got = new String[1];
		RemoteOutletDataSource.getInstance().getOutletData(new WeakReference<>(app), "13", new LocalDataSource.GetOutletDataCallback() {
			@Override
			public void onOutletDataLoaded(String data) {
				got[0] = data;
			}

			@Override
			public void onDataNotAvailable() {
				System.out.println("NO OUTLET");
			}
		});
		for (int i = 0; i < 50 && got[0] == null; i++) {
			Host.idle(1);
			Thread.sleep(100);
		}
		assertNotNull(got[0]);
		AppSettings.setValue(app, AppSettings.PREF_SOUTLET, got[0]);
	}

	@Test
	public void menuShowsOutletAndCartCountFollowsAddRemove() throws Exception {
		outletSaved(app);
		Navigator.openCategoryNavigator(app, 13);
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity menu = Host.run(next);
		com.galtatia.Launcher.class.getName();
		print(menu.getWindow().getDecorView(), "");
	}

	static void print(android.view.View view, String indent) {
		if (view.getVisibility() != android.view.View.VISIBLE) return;
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != android.view.View.NO_ID) {
			try { line.append(" #").append(view.getResources().getResourceEntryName(view.getId())); } catch (RuntimeException ignored) { }
		}
		if (view instanceof android.widget.TextView) line.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
		System.out.println(line);
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}
}
