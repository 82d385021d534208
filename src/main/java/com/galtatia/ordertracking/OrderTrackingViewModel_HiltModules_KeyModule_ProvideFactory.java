package com.galtatia.ordertracking;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the OrderTrackingViewModel key string from the KeyModule through one shared, lazily
 * created factory instance.
 */
public final class OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is first loaded here, so the JVM creates INSTANCE once and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(OrderTrackingViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
