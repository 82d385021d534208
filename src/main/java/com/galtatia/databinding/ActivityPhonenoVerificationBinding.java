/*
 * Gives typed access to the views of the activity_phoneno_verification layout, whose root is a
 * CoordinatorLayout. Both inflate methods inflate that layout and hand the root to bind, and bind
 * also accepts a root that was inflated elsewhere. bind first casts the root and stores it twice.
 * It then checks 26 child ids in a fixed order and wraps the toolBar include in a
 * ToolbarWithBackButtonBinding. It throws a NullPointerException naming the first id it cannot
 * find. Every field is final and assigned once, so a binding keeps pointing at one view tree.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fr.view.widget.OtpEditText;
import com.galtatia.R;

public final class ActivityPhonenoVerificationBinding implements ViewBinding {
  /**
   * The same object as coordinateLayout, since bind fills both from the root it receives, so
   * getRoot() and coordinateLayout can be used interchangeably.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Never looked up by id: bind takes it from the root itself, so it can never be the view named
   * in the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  /**
   * Declared as OtpEditText, so the view under edit_code must be of that class; the binding adds
   * no behaviour of its own to it.
   */
  @NonNull
  public final OtpEditText editCode;

  @NonNull
  public final EditText editMobileNo;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final LinearLayout linearEnterMobile;

  @NonNull
  public final LinearLayout linearEnterOtp;

  @NonNull
  public final LinearLayout linearMobile;

  @NonNull
  public final LinearLayout linearOtpSent;

  @NonNull
  public final LinearLayout linearOtpSentMessage;

  @NonNull
  public final LinearLayout linearResendOtp;

  @NonNull
  public final LinearLayout linearUpdateMobile;

  @NonNull
  public final LinearLayout linearUpdateNumber;

  @NonNull
  public final RelativeLayout relativeEnterMobileContents;

  @NonNull
  public final RelativeLayout relativeProgressAnother;

  @NonNull
  public final TextView textEnterMobileNumber;

  @NonNull
  public final TextView textErrorOtp;

  @NonNull
  public final TextView textErrorPhone;

  @NonNull
  public final TextView textMobileNo;

  @NonNull
  public final TextView textMobileNumber;

  @NonNull
  public final TextView textResend;

  @NonNull
  public final TextView textSendOtp;

  @NonNull
  public final TextView textTimeRemaining;

  @NonNull
  public final TextView textUpdateMobile;

  @NonNull
  public final TextView textUpdateNumber;

  @NonNull
  public final TextView textVerify;

  /**
   * A nested binding for the included toolbar, not the toolbar view itself; the toolbar's child
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * The last id that bind checks, after the toolbar include has already been bound.
   */
  @NonNull
  public final TextView txtor;

  /**
   * Private and reached only through bind. The rootView and coordinateLayout arguments are always
   * the same reference.
   */
  private ActivityPhonenoVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinateLayout, @NonNull OtpEditText editCode,
      @NonNull EditText editMobileNo, @NonNull ImageView imageArrow,
      @NonNull LinearLayout linearEnterMobile, @NonNull LinearLayout linearEnterOtp,
      @NonNull LinearLayout linearMobile, @NonNull LinearLayout linearOtpSent,
      @NonNull LinearLayout linearOtpSentMessage, @NonNull LinearLayout linearResendOtp,
      @NonNull LinearLayout linearUpdateMobile, @NonNull LinearLayout linearUpdateNumber,
      @NonNull RelativeLayout relativeEnterMobileContents,
      @NonNull RelativeLayout relativeProgressAnother, @NonNull TextView textEnterMobileNumber,
      @NonNull TextView textErrorOtp, @NonNull TextView textErrorPhone,
      @NonNull TextView textMobileNo, @NonNull TextView textMobileNumber,
      @NonNull TextView textResend, @NonNull TextView textSendOtp,
      @NonNull TextView textTimeRemaining, @NonNull TextView textUpdateMobile,
      @NonNull TextView textUpdateNumber, @NonNull TextView textVerify,
      @NonNull ToolbarWithBackButtonBinding toolBar, @NonNull TextView txtor) {
    this.rootView = rootView;
    this.coordinateLayout = coordinateLayout;
    this.editCode = editCode;
    this.editMobileNo = editMobileNo;
    this.imageArrow = imageArrow;
    this.linearEnterMobile = linearEnterMobile;
    this.linearEnterOtp = linearEnterOtp;
    this.linearMobile = linearMobile;
    this.linearOtpSent = linearOtpSent;
    this.linearOtpSentMessage = linearOtpSentMessage;
    this.linearResendOtp = linearResendOtp;
    this.linearUpdateMobile = linearUpdateMobile;
    this.linearUpdateNumber = linearUpdateNumber;
    this.relativeEnterMobileContents = relativeEnterMobileContents;
    this.relativeProgressAnother = relativeProgressAnother;
    this.textEnterMobileNumber = textEnterMobileNumber;
    this.textErrorOtp = textErrorOtp;
    this.textErrorPhone = textErrorPhone;
    this.textMobileNo = textMobileNo;
    this.textMobileNumber = textMobileNumber;
    this.textResend = textResend;
    this.textSendOtp = textSendOtp;
    this.textTimeRemaining = textTimeRemaining;
    this.textUpdateMobile = textUpdateMobile;
    this.textUpdateNumber = textUpdateNumber;
    this.textVerify = textVerify;
    this.toolBar = toolBar;
    this.txtor = txtor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonenoVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root gets no container layout parameters and is attached nowhere until
    // the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonenoVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the CoordinatorLayout root rather than
    // parent, which is still used for layout parameters when non-null.
    View root = inflater.inflate(R.layout.activity_phoneno_verification, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so parent must be non-null whenever attachToParent is
      // true, or this throws NullPointerException.
      parent.addView(root);
    }
    // The fresh root goes through the same checks as any root passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityPhonenoVerificationBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the throw below. Only the first missing id is reported. For example, with
    // edit_code and edit_mobile_no present but image_arrow absent, id ends as R.id.image_arrow and
    // none of the later 23 ids is checked.
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException at once, before any missing child could be reported.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.edit_code;
      // findChildViewById returns null when no descendant has this id. The result is cast to
      // OtpEditText on assignment, so a view with this id but a different class throws
      // ClassCastException rather than the missing-view error.
      OtpEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_mobile_no;
      EditText editMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (editMobileNo == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.linear_enter_mobile;
      LinearLayout linearEnterMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearEnterMobile == null) {
        break missingId;
      }

      id = R.id.linear_enter_otp;
      LinearLayout linearEnterOtp = ViewBindings.findChildViewById(rootView, id);
      if (linearEnterOtp == null) {
        break missingId;
      }

      id = R.id.linear_mobile;
      LinearLayout linearMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearMobile == null) {
        break missingId;
      }

      id = R.id.linear_otp_sent;
      LinearLayout linearOtpSent = ViewBindings.findChildViewById(rootView, id);
      if (linearOtpSent == null) {
        break missingId;
      }

      id = R.id.linear_otp_sent_message;
      LinearLayout linearOtpSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (linearOtpSentMessage == null) {
        break missingId;
      }

      id = R.id.linear_resend_otp;
      LinearLayout linearResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (linearResendOtp == null) {
        break missingId;
      }

      id = R.id.linear_update_mobile;
      LinearLayout linearUpdateMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateMobile == null) {
        break missingId;
      }

      id = R.id.linear_update_number;
      LinearLayout linearUpdateNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateNumber == null) {
        break missingId;
      }

      id = R.id.relative_enter_mobile_contents;
      RelativeLayout relativeEnterMobileContents = ViewBindings.findChildViewById(rootView, id);
      if (relativeEnterMobileContents == null) {
        break missingId;
      }

      id = R.id.relative_progress_another;
      RelativeLayout relativeProgressAnother = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgressAnother == null) {
        break missingId;
      }

      id = R.id.text_enter_mobile_number;
      TextView textEnterMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (textEnterMobileNumber == null) {
        break missingId;
      }

      id = R.id.text_error_otp;
      TextView textErrorOtp = ViewBindings.findChildViewById(rootView, id);
      if (textErrorOtp == null) {
        break missingId;
      }

      id = R.id.text_error_phone;
      TextView textErrorPhone = ViewBindings.findChildViewById(rootView, id);
      if (textErrorPhone == null) {
        break missingId;
      }

      id = R.id.text_mobile_no;
      TextView textMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (textMobileNo == null) {
        break missingId;
      }

      id = R.id.text_mobile_number;
      TextView textMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (textMobileNumber == null) {
        break missingId;
      }

      id = R.id.text_resend;
      TextView textResend = ViewBindings.findChildViewById(rootView, id);
      if (textResend == null) {
        break missingId;
      }

      id = R.id.text_send_otp;
      TextView textSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (textSendOtp == null) {
        break missingId;
      }

      id = R.id.text_time_remaining;
      TextView textTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (textTimeRemaining == null) {
        break missingId;
      }

      id = R.id.text_update_mobile;
      TextView textUpdateMobile = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateMobile == null) {
        break missingId;
      }

      id = R.id.text_update_number;
      TextView textUpdateNumber = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateNumber == null) {
        break missingId;
      }

      id = R.id.text_verify;
      TextView textVerify = ViewBindings.findChildViewById(rootView, id);
      if (textVerify == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The include is found as a plain View and then passed to ToolbarWithBackButtonBinding.bind,
      // which does its own lookups inside that subtree. Any failure there surfaces before txtor is
      // checked.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // Checked only after the toolbar binding is built: with toolBar present and txtor absent, id
      // ends as R.id.txtor.
      id = R.id.txtor;
      TextView txtor = ViewBindings.findChildViewById(rootView, id);
      if (txtor == null) {
        break missingId;
      }

      // rootView, cast again, fills the private root while coordinateLayout carries the same
      // reference, so both fields point at one view.
      return new ActivityPhonenoVerificationBinding((CoordinatorLayout) rootView, coordinateLayout,
          editCode, editMobileNo, imageArrow, linearEnterMobile, linearEnterOtp, linearMobile,
          linearOtpSent, linearOtpSentMessage, linearResendOtp, linearUpdateMobile,
          linearUpdateNumber, relativeEnterMobileContents, relativeProgressAnother,
          textEnterMobileNumber, textErrorOtp, textErrorPhone, textMobileNo, textMobileNumber,
          textResend, textSendOtp, textTimeRemaining, textUpdateMobile, textUpdateNumber, textVerify,
          binding_toolBar, txtor);
    }
    // getResourceName gives the package:type/entry name of the id for the message. It throws
    // Resources.NotFoundException if these Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
