/*
 * Declares the data-binding holder for the early-delivery section of the tracking page: seven
 * final view fields, including a LottieAnimationView for the icon, each set once by the
 * constructor. Static inflate and bind obtain instances from ViewDataBinding for
 * R.layout.layout_early_delivery_section_in_tracking_page. The overloads without a component fill
 * in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, so all inflation
 * ends in inflateInternal and all binding in ViewDataBinding.bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public abstract class LayoutEarlyDeliverySectionInTrackingPageBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView description;

  @NonNull
  public final LottieAnimationView earlyDeliveryIcon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ImageView sparkleIcon;

  @NonNull
  public final CustomTextView textFooter;

  @NonNull
  public final CustomTextView textHeader;

  /**
   * Arguments are stored by parameter position. Three are CustomTextView (description, textFooter,
   * textHeader) and two are ConstraintLayout, so swapping like-typed arguments would compile but
   * attach fields to the wrong views.
   */
  public LayoutEarlyDeliverySectionInTrackingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView description, LottieAnimationView earlyDeliveryIcon,
      ConstraintLayout layout, ConstraintLayout layoutHeader, ImageView sparkleIcon,
      CustomTextView textFooter, CustomTextView textHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.earlyDeliveryIcon = earlyDeliveryIcon;
    this.layout = layout;
    this.layoutHeader = layoutHeader;
    this.sparkleIcon = sparkleIcon;
    this.textFooter = textFooter;
    this.textHeader = textHeader;
  }

  @NonNull
  public static LayoutEarlyDeliverySectionInTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; the deprecated overload below performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEarlyDeliverySectionInTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEarlyDeliverySectionInTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEarlyDeliverySectionInTrackingPageBinding>inflateInternal(inflater, R.layout.layout_early_delivery_section_in_tracking_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutEarlyDeliverySectionInTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is inflated detached and its layout params are not resolved
    // against a container.
    return ViewDataBinding.<LayoutEarlyDeliverySectionInTrackingPageBinding>inflateInternal(inflater, R.layout.layout_early_delivery_section_in_tracking_page, null, false, component);
  }

  public static LayoutEarlyDeliverySectionInTrackingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEarlyDeliverySectionInTrackingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast assumes the view came
    // from this layout.
    return (LayoutEarlyDeliverySectionInTrackingPageBinding)bind(component, view, R.layout.layout_early_delivery_section_in_tracking_page);
  }
}
