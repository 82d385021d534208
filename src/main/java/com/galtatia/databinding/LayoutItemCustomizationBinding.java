/*
 * Gives data-binding access to the three views of the customization item layout: a text view, a
 * dot icon and the enclosing constraint layout. Every inflate and bind overload ends in a
 * deprecated variant that takes an explicit binding component, and the public entry points pass
 * DataBindingUtil's default component. The data-binding library builds the instance from the
 * layout id, and LayoutItemCustomizationBindingImpl hands the located views to this constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutItemCustomizationBinding extends ViewDataBinding {
  public final CustomTextView customizationName;

  public final ImageView dotIcon;

  public final ConstraintLayout layoutCustomizationItem;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to track observable fields. The three
   * view arguments are stored as given, with no null checks.
   */
  public LayoutItemCustomizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView customizationName, ImageView dotIcon, ConstraintLayout layoutCustomizationItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customizationName = customizationName;
    this.dotIcon = dotIcon;
    this.layoutCustomizationItem = layoutCustomizationItem;
  }

  public static LayoutItemCustomizationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The three-argument form sends parent and attach flag straight through, so the view is
    // attached during inflation when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemCustomizationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemCustomizationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutItemCustomizationBinding>inflateInternal(inflater, R.layout.layout_item_customization, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutItemCustomizationBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutItemCustomizationBinding>inflateInternal(inflater, R.layout.layout_item_customization, null, false, component);
  }

  public static LayoutItemCustomizationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemCustomizationBinding bind(View view, Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return (LayoutItemCustomizationBinding)bind(component, view, R.layout.layout_item_customization);
  }
}
