/*
 * Supplies a CartRepository by taking a remote source, a local source and a Context from three
 * providers and passing them to CartRepositoryModule.INSTANCE. The create method and the
 * constructor both only store the providers, so nothing is built until get() is called. The static
 * helper rejects a null repository.
 */
package com.galtatia.cart;

import android.content.Context;

import com.galtatia.cart.datasource.CartLocalSource;
import com.galtatia.cart.datasource.CartRemoteSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CartRepositoryModule_ProvideCartRepositoryFactory implements Provider<CartRepository> {
  private final Provider<CartRemoteSource> remoteCartDataSourceProvider;

  private final Provider<CartLocalSource> localCartDataSourceProvider;

  private final Provider<Context> contextProvider;

  public CartRepositoryModule_ProvideCartRepositoryFactory(
      Provider<CartRemoteSource> remoteCartDataSourceProvider,
      Provider<CartLocalSource> localCartDataSourceProvider, Provider<Context> contextProvider) {
    this.remoteCartDataSourceProvider = remoteCartDataSourceProvider;
    this.localCartDataSourceProvider = localCartDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CartRepository get() {
    // The three providers are read in order on each call (remote, local, then context), and each
    // call builds a new repository.
    return provideCartRepository(remoteCartDataSourceProvider.get(), localCartDataSourceProvider.get(), contextProvider.get());
  }

  public static CartRepositoryModule_ProvideCartRepositoryFactory create(
      Provider<CartRemoteSource> remoteCartDataSourceProvider,
      Provider<CartLocalSource> localCartDataSourceProvider, Provider<Context> contextProvider) {
    // Has the same effect as calling the constructor, and is kept as a static entry point
    // alongside the other factories.
    return new CartRepositoryModule_ProvideCartRepositoryFactory(remoteCartDataSourceProvider, localCartDataSourceProvider, contextProvider);
  }

  public static CartRepository provideCartRepository(CartRemoteSource remoteCartDataSource,
      CartLocalSource localCartDataSource, Context context) {
    // Delegates to the module and then fails fast if the module returns null.
    return Preconditions.checkNotNullFromProvides(CartRepositoryModule.INSTANCE.provideCartRepository(remoteCartDataSource, localCartDataSource, context));
  }
}
