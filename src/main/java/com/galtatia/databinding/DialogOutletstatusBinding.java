/*
 * Binds the dialog_outletstatus layout. inflate builds the view tree from the layout, and bind
 * collects five children (a nested ConstraintLayout, two ImageViews and two CustomTextViews) into
 * one binding whose root is a ConstraintLayout. bind is the only path to an instance, so all
 * fields are set and non-null. If any child is absent, bind throws instead of returning a partial
 * binding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogOutletstatusBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout dialogBody;

  public final ImageView statusImg;

  public final CustomTextView statusMaintext;

  public final CustomTextView statusSubtext;

  public final ImageView textSkip;

  private DialogOutletstatusBinding(ConstraintLayout rootView, ConstraintLayout dialogBody,
      ImageView statusImg, CustomTextView statusMaintext, CustomTextView statusSubtext,
      ImageView textSkip) {
    this.rootView = rootView;
    this.dialogBody = dialogBody;
    this.statusImg = statusImg;
    this.statusMaintext = statusMaintext;
    this.statusSubtext = statusSubtext;
    this.textSkip = textSkip;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogOutletstatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOutletstatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. Attaching is done below when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_outletstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOutletstatusBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If status_subtext is missing, the three earlier views are found, id stays
    // R.id.status_subtext and the text_skip lookup is skipped.
    missingId: {
      id = R.id.dialog_body;
      ConstraintLayout dialogBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.status_img;
      ImageView statusImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.status_maintext;
      // Both text children must be CustomTextView; a plain TextView with this id throws
      // ClassCastException.
      CustomTextView statusMaintext = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusMaintext == null) {
        break missingId;
      }

      id = R.id.status_subtext;
      CustomTextView statusSubtext = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSubtext == null) {
        break missingId;
      }

      id = R.id.text_skip;
      ImageView textSkip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      return new DialogOutletstatusBinding((ConstraintLayout) rootView, dialogBody, statusImg,
          statusMaintext, statusSubtext, textSkip);
    }
    // Only reached after a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
