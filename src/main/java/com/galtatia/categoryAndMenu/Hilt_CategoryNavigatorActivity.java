package com.galtatia.categoryAndMenu;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import wq.b_2;

abstract class Hilt_CategoryNavigatorActivity extends ProjectActivity implements b_2 {
   /**
    * The field must be volatile for the lock-free first check, so other threads see a fully built
    * manager.
    */
   private volatile uq.a_2 componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * This flag guards inject(), so members are injected once even if the context callback fires
    * again.
    */
   private boolean injected = false;

   public Hilt_CategoryNavigatorActivity() {
      // The constructor only registers the callback; injection waits until a context is available.
      this._initHiltInternal();
   }

   public b_2 componentManager() {
      return this.componentManagerInternal();
   }

   public uq.a_2 createComponentManager() {
      return new uq.a_2(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return tq.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call does nothing.
         this.injected = true;
         ((CategoryNavigatorActivity_GeneratedInjector)this.generatedComponent()).injectCategoryNavigatorActivity((CategoryNavigatorActivity)wq.d_2.a(this));
      }
   }

   // Lazily creates the component manager with double-checked locking
   public final uq.a_2 componentManagerInternal() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new d.a_2() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_CategoryNavigatorActivity.this.inject();
         }
      });
   }
}
