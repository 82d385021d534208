package com.galtatia.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of CartActivity. Its fields are injected once, when the context becomes
 * available during super.onCreate(), so they can be read after that call.
 */
public abstract class Hilt_CartActivity extends ProjectActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_CartActivity() {
    // The listener is registered in the constructor because it has to be in place before onCreate
    // dispatches context availability.
    _initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  public void inject() {
    // A repeated call does nothing, so the fields are set at most once per activity instance.
    if (!injected) {
      // The flag is set before injecting, so a call made again from inside injection does not
      // start a second pass.
      injected = true;
      ((CartActivity_GeneratedInjector) generatedComponent()).injectCartActivity(UnsafeCasts.<CartActivity>unsafeCast(this));
    }
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking. The volatile read skips the lock once the manager exists, and the
   * second read under the lock ensures only one manager is ever created.
   */
  public final ActivityComponentManager componentManagerInternal() {
    // Grab local reference in case it is set on another thread.
    ActivityComponentManager result = this.componentManager;
    if (result == null) {
      synchronized (componentManagerLock) {
        result = this.componentManager;
        if (result == null) {
          componentManager = result = createComponentManager();
        }
      }
    }
    return result;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels bound through Hilt modules get their constructor
    // dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
