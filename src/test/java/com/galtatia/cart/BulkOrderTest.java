package com.galtatia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtatia.Host;
import com.galtatia.R;
import com.galtatia.activities.BulkOrderActivity;
import com.galtatia.activities.BulkOrderFormActivity;
import com.galtatia.home.HomeExtrasTest;
import com.galtatia.util.SessionUtil;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The bulk order form, opened from the bulk page by a touch: each field is checked in turn, and a complete form is sent to the back end. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BulkOrderTest {
	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
		// the device's token, as the splash screen gets it
		SessionUtil.getNewAuthToken(RuntimeEnvironment.getApplication());
	}

	static void type(BulkOrderFormActivity form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	static CharSequence error(BulkOrderFormActivity form, int id) {
		return ((TextInputLayout) form.findViewById(id)).getError();
	}

	/** Every text a view tree shows, joined. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	static BulkOrderActivity bulkPage(String phone) throws Exception {
		SignIn.customer(RuntimeEnvironment.getApplication(), phone);
		return Host.run(new Intent(RuntimeEnvironment.getApplication(), BulkOrderActivity.class));
	}

	/** A touch on "Fill the form" opens the form (the click runs with the next frame, as on a device). */
	static BulkOrderFormActivity openForm(BulkOrderActivity bulk) throws Exception {
		Host.tap(bulk.findViewById(R.id.button_fill_form));
		Host.idle(1);
		return Host.run(HomeExtrasTest.started(bulk, BulkOrderFormActivity.class));
	}

	@Test
	public void formIsCheckedThenSent() throws Exception {
		BulkOrderFormActivity form = openForm(bulkPage("9800000611"));
		type(form, R.id.edit_name, "Asha");
		type(form, R.id.edit_email, "asha@");
		form.findViewById(R.id.button_submit).performClick();
		assertNull(error(form, R.id.layout_edit_name));
		assertEquals(form.getString(R.string.msg_warning_email_id), error(form, R.id.layout_edit_email).toString());

		type(form, R.id.edit_email, "asha@example.com");
		type(form, R.id.edit_mobile, "9876543210");
		type(form, R.id.edit_date, "31/12/2099");
		type(form, R.id.edit_count, "40");
		type(form, R.id.edit_venue, "Koramangala, Bengaluru");
		form.findViewById(R.id.button_submit).performClick();
		assertNull(error(form, R.id.layout_edit_email));
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(100);
			Host.idle(1);
		}
		String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("We have your request"));
		// the dialog's title takes the font its caller names ("Regular"), not the system's
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
		assertNotEquals(new TextView(title.getContext()).getTypeface(), title.getTypeface());
	}

	/** The form's up arrow closes it as its back does, and the bulk page that opened it stays. */
	@Test
	public void upArrowClosesTheForm() throws Exception {
		BulkOrderActivity bulk = bulkPage("9800000612");
		BulkOrderFormActivity form = openForm(bulk);
		ViewGroup toolbar = form.findViewById(R.id.toolBar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) Host.tap(toolbar.getChildAt(i));
		}
		assertTrue(form.isFinishing());
		assertFalse(bulk.isFinishing());
	}
}
