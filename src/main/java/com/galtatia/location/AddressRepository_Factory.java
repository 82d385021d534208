/*
 * Provider that builds a new AddressRepository on each get by passing the current Context and
 * AddressService from its two providers to the constructor.
 */
package com.galtatia.location;

import android.content.Context;

import javax.inject.Provider;

public final class AddressRepository_Factory implements Provider<AddressRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AddressService> serviceProvider;

  public AddressRepository_Factory(Provider<Context> contextProvider,
      Provider<AddressService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AddressRepository get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static AddressRepository_Factory create(Provider<Context> contextProvider,
      Provider<AddressService> serviceProvider) {
    return new AddressRepository_Factory(contextProvider, serviceProvider);
  }

  /**
   * Static path usable without a Provider; it calls the constructor directly, with the two
   * arguments in the same order as in get.
   */
  public static AddressRepository newInstance(Context context, AddressService service) {
    return new AddressRepository(context, service);
  }
}
