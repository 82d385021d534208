package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.AccountDeletionConfirmedActivity;
import com.galtatia.activities.ActivityChangePassword;
import com.galtatia.activities.ActivityPromotionSubscribe;
import com.galtatia.activities.DeleteAccountActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.PersonalInfoActivity;
import com.galtatia.models.box8Notification.Box8Notification;
import com.galtatia.models.customer.Customer;
import com.galtatia.ordertracking.OrderTrackingTest;
import com.galtatia.referral.GetReferralTextAsync;
import com.galtatia.referral.ReferralUtil;
import com.galtatia.util.NotificationUtil;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import backend.BackendServer;

/** A signed-in customer's account screens: profile, password, promotions, deletion, notifications, credits and invite. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {
	private static int next = 20;
	private String phone;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		phone = "98765000" + next++;
		Backend.signIn(phone, "secret1");
	}

	private static <T> T open(Class<T> screen) throws Exception {
		return (T) Host.run(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void profileShowsTheCustomerAndSavesAnEditedName() throws Exception {
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		assertEquals("Asha Rao", ((EditText) info.findViewById(R.id.edit_name)).getText().toString());
		assertEquals(phone, ((EditText) info.findViewById(R.id.edit_mobile)).getText().toString());
		info.findViewById(R.id.button_edit_name).performClick();
		type(info, R.id.edit_name, "");
		info.findViewById(R.id.button_save).performClick();
		assertEquals(info.getString(R.string.msg_warning_name), ShadowToast.getTextOfLatestToast());

		type(info, R.id.edit_name, "Asha R");
		info.findViewById(R.id.button_save).performClick();
		await(() -> info.getString(R.string.msg_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(info.getString(R.string.msg_saved_successfully), ShadowToast.getTextOfLatestToast());
		Customer saved = Util.getCustomer(info);
		assertEquals("Asha R", saved.getName());
		assertFalse(info.findViewById(R.id.edit_name).isEnabled());
	}

	@Test
	public void savingAnEditedNameKeepsTheRestOfTheStoredProfile() throws Exception {
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		String referralCode = Util.getCustomer(info).getReferral_code();
		assertTrue(referralCode != null && !referralCode.isEmpty());
		info.findViewById(R.id.button_edit_name).performClick();
		type(info, R.id.edit_name, "Asha R");
		info.findViewById(R.id.button_save).performClick();
		await(() -> info.getString(R.string.msg_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Asha R", Util.getCustomer(info).getName());
		assertEquals(referralCode, Util.getCustomer(info).getReferral_code());
	}

	@Test
	public void passwordChangesOnlyWithTheCurrentOneAndFilledFields() throws Exception {
		ActivityChangePassword screen = open(ActivityChangePassword.class);
		screen.findViewById(R.id.button_submit_bottom).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.text_error_current).getVisibility());
		assertEquals(screen.getString(R.string.msg_enter_new_password), ((TextView) screen.findViewById(R.id.text_error_new)).getText().toString());

		type(screen, R.id.edit_current_password, "not-it");
		type(screen, R.id.edit_new_password, "secret2");
		type(screen, R.id.edit_confirm_password, "secret2");
		screen.findViewById(R.id.button_submit_bottom).performClick();
		await(() -> screen.findViewById(R.id.relative_progress).getVisibility() == View.GONE);
		assertFalse(screen.isFinishing());

		type(screen, R.id.edit_current_password, "secret1");
		screen.findViewById(R.id.button_submit_bottom).performClick();
		await(screen::isFinishing);
		assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promotionChoicesAreSavedToTheProfile() throws Exception {
		ActivityPromotionSubscribe screen = open(ActivityPromotionSubscribe.class);
		((CompoundButton) screen.findViewById(R.id.switch_sms)).setChecked(false);
		((CompoundButton) screen.findViewById(R.id.switch_mail)).setChecked(true);
		screen.findViewById(R.id.button_save).performClick();
		await(screen::isFinishing);
		assertEquals("Preferences saved", ShadowToast.getTextOfLatestToast());
		Customer saved = Util.getCustomer(screen);
		assertFalse(saved.getSubscription().isAllow_sms());
		assertTrue(saved.getSubscription().isAllow_mail());
	}

	@Test
	public void deletionAfterConfirmingOpensTheConfirmedScreen() throws Exception {
		DeleteAccountActivity screen = open(DeleteAccountActivity.class);
		screen.findViewById(R.id.button_delete_account).performClick();
		Host.idle(1);
		androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
		sheet.requireView().findViewById(R.id.delete_account_cta).performClick();
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AccountDeletionConfirmedActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(SessionUtil.isUserLoggedIn(screen));
		Host.run(next);
	}

	private static Box8Notification promotion(String title, long time) {
		Box8Notification n = new Box8Notification();
		n.setCode("PR-002");
		n.setPersistent(true);
		n.setTitle(title);
		n.setTime(time);
		return n;
	}

	@Test
	public void persistentPromotionOpensTheStoredNotificationsNewestFirst() throws Exception {
		// As the push service keeps each persistent message it shows.
		long now = System.currentTimeMillis();
		NotificationUtil.writeNotification(promotion("Older", now - 60000), RuntimeEnvironment.getApplication());
		NotificationUtil.writeNotification(promotion("Newer", now), RuntimeEnvironment.getApplication());
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("notification", promotion("Newer", now)));
		androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.list_notifications);
		assertEquals(2, list.getAdapter().getItemCount());
		TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.text_title);
		assertEquals("Newer", first.getText().toString());
		assertFalse(Host.find(list.getRootView(), home.getString(R.string.label_no_notifications)).isShown());
	}

	/** The account tab builds its screen when opened, so it lists an order placed after home started. */
	@Test
	public void accountTabListsAnOrderPlacedAfterTheStart() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		OrderTrackingTest.placeCashOrder(RuntimeEnvironment.getApplication(), "101_201_", 2);
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.recycler_orders) != null && ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount() > 0);
		assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_orders)).getChildCount());
	}

	@Test
	public void accountTabShowsTheCreditsAndInviteSharesTheCustomersCode() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await(() -> !ReferralUtil.getReferralText(home).getOrDefault("whatsapp", "").isEmpty());
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.text_available_credits) != null
				&& ((TextView) home.findViewById(R.id.text_available_credits)).getText().toString().endsWith("0.0"));
		assertEquals(": " + home.getString(R.string.rupee) + "0.0", ((TextView) home.findViewById(R.id.text_available_credits)).getText().toString());
		home.findViewById(R.id.btn_invite_).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals("com.whatsapp", share.getPackage());
		String code = Util.getCustomer(home).getReferral_code();
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + code + " "));
	}

	@Test
	public void inviteSharesATextThatHoldsItsOwnPercentFigure() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await(() -> !ReferralUtil.getReferralText(home).getOrDefault("whatsapp", "").isEmpty());
		ReferralUtil.saveReferralText(home, "{\"share_texts\": {\"title\": \"Invite friends\", \"whatsapp\": \"Get 50% off with my code %s\","
				+ " \"twitter\": \"Use my code %s\", \"other\": \"My code %s\"}}");
		home.redirectToAccountTab();
		await(() -> home.findViewById(R.id.text_available_credits) != null
				&& ((TextView) home.findViewById(R.id.text_available_credits)).getText().toString().endsWith("0.0"));
		home.findViewById(R.id.btn_invite_).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals("Get 50% off with my code " + Util.getCustomer(home).getReferral_code(), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The back end fails while the share texts are fetched: its error answer holds no share_texts, so nothing is saved and the fetch returns. */
	@Test
	@SuppressWarnings("unchecked")
	public void shareTextsFetchOutlivesAnErrorAnswer() throws Exception {
		Field field = BackendServer.class.getDeclaredField("routes");
		field.setAccessible(true);
		List<Object> routes = (List<Object>) field.get(BackendServer.running());
		Class<?> handler = Class.forName("backend.BackendServer$Handler");
		Constructor<?> route = Class.forName("backend.BackendServer$Route").getDeclaredConstructor(String.class, String.class, handler);
		route.setAccessible(true);
		// a failure inside the server, which answers 500 with its error JSON
		routes.add(0, route.newInstance("GET", "customers/referral", Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] {handler}, (p, m, a) -> {
			throw new IllegalStateException("share texts unavailable");
		})));
		try {
			new GetReferralTextAsync().fetchReferralData(new WeakReference<>(RuntimeEnvironment.getApplication()));
		} finally {
			routes.remove(0);
		}
		assertEquals("", ReferralUtil.getReferralText(RuntimeEnvironment.getApplication()).get("whatsapp"));
	}
}
