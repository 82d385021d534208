/*
 * Builds OrderFeedbackActivityViewModel instances for the injection graph. It keeps providers for
 * the application and TransactionalRepository and resolves both on every get, so each call creates
 * a new view model, which in turn starts its own transactional fetch for a logged-in user.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import com.galtatia.transactionalDetails.TransactionalRepository;

import javax.inject.Provider;

public final class OrderFeedbackActivityViewModel_Factory implements Provider<OrderFeedbackActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TransactionalRepository> transactionalRepositoryProvider;

  public OrderFeedbackActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<TransactionalRepository> transactionalRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.transactionalRepositoryProvider = transactionalRepositoryProvider;
  }

  @Override
  public OrderFeedbackActivityViewModel get() {
    return newInstance(applicationProvider.get(), transactionalRepositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static OrderFeedbackActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<TransactionalRepository> transactionalRepositoryProvider) {
    return new OrderFeedbackActivityViewModel_Factory(applicationProvider, transactionalRepositoryProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static OrderFeedbackActivityViewModel newInstance(Application application,
      TransactionalRepository transactionalRepository) {
    return new OrderFeedbackActivityViewModel(application, transactionalRepository);
  }
}
