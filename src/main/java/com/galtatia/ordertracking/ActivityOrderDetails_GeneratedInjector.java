/*
 * Entry point the activity component implements to inject ActivityOrderDetails fields.
 */
package com.galtatia.ordertracking;

public interface ActivityOrderDetails_GeneratedInjector {
  void injectActivityOrderDetails(ActivityOrderDetails activityOrderDetails);
}
