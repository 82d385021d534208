/*
 * Declares a data-binding holder for the order cancellation section: a circular progress
 * indicator, two divider views, a constraint layout and two text views. Its static inflate and
 * bind overloads all pass through variants that take an explicit binding component, and the public
 * ones supply DataBindingUtil's default. The data-binding library creates the instance from the
 * layout_order_cancellation_section id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutOrderCancellationSectionBinding extends ViewDataBinding {
  public final CircularProgressIndicator circularProgressBar;

  public final View dividerAboveOrderCancelTimer;

  public final ConstraintLayout layout;

  public final CustomTextView secondsLeft;

  public final View separator;

  public final CustomTextView textCancel;

  /**
   * The constructor only stores the views it is given. _bindingComponent and _localFieldCount go
   * to ViewDataBinding, which uses the count to track observable fields.
   */
  public LayoutOrderCancellationSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressIndicator circularProgressBar,
      View dividerAboveOrderCancelTimer, ConstraintLayout layout, CustomTextView secondsLeft,
      View separator, CustomTextView textCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.dividerAboveOrderCancelTimer = dividerAboveOrderCancelTimer;
    this.layout = layout;
    this.secondsLeft = secondsLeft;
    this.separator = separator;
    this.textCancel = textCancel;
  }

  public static LayoutOrderCancellationSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards parent and attach flag unchanged, so when attachToRoot is true the view is added to
    // root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutOrderCancellationSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderCancellationSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutOrderCancellationSectionBinding>inflateInternal(inflater, R.layout.layout_order_cancellation_section, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutOrderCancellationSectionBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root carries no parent
    // layout params until it is added elsewhere.
    return ViewDataBinding.<LayoutOrderCancellationSectionBinding>inflateInternal(inflater, R.layout.layout_order_cancellation_section, null, false, component);
  }

  public static LayoutOrderCancellationSectionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderCancellationSectionBinding bind(View view,
      Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return (LayoutOrderCancellationSectionBinding)bind(component, view, R.layout.layout_order_cancellation_section);
  }
}
