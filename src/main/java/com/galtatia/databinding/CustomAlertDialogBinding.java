/*
 * Binds the custom_alert_dialog layout: a RelativeLayout root holding a title LinearLayout, two
 * title TextViews, and cancel and ok TextViews. inflate builds the tree, and bind finds the five
 * children in order, layout_title first and text_title2 last. It throws on the first missing one,
 * naming it by its resource name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class CustomAlertDialogBinding {
  private final RelativeLayout rootView;

  public final LinearLayout layoutTitle;

  public final TextView textCancel;

  public final TextView textOk;

  public final TextView textTitle1;

  public final TextView textTitle2;

  private CustomAlertDialogBinding(RelativeLayout rootView,
      LinearLayout layoutTitle, TextView textCancel, TextView textOk,
      TextView textTitle1, TextView textTitle2) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.textCancel = textCancel;
    this.textOk = textOk;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and stays unattached.
   */
  public static CustomAlertDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomAlertDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns this layout's root. The optional addView below then
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomAlertDialogBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_title;
      LinearLayout layoutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // Reached only after layout_title and text_cancel are found; each check sets id before the
      // search.
      id = R.id.text_ok;
      TextView textOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.text_title1;
      TextView textTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      // If only text_title2 is missing, the four earlier views are found and discarded, and the
      // message names text_title2.
      id = R.id.text_title2;
      TextView textTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new CustomAlertDialogBinding((RelativeLayout) rootView, layoutTitle, textCancel,
          textOk, textTitle1, textTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
