/*
 * Creates a new AssetPackStorage on each get from the wrapped provider's context; that provider
 * must be a ContextProvider or the cast fails.
 */
package app.update;

import android.content.Context;

import playcore.InstanceProvider;

public final class StorageInfoProvider implements InstanceProvider {
    public final InstanceProvider contextProvider;

    public StorageInfoProvider(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) contextProvider).getContext();
        return new AssetPackStorage(context);
    }
}
