/*
 * Exposes the four views of the layout_preorder_section_in_tracking_page layout as typed final
 * fields: an ImageView, the root ConstraintLayout and two CustomTextViews. Inflate and bind calls
 * that omit a component use DataBindingUtil's default. They forward to the component overloads,
 * which hand R.layout.layout_preorder_section_in_tracking_page to ViewDataBinding.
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

public abstract class LayoutPreorderSectionInTrackingPageBinding extends ViewDataBinding {
  public final ImageView imagePreorder;

  public final ConstraintLayout layout;

  public final CustomTextView preorderHeader;

  public final CustomTextView textPreorderTime;

  /**
   * Takes views already found in the tree and assigns each to its final field after the base
   * constructor runs.
   */
  public LayoutPreorderSectionInTrackingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imagePreorder, ConstraintLayout layout,
      CustomTextView preorderHeader, CustomTextView textPreorderTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreorder = imagePreorder;
    this.layout = layout;
    this.preorderHeader = preorderHeader;
    this.textPreorderTime = textPreorderTime;
  }

  public static LayoutPreorderSectionInTrackingPageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root comes back unattached and the caller must add it.
   */
  public static LayoutPreorderSectionInTrackingPageBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view from this layout instead of inflating a new one.
   */
  public static LayoutPreorderSectionInTrackingPageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root and returns the binding built for this layout, attaching only when
   * attachToRoot is true.
   */
  @Deprecated
  public static LayoutPreorderSectionInTrackingPageBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<LayoutPreorderSectionInTrackingPageBinding>inflateInternal(inflater, R.layout.layout_preorder_section_in_tracking_page, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, but with a null parent and no attach.
   */
  @Deprecated
  public static LayoutPreorderSectionInTrackingPageBinding inflate(
      LayoutInflater inflater, Object component) {
    return ViewDataBinding.<LayoutPreorderSectionInTrackingPageBinding>inflateInternal(inflater, R.layout.layout_preorder_section_in_tracking_page, null, false, component);
  }

  @Deprecated
  public static LayoutPreorderSectionInTrackingPageBinding bind(View view,
      Object component) {
    // The cast narrows the base bind result to this type.
    return (LayoutPreorderSectionInTrackingPageBinding)bind(component, view, R.layout.layout_preorder_section_in_tracking_page);
  }
}
