/*
 * Binding declarations for MenuSearchFragmentViewModel. BindsModule exposes it as a ViewModel, and
 * KeyModule supplies the string key under which it is registered. Both inner types and the holder
 * have private constructors and are never instantiated.
 */
package com.galtatia.categoryAndMenu.search;

import androidx.lifecycle.ViewModel;

public final class MenuSearchFragmentViewModel_HiltModules {
   private MenuSearchFragmentViewModel_HiltModules() {
   }

   public abstract static class BindsModule {
      private BindsModule() {
      }

      public abstract ViewModel binds(MenuSearchFragmentViewModel viewModel);
   }

   public static final class KeyModule {
      private KeyModule() {
      }

      public static String provide() {
         // The key must equal the fully qualified name of MenuSearchFragmentViewModel in this
         // package, or the binding and its key would not match.
         return "com.galtatia.categoryAndMenu.search.MenuSearchFragmentViewModel";
      }
   }
}
