package com.galtatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.fragments.SlidingDrawerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The rate-us dialogs, opened from the drawer's rate-us row as the drawer opens them. */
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
}
