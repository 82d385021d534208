/*
 * Static helpers that show a view or hide it as GONE, so it takes no layout space; the receiver
 * must be non-null.
 */
package com.galtatia.videostory.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }
}
