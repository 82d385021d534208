/*
 * Abstract binding for the order-details section layout that holds its seven views as final
 * fields. Every inflate and bind overload ends in the library's inflateInternal or bind with
 * layout_order_details_section, and the concrete subclass supplies the binding behaviour.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutOrderDetailsSectionBinding extends ViewDataBinding {
  @NonNull
  public final com.galtatia.util.CustomTextView ctaButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout generalLayout;

  @NonNull
  public final LinearLayout linearItemsList;

  @NonNull
  public final ImageView rightArrowSolid;

  @NonNull
  public final View separator;

  @NonNull
  public final com.galtatia.util.CustomTextView textItemCount;

  @NonNull
  public final com.galtatia.util.CustomTextView trackingId;

  /**
   * The view references are set once here and never change. _localFieldCount goes to the
   * superclass, which uses it to size observable tracking.
   */
  public LayoutOrderDetailsSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.galtatia.util.CustomTextView ctaButton, androidx.constraintlayout.widget.ConstraintLayout generalLayout,
      LinearLayout linearItemsList, ImageView rightArrowSolid, View separator,
      com.galtatia.util.CustomTextView textItemCount, com.galtatia.util.CustomTextView trackingId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.generalLayout = generalLayout;
    this.linearItemsList = linearItemsList;
    this.rightArrowSolid = rightArrowSolid;
    this.separator = separator;
    this.textItemCount = textItemCount;
    this.trackingId = trackingId;
  }

  @NonNull
  public static LayoutOrderDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static LayoutOrderDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_order_details_section and returns the binding the library creates for it.
    // root and attachToRoot have their LayoutInflater meanings.
    return ViewDataBinding.<LayoutOrderDetailsSectionBinding>inflateInternal(inflater, R.layout.layout_order_details_section, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOrderDetailsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static LayoutOrderDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned view tree is detached and the caller must add it.
    return ViewDataBinding.<LayoutOrderDetailsSectionBinding>inflateInternal(inflater, R.layout.layout_order_details_section, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout, using the default component like the inflate
   * overloads.
   */
  public static LayoutOrderDetailsSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as a plain Object.
   */
  @Deprecated
  public static LayoutOrderDetailsSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create, and the result is cast to this
    // type.
    return (LayoutOrderDetailsSectionBinding)bind(component, view, R.layout.layout_order_details_section);
  }
}
