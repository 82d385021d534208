/*
 * Binds the payment_address layout: a ConstraintLayout with an address block (icon, type label,
 * address text), a psla block (icon, plain text, bold text) and a separator. It is used standalone
 * through inflate, and also as a nested binding: PaymentActivityBinding.bind finds the included
 * root and passes it to bind here. bind checks the nine children in a fixed order. It returns the
 * binding, or throws naming the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class PaymentAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addressImageView;

  /**
   * Found by id as a child, so this is a separate object from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout addressSectionViewGroup;

  @NonNull
  public final CustomTextView addressTextView;

  @NonNull
  public final CustomTextView addressTypeView;

  @NonNull
  public final CustomTextView pslaBoldTextView;

  @NonNull
  public final ImageView pslaIcon;

  @NonNull
  public final ConstraintLayout pslaSectionViewGroup;

  @NonNull
  public final CustomTextView pslaTextView;

  @NonNull
  public final View seperator;

  private PaymentAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addressImageView, @NonNull ConstraintLayout addressSectionViewGroup,
      @NonNull CustomTextView addressTextView, @NonNull CustomTextView addressTypeView,
      @NonNull CustomTextView pslaBoldTextView, @NonNull ImageView pslaIcon,
      @NonNull ConstraintLayout pslaSectionViewGroup, @NonNull CustomTextView pslaTextView,
      @NonNull View seperator) {
    this.rootView = rootView;
    this.addressImageView = addressImageView;
    this.addressSectionViewGroup = addressSectionViewGroup;
    this.addressTextView = addressTextView;
    this.addressTypeView = addressTypeView;
    this.pslaBoldTextView = pslaBoldTextView;
    this.pslaIcon = pslaIcon;
    this.pslaSectionViewGroup = pslaSectionViewGroup;
    this.pslaTextView = pslaTextView;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attachment, and the XML root layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives this layout's root. When a parent is
    // given, it only contributes layout params.
    View root = inflater.inflate(R.layout.payment_address, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The nine lookups run top to bottom. The first null breaks out with id naming that child, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressSectionViewGroup;
      ConstraintLayout addressSectionViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (addressSectionViewGroup == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      CustomTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.addressTypeView;
      CustomTextView addressTypeView = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeView == null) {
        break missingId;
      }

      id = R.id.pslaBoldTextView;
      CustomTextView pslaBoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (pslaBoldTextView == null) {
        break missingId;
      }

      // The resource id here is psla_icon, with an underscore, while the field is pslaIcon.
      // Renaming the id in the layout also requires changing R.id.psla_icon here.
      id = R.id.psla_icon;
      ImageView pslaIcon = ViewBindings.findChildViewById(rootView, id);
      if (pslaIcon == null) {
        break missingId;
      }

      id = R.id.pslaSectionViewGroup;
      ConstraintLayout pslaSectionViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (pslaSectionViewGroup == null) {
        break missingId;
      }

      id = R.id.pslaTextView;
      CustomTextView pslaTextView = ViewBindings.findChildViewById(rootView, id);
      if (pslaTextView == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // All nine children were found. The cast requires the root to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new PaymentAddressBinding((ConstraintLayout) rootView, addressImageView,
          addressSectionViewGroup, addressTextView, addressTypeView, pslaBoldTextView, pslaIcon,
          pslaSectionViewGroup, pslaTextView, seperator);
    }
    // For example, if pslaTextView is missing, id equals R.id.pslaTextView and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
