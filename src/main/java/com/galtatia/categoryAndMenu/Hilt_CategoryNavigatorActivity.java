/*
 * Base activity that adds dependency injection to ProjectActivity. The constructor registers a
 * context-available listener, so inject() runs as soon as the activity gets its context. inject()
 * takes the component from a lazily built ActivityComponentManager, casts it to
 * CategoryNavigatorActivity_GeneratedInjector and injects the concrete CategoryNavigatorActivity
 * once. The default ViewModel factory is also wrapped through DefaultViewModelFactories.
 */
package com.galtatia.categoryAndMenu;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CategoryNavigatorActivity extends ProjectActivity implements GeneratedComponentManagerHolder {
   /**
    * volatile makes the manager written inside the lock fully visible to threads that read it on
    * the unlocked first check.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Guards inject() so the activity's fields are injected no more than once, even if the listener
    * or callers invoke it again.
    */
   private boolean injected = false;

   public Hilt_CategoryNavigatorActivity() {
      // The listener must be registered here, before the context exists, or it would miss the
      // callback that triggers injection.
      this._initHiltInternal();
   }

   public GeneratedComponentManager<Object> componentManager() {
      return this.componentManagerInternal();
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!this.injected) {
         // The flag is set before the injection call, so any later call returns at once.
         this.injected = true;
         ((CategoryNavigatorActivity_GeneratedInjector)this.generatedComponent()).injectCategoryNavigatorActivity((CategoryNavigatorActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   // Lazily creates the component manager with double-checked locking
   public final ActivityComponentManager componentManagerInternal() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               // Goes through createComponentManager(), which is public and not final, so a
               // subclass can supply its own manager.
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_CategoryNavigatorActivity.this.inject();
         }
      });
   }
}
