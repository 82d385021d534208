/*
 * Declares the data binding type for the order details layout and exposes its six views as fields.
 * Every factory method delegates to ViewDataBinding, giving it the layout ID
 * R.layout.view_order_details, and casts the result to this type. The instance that
 * ViewDataBinding returns comes from the registered binding for that layout, such as
 * ViewOrderDetailsBindingImpl. The class is abstract and cannot be built directly.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Extends ViewDataBinding rather than a plain holder, so instances carry the rebind and dirty-flag
 * machinery that subclasses implement.
 */
public abstract class ViewOrderDetailsBinding extends ViewDataBinding {
  public final LinearLayout linearBillDetailsList;

  public final LinearLayout linearItemsList;

  public final View separatorBelowItems;

  public final CustomTextView textOrderDetailsTitle;

  public final CustomTextView textSubtotal;

  public final CustomTextView valueSubtotal;

  /**
   * Subclasses pass the resolved views here; _localFieldCount is handed to the superclass together
   * with the component and root.
   */
  public ViewOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearBillDetailsList, LinearLayout linearItemsList, View separatorBelowItems,
      CustomTextView textOrderDetailsTitle, CustomTextView textSubtotal,
      CustomTextView valueSubtotal) {
    // The superclass receives the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearBillDetailsList = linearBillDetailsList;
    this.linearItemsList = linearItemsList;
    this.separatorBelowItems = separatorBelowItems;
    this.textOrderDetailsTitle = textOrderDetailsTitle;
    this.textSubtotal = textSubtotal;
    this.valueSubtotal = valueSubtotal;
  }

  public static ViewOrderDetailsBinding inflate(LayoutInflater inflater) {
    // The non-deprecated overloads all pass DataBindingUtil.getDefaultComponent() as the binding component and delegate to the
    // deprecated ones.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOrderDetailsBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and false, so the tree is built detached. The cast assumes the binding
    // registered for this layout ID extends ViewOrderDetailsBinding.
    return (ViewOrderDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_order_details, null, false, bindingComponent);
  }

  public static ViewOrderDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOrderDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Here the root and attachToRoot are forwarded unchanged to inflateInternal, along with the
    // layout ID that selects the concrete binding.
    return (ViewOrderDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_order_details, root, attachToRoot, bindingComponent);
  }

  public static ViewOrderDetailsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOrderDetailsBinding bind(View view, Object bindingComponent) {
    // Binds an already inflated view instead of inflating. The layout ID tells ViewDataBinding
    // which binding to create for that view.
    return (ViewOrderDetailsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.view_order_details);
  }
}
