/*
 * Binds the payment_option_list_item layout: a radio button, an icon, three text views and one
 * plain view, all held as final references under a ConstraintLayout root. inflate creates the
 * layout and delegates to bind. bind does the required-child lookups in a fixed order and throws
 * on the first one that is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentOptionListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton checkboxView;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final SimpleDraweeView iconImageView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final CustomTextView remarkTextView;

  /**
   * Declared only as View, so callers get no widget-specific methods from it. bind fills it from
   * the child with ID view1.
   */
  @NonNull
  public final View view1;

  private PaymentOptionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton checkboxView, @NonNull CustomTextView descriptionTextView,
      @NonNull SimpleDraweeView iconImageView, @NonNull CustomTextView labelTextView,
      @NonNull CustomTextView remarkTextView, @NonNull View view1) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
    this.remarkTextView = remarkTextView;
    this.view1 = view1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here and below names the same class as the imported R. Inflation is
    // detached and addView runs only when attachToParent is true, so passing true with a null
    // parent throws.
    View root = inflater.inflate(com.galtatia.R.layout.payment_option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing child is the one reported.
    int id;
    // A null result from any lookup jumps past the return to the exception code, with id still set
    // to the failing ID.
    missingId: {
      id = R.id.checkboxView;
      AppCompatRadioButton checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      SimpleDraweeView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.remarkTextView;
      CustomTextView remarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (remarkTextView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.view1;
      // The local name separatorView differs from the field name; the constructor stores this view
      // in view1.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new PaymentOptionListItemBinding((ConstraintLayout) rootView, checkboxView,
          descriptionTextView, iconImageView, labelTextView, remarkTextView, separatorView);
    }
    // Reached only after a break. The local String reuses the label's name, which Java allows
    // because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
