/*
 * Holds a binding of AccountsViewModel as a ViewModel and a key provider that returns the class's
 * fully qualified name.
 */
package com.galtatia.viewmodels;

import androidx.lifecycle.ViewModel;

public final class AccountsViewModel_HiltModules {
  private AccountsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AccountsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.galtatia.viewmodels.AccountsViewModel";
    }
  }
}
