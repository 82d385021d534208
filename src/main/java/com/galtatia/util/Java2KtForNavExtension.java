/*
 * Gives Java callers a plain static entry point to a Kotlin navigation setup. The static method
 * forwards to the Companion instance, which checks its arguments and passes them unchanged to
 * NavigationExtensionsKt.setupWithNavController. It returns the LiveData of the NavController that
 * this call produces.
 */
package com.galtatia.util;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.navigation.NavController;

/**
 *This is a java Util class that allows java code to interact easily with Kotlin
 *
 */
public final class Java2KtForNavExtension {
    /**
     * Built through the marker constructor, the only non-private way to create a Companion.
     */
    public static final Companion Companion = new Companion(null);

    public static final LiveData<NavController> getLiveDataFromNavigationExtension(BottomNavigationView bottomNavigationView, List<Integer> graphIds, FragmentManager fragmentManager, int containerId, Intent intent) {
        // Lets Java code call the method without going through Companion.
        return Companion.getLiveDataFromNavigationExtension(bottomNavigationView, graphIds, fragmentManager, containerId, intent);
    }

    public static final class Companion {

        private Companion() {
        }

        public final LiveData<NavController> getLiveDataFromNavigationExtension(BottomNavigationView bottomNavigationView, List<Integer> graphIds,
                                                                                FragmentManager fragmentManager, int containerId,
                                                                                Intent intent) {
            // Intrinsics.checkNotNullParameter throws on a null argument and names the parameter;
            // containerId is an int and needs no check.
            Intrinsics.checkNotNullParameter(bottomNavigationView, "bottomNavigationView");
            Intrinsics.checkNotNullParameter(graphIds, "graphIds");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(intent, "intent");
            return NavigationExtensionsKt.setupWithNavController(bottomNavigationView, graphIds, fragmentManager, containerId, intent);
        }

        /**
         * Takes a DefaultConstructorMarker only to differ from the private no-argument
         * constructor; the argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
