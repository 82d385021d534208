/*
 * Binds the dialog_rateus layout, a RelativeLayout root holding three LinearLayouts and two
 * CustomTextViews. inflate creates the tree, and bind looks up the five children in a fixed order
 * and passes them to the private constructor. A binding exists only when all five were found, so
 * callers can use its fields without null checks; otherwise bind throws, naming the first missing
 * view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogRateusBinding {
  private final RelativeLayout rootView;

  public final LinearLayout buttonClose;

  public final LinearLayout layoutDislike;

  public final LinearLayout layoutLike;

  public final CustomTextView textTitle1;

  public final CustomTextView textTitle2;

  private DialogRateusBinding(RelativeLayout rootView, LinearLayout buttonClose,
      LinearLayout layoutDislike, LinearLayout layoutLike, CustomTextView textTitle1,
      CustomTextView textTitle2) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutDislike = layoutDislike;
    this.layoutLike = layoutLike;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogRateusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateusBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false lets parent supply layout params without attaching. addView below attaches only when
    // attachToParent is true, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_rateus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRateusBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If layout_like is missing, button_close and layout_dislike were found, id stays
    // R.id.layout_like and the title lookups do not run.
    missingId: {
      id = R.id.button_close;
      // button_close is bound as a LinearLayout, so the layout must declare it as one or this cast
      // throws.
      LinearLayout buttonClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layout_dislike;
      LinearLayout layoutDislike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = R.id.layout_like;
      LinearLayout layoutLike = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.text_title1;
      CustomTextView textTitle1 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.text_title2;
      CustomTextView textTitle2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogRateusBinding((RelativeLayout) rootView, buttonClose, layoutDislike,
          layoutLike, textTitle1, textTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
