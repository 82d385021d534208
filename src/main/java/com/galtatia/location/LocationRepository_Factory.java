/*
 * Provider that builds a new LocationRepository on each get by passing the current Context and
 * LocationService from its two providers to the constructor.
 */
package com.galtatia.location;

import android.content.Context;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Provider<LocationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationService> serviceProvider;

  public LocationRepository_Factory(Provider<Context> contextProvider,
      Provider<LocationService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LocationRepository get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static LocationRepository_Factory create(Provider<Context> contextProvider,
      Provider<LocationService> serviceProvider) {
    return new LocationRepository_Factory(contextProvider, serviceProvider);
  }

  /**
   * Static path usable without a Provider; it calls the constructor directly, with the two
   * arguments in the same order as in get.
   */
  public static LocationRepository newInstance(Context context, LocationService service) {
    return new LocationRepository(context, service);
  }
}
