package com.galtatia.cart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.CartActivity;
import com.galtatia.models.CartProduct;
import com.galtatia.models.CartProductRequest;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outlet.CartItemsMenu;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Util;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The cart screen, priced by the back end: items from the menu and the up-sell list, quantity changes and removals, and checkout. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartTest {
	public static final String ADDRESS = "{\"id\":1,\"lat\":\"12.9352\",\"lon\":\"77.6245\",\"outlet_service_code\":\"Delivery\",\"address_line\":\"Koramangala\"}";

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		AppSettings.setValue(RuntimeEnvironment.getApplication(), AppSettings.PREF_USER_ADDRESS, ADDRESS);
		// the device's token, as the splash screen gets it
		SessionUtil.getNewAuthToken(RuntimeEnvironment.getApplication());
	}

	/** The outlet's menu as the app parses it. */
	static SOutlet outlet() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String request = new Gson().toJson(new CartProductRequest(Collections.singletonList(new CartProduct("101", 13))));
		CartItemsMenu menu = new Gson().fromJson(ApiManager.getProductSpecificCatalog(app, request), CartItemsMenu.class);
		return ParseOutletData.parseData(ParseOutletData.getOutletFromOutletV2(menu.getMenus().get(0), Util.getDeviceDPI(app), false));
	}

	/** A menu product (101 Margherita, 102 Farmhouse, 106 Potato Wedges) with the given size picked, as the menu adds it. */
	static SProduct menuProduct(int productId, int sizeIndex, int quantity) throws Exception {
		SProduct product = outlet().getProductMap().get(productId);
		product.getProductSizes().get(sizeIndex).setIsSelected(true);
		Util.setComparableID(product);
		product.setQuantity(quantity);
		return product;
	}

	static CartViewModel viewModel(AppCompatActivity screen) {
		return new ViewModelProvider(screen).get(CartViewModel.class);
	}

	static String payable(AppCompatActivity screen) {
		return ((TextView) screen.findViewById(R.id.text_total_payable)).getText().toString();
	}

	/** Waits (in real time, the requests run on IO threads) for the next cart the back end prices. */
	static Cart next(CartViewModel vm, Cart before) throws InterruptedException {
		await(() -> vm.getCartLiveData().getValue() != null && vm.getCartLiveData().getValue() != before);
		return vm.getCartLiveData().getValue();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Host.idle(1);
	}

	/** Puts a product into the local cart as the menu does, then prices the cart as the cart screen does on opening. */
	static Cart priced(CartViewModel vm, SProduct product) throws InterruptedException {
		vm.updateProduct(product, -1);
		await(() -> vm.getCartItemsLiveData().getValue() != null && !vm.getCartItemsLiveData().getValue().isEmpty());
		vm.postCart("0", AddressUtil.getOutletServiceCode());
		return next(vm, null);
	}

	@Test
	public void cartIsPricedAndRepricedOnChanges() throws Exception {
		// the outlet, as the home screen saves it
		AppSettings.setValue(RuntimeEnvironment.getApplication(), AppSettings.PREF_SOUTLET, new Gson().toJson(outlet()));
		CartActivity screen = Host.run(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
		CartViewModel vm = viewModel(screen);
		String service = AddressUtil.getOutletServiceCode();
		// 2 x 199 + packaging 20, 5% tax
		Cart cart = priced(vm, menuProduct(101, 0, 2));
		assertEquals(2, cart.getItems().get(0).getQuantity());
		assertEquals("439", payable(screen).substring(1));

		// the up-sell list offers the outlet's up-sell product, Potato Wedges: + 99 + packaging 10
		RecyclerView upsell = screen.findViewById(R.id.recycler_upsell);
		upsell.getChildAt(0).findViewById(R.id.text_add_button).performClick();
		cart = next(vm, cart);
		assertEquals("Potato Wedges", cart.getItems().get(1).getName());
		assertEquals("553", payable(screen).substring(1));

		vm.updateRemoteCart(menuProduct(101, 0, 3), "0", false, service);
		cart = next(vm, cart);
		assertEquals("773", payable(screen).substring(1));

		vm.updateRemoteCart(menuProduct(106, 0, 0), "0", false, service);
		cart = next(vm, cart);
		assertEquals(1, cart.getItems().size());
		assertEquals("658", payable(screen).substring(1));
	}

	@Test
	public void checkoutHandsThePricedCartOnToPayment() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.customer(app, "9800000021");
		// a saved address, chosen as the address sheet chooses it
		AppSettings.setValue(app, AppSettings.PREF_USER_ADDRESS, SignIn.post(SessionUtil.getAuthToken(app), "customers/addresses",
				"{\"lat\":12.9352,\"lon\":77.6245,\"address_line\":\"1 Main Road\",\"address_type\":\"home\",\"outlet_service_code\":\"Delivery\"}")
				.get("customer_address").toString());
		CartActivity screen = Host.run(new Intent(app, CartActivity.class));
		priced(viewModel(screen), menuProduct(101, 0, 2));
		TextView pay = screen.findViewById(R.id.button_payment);
		assertEquals(CartFragment.CheckoutButtonText.MAKE_PAYMENT, pay.getTag());
		pay.performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(PaymentActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
