/*
 * Binds the seven children of the payment_method_list_item layout to typed final fields for use by
 * whatever shows the row. inflate inflates the layout and hands the root to bind, and bind can
 * also be called on a row that is already inflated. bind resolves the children in declaration
 * order, stops at the first missing one and throws with its resource name; otherwise it builds the
 * object through the private constructor. The root is cast to, and returned as, a
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentMethodListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final SimpleDraweeView iconImageView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final CustomTextView offerCount;

  @NonNull
  public final LinearLayout offerSection;

  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private PaymentMethodListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull CustomTextView descriptionTextView,
      @NonNull SimpleDraweeView iconImageView, @NonNull CustomTextView labelTextView,
      @NonNull CustomTextView offerCount, @NonNull LinearLayout offerSection, @NonNull View view1) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
    this.offerCount = offerCount;
    this.offerSection = offerSection;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_method_list_item, parent, false);
    // The root is inflated against parent so it gets parent layout params, then added here only
    // when asked; true with a null parent throws a NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so when a lookup returns null the break leaves id naming
    // that child, and the later children are never searched.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      // This id and the next two come from com.galtatia.R, while the rest come from the imported
      // com.galtatia.R. Switching which R class supplies an id changes the integer that is searched
      // for.
      id = com.galtatia.R.id.descriptionTextView;
      // The fully qualified com.galtatia.R and the imported R name one class, so this is the same
      // constant that R.id.descriptionTextView would give, and likewise for the next two ids.
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.iconImageView;
      SimpleDraweeView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.labelTextView;
      CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.offerCount;
      CustomTextView offerCount = ViewBindings.findChildViewById(rootView, id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.offerSection;
      LinearLayout offerSection = ViewBindings.findChildViewById(rootView, id);
      if (offerSection == null) {
        break missingId;
      }

      id = R.id.view1;
      // view1 is typed as View, so any widget with this id satisfies the check; only its absence
      // stops binding.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PaymentMethodListItemBinding((ConstraintLayout) rootView, arrowImageView,
          descriptionTextView, iconImageView, labelTextView, offerCount, offerSection, view1);
    }
    // For example, if offerSection is absent, id equals R.id.offerSection and the exception
    // message ends with a name of the form package:id/offerSection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
