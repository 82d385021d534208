/*
 * Base fragment that connects ChatBubbleFragment to Hilt. On attach it wraps the host context
 * once, builds the fragment component on first use and injects members a single time. getContext
 * and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views resolve through
 * that component. The default ViewModel factory is wrapped as well. The component manager is
 * created lazily under a lock, while the context wrapper is kept for the instance's lifetime.
 */
package com.galtatia.chatbot;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatBubbleFragment extends Fragment implements GeneratedComponentManager<Object> {
  // Should be accessed via the getter of the componentManager
  private volatile FragmentComponentManager componentManager;

  // Should only be accessed by the getter of the componentManagerInternal
  private final Object componentManagerLock = new Object();

  /**
   * Wraps the first attached context and is never replaced, which is why reattaching to a
   * different activity is rejected.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_ChatBubbleFragment() {
  }

  public Hilt_ChatBubbleFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A fragment reattached to a new activity would keep a wrapper pointing at the old one, so the
    // check fails in that case.
    Preconditions.checkState(wrapper == null ||
            FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both attach overloads run initialization and injection; the null check and the injected flag
    // turn repeats into no-ops.
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached, super.getContext() is null and null is returned, unless the compatibility
    // flag disables that behaviour, in which case the existing wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated by this fragment reach the
    // fragment's Hilt component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  /**
   * The volatile field lets callers skip the lock once it is set. The second check inside the lock
   * stops two threads from each creating a manager.
   */
  public final FragmentComponentManager componentManagerInternal() {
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

  public void inject() {
    // The flag is set before injecting, so a call made during injection returns without injecting
    // again.
    if (!injected) {
      injected = true;
      ((ChatBubbleFragment_GeneratedInjector) generatedComponent())
              .injectChatBubbleFragment(UnsafeCasts.<ChatBubbleFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
