/*
 * Entry point the activity component implements to inject TrackOrderActivity fields.
 */
package com.galtatia.ordertracking;

public interface TrackOrderActivity_GeneratedInjector {
  void injectTrackOrderActivity(TrackOrderActivity trackOrderActivity);
}
