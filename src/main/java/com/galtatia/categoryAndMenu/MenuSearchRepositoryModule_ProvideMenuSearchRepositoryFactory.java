/*
 * Provider that builds a MenuSearchRepository for injection. Each get() asks contextProvider for a
 * Context and passes it to the module's provide method through the static helper. This class keeps
 * no cache, so every get() call makes a new repository.
 */
package com.galtatia.categoryAndMenu;

import android.content.Context;

import com.galtatia.categoryAndMenu.search.MenuSearchRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MenuSearchRepositoryModule_ProvideMenuSearchRepositoryFactory implements Provider {
   private final Provider<Context> contextProvider;

   public MenuSearchRepositoryModule_ProvideMenuSearchRepositoryFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public MenuSearchRepository get() {
      // The Context is fetched on each call, not stored when the factory is built.
      return provideMenuSearchRepository(this.contextProvider.get());
   }

   /**
    * Static creation entry point that wraps the given Context provider.
    */
   public static MenuSearchRepositoryModule_ProvideMenuSearchRepositoryFactory create(Provider<Context> provider) {
      return new MenuSearchRepositoryModule_ProvideMenuSearchRepositoryFactory(provider);
   }

   public static MenuSearchRepository provideMenuSearchRepository(Context context) {
      // The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
      return Preconditions.checkNotNullFromProvides(MenuSearchRepositoryModule.INSTANCE.provideMenuSearchRepository(context));
   }
}
