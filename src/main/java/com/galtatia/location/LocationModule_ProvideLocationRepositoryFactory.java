/*
 * Provider that builds a LocationRepository from a Context by delegating to the LocationModule
 * singleton's provideLocationRepository. Each get pulls a Context from its provider again, and the
 * static helper passes the module's result through Dagger's checkNotNullFromProvides, which throws
 * NullPointerException if the module returned null.
 */
package com.galtatia.location;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationRepositoryFactory implements Provider<LocationRepository> {
  private final Provider<Context> contextProvider;

  public LocationModule_ProvideLocationRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationRepository get() {
    return provideLocationRepository(contextProvider.get());
  }

  public static LocationModule_ProvideLocationRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new LocationModule_ProvideLocationRepositoryFactory(contextProvider);
  }

  public static LocationRepository provideLocationRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationRepository(context));
  }
}
