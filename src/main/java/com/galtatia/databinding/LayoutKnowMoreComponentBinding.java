/*
 * Holds view-binding references for the know-more component: an info icon, a text view and a
 * constraint layout, plus the root. Inflation never attaches during the inflate call. The root is
 * added to the parent only if asked, then passed to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all of them are found.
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

public final class LayoutKnowMoreComponentBinding {
  private final ConstraintLayout rootView;

  public final ImageView infoIcon;

  public final CustomTextView knowMoreText;

  public final ConstraintLayout layoutTypeLink;

  private LayoutKnowMoreComponentBinding(ConstraintLayout rootView,
      ImageView infoIcon, CustomTextView knowMoreText,
      ConstraintLayout layoutTypeLink) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.knowMoreText = knowMoreText;
    this.layoutTypeLink = layoutTypeLink;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutKnowMoreComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutKnowMoreComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_know_more_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutKnowMoreComponentBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.know_more_text;
      CustomTextView knowMoreText = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreText == null) {
        break missingId;
      }

      id = R.id.layout_type_link;
      ConstraintLayout layoutTypeLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeLink == null) {
        break missingId;
      }

      return new LayoutKnowMoreComponentBinding((ConstraintLayout) rootView, infoIcon, knowMoreText,
          layoutTypeLink);
    }
    // id still holds the first lookup that failed, in the order info_icon, know_more_text,
    // layout_type_link. Only that one name is reported, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
