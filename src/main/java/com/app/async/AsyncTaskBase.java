/*
 * Empty abstract base class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.app.async;

public abstract class AsyncTaskBase {
}
