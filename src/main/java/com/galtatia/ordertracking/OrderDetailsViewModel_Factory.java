/*
 * Dagger provider that creates a new OrderDetailsViewModel on each get() call, passing it the
 * repository supplied by repositoryProvider.
 */
package com.galtatia.ordertracking;

import javax.inject.Provider;

public final class OrderDetailsViewModel_Factory implements Provider<OrderDetailsViewModel> {
  private final Provider<OrderTrackingRepository> repositoryProvider;

  public OrderDetailsViewModel_Factory(Provider<OrderTrackingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderDetailsViewModel get() {
    // The repository is fetched on every call, so whether view models share it depends on how
    // repositoryProvider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static OrderDetailsViewModel_Factory create(
      Provider<OrderTrackingRepository> repositoryProvider) {
    return new OrderDetailsViewModel_Factory(repositoryProvider);
  }

  public static OrderDetailsViewModel newInstance(OrderTrackingRepository repository) {
    return new OrderDetailsViewModel(repository);
  }
}
