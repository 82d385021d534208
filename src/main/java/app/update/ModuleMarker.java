/*
 * Empty class; AppUpdateOptionsImpl's constructor accepts one without storing it.
 */
package app.update;

public final class ModuleMarker {}
