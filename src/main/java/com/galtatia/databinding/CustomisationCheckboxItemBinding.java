/*
 * Binds the customisation_checkbox_item layout, a RelativeLayout holding a CheckBox and two price
 * text views, to an object with one typed field per view. inflate builds the tree and delegates to
 * bind. bind must find all three children before the private constructor runs, so a constructed
 * instance never holds a null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomisationCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textStrikedPrice;

  /**
   * Reached only from bind, once checkbox, text_price and text_striked_price have all been found.
   */
  private CustomisationCheckboxItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull CustomTextView textPrice,
      @NonNull CustomTextView textStrikedPrice) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.textPrice = textPrice;
    this.textStrikedPrice = textStrikedPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and uses parent only for layout parameters. addView then attaches
    // when asked, which fails with a null parent.
    View root = inflater.inflate(R.layout.customisation_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationCheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so the error path can report the one that failed. If
    // text_price is missing, text_striked_price is never searched and text_price is named.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_striked_price;
      CustomTextView textStrikedPrice = ViewBindings.findChildViewById(rootView, id);
      if (textStrikedPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new CustomisationCheckboxItemBinding((RelativeLayout) rootView, checkbox, textPrice,
          textStrikedPrice);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
