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
 * Base class that gives FaqQuestionActivity its Hilt component and field injection.
 */
public abstract class Hilt_FaqQuestionActivity extends ProjectActivity implements GeneratedComponentManager<Object> {
  // Injects once a context becomes available to the activity
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Should be accessed via the getter of the componentManager
  private volatile ActivityComponentManager componentManager;

  // Should only be accessed by the getter of the componentManagerInternal
  private final Object componentManagerLock = new Object();

  public Hilt_FaqQuestionActivity() {
    super();
    // Registered in the constructor, so injection runs as soon as the activity has a context,
    // before subclass code can use injected fields.
    _initHiltInternal();
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  /**
   * Double-checked locking. componentManager must stay volatile so that other threads never see a
   * half-built manager.
   */
  public final ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // The injected flag is used to ensure the hilt injector runs exactly once.
  private boolean injected = false;

  public void inject() {
    if (!injected) {
      injected = true;
      ((FaqQuestionActivity_GeneratedInjector) generatedComponent())
              .injectFaqQuestionActivity(UnsafeCasts.<FaqQuestionActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models can be created through Hilt.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
