/*
 * Supplies a CartRemoteSource by taking a Context from its provider and passing it to
 * CartHiltModule.INSTANCE, which builds the Retrofit service. The static helper rejects a null
 * result.
 */
package com.galtatia.cart;

import android.content.Context;

import com.galtatia.cart.datasource.CartRemoteSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CartHiltModule_ProvideCartRemoteDataSourceFactory implements Provider<CartRemoteSource> {
  private final Provider<Context> contextProvider;

  public CartHiltModule_ProvideCartRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CartRemoteSource get() {
    // A fresh Context is pulled and a new remote source with its own service instance is created
    // on each get().
    return provideCartRemoteDataSource(contextProvider.get());
  }

  public static CartHiltModule_ProvideCartRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new CartHiltModule_ProvideCartRemoteDataSourceFactory(contextProvider);
  }

  public static CartRemoteSource provideCartRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(CartHiltModule.INSTANCE.provideCartRemoteDataSource(context));
  }
}
