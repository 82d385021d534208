/*
 * Injects ProductCustomizeActivity's fields at most once, once the activity's context is
 * available. The constructor registers the listener that calls inject, and inject asks the lazily
 * created ActivityComponentManager for its component. That manager is built on first use under a
 * lock and is then shared by generatedComponent. The default view model factory is Hilt's activity
 * factory wrapped around the superclass one.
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

abstract class Hilt_ProductCustomizeActivity extends ProjectActivity implements GeneratedComponentManagerHolder
{
	/**
	 * Volatile so that the lock-free null check reads a completely constructed manager.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_ProductCustomizeActivity()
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
			// The flag is set before the injector call, so repeated or nested calls do not inject
			// twice.
			injected = true;
			((ProductCustomizeActivity_GeneratedInjector)generatedComponent()).injectProductCustomizeActivity((ProductCustomizeActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	public final ActivityComponentManager getComponentManager()
	{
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
		// Injection is deferred to the context-available callback instead of running here in the
		// constructor.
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
