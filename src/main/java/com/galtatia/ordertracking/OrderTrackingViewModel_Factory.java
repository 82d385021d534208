/*
 * Dagger provider that creates a new OrderTrackingViewModel on each get() call, using the
 * repository supplied by repositoryProvider.
 */
package com.galtatia.ordertracking;

import javax.inject.Provider;

public final class OrderTrackingViewModel_Factory implements Provider<OrderTrackingViewModel> {
  private final Provider<OrderTrackingRepository> repositoryProvider;

  public OrderTrackingViewModel_Factory(Provider<OrderTrackingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderTrackingViewModel get() {
    // The repository is fetched every time, so sharing between view models depends on how
    // repositoryProvider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static OrderTrackingViewModel_Factory create(
      Provider<OrderTrackingRepository> repositoryProvider) {
    return new OrderTrackingViewModel_Factory(repositoryProvider);
  }

  public static OrderTrackingViewModel newInstance(OrderTrackingRepository repository) {
    return new OrderTrackingViewModel(repository);
  }
}
