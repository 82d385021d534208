/*
 * Lazily builds one ActivityComponentManager per activity and uses its component to inject
 * MainActivity's fields at most once, when the activity's context first becomes available. The
 * constructor registers the context listener, the listener calls inject, and inject reaches the
 * component through getComponentManager, which creates the manager on first use. The same manager
 * backs generatedComponent. The view model factory is Hilt's activity factory wrapped around the
 * superclass default.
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

abstract class Hilt_MainActivity extends ProjectActivity implements GeneratedComponentManagerHolder
{
	/**
	 * Volatile so that the unlocked null check in getComponentManager sees a fully constructed
	 * manager.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_MainActivity()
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
			// The flag is set before injecting, so a second context-available callback or a nested
			// call skips injection.
			injected = true;
			((MainActivity_GeneratedInjector)generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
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
