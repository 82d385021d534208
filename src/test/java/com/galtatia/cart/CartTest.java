package com.galtatia.cart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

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
import com.galtatia.util.AddressUtil;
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

/** The cart screen, priced by the back end: items from the menu, then quantity changes and removals. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartTest {
	static final String ADDRESS = "{\"id\":1,\"lat\":\"12.9352\",\"lon\":\"77.6245\",\"outletServiceCode\":\"Delivery\",\"address_line\":\"Koramangala\"}";

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		AppSettings.setValue(RuntimeEnvironment.getApplication(), AppSettings.PREF_USER_ADDRESS, ADDRESS);
	}

	/** A menu product (Margherita, product 101) with the given size picked, as the menu adds it. */
	static SProduct menuProduct(int sizeIndex, int quantity) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String request = new Gson().toJson(new CartProductRequest(Collections.singletonList(new CartProduct("101", 13))));
		CartItemsMenu menu = new Gson().fromJson(ApiManager.getProductSpecificCatalog(app, request), CartItemsMenu.class);
		SOutlet outlet = ParseOutletData.parseData(ParseOutletData.getOutletFromOutletV2(menu.getMenus().get(0), Util.getDeviceDPI(app), false));
		SProduct product = outlet.getProductMap().get(101);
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

	@Test
	public void cartIsPricedAndRepricedOnChanges() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class);
		viewModel(Host.run(intent)).updateProduct(menuProduct(0, 2), -1);
		Host.idle(1);

		CartActivity screen = Host.run(intent);
		CartViewModel vm = viewModel(screen);
		Cart cart = vm.getCartLiveData().getValue();
		System.out.println("CART1 " + new Gson().toJson(cart) + " screen " + payable(screen));
		assertEquals(2, cart.getItems().get(0).getQuantity());

		String service = AddressUtil.getOutletServiceCode();
		vm.addItemInRemoteCart(menuProduct(1, 1), "0", service);
		Host.idle(3);
		System.out.println("CART2 " + vm.getCartLiveData().getValue().getTotal_payable() + " screen " + payable(screen));

		SProduct regular = vm.getCartItemsLiveData().getValue().get(0);
		regular.setQuantity(3);
		vm.updateRemoteCart(regular, "0", false, service);
		Host.idle(3);
		System.out.println("CART3 " + vm.getCartLiveData().getValue().getTotal_payable() + " screen " + payable(screen));

		SProduct medium = menuProduct(1, 0);
		vm.updateRemoteCart(medium, "0", false, service);
		Host.idle(3);
		System.out.println("CART4 " + vm.getCartLiveData().getValue().getTotal_payable() + " screen " + payable(screen) + " n=" + vm.getCartItemsLiveData().getValue().size());
	}
}
