package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.CorporatePickLocationActivity;
import com.galtatia.activities.CustomerChooseAddressListActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.PlacesResultActivity;
import com.galtatia.util.AddressUtil;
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

/** Delivery addresses saved, edited, listed and deleted through the address screen's view model; places searched; corporate delivery points chosen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddressTest {
	private static int next = 11;
	private AddressViewModel addresses;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.signIn("98765000" + next++, "secret1");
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
		// the point as the address form sends it, inside the locality
		data.setLocality("{\"location\":{\"lat\":12.9352,\"lng\":77.6245},\"line0\":\"80 Feet Road, Koramangala\",\"line1\":\"\",\"line2\":\"\",\"accurate\":true}");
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
		// the form's lines, which the edit form fills itself from
		assertEquals("12, 4th Cross", list.get(0).getAddress_line_hash().get(0).get("House / Flat no."));
		assertEquals("12, 4th Cross, 80 Feet Road, Koramangala", list.get(0).getAddress_line());
		// the address list screen shows it, and no network notice
		CustomerChooseAddressListActivity book = Host.run(new Intent(RuntimeEnvironment.getApplication(), CustomerChooseAddressListActivity.class));
		assertEquals(1, ((RecyclerView) book.findViewById(R.id.list_views)).getAdapter().getItemCount());
		assertFalse(Host.find(book.getWindow().getDecorView(), "No internet connection").isShown());

		addresses.deleteAddress(added.getId());
		await(() -> "Address deleted".equals(addresses.getToast()));
		assertEquals("Address deleted", addresses.getToast());
		Thread.sleep(1100); // the app answers a repeat of the same call within a second itself
		list = saved();
		assertNotNull(addresses.getToast(), list);
		assertEquals(0, list.size());
	}

	/** Addresses saved as Home and Work read so in the list, and the Work one keeps its tag through the edit form. */
	@Test
	public void homeAndWorkAreListedAndAnEditKeepsTheTag() throws Exception {
		for (int type = 0; type < 2; type++) {
			AddressData data = new AddressData();
			data.setLocality("{\"location\":{\"lat\":12.9352,\"lng\":77.6245},\"line0\":\"80 Feet Road, Koramangala\"}");
			data.setAddress_type(type);
			HashMap<String, String> lines = new HashMap<>();
			lines.put("House / Flat no.", "12, 4th Cross");
			lines.put("Street / Area", "80 Feet Road");
			lines.put("Landmark", "Near Forum");
			data.setAddress_line_hash(lines);
			addresses.addAddress(data);
			Thread.sleep(1100); // the app answers a repeat of the same call within a second itself
		}
		assertEquals(2, saved().size());
		CustomerChooseAddressListActivity list = Host.run(new Intent(RuntimeEnvironment.getApplication(), CustomerChooseAddressListActivity.class));
		RecyclerView rows = list.findViewById(R.id.list_views);
		assertNotNull(Host.find(rows, "Home"));
		rows.findContainingItemView(Host.find(rows, "Work")).findViewById(R.id.button_edit).performClick();

		AddressActivity edit = Host.run(shadowOf(list).getNextStartedActivity());
		edit.findViewById(R.id.confirm_button).performClick();
		await(() -> edit.getSupportFragmentManager().findFragmentByTag("AddressBottomSheet") != null);
		View sheet = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("AddressBottomSheet")).requireView();
		RecyclerView fields = sheet.findViewById(R.id.address_fields);
		// the address's lines, each shown in its row as the field's text and left untouched
		String[] shown = {"12, 4th Cross", "80 Feet Road", "Near Forum"};
		for (int i = 0; i < 3; i++) {
			int row = i;
			fields.scrollToPosition(row);
			await(() -> {
				fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
				fields.layout(0, 0, 1080, 1200);
				return fields.findViewHolderForAdapterPosition(row) != null;
			});
			assertEquals(shown[i], ((EditText) fields.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.field_value)).getText().toString());
		}
		sheet.findViewById(R.id.save_button).performClick();
		await(edit::isFinishing);
		assertEquals("Work", AddressUtil.getAddress().getAddress_type());
		// the back end keeps every line the edit left untouched
		for (Address a : saved()) {
			if (!"Work".equals(a.getAddress_type())) continue;
			HashMap<String, String> kept = new HashMap<>();
			a.getAddress_line_hash().forEach(kept::putAll);
			assertEquals("12, 4th Cross", kept.get("House / Flat no."));
			assertEquals("80 Feet Road", kept.get("Street / Area"));
			assertEquals("Near Forum", kept.get("Landmark"));
		}
	}

	@Test
	public void emptyRequiredFieldOfTheAddressFormShowsItsMessage() throws Exception {
		AddressActivity map = Host.run(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
				.putExtra(AddressActivity.MODE, AddressActivity.ADD_ADDRESS)
				.putExtra(AddressActivity.LATITUDE, 12.9352).putExtra(AddressActivity.LONGITUDE, 77.6245));
		map.findViewById(R.id.confirm_button).performClick();
		Host.idle(5);
		View form = ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("AddressBottomSheet")).requireView();
		form.findViewById(R.id.save_button).performClick();
		Host.idle(1);
		TextView error = ((RecyclerView) form.findViewById(R.id.address_fields)).getLayoutManager().findViewByPosition(0).findViewById(R.id.error_message);
		assertTrue(error.isShown());
		assertEquals("Please fill in this field", error.getText().toString());
	}

	@Test
	public void corporateDeliveryPointIsChosenFromTheSearchedCampus() throws Exception {
		CorporatePickLocationActivity corporates = Host.run(new Intent(RuntimeEnvironment.getApplication(), CorporatePickLocationActivity.class));
		((EditText) corporates.findViewById(R.id.edit_search)).setText("park");
		RecyclerView found = corporates.findViewById(R.id.recycle_corporate);
		await(() -> found.getAdapter() != null && found.getLayoutManager().findViewByPosition(0) != null);
		// The matching campuses, then the row that offers to register one.
		assertEquals(3, found.getAdapter().getItemCount());
		found.getLayoutManager().findViewByPosition(0).performClick();
		RecyclerView points = corporates.findViewById(R.id.nested_recycle_view);
		await(() -> points.getAdapter() != null && points.getLayoutManager().findViewByPosition(1) != null);
		assertEquals(2, points.getAdapter().getItemCount());
		points.getLayoutManager().findViewByPosition(1).performClick();
		await(corporates::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(corporates).getResultCode());
		assertEquals(812, AddressUtil.getAddress().getId());
	}

	@Test
	public void deviceFixIsReverseGeocodedThroughTheBackendAndShownOnHome() throws Exception {
		// What home's location observer saves from a device fix (the fused provider needs Play services, absent here).
		Address fix = new Address();
		fix.setLat("12.9780");
		fix.setLon("77.6400");
		fix.setOnlyLocality(true);
		AddressUtil.setAddress(fix);
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await(() -> AddressUtil.getAddress().getAddress_line() != null);
		assertEquals("Indiranagar, Bengaluru, Karnataka 560038", AddressUtil.getAddress().getAddress_line());
		assertEquals("12.9780", AddressUtil.getAddress().getLat());
		assertEquals(AddressUtil.getAddress().getAddress_line(), ((TextView) home.findViewById(R.id.text_title)).getText().toString());
	}

	@Test
	public void placeIsSearchedAndChosenThroughTheBackend() throws Exception {
		PlacesResultActivity places = Host.run(new Intent(RuntimeEnvironment.getApplication(), PlacesResultActivity.class));
		((EditText) places.findViewById(R.id.edit_search)).setText("indira");
		RecyclerView found = places.findViewById(R.id.list_views);
		await(() -> found.getLayoutManager().findViewByPosition(0) != null);
		assertEquals(1, found.getAdapter().getItemCount());
		found.getLayoutManager().findViewByPosition(0).findViewById(R.id.linear_selector).performClick();
		await(places::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
		assertEquals(12.9784, shadowOf(places).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
		assertEquals("Indiranagar, Indiranagar, Bengaluru, Karnataka 560038", shadowOf(places).getResultIntent().getStringExtra("place_name"));
	}
}
