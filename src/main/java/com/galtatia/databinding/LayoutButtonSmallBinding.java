/*
 * Binds the small button layout: a LinearLayout root holding decrement and increment buttons and a
 * text view. inflate builds the view tree and passes the root to bind. bind finds the two buttons
 * and the text view by id and reuses the root itself for l1Buttons, so l1Buttons and getRoot()
 * return the same object.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class LayoutButtonSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDecrement;

  @NonNull
  public final Button buttonIncrement;

  /**
   * Same object as rootView; bind sets it from the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout l1Buttons;

  @NonNull
  public final TextView textNos;

  private LayoutButtonSmallBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDecrement,
      @NonNull Button buttonIncrement, @NonNull LinearLayout l1Buttons,
      @NonNull TextView textNos) {
    this.rootView = rootView;
    this.buttonDecrement = buttonDecrement;
    this.buttonIncrement = buttonIncrement;
    this.l1Buttons = l1Buttons;
    this.textNos = textNos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_button_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_decrement;
      Button buttonDecrement = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrement == null) {
        break missingId;
      }

      id = R.id.button_increment;
      Button buttonIncrement = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncrement == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because the child lookup only looks
      // below the root. This step can never take the missing-id path.
      LinearLayout l1Buttons = (LinearLayout) rootView;

      id = R.id.text_nos;
      TextView textNos = ViewBindings.findChildViewById(rootView, id);
      if (textNos == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as l1Buttons.
      return new LayoutButtonSmallBinding((LinearLayout) rootView, buttonDecrement, buttonIncrement,
          l1Buttons, textNos);
    }
    // If text_nos is absent after both buttons were found, id was last set to R.id.text_nos, so
    // that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
