/*
 * Holds typed references to ten children of an inflated layout with a RelativeLayout root: an
 * ImageView, two RelativeLayouts, two plain Views and five TextViews. The inflate overloads build
 * the tree from the layout resource and then call bind. bind checks every child in a fixed order
 * and either builds the binding or throws naming the first missing id. Every field is final and
 * assigned once in the private constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListitemNotificationBinding {
  /**
   * The root, obtained by casting the view given to bind. It is not one of the ten id lookups.
   */
  private final RelativeLayout rootView;

  public final ImageView img;

  public final RelativeLayout layout1;

  public final RelativeLayout layoutCode;

  /**
   * Field names follow the id names as written, such as seprator for R.id.seprator.
   */
  public final View seprator;

  public final View spacerWithoutcart;

  public final TextView textCode;

  public final TextView textCodeName;

  public final TextView textTaptocopy;

  public final TextView textTitle;

  public final TextView textType;

  private ListitemNotificationBinding(RelativeLayout rootView, ImageView img,
      RelativeLayout layout1, RelativeLayout layoutCode, View seprator,
      View spacerWithoutcart, TextView textCode, TextView textCodeName,
      TextView textTaptocopy, TextView textTitle, TextView textType) {
    this.rootView = rootView;
    this.img = img;
    this.layout1 = layout1;
    this.layoutCode = layoutCode;
    this.seprator = seprator;
    this.spacerWithoutcart = spacerWithoutcart;
    this.textCode = textCode;
    this.textCodeName = textCodeName;
    this.textTaptocopy = textTaptocopy;
    this.textTitle = textTitle;
    this.textType = textType;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListitemNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListitemNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies the root's layout params.
    // Attachment is left to the check that follows, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.listitem_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemNotificationBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each of the ten lookups sets id first and breaks out on null. Only when all succeed does
    // control reach the constructor call.
    missingId: {
      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The id layout_1 maps to the field layout1.
      id = R.id.layout_1;
      RelativeLayout layout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_code;
      RelativeLayout layoutCode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.seprator;
      // Plain View lookups such as this one and spacer_withoutcart accept any view type carrying
      // the id.
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.spacer_withoutcart;
      View spacerWithoutcart = ViewBindings.findChildViewById(rootView, id);
      if (spacerWithoutcart == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_code_name;
      TextView textCodeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCodeName == null) {
        break missingId;
      }

      id = R.id.text_taptocopy;
      TextView textTaptocopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTaptocopy == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ListitemNotificationBinding((RelativeLayout) rootView, img, layout1, layoutCode,
          seprator, spacerWithoutcart, textCode, textCodeName, textTaptocopy, textTitle, textType);
    }
    // Reports only the first absent id. For example, if layout_code and text_type are both
    // missing, the message names layout_code, and the seven lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
