package com.galtatia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.fr.settings.SharedPrefs;
import com.galtatia.Host;
import com.galtatia.location.AddressRepository;
import com.galtatia.location.AddressService;
import com.galtatia.models.meta.Meta;
import com.galtatia.repositories.AccountsRepository;
import com.galtatia.repositories.CustomerRepository;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionSingletonData;
import com.galtatia.util.RetrofitUtil;
import com.galtatia.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import backend.BackendServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sign-in through the accounts repository (Retrofit) against the back-end stand-in, the session kept across
 * restarts, and an expired token refreshed by RetrofitUtil when the server answers 498.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		context = RuntimeEnvironment.getApplication();
	}

	/** The next meta the repository publishes for a request (the screens observe this stream). */
	public static Meta await(MutableLiveData<Meta> live) throws InterruptedException {
		for (int i = 0; i < 200 && live.getValue() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		Meta meta = live.getValue();
		live.setValue(null);
		return meta;
	}

	/** A restart of the process: its memory is gone, its settings file stays. */
	public static void restart() throws Exception {
		Field instance = SessionSingletonData.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		Field accounts = AccountsRepository.class.getDeclaredField("accountsRepository");
		accounts.setAccessible(true);
		accounts.set(null, null);
	}

	/** Signs a new customer up and in with the OTP the server sent, as the sign-in screen does. */
	public static void signIn(Context context, String phone) throws Exception {
		restart();
		SessionUtil.getNewAuthToken(context);
		AccountsRepository accounts = AccountsRepository.getInstance(new WeakReference<>(context));
		MutableLiveData<Meta> replies = accounts.getResponseMutableLiveData();
		HashMap<String, String> form = new HashMap<>();
		form.put("phone_no", phone);
		form.put("name", "Asha");
		accounts.signUp(form);
		assertEquals(200, await(replies).getCode());
		accounts.signInWithOTP(phone, BackendServer.running().lastOtp(phone));
		assertEquals(200, await(replies).getCode());
	}

	@Test
	public void signInIsKeptAcrossRestartUntilLogout() throws Exception {
		restart();
		SessionUtil.getNewAuthToken(context);
		assertFalse(SessionUtil.isTokenSigned());
		AccountsRepository accounts = AccountsRepository.getInstance(new WeakReference<>(context));
		MutableLiveData<Meta> replies = accounts.getResponseMutableLiveData();
		replies.setValue(null);
		HashMap<String, String> form = new HashMap<>();
		form.put("phone_no", "7011000001");
		form.put("name", "Asha");
		accounts.signUp(form);
		assertEquals(200, await(replies).getCode());

		// A refused request: the server's code and message reach the screen's observer, nothing is stored.
		accounts.signInWithOTP("7011000001", "x");
		Meta refused = await(replies);
		assertEquals(422, refused.getCode());
		assertEquals("Incorrect OTP, please try again", refused.getMessage());
		assertFalse(SessionUtil.isUserLoggedIn(context));

		accounts.signInWithOTP("7011000001", BackendServer.running().lastOtp("7011000001"));
		assertEquals(200, await(replies).getCode());
		String token = SessionSingletonData.getInstance().getAuthToken();

		restart();
		assertTrue(SessionSingletonData.getInstance().isUserLoggedIn());
		assertEquals(token, SessionSingletonData.getInstance().getAuthToken());
		assertTrue(SessionUtil.isTokenSigned());
		assertNotNull(SessionUtil.getHeaders(context).get("Authorization"));

		SharedPrefs.clearAllUserData(context);
		restart();
		assertFalse(SessionUtil.isUserLoggedIn(context));
		assertFalse(SessionSingletonData.getInstance().isUserLoggedIn());
		assertEquals("", SessionSingletonData.getInstance().getAuthToken());
	}

	@Test
	public void expiredTokenIsRefreshedOn498AndTheRequestRepeated() throws Exception {
		BackendServer.running().customerTokenTtl(-60);
		try {
			signIn(context, "7011000002");
		} finally {
			BackendServer.running().customerTokenTtl(24 * 3600);
		}
		String expired = SessionSingletonData.getInstance().getAuthToken();
		assertTrue(SessionUtil.INSTANCE.isTokenExpired());
		AddressRepository addresses = new AddressRepository(context, RetrofitUtil.INSTANCE.create(AddressService.class));
		BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> addresses.getAddresses(1, null, done));
		assertEquals(null, addresses.getToast());
		assertFalse(SessionUtil.INSTANCE.isTokenExpired());
		assertTrue(SessionUtil.isUserLoggedIn(context));
		assertNotEquals(expired, SessionUtil.getAuthToken(context));
	}

	/** A request refused with 401 is repeated with the new token, so it ends there instead of fetching token after token. */
	@Test
	public void requestRefusedWith401IsRepeatedWithTheNewToken() throws Exception {
		signIn(context, "7011000003");
		String ended = SessionUtil.getAuthToken(context);
		// The session ends on the server while the app still holds its token.
		new OkHttpClient().newCall(new Request.Builder().url(Constants.ENDPOINT_ACCOUNTS_BASE_URL + "customers/sign_out")
				.header("Authorization", "Bearer " + ended).delete().build()).execute().close();
		CustomerRepository.getInstance(new WeakReference<>(context)).getCustomerDetails();
		for (int i = 0; i < 200 && SessionUtil.getAuthToken(context).equals(ended); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		String replaced = SessionUtil.getAuthToken(context);
		assertNotEquals(ended, replaced);
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(replaced, SessionUtil.getAuthToken(context));
	}
}
