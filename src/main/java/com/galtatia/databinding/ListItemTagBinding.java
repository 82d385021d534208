/*
 * Holds typed references to the children of an inflated layout with a RelativeLayout root: two
 * Buttons, two nested RelativeLayouts and two TextViews, in matching pairs. Both inflate overloads
 * build the tree from the layout resource and then call bind. bind resolves each child by id in a
 * fixed order and either builds the binding or throws naming the first absent id. The same bind
 * can be applied to a view tree inflated elsewhere from this layout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemTagBinding {
  /**
   * The top-level view. Unlike relativeActiveTag and relativeDeactiveTag, it is not looked up by
   * id; bind casts the view it was given.
   */
  private final RelativeLayout rootView;

  public final Button buttonActiveTagDelete;

  public final Button buttonDeactiveTagDelete;

  public final RelativeLayout relativeActiveTag;

  public final RelativeLayout relativeDeactiveTag;

  public final TextView textActiveTagText;

  public final TextView textDeactiveTagText;

  private ListItemTagBinding(RelativeLayout rootView,
      Button buttonActiveTagDelete, Button buttonDeactiveTagDelete,
      RelativeLayout relativeActiveTag, RelativeLayout relativeDeactiveTag,
      TextView textActiveTagText, TextView textDeactiveTagText) {
    this.rootView = rootView;
    this.buttonActiveTagDelete = buttonActiveTagDelete;
    this.buttonDeactiveTagDelete = buttonDeactiveTagDelete;
    this.relativeActiveTag = relativeActiveTag;
    this.relativeDeactiveTag = relativeDeactiveTag;
    this.textActiveTagText = textActiveTagText;
    this.textDeactiveTagText = textDeactiveTagText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so the parent is used only for layout params. Attaching
    // is a separate step, below.
    View root = inflater.inflate(R.layout.list_item_tag, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTagBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that returned
    // null. The block is left normally only through the return.
    missingId: {
      id = R.id.button_active_tag_delete;
      Button buttonActiveTagDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonActiveTagDelete == null) {
        break missingId;
      }

      id = R.id.button_deactive_tag_delete;
      Button buttonDeactiveTagDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDeactiveTagDelete == null) {
        break missingId;
      }

      // Both tag containers are real children found by id, so a layout lacking either one fails
      // here.
      id = R.id.relative_active_tag;
      RelativeLayout relativeActiveTag = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeActiveTag == null) {
        break missingId;
      }

      id = R.id.relative_deactive_tag;
      RelativeLayout relativeDeactiveTag = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeDeactiveTag == null) {
        break missingId;
      }

      id = R.id.text_active_tag_text;
      TextView textActiveTagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textActiveTagText == null) {
        break missingId;
      }

      // The last check: a failure here means the five earlier children were all present.
      id = R.id.text_deactive_tag_text;
      TextView textDeactiveTagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDeactiveTagText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type throws ClassCastException here, after
      // all six lookups have passed.
      return new ListItemTagBinding((RelativeLayout) rootView, buttonActiveTagDelete,
          buttonDeactiveTagDelete, relativeActiveTag, relativeDeactiveTag, textActiveTagText,
          textDeactiveTagText);
    }
    // For example, a missing button_deactive_tag_delete yields a message ending in that id's
    // package:type/entry name. The remaining four ids are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
