package com.galtatia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.galtatia.menu.MenuTest;
import com.galtatia.outletTimings.OutletTimingsRepository;
import com.galtatia.util.Navigator;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Util;
import com.galtatia.views.BillDetailsView;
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
		// the row names the product and shows what its line costs
		assertEquals("398", ((TextView) row(screen, "Margherita").findViewById(R.id.text_price)).getText().toString());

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

	/** The cart's row that shows this name, laid out as the list shows it; null when none does. */
	static View row(AppCompatActivity screen, String name) {
		RecyclerView list = screen.findViewById(R.id.list_items);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		View label = Host.find(list, name);
		return label == null ? null : list.findContainingItemView(label);
	}

	/** The outlet saved on the device is not the one serving the cart's address: the cart's delivery times are those of the one that is. */
	@Test
	public void timingsAreThoseOfTheOutletServingTheCart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OutletTimingsRepository.INSTANCE.getOutletTimingsMap().clear();
		SOutlet whitefield = outlet();
		whitefield.setId(3);
		AppSettings.setValue(app, AppSettings.PREF_SOUTLET, new Gson().toJson(whitefield));
		CartActivity screen = Host.run(new Intent(app, CartActivity.class));
		priced(viewModel(screen), menuProduct(101, 0, 1));
		await(() -> OutletTimingsRepository.INSTANCE.getOutletTimingsMap().get(13) != null);
		assertEquals(1, OutletTimingsRepository.INSTANCE.getOutletTimingsMap().get(13).getOutletId());
		// Koramangala is open round the clock: no closed notice
		assertEquals(View.GONE, screen.findViewById(R.id.layout_buttons_disabled).getVisibility());
		assertFalse(screen.findViewById(R.id.text_buttons_disabled).isShown());
		assertFalse(Host.find(screen.findViewById(R.id.no_cart_layout).getRootView(), screen.getString(R.string.label_cart_empty)).isShown());
	}

	/** The two-size drink has no options: the menu's customise screen opens for its sizes and adds it. */
	@Test
	public void twoSizeDrinkIsCustomisedAndAdded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MenuTest.outletSaved(app);
		Navigator.openCategoryNavigator(app, 13);
		Activity menu = Host.run(shadowOf(app).getNextStartedActivity());
		((ViewGroup) menu.findViewById(R.id.categories_gridLayout)).getChildAt(3).performClick();
		Host.idle(5);
		RecyclerView list = menu.findViewById(R.id.recycler_view);
		View cola = null;
		for (int p = 0; cola == null && p < list.getAdapter().getItemCount(); p++) {
			list.scrollToPosition(p);
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 2000);
			View item = list.findViewHolderForAdapterPosition(p).itemView;
			if (Host.find(item, "Cola") != null) cola = item;
		}
		cola.findViewById(R.id.text_add_button).performClick();
		Activity custom = Host.run(shadowOf(menu).getNextStartedActivity());
		TextView add = custom.findViewById(R.id.button_add_to_cart);
		assertTrue(add.getText().toString(), add.getText().toString().startsWith("\u20B960"));
		add.performClick();
		Host.idle(5);
		assertEquals("1 Item", ((TextView) menu.findViewById(R.id.text_item_count)).getText().toString());
	}

	@Test
	public void checkoutHandsThePricedCartOnToPayment() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.customer(app, "9800000021");
		// a saved address, chosen as the address sheet chooses it
		SignIn.addressChosen(app);
		CartActivity screen = Host.run(new Intent(app, CartActivity.class));
		priced(viewModel(screen), menuProduct(101, 0, 2));
		TextView pay = screen.findViewById(R.id.button_payment);
		assertEquals(CartFragment.CheckoutButtonText.MAKE_PAYMENT, pay.getTag());
		pay.performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(PaymentActivity.class.getName(), next[0].getComponent().getClassName());
	}

	/** A bill shown without credit and then again with credit redeemed, clearing the view between as the cart screen does, keeps the cart's credit saving. */
	@Test
	public void billShownAgainKeepsTheCreditSaving() {
		Cart cart = new Gson().fromJson("{\"total_payable\":100,\"gross_total\":100,\"total_saving_amount\":30,\"applicable_credit\":20,\"total_saving\":["
				+ "{\"name\":\"Credit\",\"type\":\"CREDIT\",\"amount\":20},{\"name\":\"Coupon\",\"type\":\"COUPON\",\"amount\":10}]}", Cart.class);
		BillDetailsView bill = new BillDetailsView(RuntimeEnvironment.getApplication());
		bill.setOrderDetailsData(cart, false, (charges, title) -> { });
		bill.removeAllViews();
		bill.setOrderDetailsData(cart, true, (charges, title) -> { });
		assertEquals(2, cart.getTotal_saving().size());
	}
}
