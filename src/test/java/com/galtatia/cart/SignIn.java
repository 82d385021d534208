package com.galtatia.cart;

import android.content.Context;

import com.fr.settings.AppSettings;
import com.galtatia.models.customer.Address;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.SessionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Test input: a customer signed in on the app's session, as the sign-in screen leaves it. */
public final class SignIn {
	private SignIn() {
	}

	public static void customer(Context app, String phone) throws Exception {
		SessionUtil.getNewAuthToken(app);
		String token = SessionUtil.getAuthToken(app);
		post(token, "customers/sign_up", "{\"phone_no\":\"" + phone + "\",\"name\":\"Asha\",\"email\":\"asha@example.com\"}");
		String otp = BackendServer.running().lastOtp(phone);
		JsonObject in = post(token, "customers/sign_in", "{\"phone_no\":\"" + phone + "\",\"otp\":\"" + otp + "\"}");
		SessionUtil.setAuthToken(app, in.get("auth_token").getAsString());
		SessionUtil.setUserLoggedIn(app, true);
		AppSettings.setValue(app, AppSettings.PREF_USER_DATA, in.get("customer").toString());
		// the sign-in screen comes after the app's first start, which wipes the app's data
		AppSettings.setValue(app, AppSettings.PREF_IS_CLEAR_APP_DATA, "false");
	}

	/** A saved delivery address of the customer, chosen as the address sheet chooses it. */
	public static void addressChosen(Context app) throws Exception {
		AddressUtil.setAddress(new Gson().fromJson(post(SessionUtil.getAuthToken(app), "customers/addresses",
				"{\"lat\":12.9352,\"lon\":77.6245,\"address_line\":\"1 Main Road\",\"address_type\":\"home\",\"outlet_service_code\":\"Delivery\"}")
				.get("customer_address"), Address.class));
	}

	public static JsonObject post(String token, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("galtatia.backend") + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.setRequestProperty("Authorization", "Bearer " + token);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
	}
}
