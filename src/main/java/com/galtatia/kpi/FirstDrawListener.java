package com.galtatia.kpi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when a view is first drawn: onDrawingStart as the first frame is drawn, onDrawingFinish
 * once that frame is done.
 */
public class FirstDrawListener implements ViewTreeObserver.OnDrawListener {

    public interface OnFirstDrawCallback {
        void onDrawingStart();

        void onDrawingFinish();
    }

    private final View view;
    private final OnFirstDrawCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean drawn = false;

    private FirstDrawListener(View view, OnFirstDrawCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public static void registerFirstDrawListener(View view, OnFirstDrawCallback callback) {
        FirstDrawListener listener = new FirstDrawListener(view, callback);
        view.getViewTreeObserver().addOnDrawListener(listener);
    }

    @Override
    public void onDraw() {
        if (drawn) return;
        drawn = true;
        callback.onDrawingStart();
        handler.post(() -> {
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().removeOnDrawListener(this);
            }
            callback.onDrawingFinish();
        });
    }
}
