package com.jalvibex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtatia.Host;
import com.galtatia.ProjectApplication;
import com.galtatia.R;
import com.galtatia.activities.ActivityChangePassword;
import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.data.ReportType;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.view.DrawnPath;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedbackserver.FeedbackServer;

/**
 * The calling app's part: its Application launches the library with its settings when its first
 * screen opens, and the user reports a bug through the library's form; the library bundles the
 * report and sends it to (a stand-in of) its server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JalvibexReportTest {

	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			Host.idle(1);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void reportFromTheFormReachesTheServerWithScreenshotLogsAndEventsAndACrashFollows() throws Exception {
		Host.backend();
		Host.startProviders();
		// A device with free disk: on a full one the library keeps no screenshot.
		ShadowStatFs.registerStats("/data", 1 << 20, 1 << 19, 1 << 19);
		FeedbackServer server = FeedbackServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ProjectApplication);
		HashMap<String, Object> settings = new HashMap<>();
		settings.put("endpoint", server.baseUrl());
		settings.put("ShakeToReport", false);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle state) {
				Jalvibex.launch(activity, "app-token-1", settings);
			}
			@Override public void onActivityStarted(Activity activity) { }
			@Override public void onActivityResumed(Activity activity) { }
			@Override public void onActivityPaused(Activity activity) { }
			@Override public void onActivityStopped(Activity activity) { }
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			@Override public void onActivityDestroyed(Activity activity) { }
		});
		Activity screen = Host.run(new Intent(app, ActivityChangePassword.class));
		await(() -> !server.sessionRequests().isEmpty());
		assertEquals("app-token-1", server.sessionRequests().get(0).get("app_token").getAsString());

		Jalvibex.log("password form shown", JalvibexLogLevel.Info);
		HashMap<String, Object> params = new HashMap<>();
		params.put("step", 2);
		Jalvibex.event("change_password_opened", params);
		Jalvibex.showReportDialog(ReportType.Notification);
		Intent formIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(SendBundleActivity.class.getName(), formIntent.getComponent().getClassName());
		SendBundleActivity form = Robolectric.buildActivity(SendBundleActivity.class, formIntent).setup().get();
		// The editor's drawing canvas has the screenshot's shape, as the form scales strokes by width alone.
		Bitmap shot = JalvibexCore.getInstance().getScreenshot();
		Activity editor = Robolectric.buildActivity(EditScreenshotActivity.class,
				EditScreenshotActivity.getIntent(form, new ArrayList<>(), 0)).setup().visible().get();
		Host.idle(1);
		View canvas = ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals((float) shot.getWidth() / shot.getHeight(), (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
		((TextView) form.findViewById(R.id.summary)).setText("Save does nothing");
		((TextView) form.findViewById(R.id.description)).setText("Tapping save leaves the form open");
		form.getActionBar().getCustomView().findViewById(R.id.positiveButton).performClick();

		await(() -> !server.issues().isEmpty() && server.issues().get(0).bundle != null);
		FeedbackServer.Issue bug = server.issues().get(0);
		assertEquals("Save does nothing", bug.request.get("summary").getAsString());
		assertEquals("Bug", bug.request.get("type").getAsString());
		assertEquals("Notification", bug.request.getAsJsonObject("source").get("type").getAsString());
		assertNotNull(bug.bundle.get("screenshot.png"));
		assertTrue(bug.file("logs.json").contains("password form shown"));
		assertTrue(bug.file("events.system.json").contains("change_password_opened"));
		assertTrue(bug.file("manifest.json").contains("\"screenshot\""));

		// An uncaught exception is kept as a crash report and sent once the network is back.
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} catch (NullPointerException endOfChain) {
			// Crashlytics, next in the chain, hands on to the platform's handler, which a test JVM lacks.
		}
		Jalvibex.trace("network", "WiFi");
		await(() -> server.issues().size() == 2 && server.issues().get(1).bundle != null);
		FeedbackServer.Issue crash = server.issues().get(1);
		assertEquals("Crash", crash.request.get("type").getAsString());
		assertTrue(crash.file("crash.json").contains("boom"));
		List<FeedbackServer.Issue> issues = server.issues();
		assertFalse(issues.get(0).id.equals(issues.get(1).id));
		server.stop();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the library keeps its launch in static fields
	public void anAppTokenRefusedWithAnHttpErrorMarksTheSessionInvalid() throws Exception {
		Host.backend();
		Host.startProviders();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/sessions", exchange -> {
			byte[] answer = "{\"ok\":false,\"error\":{\"code\":14019,\"message\":\"invalid app token\"}}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(401, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		HashMap<String, Object> settings = new HashMap<>();
		settings.put("endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
		settings.put("ShakeToReport", false);
		Jalvibex.launch(Host.run(new Intent(RuntimeEnvironment.getApplication(), ActivityChangePassword.class)), "app-token-2", settings);
		await(() -> JalvibexInternalAdapter.getServerSession() != null);
		assertTrue(JalvibexInternalAdapter.getServerSession().result.isInvalid);
		server.stop(0);
	}

	@Test
	public void aFrameFromAUnityHostBecomesTheScreenshot() {
		ScreenCaptureManager.getInstance().setPaused(false);
		JalvibexUnityAdapter.onNewFrame(ByteBuffer.allocate(2 * 2 * 4), 2, 2, 4, 1L);
		JalvibexUnityAdapter.onNewFrame();
		Bitmap screenshot = ScreenCaptureManager.getInstance().getLastScreenshot();
		assertNotNull(screenshot);
		assertEquals(2, screenshot.getWidth());
	}

	@Test
	public void aStrokeScalesOntoTheScreenshotByItsWidthAgainstTheCanvas() {
		DrawnPath stroke = new DrawnPath();
		stroke.setCanvasSize(200, 400);
		stroke.points.add(new PointF(10, 20));
		PointF onScreenshot = stroke.getScaledPoint(0, 300);
		assertEquals(15f, onScreenshot.x, 0f);
		assertEquals(30f, onScreenshot.y, 0f);
	}

	@Test
	public void recordingStateBeforeATrackerIsSetIsNotActive() throws Exception {
		Constructor<JalvibexCore> fresh = JalvibexCore.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		assertFalse(fresh.newInstance().isRecordingActive());
	}

	@Test
	public void launchOptionsKeepVideoScaleAndLabelsThroughTheirJsonText() throws Exception {
		LaunchOptions options = new LaunchOptions();
		options.Video.setVideoScale(0.5f);
		options.General.setReportLabelsFieldEnabled(true);
		LaunchOptions restored = LaunchOptions.fromJsonObject(new JSONObject(options.toJsonObject().toString()));
		assertEquals(0.5f, restored.Video.getVideoScale(), 0f);
		assertTrue(restored.General.isReportLabelsFieldEnabled());
	}
}
