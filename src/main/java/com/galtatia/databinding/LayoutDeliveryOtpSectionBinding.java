/*
 * Abstract data-binding type for layout_delivery_otp_section. Header, description, icon, the root
 * ConstraintLayout and the OTP value container are public final fields. The static inflate and
 * bind overloads forward to ViewDataBinding, and the shorter forms supply DataBindingUtil's
 * default component. The runtime's binding for this layout comes back as this type.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

public abstract class LayoutDeliveryOtpSectionBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout otpValueLayout;

  /**
   * Unlike the address binding, the root itself is a field here: layout receives the
   * ConstraintLayout root.
   */
  public LayoutDeliveryOtpSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView description, CustomTextView header, ImageView icon,
      ConstraintLayout layout, LinearLayout otpValueLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.header = header;
    this.icon = icon;
    this.layout = layout;
    this.otpValueLayout = otpValueLayout;
  }

  /**
   * Falls back to DataBindingUtil.getDefaultComponent() for the binding component.
   */
  @NonNull
  public static LayoutDeliveryOtpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeliveryOtpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot goes straight to the runtime; this class never calls addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeliveryOtpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDeliveryOtpSectionBinding>inflateInternal(inflater, R.layout.layout_delivery_otp_section, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDeliveryOtpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false match the one-argument inflate, with a caller-chosen component instead
    // of the default.
    return ViewDataBinding.<LayoutDeliveryOtpSectionBinding>inflateInternal(inflater, R.layout.layout_delivery_otp_section, null, false, component);
  }

  public static LayoutDeliveryOtpSectionBinding bind(@NonNull View view) {
    // Delegates using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeliveryOtpSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime's result is typed as ViewDataBinding, so it is narrowed here.
    return (LayoutDeliveryOtpSectionBinding)bind(component, view, R.layout.layout_delivery_otp_section);
  }
}
