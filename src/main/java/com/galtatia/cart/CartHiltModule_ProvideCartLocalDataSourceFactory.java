/*
 * Supplies a CartLocalSource by taking a CartDatabase from its provider and passing it to
 * CartHiltModule.INSTANCE. The static helper makes a null result fail at once, so callers can rely
 * on getting a real source.
 */
package com.galtatia.cart;

import com.galtatia.cart.database.CartDatabase;
import com.galtatia.cart.datasource.CartLocalSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CartHiltModule_ProvideCartLocalDataSourceFactory implements Provider<CartLocalSource> {
  private final Provider<CartDatabase> databaseProvider;

  public CartHiltModule_ProvideCartLocalDataSourceFactory(
      Provider<CartDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CartLocalSource get() {
    // The database provider is read on every get(), so each call builds a new local source over
    // whatever database that provider returns.
    return provideCartLocalDataSource(databaseProvider.get());
  }

  public static CartHiltModule_ProvideCartLocalDataSourceFactory create(
      Provider<CartDatabase> databaseProvider) {
    return new CartHiltModule_ProvideCartLocalDataSourceFactory(databaseProvider);
  }

  public static CartLocalSource provideCartLocalDataSource(CartDatabase database) {
    return Preconditions.checkNotNullFromProvides(CartHiltModule.INSTANCE.provideCartLocalDataSource(database));
  }
}
