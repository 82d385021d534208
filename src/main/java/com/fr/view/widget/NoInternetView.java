package com.fr.view.widget;

import android.view.View;

import com.galtatia.R;

/**
 * Drives the shared "no network" layout that each screen includes: shows or hides it and reports a
 * tap on its retry text to the screen. When retryOnTap is "true", a tap anywhere on the layout
 * retries as well.
 */
public class NoInternetView {

    public interface INoInternetView {
        void onRetryTapped();
    }

    private final View layout;
    private final INoInternetView listener;

    public NoInternetView(View layout, String retryOnTap, INoInternetView listener) {
        this.layout = layout;
        this.listener = listener;
        if (layout == null) {
            return;
        }
        View.OnClickListener retry = v -> {
            if (this.listener != null) {
                this.listener.onRetryTapped();
            }
        };
        View retryText = layout.findViewById(R.id.taptoretryconnection);
        if (retryText != null) {
            retryText.setOnClickListener(retry);
        }
        if ("true".equalsIgnoreCase(retryOnTap)) {
            layout.setOnClickListener(retry);
        }
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        if (layout != null) {
            layout.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        return layout != null ? layout.getVisibility() : View.GONE;
    }
}
