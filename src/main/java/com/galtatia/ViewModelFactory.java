/*
 * Process-wide view model factory that builds CategoryDataViewModel from the application and a
 * LocalRepository supplied by Injection, and throws for any other requested class.
 */
package com.galtatia;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galtatia.data.LocalRepository;
import com.galtatia.viewmodels.CategoryDataViewModel;


public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

	private static volatile ViewModelFactory INSTANCE;
	private final Application mApplication;
	private final LocalRepository mLocalRepository;

	private ViewModelFactory(Application application, LocalRepository repository) {
		mApplication = application;
		mLocalRepository = repository;
	}

	public static ViewModelFactory getInstance(Application application) {
		if (INSTANCE == null) {
			// Double-checked locking on the volatile field, so concurrent first calls create only
			// one factory.
			synchronized (ViewModelFactory.class) {
				if (INSTANCE == null) {
					// The application from the first call is kept, and arguments to later calls
					// are ignored until destroyInstance runs.
					INSTANCE = new ViewModelFactory(application, Injection.provideTasksRepository(application.getApplicationContext()));
				}
			}
		}
		return INSTANCE;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Also matches supertypes of CategoryDataViewModel, such as ViewModel itself, and in that
		// case a CategoryDataViewModel is still returned.
		if (modelClass.isAssignableFrom(CategoryDataViewModel.class)) {
			return (T) new CategoryDataViewModel(mApplication, mLocalRepository);
		}

		throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
	}

	@VisibleForTesting
	public static void destroyInstance() {
		INSTANCE = null;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
		return super.create(modelClass, extras);
	}

}
