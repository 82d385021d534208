/*
 * Serves the manager provider's result as the component's top-level source, casting it to
 * AppUpdateManagerImpl and passing it through Checks.checkNotNull before returning it.
 */
package app.update;

import playcore.Checks;
import playcore.InstanceProvider;

public final class UpdateManagerSource implements InstanceProvider {
    public final InstanceProvider managerProvider;

    public UpdateManagerSource(InstanceProvider managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) managerProvider.get();
        Checks.checkNotNull(manager);
        return manager;
    }
}
