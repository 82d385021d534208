package com.galtatia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galtatia.Host;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.remote.RemoteOutletDataSource;
import com.galtatia.models.customer.Address;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.ref.WeakReference;

/** The nearby-outlet request through OkHttpTask to the back-end stand-in, and its menu parsed by ParseOutletData. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OutletMenuTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		context = RuntimeEnvironment.getApplication();
		SessionUtil.getNewAuthToken(context);
	}

	/** The outlet JSON that the data source hands its caller, or "none" when it has no outlet. */
	public static String nearby(Context context, String lat, String lon) throws InterruptedException {
		Address here = new Address();
		here.setLat(lat);
		here.setLon(lon);
		here.setOutletServiceCode("Delivery");
		AddressUtil.setAddress(here);
		String[] result = new String[1];
		RemoteOutletDataSource.getInstance().getOutletData(new WeakReference<>(context), "13",
				new LocalDataSource.GetOutletDataCallback() {
					@Override
					public void onOutletDataLoaded(String outletData) {
						result[0] = outletData;
					}

					@Override
					public void onDataNotAvailable() {
						result[0] = "none";
					}
				});
		for (int i = 0; i < 200 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return result[0];
	}

	@Test
	public void nearbyOutletMenuIsParsedIntoCategoriesAndProducts() throws Exception {
		Outlet outlet = new Gson().fromJson(nearby(context, "12.9352", "77.6245"), Outlet.class);
		assertEquals("Koramangala", outlet.getName());
		SOutlet menu = ParseOutletData.parseData(outlet);
		assertFalse(menu.getCategories().isEmpty());
		for (SCategory category : menu.getCategories()) {
			assertNotNull(category.getName());
			assertFalse(category.getName(), category.getProducts().isEmpty());
		}
		assertTrue(menu.getProductMap().size() >= outlet.getProducts().size());
	}

	@Test
	public void outletWithNoProductsOrCategoriesGivesAnEmptyMenu() {
		Outlet bare = new Gson().fromJson("{\"id\":21,\"name\":\"Indiranagar\",\"open\":false}", Outlet.class);
		Outlet outlet = ParseOutletData.getOutletFromOutletV2(bare, Util.getDeviceDPI(context), false);
		assertTrue(outlet.getProducts().isEmpty());
		assertTrue(outlet.getProduct_categories().isEmpty());
	}

	/** On the membership tab, membership 13 names no category layout: the categories still get their images. */
	@Test
	public void membershipTabWithNoCategoryLayoutIsParsed() {
		Outlet tab = new Gson().fromJson("{\"id\":21,\"memberships\":[{\"id\":13},{\"id\":14}],\"product_categories\":[{\"id\":1,\"name\":\"Pizzas\"}]}", Outlet.class);
		Outlet outlet = ParseOutletData.getOutletFromOutletV2(tab, Util.getDeviceDPI(context), true);
		assertNotNull(outlet.getProduct_categories().get(0).getImage());
	}

	@Test
	public void noOutletServingTheLocationEndsInDataNotAvailable() throws Exception {
		assertEquals("none", nearby(context, "28.6139", "77.2090"));
	}
}
