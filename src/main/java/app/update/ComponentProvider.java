/*
 * Provider for AppUpdateService. Each get builds a new service from the ContextProvider's context
 * and the AssetPackStorage from the storage provider; AppUpdateComponent installs it as
 * installManagerProvider.
 */
package app.update;

import android.content.Context;

import playcore.InstanceProvider;

public final class ComponentProvider implements InstanceProvider {
    public final InstanceProvider contextProvider;
    public final InstanceProvider storageProvider;

    public ComponentProvider(InstanceProvider contextProvider, InstanceProvider storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) contextProvider).getContext();
        return new AppUpdateService(context, (AssetPackStorage) storageProvider.get());
    }
}
