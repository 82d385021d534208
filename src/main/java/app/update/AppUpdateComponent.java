/*
 * Wires the update objects into a graph of InstanceProviders. The context feeds asset pack storage
 * and the install helper. Storage and context feed AppUpdateService, and the service, helper and
 * context feed AppUpdateManagerImpl, which UpdateManagerSource hands out. Every provider except
 * the context one is wrapped by CachedProvider.of.
 */
package app.update;

import playcore.CachedProvider;
import playcore.InstanceProvider;

public final class AppUpdateComponent {
    public final AppUpdateComponent self = this;
    public final InstanceProvider contextHolder;
    public final InstanceProvider storageInfoProvider;
    public final InstanceProvider installManagerProvider;
    public final InstanceProvider installHelperProvider;
    public final InstanceProvider updateManagerProvider;
    public final InstanceProvider updateManagerSource;

    /**
     * Providers are built in dependency order because each constructor captures fields assigned
     * above it; reordering the lines would pass null providers.
     */
    public AppUpdateComponent(AppContextHolder contextHolder, ComponentModuleMarker marker) {
        this.contextHolder = new ContextProvider(contextHolder);
        storageInfoProvider = CachedProvider.of(new StorageInfoProvider(this.contextHolder));
        installManagerProvider = CachedProvider.of(new ComponentProvider(this.contextHolder, storageInfoProvider));
        installHelperProvider = CachedProvider.of(new InstallHelperProvider(this.contextHolder));
        updateManagerProvider = CachedProvider.of(new AppUpdateManagerProvider(installManagerProvider, installHelperProvider, this.contextHolder));
        updateManagerSource = CachedProvider.of(new UpdateManagerSource(updateManagerProvider));
    }

    public final AppUpdateManager getAppUpdateManager() {
        return (AppUpdateManager) updateManagerSource.get();
    }
}
