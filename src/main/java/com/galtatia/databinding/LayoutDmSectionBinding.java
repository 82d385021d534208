/*
 * Declares the data-binding holder for the DM section layout: eleven final view fields set once
 * through the constructor, plus static inflate and bind entry points. The statics return instances
 * produced by ViewDataBinding.inflateInternal and ViewDataBinding.bind for
 * R.layout.layout_dm_section. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one, so
 * every path ends in the same library calls.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public abstract class LayoutDmSectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final CustomTextView deliveryCount;

  @NonNull
  public final ImageView dmDummyIcon;

  @NonNull
  public final Barrier guideline;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutFiveStarDeliverySection;

  @NonNull
  public final ConstraintLayout layoutMessage;

  @NonNull
  public final View separatorBelowSupportSection;

  @NonNull
  public final CustomTextView subheader;

  /**
   * Views arrive already found and are stored by parameter position. Swapping two arguments of the
   * same type, such as callIcon and dmDummyIcon, would compile yet attach those fields to the
   * wrong views.
   */
  public LayoutDmSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callIcon, CustomTextView deliveryCount, ImageView dmDummyIcon, Barrier guideline,
      CustomTextView header, ImageView icon, ConstraintLayout layout,
      ConstraintLayout layoutFiveStarDeliverySection, ConstraintLayout layoutMessage,
      View separatorBelowSupportSection, CustomTextView subheader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callIcon = callIcon;
    this.deliveryCount = deliveryCount;
    this.dmDummyIcon = dmDummyIcon;
    this.guideline = guideline;
    this.header = header;
    this.icon = icon;
    this.layout = layout;
    this.layoutFiveStarDeliverySection = layoutFiveStarDeliverySection;
    this.layoutMessage = layoutMessage;
    this.separatorBelowSupportSection = separatorBelowSupportSection;
    this.subheader = subheader;
  }

  @NonNull
  public static LayoutDmSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDmSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDmSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_dm_section with the given parent, attach flag and component, and
    // returns the binding typed by the explicit type argument.
    return ViewDataBinding.<LayoutDmSectionBinding>inflateInternal(inflater, R.layout.layout_dm_section, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDmSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attachment.
    return ViewDataBinding.<LayoutDmSectionBinding>inflateInternal(inflater, R.layout.layout_dm_section, null, false, component);
  }

  public static LayoutDmSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDmSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding. The layout id selects which binding to
    // build, and the cast assumes the view was inflated from layout_dm_section.
    return (LayoutDmSectionBinding)bind(component, view, R.layout.layout_dm_section);
  }
}
