/*
 * Binds the children of the payment_card_list_item layout to typed final fields, so callers reach
 * each view without doing their own lookups. An instance comes either from inflate, which inflates
 * the layout and then calls bind, or from bind on a view that is already inflated. The private
 * constructor is reached only from bind. bind resolves the eleven children in a fixed order and
 * builds the object only when every one is found; otherwise it throws, naming the first one it
 * could not find. The root must be a ConstraintLayout, because bind casts it and getRoot returns
 * it as that type.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentCardListItemBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same view that was handed to
   * bind, held as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton checkboxView;

  @NonNull
  public final ConstraintLayout cvvLayout;

  @NonNull
  public final CustomTextView cvvLessMessage;

  @NonNull
  public final CustomTextView cvvMessage;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final SimpleDraweeView iconImageView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final ImageView secureIcon;

  @NonNull
  public final View view1;

  /**
   * Private, so every instance comes out of bind after all child lookups have succeeded, which is
   * what lets each field be final and non-null.
   */
  private PaymentCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton checkboxView, @NonNull ConstraintLayout cvvLayout,
      @NonNull CustomTextView cvvLessMessage, @NonNull CustomTextView cvvMessage,
      @NonNull CustomTextView descriptionTextView, @NonNull ImageView dotIcon,
      @NonNull EditText editTextView, @NonNull SimpleDraweeView iconImageView,
      @NonNull CustomTextView labelTextView, @NonNull ImageView secureIcon, @NonNull View view1) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.cvvLayout = cvvLayout;
    this.cvvLessMessage = cvvLessMessage;
    this.cvvMessage = cvvMessage;
    this.descriptionTextView = descriptionTextView;
    this.dotIcon = dotIcon;
    this.editTextView = editTextView;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
    this.secureIcon = secureIcon;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached, since there is no parent to add it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.galtatia.R, while most child ids below come from the imported
    // com.galtatia.R.
    View root = inflater.inflate(com.galtatia.R.layout.payment_card_list_item, parent, false);
    // Inflating against parent but with attach set to false lets the root pick up layout params
    // from parent while the add is done here instead. Passing true with a null parent fails at
    // parent.addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding exactly the child that
    // was not found, and later children are not examined. Assigning the generic lookup result to a
    // typed local casts it, so a child with the right id but the wrong class throws
    // ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.checkboxView;
      AppCompatRadioButton checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.cvvLayout;
      ConstraintLayout cvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = R.id.cvvLessMessage;
      CustomTextView cvvLessMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvvLessMessage == null) {
        break missingId;
      }

      id = R.id.cvvMessage;
      CustomTextView cvvMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvvMessage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dotIcon;
      ImageView dotIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.editTextView;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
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

      id = R.id.secureIcon;
      ImageView secureIcon = ViewBindings.findChildViewById(rootView, id);
      if (secureIcon == null) {
        break missingId;
      }

      // Unlike the other children, this id is taken from com.galtatia.R, so its integer value comes
      // from that class.
      id = com.galtatia.R.id.view1;
      // com.galtatia.R is the same class imported above as R, so this constant resolves the same
      // way as the ids looked up before it.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException and not with the missing-view error.
      return new PaymentCardListItemBinding((ConstraintLayout) rootView, checkboxView, cvvLayout,
          cvvLessMessage, cvvMessage, descriptionTextView, dotIcon, editTextView, iconImageView,
          labelTextView, secureIcon, view1);
    }
    // For example, if cvvLayout is absent, id still equals R.id.cvvLayout, and getResourceName
    // gives a name of the form package:id/cvvLayout, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
