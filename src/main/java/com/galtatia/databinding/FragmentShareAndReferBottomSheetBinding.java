/*
 * Declares the share sheet's binding as an abstract data binding whose one exposed view is the
 * share items grid; the library creates the concrete instance from the layout id. Every overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * fragment_share_and_refer_bottom_sheet. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtatia.ponchopayments.views.ExpandableHeightGridView;
import com.galtatia.R;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentShareAndReferBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableHeightGridView shareItemsGridview;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * grid view arrives already found by the subclass.
   */
  public FragmentShareAndReferBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpandableHeightGridView shareItemsGridview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareItemsGridview = shareItemsGridview;
  }

  @NonNull
  public static FragmentShareAndReferBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component and delegate to the deprecated
    // ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareAndReferBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view binding holders, which attach by hand, this forwards attachToRoot to the
    // library's inflation.
    return ViewDataBinding.<FragmentShareAndReferBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_share_and_refer_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareAndReferBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareAndReferBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and gets no parent layout params.
    return ViewDataBinding.<FragmentShareAndReferBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_share_and_refer_bottom_sheet, null, false, component);
  }

  public static FragmentShareAndReferBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareAndReferBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding for this view from the layout id, and the result is cast to
    // this type.
    return (FragmentShareAndReferBottomSheetBinding)bind(component, view, R.layout.fragment_share_and_refer_bottom_sheet);
  }
}
