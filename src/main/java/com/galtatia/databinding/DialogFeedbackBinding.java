/*
 * Binds the dialog_feedback layout, whose root is a RelativeLayout. inflate creates the view tree,
 * and bind finds seven children by id (two plain Views, a nested RelativeLayout and four
 * TextViews), then builds the binding from them. Both inflate overloads end in bind, so any
 * binding holds all seven views. A missing view makes bind throw with that view's resource name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class DialogFeedbackBinding {
  private final RelativeLayout rootView;

  public final View divider;

  public final View divider1;

  public final RelativeLayout relativeMain;

  public final TextView textCancel;

  public final TextView textOk;

  public final TextView textTitle1;

  public final TextView textTitle2;

  /**
   * Only bind calls this, after checking each argument against null.
   */
  private DialogFeedbackBinding(RelativeLayout rootView, View divider, View divider1,
      RelativeLayout relativeMain, TextView textCancel, TextView textOk, TextView textTitle1,
      TextView textTitle2) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider1 = divider1;
    this.relativeMain = relativeMain;
    this.textCancel = textCancel;
    this.textOk = textOk;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaches only through addView below, so parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFeedbackBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in field order. If text_ok is missing, divider through text_cancel were
    // found, id is left at R.id.text_ok and the two title lookups never run.
    missingId: {
      id = R.id.divider;
      // Stored as a plain View with no cast, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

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

      id = R.id.text_title2;
      TextView textTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; another root class throws
      // ClassCastException.
      return new DialogFeedbackBinding((RelativeLayout) rootView, divider, divider1, relativeMain,
          textCancel, textOk, textTitle1, textTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
