/*
 * Declares the typed view fields for the rate-order section layout and the static entry points
 * that produce a binding for it. Each inflate and bind overload without a component argument
 * forwards to its deprecated counterpart with the default component. The counterpart hands the
 * layout id to the data-binding library and casts the result to this type. The concrete object
 * comes from the library's mapping for that layout id, so it must be a subclass of this class.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract because the library supplies the instance; this class only fixes which views a caller
 * can reach and their types.
 */
public abstract class LayoutRateOrderSectionBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView description;
    @NonNull
    public final ConstraintLayout generalLayout;
    @NonNull
    public final CustomTextView header;
    @NonNull
    public final LottieAnimationView iconGif;

    /**
     * Subclasses pass the views already located in the inflated tree; _localFieldCount tells the
     * base class how many observable fields it must track.
     */
    public LayoutRateOrderSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomTextView description, ConstraintLayout generalLayout, CustomTextView header,
            LottieAnimationView iconGif) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.generalLayout = generalLayout;
        this.header = header;
        this.iconGif = iconGif;
    }

    @NonNull
    public static LayoutRateOrderSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component so callers never supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRateOrderSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the library maps layout_rate_order_section to a subclass of
        // this type.
        return (LayoutRateOrderSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_rate_order_section, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRateOrderSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRateOrderSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves the new view detached, so the caller must add
        // it to a parent.
        return (LayoutRateOrderSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_rate_order_section, null, false, component);
    }

    public static LayoutRateOrderSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRateOrderSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls ViewDataBinding's static bind with the layout id, which returns the binding
        // registered for that layout. It differs from this public overload in argument order.
        return (LayoutRateOrderSectionBinding) bind(component, view, R.layout.layout_rate_order_section);
    }
}
