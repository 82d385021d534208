/*
 * Provider that asks contextProvider for a Context and passes it to OrderTrackingModule.INSTANCE,
 * which builds the repository. The static method lets callers build a repository without creating
 * a factory object.
 */
package com.galtatia.ordertracking;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OrderTrackingModule_ProvideOrderTrackingRepositoryFactory implements Provider<OrderTrackingRepository> {
  private final Provider<Context> contextProvider;

  public OrderTrackingModule_ProvideOrderTrackingRepositoryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderTrackingRepository get() {
    // A fresh Context is requested from contextProvider on each get() before the module method
    // runs.
    return provideOrderTrackingRepository(contextProvider.get());
  }

  public static OrderTrackingModule_ProvideOrderTrackingRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new OrderTrackingModule_ProvideOrderTrackingRepositoryFactory(contextProvider);
  }

  public static OrderTrackingRepository provideOrderTrackingRepository(Context context) {
    // A null result from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(OrderTrackingModule.INSTANCE.provideOrderTrackingRepository(context));
  }
}
