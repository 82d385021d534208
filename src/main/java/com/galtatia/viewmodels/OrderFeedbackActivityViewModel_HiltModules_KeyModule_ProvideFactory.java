/*
 * Serves OrderFeedbackActivityViewModel's key string as a Provider, and create always returns the
 * one instance that InstanceHolder builds on first use.
 */
package com.galtatia.viewmodels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the key is null, and otherwise
    // passes the class name through unchanged.
    return Preconditions.checkNotNullFromProvides(OrderFeedbackActivityViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
