package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the PackageList class that React Native's autolinking generates into an app's
 * build (no build step here generates it). The app links no third-party native modules, so the
 * list holds only React Native's own MainReactPackage.
 */
public class PackageList {

    private final Application application;

    public PackageList(Application application) {
        this.application = application;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage()));
    }
}
