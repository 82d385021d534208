package com.galtatia.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.galtatia.ProjectActivity;

import contextaware.OnContextAvailableListener;
import hiltinternal.ComponentManagerHolder;
import hiltinternal.UnsafeCasts;
import hiltlifecycle.ViewModelFactories;
import hiltmanagers.ActivityComponentManager;

/**
 * Base for ProductCustomizeActivity: lazily creates the activity component and injects the
 * activity once its context is available.
 */
abstract class Hilt_ProductCustomizeActivity extends ProjectActivity implements ComponentManagerHolder
{
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_ProductCustomizeActivity()
	{
		// The listener is added in the constructor, ahead of any context delivery.
		_initHiltInternal();
	}

	public ComponentManagerHolder componentManager()
	{
		return getComponentManager();
	}

	public void inject()
	{
		// Guards against injecting twice if the context callback or inject() runs again.
		if (!injected) {
			injected = true;
			((ProductCustomizeActivity_GeneratedInjector)generatedComponent()).injectProductCustomizeActivity((ProductCustomizeActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	public final ActivityComponentManager getComponentManager()
	{
		// Volatile plus the locked recheck: the fast path avoids locking, and only one thread ever
		// assigns the manager.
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
		return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
	}
}
