/*
 * Declares the refund section's typed fields, which include the amount and credit labels and
 * values, the header, the status, the reason text, the container and a separator. It also provides
 * the static entry points that produce a binding for that layout. Every overload without a
 * component argument forwards to its deprecated twin with the default component. The twin passes
 * the layout id to the data-binding library, and the returned binding is cast to this type, so the
 * library's class for this layout must extend it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract; the library creates the subclass that finds these nine views and passes them to the
 * constructor.
 */
public abstract class LayoutRefundSectionBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView amountToBeRefunded;
    @NonNull
    public final CustomTextView creditsToBeRefunded;
    @NonNull
    public final ConstraintLayout refundLayout;
    @NonNull
    public final CustomTextView refundReasonDescription;
    @NonNull
    public final CustomTextView refundSectionHeader;
    @NonNull
    public final CustomTextView refundStatus;
    /**
     * Held as a plain View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View separatorBelowRefundSection;
    @NonNull
    public final CustomTextView textAmount;
    @NonNull
    public final CustomTextView textCredits;

    /**
     * Parameters follow field-name order; a subclass must pass each view into its matching slot,
     * because two CustomTextView arguments swapped here would still compile.
     */
    public LayoutRefundSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomTextView amountToBeRefunded, CustomTextView creditsToBeRefunded,
            ConstraintLayout refundLayout, CustomTextView refundReasonDescription,
            CustomTextView refundSectionHeader, CustomTextView refundStatus,
            View separatorBelowRefundSection, CustomTextView textAmount, CustomTextView textCredits) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountToBeRefunded = amountToBeRefunded;
        this.creditsToBeRefunded = creditsToBeRefunded;
        this.refundLayout = refundLayout;
        this.refundReasonDescription = refundReasonDescription;
        this.refundSectionHeader = refundSectionHeader;
        this.refundStatus = refundStatus;
        this.separatorBelowRefundSection = separatorBelowRefundSection;
        this.textAmount = textAmount;
        this.textCredits = textCredits;
    }

    @NonNull
    public static LayoutRefundSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRefundSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and any attach to root both happen inside the library call, and the result is
        // cast to this type.
        return (LayoutRefundSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refund_section, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRefundSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRefundSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the returned root stays detached until the caller adds it.
        return (LayoutRefundSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_refund_section, null, false, component);
    }

    /**
     * Binds an already-inflated view of this layout using the default component.
     */
    public static LayoutRefundSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRefundSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's static bind, which looks up the binding class for this layout id
        // and casts the result to this type.
        return (LayoutRefundSectionBinding) bind(component, view, R.layout.layout_refund_section);
    }
}
