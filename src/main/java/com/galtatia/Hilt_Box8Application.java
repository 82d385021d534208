package com.galtatia;

import android.app.Application;

import uq.c_2;

import vq.a_2;

import wq.b_2;
import wq.d_2;

/**
 * Hilt base for the application. The singleton component is built lazily, through
 * componentManager, on the first request.
 */
abstract class Hilt_Box8Application extends Application implements b_2 {
  private final uq.b_2 componentManager =
      new uq.b_2(
          new c_2() {
            @Override
            public Object get() {
              return DaggerBox8Application_HiltComponents_SingletonC.builder()
                  .applicationContextModule(new a_2(Hilt_Box8Application.this))
                  .build();
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final uq.b_2 componentManager() {
    return componentManager;
  }

  private boolean injected = false;

  public void hiltInternalInject() {
    // The flag makes injection run at most once, even if this is called again.
    if (!injected) {
      injected = true;
      ((Box8Application_GeneratedInjector) generatedComponent())
          .injectBox8Application((Box8Application) d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before Application.onCreate, so injected fields are set by the time the
    // subclass's code after super.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }
}
