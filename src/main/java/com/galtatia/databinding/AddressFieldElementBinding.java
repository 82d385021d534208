/*
 * Binds a small address field layout made of a key label, an editable value and an error message
 * under a ConstraintLayout root. inflate creates the tree and calls bind, which finds the three
 * children in order and builds the instance only when all exist. Each call produces an independent
 * binding over its own inflated tree.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class AddressFieldElementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final AppCompatTextView fieldKey;

  @NonNull
  public final AppCompatEditText fieldValue;

  private AddressFieldElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView errorMessage, @NonNull AppCompatTextView fieldKey,
      @NonNull AppCompatEditText fieldValue) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.fieldKey = fieldKey;
    this.fieldValue = fieldValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFieldElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFieldElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; actual attaching depends on attachToParent and
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.address_field_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFieldElementBinding bind(@NonNull View rootView) {
    int id;
    // Order is error_message, field_key, field_value; the first one not found is the one named in
    // the exception.
    missingId: {
      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.field_key;
      AppCompatTextView fieldKey = ViewBindings.findChildViewById(rootView, id);
      if (fieldKey == null) {
        break missingId;
      }

      id = R.id.field_value;
      // fieldValue is an AppCompatEditText, so text a user types is read from this field rather
      // than from fieldKey.
      AppCompatEditText fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after the three children are found.
      return new AddressFieldElementBinding((ConstraintLayout) rootView, errorMessage, fieldKey,
          fieldValue);
    }
    // The stored ID is converted back into its resource name, e.g. "com.galtatia:id/field_key" if
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
