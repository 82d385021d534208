/*
 * Builds the cart's shared data objects: a Room database stored in a file named Cart.db, a local
 * source over that database's cart DAO, and a remote source over a Retrofit CartService plus a
 * context. Callers reach the methods through the single INSTANCE, since the constructor is
 * private. The local source is built from the database the first method returns. Each method
 * rejects a null argument before using it.
 */
package com.galtatia.cart;

import android.content.Context;

import androidx.room.Room;

import com.galtatia.cart.database.CartDatabase;
import com.galtatia.cart.datasource.CartLocalSource;
import com.galtatia.cart.datasource.CartRemoteSource;
import com.galtatia.networkinterface.RetrofitGenerator;

import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

public final class CartHiltModule {
  public static final CartHiltModule INSTANCE = new CartHiltModule();

  private CartHiltModule() {
  }

  @Singleton
  public final CartDatabase provideCartDataBase(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // The builder is given the application context rather than the passed context, and its result
    // is checked for null before it is returned.
    CartDatabase database = (CartDatabase)Room.databaseBuilder(context.getApplicationContext(), CartDatabase.class, "Cart.db").build();
    Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(\n       …art.db\"\n        ).build()");
    return database;
  }

  @Singleton
  public final CartLocalSource provideCartLocalDataSource(CartDatabase database) {
    Intrinsics.checkNotNullParameter(database, "database");
    return new CartLocalSource(database.cartDao());
  }

  @Singleton
  public final CartRemoteSource provideCartRemoteDataSource(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // RetrofitGenerator.create returns an Object here, so it is checked for null before the cast
    // to CartService.
    Object created = RetrofitGenerator.create(CartService.class);
    Intrinsics.checkNotNullExpressionValue(created, "create(CartService::class.java)");
    CartService service = (CartService)created;
    return new CartRemoteSource(service, context);
  }
}
