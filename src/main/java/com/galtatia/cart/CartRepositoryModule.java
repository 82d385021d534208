/*
 * Builds a CartRepository from a remote source, a local source and a context, after checking that
 * each of them is non-null. The single INSTANCE is the only way to reach the method, because the
 * constructor is private.
 */
package com.galtatia.cart;

import android.content.Context;

import com.galtatia.cart.datasource.CartLocalSource;
import com.galtatia.cart.datasource.CartRemoteSource;

import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

public final class CartRepositoryModule {
  public static final CartRepositoryModule INSTANCE = new CartRepositoryModule();

  private CartRepositoryModule() {
  }

  @Singleton
  public final CartRepository provideCartRepository(CartRemoteSource remoteCartDataSource, CartLocalSource localCartDataSource, Context context) {
    Intrinsics.checkNotNullParameter(remoteCartDataSource, "remoteCartDataSource");
    Intrinsics.checkNotNullParameter(localCartDataSource, "localCartDataSource");
    Intrinsics.checkNotNullParameter(context, "context");
    // The argument order here is remote, local, then context, and it must match the repository's
    // constructor.
    return new CartRepository(remoteCartDataSource, localCartDataSource, context);
  }
}
