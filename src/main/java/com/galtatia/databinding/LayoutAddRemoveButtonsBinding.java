/*
 * Inflates layout_add_remove_buttons and binds a ConstraintLayout root holding two FrameLayout
 * buttons, a Group and two CustomTextViews into final fields. Callers go through inflate or bind;
 * bind checks all five children in order and throws on the first missing one, so a returned
 * binding never holds a null view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutAddRemoveButtonsBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonDecrement;

  @NonNull
  public final FrameLayout buttonIncrement;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to the
   * views it references in the layout.
   */
  @NonNull
  public final Group l1Buttons;

  @NonNull
  public final CustomTextView textAddButton;

  @NonNull
  public final CustomTextView textNos;

  private LayoutAddRemoveButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonDecrement, @NonNull FrameLayout buttonIncrement,
      @NonNull Group l1Buttons, @NonNull CustomTextView textAddButton,
      @NonNull CustomTextView textNos) {
    this.rootView = rootView;
    this.buttonDecrement = buttonDecrement;
    this.buttonIncrement = buttonIncrement;
    this.l1Buttons = l1Buttons;
    this.textAddButton = textAddButton;
    this.textNos = textNos;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddRemoveButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root's layout params from XML are not applied, and the caller
    // must add the root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddRemoveButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root; attaching afterwards keeps bind
    // working on that root.
    View root = inflater.inflate(R.layout.layout_add_remove_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddRemoveButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.button_decrement;
      FrameLayout buttonDecrement = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.button_decrement);
      if (buttonDecrement == null) {
        break missingId;
      }

      id = R.id.button_increment;
      FrameLayout buttonIncrement = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.button_increment);
      if (buttonIncrement == null) {
        break missingId;
      }

      id = R.id.l1_buttons;
      // The Group is looked up like any other view and must be found below rootView; a missing
      // Group fails bind even though it draws nothing.
      Group l1Buttons = (Group) ViewBindings.findChildViewById(rootView, R.id.l1_buttons);
      if (l1Buttons == null) {
        break missingId;
      }

      id = R.id.text_add_button;
      CustomTextView textAddButton = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_add_button);
      if (textAddButton == null) {
        break missingId;
      }

      id = R.id.text_nos;
      CustomTextView textNos = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_nos);
      if (textNos == null) {
        break missingId;
      }

      // The cast of rootView succeeds only for a ConstraintLayout root.
      return new LayoutAddRemoveButtonsBinding((ConstraintLayout) rootView, buttonDecrement,
          buttonIncrement, l1Buttons, textAddButton, textNos);
    }
    // id holds the first ID in lookup order that was not found, for example l1_buttons if both it
    // and text_nos are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
