/*
 * Base class for PaymentActivity that injects its dependencies through a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, so inject runs
 * when the activity's context becomes available during creation, and the injected flag limits it
 * to one run. The component manager is built at most once under double-checked locking. The
 * default ViewModel factory is wrapped with Hilt's activity factory.
 */
package com.galtatia.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentActivity extends ProjectActivity
    implements GeneratedComponentManagerHolder {

  /**
   * Volatile, so a thread that sees a non-null value outside the lock also sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  // Synchronizes activity componentManager() callbacks which might create the component.
  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later inject call returns without injecting again.
   */
  private boolean injected = false;

  public Hilt_PaymentActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {

    // Registered in the constructor, so the listener is in place before creation dispatches
    // context availability.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  /**
   * Called only from componentManagerInternal, which stores the result, so it runs at most once
   * for each activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManagerInternal() {
    // The first check avoids locking once the manager exists. The second check stops two threads
    // that both saw null from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((PaymentActivity_GeneratedInjector) generatedComponent())
          .injectPaymentActivity((PaymentActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-provided ViewModels come from Hilt's factory. Other ViewModels fall back to the factory
    // that the superclass supplies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
