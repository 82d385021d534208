/*
 * Immutable pair of text and integer flags, tagged as a SpanMarker.
 */
package app.spans;

public final class SpanKey implements SpanMarker {
    public final String text;
    public final int flags;

    public SpanKey(String text, int flags) {
        this.text = text;
        this.flags = flags;
    }
}
