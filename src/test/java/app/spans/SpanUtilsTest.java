package app.spans;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The spans library's replaceSpan, as a text styler calls it twice on the same range. */
@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {
	@Test
	public void replacingDoesNotStackTheSameSpan() {
		SpannableString text = new SpannableString("Paneer wrap");
		SpanUtils.replaceSpan(text, new StyleSpan(1), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpanUtils.replaceSpan(text, new StyleSpan(1), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpanUtils.replaceSpan(text, new StyleSpan(1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		assertEquals(2, text.getSpans(0, 6, StyleSpan.class).length);
	}
}
