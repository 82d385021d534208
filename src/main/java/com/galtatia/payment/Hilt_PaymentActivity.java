package com.galtatia.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import wq.b_2;

public abstract class Hilt_PaymentActivity extends ProjectActivity
    implements b_2 {

  /**
   * volatile so the double-checked read in componentManagerInternal sees a fully built manager.
   */
  private volatile uq.a_2 componentManager;

  // Synchronizes activity componentManager() callbacks which might create the component.
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_PaymentActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {

    // Injection runs when the context becomes available at the start of onCreate, so injected
    // fields are set before subclass code after super.onCreate.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  public uq.a_2 createComponentManager() {
    return new uq.a_2(this);
  }

  public final uq.a_2 componentManagerInternal() {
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
    // The flag makes repeated calls inject only once.
    if (!injected) {
      injected = true;
      ((PaymentActivity_GeneratedInjector) generatedComponent())
          .injectPaymentActivity((PaymentActivity) wq.d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tq.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
