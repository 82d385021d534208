/*
 * Declares one method, injectPickLocationActivity, taking a PickLocationActivity instance.
 */
package com.galtatia.activities;

public interface PickLocationActivity_GeneratedInjector {
  void injectPickLocationActivity(PickLocationActivity pickLocationActivity);
}
