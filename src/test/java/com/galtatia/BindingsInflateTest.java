package com.galtatia;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galtatia.activities.ActivityAccountDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates every layout through its binding class (static inflate(LayoutInflater)) in a screen with the
 * app's theme, so each binding finds the views, ids, view types and root type that it looks up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindingsInflateTest {
	@Test
	public void everyBindingInflatesItsLayout() throws Exception {
		Host.backend();
		Host.startProviders();
		// A small screen of the app: its theme, and the Hilt view-model factory that fragments in the layouts use.
		LayoutInflater inflater = Robolectric.buildActivity(ActivityAccountDetails.class).setup().get().getLayoutInflater();
		List<String> failed = new ArrayList<>();
		String[] files = new File("src/main/java/com/galtatia/databinding").list();
		Arrays.sort(files);
		int count = 0;
		for (String file : files) {
			if (!file.endsWith("Binding.java")) {
				continue;
			}
			count++;
			String name = file.substring(0, file.length() - 5);
			try {
				Class<?> type = Class.forName("com.galtatia.databinding." + name);
				Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
				if (binding instanceof ViewDataBinding) {
					// Data binding leaves a view that the layout lacks null instead of failing.
					for (Field field : type.getFields()) {
						if (View.class.isAssignableFrom(field.getType()) && field.get(binding) == null) {
							throw new IllegalStateException("no view for " + field.getName());
						}
					}
					((ViewDataBinding) binding).executePendingBindings();
				}
			} catch (Throwable e) {
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failed.add(name + ": " + cause);
			}
		}
		assertTrue(failed.size() + " of " + count + " bindings failed:\n" + String.join("\n", failed), failed.isEmpty());
	}
}
