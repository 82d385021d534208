package com.galtatia.payment;

import static com.galtatia.payment.PaymentScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.util.AddressUtil;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.activity.AirtelEnterPhoneNumberActivity;
import com.galtatia.ponchopayments.activity.AirtelPaymentAddMoneyAndPay;
import com.galtatia.ponchopayments.activity.FreechargeUnlinkedAccountActivity;
import com.galtatia.ponchopayments.activity.PayTmAddMoneyActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.S2SPayment.PaytmUPIS2S;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.google.gson.JsonParser;
import com.phonepe.intent.sdk.api.PhonePeTransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import app.unipay.PaymentResultRouter;
import backend.BackendServer;

/**
 * Wallets and UPI apps chosen on the payment screen, from the same signed-in cart as PaymentScreenTest. The
 * test plays the other apps on the device (a UPI app, PhonePe) by handing back the answers they give when
 * nothing was paid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletFlowTest {
	final PaymentScreenTest s = new PaymentScreenTest();

	@Before
	public void setUp() throws Exception {
		s.setUp();
	}

	@Test
	public void paytmWalletOpensItsPageAndIsLeftUnpaid() throws Exception {
		s.pay("Wallets", "Wallet");
		s.assertUnpaid(GeneralizedWebViewActivity.class, R.string.almost_there);
	}

	@Test
	public void olaMoneyOpensItsPageAndIsLeftUnpaid() throws Exception {
		s.pay("Wallets", "Ola Money");
		s.assertUnpaid(GeneralizedWebViewActivity.class, R.string.almost_there);
	}

	@Test
	public void newMealCardOpensItsPageAndIsLeftUnpaid() throws Exception {
		PaymentActivity pay = s.open();
		click(pay, "Meal cards");
		Host.idle(1);
		row(pay, " Add Pluxee | Sodexo", R.id.functionTextView).performClick();
		Host.idle(10);
		s.play(pay);
		s.assertUnpaid(GeneralizedWebViewActivity.class, R.string.almost_there);
	}

	/** An unlinked Freecharge wallet asks for the OTP sent to the customer, then to add money on the wallet's page. */
	@Test
	public void freechargeLinksByOtpAndAddingMoneyIsLeftUnpaid() throws Exception {
		PaymentActivity pay = start("Wallets", "Freecharge");
		IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
		FreechargeUnlinkedAccountActivity link = Host.run(next.intent);
		String otp = otp();
		TextView otpField = link.findViewById(R.id.edit_validate_otp);
		otpField.setText("0" + otp);
		link.findViewById(R.id.button_validate_otp).performClick();
		Host.idle(3);
		assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
		otpField.setText(otp);
		link.findViewById(R.id.button_validate_otp).performClick();
		Host.idle(5);
		assertEquals("0.0", ((TextView) link.findViewById(R.id.text_paytm_account_balance)).getText().toString());
		link.findViewById(R.id.button_add_money_wallet).performClick();
		Host.idle(5);
		Intent page = shadowOf(link).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, page.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		assertTrue(link.isFinishing());
		// As Android does with a forwarded result, the wallet's page answers the payment screen's request.
		Activity web = Host.run(page);
		assertTrue(web instanceof GeneralizedWebViewActivity);
		shadowOf(pay).receiveResult(next.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		Host.idle(3);
		s.opened.add(next.intent);
		s.assertUnpaid(FreechargeUnlinkedAccountActivity.class, R.string.almost_there);
	}

	/** The Airtel wallet links by the OTP the back end sends to its number; a debit from it is then refused. */
	@Test
	public void airtelWalletLinksByOtpAndItsDebitIsRefused() throws Exception {
		// The payment screen builds the request that the wallet's screens read; the older handler that
		// opened them also gave it the delivery address.
		PaymentActivity screen = start("Wallets", "Wallet");
		new ViewModelProvider(screen).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel.class).getPaymentRequestValue()
				.setAddress(AddressUtil.getAddress());
		String phone = JsonParser.parseString(AppSettings.getValue(s.context, AppSettings.PREF_USER_DATA, "{}"))
				.getAsJsonObject().get("phone_no").getAsString();
		AirtelEnterPhoneNumberActivity link = Host.run(new Intent(s.context, AirtelEnterPhoneNumberActivity.class));
		TextView field = link.findViewById(R.id.edit_phone_number);
		TextView button = link.findViewById(R.id.button_generate_otp);
		field.setText(phone);
		button.performClick();
		Host.idle(5);
		assertEquals("Validate", button.getText().toString());
		String otp = BackendServer.running().lastOtp(phone);
		field.setText("0" + otp);
		button.performClick();
		Host.idle(3);
		assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
		field.setText(otp);
		button.performClick();
		Host.idle(3);
		assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
		assertEquals(200, JsonParser.parseString(shadowOf(link).getResultIntent().getStringExtra("airtelData"))
				.getAsJsonObject().get("code").getAsInt());
		AirtelPaymentAddMoneyAndPay pay = Host.run(new Intent(s.context, AirtelPaymentAddMoneyAndPay.class).putExtra("airtelMobileNumber", phone));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.airtel_add_amount_txt).getVisibility());
		pay.findViewById(R.id.button_add_money_wallet).performClick();
		Host.idle(3);
		String answer = shadowOf(pay).getResultIntent().getStringExtra("airtel_add_money_and_pay");
		assertEquals(answer, 422, JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("meta").get("code").getAsInt());
		assertEquals(0, s.call("GET", "customer/orders", null).getAsJsonArray("customer_orders").size());
	}

	/** The Paytm add-money page: when its callback page has loaded, the page's answer goes back to the caller. */
	@Test
	public void paytmAddMoneyPageHandsItsAnswerBack() throws Exception {
		String callback = Host.backend() + "paytm_pg/callback";
		PayTmAddMoneyActivity page = Host.run(new Intent(s.context, PayTmAddMoneyActivity.class).putExtra("REQUEST_CODE_KEY", 1003)
				.putExtra("paytm_add_money", "{\"ORDER_ID\":\"70001\",\"CALLBACK_URL\":\"" + callback + "\"}"));
		WebView web = page.findViewById(R.id.webview1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, callback, null);
		client.onPageFinished(web, callback);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.PayTmAddMoney.onPaymentDone"));
		Object bridge = shadowOf(web).getJavascriptInterface("PayTmAddMoney");
		java.lang.reflect.Method done = bridge.getClass().getMethod("onPaymentDone", String.class);
		done.setAccessible(true);
		done.invoke(bridge, "{\"STATUS\":\"TXN_FAILURE\"}");
		Host.idle(1);
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("{\"STATUS\":\"TXN_FAILURE\"}", shadowOf(page).getResultIntent().getStringExtra("paytm_add_money_response"));
		assertEquals(1003, shadowOf(page).getResultIntent().getIntExtra("REQUEST_CODE_KEY", 0));
	}

	/** A UPI app's answer is checked with the back end; the pending sheet polls until the payment is reported failed. */
	@Test
	public void upiAppAnswerIsCheckedAndLeftUnpaid() throws Exception {
		ComponentName app = new ComponentName("in.org.npci.upiapp", "in.org.npci.upiapp.PayActivity");
		ShadowPackageManager pm = shadowOf(s.context.getPackageManager());
		pm.addActivityIfNotPresent(app);
		IntentFilter upi = new IntentFilter(Intent.ACTION_VIEW);
		upi.addDataScheme("upi");
		upi.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(app, upi);
		PaymentActivity pay = start("BHIM");
		IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(app, next.intent.getComponent());
		String txnRef = Uri.parse(next.intent.getDataString()).getQueryParameter("tr");
		shadowOf(pay).receiveResult(next.intent, Activity.RESULT_OK,
				new Intent().putExtra("response", "txnId=&responseCode=ZD&Status=FAILURE&txnRef=" + txnRef + "&"));
		assertInterrupted(pay);
	}

	/** PhonePe handing back its transaction result is routed to the PhonePe flow, which checks it with the back end. */
	@Test
	public void phonePeResultIsRoutedToItsFlowAndLeftUnpaid() throws Exception {
		PaymentActivity pay = start("PhonePe");
		IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(PhonePeTransactionActivity.class.getName(), next.intent.getComponent().getClassName());
		String txnRef = next.intent.getStringExtra("UNIPAY_PHONEPE_MERCHANT_ID");
		shadowOf(pay).receiveResult(next.intent, Activity.RESULT_OK,
				new Intent().putExtra("key_txn_result", "txnRef=" + txnRef + "&Status=FAILURE"));
		assertInterrupted(pay);
	}

	/** A Paytm UPI initiate reply, of the intent or the collect flow, that reports failure is handed back to the payment screen, which would otherwise wait. */
	@Test
	public void paytmUpiRefusedInitiateIsHandedBack() {
		java.util.List<String> errors = new java.util.ArrayList<>();
		PaytmUPIS2S upi = new PaytmUPIS2S();
		// As startPayment sets them.
		upi.context = s.context;
		upi.paymentRequest = new PaymentRequest();
		upi.unipaySetProperties(upi.paymentRequest, null, new PaymentCallback() {
			public void onSuccess(String referenceId) { errors.add("paid " + referenceId); }
			public void onError(int code, String message) { errors.add(code + " " + message); }
		}, s.context);
		Meta meta = new Meta();
		meta.setCode(400);
		meta.setMessage("refused");
		UnipayResponseModel reply = new UnipayResponseModel();
		reply.setSuccess(false);
		reply.setMeta(meta);
		upi.handleIntentResponse(reply);
		upi.handleCollectResponse(reply);
		assertEquals("[400 refused, 400 refused]", errors.toString());
	}

	/** Results replayed after the screen was rebuilt reach the flow of their gateway: an empty UPI answer, a refused Mobikwik debit. */
	@Test
	public void routerHandsReplayedResultsToTheGatewaysFlow() throws Exception {
		PaymentActivity pay = start("PhonePe");
		PaymentFragment payment = (PaymentFragment) pay.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		PaymentRequest request = new ViewModelProvider(pay).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel.class).getPaymentRequestValue();
		String failed = s.context.getString(R.string.text_payment_option_selection_error, "PhonePe");
		new PaymentResultRouter("GENERIC_UPI_CODE", new WeakReference<>(payment), request, payment).onActivityResult(1008, Activity.RESULT_OK, null);
		Host.idle(1);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		new PaymentResultRouter("WAL102", new WeakReference<>(payment), request, payment).onActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("web_payment_response", "{\"statuscode\":\"43\",\"orderid\":\"x\"}"));
		Host.idle(1);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
	}

	/** The screen's request names the method that the chosen option is listed under, not the option. */
	@Test
	public void requestNamesTheMethodOfTheChosenOption() throws Exception {
		PaymentActivity pay = start("PhonePe");
		PaymentRequest request = new ViewModelProvider(pay).get(com.galtatia.ponchopayments.viewModel.PaymentViewModel.class).getPaymentRequestValue();
		assertEquals("UPI", request.getPaymentMethodCode());
		assertEquals("UPI", request.getPaymentMethodName());
	}

	/** A UPI app's answer of success that carries no message and no meta confirms the order. */
	@Test
	public void upiSuccessAnswerWithoutMessageConfirmsTheOrder() throws Exception {
		PaymentActivity pay = start("PhonePe");
		PaymentFragment payment = (PaymentFragment) pay.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		payment.onActivityResult(2000, Activity.RESULT_OK,
				new Intent().putExtra("payment_paytm_upi_response", "{\"success\":true,\"merchant_order_id\":\"TXN1\"}"));
		Host.idle(1);
		assertTrue(pay.isFinishing());
		assertEquals("TXN1", AppSettings.getValue(s.context, "PREF_ORDER_TRANSACTION_ID", ""));
	}

	/** A UPI app's answer that carries meta is one failure on the screen, also when the meta has no message. */
	@Test
	public void upiAnswerWithMetaIsReportedOnce() throws Exception {
		PaymentActivity pay = start("PhonePe");
		PaymentFragment payment = (PaymentFragment) pay.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		ShadowToast.reset();
		payment.onActivityResult(2000, Activity.RESULT_OK, new Intent().putExtra("payment_paytm_upi_response", "{\"meta\":{\"code\":422}}"));
		Host.idle(1);
		assertEquals(s.context.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
		payment.onActivityResult(2000, Activity.RESULT_OK,
				new Intent().putExtra("payment_paytm_upi_response", "{\"meta\":{\"code\":422,\"message\":\"Declined\"}}"));
		Host.idle(1);
		assertEquals("Declined", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** The OTP last sent to the signed-in customer's phone. */
	String otp() {
		return BackendServer.running().lastOtp(JsonParser.parseString(AppSettings.getValue(s.context,
				AppSettings.PREF_USER_DATA, "{}")).getAsJsonObject().get("phone_no").getAsString());
	}

	/** The view with that id in the row that shows the text. */
	static View row(Activity screen, String text, int id) {
		View view = Host.find(screen.getWindow().getDecorView(), text);
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view.findViewById(id);
	}

	PaymentActivity start(String... labels) throws Exception {
		PaymentActivity screen = s.open();
		for (String label : labels) {
			click(screen, label);
			Host.idle(1);
		}
		click(screen, "Make Payment");
		Host.idle(10);
		return screen;
	}

	void assertInterrupted(PaymentActivity pay) throws Exception {
		Host.idle(30);
		PaymentFragment payment = (PaymentFragment) pay.getSupportFragmentManager().findFragmentByTag("paymentFragment");
		assertTrue(payment.getChildFragmentManager().getFragments().toString(), payment.getChildFragmentManager().getFragments().stream()
				.anyMatch(f -> f.getClass().getSimpleName().equals("PaymentInterruptedBottomSheetFragment")));
		assertEquals(0, s.call("GET", "customer/orders", null).getAsJsonArray("customer_orders").size());
	}
}
