/*
 * Binds the refer-and-earn activity layout. It holds direct references to four child views and
 * nested bindings for three included layouts. Both inflate paths end in bind, which looks up each
 * required child in a fixed order and wraps each included layout's root with that layout's own
 * binding class. The first id that is not found ends the search, and its resource name goes into a
 * NullPointerException. Children found before it are dropped, so the caller gets either a complete
 * binding or an exception.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Fields for included layouts are bindings rather than views, so their children are reached
 * through layoutCircularLoader, layoutOrderNow and shareAndReferBottomSheet.
 */
public final class LayoutReferAndEarnActivityBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Kept as a plain View because no narrower type is cast here.
     */
    @NonNull
    public final View bgDim;
    @NonNull
    public final LinearLayout componentsList;
    @NonNull
    public final LayoutIndeterminateCircularLoaderBinding layoutCircularLoader;
    @NonNull
    public final LayoutOrderNowBinding layoutOrderNow;
    @NonNull
    public final ScrollView scrollViewReferral;
    @NonNull
    public final FragmentShareAndReferBottomSheetBinding shareAndReferBottomSheet;

    private LayoutReferAndEarnActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
            @NonNull LinearLayout componentsList,
            @NonNull LayoutIndeterminateCircularLoaderBinding layoutCircularLoader,
            @NonNull LayoutOrderNowBinding layoutOrderNow, @NonNull ScrollView scrollViewReferral,
            @NonNull FragmentShareAndReferBottomSheetBinding shareAndReferBottomSheet) {
        this.rootView = rootView;
        this.bgDim = bgDim;
        this.componentsList = componentsList;
        this.layoutCircularLoader = layoutCircularLoader;
        this.layoutOrderNow = layoutOrderNow;
        this.scrollViewReferral = scrollViewReferral;
        this.shareAndReferBottomSheet = shareAndReferBottomSheet;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReferAndEarnActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReferAndEarnActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds to parent only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(com.galtatia.R.layout.layout_refer_and_earn_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReferAndEarnActivityBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view can be named in the exception.
        int id;
        // The lookup order decides which id is reported. For example, if both components_list and
        // scroll_view_referral are absent, components_list is reached first and named in the
        // exception.
        missingId: {
            id = R.id.bg_dim;
            View bgDim = ViewBindings.findChildViewById(rootView, R.id.bg_dim);
            if (bgDim == null) {
                break missingId;
            }

            id = com.galtatia.R.id.components_list;
            LinearLayout componentsList = (LinearLayout) ViewBindings.findChildViewById(rootView, com.galtatia.R.id.components_list);
            if (componentsList == null) {
                break missingId;
            }

            id = com.galtatia.R.id.layout_circular_loader;
            // The include is located as a plain View first so that a missing include is reported
            // under this id, before the nested bind runs.
            View layoutCircularLoader = ViewBindings.findChildViewById(rootView, com.galtatia.R.id.layout_circular_loader);
            if (layoutCircularLoader == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children and can throw its own
            // exception naming one of them, not an id from this layout.
            LayoutIndeterminateCircularLoaderBinding binding_layoutCircularLoader = LayoutIndeterminateCircularLoaderBinding.bind(layoutCircularLoader);

            id = com.galtatia.R.id.layout_order_now;
            View layoutOrderNow = ViewBindings.findChildViewById(rootView, com.galtatia.R.id.layout_order_now);
            if (layoutOrderNow == null) {
                break missingId;
            }
            // This runs only after the loader include was found and bound, so a failure here
            // leaves the loader binding unused.
            LayoutOrderNowBinding binding_layoutOrderNow = LayoutOrderNowBinding.bind(layoutOrderNow);

            id = com.galtatia.R.id.scroll_view_referral;
            ScrollView scrollViewReferral = (ScrollView) ViewBindings.findChildViewById(rootView, com.galtatia.R.id.scroll_view_referral);
            if (scrollViewReferral == null) {
                break missingId;
            }

            id = R.id.share_and_refer_bottom_sheet;
            View shareAndReferBottomSheet = ViewBindings.findChildViewById(rootView, R.id.share_and_refer_bottom_sheet);
            if (shareAndReferBottomSheet == null) {
                break missingId;
            }
            // The bottom-sheet include is wrapped by the fragment binding class, so the activity
            // can reach its views without inflating that layout again.
            FragmentShareAndReferBottomSheetBinding binding_shareAndReferBottomSheet = FragmentShareAndReferBottomSheetBinding.bind(shareAndReferBottomSheet);

            // The root is cast to CoordinatorLayout, so bind throws ClassCastException for any
            // other root type.
            return new LayoutReferAndEarnActivityBinding((CoordinatorLayout) rootView, bgDim,
                    componentsList, binding_layoutCircularLoader, binding_layoutOrderNow,
                    scrollViewReferral, binding_shareAndReferBottomSheet);
        }
        // id holds whichever lookup failed last, since each assignment happens just before its
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
