/*
 * Binds the custom_edit_text layout: a LinearLayout root with a Material TextInputLayout, an error
 * TextView and a separator View. bind looks them up in that order and builds the binding only when
 * all three exist, so every public field is non-null afterward.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CustomEditTextBinding {
  private final LinearLayout rootView;

  public final TextInputLayout editTextInputLayout;

  public final TextView textError;

  /**
   * Typed as plain View, so any view class under this id binds without a cast.
   */
  public final View viewSeparator;

  private CustomEditTextBinding(LinearLayout rootView,
      TextInputLayout editTextInputLayout, TextView textError,
      View viewSeparator) {
    this.rootView = rootView;
    this.editTextInputLayout = editTextInputLayout;
    this.textError = textError;
    this.viewSeparator = viewSeparator;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CustomEditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches only on request; parent must be non-null when attachToParent is
   * true.
   */
  public static CustomEditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomEditTextBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // First lookup; if the input layout is missing, the later two views are not searched.
      id = R.id.edit_textInput_layout;
      TextInputLayout editTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInputLayout == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // There is no cast here, so only absence, not view type, can fail this step.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomEditTextBinding((LinearLayout) rootView, editTextInputLayout, textError,
          viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
