/*
 * Supplies the cart database on request by taking a Context from its provider and handing it to
 * CartHiltModule.INSTANCE. The static helper turns a null result into an error instead of
 * returning it.
 */
package com.galtatia.cart;

import android.content.Context;

import com.galtatia.cart.database.CartDatabase;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CartHiltModule_ProvideCartDataBaseFactory implements Provider<CartDatabase> {
  private final Provider<Context> contextProvider;

  public CartHiltModule_ProvideCartDataBaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CartDatabase get() {
    // Each get() builds a new database through the module, because nothing is cached in this
    // class.
    return provideCartDataBase(contextProvider.get());
  }

  public static CartHiltModule_ProvideCartDataBaseFactory create(
      Provider<Context> contextProvider) {
    return new CartHiltModule_ProvideCartDataBaseFactory(contextProvider);
  }

  public static CartDatabase provideCartDataBase(Context context) {
    return Preconditions.checkNotNullFromProvides(CartHiltModule.INSTANCE.provideCartDataBase(context));
  }
}
