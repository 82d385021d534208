/*
 * Provider that constructs a TransactionalRepository from a Context and a TransactionalService,
 * each taken from its own provider. Every get() call reads both providers and builds a new
 * repository through newInstance. Because nothing is cached here, any sharing comes from scoping
 * around this factory.
 */
package com.galtatia.transactionalDetails;

import android.content.Context;

import javax.inject.Provider;

public final class TransactionalRepository_Factory  implements Provider<TransactionalRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<TransactionalService> serviceProvider;

    public TransactionalRepository_Factory(Provider<Context> contextProvider
            , Provider<TransactionalService> serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public TransactionalRepository get() {
        return newInstance(contextProvider.get(),serviceProvider.get());
    }
    public static TransactionalRepository_Factory create(Provider<Context> contextProvider, Provider<TransactionalService> serviceProvider) {
        return new TransactionalRepository_Factory(contextProvider, serviceProvider);
    }

    /**
     * Called by get(); callers that already hold both values can also use it directly.
     */
    public static TransactionalRepository newInstance(Context context,TransactionalService service) {
        return new TransactionalRepository(context,service);
    }

}
