/*
 * Builds a new AppUpdateManagerImpl on each get, from the install service, helper and context
 * providers; AppUpdateComponent wraps it with CachedProvider.of.
 */
package app.update;

import android.content.Context;

import playcore.InstanceProvider;

public final class AppUpdateManagerProvider implements InstanceProvider {
    public final InstanceProvider installManagerProvider;
    public final InstanceProvider helperProvider;
    public final InstanceProvider contextProvider;

    public AppUpdateManagerProvider(
            InstanceProvider installManagerProvider,
            InstanceProvider helperProvider,
            InstanceProvider contextProvider
    ) {
        this.installManagerProvider = installManagerProvider;
        this.helperProvider         = helperProvider;
        this.contextProvider        = contextProvider;
    }

    @Override
    public final Object get() {
        Object installer = installManagerProvider.get();
        InstallHelper helper = (InstallHelper) helperProvider.get();
        // contextProvider must be a ContextProvider, or the cast throws ClassCastException; its
        // getContext passes the context through Checks.checkNotNull.
        Context context = ((ContextProvider) contextProvider).getContext();

        return new AppUpdateManagerImpl((AppUpdateService) installer, helper, context);
    }
}
