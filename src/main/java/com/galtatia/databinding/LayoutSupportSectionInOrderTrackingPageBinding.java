/*
 * Gives typed, non-null access to the six views of the support section on the order-tracking page,
 * including two SimpleDraweeView icons and two ConstraintLayouts. Static factories inflate or bind
 * the layout. The overloads without a component fetch the default one and forward to the overloads
 * that take it. Those overloads call ViewDataBinding with
 * R.layout.layout_support_section_in_order_tracking_page, and a subclass supplies the views
 * through the constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public abstract class LayoutSupportSectionInOrderTrackingPageBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView deliveryRatingIcon;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ConstraintLayout layoutHeaderSection;

  @NonNull
  public final CustomTextView subheading;

  @NonNull
  public final SimpleDraweeView supportOptionIcon;

  @NonNull
  public final ConstraintLayout supportSectionLayout;

  /**
   * Each parameter is a view already found by the subclass; supportSectionLayout is the layout's
   * root and layoutHeaderSection a nested container.
   */
  public LayoutSupportSectionInOrderTrackingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView deliveryRatingIcon, CustomTextView header,
      ConstraintLayout layoutHeaderSection, CustomTextView subheading,
      SimpleDraweeView supportOptionIcon, ConstraintLayout supportSectionLayout) {
    // The count of local observable fields goes to ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryRatingIcon = deliveryRatingIcon;
    this.header = header;
    this.layoutHeaderSection = layoutHeaderSection;
    this.subheading = subheading;
    this.supportOptionIcon = supportOptionIcon;
    this.supportSectionLayout = supportSectionLayout;
  }

  @NonNull
  public static LayoutSupportSectionInOrderTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortest form: it inflates detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSupportSectionInOrderTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for inflation, and the view is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSupportSectionInOrderTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflation and view lookup happen inside inflateInternal for this layout id, and its result
    // is typed to this class through the explicit type argument.
    return ViewDataBinding.<LayoutSupportSectionInOrderTrackingPageBinding>inflateInternal(inflater, R.layout.layout_support_section_in_order_tracking_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSupportSectionInOrderTrackingPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Matches the four-argument form with a null parent and attachToRoot false, so the binding's
    // root stays detached until the caller adds it.
    return ViewDataBinding.<LayoutSupportSectionInOrderTrackingPageBinding>inflateInternal(inflater, R.layout.layout_support_section_in_order_tracking_page, null, false, component);
  }

  public static LayoutSupportSectionInOrderTrackingPageBinding bind(@NonNull View view) {
    // Binds to an existing view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSupportSectionInOrderTrackingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id, then casts the result to this
    // abstract type.
    return (LayoutSupportSectionInOrderTrackingPageBinding)bind(component, view, R.layout.layout_support_section_in_order_tracking_page);
  }
}
