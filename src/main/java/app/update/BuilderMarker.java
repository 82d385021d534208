/*
 * Empty class; AppUpdateComponentBuilder's constructor takes one, and AppUpdateSingleton passes
 * null.
 */
package app.update;

public final class BuilderMarker {}
