/*
 * Declares the binding for the order details screen layout: final references to its views and to
 * nested bindings of included sections, each set once by the constructor. Instances come from the
 * static inflate and bind methods, which go through ViewDataBinding with the layout id and a
 * binding component. The object returned is built by the data binding library for that layout id
 * and cast to this type. This abstract class adds no variables or binding logic, only the typed
 * fields.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.ordertracking.SavingsStripView;
import com.galtatia.progressview.IndeterminateCircularProgress;
import com.galtatia.util.CustomTextView;
import com.galtatia.views.OrderDetailsView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutOrderDetailsActivityBinding extends ViewDataBinding {
    /**
     * Carries no nullness annotation, so callers cannot rely on it being non-null.
     */
    public final LayoutStripWithOneImageAndTwoTextsBinding payOnlineSection;
    @NonNull
    public final View bottomWhiteView;
    @Nullable
    public final OrderDetailsView orderDetailView;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView chatBubble;
    /**
     * Fields typed as binding classes hold the bindings of included layouts; their views are
     * reached through those objects, not through this class.
     */
    @NonNull
    public final com.galtatia.databinding.LayoutCustomerAddressBinding deliveryOrOutletAddress;
    @NonNull
    public final ImageView downloadButtonIcon;
    @NonNull
    public final CustomTextView downloadInvoiceButton;
    @NonNull
    public final ConstraintLayout downloadInvoiceSection;
    @NonNull
    public final com.galtatia.databinding.LayoutChatSupportBinding layoutChatSupport;
    /**
     * Its type is a plain view-binding class, not a ViewDataBinding, so it holds only fixed view
     * references and takes no part in a rebind.
     */
    @NonNull
    public final com.galtatia.databinding.LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection;
    @NonNull
    public final com.galtatia.databinding.LayoutDmSectionBinding layoutDmSection;
    @NonNull
    public final LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView;
    @NonNull
    public final CustomTextView orderDateAndTime;
    @NonNull
    public final CustomTextView orderStatus;
    @NonNull
    public final View orderStatusSeparator;
    @NonNull
    public final IndeterminateCircularProgress progressLoader;
    @NonNull
    public final LayoutRateOrderSectionBinding rateOrderDetails;
    @NonNull
    public final ConstraintLayout rateOrderSection;
    @NonNull
    public final com.galtatia.databinding.LayoutRefundSectionBinding refundSection;
    /**
     * Shares the LayoutRateOrderSectionBinding type with rateOrderDetails, so the two can only be
     * told apart by argument position.
     */
    @NonNull
    public final com.galtatia.databinding.LayoutRateOrderSectionBinding restoreCartSection;
    @NonNull
    public final SavingsStripView savingStripLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View separatorBelowAddressSection;
    @NonNull
    public final View separatorBelowPayOnlineSection;
    @NonNull
    public final View separatorBelowRestoreSection;
    @NonNull
    public final View shadowAboveRateSection;
    @NonNull
    public final View shadowAboveTrackButton;
    @NonNull
    public final CustomTextView textOrderCancelled;
    @NonNull
    public final CustomTextView textRefundRemarkInCancelledCase;
    @NonNull
    public final com.galtatia.databinding.LayoutToolbarForTrackingPageBinding toolBar;
    @NonNull
    public final ConstraintLayout trackOrderButton;
    @NonNull
    public final View viewOverlay;

    /**
     * Parameter order differs from field order; payOnlineSection and orderDetailView, for example,
     * sit mid-list. Many parameters also share a type such as View, CustomTextView or
     * ConstraintLayout. A caller that swaps two of them still compiles but wires the wrong views
     * to the fields.
     */
    public LayoutOrderDetailsActivityBinding(
            Object bindingComponent, View root, int localFieldCount, View bottomWhiteView,
            androidx.fragment.app.FragmentContainerView chatBubble,
            com.galtatia.databinding.LayoutCustomerAddressBinding deliveryOrOutletAddress,
            ImageView downloadButtonIcon, CustomTextView downloadInvoiceButton,
            ConstraintLayout downloadInvoiceSection, com.galtatia.databinding.LayoutChatSupportBinding layoutChatSupport, com.galtatia.databinding.LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection, com.galtatia.databinding.LayoutDmSectionBinding layoutDmSection, LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView,
            CustomTextView orderDateAndTime, OrderDetailsView orderDetailView, CustomTextView orderStatus,
            View orderStatusSeparator, LayoutStripWithOneImageAndTwoTextsBinding payOnlineSection, IndeterminateCircularProgress progressLoader,
            LayoutRateOrderSectionBinding rateOrderDetails, ConstraintLayout rateOrderSection, com.galtatia.databinding.LayoutRefundSectionBinding refundSection, com.galtatia.databinding.LayoutRateOrderSectionBinding restoreCartSection, SavingsStripView savingStripLayout, NestedScrollView scrollView,
            View separatorBelowAddressSection, View separatorBelowPayOnlineSection,
            View separatorBelowRestoreSection, View shadowAboveRateSection, View shadowAboveTrackButton, CustomTextView textOrderCancelled,
            CustomTextView textRefundRemarkInCancelledCase,
            com.galtatia.databinding.LayoutToolbarForTrackingPageBinding toolBar,
            ConstraintLayout trackOrderButton, View viewOverlay) {
        // localFieldCount is passed through unchanged to size the parent's table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.bottomWhiteView = bottomWhiteView;
        this.chatBubble = chatBubble;
        this.deliveryOrOutletAddress = deliveryOrOutletAddress;
        this.downloadButtonIcon = downloadButtonIcon;
        this.downloadInvoiceButton = downloadInvoiceButton;
        this.downloadInvoiceSection = downloadInvoiceSection;
        this.layoutChatSupport = layoutChatSupport;
        this.layoutDeliveryConfirmationSection = layoutDeliveryConfirmationSection;
        this.layoutDmSection = layoutDmSection;
        this.layoutPostDeliveryConfirmationView = layoutPostDeliveryConfirmationView;
        this.orderDateAndTime = orderDateAndTime;
        this.orderDetailView = orderDetailView;
        this.orderStatus = orderStatus;
        this.orderStatusSeparator = orderStatusSeparator;
        this.payOnlineSection = payOnlineSection;
        this.progressLoader = progressLoader;
        this.rateOrderDetails = rateOrderDetails;
        this.rateOrderSection = rateOrderSection;
        this.refundSection = refundSection;
        this.restoreCartSection = restoreCartSection;
        this.savingStripLayout = savingStripLayout;
        this.scrollView = scrollView;
        this.separatorBelowAddressSection = separatorBelowAddressSection;
        this.separatorBelowPayOnlineSection = separatorBelowPayOnlineSection;
        this.separatorBelowRestoreSection = separatorBelowRestoreSection;
        this.shadowAboveRateSection = shadowAboveRateSection;
        this.shadowAboveTrackButton = shadowAboveTrackButton;
        this.textOrderCancelled = textOrderCancelled;
        this.textRefundRemarkInCancelledCase = textRefundRemarkInCancelledCase;
        this.toolBar = toolBar;
        this.trackOrderButton = trackOrderButton;
        this.viewOverlay = viewOverlay;
    }

    /**
     * These overloads pass DataBindingUtil.getDefaultComponent() as the component and defer to the deprecated overloads below.
     */
    public static LayoutOrderDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view tree that is already inflated instead of inflating a new one.
     */
    public static LayoutOrderDetailsActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated tree is added to root.
     */
    public static LayoutOrderDetailsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutOrderDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // The layout id tells the library which binding to build. The null parent and false mean
        // the root gets no layout params from a parent and is not attached.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_order_details_activity, null, false, component);
    }

    @Deprecated
    public static LayoutOrderDetailsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean
            attachToRoot, @Nullable Object component) {
        // Same as the overload above, but forwards root and attachToRoot.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_order_details_activity, root, attachToRoot, component);
    }

    @Deprecated
    public static LayoutOrderDetailsActivityBinding bind(@NonNull View view, @Nullable
            Object component) {
        // The cast relies on the binding created for this layout id being this class or a subclass
        // of it.
        return (LayoutOrderDetailsActivityBinding) ViewDataBinding.bind(component
                , view
                , R.layout.layout_order_details_activity);
    }
}
