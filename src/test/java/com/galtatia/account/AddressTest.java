package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.Host;
import com.galtatia.location.AddressActivity;
import com.galtatia.location.AddressViewModel;
import com.galtatia.models.customer.Address;
import com.galtatia.models.location.AddressData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;

/** Delivery addresses saved, edited, listed and deleted through the address screen's view model. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddressTest {
	private AddressViewModel addresses;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.signIn("9876500011", "secret1");
		AddressActivity screen = Host.run(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
		addresses = new ViewModelProvider(screen).get(AddressViewModel.class);
		addresses.getAddressLD().observeForever(a -> { });
		addresses.getSavedAddressesLD().observeForever(a -> { });
	}

	private ArrayList<Address> saved() throws InterruptedException {
		addresses.fetchAddresses(1, "");
		ArrayList<Address> before = addresses.getSavedAddressesLD().getValue();
		await(() -> addresses.getSavedAddressesLD().getValue() != before && addresses.getSavedAddressesLD().getValue() != null);
		return addresses.getSavedAddressesLD().getValue();
	}

	@Test
	public void addressIsAddedEditedAndDeleted() throws Exception {
		AddressData data = new AddressData();
		data.setLocality("Koramangala");
		data.setAddress_type(0);
		HashMap<String, String> lines = new HashMap<>();
		lines.put("House / Flat no.", "12, 4th Cross");
		data.setAddress_line_hash(lines);
		addresses.addAddress(data);
		await(() -> addresses.getAddressLD().getValue() != null);
		Address added = addresses.getAddressLD().getValue();
		assertNotNull(addresses.getToast(), added);

		data.setAddress_type(2);
		data.setAddress_custom_name("Gym");
		addresses.updateAddress(added.getId(), data);
		await(() -> addresses.getAddressLD().getValue() != added);
		assertEquals(added.getId(), addresses.getAddressLD().getValue().getId());
		ArrayList<Address> list = saved();
		assertEquals(1, list.size());

		addresses.deleteAddress(added.getId());
		await(() -> "Address deleted".equals(addresses.getToast()));
		assertEquals("Address deleted", addresses.getToast());
		Thread.sleep(1100); // the app answers a repeat of the same call within a second itself
		list = saved();
		assertNotNull(addresses.getToast(), list);
		assertEquals(0, list.size());
	}
}
