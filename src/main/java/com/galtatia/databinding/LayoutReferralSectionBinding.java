/*
 * Declares the referral section's twelve typed view fields and the static entry points that
 * produce a binding for that layout. These cover the share buttons and their icons, the texts, the
 * image, a guideline and a separator. Overloads without a component argument forward to deprecated
 * ones with the default component. Those pass the layout id to the data-binding library and cast
 * what it returns. The instance itself comes from the library, so callers only ever handle it
 * through this abstract type.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract so that the library can supply the concrete subclass that locates these views and fills
 * the fields through the constructor.
 */
public abstract class LayoutReferralSectionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout generalShareButton;
    @NonNull
    public final ImageView generalShareIcon;
    /**
     * A constraint guideline is kept as a field so code can read or move it like any other view.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView referralImage;
    @NonNull
    public final ConstraintLayout referralSectionLayout;
    /**
     * Typed as plain View, so only base View operations are available on the separator without a
     * cast.
     */
    @NonNull
    public final View separatorReferralSection;
    @NonNull
    public final CustomTextView textReferralCode;
    @NonNull
    public final CustomTextView textReferralDescription;
    @NonNull
    public final CustomTextView textReferralHeader;
    @NonNull
    public final CustomTextView textShareButton;
    @NonNull
    public final ImageView whatsappIcon;
    @NonNull
    public final ConstraintLayout whatsappShareButton;

    /**
     * The view parameters follow field-name order, not their position in the layout; subclasses
     * must pass each view into its matching parameter.
     */
    public LayoutReferralSectionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout generalShareButton, ImageView generalShareIcon,
            Guideline guideline, ImageView referralImage, ConstraintLayout referralSectionLayout,
            View separatorReferralSection, CustomTextView textReferralCode,
            CustomTextView textReferralDescription, CustomTextView textReferralHeader,
            CustomTextView textShareButton, ImageView whatsappIcon,
            ConstraintLayout whatsappShareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.generalShareButton = generalShareButton;
        this.generalShareIcon = generalShareIcon;
        this.guideline = guideline;
        this.referralImage = referralImage;
        this.referralSectionLayout = referralSectionLayout;
        this.separatorReferralSection = separatorReferralSection;
        this.textReferralCode = textReferralCode;
        this.textReferralDescription = textReferralDescription;
        this.textReferralHeader = textReferralHeader;
        this.textShareButton = textShareButton;
        this.whatsappIcon = whatsappIcon;
        this.whatsappShareButton = whatsappShareButton;
    }

    @NonNull
    public static LayoutReferralSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutReferralSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast requires the library's registered binding for layout_referral_section to extend
        // this class.
        return (LayoutReferralSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_referral_section, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutReferralSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutReferralSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and leaves the view detached for the caller to attach.
        return (LayoutReferralSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_referral_section, null, false, component);
    }

    /**
     * Binds an already-inflated view of this layout instead of inflating a new one.
     */
    public static LayoutReferralSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutReferralSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // This delegates to ViewDataBinding's static bind, which looks up the binding class for
        // this layout id and binds the given view.
        return (LayoutReferralSectionBinding) bind(component, view, R.layout.layout_referral_section);
    }
}
