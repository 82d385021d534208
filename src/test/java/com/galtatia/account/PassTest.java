package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.CartActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.cart.CartViewModel;
import com.galtatia.cart.SignIn;
import com.galtatia.fragments.EatclubBottomSheetFragment;
import com.galtatia.home.HomeExtrasTest;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** The membership pass: the customer's pass details and the brands taking part, and a plan bought from the cart or the pass tab, from the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		// a new customer for each test: the stand-in lives as long as the test JVM
		Backend.signIn("98765" + (10000 + (int) (Math.random() * 89999)), "secret1");
	}

	@Test
	public void passTabShowsTheCustomersPassDetails() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		home.handleAccountDeepLinks(12);
		await(() -> home.findViewById(R.id.text_pass_msg) != null
				&& ((TextView) home.findViewById(R.id.text_pass_msg)).getText().length() > 0);
		assertEquals("Save on every order with a pass", ((TextView) home.findViewById(R.id.text_pass_msg)).getText().toString());
		RecyclerView brands = home.findViewById(R.id.brands_on_board);
		assertEquals(1, brands.getAdapter().getItemCount());
	}

	/** The cart's pass sheet lists the outlet's plans; the chosen one is priced into the cart, and an unpaid payment buys no pass. */
	@Test
	public void planChosenInTheCartIsPricedAndLeftUnpaidAtPayment() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the home screen then saves the address's outlet
		SignIn.addressChosen(app);
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		// a Margherita (Rs 199), as the menu adds it
		SProduct pizza = Util.getSavedOutlet(app).getProductMap().get(101);
		pizza.getProductSizes().get(0).setIsSelected(true);
		Util.setComparableID(pizza);
		pizza.setQuantity(1);
		new ViewModelProvider(home).get(CartViewModel.class).updateProduct(pizza, -1);
		CartActivity cart = Host.run(new Intent(app, CartActivity.class));
		await(() -> cart.findViewById(R.id.renew_eatclub_layout).getVisibility() == View.VISIBLE);
		cart.findViewById(R.id.renew_eatclub_layout).performClick();
		Host.idle(3);
		Fragment cartScreen = cart.getSupportFragmentManager().getFragments().get(0);
		View sheet = cartScreen.getChildFragmentManager().findFragmentByTag(EatclubBottomSheetFragment.TAG).requireView();
		ViewGroup plans = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.subscription_view)).getChildAt(0);
		assertEquals(2, plans.getChildCount());
		// nothing in the cart and no trial: only the 3-month plan (Rs 83 a month) is marked, as the best value
		for (int i = 0; i < 2; i++) {
			View plan = plans.getChildAt(i);
			assertEquals(i == 1, Host.find(plan, "Best value").isShown());
			assertFalse(Host.find(plan, "Expired").isShown() || Host.find(plan, "Already in cart").isShown());
		}
		// the 3-month plan: Rs 249, 15% off the pizza (Rs 30), packaging 10, free delivery, 5% tax
		plans.getChildAt(1).performClick();
		sheet.findViewById(R.id.apply_eatclub_button).performClick();
		// the bill is drawn again for each priced cart
		await(() -> ((TextView) cart.findViewById(R.id.text_total_payable)).getText().toString().equals("\u20b9449"));
		assertEquals("\u20b9449", ((TextView) cart.findViewById(R.id.text_total_payable)).getText().toString());
		cart.findViewById(R.id.button_payment).performClick();
		Host.idle(2);
		Activity payment = Host.run(HomeExtrasTest.started(cart, PaymentActivity.class));
		click(payment.getWindow().getDecorView(), "PhonePe");
		click(payment.getWindow().getDecorView(), "Make Payment");
		ShadowActivity.IntentForResult phonePe = shadowOf(payment).getNextStartedActivityForResult();
		Activity sdk = Host.run(phonePe.intent);
		shadowOf(payment).receiveResult(phonePe.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
		Host.idle(10);
		assertEquals(app.getString(R.string.almost_there), ShadowToast.getTextOfLatestToast());
		HttpURLConnection orders = (HttpURLConnection) new URL(Host.backend() + "customer/orders").openConnection();
		orders.setRequestProperty("Authorization", "Bearer " + SessionUtil.getAuthToken(app));
		assertEquals(0, JsonParser.parseReader(new InputStreamReader(orders.getInputStream())).getAsJsonObject()
				.getAsJsonArray("customer_orders").size());
	}

	/** The pass tab, opened once home has chosen the outlet, lists its plans; one chosen there, with nothing else in the cart, is priced there and reaches payment. */
	@Test
	public void planChosenOnThePassTabIsPricedInTheCartAndReachesPayment() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.addressChosen(app);
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_graph_pass);
		Host.idle(3);
		ViewGroup plans = (ViewGroup) ((ViewGroup) home.findViewById(R.id.subscription_view)).getChildAt(0);
		// the 3-month plan: Rs 249 and 5% tax
		plans.getChildAt(1).performClick();
		home.findViewById(R.id.pass_subscription_button).performClick();
		Host.idle(3);
		CartActivity cart = Host.run(new Intent(app, CartActivity.class));
		await(() -> ((TextView) cart.findViewById(R.id.text_total_payable)).getText().toString().equals("\u20b9261"));
		assertEquals("\u20b9261", ((TextView) cart.findViewById(R.id.text_total_payable)).getText().toString());
		cart.findViewById(R.id.button_payment).performClick();
		Host.idle(2);
		Activity payment = Host.run(HomeExtrasTest.started(cart, PaymentActivity.class));
		assertNotNull(Host.find(payment.getWindow().getDecorView(), "\u20b9261.0"));
		assertNotNull(Host.find(payment.getWindow().getDecorView(), "(1 item)"));
	}

	/** Clicks the view showing the text, or the nearest parent that takes clicks, then lets the screen run. */
	static void click(View root, String text) {
		View view = Host.find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		Host.idle(2);
	}
}
