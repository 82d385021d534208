/*
 * Gives typed access to the two views of the layout_post_delivery_confirmation_text layout, the
 * root ConstraintLayout and one CustomTextView. It also creates or attaches bindings for that
 * layout. Calls without a component fill in DataBindingUtil's default and reach the component
 * overloads, which are the only ones that call ViewDataBinding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutPostDeliveryConfirmationTextBinding extends ViewDataBinding {
  public final ConstraintLayout layout;

  public final CustomTextView postDeliveryConfirmationText;

  /**
   * Assigns the root and the text view once, after the base constructor; both fields are final.
   */
  public LayoutPostDeliveryConfirmationTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layout, CustomTextView postDeliveryConfirmationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.postDeliveryConfirmationText = postDeliveryConfirmationText;
  }

  public static LayoutPostDeliveryConfirmationTextBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, leaving the root unattached for the caller to place.
   */
  public static LayoutPostDeliveryConfirmationTextBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static LayoutPostDeliveryConfirmationTextBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The single place where inflation with a parent happens. attachToRoot decides whether the new
   * root is added to root.
   */
  @Deprecated
  public static LayoutPostDeliveryConfirmationTextBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<LayoutPostDeliveryConfirmationTextBinding>inflateInternal(inflater, R.layout.layout_post_delivery_confirmation_text, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutPostDeliveryConfirmationTextBinding inflate(
      LayoutInflater inflater, Object component) {
    return ViewDataBinding.<LayoutPostDeliveryConfirmationTextBinding>inflateInternal(inflater, R.layout.layout_post_delivery_confirmation_text, null, false, component);
  }

  @Deprecated
  public static LayoutPostDeliveryConfirmationTextBinding bind(View view,
      Object component) {
    // The layout id picks the binding, and the cast narrows it to this type.
    return (LayoutPostDeliveryConfirmationTextBinding)bind(component, view, R.layout.layout_post_delivery_confirmation_text);
  }
}
