/*
 * Provider that builds MenuSearchFragmentViewModel objects. Each get() takes a repository from
 * repositoryProvider and passes it to the constructor, so each call yields a new ViewModel.
 */
package com.galtatia.categoryAndMenu.search;

import javax.inject.Provider;

public final class MenuSearchFragmentViewModel_Factory implements Provider {
   private final Provider<MenuSearchRepository> repositoryProvider;

   public MenuSearchFragmentViewModel_Factory(Provider<MenuSearchRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public MenuSearchFragmentViewModel get() {
      // The repository is fetched per call, so its scoping is decided by the provider, not here.
      return newInstance(this.repositoryProvider.get());
   }

   /**
    * Static creation entry point that wraps the given repository provider.
    */
   public static MenuSearchFragmentViewModel_Factory create(Provider<MenuSearchRepository> provider) {
      return new MenuSearchFragmentViewModel_Factory(provider);
   }

   public static MenuSearchFragmentViewModel newInstance(MenuSearchRepository repository) {
      return new MenuSearchFragmentViewModel(repository);
   }
}
