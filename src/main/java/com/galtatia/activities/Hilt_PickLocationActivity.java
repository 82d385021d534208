/*
 * Injects PickLocationActivity's fields at most once, when its context first becomes available,
 * using the component of an ActivityComponentManager. The manager is created lazily on first
 * request under a lock. The listener registered in the constructor triggers inject, and inject
 * fetches the component through that manager. The default view model factory is Hilt's activity
 * factory layered over the superclass factory.
 */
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

abstract class Hilt_PickLocationActivity extends ProjectActivity implements GeneratedComponentManagerHolder
{
	/**
	 * Volatile so that a manager published under the lock is seen fully built by threads that skip
	 * the lock.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_PickLocationActivity()
	{
		_initHiltInternal();
	}

	public GeneratedComponentManager<Object> componentManager()
	{
		return getComponentManager();
	}

	public void inject()
	{
		if (!injected) {
			// Marked injected before the injector runs, so later callbacks return at once.
			injected = true;
			((PickLocationActivity_GeneratedInjector)generatedComponent()).injectPickLocationActivity((PickLocationActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	public final ActivityComponentManager getComponentManager()
	{
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				// Checked again under the lock because another thread may have created the manager
				// while this one waited.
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
