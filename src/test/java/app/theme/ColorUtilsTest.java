package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme library's colour calls, as a themed view makes them. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {
	@Test
	public void blendsScalesAlphaAndResolvesWithFallback() {
		assertEquals(Color.argb(64, 0, 0, 255), ColorUtils.withAlpha(Color.argb(128, 0, 0, 255), 128));
		assertEquals(Color.rgb(128, 128, 128), ColorUtils.blendColors(Color.BLACK, Color.WHITE, 0.5f));
		assertTrue(ColorUtils.isLightColor(Color.WHITE));
		assertFalse(ColorUtils.isLightColor(Color.TRANSPARENT));
		assertEquals(Color.RED, ColorUtils.resolveColor(RuntimeEnvironment.getApplication(), 0, Color.RED));
	}
}
