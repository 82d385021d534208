package com.galtatia.views.skeletonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a skeleton layout in the place of a target view (same parent, index and layout params)
 * and puts the target back on remove. One skeleton at a time: show replaces any earlier one.
 */
public final class SkeletonViewUtil {

    private final Context context;
    private View target;
    private View skeleton;

    private SkeletonViewUtil(Context context) {
        this.context = context;
    }

    public static SkeletonViewUtil of(Context context) {
        return new SkeletonViewUtil(context);
    }

    public void show(int skeletonLayoutId, View targetView) {
        remove();
        if (targetView == null || !(targetView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        View placeholder = LayoutInflater.from(context).inflate(skeletonLayoutId, parent, false);
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(placeholder, index, params);
        this.target = targetView;
        this.skeleton = placeholder;
    }

    public void remove() {
        if (skeleton == null || target == null) {
            return;
        }
        if (skeleton.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) skeleton.getParent();
            int index = parent.indexOfChild(skeleton);
            parent.removeViewAt(index);
            parent.addView(target, index, skeleton.getLayoutParams());
        }
        skeleton = null;
        target = null;
    }
}
