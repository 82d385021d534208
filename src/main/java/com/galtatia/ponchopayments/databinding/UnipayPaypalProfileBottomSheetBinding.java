package com.galtatia.ponchopayments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;

/**
 * Data-binding base for fragment_unipay_paypal_profile_bottom_sheet, the sheet that offers to save a
 * card: its content (texts and proceed button) and the overlay and spinner shown while it works.
 * UnipayPaypalProfileBottomSheetBindingImpl fills the fields from the inflated views.
 */
public abstract class UnipayPaypalProfileBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUnipayPaypalProfileContentBinding layoutContent;

  @NonNull
  public final View progressOverlay;

  @NonNull
  public final ProgressBar progressView;

  public UnipayPaypalProfileBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUnipayPaypalProfileContentBinding layoutContent, View progressOverlay, ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.progressOverlay = progressOverlay;
    this.progressView = progressView;
  }

  @NonNull
  public static UnipayPaypalProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnipayPaypalProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnipayPaypalProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnipayPaypalProfileBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_unipay_paypal_profile_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UnipayPaypalProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnipayPaypalProfileBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_unipay_paypal_profile_bottom_sheet, null, false, component);
  }

  public static UnipayPaypalProfileBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnipayPaypalProfileBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (UnipayPaypalProfileBottomSheetBinding)bind(component, view, R.layout.fragment_unipay_paypal_profile_bottom_sheet);
  }
}
