/*
 * Holds typed references to the thirteen child views of the track-order header layout, which a
 * concrete subclass passes in after mapping the inflated views. The static inflate and bind
 * methods name the layout resource and hand the work to ViewDataBinding, which builds the concrete
 * binding and returns it cast to this type. Overloads without a component argument fill in
 * DataBindingUtil's default component, and the deprecated overloads take one explicitly.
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

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract: callers work through the public view fields, while a subclass supplies the rebinding
 * methods that ViewDataBinding declares.
 */
public abstract class LayoutTrackOrderHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addressTypeIcon;

  @NonNull
  public final CustomTextView addressTypeLabel;

  @NonNull
  public final ConstraintLayout backIcon;

  @NonNull
  public final CustomTextView footerMessage;

  @NonNull
  public final ConstraintLayout layoutCustomerAddress;

  @NonNull
  public final ConstraintLayout layoutOrderStatusEtaSection;

  @NonNull
  public final CustomTextView orderDeliveryMessage;

  @NonNull
  public final CustomTextView orderStatusEta;

  @NonNull
  public final CustomTextView orderStatusHeader;

  @NonNull
  public final LottieAnimationView refreshAnimation;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CustomTextView textBillNo;

  @NonNull
  public final CustomTextView textCompleteAddress;

  public LayoutTrackOrderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addressTypeIcon, CustomTextView addressTypeLabel, ConstraintLayout backIcon,
      CustomTextView footerMessage, ConstraintLayout layoutCustomerAddress,
      ConstraintLayout layoutOrderStatusEtaSection, CustomTextView orderDeliveryMessage,
      CustomTextView orderStatusEta, CustomTextView orderStatusHeader,
      LottieAnimationView refreshAnimation, ImageView statusIcon, CustomTextView textBillNo,
      CustomTextView textCompleteAddress) {
    // The local field count goes to ViewDataBinding for observable-field tracking; the final view
    // fields are then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTypeIcon = addressTypeIcon;
    this.addressTypeLabel = addressTypeLabel;
    this.backIcon = backIcon;
    this.footerMessage = footerMessage;
    this.layoutCustomerAddress = layoutCustomerAddress;
    this.layoutOrderStatusEtaSection = layoutOrderStatusEtaSection;
    this.orderDeliveryMessage = orderDeliveryMessage;
    this.orderStatusEta = orderStatusEta;
    this.orderStatusHeader = orderStatusHeader;
    this.refreshAnimation = refreshAnimation;
    this.statusIcon = statusIcon;
    this.textBillNo = textBillNo;
    this.textCompleteAddress = textCompleteAddress;
  }

  /**
   * Uses the binding component from DataBindingUtil. When attachToRoot is true, the
   * inflated layout is added to root.
   */
  @NonNull
  public static LayoutTrackOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated four-argument overload, so
    // every root-aware inflation ends in a single inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrackOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTrackOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_track_order_header and returns a binding for it; the cast
    // throws ClassCastException if that object is not of this type.
    return (LayoutTrackOrderHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_track_order_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutTrackOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null root and false attach flag make this the detached form of the call above.
    return (LayoutTrackOrderHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_track_order_header, null, false, component);
  }

  @NonNull
  public static LayoutTrackOrderHeaderBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component instead of
    // inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTrackOrderHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind takes the component first and the layout id last, creating the binding
    // over the existing view.
    return (LayoutTrackOrderHeaderBinding) ViewDataBinding.bind(component, view, R.layout.layout_track_order_header);
  }
}
