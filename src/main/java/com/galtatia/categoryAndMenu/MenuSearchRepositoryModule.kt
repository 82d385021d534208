/*
 * Tells Hilt how to build MenuSearchRepository, so all injection points in the singleton component
 * share one instance.
 */
package com.galtatia.categoryAndMenu

import android.content.Context

import com.galtatia.categoryAndMenu.search.MenuSearchRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MenuSearchRepositoryModule {

    @Provides
    @Singleton
    fun provideMenuSearchRepository(@ApplicationContext context: Context): MenuSearchRepository {
        // It is handed the application context, which lives as long as this singleton does.
        return MenuSearchRepository(context)
    }
}
