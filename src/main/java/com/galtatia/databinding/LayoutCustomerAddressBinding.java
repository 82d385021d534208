/*
 * Declares the data-binding base type for layout_customer_address, holding four CustomTextView
 * fields and an ImageView that a subclass fills through the constructor. The static factories
 * delegate to ViewDataBinding. inflateInternal inflates the layout and returns the binding the
 * data-binding runtime creates for it. bind wraps a view that already exists. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutCustomerAddressBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView textAddressTitle;

  @NonNull
  public final CustomTextView textAddressType;

  @NonNull
  public final CustomTextView textCompleteAddress;

  @NonNull
  public final CustomTextView textDeliver;

  @NonNull
  public final ImageView upArrowIcon;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The views arrive
   * already resolved by the subclass constructor.
   */
  public LayoutCustomerAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView textAddressTitle, CustomTextView textAddressType,
      CustomTextView textCompleteAddress, CustomTextView textDeliver, ImageView upArrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textAddressTitle = textAddressTitle;
    this.textAddressType = textAddressType;
    this.textCompleteAddress = textCompleteAddress;
    this.textDeliver = textDeliver;
    this.upArrowIcon = upArrowIcon;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component.
   */
  @NonNull
  public static LayoutCustomerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes here, attaching is left to the runtime, which receives
    // attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the runtime which layout to inflate and which binding to build; the type
    // argument gives the result this class's type.
    return ViewDataBinding.<LayoutCustomerAddressBinding>inflateInternal(inflater, R.layout.layout_customer_address, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false match what the one-argument inflate asks for, only with a
    // caller-chosen component.
    return ViewDataBinding.<LayoutCustomerAddressBinding>inflateInternal(inflater, R.layout.layout_customer_address, null, false, component);
  }

  public static LayoutCustomerAddressBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomerAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the runtime build the matching binding; its result is typed as
    // ViewDataBinding, hence the cast.
    return (LayoutCustomerAddressBinding)bind(component, view, R.layout.layout_customer_address);
  }
}
