/*
 * Wraps layout_credits_in_bill_details, exposing its icon and two CustomTextView children beneath
 * a ConstraintLayout root. bind resolves the three views by id in the order icon, label, value,
 * and throws on the first one that is absent. Both inflate overloads inflate the layout and then
 * call bind on the result.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutCreditsInBillDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView creditsIcon;

  @NonNull
  public final CustomTextView creditsLabel;

  @NonNull
  public final CustomTextView creditsValue;

  private LayoutCreditsInBillDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView creditsIcon, @NonNull CustomTextView creditsLabel,
      @NonNull CustomTextView creditsValue) {
    this.rootView = rootView;
    this.creditsIcon = creditsIcon;
    this.creditsLabel = creditsLabel;
    this.creditsValue = creditsValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreditsInBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreditsInBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. When attachToParent is true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_credits_in_bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreditsInBillDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups fixes which id is reported: if both label and value are missing, only
      // credits_label appears in the message.
      id = R.id.credits_icon;
      ImageView creditsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (creditsIcon == null) {
        break missingId;
      }

      id = R.id.credits_label;
      CustomTextView creditsLabel = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (creditsLabel == null) {
        break missingId;
      }

      id = R.id.credits_value;
      CustomTextView creditsValue = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (creditsValue == null) {
        break missingId;
      }

      // creditsLabel and creditsValue share a type, so only their distinct ids keep the two fields
      // apart.
      return new LayoutCreditsInBillDetailsBinding((ConstraintLayout) rootView, creditsIcon,
          creditsLabel, creditsValue);
    }
    // Builds the message from the resource name of the id left in id by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
