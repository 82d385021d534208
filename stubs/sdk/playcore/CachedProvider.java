// Stand-in for Play Core's internal caching provider (minified in com.google.android.play:core, no
// public API): asks the wrapped provider once and keeps what it gave.
package playcore;

public final class CachedProvider implements InstanceProvider {
    private static final Object UNSET = new Object();
    private volatile InstanceProvider provider;
    private volatile Object instance = UNSET;

    private CachedProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    public static InstanceProvider of(InstanceProvider provider) {
        Checks.checkNotNull(provider);
        return provider instanceof CachedProvider ? provider : new CachedProvider(provider);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
