/*
 * Entry point the activity component implements to inject ActivityOrderFeedback fields.
 */
package com.galtatia.ordertracking;

public interface ActivityOrderFeedback_GeneratedInjector {
  void injectActivityOrderFeedback(ActivityOrderFeedback activityOrderFeedback);
}
