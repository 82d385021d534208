package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

/**
 * Data-binding base for layout_grey_separator_order_tracking, the grey separator that OrderDetailsView puts between the sections of an order. LayoutGreySeparatorOrderTrackingBindingImpl fills the fields from the inflated views.
 */
public abstract class LayoutGreySeparatorOrderTrackingBinding extends ViewDataBinding {
  public LayoutGreySeparatorOrderTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutGreySeparatorOrderTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGreySeparatorOrderTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGreySeparatorOrderTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutGreySeparatorOrderTrackingBinding>inflateInternal(inflater, R.layout.layout_grey_separator_order_tracking, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutGreySeparatorOrderTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutGreySeparatorOrderTrackingBinding>inflateInternal(inflater, R.layout.layout_grey_separator_order_tracking, null, false, component);
  }

  public static LayoutGreySeparatorOrderTrackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGreySeparatorOrderTrackingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutGreySeparatorOrderTrackingBinding)bind(component, view, R.layout.layout_grey_separator_order_tracking);
  }
}
