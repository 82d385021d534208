/*
 * Empty marker interface with no members; SpanKey implements it.
 */
package app.spans;

public interface SpanMarker {
}
