/*
 * Declares a method that injects an ActivityCoupon instance.
 */
package com.galtatia.activities;

public interface ActivityCoupon_GeneratedInjector {
  void injectActivityCoupon(ActivityCoupon unusedInput);
}
