/*
 * Builder for AppUpdateComponent. contextModule supplies the holder, which build checks with
 * Checks.checkBuilderRequirement and then passes on with a null module marker.
 */
package app.update;

import playcore.Checks;

public final class AppUpdateComponentBuilder {
    public AppContextHolder context;

    public final AppUpdateComponent build() {
        Checks.checkBuilderRequirement(context, AppContextHolder.class);
        return new AppUpdateComponent(context, null);
    }

    public final AppUpdateComponentBuilder contextModule(AppContextHolder contextModule) {
        this.context = contextModule;
        return this;
    }

    public AppUpdateComponentBuilder(BuilderMarker defaultConstructorMarker) { }
}
