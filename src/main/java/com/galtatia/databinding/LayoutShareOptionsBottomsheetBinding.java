/*
 * Declares the data-binding base for the share options bottom sheet: it holds the root layout and
 * the share grid as fields and offers inflate and bind entry points. The concrete subclass is
 * created through ViewDataBinding's internal lookup by layout id, so callers use these statics
 * rather than a constructor. The overloads without a component feed into the deprecated ones,
 * which do the work.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.ponchopayments.views.ExpandableHeightGridView;
import com.galtatia.R;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutShareOptionsBottomsheetBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final ExpandableHeightGridView shareItemsGridview;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the implementation class supplies 0
     * and the two views from its mapped array.
     */
    public LayoutShareOptionsBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomSheetLayout
        , com.galtatia.ponchopayments.views.ExpandableHeightGridView shareItemsGridview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetLayout = bottomSheetLayout;
        this.shareItemsGridview = shareItemsGridview;
    }

    @NonNull
    public static LayoutShareOptionsBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
        // delegate to the deprecated forms.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShareOptionsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutShareOptionsBottomsheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutShareOptionsBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns the binding created for it, typed
        // by the generic argument.
        return ViewDataBinding.<LayoutShareOptionsBottomsheetBinding>inflateInternal(inflater, R.layout.layout_share_options_bottomsheet, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutShareOptionsBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach: the view is returned detached.
        return ViewDataBinding.<LayoutShareOptionsBottomsheetBinding>inflateInternal(inflater, R.layout.layout_share_options_bottomsheet, null, false, component);
    }

    @Deprecated
    public static LayoutShareOptionsBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's bind looks up the binding for this layout id on the given view; the
        // cast fails if it resolves to a different binding class.
        return (LayoutShareOptionsBottomsheetBinding)bind(component, view, R.layout.layout_share_options_bottomsheet);
    }
}
