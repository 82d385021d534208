/*
 * Binds customisation_radio_item, a RelativeLayout with a RadioButton and two price text views,
 * into an object with typed fields. The root is exposed twice: through getRoot and as
 * radioItemLayout. inflate builds the tree and passes it to bind. bind finds the radio button and
 * both price views before the private constructor runs, and throws a NullPointerException naming
 * the first one missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomisationRadioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Holds the same object that getRoot returns, because bind fills it from the root rather than by
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout radioItemLayout;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textStrikedPrice;

  /**
   * Called only from bind after the three child lookups succeed.
   */
  private CustomisationRadioItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton radioButton, @NonNull RelativeLayout radioItemLayout,
      @NonNull CustomTextView textPrice, @NonNull CustomTextView textStrikedPrice) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.radioItemLayout = radioItemLayout;
    this.textPrice = textPrice;
    this.textStrikedPrice = textStrikedPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation, so parent only provides layout parameters. addView attaches
    // afterwards and requires a non-null parent when asked to.
    View root = inflater.inflate(R.layout.customisation_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationRadioItemBinding bind(@NonNull View rootView) {
    int id;
    // Searches run radio_button, then text_price, then text_striked_price. A missing radio_button
    // is reported even if the price views are missing too.
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // No lookup is done here, because findChildViewById only searches below rootView, never
      // rootView itself. If the root is not a RelativeLayout, this cast throws ClassCastException
      // before text_price is searched.
      RelativeLayout radioItemLayout = (RelativeLayout) rootView;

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

      return new CustomisationRadioItemBinding((RelativeLayout) rootView, radioButton,
          radioItemLayout, textPrice, textStrikedPrice);
    }
    // Gives the exception the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
