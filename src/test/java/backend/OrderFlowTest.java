package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galtatia.Host;
import com.galtatia.cart.CartOperationStatus;
import com.galtatia.cart.CartService;
import com.galtatia.cart.Result;
import com.galtatia.cart.datasource.CartRemoteSource;
import com.galtatia.core.OutletMenuTest;
import com.galtatia.core.SessionTest;
import com.galtatia.location.AddressRepository;
import com.galtatia.location.AddressService;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.location.AddressData;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.ponchopayments.Instance;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.util.RetrofitUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The ordering jobs against the back-end stand-in, through the app's own cart source and cash payment client:
 * a product from the stand-in's menu priced as a cart, and that cart ordered (refused without an address).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderFlowTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		context = RuntimeEnvironment.getApplication();
	}

	/** Two of the menu's first product, as the menu screen selects it, posted as the cart; returns the server's cart. */
	private Cart fillCart(SProductSize[] picked) throws Exception {
		SOutlet menu = ParseOutletData.parseData(new Gson().fromJson(OutletMenuTest.nearby(context, "12.9352", "77.6245"), Outlet.class));
		SProduct product = menu.getCategories().get(0).getProducts().get(0);
		picked[0] = product.getProductSizes().get(0);
		picked[0].setIsSelected(true);
		product.setQuantity(2);
		Util.setComparableID(product);
		CartRemoteSource source = new CartRemoteSource(RetrofitGenerator.create(CartService.class), context);
		CartOperationStatus status = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
				(scope, done) -> source.updateCart(Collections.singletonList(product), "0", "Delivery", done));
		assertTrue(String.valueOf(status), status instanceof Result);
		return ((Result) status).getCart();
	}

	/** Pays for the cart in cash as the payment screen does; returns the reference, or "error <code>: <message>". */
	private String payCash(int addressId) throws Exception {
		PaymentOption cash = new PaymentOption();
		cash.setId(601);
		cash.setCode("cash");
		PaymentRequest request = new PaymentRequest().setAuthToken(SessionUtil.getAuthToken(context))
				.setAddressId(addressId).setOutletServiceCode("Delivery").setCreditsApplied(false).setOrderTime("0")
				.setPaymentOption(cash);
		String[] result = new String[1];
		Instance.createPaymentHandler("cash").startPayment(new PaymentCallback() {
			@Override
			public void onSuccess(String referenceId) {
				result[0] = referenceId;
			}

			@Override
			public void onError(int code, String message) {
				result[0] = "error " + code + ": " + message;
			}
		}, null, context, request);
		for (int i = 0; i < 200 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return result[0];
	}

	@Test
	public void cartOfMenuProductIsPricedFromTheCatalog() throws Exception {
		SessionUtil.getNewAuthToken(context);
		SProductSize[] size = new SProductSize[1];
		Cart cart = fillCart(size);
		assertEquals(2, cart.getNo_of_items());
		assertEquals(2f * size[0].getPrice(), cart.getGross_total(), 0.01f);
		assertTrue(cart.getTotal_payable() > cart.getGross_total());
	}

	@Test
	public void signedInCustomerOrdersTheCartInCashOnceAnAddressIsSaved() throws Exception {
		SessionTest.signIn(context, "7011000003");
		fillCart(new SProductSize[1]);
		assertEquals("error 222: Please choose a delivery address", payCash(0));

		AddressData home = new AddressData();
		home.setLocality("Koramangala");
		home.setAddress_custom_name("Home");
		AddressRepository addresses = new AddressRepository(context, RetrofitUtil.INSTANCE.create(AddressService.class));
		BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> addresses.addAddress(home, done));
		shadowOf(Looper.getMainLooper()).idle();
		String reference = payCash(addresses.getAddress().getValue().getId());
		assertTrue(reference, reference.startsWith("TRK"));
	}
}
