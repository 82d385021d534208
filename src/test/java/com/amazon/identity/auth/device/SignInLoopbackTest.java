package com.amazon.identity.auth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.dataobject.AppInfo;
import com.amazon.identity.auth.device.endpoint.ServerCommunication;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;
import com.amazon.identity.auth.device.token.RefreshAtzToken;
import com.amazon.identity.auth.device.workflow.BaseWorkflowListener;
import com.amazon.identity.auth.device.workflow.WorkflowActivity;
import com.amazon.identity.auth.internal.BrowsingExperienceManager;
import com.galtatia.Host;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import amazonauth.LoginServer;
import authrequest.PendingRequest;
import authresponse.CancelResult;
import u5.AuthStateCleaner;

/** The carried sign-in SDK parts, as a calling app drives them, against the sign-in service's loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The JDK's TLS, which the loopback stand-in speaks; Conscrypt's provider breaks its key exchange setup.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInLoopbackTest {
	private static LoginServer server;
	private static SSLSocketFactory deviceTrust;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = LoginServer.start(0);
		System.setProperty("amazon.auth.endpoint", server.baseUrl());
		// The device trusts the stand-in's certificate.
		deviceTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingContext().getSocketFactory());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		HttpsURLConnection.setDefaultSSLSocketFactory(deviceTrust);
	}

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		app = RuntimeEnvironment.getApplication();
		// What work-runtime's startup provider does on a device.
		if (!WorkManager.isInitialized()) {
			WorkManager.initialize(app, new Configuration.Builder().build());
		}
	}

	@Test
	public void refusedTokenRefreshDropsTheStoredAuthorization() {
		app.getSharedPreferences(AuthStateCleaner.STORE, Context.MODE_PRIVATE).edit().putString("refresh", "r1").commit();
		AuthError error = assertThrows(AuthError.class, () -> new ServerCommunication()
				.b(new RefreshAtzToken("r1"), new String[] {"profile"}, app, new AppInfo("app-1", "client-1")));
		assertEquals(AuthError.ERROR_TYPE.ERROR_INVALID_GRANT, error.getType());
		assertEquals("The refresh token is not valid for client client-1", error.getMessage());
		assertTrue(app.getSharedPreferences(AuthStateCleaner.STORE, Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void refusedSignInReachesTheWorkflowListener() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		RequestContext requestContext = RequestContext.create(caller);
		List<Exception> errors = new ArrayList<>();
		requestContext.registerListener(new BaseWorkflowListener<Void, Void, Void>() {
			@Override
			public void handleSuccess(Context context, InteractiveRequestRecord request, JSONObject response) {
				fail("signed in: " + response);
			}

			@Override
			public void handleError(Context context, InteractiveRequestRecord request, Exception exc) {
				errors.add(exc);
			}

			@Override
			public void handleCancel(Context context, InteractiveRequestRecord request, CancelResult cancelResult) {
				fail("cancelled");
			}
		});
		WorkflowUriHelper.getInstance(caller).activeRequests.put("req-1",
				new PendingRequest(new InteractiveRequestRecord("req-1", requestContext)));
		String page = server.baseUrl() + "/ap/oa?requestId=req-1&redirect_uri="
				+ Uri.encode("amzn://" + app.getPackageName() + "/workflow");

		BrowsingExperienceManager.getInstance(caller).openUrl(requestContext, page);
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(page, browser.getDataString());

		// The browser's part: it loads the page and follows its redirect back into the app.
		HttpsURLConnection connection = (HttpsURLConnection) new URL(browser.getDataString()).openConnection();
		connection.setInstanceFollowRedirects(false);
		Uri redirect = Uri.parse(connection.getHeaderField("Location"));
		WorkflowActivity workflow = Robolectric.buildActivity(WorkflowActivity.class,
				new Intent(Intent.ACTION_VIEW, redirect)).create().get();

		assertTrue(workflow.isFinishing());
		assertEquals(caller.getIntent(), shadowOf(app).getNextStartedActivity());
		requestContext.onResume();
		assertEquals(1, errors.size());
		assertEquals(AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED, ((AuthError) errors.get(0)).getType());
	}
}
