package com.galtatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.dialogbox.PayTmOneTapDialog;
import com.galtatia.fragments.SlidingDrawerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The rate-us dialogs, opened from the drawer's rate-us row as the drawer opens them, and the one-tap amount dialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	/** Answers the rate-us dialog with the given choice, then OK in the dialog that follows. */
	private static Dialog rate(SlidingDrawerFragment drawer, int choice) {
		drawer.requireView().findViewById(R.id.button_rateus).performClick();
		Dialog rateUs = ShadowDialog.getLatestDialog();
		rateUs.findViewById(choice).performClick();
		Dialog next = ShadowDialog.getLatestDialog();
		assertNotSame(rateUs, next);
		next.findViewById(R.id.text_ok).performClick();
		return next;
	}

	@Test
	public void likingLeadsToTheStoreAndDislikingToAFeedbackMail() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		SlidingDrawerFragment drawer = new SlidingDrawerFragment();
		home.getSupportFragmentManager().beginTransaction().add(drawer, "drawer").commitNow();

		rate(drawer, R.id.layout_like);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

		rate(drawer, R.id.layout_dislike);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
	}

	/** In add-money mode an amount that is not a number, such as a lone decimal point, is refused. */
	@Test
	public void addMoneyAmountThatIsNotANumberIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new PayTmOneTapDialog.Builder().setAddMoney(true).setMinAmount(10).buildDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_one_tap_code)).setText(".");
		dialog.findViewById(R.id.text_apply).performClick();
		assertEquals("Please enter valid amount", ((TextView) dialog.findViewById(R.id.text_error)).getText().toString());
		assertTrue(dialog.isShowing());
	}
}
