/*
 * Binds a toolbar layout to typed fields so callers reach its children without searching the view
 * tree. Either inflate overload builds the tree from R.layout.toolbar_with_two_text_and_image and
 * passes the root to bind. bind resolves every child once and only then constructs the object, so
 * an instance exists only when all six children were found. No view field of a built instance is
 * ever null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarWithTwoTextAndImageBinding {
  /**
   * The Toolbar that bind received, kept private; getRoot is the only way to reach it, for example
   * to place it in a parent.
   */
  private final Toolbar rootView;

  /**
   * Holds a nested binding rather than a plain View, so the children of the included credits
   * layout are reachable through this field.
   */
  public final LayoutNumberOfCreditsViewBinding layoutNumberOfCredits;

  public final LinearLayout layoutTitleHeader;

  public final LinearLayout linearLocation;

  public final CustomTextView textTitle;

  public final TextView textTitleHeader;

  public final CustomTextView textTitleSingleHeader;

  private ToolbarWithTwoTextAndImageBinding(Toolbar rootView,
      LayoutNumberOfCreditsViewBinding layoutNumberOfCredits,
      LinearLayout layoutTitleHeader, LinearLayout linearLocation,
      CustomTextView textTitle, TextView textTitleHeader,
      CustomTextView textTitleSingleHeader) {
    this.rootView = rootView;
    this.layoutNumberOfCredits = layoutNumberOfCredits;
    this.layoutTitleHeader = layoutTitleHeader;
    this.linearLocation = linearLocation;
    this.textTitle = textTitle;
    this.textTitleHeader = textTitleHeader;
    this.textTitleSingleHeader = textTitleSingleHeader;
  }

  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is left detached.
   */
  public static ToolbarWithTwoTextAndImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarWithTwoTextAndImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the inflater returns the layout root itself, while a non-null
    // parent still supplies layout params. With true, the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.toolbar_with_two_text_and_image, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarWithTwoTextAndImageBinding bind(View rootView) {
    // Looks up each required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID of the view
      // that was not found.
      id = R.id.layout_number_of_credits;
      View layoutNumberOfCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumberOfCredits == null) {
        break missingId;
      }
      // The found view is wrapped by its own binding's bind, so this field exposes that layout's
      // children too.
      LayoutNumberOfCreditsViewBinding binding_layoutNumberOfCredits = LayoutNumberOfCreditsViewBinding.bind(layoutNumberOfCredits);

      id = R.id.layout_title_header;
      LinearLayout layoutTitleHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleHeader == null) {
        break missingId;
      }

      id = R.id.linear_location;
      LinearLayout linearLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLocation == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_header;
      TextView textTitleHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitleHeader == null) {
        break missingId;
      }

      id = R.id.text_title_single_header;
      CustomTextView textTitleSingleHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitleSingleHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a Toolbar. Each
      // child cast above fails the same way when the view with that ID has a different type.
      return new ToolbarWithTwoTextAndImageBinding((Toolbar) rootView, binding_layoutNumberOfCredits,
          layoutTitleHeader, linearLocation, textTitle, textTitleHeader, textTitleSingleHeader);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
