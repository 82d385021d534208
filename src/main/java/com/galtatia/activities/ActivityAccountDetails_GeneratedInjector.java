/*
 * Hilt entry point, installed in the activity component, that declares the member-injection method
 * for ActivityAccountDetails.
 */
package com.galtatia.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActivityAccountDetails.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityAccountDetails_GeneratedInjector {
  void injectActivityAccountDetails(ActivityAccountDetails activityAccountDetails);
}
