package com.galtatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import com.galtatia.activities.MainActivity;
import com.galtatia.cart.SignIn;

import backend.BackendServer;
import playcore.StoreUpdateServiceStandIn;

/**
 * The host's part that Robolectric leaves to the tests: the back-end stand-in that the app's base URLs
 * point at, the manifest's content providers (the SDKs' init providers), the app store, and running a screen.
 */
public final class Host {
	private Host() {
	}

	/** Starts the back-end stand-in once per test JVM and points the app's base URLs at it. */
	public static synchronized String backend() {
		String url = System.getProperty("galtatia.backend");
		if (url == null || !url.startsWith("http://127.0.0.1:")) {
			url = BackendServer.start(0).baseUrl();
			System.setProperty("galtatia.backend", url);
		}
		// The card vault's stand-in answers at the back end's address.
		System.setProperty("galtatia.cardVault", url);
		return url;
	}

	/**
	 * Sets up what a device gives an app process: the install-time (normal) permissions granted, a Dalvik VM
	 * (libraries such as Retrofit then deliver callbacks on the main thread, as on a device), and the
	 * manifest's content providers created; and the app store installed, its in-app update service bound to
	 * the store stand-in.
	 */
	@SuppressWarnings("unchecked")
	public static void startProviders() throws Exception {
		installStore();
		System.setProperty("java.vm.name", "Dalvik");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
				android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WAKE_LOCK,
				android.Manifest.permission.RECEIVE_BOOT_COMPLETED, android.Manifest.permission.FOREGROUND_SERVICE);
		// Frames follow the clock, as on a device, so that an endless animation does not spin the looper.
		ShadowChoreographer.setPaused(true);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
				PackageManager.GET_PROVIDERS);
		if (info.providers == null) {
			return;
		}
		for (ProviderInfo provider : info.providers) {
			Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
			Robolectric.setupContentProvider(type, provider.authority);
		}
	}

	private static void installStore() throws Exception {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		ServiceInfo service = new ServiceInfo();
		service.packageName = store.packageName;
		service.name = "com.android.vending.StoreUpdateService";
		service.exported = true;
		service.applicationInfo = store.applicationInfo;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(store);
		pm.addOrUpdateService(service);
		String action = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";
		ComponentName name = new ComponentName(store.packageName, service.name);
		pm.addIntentFilterForService(name, new IntentFilter(action));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(action).setPackage(store.packageName), name, new StoreUpdateServiceStandIn());
	}

	/**
	 * Lets the main looper run for the given seconds of device time, and background work (network
	 * calls, AsyncTasks on their own threads) half a second of real time for each.
	 */
	public static void idle(int seconds) {
		for (int i = 0; i < seconds; i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/** Creates, starts and resumes the screen that the intent names, then lets it run for 10 s. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T run(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle(10);
		return controller.get();
	}

	/** Home as the launcher opens it for a customer signed in with this phone and a saved address. */
	public static MainActivity startSignedIn(String phone) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.customer(app, phone);
		SignIn.addressChosen(app);
		Activity splash = run(Launcher.launcherIntent());
		return run(shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Touches the view as a finger would: a press and a release at its centre, dispatched to its window's root,
	 * so that a layer lying over the view takes the touch instead; then lets the main looper run.
	 */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
			view.getRootView().dispatchTouchEvent(touch);
			touch.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view in this tree that shows exactly this text, or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
