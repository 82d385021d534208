package com.galtatia.location;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for AddressActivity that performs the Hilt injection.
 */
public abstract class Hilt_AddressActivity extends ProjectActivity implements GeneratedComponentManager {
  /**
   * This is the component manager for this activity.
   */
  private volatile ActivityComponentManager componentManager;
  /**
   * This is a lock for the component manager.
   */
  private final Object componentManagerLock = new Object();
  /**
   * Flag for whether or not this activity was already injected.
   */
  private boolean injected = false;

  /**
   * Creates default constructor and initializes hilt injection.
   */
  Hilt_AddressActivity() {
    super();
    // Registering here, in the constructor, makes injection run as soon as the activity has a
    // context.
    _initHiltInternal();
  }

  /**
   * Adds a listener that injects the activity once a context is available.
   */
  private void _initHiltInternal () {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Inject if this activity hasn't been injected yet.
        inject();
      }
    });
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt-bound view models such as AddressViewModel get their
    // injected dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the activity
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting so repeated context callbacks inject only once. The cast assumes this
      // instance is an AddressActivity.
      injected = true;
      ((AddressActivity_GeneratedInjector) generatedComponent())
          .injectAddressActivity(UnsafeCasts.<AddressActivity>unsafeCast(this));
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field lets later reads skip the lock, and the second
    // check stops two threads from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
