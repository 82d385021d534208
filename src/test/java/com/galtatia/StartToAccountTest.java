package com.galtatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.navigation.fragment.NavHostFragment;

import com.galtatia.activities.ActivityEatclubCredit;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.PersonalInfoActivity;
import com.galtatia.activities.ShareReferralCodeActivity;
import com.galtatia.payment.accounts.LinkedPaymentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The account tab from the program's start: a touch on each of its rows reaches the row and opens its screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// touches land where the views are drawn, with text measured as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToAccountTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void customerTapsEachRowOfTheAccountTab() throws Exception {
		MainActivity home = Host.startSignedIn("9800000032");
		Host.tap(home.findViewById(R.id.bottom_navigation).findViewById(R.id.nav_graph_account));
		Host.idle(2);
		NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_content);
		Object[][] rows = {{R.id.button_edit, PersonalInfoActivity.class}, {R.id.button_credits, ActivityEatclubCredit.class},
				{R.id.button_help_support, R.id.helpSupportFragment}, {R.id.button_profile, R.id.profileFragment},
				{R.id.button_refer_n_earn, ShareReferralCodeActivity.class}, {R.id.button_saved_payments, LinkedPaymentsActivity.class}};
		for (Object[] row : rows) {
			while (shadowOf(home).getNextStartedActivity() != null) {
				// screens started before this touch
			}
			Host.tap(home.findViewById((Integer) row[0]));
			Host.idle(1);
			if (row[1] instanceof Class) {
				assertEquals(((Class<?>) row[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			} else {
				assertEquals(row[1], tab.getNavController().getCurrentDestination().getId());
				home.getOnBackPressedDispatcher().onBackPressed();
				Host.idle(1);
			}
		}
	}
}
