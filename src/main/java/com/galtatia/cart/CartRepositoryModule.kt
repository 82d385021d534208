/*
 * Builds a CartRepository from the remote and local cart sources and a context; it is marked
 * @Singleton so one scope can share it.
 */
package com.galtatia.cart

import android.content.Context
import com.galtatia.cart.datasource.CartLocalSource
import com.galtatia.cart.datasource.CartRemoteSource
import javax.inject.Singleton

object CartRepositoryModule {
    @Singleton
    fun provideCartRepository(remoteCartDataSource: CartRemoteSource, localCartDataSource: CartLocalSource, context: Context): CartRepository {
        return CartRepository(remoteCartDataSource, localCartDataSource, context)
    }
}
