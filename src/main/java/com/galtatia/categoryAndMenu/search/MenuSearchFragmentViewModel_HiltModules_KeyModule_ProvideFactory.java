/*
 * Stateless provider of the ViewModel key string from KeyModule.provide(). create() hands out one
 * shared instance held in InstanceHolder, which the JVM builds only when that holder class is
 * first used.
 */
package com.galtatia.categoryAndMenu.search;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
   @Override
   public String get() {
      // Delegates to the static method, so instance and static callers get the same checked value.
      return provide();
   }

   public static MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
      return MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
   }

   public static String provide() {
      // The module's result is null-checked before it is returned.
      return Preconditions.checkNotNullFromProvides(MenuSearchFragmentViewModel_HiltModules.KeyModule.provide());
   }

   public static final class InstanceHolder {
      private static final MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

      private InstanceHolder() {
      }

      public static MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
         return INSTANCE;
      }
   }
}
