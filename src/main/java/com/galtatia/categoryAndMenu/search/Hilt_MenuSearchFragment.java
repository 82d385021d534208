/*
 * Base fragment that adds dependency injection to a Fragment. On attach it wraps the host context
 * once with FragmentComponentManager.createContextWrapper, then injects the concrete
 * MenuSearchFragment through a lazily built FragmentComponentManager. getContext() and the layout
 * inflater both hand out that wrapper, so code and views in the fragment see the component-aware
 * context. componentContext, disableGetContextFix and injected are shared state set on first
 * attach and kept for the fragment's life.
 */
package com.galtatia.categoryAndMenu.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MenuSearchFragment extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * Built once and reused; it is never cleared on detach.
    */
   private ContextWrapper componentContext;
   /**
    * volatile makes the manager written inside the lock fully visible to threads that read it on
    * the unlocked first check.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled at the first initialization; it decides what getContext() returns while
    * detached.
    */
   private boolean disableGetContextFix;
   /**
    * Ensures injection happens no more than once per fragment instance, though both onAttach
    * overloads call inject().
    */
   private boolean injected = false;

   public Hilt_MenuSearchFragment() {
   }

   public Hilt_MenuSearchFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   private void initializeComponentContext() {
      // The null check makes this idempotent, so the wrapper and the flag are read from the first
      // non-wrapped context only.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public GeneratedComponentManager<Object> componentManager() {
      return this.componentManagerInternal();
   }

   @Override
   public Context getContext() {
      // Until the first initialization disableGetContextFix is false, so a fragment that was never
      // attached returns null here. After a detach it returns null unless the flag was set; an
      // attached fragment always gets the shared wrapper.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((MenuSearchFragment_GeneratedInjector)this.generatedComponent()).injectMenuSearchFragment((MenuSearchFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      // Older Activity-based callback; unlike the Context overload, it checks that a reattach uses
      // the same activity.
      super.onAttach(activity);
      ContextWrapper componentContext = this.componentContext;
      boolean sameActivity;
      // sameActivity is false only when a wrapper already exists and FragmentComponentManager.findActivity of it is a different
      // activity.
      if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      // A retained fragment moved to a new activity would keep a wrapper and component tied to the
      // old one, so this check stops it.
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      // Initialization comes first, so getContext() returns the wrapper to anything the injected
      // code touches.
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // No same-activity check here; it only ensures the wrapper exists and injection has run.
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // Takes the inflater the superclass would use, so its settings carry over into the clone.
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The inflater is cloned, so views inflated by this fragment use the context from FragmentComponentManager.createContextWrapper.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   // Lazily creates the component manager with double-checked locking
   public final FragmentComponentManager componentManagerInternal() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      // Public and not final, so a subclass can supply its own manager.
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }
}
