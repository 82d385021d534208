/*
 * Empty abstract base class with no members, fields or behavior.
 */
package com.galtatia.location;

public abstract class LocationContextBase {}
