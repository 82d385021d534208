package com.galtatia.util;

import android.app.Activity;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.galtatia.ReactModulePackage;

import java.lang.ref.WeakReference;
import java.util.List;

import qa.e_2;

public class SingletonReactInstanceManager {

    private static ReactInstanceManager mReactInstanceManager;

    /**
     * Built on the first call and cached statically. Later calls return it and ignore the activity
     * given. On the first call the reference must still hold an activity.
     */
    public static ReactInstanceManager getReactInstanceManager(WeakReference<Activity> activityWeakReference) {
        if (mReactInstanceManager != null) {
            return mReactInstanceManager;
        }

        e_2 reactPackageList = new e_2(activityWeakReference.get().getApplication());
        List reactPackages = reactPackageList.c();
        // The app's own module package is added to the list before the manager is built.
        reactPackages.add(new ReactModulePackage());

        mReactInstanceManager =  ReactInstanceManager.w()
                .e(activityWeakReference.get().getApplication())
                .g(activityWeakReference.get())
                .k(xm.a_2.i())
                .n("index")
                .b(reactPackages)
                .o(new HermesExecutorFactory())
                .u(false)
                .j(LifecycleState.RESUMED)
                .c();

        return mReactInstanceManager;
    }
}
