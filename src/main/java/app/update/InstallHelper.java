package app.update;

import android.content.Context;

/**
 * Install-side helper of the update component; built per component from its context.
 */
public final class InstallHelper {
    public final Context context;

    public InstallHelper(Context context) {
        this.context = context;
    }
}
