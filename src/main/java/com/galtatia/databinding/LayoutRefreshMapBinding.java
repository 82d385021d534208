/*
 * Declares the typed fields for the refresh-map layout, which are its container, its icon and its
 * label, along with the static entry points for that layout. The overloads without a component
 * argument forward to the deprecated ones with the default component. The deprecated ones call the
 * data-binding library with the layout id and cast the result to this type. Callers therefore get
 * an instance of whichever subclass the library registers for this layout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract; the concrete subclass locates the three views and supplies them through the
 * constructor.
 */
public abstract class LayoutRefreshMapBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final CustomTextView textRefreshMap;

    /**
     * The three views must come from one inflated layout_refresh_map tree, with layout as its
     * root.
     */
    public LayoutRefreshMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout layout, ImageView refreshIcon, CustomTextView textRefreshMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.refreshIcon = refreshIcon;
        this.textRefreshMap = textRefreshMap;
    }

    @NonNull
    public static LayoutRefreshMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing root with attachToRoot true adds the inflated view to root before returning.
     */
    @Deprecated
    @NonNull
    public static LayoutRefreshMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRefreshMapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refresh_map, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRefreshMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always inflates detached, because no parent is passed in.
     */
    @Deprecated
    @NonNull
    public static LayoutRefreshMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutRefreshMapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refresh_map, null, false, component);
    }

    /**
     * Binds an existing view of this layout and skips inflation.
     */
    public static LayoutRefreshMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRefreshMapBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout id and casts the binding it
        // returns.
        return (LayoutRefreshMapBinding) bind(component, view, R.layout.layout_refresh_map);
    }
}
