/*
 * Holds typed references to the four child views of the list_item_preorder_time layout, under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which looks up each
 * child by id and throws naming the first one absent. A successful bind yields a binding whose
 * fields are all non-null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemPreorderTimeBinding {
  /**
   * bind casts its argument to RelativeLayout, so any other root class throws ClassCastException.
   */
  private final RelativeLayout rootView;

  public final AppCompatRadioButton buttonCheckbox;

  public final LinearLayout linearDetails;

  public final TextView textTime;

  public final View viewSeparator;

  private ListItemPreorderTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton buttonCheckbox, @NonNull LinearLayout linearDetails,
      @NonNull TextView textTime, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.buttonCheckbox = buttonCheckbox;
    this.linearDetails = linearDetails;
    this.textTime = textTime;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPreorderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPreorderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value rather than parent; attaching happens
    // below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_preorder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPreorderTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.button_checkbox;
      // The view with this id must be an AppCompatRadioButton or a subclass, or the cast throws.
      AppCompatRadioButton buttonCheckbox = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckbox == null) {
        break missingId;
      }

      id = R.id.linear_details;
      LinearLayout linearDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearDetails == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // No cast, since the field is typed View; any view class with this id satisfies it.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed.
      return new ListItemPreorderTimeBinding((RelativeLayout) rootView, buttonCheckbox,
          linearDetails, textTime, viewSeparator);
    }
    // id is the one whose lookup returned null, turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
