/*
 * Gives typed, non-null access to the order-tracking toolbar's views: a back icon, a title, a text
 * for the order time and total payable, a ConstraintLayout header and the Toolbar itself.
 * Factories without a component argument fetch the default one and forward to the overloads that
 * take it. Those overloads inflate or bind R.layout.layout_toolbar_for_tracking_page through
 * ViewDataBinding, and a subclass passes the found views to the constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public abstract class LayoutToolbarForTrackingPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBackIcon;

  @NonNull
  public final CustomTextView orderTimeAndTotalPayable;

  @NonNull
  public final ConstraintLayout relativeHeader;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Keeps the five views the subclass found; toolbar is the layout's root, and relativeHeader
   * holds the header children.
   */
  public LayoutToolbarForTrackingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView buttonBackIcon, CustomTextView orderTimeAndTotalPayable,
      ConstraintLayout relativeHeader, CustomTextView textTitle, Toolbar toolbar) {
    // Component, root view and local field count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBackIcon = buttonBackIcon;
    this.orderTimeAndTotalPayable = orderTimeAndTotalPayable;
    this.relativeHeader = relativeHeader;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LayoutToolbarForTrackingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToolbarForTrackingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; otherwise root, if present, only
    // takes part in inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarForTrackingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the matching binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<LayoutToolbarForTrackingPageBinding>inflateInternal(inflater, R.layout.layout_toolbar_for_tracking_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarForTrackingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<LayoutToolbarForTrackingPageBinding>inflateInternal(inflater, R.layout.layout_toolbar_for_tracking_page, null, false, component);
  }

  public static LayoutToolbarForTrackingPageBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarForTrackingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result to this class.
    return (LayoutToolbarForTrackingPageBinding)bind(component, view, R.layout.layout_toolbar_for_tracking_page);
  }
}
