/*
 * Provider that builds an AddressRepository from a Context by delegating to the AddressModule
 * singleton's provideAddressRepository. Each get pulls a Context from its provider again, and the
 * static helper passes the module's result through Dagger's checkNotNullFromProvides, which throws
 * NullPointerException if the module returned null.
 */
package com.galtatia.location;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressModule_ProvideAddressRepositoryFactory implements Provider<AddressRepository> {
  private final Provider<Context> contextProvider;

  public AddressModule_ProvideAddressRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressRepository get() {
    return provideAddressRepository(contextProvider.get());
  }

  public static AddressModule_ProvideAddressRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new AddressModule_ProvideAddressRepositoryFactory(contextProvider);
  }

  public static AddressRepository provideAddressRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.provideAddressRepository(context));
  }
}
