package com.galtatia.views.skeletonview;

import android.view.View;

/**
 * A screen that can cover a view with a placeholder ("skeleton") layout while its data loads.
 */
public interface ISkeletonView {
    void showSkeletonScreen(int skeletonLayoutId, View targetView);

    void hideSkeletonScreen();
}
