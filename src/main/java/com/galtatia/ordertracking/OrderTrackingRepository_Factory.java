/*
 * Provider that builds OrderTrackingRepository directly through its constructor. It takes the
 * Context and the OrderTrackingService from two separate providers on each get().
 */
package com.galtatia.ordertracking;

import android.content.Context;

import javax.inject.Provider;

public final class OrderTrackingRepository_Factory implements Provider<OrderTrackingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<OrderTrackingService> serviceProvider;

  public OrderTrackingRepository_Factory(Provider<Context> contextProvider,
      Provider<OrderTrackingService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OrderTrackingRepository get() {
    // Both providers are queried on every call and a new repository is constructed each time.
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static OrderTrackingRepository_Factory create(Provider<Context> contextProvider,
      Provider<OrderTrackingService> serviceProvider) {
    return new OrderTrackingRepository_Factory(contextProvider, serviceProvider);
  }

  public static OrderTrackingRepository newInstance(Context context,
      OrderTrackingService service) {
    // Unlike OrderTrackingModule, the service is passed in here instead of being created through
    // RetrofitUtil.
    return new OrderTrackingRepository(context, service);
  }
}
