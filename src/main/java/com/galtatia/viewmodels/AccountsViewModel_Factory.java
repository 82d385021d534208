/*
 * Builds AccountsViewModel instances by pulling an Application and a TransactionalRepository from
 * the providers it was given. get() does this through the static newInstance, and create() is a
 * static shortcut for the constructor.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import com.galtatia.transactionalDetails.TransactionalRepository;

import javax.inject.Provider;

public final class AccountsViewModel_Factory implements Provider<AccountsViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<TransactionalRepository> transactionalRepositoryProvider;

    public AccountsViewModel_Factory(Provider<Application> applicationProvider, Provider<TransactionalRepository> transactionalRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.transactionalRepositoryProvider = transactionalRepositoryProvider;
    }

    /**
     * Each call asks both providers again and returns a new view model.
     */
    @Override
    public AccountsViewModel get() {
        return newInstance(applicationProvider.get(), transactionalRepositoryProvider.get());
    }

    public static AccountsViewModel_Factory create(Provider<Application> applicationProvider, Provider<TransactionalRepository> transactionalRepositoryProvider) {
        return new AccountsViewModel_Factory(applicationProvider, transactionalRepositoryProvider);
    }

    public static AccountsViewModel newInstance(Application application,
                                                TransactionalRepository transactionalRepository) {
        return new AccountsViewModel(application, transactionalRepository);
    }
}
