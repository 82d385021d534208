/*
 * Injects SplashActivity's fields at most once, when its context first becomes available, through
 * the component of an ActivityComponentManager. That manager is created lazily under a lock. The
 * constructor's listener starts injection, and generatedComponent reads the same manager. The
 * default view model factory is Hilt's activity factory layered on the superclass default.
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

abstract class Hilt_SplashActivity extends ProjectActivity implements GeneratedComponentManagerHolder
{
	/**
	 * Volatile so that threads skipping the lock still see the manager only after it is fully
	 * built.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_SplashActivity()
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
			// Set before injecting, so later context-available callbacks find it true and return.
			injected = true;
			((SplashActivity_GeneratedInjector)generatedComponent()).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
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
		// Hilt's factory is given the superclass factory to wrap.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
