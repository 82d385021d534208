/*
 * Binds a small layout holding three CustomTextView children for one-time password details. bind
 * finds each child by ID in order and throws on the first one missing. The inflate overloads only
 * build the tree from R.layout.view_delivery_otp_details, and may attach it, before delegating to
 * bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewDeliveryOtpDetailsBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout, so any other root type
   * fails there.
   */
  private final ConstraintLayout rootView;

  public final CustomTextView textViewOtp;

  public final CustomTextView textViewOtpInfo;

  public final CustomTextView textViewOtpValue;

  private ViewDeliveryOtpDetailsBinding(ConstraintLayout rootView,
      CustomTextView textViewOtp, CustomTextView textViewOtpInfo,
      CustomTextView textViewOtpValue) {
    this.rootView = rootView;
    this.textViewOtp = textViewOtp;
    this.textViewOtpInfo = textViewOtpInfo;
    this.textViewOtpValue = textViewOtpValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewDeliveryOtpDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  public static ViewDeliveryOtpDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params; attaching happens separately below so the
    // inflater returns the root rather than the parent.
    View root = inflater.inflate(R.layout.view_delivery_otp_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewDeliveryOtpDetailsBinding bind(View rootView) {
    // Looks up each required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // Children are looked up in this order, so when several are absent the exception names
      // text_view_otp first.
      id = R.id.text_view_otp;
      CustomTextView textViewOtp = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOtp == null) {
        break missingId;
      }

      id = R.id.text_view_otp_info;
      CustomTextView textViewOtpInfo = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOtpInfo == null) {
        break missingId;
      }

      id = R.id.text_view_otp_value;
      CustomTextView textViewOtpValue = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOtpValue == null) {
        break missingId;
      }

      // All three casts above and this one throw ClassCastException if a view's actual type
      // differs from the declared one.
      return new ViewDeliveryOtpDetailsBinding((ConstraintLayout) rootView, textViewOtp,
          textViewOtpInfo, textViewOtpValue);
    }
    // id still holds the ID of the lookup that returned null, turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
