package com.galtatia.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galtatia.Host;
import com.galtatia.chatbot.ChatbotRepository;
import com.galtatia.repositories.AccountsRepository;
import com.galtatia.repositories.CustomerRepository;
import com.galtatia.util.SessionUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the back-end stand-in whose OTPs the tests read, and a signed-in customer. */
final class Backend {
	private static BackendServer server;

	private Backend() {
	}

	/** Starts the stand-in that the app's base URLs point at, and the app's providers, as a new process would. */
	static synchronized BackendServer start() throws Exception {
		Host.backend();
		server = BackendServer.running();
		Host.startProviders();
		// Each test has a new Application: the app's repositories keep the first one they were given.
		for (Class<?> type : new Class<?>[] {AccountsRepository.class, CustomerRepository.class, ChatbotRepository.class}) {
			for (java.lang.reflect.Field f : type.getDeclaredFields()) {
				if (f.getType() == type) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// As the splash screen does first: the device's anonymous token.
		SessionUtil.getNewAuthToken(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Runs the main looper until the condition holds, for at most 15 s of real time. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Frames follow the clock: a pending layout holds back the looper's other messages until one runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Signs a new customer up, then in by OTP, through the app's own AccountsRepository. */
	static void signIn(String phone, String password) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AccountsRepository accounts = AccountsRepository.getInstance(new WeakReference<>(app));
		HashMap<String, String> params = new HashMap<>();
		params.put("phone_no", phone);
		params.put("name", "Asha Rao");
		params.put("email", "asha@example.com");
		params.put("password", password);
		accounts.signUp(params);
		await(() -> server.lastOtp(phone) != null);
		accounts.signInWithOTP(phone, server.lastOtp(phone));
		await(() -> SessionUtil.isUserLoggedIn(app));
		CustomerRepository customers = CustomerRepository.getInstance(new WeakReference<>(app));
		customers.getCustomerDetails();
		await(() -> Boolean.TRUE.equals(customers.getTaskDone().getValue()));
		// As the login screen does once it has handled the loaded customer.
		customers.setTaskDoneValue(false);
	}
}
