/*
 * Gives typed access to the buttons layout: a LinearLayout root with decrement and increment
 * buttons and a text view. Its structure matches the small-button binding, but it inflates
 * layout_buttons. inflate passes the root to bind, which resolves the three children by id and
 * uses the root itself as l1Buttons.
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

public final class LayoutButtonsBinding implements ViewBinding {
  /**
   * Also exposed as l1Buttons; both fields point at the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDecrement;

  @NonNull
  public final Button buttonIncrement;

  @NonNull
  public final LinearLayout l1Buttons;

  @NonNull
  public final TextView textNos;

  private LayoutButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDecrement,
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
  public static LayoutButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards lets the parent supply layout
    // params while bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonsBinding bind(@NonNull View rootView) {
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

      // Needs no null check, because the cast yields the root bind was given. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout l1Buttons = (LinearLayout) rootView;

      id = R.id.text_nos;
      TextView textNos = ViewBindings.findChildViewById(rootView, id);
      if (textNos == null) {
        break missingId;
      }

      return new LayoutButtonsBinding((LinearLayout) rootView, buttonDecrement, buttonIncrement,
          l1Buttons, textNos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
