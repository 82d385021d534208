/*
 * Holds the two pieces Hilt uses to register OrderDetailsViewModel: a binding of the view model as
 * a ViewModel, and the string key it is stored under.
 */
package com.galtatia.ordertracking;

import androidx.lifecycle.ViewModel;

public final class OrderDetailsViewModel_HiltModules {
  private OrderDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OrderDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.galtatia.ordertracking.OrderDetailsViewModel";
    }
  }
}
