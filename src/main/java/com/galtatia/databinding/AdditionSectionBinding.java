/*
 * Binds a section layout holding a UPI entry field, its label and function texts, an icon, an
 * error icon and message, and a divider, all under a ConstraintLayout root. inflate builds the
 * tree and calls bind; bind runs nine child lookups in a fixed order and constructs the binding
 * only if all succeed. The instance just holds the found views in public final fields; showing or
 * hiding the error views or reading the input is left to callers.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class AdditionSectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView additionSectionlabelTextView;

  @NonNull
  public final EditText editTextUPI;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final CustomTextView errorMessage;

  @NonNull
  public final CustomTextView functionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final CustomTextView upiIdTextView;

  @NonNull
  public final ConstraintLayout upiSection;

  @NonNull
  public final View view1;

  private AdditionSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView additionSectionlabelTextView, @NonNull EditText editTextUPI,
      @NonNull ImageView errorIcon, @NonNull CustomTextView errorMessage,
      @NonNull CustomTextView functionTextView, @NonNull ImageView iconImageView,
      @NonNull CustomTextView upiIdTextView, @NonNull ConstraintLayout upiSection,
      @NonNull View view1) {
    this.rootView = rootView;
    this.additionSectionlabelTextView = additionSectionlabelTextView;
    this.editTextUPI = editTextUPI;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.functionTextView = functionTextView;
    this.iconImageView = iconImageView;
    this.upiIdTextView = upiIdTextView;
    this.upiSection = upiSection;
    this.view1 = view1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching is a separate addView step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.addition_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionSectionBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run additionSectionlabelTextView, editTextUPI, error_icon, errorMessage,
    // functionTextView, iconImageView, upiIdTextView, upiSection, view1; id is set before each, so
    // a break reports the first missing one, e.g. "com.galtatia:id/error_icon" when that view
    // alone is absent.
    missingId: {
      id = R.id.additionSectionlabelTextView;
      // findChildViewById's return type is inferred from the variable, so a view with this ID but
      // a different class fails with ClassCastException at this assignment rather than producing
      // null.
      CustomTextView additionSectionlabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionSectionlabelTextView == null) {
        break missingId;
      }

      id = R.id.editTextUPI;
      EditText editTextUPI = ViewBindings.findChildViewById(rootView, id);
      if (editTextUPI == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      CustomTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.functionTextView;
      CustomTextView functionTextView = ViewBindings.findChildViewById(rootView, id);
      if (functionTextView == null) {
        break missingId;
      }

      // The fully qualified com.galtatia.R is the same class as the imported R, so this ID comes
      // from the same table as the other lookups.
      id = com.galtatia.R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.upiIdTextView;
      CustomTextView upiIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (upiIdTextView == null) {
        break missingId;
      }

      // upiSection is a ConstraintLayout found inside the root, distinct from the root
      // ConstraintLayout that getRoot returns.
      id = R.id.upiSection;
      ConstraintLayout upiSection = ViewBindings.findChildViewById(rootView, id);
      if (upiSection == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children are found.
      return new AdditionSectionBinding((ConstraintLayout) rootView, additionSectionlabelTextView,
          editTextUPI, errorIcon, errorMessage, functionTextView, iconImageView, upiIdTextView,
          upiSection, view1);
    }
    // getResourceName maps the last stored ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
