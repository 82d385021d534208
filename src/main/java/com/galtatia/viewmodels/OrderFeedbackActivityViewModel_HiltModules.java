/*
 * Holds the Hilt key and binding declarations for OrderFeedbackActivityViewModel: KeyModule
 * returns its fully qualified class name as the key, and BindsModule binds the class as a
 * ViewModel.
 */
package com.galtatia.viewmodels;

import androidx.lifecycle.ViewModel;

public final class OrderFeedbackActivityViewModel_HiltModules {
  private OrderFeedbackActivityViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.galtatia.viewmodels.OrderFeedbackActivityViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OrderFeedbackActivityViewModel viewModel);
  }
}
