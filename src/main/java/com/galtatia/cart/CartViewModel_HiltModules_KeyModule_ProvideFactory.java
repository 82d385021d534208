/*
 * Supplies the CartViewModel key string as a Provider. It shares a single factory instance, held
 * in a nested holder class that is only loaded on the first call to create.
 */
package com.galtatia.cart;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CartViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same shared factory, because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null key and otherwise returns the string from KeyModule unchanged.
    return Preconditions.checkNotNullFromProvides(CartViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final CartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
