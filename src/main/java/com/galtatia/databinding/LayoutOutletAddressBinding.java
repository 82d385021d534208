/*
 * Exposes the seven views of the layout_outlet_address layout as typed final fields, among them a
 * Guideline and a plain separator View. It also creates or attaches bindings for that layout. The
 * component-free inflate and bind calls each forward to an overload that takes a component, and
 * those three call ViewDataBinding with R.layout.layout_outlet_address. The subclass passes the
 * found views into the constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutOutletAddressBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final CustomTextView labelOutletAddress;

  public final ConstraintLayout layout;

  public final ConstraintLayout layoutDirectionsIcon;

  public final View separator;

  public final ConstraintLayout textOutletAddress;

  public final CustomTextView valueOutletAddress;

  /**
   * Receives views already located in the inflated tree. textOutletAddress holds a
   * ConstraintLayout rather than a text view, so setText cannot be called on it; the address text
   * is in valueOutletAddress.
   */
  public LayoutOutletAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, CustomTextView labelOutletAddress, ConstraintLayout layout,
      ConstraintLayout layoutDirectionsIcon, View separator, ConstraintLayout textOutletAddress,
      CustomTextView valueOutletAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.labelOutletAddress = labelOutletAddress;
    this.layout = layout;
    this.layoutDirectionsIcon = layoutDirectionsIcon;
    this.separator = separator;
    this.textOutletAddress = textOutletAddress;
    this.valueOutletAddress = valueOutletAddress;
  }

  public static LayoutOutletAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached: no parent is passed, so the caller must add the root to a hierarchy.
   */
  public static LayoutOutletAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view from this layout instead of inflating a new one.
   */
  public static LayoutOutletAddressBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the inflation for both inflate forms that take a parent. attachToRoot decides whether the
   * new root is added to root, and the binding built for this layout id is returned.
   */
  @Deprecated
  public static LayoutOutletAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutOutletAddressBinding>inflateInternal(inflater, R.layout.layout_outlet_address, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutOutletAddressBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutOutletAddressBinding>inflateInternal(inflater, R.layout.layout_outlet_address, null, false, component);
  }

  @Deprecated
  public static LayoutOutletAddressBinding bind(View view, Object component) {
    // The cast narrows the base result to this type.
    return (LayoutOutletAddressBinding)bind(component, view, R.layout.layout_outlet_address);
  }
}
