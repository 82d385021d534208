/*
 * Lazily builds a single AppUpdateComponent under a class lock. Only the first caller's context is
 * used, passed through ContextUtils.getApplicationContext, and contexts from later calls are
 * ignored.
 */
package app.update;

import android.content.Context;

import playcore.ContextUtils;

public final class AppUpdateSingleton {
    public static AppUpdateComponent instance;

    public static synchronized AppUpdateComponent getInstance(Context context) {
        if (instance == null) {
            AppUpdateComponentBuilder builder = new AppUpdateComponentBuilder(null);
            builder.contextModule(new AppContextHolder(ContextUtils.getApplicationContext(context)));
            instance = builder.build();
        }
        return instance;
    }
}
