/*
 * Binds the fragment_add_payment_card_bottom_sheet layout, a ConstraintLayout root holding one
 * PaymentCardView, to typed fields. inflate inflates the layout and passes the root to bind, which
 * either returns a binding or throws, naming payment_card_view as missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fr.view.widget.PaymentCardView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddPaymentCardBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentCardView paymentCardView;

  private FragmentAddPaymentCardBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentCardView paymentCardView) {
    this.rootView = rootView;
    this.paymentCardView = paymentCardView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPaymentCardBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPaymentCardBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_payment_card_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPaymentCardBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_card_view;
      // The only lookup, so any missing-view failure from this class names payment_card_view.
      PaymentCardView paymentCardView = (PaymentCardView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCardView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentAddPaymentCardBottomSheetBinding((ConstraintLayout) rootView,
          paymentCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
