/*
 * Provider that produces the repository through TransactionalModule. Each get() asks
 * contextProvider for a Context and calls the module method. The call goes through Dagger's
 * checkNotNullFromProvides, so a null from the module fails at once instead of being injected.
 * Caching depends on the component's scoping.
 */
package com.galtatia.transactionalDetails;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TransactionalModule_ProvideTransactionRepositoryFactory implements Provider<TransactionalRepository>{
    private final Provider<Context> contextProvider;

    public TransactionalModule_ProvideTransactionRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public TransactionalRepository get() {
        return provideTransactionRepository(contextProvider.get());
    }
    public static TransactionalModule_ProvideTransactionRepositoryFactory create(Provider<Context> contextProvider) {
        return new TransactionalModule_ProvideTransactionRepositoryFactory(contextProvider);
    }

    /**
     * The static form lets callers build the repository from a Context without creating a factory
     * instance.
     */
    public static TransactionalRepository provideTransactionRepository(Context context) {
        return Preconditions.checkNotNullFromProvides(
                TransactionalModule.INSTANCE.provideTransactionRepository(context));
    }
}
