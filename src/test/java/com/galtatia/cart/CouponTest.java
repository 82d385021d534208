package com.galtatia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.ActivityCoupon;
import com.galtatia.activities.CartActivity;
import com.galtatia.models.getCart.Cart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Coupons: the list, a refused code with the back end's reason, applying one to the cart and removing it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponTest {
	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		AppSettings.setValue(RuntimeEnvironment.getApplication(), AppSettings.PREF_USER_ADDRESS, CartTest.ADDRESS);
	}

	static void apply(ActivityCoupon screen, String code) throws InterruptedException {
		((TextView) screen.findViewById(R.id.edit_coupon)).setText(code);
		screen.findViewById(R.id.text_apply).performClick();
		for (int i = 0; i < 50 && screen.findViewById(R.id.relative_progress).getVisibility() == android.view.View.VISIBLE; i++) {
			Thread.sleep(100);
			Host.idle(1);
		}
	}

	@Test
	public void couponsListRefuseAndApply() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.customer(app, "9800000001");
		CartActivity cartScreen = Host.run(new Intent(app, CartActivity.class));
		CartViewModel vm = CartTest.viewModel(cartScreen);
		Cart cart = CartTest.priced(vm, CartTest.menuProduct(101, 0, 2));

		ActivityCoupon coupons = Host.run(new Intent(app, ActivityCoupon.class));
		assertEquals(3, ((RecyclerView) coupons.findViewById(R.id.recycle_coupons)).getAdapter().getItemCount());
		assertFalse(Host.find(coupons.getWindow().getDecorView(), "No coupons available right now").isShown());
		apply(coupons, "NOSUCH");
		assertEquals("The coupon NOSUCH is not valid", ((TextView) coupons.findViewById(R.id.invalid_coupon_message)).getText().toString());

		apply(coupons, "VEGGIE20");
		cart = CartTest.next(vm, cart);
		assertTrue(coupons.isFinishing());
		// VEGGIE20: 20% of 398
		assertEquals(80, cart.getDiscount());

		// removed on the cart screen: the back end prices the cart without it
		cartScreen.findViewById(R.id.coupon_remove_button).performClick();
		for (int i = 0; i < 20 && vm.getCartLiveData().getValue().getDiscount() != 0; i++) Host.idle(1);
		assertEquals(0, vm.getCartLiveData().getValue().getDiscount());
		assertEquals("439", CartTest.payable(cartScreen).substring(1));
	}
}
