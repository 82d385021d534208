/*
 * Base fragment that ties EatClubMembershipFragment to a Hilt fragment component. On attach it
 * wraps the host context in a component context and then injects the fragment once, through the
 * component cast to the injector interface. getContext and the layout inflater both hand out
 * wrapped contexts, and the component manager is built lazily on first use and shared by injection
 * and generatedComponent. Reattaching to a different activity fails a state check instead of
 * reusing the old wrapper.
 */
package com.galtatia.eatclubMembership;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EatClubMembershipFragment extends Fragment implements GeneratedComponentManagerHolder {

    public Hilt_EatClubMembershipFragment() {
    }

    public Hilt_EatClubMembershipFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Built on the first attach and reused afterwards; getContext returns it in place of the host
     * context.
     */
    @Nullable
    private ContextWrapper componentContext;

    @Nullable
    private volatile FragmentComponentManager componentManager;

    /**
     * Read once, together with the wrapper; when true, getContext goes on to
     * initializeComponentContext even while the host context is null.
     */
    private boolean disableGetContextFix;

    /**
     * Both onAttach overloads call inject, so this flag turns every call after the first into a
     * no-op.
     */
    private boolean injected = false;

    private final Object componentManagerLock = new Object();

    /**
     * Only the first call builds the wrapper; later calls keep it even if the host context has
     * changed.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    public GeneratedComponentManager<Object> componentManager() {
        return fragmentComponentManager();
    }

    @CallSuper
    @Override
    @Nullable
    public Context getContext() {
        // Before attach there is no context unless the get-context fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        initializeComponentContext();
        return componentContext;
    }


    public final FragmentComponentManager fragmentComponentManager() {
        // Lazily created with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    @Override
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }


    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A saved wrapper must belong to the activity now being attached; a fragment attached
        // again to another activity fails here with the given message.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a nested call during injection does not inject a second
            // time.
            injected = true;
            ((EatClubMembershipFragment_GeneratedInjector) generatedComponent())
                    .injectEatClubMembershipFragment(((EatClubMembershipFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @NonNull
    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped with the fragment rather than the
        // plain inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's own default factory, which serves as the fallback for ViewModels
        // the component does not supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
