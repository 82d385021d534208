package com.galtatia.ordertracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.FaqQuestionActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.OrderConfirmedActivity;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.cart.SignIn;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.util.SessionUtil;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;


/** After a cash order: its confirmation, tracking with its banner and delivery question, details with the invoice download, and feedback. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderTrackingTest {
	static String trackingId;
	static int customers;

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		AppSettings.setValue(RuntimeEnvironment.getApplication(), AppSettings.PREF_USER_ADDRESS, com.galtatia.cart.CartTest.ADDRESS);
		trackingId = placeCashOrder(RuntimeEnvironment.getApplication());
	}

	/** Test input: a signed-in customer's cash order for two Margheritas to a Koramangala address. */
	static String placeCashOrder(Application app) throws Exception {
		SignIn.customer(app, "98000000" + (10 + customers++));
		return placeCashOrder(app, "101_201_", 2);
	}

	public static String placeCashOrder(Application app, String item, int quantity) throws Exception {
		String token = SessionUtil.getAuthToken(app);
		int address = SignIn.post(token, "customers/addresses", "{\"lat\":12.9352,\"lon\":77.6245,\"address_line\":\"1 Main Road\",\"tag\":\"Home\"}")
				.getAsJsonObject("customer_address").get("id").getAsInt();
		SignIn.post(token, "cart?lat=12.9352&lon=77.6245", "{\"cart_items\":{\"items\":[{\"id\":\"" + item + "\",\"quantity\":" + quantity + "}]}}");
		JsonObject paid = SignIn.post(token, "payment/client", "{\"request_type\":\"initiate_payment\",\"payload\":{\"payment_option_id\":601,\"address_id\":"
				+ address + ",\"outlet_service_type\":\"Delivery\"}}");
		return paid.getAsJsonObject("data").get("tracking_id").getAsString();
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			Host.idle(1);
		}
	}

	@Test
	public void confirmationShowsTheCashOrder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as the payment screen leaves it after a cash order
		AppSettings.setValue(app, "PREF_ORDER_TRANSACTION_ID", trackingId);
		OrderConfirmedActivity screen = Host.run(new Intent(app, OrderConfirmedActivity.class).putExtra("post_payment", false));
		await(() -> texts(screen.getWindow().getDecorView()).contains("Order Confirmed"));
		assertEquals("Order Confirmed", ((TextView) screen.findViewById(R.id.text_order_status)).getText().toString());
	}

	/** Google Maps needs Play services, which Robolectric lacks: the map shows its "not supported" text under the sheet, the rest of the screen works. */
	@Test
	public void trackingShowsTheOrderState() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrackOrderActivity screen = Host.run(new Intent(app, TrackOrderActivity.class).putExtra("active_order_tracking_id", trackingId));
		await(() -> texts(screen.getWindow().getDecorView()).contains("Order #" + trackingId));
		String shown = texts(screen.findViewById(R.id.scroll_view));
		assertTrue(shown, shown.startsWith("Order placed|Koramangala") && shown.contains("1 Main Road"));
		// the status line, not the status code
		assertTrue(shown, shown.contains("|Waiting for the outlet to accept your order|") && !shown.contains("|placed|"));
		// the strip under the header does not repeat it: it tells when the order is due, with an icon its adapter knows
		assertEquals(shown, 1, shown.split("Waiting for the outlet to accept your order", -1).length - 1);
		assertTrue(shown, shown.matches("(?s).*\\|Due by \\d\\d:\\d\\d [AP]M\\|.*"));
		View strip = ((RecyclerView) screen.findViewById(R.id.fulfillment_strips_rv)).getChildAt(0);
		assertTrue(((android.widget.ImageView) strip.findViewById(R.id.strip_icon)).getDrawable() != null);
		// not yet delivered: the delivery question waits
		assertFalse(shown, shown.contains("Did you receive your order?"));

		// the campaign banner names product 101 of the brand's menu: the tap opens it
		await(() -> visibleBanner(screen.getWindow().getDecorView()) != null);
		((View) visibleBanner(screen.getWindow().getDecorView()).getParent()).performClick();
		Intent[] opened = new Intent[1];
		await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(ProductCustomizeActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(101, ((SProduct) opened[0].getParcelableExtra(ProductCustomizeActivity.PRODUCT)).getId());
	}

	/** Home's Account tab, then the first running order's Track order. */
	static TrackOrderActivity trackFromAccountTab(Application app) throws Exception {
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.recycler_orders) != null && ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount() > 0);
		((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildAt(0).findViewById(R.id.text_track_order).performClick();
		return Host.run(shadowOf(home).getNextStartedActivity());
	}

	/** Opened from the account tab, the screen follows its order's node in the live-tracking database as the back end moves the order. */
	@Test
	public void trackingFollowsTheOrderToDelivered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TrackOrderActivity screen = trackFromAccountTab(app);
		assertTrue(texts(screen.findViewById(R.id.scroll_view)), texts(screen.findViewById(R.id.scroll_view)).startsWith("Order placed|"));
		for (String header : new String[]{"The kitchen is preparing your order|", "Your order is on the way|", "Order delivered|"}) {
			BackendServer.running().advanceOrder(trackingId);
			await(() -> texts(screen.findViewById(R.id.scroll_view)).startsWith(header));
			assertTrue(texts(screen.findViewById(R.id.scroll_view)), texts(screen.findViewById(R.id.scroll_view)).startsWith(header));
		}
	}

	/** On a dispatched delivery order's tracking, the support card's chat opens the order's help and its call the dialer with the catalog's number. */
	@Test
	public void trackingSupportOpensChatAndDialer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 2; i++) BackendServer.running().advanceOrder(trackingId);
		TrackOrderActivity screen = trackFromAccountTab(app);
		View support = (View) screen.findViewById(R.id.chat_icon).getParent();
		assertTrue(support.isShown());
		support.findViewById(R.id.chat_icon).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(FaqQuestionActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(trackingId, chat.getStringExtra("tracking_id"));
		support.findViewById(R.id.call_icon).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// the dialer number of the catalog's "contact" help topic
		assertEquals("tel:8040001313", dial.getDataString());
	}

	static View visibleBanner(View view) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view.getId() == R.id.banner) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = visibleBanner(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/** Once delivered, the screen asks whether the order arrived; the back end keeps the answer, so it asks once. */
	@Test
	public void deliveryIsConfirmedOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 3; i++) BackendServer.running().advanceOrder(trackingId);
		Intent track = new Intent(app, TrackOrderActivity.class).putExtra("active_order_tracking_id", trackingId);
		TrackOrderActivity screen = Host.run(track);
		await(() -> screen.findViewById(R.id.layout_did_you_receive_your_order).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_did_you_receive_your_order).getVisibility());
		screen.findViewById(R.id.order_received_no_button).performClick();
		Host.idle(2);
		TrackOrderActivity again = Host.run(track);
		await(() -> texts(again.getWindow().getDecorView()).contains("Order #" + trackingId));
		assertEquals(View.GONE, again.findViewById(R.id.layout_did_you_receive_your_order).getVisibility());
	}

	@Test
	public void detailsShowTheBillAndTheInvoiceReceiverAnnouncesTheDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityOrderDetails screen = Host.run(new Intent(app, ActivityOrderDetails.class).putExtra(app.getString(R.string.tracking_id), trackingId));
		await(() -> texts(screen.getWindow().getDecorView()).contains("Order Details"));
		String shown = texts(screen.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Taxes|₹20.90|") && shown.contains("Margherita|₹398|"));
		// the stage in words, when it was placed, and each amount with its label: a cash order, all of it due on delivery
		assertTrue(shown, shown.contains("|Order placed|") && shown.matches("(?s).*\\|\\d\\d [A-Z][a-z]{2} \\d{4}, \\d\\d:\\d\\d [AP]M\\|.*"));
		assertTrue(shown, shown.contains("|Total payable|₹439.0|Amount paid|₹0.0|Paid via|Cash on delivery|Amount due|₹439.0|"));
		// one round-off line: the view's own
		assertEquals(shown, 1, shown.split("Round off", -1).length - 1);
		// a running order: never cancelled, delivery not yet asked
		assertFalse(shown, shown.contains("|Refund|") || shown.contains("Did you receive your order?"));
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		Host.idle(1);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
		Host.idle(1);
		assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
	}

	/** The account tab lists the order as running, with its track button, until it is delivered; then as past. */
	@Test
	public void accountTabShowsTheOrderRunningUntilDelivered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.recycler_orders) != null && ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount() > 0);
		View order = ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildAt(0);
		assertEquals(View.VISIBLE, order.findViewById(R.id.text_track_order).getVisibility());
		assertFalse(texts(order), texts(order).contains(app.getString(R.string.button_rate_order)));

		for (int i = 0; i < 3; i++) BackendServer.running().advanceOrder(trackingId);
		MainActivity again = Host.run(new Intent(app, MainActivity.class));
		again.redirectToAccountTab();
		await(() -> again.findViewById(R.id.recycler_orders) != null && ((RecyclerView) again.findViewById(R.id.recycler_orders)).getChildCount() > 0);
		order = ((RecyclerView) again.findViewById(R.id.recycler_orders)).getChildAt(0);
		assertEquals(null, order.findViewById(R.id.text_track_order));
		assertTrue(texts(order), texts(order).contains("Delivered on "));
	}

	@Test
	public void feedbackNeedsBothRatingsThenIsSent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the order delivered
		for (int i = 0; i < 3; i++) BackendServer.running().advanceOrder(trackingId);
		ActivityOrderFeedback screen = Host.run(new Intent(app, ActivityOrderFeedback.class).putExtra("give_feedback", trackingId));
		((RatingBar) screen.findViewById(R.id.rating_food)).setRating(4);
		screen.findViewById(R.id.button_submit).performClick();
		assertEquals("Please rate both the food and the delivery", ShadowToast.getTextOfLatestToast());
		((RatingBar) screen.findViewById(R.id.rating_delivery)).setRating(5);
		screen.findViewById(R.id.button_submit).performClick();
		await(screen::isFinishing);
		assertEquals("Thank you for rating order " + trackingId, ShadowToast.getTextOfLatestToast());

		// the account tab's row of the rated order shows the food rating given, not "Rate order"
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.recycler_orders) != null && ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount() > 0);
		View order = ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildAt(0);
		assertEquals("4", ((TextView) order.findViewById(R.id.text_rate_order)).getText().toString());
		assertEquals(View.VISIBLE, order.findViewById(R.id.linear_rate_value).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.text_rate).getVisibility());
	}

	/**
	 * Test input: the customer's first order (two Margheritas) delivered, then a Garlic Bread running; the account tab lists
	 * both, running first, and the running one's track button tracks it.
	 */
	@Test
	public void accountOrdersOpenTheTappedOrder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 3; i++) BackendServer.running().advanceOrder(trackingId);
		String running = placeCashOrder(app, "105_208_", 1);
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.recycler_orders) != null && ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount() == 2);
		RecyclerView list = home.findViewById(R.id.recycler_orders);
		String[][] orders = {{"Garlic Bread", "|₹119.0|"}, {"Margherita", "|₹398.0|"}};
		for (int row = 0; row < 2; row++) {
			// the tap lands on the order's name and goes to the nearest part that takes it
			View tapped = Host.find(list.getChildAt(row), orders[row][0]);
			while (tapped != list.getChildAt(row) && !tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
			assertTrue(tapped.performClick());
			ActivityController<ActivityOrderDetails> opened = Robolectric.buildActivity(ActivityOrderDetails.class, shadowOf(home).getNextStartedActivity()).setup();
			ActivityOrderDetails details = opened.get();
			String[] order = orders[row];
			await(() -> texts(details.getWindow().getDecorView()).contains(order[1]));
			String shown = texts(details.getWindow().getDecorView());
			assertTrue(shown, shown.contains(order[0]) && shown.contains(order[1]) && !shown.contains(orders[1 - row][0]));
			if (row == 0) {
				// the running order's "Track order", then back to its details
				details.findViewById(R.id.track_order_button).performClick();
				opened.pause().stop();
				ActivityController<TrackOrderActivity> tracking = Robolectric.buildActivity(TrackOrderActivity.class, shadowOf(details).getNextStartedActivity()).setup();
				Host.idle(10);
				tracking.pause();
				opened.restart().resume();
				tracking.stop().destroy();
				Host.idle(1);
			}
			// back to the list
			opened.pause().stop().destroy();
			Host.idle(1);
		}
		assertFalse(ShadowToast.showedToast(app.getString(R.string.error_try_again)));

		list.getChildAt(0).findViewById(R.id.text_track_order).performClick();
		TrackOrderActivity track = Host.run(shadowOf(home).getNextStartedActivity());
		await(() -> texts(track.getWindow().getDecorView()).contains("Order #" + running));
		String shown = texts(track.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Order #" + running + "|1 Item|Garlic Bread|"));

		// an unknown tracking id: the details' own request fails
		ActivityOrderDetails unknown = Host.run(new Intent(app, ActivityOrderDetails.class).putExtra(app.getString(R.string.tracking_id), "UNKNOWN"));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.error_try_again)));
		// and nothing of an order: neither cancelled nor to track
		shown = texts(unknown.getWindow().getDecorView());
		assertFalse(shown, shown.contains(app.getString(R.string.label_order_cancelled)) || shown.contains(app.getString(R.string.button_track_order)));
	}
}
