/*
 * Gives typed access to the OTP verification screen, which sits on a ConstraintLayout root: back
 * and submit buttons, an OTP entry field, images, text views, a guideline and an included layout
 * of resend buttons. The inflate overloads build the tree from the OTP-verify layout and pass its
 * root to bind. bind looks up ten IDs in order and wraps the resend-buttons view in its own
 * binding before building the holder. The first missing ID ends in a NullPointerException naming
 * it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fr.view.widget.OtpEditText;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentOtpVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bgLogin;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final OtpEditText editOtp;

  @NonNull
  public final ImageView loginImage;

  /**
   * A binding for the included resend-buttons layout, built during bind from the view found under
   * login_otp_request_buttons.
   */
  @NonNull
  public final LayoutOtpResendButtonsBinding loginOtpRequestButtons;

  @NonNull
  public final CustomTextView otpSentText;

  @NonNull
  public final CustomTextView otpTimer;

  @NonNull
  public final CustomTextView textNavigation;

  /**
   * A Guideline is a View, so it is found by ID like the others, and a layout without it fails
   * bind.
   */
  @NonNull
  public final Guideline topGuideline;

  private FragmentOtpVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout bgLogin, @NonNull Button buttonSubmit,
      @NonNull OtpEditText editOtp, @NonNull ImageView loginImage,
      @NonNull LayoutOtpResendButtonsBinding loginOtpRequestButtons,
      @NonNull CustomTextView otpSentText, @NonNull CustomTextView otpTimer,
      @NonNull CustomTextView textNavigation, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bgLogin = bgLogin;
    this.buttonSubmit = buttonSubmit;
    this.editOtp = editOtp;
    this.loginImage = loginImage;
    this.loginOtpRequestButtons = loginOtpRequestButtons;
    this.otpSentText = otpSentText;
    this.otpTimer = otpTimer;
    this.textNavigation = textNavigation;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_verify, parent, false);
    // This requires a non-null parent whenever attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpVerifyBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg_login;
      LinearLayout bgLogin = ViewBindings.findChildViewById(rootView, id);
      if (bgLogin == null) {
        break missingId;
      }

      // The fully qualified name refers to the same class the file imports, so this ID comes from
      // the same place as the others.
      id = com.galtatia.R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_otp;
      OtpEditText editOtp = ViewBindings.findChildViewById(rootView, id);
      if (editOtp == null) {
        break missingId;
      }

      id = R.id.login_image;
      ImageView loginImage = ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.login_otp_request_buttons;
      View loginOtpRequestButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpRequestButtons == null) {
        break missingId;
      }
      // Binding happens right after the lookup succeeds and before the remaining four checks, so a
      // failure inside it comes before those views are checked.
      LayoutOtpResendButtonsBinding binding_loginOtpRequestButtons = LayoutOtpResendButtonsBinding.bind(loginOtpRequestButtons);

      id = R.id.otp_sent_text;
      CustomTextView otpSentText = ViewBindings.findChildViewById(rootView, id);
      if (otpSentText == null) {
        break missingId;
      }

      id = R.id.otp_timer;
      CustomTextView otpTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpTimer == null) {
        break missingId;
      }

      id = R.id.text_navigation;
      CustomTextView textNavigation = ViewBindings.findChildViewById(rootView, id);
      if (textNavigation == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown.
      return new FragmentOtpVerifyBinding((ConstraintLayout) rootView, backButton, bgLogin,
          buttonSubmit, editOtp, loginImage, binding_loginOtpRequestButtons, otpSentText, otpTimer,
          textNavigation, topGuideline);
    }
    // Example: if the first nine views exist but top_guideline does not, id still holds
    // top_guideline, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
