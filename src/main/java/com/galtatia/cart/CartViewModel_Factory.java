/*
 * Creates a CartViewModel from a CartRepository and an Application, each taken from its own
 * provider. The constructor and create only store the providers. newInstance is where the view
 * model is actually built, and it lets the two values be passed in directly.
 */
package com.galtatia.cart;

import android.app.Application;

import javax.inject.Provider;

public final class CartViewModel_Factory implements Provider<CartViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public CartViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CartViewModel get() {
    // The providers are read on each call, so each get() returns a new CartViewModel.
    return newInstance(cartRepositoryProvider.get(), applicationProvider.get());
  }

  public static CartViewModel_Factory create(Provider<CartRepository> cartRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new CartViewModel_Factory(cartRepositoryProvider, applicationProvider);
  }

  /**
   * Unlike the module factories, this applies no null check to the result.
   */
  public static CartViewModel newInstance(CartRepository cartRepository, Application application) {
    return new CartViewModel(cartRepository, application);
  }
}
