/*
 * Provider that builds an AddressViewModel from four dependencies: the Application and the
 * address, location and catalog repositories. create only stores the four providers, and nothing
 * is resolved until get, which asks each provider once, in constructor order, and hands the
 * results to newInstance.
 */
package com.galtatia.location;

import android.app.Application;

import javax.inject.Provider;

public final class AddressViewModel_Factory implements Provider<AddressViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public AddressViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public AddressViewModel get() {
    // Each get resolves all four providers again and returns a new view model, so any reuse of an
    // instance is up to whatever calls this factory.
    return newInstance(applicationProvider.get(), addressRepositoryProvider.get(), locationRepositoryProvider.get(), catalogRepositoryProvider.get());
  }

  public static AddressViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new AddressViewModel_Factory(applicationProvider, addressRepositoryProvider, locationRepositoryProvider, catalogRepositoryProvider);
  }

  /**
   * Argument order must match the AddressViewModel constructor: application first, then the
   * address, location and catalog repositories.
   */
  public static AddressViewModel newInstance(Application application,
      AddressRepository addressRepository, LocationRepository locationRepository,
      CatalogRepository catalogRepository) {
    return new AddressViewModel(application, addressRepository, locationRepository, catalogRepository);
  }
}
