package com.galtatia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.FCMMessagingService;
import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.BrandAdvertiseImage;
import com.galtatia.activities.BulkOrderActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.Offers;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.cart.SignIn;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity;
import com.galtatia.dineIn.OutletSelection;
import com.galtatia.eatclubMembership.EatClubMembershipFragment;
import com.galtatia.menu.MenuTest;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.customer.Address;
import com.galtatia.ordertracking.OrderTrackingTest;
import com.galtatia.ordertracking.TrackOrderActivity;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.OutletUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.videostory.screen.StoryDisplayFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** What home shows besides the menu (outlet choice, agent offer, announcement, story), a tapped promotion's link, the update check, super-saver links and the offers screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeExtrasTest {
	private static final String ADDRESS = "{\"id\":1,\"lat\":\"12.9352\",\"lon\":\"77.6245\",\"outlet_service_code\":\"Delivery\",\"address_line\":\"Koramangala\"}";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		SessionUtil.getNewAuthToken(app);
		AddressUtil.setAddress(new Gson().fromJson(ADDRESS, Address.class));
	}

	@Test
	public void homeShowsOutletChoiceOfferAnnouncementAndStory() throws Exception {
		// the offer a shared link brought
		AppSettings.setValue(app, "PREF_WHATSAPP_OFFER", "WELCOME50");
		MainActivity home = Host.run(new Intent(app, MainActivity.class));

		Fragment offer = home.getSupportFragmentManager().findFragmentByTag("OfferIntro");
		assertEquals("WELCOME50", ((TextView) offer.requireView().findViewById(R.id.couponText)).getText().toString());
		boolean announced = false;
		for (Dialog d : ShadowDialog.getShownDialogs()) announced |= d instanceof BrandAdvertiseImage && d.isShowing();
		assertTrue("no announcement", announced);
		Fragment story = home.getSupportFragmentManager().findFragmentByTag("StoryDisplayFragment");
		assertTrue(story.requireArguments().getString("EXTRA_URL").endsWith("assets/xhdpi/banner/704"));

		// the dine-in outlet choice: another outlet nearby is picked
		Fragment homeTab = home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
		OutletSelection choice = null;
		for (Fragment f : homeTab.getChildFragmentManager().getFragments()) if (f instanceof OutletSelection) choice = (OutletSelection) f;
		assertNotNull("no outlet choice", choice);
		RecyclerView outlets = choice.requireView().findViewById(R.id.outletList);
		// the outlet home chose first, then the others around
		assertEquals(3, outlets.getAdapter().getItemCount());
		RecyclerView.ViewHolder indiranagar = outlets.findViewHolderForAdapterPosition(1);
		assertEquals("Inside Indiranagar", ((TextView) indiranagar.itemView.findViewById(R.id.outletName)).getText().toString());
		indiranagar.itemView.performClick();
		choice.requireView().findViewById(R.id.confirmButton).performClick();
		Host.idle(5);
		assertEquals(2, OutletUtils.getOutletId());
	}

	/** Home's banner carousel and super-saver strip come from the outlet; a tap on the announcement strip's category banner, or on the carousel's, opens that category. */
	@Test
	public void homeShowsBannersAndSuperSaversAndTheStripOpensItsCategory() throws Exception {
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		assertEquals(View.VISIBLE, home.findViewById(R.id.carousel_recycler_view).getVisibility());
		ViewGroup savers = home.findViewById(R.id.memberships);
		assertEquals(2, savers.getChildCount());
		assertEquals("Veg pizza savers\nFrom \u20B9199", ((TextView) savers.getChildAt(0)).getText().toString());

		RecyclerView strip = home.findViewById(R.id.scrolling_announcements);
		strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 1080, 600);
		strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scrolling_announcement_view).performClick();
		Intent menu = started(home, CategoryNavigatorActivity.class);
		// Veg Pizzas, the first category
		assertEquals(0, menu.getIntExtra(CategoryNavigatorActivity.CATEGORY_ID, -1));

		// the carousel's "Veg Pizzas" banner opens that category as well
		RecyclerView carousel = home.findViewById(R.id.carousel_recycler_view).findViewById(R.id.recycler_view);
		carousel.scrollToPosition(0);
		carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		carousel.layout(0, 0, 1080, 600);
		carousel.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals(0, started(home, CategoryNavigatorActivity.class).getIntExtra(CategoryNavigatorActivity.CATEGORY_ID, -1));
	}

	/** A pass brand's super-saver link loads that brand's outlet and opens the product it names. */
	@Test
	public void superSaverLinkOfPassBrandOpensItsProduct() throws Exception {
		MenuTest.outletSaved(app);
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		// the outlet that home has chosen, as the pass tab reads it when opened
		JsonObject outlet = JsonParser.parseString(AppSettings.getValue(app, AppSettings.PREF_SOUTLET, "")).getAsJsonObject();
		outlet.add("memberships", JsonParser.parseString("[{\"id\":13,\"super_saver_action\":{\"at\":\"product_link\",\"al\":\"101\",\"br\":\"13\"}}]"));
		AppSettings.setValue(app, AppSettings.PREF_SOUTLET, outlet.toString());
		((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_graph_pass);
		Host.idle(2);
		EatClubMembershipFragment pass = (EatClubMembershipFragment) home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
		// the brand's icon in the pass screen's list of brands
		pass.onBrandsOnBoardIconClicked(Host.backend() + "brands/13");
		Host.idle(5);
		Intent next = started(home, ProductCustomizeActivity.class);
		assertEquals("Margherita", ((SProduct) next.getParcelableExtra(ProductCustomizeActivity.PRODUCT)).getLabel());
	}

	/** The native offers screen of the account tab: deals open the offers page, and bulk order its form. */
	@Test
	public void offersSectionOpensDealsAndBulkOrder() throws Exception {
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_graph_account);
		Host.idle(2);
		NavHostFragment.findNavController(home.getSupportFragmentManager().getPrimaryNavigationFragment())
				.navigate(R.id.action_bottomNavAccountFragment_to_offersSectionFragment);
		Host.idle(2);
		View section = (View) home.findViewById(R.id.button_deals).getParent();
		assertEquals("Offers", ((TextView) section.findViewById(R.id.text_title)).getText().toString());
		assertFalse(section.findViewById(R.id.button_refer_earn).isShown());
		home.findViewById(R.id.button_deals).performClick();
		started(home, Offers.class);
		MenuTest.press(Host.find(section, home.getString(R.string.button_bulk)));
		Host.idle(1);
		started(home, BulkOrderActivity.class);
	}

	/** A tapped promotion with a category link: the splash screen hands it to home, which opens that category's menu. */
	@Test
	public void tappedPromotionOpensItsCategoryMenu() throws Exception {
		FCMMessagingService push = Robolectric.buildService(FCMMessagingService.class).create().get();
		Bundle data = new Bundle();
		for (String[] kv : new String[][] {{"code", "PR-001"}, {"title", "Sides"}, {"message", "Try the wedges"}, {"photo_url", ""}, {"category_code", "sides"}}) {
			data.putString(kv[0], kv[1]);
		}
		push.onMessageReceived(new RemoteMessage(data));
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
		Activity splash = Host.run(shadowOf(shown.contentIntent).getSavedIntent());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// the splash screen clears the saved address; the user picks it again
		AppSettings.setValue(app, AppSettings.PREF_USER_ADDRESS, ADDRESS);
		MainActivity home = Host.run(next);
		int sides = -1;
		for (int i = 0; i < Util.getSavedOutlet(app).getCategories().size(); i++) {
			if (Util.getSavedOutlet(app).getCategories().get(i).getCode().equals("sides")) sides = i;
		}
		assertEquals(sides, started(home, CategoryNavigatorActivity.class).getIntExtra(CategoryNavigatorActivity.CATEGORY_ID, -1));
	}

	/** Home's in-app update check asks the store's update service, which has no update; home carries on. */
	@Test
	public void updateCheckAsksTheStoreAndHomeCarriesOn() throws Exception {
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		// the service is let go once its answer is in
		boolean answered = false;
		for (ServiceConnection c : shadowOf(app).getUnboundServiceConnections()) answered |= c.getClass().getName().startsWith("playcore.");
		assertTrue("the store's update service was not asked", answered);
		assertFalse(home.isFinishing());
	}

	/** A running order shows its strip on home; its delivery, pushed while home is open, shows there, and the strip opens its tracking. */
	@Test
	public void runningOrderStripFollowsAStatusPush() throws Exception {
		SignIn.customer(app, "9800007701");
		SignIn.addressChosen(app);
		String tracking = OrderTrackingTest.placeCashOrder(app, "101_201_", 1);
		MainActivity home = Host.run(new Intent(app, MainActivity.class));
		View track = Host.find(home.findViewById(R.id.navigation_strip_rv), app.getString(R.string.button_track).toUpperCase());
		assertNotNull("no running order strip", track);
		assertNotNull(Host.find(home.findViewById(R.id.navigation_strip_rv), "Order #" + tracking));
		// the order's status words
		assertNotNull(Host.find(home.findViewById(R.id.navigation_strip_rv), "Waiting for the outlet to accept your order"));

		Bundle data = new Bundle();
		for (String[] kv : new String[][] {{"code", "TR-004"}, {"title", "Delivered"}, {"message", "Order delivered"}, {"photo_url", ""}, {"tracking_id", tracking}, {"time", "90"}}) {
			data.putString(kv[0], kv[1]);
		}
		Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
		Host.idle(2);
		// the strip's row: its tapped part holds the button, beside the dismiss cross
		View strip = (View) Host.find(home.findViewById(R.id.navigation_strip_rv), app.getString(R.string.button_track).toUpperCase()).getParent().getParent();
		// a delivered order's strip can be dismissed
		assertEquals(View.VISIBLE, strip.findViewById(R.id.image_cross).getVisibility());
		strip.findViewById(R.id.layout_strip).performClick();
		assertEquals(tracking, started(home, TrackOrderActivity.class).getStringExtra("active_order_tracking_id"));
	}

	/** A saved address picked from home's toolbar reloads home for it: no outlet serves the first, and home says so and shows nothing of the old outlet; the second's outlet shows again. */
	@Test
	public void savedAddressPickedFromTheToolbarReloadsHome() throws Exception {
		SignIn.customer(app, "9811100001");
		SignIn.addressChosen(app);
		SignIn.post(SessionUtil.getAuthToken(app), "customers/addresses", "{\"lat\":28.6139,\"lon\":77.209,\"address_line\":\"2 Far Road\",\"address_type\":\"Work\"}");
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		Host.idle(10);
		MainActivity home = started.get();
		for (String line : new String[] {"2 Far Road", "1 Main Road"}) {
			home.findViewById(R.id.linear_location).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
			started.pause();
			Activity picker = Host.run(pick.intent);
			// the saved address, below "Use current location" and the list's header
			RecyclerView saved = picker.findViewById(R.id.list_views);
			saved.scrollToPosition(2);
			saved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
			saved.layout(0, 0, 1080, 1600);
			((View) Host.find(saved, line).getParent()).findViewById(R.id.linear_selector).performClick();
			shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			started.resume();
			Host.idle(5);
			boolean served = line.equals("1 Main Road");
			if (!served) assertEquals("We don't deliver to this location yet", ShadowToast.getTextOfLatestToast());
			// the outlet's carousel and super-saver tiles
			assertEquals(line, served, home.findViewById(R.id.carousel_recycler_view).isShown());
			assertEquals(line, served, home.findViewById(R.id.memberships).isShown());
		}
	}

	/** The story plays on while its player loads ahead; while home is away, or once the customer has paused it, neither a load's end nor a resume plays it. */
	@Test
	public void storyPlaysThroughLoadsAndStaysStoppedWhileAwayOrPaused() throws Exception {
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		Host.idle(10);
		StoryDisplayFragment story = (StoryDisplayFragment) started.get().getSupportFragmentManager().findFragmentByTag(StoryDisplayFragment.TAG);
		ExoPlayer player = (ExoPlayer) field(story, "simpleExoPlayer");
		// the story's own listener among the player's
		Player.Listener loads = null;
		for (Object holder : (Iterable<?>) field(field(player, "listeners"), "listeners")) {
			Object listener = field(holder, "listener");
			if (listener.getClass().getName().startsWith(StoryDisplayFragment.class.getName())) loads = (Player.Listener) listener;
		}
		loads.onLoadingChanged(false);
		assertTrue(player.getPlayWhenReady());
		// further segments are loaded while it plays
		loads.onLoadingChanged(true);
		assertTrue(player.getPlayWhenReady());
		// home goes to the background while a load runs
		started.pause();
		loads.onLoadingChanged(false);
		assertFalse(player.getPlayWhenReady());
		started.resume();
		assertTrue(player.getPlayWhenReady());
		// the customer pauses the story
		story.requireView().findViewById(R.id.play_pause_story).performClick();
		started.pause().resume();
		assertFalse(player.getPlayWhenReady());
		loads.onLoadingChanged(false);
		assertFalse(player.getPlayWhenReady());
	}

	private static Object field(Object of, String name) throws Exception {
		Field field = of.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	/** The screen of the given type among those the activity started (home also asks for permissions). */
	public static Intent started(Activity from, Class<?> type) {
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
		}
		throw new AssertionError(type.getSimpleName() + " not opened");
	}
}
