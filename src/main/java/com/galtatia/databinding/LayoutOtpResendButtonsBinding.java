/*
 * Exposes the views of the layout_otp_resend_buttons layout as typed fields and creates or
 * attaches a binding for that layout. Every inflate or bind call that omits a component reaches
 * one of the three overloads that take a component. Those overloads pass the layout id to
 * ViewDataBinding. The concrete subclass then fills the six final fields once, through the
 * constructor.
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

public abstract class LayoutOtpResendButtonsBinding extends ViewDataBinding {
  public final ConstraintLayout layoutSmsOtpButton;

  public final ConstraintLayout layoutWhatsappOtpButton;

  public final ConstraintLayout otpResendButtonsLayout;

  public final ImageView smsIcon;

  public final CustomTextView textReferralCode;

  public final ImageView whatsappIcon;

  /**
   * Receives views already found in the inflated tree. The first three arguments go to
   * ViewDataBinding, and each view is stored once in its final field, so the fields never change
   * after construction.
   */
  public LayoutOtpResendButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutSmsOtpButton, ConstraintLayout layoutWhatsappOtpButton,
      ConstraintLayout otpResendButtonsLayout, ImageView smsIcon, CustomTextView textReferralCode,
      ImageView whatsappIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSmsOtpButton = layoutSmsOtpButton;
    this.layoutWhatsappOtpButton = layoutWhatsappOtpButton;
    this.otpResendButtonsLayout = otpResendButtonsLayout;
    this.smsIcon = smsIcon;
    this.textReferralCode = textReferralCode;
    this.whatsappIcon = whatsappIcon;
  }

  public static LayoutOtpResendButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Fills in the component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the returned root belongs to no ViewGroup and the
   * caller must add it to a hierarchy itself.
   */
  public static LayoutOtpResendButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static LayoutOtpResendButtonsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflation with a parent ends here: inflateInternal inflates
   * R.layout.layout_otp_resend_buttons and returns the binding made for it, cast to this type.
   */
  @Deprecated
  public static LayoutOtpResendButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutOtpResendButtonsBinding>inflateInternal(inflater, R.layout.layout_otp_resend_buttons, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutOtpResendButtonsBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<LayoutOtpResendButtonsBinding>inflateInternal(inflater, R.layout.layout_otp_resend_buttons, null, false, component);
  }

  @Deprecated
  public static LayoutOtpResendButtonsBinding bind(View view, Object component) {
    // The layout id tells the base bind which binding to build for view, and the cast narrows the
    // general ViewDataBinding result to this type.
    return (LayoutOtpResendButtonsBinding)bind(component, view, R.layout.layout_otp_resend_buttons);
  }
}
