/*
 * Empty abstract class that declares no members, so it gives its subclasses no state or behavior.
 */
package com.app.async;

public abstract class AsyncTaskRunner {
}
