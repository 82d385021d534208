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
 * Data-binding base for layout_freebie_count_badge_icon, the badge that shows how many free items an order carries. LayoutFreebieCountBadgeIconBindingImpl fills the fields from the inflated views.
 */
public abstract class LayoutFreebieCountBadgeIconBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView freebieCount;

  public LayoutFreebieCountBadgeIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView freebieCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freebieCount = freebieCount;
  }

  @NonNull
  public static LayoutFreebieCountBadgeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFreebieCountBadgeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreebieCountBadgeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFreebieCountBadgeIconBinding>inflateInternal(inflater, R.layout.layout_freebie_count_badge_icon, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFreebieCountBadgeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutFreebieCountBadgeIconBinding>inflateInternal(inflater, R.layout.layout_freebie_count_badge_icon, null, false, component);
  }

  public static LayoutFreebieCountBadgeIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFreebieCountBadgeIconBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFreebieCountBadgeIconBinding)bind(component, view, R.layout.layout_freebie_count_badge_icon);
  }
}
