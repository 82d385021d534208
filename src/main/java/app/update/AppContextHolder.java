/*
 * Holds the Context given at construction for ContextProvider to read.
 */
package app.update;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public final Context getContext() {
        return this.context;
    }

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
