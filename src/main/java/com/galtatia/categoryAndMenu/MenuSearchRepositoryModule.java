/*
 * Supplies a MenuSearchRepository built from a Context, held as a single shared module instance,
 * INSTANCE. The method is marked @Singleton for scoping.
 */
package com.galtatia.categoryAndMenu;

import android.content.Context;

import com.galtatia.categoryAndMenu.search.MenuSearchRepository;

import javax.inject.Singleton;

public final class MenuSearchRepositoryModule {
   public static final MenuSearchRepositoryModule INSTANCE = new MenuSearchRepositoryModule();

   private MenuSearchRepositoryModule() {
   }

   @Singleton
   public final MenuSearchRepository provideMenuSearchRepository(Context context) {
      return new MenuSearchRepository(context);
   }
}
