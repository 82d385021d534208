/*
 * Groups two holders for CartViewModel: an abstract bind from CartViewModel to ViewModel, and a
 * key holder.
 */
package com.galtatia.cart;

import androidx.lifecycle.ViewModel;

public final class CartViewModel_HiltModules {
  private CartViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CartViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

        // Returns CartViewModel's fully qualified class name as a plain string.
        return "com.galtatia.cart.CartViewModel";
    }
  }
}
