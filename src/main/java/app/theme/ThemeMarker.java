/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.theme;

public interface ThemeMarker {
}
