/*
 * Sets a span on a Spannable after removing any span of the same class that already covers exactly
 * the same start, end and flags, so repeated calls leave a single span there.
 */
package app.spans;

import android.text.Spannable;

public final class SpanUtils {
    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }
}
