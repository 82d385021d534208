package com.galtatia.location;

import androidx.lifecycle.ViewModel;

/**
 * Aggregates Hilt information for the AddressViewModel.
 */
public final class AddressViewModel_HiltModules {
  private AddressViewModel_HiltModules() {}

  /**
   * Module to provide the fully qualified name of view model.
   */
  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      // Must equal AddressViewModel's fully qualified name. Moving or renaming the class requires
      // changing this string.
      return "com.galtatia.location.AddressViewModel";
    }
  }

  /**
   * Module to provide ViewModel bindings.
   */
  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(AddressViewModel vm);
  }
}
