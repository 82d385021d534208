package com.galtatia.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.R;
import com.galtatia.Host;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.customization.CustomizationActivity;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.remote.RemoteOutletDataSource;
import com.galtatia.util.Navigator;
import com.galtatia.util.Util;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.parser.ParseOutletData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	/** Location known and the outlet saved, as home leaves them before opening a menu. */
	public static void outletSaved(Application app) throws Exception {
		outletSaved(app, "12.9352", "77.6245");
	}

	static void outletSaved(Application app, String lat, String lon) throws Exception {
		Util.registerDevice(app);
		AppSettings.setValue(app, AppSettings.PREF_LATITUDE, lat);
		AppSettings.setValue(app, AppSettings.PREF_LONGITUDE, lon);
		String[] got = new String[1];
		RemoteOutletDataSource.getInstance().getOutletData(new WeakReference<>(app), "13", new LocalDataSource.GetOutletDataCallback() {
			@Override
			public void onOutletDataLoaded(String data) {
				got[0] = data;
			}

			@Override
			public void onDataNotAvailable() {
			}
		});
		for (int i = 0; i < 50 && got[0] == null; i++) {
			Host.idle(1);
			Thread.sleep(100);
		}
		assertNotNull(got[0]);
		AppSettings.setValue(app, AppSettings.PREF_SOUTLET, new Gson().toJson(ParseOutletData.parseData(new Gson().fromJson(got[0], Outlet.class))));
	}

	/** Opens the outlet's menu as home does, through Navigator. */
	Activity openMenu() throws Exception {
		outletSaved(app);
		Navigator.openCategoryNavigator(app, 13);
		return Host.run(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void searchFindsProductsAndKeepsRecentSearches() throws Exception {
		Activity menu = openMenu();
		menu.findViewById(R.id.layout_search).performClick();
		Host.idle(2);
		((EditText) menu.findViewById(R.id.edit_search)).setText("wedge");
		Host.idle(2);
		RecyclerView results = menu.findViewById(R.id.recycler_search);
		View wedges = row(results, "Potato Wedges");
		assertEquals(1, results.getAdapter().getItemCount());
		wedges.findViewById(R.id.text_add_button).performClick();
		Host.idle(2);
		menu.findViewById(R.id.button_back).performClick();
		Host.idle(2);
		// A new search screen reads the kept searches back.
		menu.findViewById(R.id.layout_search).performClick();
		Host.idle(2);
		assertEquals("Recent Searches", ((TextView) menu.findViewById(R.id.text_header)).getText().toString());
		results = menu.findViewById(R.id.recycler_search);
		results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		results.layout(0, 0, 1080, 2000);
		assertEquals("Potato Wedges", ((TextView) results.getChildAt(0).findViewById(R.id.text_search_term)).getText().toString());
	}

	@Test
	public void customisedProductGoesToCart() throws Exception {
		Activity menu = openMenu();
		((ViewGroup) menu.findViewById(R.id.categories_gridLayout)).getChildAt(0).performClick();
		Host.idle(5);
		row(menu.findViewById(R.id.recycler_view), "Margherita").findViewById(R.id.text_add_button).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		Activity custom = Host.run(next);
		RecyclerView groups = custom.findViewById(R.id.customisations);
		option(groups, 1, 1).findViewById(R.id.radio_button).performClick();
		option(groups, 2, 2).findViewById(R.id.radio_button).performClick();
		option(groups, 3, 2).findViewById(R.id.checkbox).performClick();
		Host.idle(1);
		// Medium 349 + Cheese Burst 79 + Extra Cheese 49
		TextView add = custom.findViewById(R.id.button_add_to_cart);
		assertTrue(add.getText().toString().startsWith("\u20B9477"));
		add.performClick();
		Host.idle(5);
		assertTrue(custom.isFinishing());
		assertEquals("1 Item", ((TextView) menu.findViewById(R.id.text_item_count)).getText().toString());
		assertEquals("477", ((TextView) menu.findViewById(R.id.text_cart_price)).getText().toString());

		// once more: the sheet asks whether to repeat it or add a new one
		View margherita = row(menu.findViewById(R.id.recycler_view), "Margherita");
		margherita.findViewById(R.id.button_increment).performClick();
		Host.idle(2);
		press(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Repeat last"));
		Host.idle(5);
		assertEquals("2 Items", ((TextView) menu.findViewById(R.id.text_item_count)).getText().toString());
		margherita.findViewById(R.id.button_increment).performClick();
		Host.idle(2);
		press(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add new"));
		Host.idle(2);
		assertEquals(ProductCustomizeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** The tabbed customise screen: its amount follows each option chosen on a page. */
	@Test
	public void customisationPageAmountFollowsChosenOption() throws Exception {
		outletSaved(app);
		SProduct margherita = null;
		for (SCategory category : new Gson().fromJson(AppSettings.getValue(app, AppSettings.PREF_SOUTLET, ""), SOutlet.class).getCategories())
			for (SProduct product : category.getProducts())
				if ("Margherita".equals(product.getLabel())) margherita = product;
		Activity custom = Host.run(new Intent(app, CustomizationActivity.class).putExtra(CustomizationActivity.PRODUCT, (Parcelable) margherita));
		TextView amount = custom.findViewById(R.id.amount);
		assertEquals("\u20B9 199", amount.getText().toString());
		// Regular 199 + Cheese Burst 79
		((View) Host.find(custom.getWindow().getDecorView(), "Cheese Burst").getParent()).performClick();
		Host.idle(1);
		assertEquals("\u20B9 278", amount.getText().toString());
	}

	/** A finger's tap on the middle of the view, as the window that shows it takes it. */
	public static void press(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Option n of customisation group g, laid out as the list scrolls to it. */
	static View option(RecyclerView groups, int g, int n) {
		groups.scrollToPosition(g);
		groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		groups.layout(0, 0, 1080, 2000);
		return ((ViewGroup) groups.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.customisation_fields)).getChildAt(n);
	}
	@Test
	public void menuShowsOutletAndCartCountFollowsAddRemove() throws Exception {
		Activity menu = openMenu();
		ViewGroup grid = menu.findViewById(R.id.categories_gridLayout);
		assertEquals(4, grid.getChildCount());
		grid.getChildAt(0).performClick();
		Host.idle(5);
		// the "Filter" label opens the filter window, as its icon does
		menu.findViewById(R.id.filter_label).performClick();
		Host.idle(1);
		assertTrue(menu.findViewById(R.id.layout_filter_window).isShown());
		menu.findViewById(R.id.button_cancel_filter).performClick();
		Host.idle(1);
		RecyclerView list = menu.findViewById(R.id.recycler_view);
		View wedges = row(list, "Potato Wedges");
		wedges.findViewById(R.id.text_add_button).performClick();
		Host.idle(3);
		TextView count = menu.findViewById(R.id.text_item_count);
		assertEquals("1 Item", count.getText().toString());
		assertTrue(count.isShown());
		row(list, "Potato Wedges").findViewById(R.id.button_decrement).performClick();
		Host.idle(3);
		assertFalse(count.isShown());
	}

	@Test
	public void productPricedInNoSizeIsStillListed() throws Exception {
		outletSaved(app);
		SOutlet outlet = new Gson().fromJson(AppSettings.getValue(app, AppSettings.PREF_SOUTLET, ""), SOutlet.class);
		for (SCategory category : outlet.getCategories())
			for (SProduct product : category.getProducts())
				if ("Potato Wedges".equals(product.getLabel())) product.getProductSizes().clear();
		AppSettings.setValue(app, AppSettings.PREF_SOUTLET, new Gson().toJson(outlet));
		// home opens the saved outlet's menu at a category
		Navigator.openCategoryNavigatorForPrimary(app, 0, false, 13);
		Activity menu = Host.run(shadowOf(app).getNextStartedActivity());
		assertNotNull(row(menu.findViewById(R.id.recycler_view), "Potato Wedges"));
	}

	/** The menu row that shows the product, laid out as the list scrolls to it. */
	static View row(RecyclerView list, String name) {
		for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
			list.scrollToPosition(p);
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 2000);
			View item = list.findViewHolderForAdapterPosition(p).itemView;
			TextView label = item.findViewById(R.id.text_name);
			if (label != null && name.contentEquals(label.getText())) return item;
		}
		throw new AssertionError(name + " not on the menu");
	}
}
