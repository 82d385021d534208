/*
 * Factory functions for the cart's data layer, each marked @Singleton: a Room database stored as
 * "Cart.db", a local source built on that database's DAO, and a remote source built on a Retrofit
 * CartService.
 */
package com.galtatia.cart

import android.content.Context
import androidx.room.Room
import com.galtatia.cart.database.CartDatabase
import com.galtatia.cart.datasource.CartLocalSource
import com.galtatia.cart.datasource.CartRemoteSource
import com.galtatia.networkinterface.RetrofitGenerator
import javax.inject.Singleton

object CartHiltModule {
    @Singleton
    fun provideCartDataBase(context: Context): CartDatabase {
        // The application context is passed so the database does not keep a reference to a
        // shorter-lived context.
        return Room.databaseBuilder(context.applicationContext, CartDatabase::class.java, "Cart.db").build()
    }

    @Singleton
    fun provideCartLocalDataSource(database: CartDatabase): CartLocalSource {
        return CartLocalSource(database.cartDao())
    }

    @Singleton
    fun provideCartRemoteDataSource(context: Context): CartRemoteSource {
        return CartRemoteSource(RetrofitGenerator.create(CartService::class.java), context)
    }
}
