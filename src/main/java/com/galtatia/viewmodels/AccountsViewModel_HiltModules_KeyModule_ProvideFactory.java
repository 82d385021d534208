/*
 * Lazily held singleton Provider that returns the AccountsViewModel key string from
 * KeyModule.provide, failing if that string is null.
 */
package com.galtatia.viewmodels;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AccountsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
    @Override
    public String get() {
        return provide();
    }

    public static AccountsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return AccountsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
    }

    public static String provide() {
        // checkNotNullFromProvides throws if the module returns null, rather than passing null on.
        return Preconditions.checkNotNullFromProvides(AccountsViewModel_HiltModules.KeyModule.provide());
    }

    /**
     * The nested holder creates INSTANCE only on first access.
     */
    public static final class InstanceHolder {
        private static final AccountsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static AccountsViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
