/*
 * Builds MainActivityViewModel instances for the injection graph. It holds providers for the
 * application and TransactionalRepository and asks them for values on every get, so each call
 * yields a new view model wired to whatever those providers return at that moment.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import com.galtatia.transactionalDetails.TransactionalRepository;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Provider<MainActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TransactionalRepository> transactionalRepositoryProvider;

  public MainActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<TransactionalRepository> transactionalRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.transactionalRepositoryProvider = transactionalRepositoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    return newInstance(applicationProvider.get(), transactionalRepositoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static MainActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<TransactionalRepository> transactionalRepositoryProvider) {
    return new MainActivityViewModel_Factory(applicationProvider, transactionalRepositoryProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both dependencies.
   */
  public static MainActivityViewModel newInstance(Application application,
      TransactionalRepository transactionalRepository) {
    return new MainActivityViewModel(application, transactionalRepository);
  }
}
