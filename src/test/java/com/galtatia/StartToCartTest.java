package com.galtatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.activities.CartActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity;
import com.galtatia.home.HomeExtrasTest;
import com.galtatia.payment.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The path from the program's start to the cart by real touches, which reach only what lies on top where they land. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// touches land where the views are drawn, with text measured as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToCartTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	/** A signed-in customer with a saved address goes from the start to the cart and on to payment by touches alone, each reaching what it is aimed at. */
	@Test
	public void customerTapsFromHomeThroughMenuToCart() throws Exception {
		MainActivity home = Host.startSignedIn("9800000031");

		Host.tap(Host.find(home.findViewById(R.id.old_categories), "Sides"));
		Host.idle(1);
		Activity menu = Host.run(HomeExtrasTest.started(home, CategoryNavigatorActivity.class));
		RecyclerView list = menu.findViewById(R.id.recycler_view);
		// the customer scrolls the category down to its second product
		for (int i = 0; i < 10 && Host.find(list, "Potato Wedges") == null; i++) {
			list.scrollBy(0, 100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Host.idle(1);
		Host.tap(list.findContainingItemView(Host.find(list, "Potato Wedges")).findViewById(R.id.text_add_button));
		Host.idle(3);
		assertEquals("1 Item", ((TextView) menu.findViewById(R.id.text_item_count)).getText().toString());

		Host.tap(menu.findViewById(R.id.btn_checkout));
		Activity cart = Host.run(HomeExtrasTest.started(menu, CartActivity.class));
		assertTrue(Host.find(cart.getWindow().getDecorView(), "Potato Wedges").isShown());

		// the customer is still signed in, so the cart asks for payment, and a touch on it opens the payment screen
		TextView pay = cart.findViewById(R.id.button_payment);
		assertEquals("Make Payment", pay.getText().toString());
		Host.tap(pay);
		Intent next = null;
		for (int i = 0; i < 20 && next == null; i++) {
			Host.idle(1);
			next = shadowOf(cart).getNextStartedActivity();
		}
		Activity payment = Host.run(next);
		assertTrue(payment instanceof PaymentActivity);
		assertTrue(Host.find(payment.getWindow().getDecorView(), "UPI").isShown());
	}
}
