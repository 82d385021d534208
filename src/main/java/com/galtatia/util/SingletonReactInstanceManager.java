/*
 * Builds one React Native instance manager on the first call and returns that same manager on
 * every later call, whatever activity is passed then. The first call's activity supplies the
 * application, the current activity and the package list that the manager is built with.
 */
package com.galtatia.util;

import android.app.Activity;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.galtatia.ReactModulePackage;

import java.lang.ref.WeakReference;
import java.util.List;

import com.facebook.react.PackageList;

public class SingletonReactInstanceManager {

    /**
     * Static, so the manager outlives the activity it was first built from; it is set once and
     * never cleared here.
     */
    private static ReactInstanceManager mReactInstanceManager;

    public static ReactInstanceManager getReactInstanceManager(WeakReference<Activity> activityWeakReference) {
        if (mReactInstanceManager != null) {
            return mReactInstanceManager;
        }

        // Starts from the package list generated for the application and appends
        // ReactModulePackage, so the app's own native modules are registered alongside the
        // generated ones.
        PackageList reactPackageList = new PackageList(activityWeakReference.get().getApplication());
        List reactPackages = reactPackageList.getPackages();
        reactPackages.add(new ReactModulePackage());

        // Loads the index.android.bundle asset on the Hermes executor with developer support off,
        // and starts in the resumed lifecycle state.
        mReactInstanceManager =  ReactInstanceManager.builder()
                .setApplication(activityWeakReference.get().getApplication())
                .setCurrentActivity(activityWeakReference.get())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(reactPackages)
                .setJavaScriptExecutorFactory(new HermesExecutorFactory())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        return mReactInstanceManager;
    }
}
