package com.galtatia.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.CartActivity;
import com.galtatia.cart.CartViewModel;
import com.galtatia.cart.SignIn;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.util.Constants;
import com.galtatia.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.TimeZone;

/** A closed outlet (Whitefield, open 11:00-15:00) offers pre-order slots from its timings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreOrderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		Constants.preorder_time = null;
	}

	/** The device's time zone, chosen so that its clock reads about the given hour now. */
	public static TimeZone zoneWhereItIs(int hour) {
		long utcMinute = System.currentTimeMillis() / 60000 % 1440;
		long offset = ((hour * 60 - utcMinute) % 1440 + 1440) % 1440;
		if (offset >= 720) offset -= 1440;
		return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
	}

	/** The cart of a customer at Whitefield with a Margherita in it, the device's clock at about the given hour. */
	CartActivity cartAt(int hour, String phone) throws Exception {
		TimeZone.setDefault(zoneWhereItIs(hour));
		SignIn.customer(app, phone);
		AppSettings.setValue(app, AppSettings.PREF_USER_ADDRESS, "{\"id\":1,\"lat\":\"12.9698\",\"lon\":\"77.7500\",\"outlet_service_code\":\"Delivery\",\"address_line\":\"Whitefield\",\"address_type\":\"home\"}");
		MenuTest.outletSaved(app, "12.9698", "77.7500");
		CartActivity cart = Host.run(new Intent(app, CartActivity.class));
		// as the menu puts it in the cart
		SProduct pizza = Util.getSavedOutlet(app).getProductMap().get(101);
		pizza.getProductSizes().get(0).setIsSelected(true);
		Util.setComparableID(pizza);
		pizza.setQuantity(1);
		new ViewModelProvider(cart).get(CartViewModel.class).updateProduct(pizza, -1);
		Host.idle(10);
		return cart;
	}

	@Test
	public void closedOutletOffersPreOrderSlots() throws Exception {
		CartActivity cart = cartAt(7, "9000000601");
		TextView pay = cart.findViewById(R.id.button_payment);
		assertEquals("Select Delivery Slot", pay.getText().toString());
		pay.performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertNotNull("no slot screen", next);
		Activity slots = Host.run(next);
		assertEquals(View.GONE, slots.findViewById(R.id.layout_deliver_now).getVisibility());
		assertFalse(Host.find(slots.getWindow().getDecorView(), "No internet connection").isShown());
		RecyclerView list = slots.findViewById(R.id.list_views_end);
		// from an hour after opening to closing, in half hours
		assertEquals(7, list.getAdapter().getItemCount());
		assertEquals("02 : 30 P.M.  -  03 : 00 P.M.", text(list, 6));
		list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.linear_details).performClick();
		slots.findViewById(R.id.button_deliver).performClick();
		assertTrue(slots.isFinishing());
		assertEquals(15, Constants.preorder_time.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void afterClosingNoSlotIsOfferedAndCartSaysWhenItOpens() throws Exception {
		CartActivity cart = cartAt(16, "9000000602");
		assertFalse(cart.findViewById(R.id.button_payment).isEnabled());
		assertTrue(((TextView) cart.findViewById(R.id.text_buttons_disabled)).getText().toString().endsWith(" 11:00"));
	}

	static String text(RecyclerView list, int p) {
		list.scrollToPosition(p);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		return ((TextView) list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.text_time)).getText().toString();
	}
}
