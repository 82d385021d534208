package com.galtatia.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base for AddressActivity: its component is built on demand and the activity is injected when
 * its context becomes available.
 */
abstract class Hilt_AddressActivity extends ProjectActivity implements GeneratedComponentManagerHolder
{
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_AddressActivity()
	{
		// Added in the constructor so it exists before the context is delivered.
		_initHiltInternal();
	}

	public GeneratedComponentManager<Object> componentManager()
	{
		return getComponentManager();
	}

	public void inject()
	{
		// The flag turns every call after the first into a no-op.
		if (!injected) {
			injected = true;
			((AddressActivity_GeneratedInjector)generatedComponent()).injectAddressActivity((AddressActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	public final ActivityComponentManager getComponentManager()
	{
		// Double-checked locking: volatile publishes the manager safely, and the second null check
		// prevents creating two under concurrent first access.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	private void _initHiltInternal()
	{
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context)
			{
				inject();
			}
		});
	}

	public ActivityComponentManager createComponentManager()
	{
		return new ActivityComponentManager(this);
	}

	@Override
	public final Object generatedComponent()
	{
		return getComponentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
