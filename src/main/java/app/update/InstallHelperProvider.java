/*
 * Creates a new InstallHelper on each get from the wrapped provider's context; that provider must
 * be a ContextProvider for the cast to succeed.
 */
package app.update;

import android.content.Context;

import playcore.InstanceProvider;

public final class InstallHelperProvider implements InstanceProvider {
    public final InstanceProvider delegate;

    public InstallHelperProvider(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) delegate).getContext();
        return new InstallHelper(context);
    }
}
