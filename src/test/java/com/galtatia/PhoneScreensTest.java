package com.galtatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the program's start on a phone of 360 by 740 dp: each tab is reached by a touch, and each control
 * that it shows has a size, lies on the screen (or in a list that scrolls to it) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// touches land where the views are drawn, with text measured as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void eachTabAndItsControlsTakeATouch() throws Exception {
		MainActivity home = Host.startSignedIn("9800000048");
		BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
		Menu menu = tabs.getMenu();
		List<String> faults = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			int tab = menu.getItem(i).getItemId();
			Host.tap(tabs.findViewById(tab));
			Host.idle(2);
			assertEquals(menu.getItem(i).getTitle().toString(), tab, tabs.getSelectedItemId());
			List<View> controls = new ArrayList<>();
			touchable(home.getWindow().getDecorView(), controls);
			for (View control : controls) {
				String fault = fault(control);
				if (fault != null) {
					faults.add(menu.getItem(i).getTitle() + " tab: " + name(control) + fault);
				}
			}
		}
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}

	/** What keeps a touch from the control, or null. */
	private static String fault(View control) {
		if (control.getWidth() == 0 || control.getHeight() == 0) {
			return " is 0 px";
		}
		Rect seen = new Rect();
		boolean whole = control.getGlobalVisibleRect(seen) && seen.width() == control.getWidth()
				&& seen.height() == control.getHeight();
		if (!whole) {
			// a list or scrolling page brings it on the screen; anything else is off the screen or cut
			return scrolls(control.getParent()) ? null : " is off the screen or cut: " + seen.toShortString() + " seen";
		}
		Object listeners = ReflectionHelpers.getField(control, "mListenerInfo");
		if (ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
			return null;
		}
		for (ViewParent parent = control.getParent(); parent instanceof View; parent = parent.getParent()) {
			if (parent instanceof RecyclerView) {
				// a finger's first touch stops a list that turns by itself (the home carousel)
				((RecyclerView) parent).stopScroll();
			}
		}
		boolean[] reached = {false};
		control.setOnTouchListener((view, event) -> reached[0] = true);
		Host.tap(control);
		control.setOnTouchListener(null);
		return reached[0] ? null : " at " + seen.toShortString() + " is covered: a touch at its centre goes elsewhere";
	}

	private static boolean scrolls(ViewParent parent) {
		for (; parent instanceof View; parent = parent.getParent()) {
			View view = (View) parent;
			if (view.canScrollVertically(1) || view.canScrollVertically(-1) || view.canScrollHorizontally(1)
					|| view.canScrollHorizontally(-1)) {
				return true;
			}
		}
		return false;
	}

	private static void touchable(View view, List<View> out) {
		if (!view.isShown()) {
			return;
		}
		if (view.hasOnClickListeners()) {
			out.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			touchable(((ViewGroup) view).getChildAt(i), out);
		}
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException madeInCode) {
			return view.getClass().getSimpleName();
		}
	}
}
