/*
 * Binds the dialog_rateus_star layout. inflate builds a RelativeLayout view tree, and bind finds
 * eight children (two plain Views, a LinearLayout, a nested RelativeLayout and four TextViews),
 * then builds the binding. Every instance comes from bind, so all eight fields are non-null. A
 * missing child makes bind throw a NullPointerException whose message carries that view's resource
 * name.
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

public final class DialogRateusStarBinding {
  private final RelativeLayout rootView;

  public final View divider;

  public final View divider1;

  public final LinearLayout layoutStar;

  public final RelativeLayout relativeMain;

  public final TextView textCancel;

  public final TextView textOk;

  public final TextView textTitle1;

  public final TextView textTitle2;

  /**
   * Private, so bind is the only way to construct one.
   */
  private DialogRateusStarBinding(RelativeLayout rootView, View divider, View divider1,
      LinearLayout layoutStar, RelativeLayout relativeMain, TextView textCancel, TextView textOk,
      TextView textTitle1, TextView textTitle2) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider1 = divider1;
    this.layoutStar = layoutStar;
    this.relativeMain = relativeMain;
    this.textCancel = textCancel;
    this.textOk = textOk;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogRateusStarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateusStarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params. addView below attaches on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rateus_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRateusStarBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups run in field order. If layout_star is missing, both dividers were found,
    // id stays R.id.layout_star and the five later lookups are skipped.
    missingId: {
      id = R.id.divider;
      // No cast for the dividers, so they match any view class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.layout_star;
      LinearLayout layoutStar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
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

      // Reached only when all eight lookups succeeded; the root cast throws if the root is not a
      // RelativeLayout.
      return new DialogRateusStarBinding((RelativeLayout) rootView, divider, divider1, layoutStar,
          relativeMain, textCancel, textOk, textTitle1, textTitle2);
    }
    // getResourceName gives the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
