package com.galtatia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.models.customer.Address;
import com.galtatia.payment.accounts.LinkedPaymentsActivity;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.CartUtils;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.amazon.apay.hardened.external.APayAuthorizationActivity;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.fragments.UnipayPaypalProfileBottomSheetFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.galtatia.ponchopayments.SDKPayment.PhonePeSDK;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.GooglePayCollectFlowActivity;
import com.galtatia.ponchopayments.activity.LazyPaySendOtpActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.phonepe.intent.sdk.api.PhonePeTransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The payment screen as the cart opens it, for a signed-in customer whose take-away cart at outlet 1
 * holds one pizza (the state that sign-in and the cart screen leave behind).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentScreenTest {
	Context context;
	final List<Intent> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		context = RuntimeEnvironment.getApplication();
		// As on a device, the app runs in its default process, where WorkManager runs its work (Simpl's device check).
		context.getApplicationInfo().processName = context.getPackageName();
		SessionUtil.getNewAuthToken(context);
		String phone = "9" + (100000000 + (int) (Math.random() * 899999999));
		call("POST", "customers/sign_up", "{\"phone_no\":\"" + phone + "\",\"name\":\"Asha\"}");
		JsonObject in = call("POST", "customers/sign_in", "{\"phone_no\":\"" + phone + "\",\"otp\":\""
				+ BackendServer.running().lastOtp(phone) + "\"}");
		SessionUtil.setAuthToken(context, in.get("auth_token").getAsString());
		AppSettings.setValue(context, AppSettings.PREF_USER_DATA, in.get("customer").toString());
		call("POST", "cart", "{\"outlet_id\":1,\"cart_items\":{\"items\":[{\"id\":\"201\",\"quantity\":1}]}}");
		JsonObject cart = call("PUT", "cart", "{\"outlet_service_type\":\"Take away\"}");
		CartUtils.writeCartPayables(context, new Gson().fromJson(cart.get("cart"), Cart.class));
		JsonObject nearby = call("POST", "outlets/nearby", "{\"lat\":12.9352,\"lon\":77.6245}");
		OutletUtils.updateOutletData(context, new Gson().fromJson(nearby.get("outlet"), SOutlet.class));
		Address address = new Address();
		address.setOutletServiceCode("Take away");
		AddressUtil.setAddress(address);
	}

	@Test
	public void listsTheOptionsOfThePaymentApi() throws Exception {
		PaymentActivity screen = open();
		String shown = texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
		for (String method : new String[] {"UPI", "Pay on delivery", "Credit / Debit cards", "Wallets", "Net banking"}) {
			assertTrue(shown, shown.contains(method + "\n"));
		}
		assertTrue(shown, shown.contains("PhonePe") && shown.contains("Google Pay"));
	}

	@Test
	public void phonePeCancelledInItsAppPlacesNoOrder() throws Exception {
		pay("PhonePe");
		assertUnpaid(PhonePeTransactionActivity.class, com.galtatia.R.string.almost_there);
	}

	@Test
	public void googlePayNotReadyFallsBackToTheCollectFlow() throws Exception {
		pay("Google Pay");
		assertUnpaid(GooglePayCollectFlowActivity.class, com.galtatia.R.string.almost_there);
	}

	@Test
	public void amazonPayLinkRefusedPlacesNoOrder() throws Exception {
		pay("Wallets", "Amazon Pay");
		assertUnpaid(APayAuthorizationActivity.class, com.galtatia.R.string.msg_amazon_pay_issue);
	}

	@Test
	public void netBankingOpensTheBankPageAndIsLeftUnpaid() throws Exception {
		pay("Net banking", "HDFC Bank");
		assertUnpaid(GeneralizedWebViewActivity.class, com.galtatia.R.string.almost_there);
	}

	/** Choosing an option draws the sections again; they replace the ones shown, not add to them. */
	@Test
	public void choosingAnOptionDrawsTheUpiSectionOnce() throws Exception {
		PaymentActivity screen = open();
		click(screen, "Google Pay");
		Host.idle(1);
		String shown = texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
		assertEquals(shown, shown.indexOf("Add new UPI ID"), shown.lastIndexOf("Add new UPI ID"));
	}

	/** The card form looks the number's first digits up in the card vault (can it be saved securely), then the card is sent for payment. */
	@Test
	public void cardEnteredOnTheCardFormIsLeftUnpaid() throws Exception {
		PaymentActivity screen = open();
		((View) Host.find(screen.getWindow().getDecorView(), "Add New Debit/Credit Card").getParent()).findViewById(com.galtatia.R.id.functionTextView).performClick();
		Host.idle(1);
		View form = screen.findViewById(com.galtatia.R.id.payment_card_view);
		((TextView) form.findViewById(com.galtatia.R.id.edit_card_no)).setText("4111 1111 1111 1111");
		Host.idle(4);
		assertEquals(View.GONE, form.findViewById(com.galtatia.R.id.non_secure_card_layout).getVisibility());
		((TextView) form.findViewById(com.galtatia.R.id.edit_month_year)).setText("12/30");
		((TextView) form.findViewById(com.galtatia.R.id.edit_cvv)).setText("123");
		// the pay button carries its word
		assertTrue(Host.find((View) form.findViewById(com.galtatia.R.id.button_done).getParent(), screen.getString(com.galtatia.R.string.button_text_pay_now)).isShown());
		form.findViewById(com.galtatia.R.id.button_done).performClick();
		Host.idle(10);
		play(screen);
		assertUnpaid(GeneralizedWebViewActivity.class, com.galtatia.R.string.almost_there);
	}

	@Test
	public void mobikwikOpensItsWalletPageAndIsLeftUnpaid() throws Exception {
		pay("Wallets", "Mobikwik");
		assertUnpaid(GeneralizedWebViewActivity.class, com.galtatia.R.string.almost_there);
	}

	@Test
	public void lazyPayAsksToLinkTheAccountAndIsLeftUnpaid() throws Exception {
		pay("Pay later", "LazyPay");
		assertUnpaid(LazyPaySendOtpActivity.class, com.galtatia.R.string.almost_there);
	}

	/** A pay-later account takes no order above its limit: the reason shows and no pay-later screen opens. */
	@Test
	public void payLaterRefusesAnOrderAboveItsLimit() throws Exception {
		call("POST", "cart", "{\"outlet_id\":1,\"cart_items\":{\"items\":[{\"id\":\"201\",\"quantity\":6}]}}");
		pay("Pay later", "LazyPay");
		assertTrue(opened.toString(), opened.isEmpty());
		assertEquals("This order is above your pay-later limit of Rs 1000", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void simplOpensItsLinkPageAndIsLeftUnpaid() throws Exception {
		pay("Pay later", "Simpl");
		assertUnpaid(GeneralizedWebViewActivity.class, com.galtatia.R.string.almost_there);
	}

	/** The saved-methods screen reads the payment options and the linked accounts, and opens the wallets page. */
	@Test
	public void linkedAccountsScreenReadsTheAccountsAndOpensTheWallets() throws Exception {
		Activity screen = Host.run(new Intent(context, LinkedPaymentsActivity.class));
		screen.findViewById(com.galtatia.R.id.walletsViewGroup).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(com.galtatia.R.id.walletsLayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(com.galtatia.R.id.apiLoaderViewGroup).getVisibility());
		assertEquals(null, ShadowToast.getLatestToast());
	}

	/** After a UPI app hands back a transaction, the pending sheet polls its status until the stand-in reports it failed. */
	@Test
	public void pendingPaymentPollEndsInterruptedWithNoOrder() throws Exception {
		PaymentActivity screen = pay("PhonePe");
		PaymentFragment payment = (PaymentFragment) screen.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		JsonObject started = call("POST", "payment/client", "{\"request_type\":\"initiate_payment\",\"payload\":{\"payment_option_id\":605}}");
		PhonePeSDK sdk = new PhonePeSDK();
		sdk.context = screen;
		sdk.fragment = payment;
		sdk.paymentRequest = new ViewModelProvider(screen).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel.class).getPaymentRequestValue();
		sdk.checkPaymentPending(new Gson().fromJson(started, UnipayResponseModel.class), started.get("merchant_order_id").getAsString());
		Host.idle(30);
		assertTrue(payment.getChildFragmentManager().getFragments().toString(), payment.getChildFragmentManager().getFragments().stream()
				.anyMatch(f -> f.getClass().getSimpleName().equals("PaymentInterruptedBottomSheetFragment")));
		assertEquals(0, call("GET", "customer/orders", null).getAsJsonArray("customer_orders").size());
	}

	/** When no status check is answered before the payment's time is up, the pending sheet closes and no order is placed. */
	@Test
	public void pendingPaymentWithNoStatusAnswerEndsWithNoOrder() throws Exception {
		PaymentActivity screen = pay("PhonePe");
		PaymentFragment payment = (PaymentFragment) screen.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		PhonePeSDK sdk = new PhonePeSDK();
		sdk.context = screen;
		sdk.fragment = payment;
		sdk.paymentRequest = new ViewModelProvider(screen).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel.class).getPaymentRequestValue();
		// A payment that the back end does not know: every status check is answered without data.
		sdk.checkPaymentPending(new Gson().fromJson("{\"merchant_order_id\":\"TXN0\"}", UnipayResponseModel.class), "TXN0");
		Host.idle(1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(sdk.paymentRequest.getTtl() + 5));
		Host.idle(1);
		assertTrue(payment.getChildFragmentManager().getFragments().toString(), payment.getChildFragmentManager().getFragments().stream()
				.noneMatch(f -> f.getClass().getSimpleName().equals("PaymentPendingFragment")));
		assertEquals(0, call("GET", "customer/orders", null).getAsJsonArray("customer_orders").size());
	}

	@Test
	public void cashOnDeliveryChecksOutTheOrder() throws Exception {
		pay("Pay on delivery", "Cash");
		JsonArray orders = call("GET", "customer/orders", null).getAsJsonArray("customer_orders");
		assertEquals(1, orders.size());
		assertEquals("cash", orders.get(0).getAsJsonObject().getAsJsonObject("order_details").get("payment_code").getAsString());
	}

	/** The save-card sheet opens over the payment screen as an expanded bottom sheet and reports proceed and close. */
	@Test
	public void cardProfileSheetShowsOverThePaymentScreen() throws Exception {
		PaymentActivity screen = open();
		List<String> heard = new ArrayList<>();
		UnipayPaypalProfileBottomSheetFragment sheet = new UnipayPaypalProfileBottomSheetFragment();
		sheet.setListener(new UnipayPaypalProfileBottomSheetFragment.BottomSheetListener() {
			@Override
			public void onProceed() {
				heard.add("proceed");
			}

			@Override
			public void onSheetClosed(boolean status) {
				heard.add("closed");
			}
		});
		sheet.show(screen.getSupportFragmentManager(), "profileSheet");
		Host.idle(1);
		BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();
		View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
		assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheet).getState());
		assertNotNull(Host.find(bottomSheet, "Pay faster for all your future purchases at "
				+ context.getString(com.galtatia.R.string.app_name) + " using your preferred card."));
		View proceed = bottomSheet.findViewById(com.galtatia.R.id.button_proceed);
		proceed.performClick();
		assertFalse(proceed.isEnabled());
		assertEquals(View.VISIBLE, bottomSheet.findViewById(com.galtatia.R.id.progress_overlay).getVisibility());
		sheet.dismiss();
		Host.idle(1);
		assertFalse(dialog.isShowing());
		assertEquals("proceed", heard.get(0));
		assertTrue(heard.toString(), heard.contains("closed"));
	}

	/** The older address screen opens with its title and the customer's addresses as its one tab; done needs an address. */
	@Test
	public void olderAddressScreenOpensWithItsAddressTab() throws Exception {
		com.galtatia.activities.AddressActivity screen = Host.run(new Intent(context, com.galtatia.activities.AddressActivity.class));
		assertNotNull(Host.find(screen.getWindow().getDecorView(), context.getString(com.galtatia.R.string.title_choose_address)));
		TabLayout tabs = screen.findViewById(com.galtatia.R.id.tabs);
		assertEquals(1, tabs.getTabCount());
		assertEquals(context.getString(com.galtatia.R.string.title_personal_address), tabs.getTabAt(0).getText().toString());
		// Done with no address chosen asks for one and leaves the button to tap again.
		View done = screen.findViewById(com.galtatia.R.id.button_done);
		done.performClick();
		Host.idle(1);
		assertEquals("Please select a delivery address", ShadowToast.getTextOfLatestToast());
		assertTrue(done.isClickable());
	}

	void assertUnpaid(Class<?> sdkScreen, int message) throws Exception {
		assertEquals(sdkScreen.getName(), opened.get(0).getComponent().getClassName());
		assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
		assertEquals(0, call("GET", "customer/orders", null).getAsJsonArray("customer_orders").size());
	}

	/** Opens the screen, taps the option with that label and the pay button, and plays each screen that the payment opens. */
	PaymentActivity pay(String... labels) throws Exception {
		PaymentActivity screen = open();
		for (String label : labels) {
			click(screen, label);
			Host.idle(1);
		}
		click(screen, "Make Payment");
		Host.idle(10);
		return play(screen);
	}

	PaymentActivity play(PaymentActivity screen) throws Exception {
		for (int hop = 0; hop < 3; hop++) {
			ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
			if (next == null || next.requestCode < 0) {
				break;
			}
			opened.add(next.intent);
			Activity sdk = Host.run(next.intent);
			shadowOf(screen).receiveResult(next.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
			Host.idle(10);
		}
		return screen;
	}

	static void click(Activity screen, String text) {
		View view = Host.find(screen.getWindow().getDecorView(), text);
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	PaymentActivity open() throws Exception {
		return Host.run(new Intent(context, PaymentActivity.class).putExtra("isCreditsSelected", false));
	}

	JsonObject call(String method, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Host.backend() + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Authorization", "Bearer " + SessionUtil.getAuthToken(context));
		c.setRequestProperty("Content-Type", "application/json");
		if (json != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
