package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

/**
 * Data-binding base for layout_freebie_section, the free-items row of an order: the count badge and the names of the free items. LayoutFreebieSectionBindingImpl fills the fields from the inflated views.
 */
public abstract class LayoutFreebieSectionBinding extends ViewDataBinding {
  @NonNull
  public final LayoutFreebieCountBadgeIconBinding freebieItemCountIcon;

  @NonNull
  public final CustomTextView freebiesDescription;

  public LayoutFreebieSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutFreebieCountBadgeIconBinding freebieItemCountIcon,
      CustomTextView freebiesDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freebieItemCountIcon = freebieItemCountIcon;
    this.freebiesDescription = freebiesDescription;
  }

  @NonNull
  public static LayoutFreebieSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFreebieSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreebieSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFreebieSectionBinding>inflateInternal(inflater, R.layout.layout_freebie_section, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFreebieSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutFreebieSectionBinding>inflateInternal(inflater, R.layout.layout_freebie_section, null, false, component);
  }

  public static LayoutFreebieSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFreebieSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFreebieSectionBinding)bind(component, view, R.layout.layout_freebie_section);
  }
}
