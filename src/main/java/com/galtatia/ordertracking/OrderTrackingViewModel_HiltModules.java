/*
 * Holds Hilt's two registrations for OrderTrackingViewModel: binding the view model as a
 * ViewModel, and the string key under which it is stored.
 */
package com.galtatia.ordertracking;

import androidx.lifecycle.ViewModel;

public final class OrderTrackingViewModel_HiltModules {
  private OrderTrackingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OrderTrackingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.galtatia.ordertracking.OrderTrackingViewModel";
    }
  }
}
