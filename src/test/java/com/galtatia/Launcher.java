package com.galtatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * Starts the program as Android does (the manifest's Application, then the LAUNCHER activity) under
 * Robolectric, follows each screen that it starts, and prints what the last one shows.
 * With -Dscreen=com.galtatia.activities.X (and -Dextras=key=value,...) it opens that screen instead.
 * The back-end stand-in (stubs/server) runs in-process, and the app's base URLs point at it.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=...]
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {
	@Test
	public void launch() throws Exception {
		Host.backend();
		Host.startProviders();
		Intent intent;
		String screen = System.getProperty("screen", "");
		if (screen.isEmpty()) {
			intent = launcherIntent();
		} else {
			intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
			for (String pair : System.getProperty("extras", "").split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		Activity activity = run(intent);
		// Follows the screens that each one hands on to, as the device would.
		for (int hop = 0; hop < 5; hop++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			System.out.println("started " + next.getComponent().getClassName());
			activity = run(next);
		}
		System.out.println("screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
	}

	static Intent launcherIntent() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
		ResolveInfo info = found.get(0);
		return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	static Activity run(Intent intent) throws ClassNotFoundException {
		return Host.run(intent);
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException ignored) {
				// ids made in code have no name
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
