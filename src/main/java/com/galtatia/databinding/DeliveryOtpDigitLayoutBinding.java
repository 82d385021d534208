/*
 * Binds the delivery_otp_digit_layout layout, whose ConstraintLayout root holds one
 * CustomTextView. inflate builds the tree, and bind looks that child up and wraps both in a
 * binding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class DeliveryOtpDigitLayoutBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView otpDigitValue;

  private DeliveryOtpDigitLayoutBinding(ConstraintLayout rootView, CustomTextView otpDigitValue) {
    this.rootView = rootView;
    this.otpDigitValue = otpDigitValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeliveryOtpDigitLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeliveryOtpDigitLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_otp_digit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliveryOtpDigitLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.otp_digit_value;
      CustomTextView otpDigitValue = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (otpDigitValue == null) {
        break missingId;
      }

      // Reached only when the child was found; the root cast throws if the layout's root is not a
      // ConstraintLayout.
      return new DeliveryOtpDigitLayoutBinding((ConstraintLayout) rootView, otpDigitValue);
    }
    // Only reached after the lookup failed, so id names otp_digit_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
