/*
 * Exposes the holder's context in two ways: as typed getContext, which other providers call after
 * casting, and as untyped get. Both pass the context through Checks.checkNotNull before returning
 * it.
 */
package app.update;

import android.content.Context;

import playcore.Checks;
import playcore.InstanceProvider;

public final class ContextProvider implements InstanceProvider {
    public final AppContextHolder contextSource;

    public ContextProvider(AppContextHolder contextSource) {
        this.contextSource = contextSource;
    }

    public final Context getContext() {
        Context ctx = contextSource.getContext();
        Checks.checkNotNull(ctx);
        return ctx;
    }

    @Override
    public final Object get() {
        Context ctx = contextSource.getContext();
        Checks.checkNotNull(ctx);
        return ctx;
    }
}
