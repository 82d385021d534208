/*
 * Empty class taken by AppUpdateComponent's constructor; the builder passes null for it.
 */
package app.update;

public final class ComponentModuleMarker {}
