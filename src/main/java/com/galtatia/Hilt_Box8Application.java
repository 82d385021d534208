/*
 * Builds the application's dependency component lazily through ApplicationComponentManager and
 * injects the ProjectApplication instance during onCreate. The supplier creates the singleton
 * component with this application as its context module, and generatedComponent exposes it through
 * the manager.
 */
package com.galtatia;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_Box8Application extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs only when the manager first needs the component, and it binds this
   * application as the context.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerProjectApplication_HiltComponents_SingletonC.builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_Box8Application.this))
                  .build();
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  private boolean injected = false;

  /**
   * The injected flag makes repeated calls do nothing, so fields are injected once.
   */
  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ProjectApplication_GeneratedInjector) generatedComponent())
          .injectProjectApplication(UnsafeCasts.<ProjectApplication>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are set before the base onCreate
    // runs.
    hiltInternalInject();
    super.onCreate();
  }
}
